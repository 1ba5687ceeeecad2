/*
 * Pulls single fields out of JSON response strings: status, error_code and error_msg. Empty input,
 * malformed JSON or a missing field each give the fallback value ("" or -1) instead of an
 * exception.
 */
package com.quanora.tools;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonParse {

	/**
	 * 解析支付返回值
	 * 
	 * @param json
	 * @return
	 */
	public static String parsePay(String json) {
		if (TextUtils.isEmpty(json))
			return "";
		String result = "";
		try {
			JSONObject jsonObject = new JSONObject(json);
			// getString coerces non-string values, so {"status":1} returns "1".
			result = jsonObject.getString("status");
		} catch (JSONException e) {

		}
		return result;
	}

    /**
     * 获取错误码
     * 
     * @param result
     * @return
     */
    public static int parseErrorCode(String result) {
        if (TextUtils.isEmpty(result))
            return -1;

        int errorCode = -1;

        try {
            JSONObject jsonObject = new JSONObject(result);
            // getInt also accepts a numeric string such as "42"; a non-numeric value such as "abc"
            // throws, and -1 is returned.
            errorCode = jsonObject.getInt("error_code");
        } catch (JSONException e) {

        }

        return errorCode;

    }
    
    /**
     * 获取错误信息
     * @param result
     * @return
     */
	public static String parseErrorMsg(String result){
		
		if (TextUtils.isEmpty(result))
            return "";
		
		String msg = "";
		
		try {
			
			JSONObject jsonObject = new JSONObject(result);
			msg = jsonObject.getString("error_msg");
		} catch (JSONException e) {
			
		}
		
		return msg;
	}


}
