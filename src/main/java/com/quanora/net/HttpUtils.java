/*
 * Builds signed request parameters for the server. Both builders sort the parameter keys, join the
 * values in that order, append the app key from QuanoraService, and take an MD5 of the result as
 * the sign value. The POST variant returns a map of the parameters plus sign. The GET variant
 * returns a path-and-query string with URI-encoded values.
 */
package com.quanora.net;

import android.net.Uri;

import com.quanora.global.QuanoraService;
import com.quanora.tools.SecurityUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class HttpUtils {
    // 数据压缩需要达到什么大小
    public static long DEFAULT_SYNC_MIN_GZIP_BYTES = 256;

    /**
     * 返回请求数据压缩大小
     *
     * @return
     */
    public static long getMinGzipSize() {
        return DEFAULT_SYNC_MIN_GZIP_BYTES;
    }

    /**
     * 构造 POST 请求参数
     * @param webApi
     * @param params
     * @return
     */
    public static Map<String, String> buildPostRequestParam(String webApi, HashMap<String, String> params) {
        Object[] keyArr = params.keySet().toArray();
        // Sorting gives the signature a fixed order: for {b=2, a=1} and app key K, the signed text
        // is "12K", not "21K".
        Arrays.sort(keyArr);

        StringBuilder urlBuilder = new StringBuilder();
        Map<String, String> postParams = new HashMap<String, String>();
        StringBuilder md5Str = new StringBuilder();

        //debug
        urlBuilder.append(webApi);
        urlBuilder.append("?");

        for (Object key : keyArr) {
            String value = params.get(key);
            urlBuilder.append(key).append("=").append(value).append("&");
            postParams.put((String) key, value);
            // Only values go into the signed text, not keys, and a null value appends the four
            // letters null.
            md5Str.append(value);
        }

        md5Str.append(QuanoraService.getInstance().getAppKey());
        String md5ResultString = SecurityUtils.getMD5Str(md5Str.toString());
        postParams.put("sign", md5ResultString);
        urlBuilder.append("sign=").append(md5ResultString);

        return postParams;
    }

    /**
     * 构造 Get 请求参数
     * @param webApi
     * @param params
     * @return
     */
    public static String buildGetRequestParam(String webApi, HashMap<String, String> params) {
        Object[] keyArr = params.keySet().toArray();
        Arrays.sort(keyArr);
        StringBuilder urlBuilder = new StringBuilder();
        Map<String, String> postParams = new HashMap<String, String>();
        StringBuilder md5Str = new StringBuilder();

        //debug
        urlBuilder.append(webApi);
        urlBuilder.append("?");


        for (Object key : keyArr) {
            String value = params.get(key);
            // Values are encoded for the URL, but the signature is taken over the raw, unencoded
            // values.
            urlBuilder.append(key).append("=").append(Uri.encode(value)).append("&");
            postParams.put((String) key, value);
            md5Str.append(value);
        }

        md5Str.append(QuanoraService.getInstance().getAppKey());
        String md5ResultString = SecurityUtils.getMD5Str(md5Str.toString());
        postParams.put("sign", md5ResultString);
        urlBuilder.append("sign=").append(md5ResultString);

        return urlBuilder.toString();
    }
}
