/*
 * Sends one signed POST request and reports its outcome to an ApiRequestListener. The constructor
 * stores the path, listener and parameters. startThreadRequest signs the parameters through
 * HttpUtils and posts them asynchronously through OkHttpManager to the current host plus path. The
 * callback passes the body to ApiResponseFactory and then calls onSuccess or onError on the
 * listener. Transport failures, empty bodies and parse failures all use code -1.
 */
package com.quanora.net;

import com.squareup.okhttp.Request;
import com.quanora.global.QuanoraService;
import com.quanora.model.ResponBaseData;
import com.quanora.tools.HLog;

import java.util.HashMap;
import java.util.Map;

public class WebApi {

    private String mWebApi;

    private ApiRequestListener mListener;

    private HashMap<String, String> mParams;
    private String mAppkey;

    public WebApi(String webApi, ApiRequestListener listener, HashMap<String, String> params, String appKey) {
        mWebApi = webApi;
        mListener = listener;
        mParams = params;
        mAppkey = appKey;
    }

    /**
     * 发起网络请求
     */
    public void startThreadRequest() {

        startRequest(mParams, mWebApi);
    }



    private void startRequest(HashMap<String, String> params, final String webApi) {

        Map<String, String> postParams = HttpUtils.buildPostRequestParam(webApi, params);

        // The host is read when the request starts, so HttpConstance.isTest at that moment decides
        // where this request goes.
        OkHttpManager.getInstance().postAsyn(HttpConstance.getHost() + webApi, new OkHttpManager.ResultCallback() {

            @Override
            public void onResponse(String response) {
                if (response == null) {

                    if (mListener != null) {
                        mListener.onError(-1, "response content is null");
                        HLog.e( "response content is null");
                    }

                } else {
                    if (mListener != null) {
                        try {

                            Object contentEntity = ApiResponseFactory.handleResponseData(mWebApi, response);
                            if(contentEntity != null)
                            {
                                // Whatever the factory returns is cast to ResponBaseData; an
                                // object of another type throws ClassCastException, which the
                                // catch below reports as a parse error.
                                ResponBaseData responData = (ResponBaseData) contentEntity;
                                if(responData.getCode() == NetCode.CODE_SUCCESS)
                                    mListener.onSuccess(contentEntity);
                                else
                                {
                                    // Server-side failures are also shown to the user as a toast
                                    // with the server message before the listener is told.
                                    QuanoraService.getInstance().showToast(responData.getMessage());
                                    mListener.onError(responData.getCode(),responData.getMessage());
                                }
                            }
                            else
                            {
                                mListener.onError(-1, "response content is null");
                                HLog.e("response content is null");
                            }

                        } catch (Exception e) {
                            HLog.e("parse respon json error");
                            mListener.onError(-1, "parse respon json error");
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                HLog.s(" ========= http error ======== ");
                if (mListener != null) {
                    mListener.onError(-1, "net error");
                    HLog.e( "net error");
                }
                e.printStackTrace();

            }
        }, postParams);

    }

}
