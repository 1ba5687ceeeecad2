/*
 * Turns a raw JSON response string into a model object chosen by the request path.
 * handleResponseData strips a leading byte-order mark and parses the base envelope with the shared
 * Gson instance. It returns that envelope unchanged when the code is not success, for the init
 * path, or for any path not listed. For the listed paths, the matching entity class parses the
 * whole string again.
 */
package com.quanora.net;

import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.ResponBaseData;
import com.quanora.model.UserInfoEntity;
import com.quanora.tools.GsonHelp;
import com.quanora.tools.HLog;

/**
 * http respon 解析
 *
 */
public class ApiResponseFactory {
	public final static String LOGTAG = "ApiResponseFactory";
	public final static boolean DEBUG = false;

	public static Object handleResponseData(String webApi, String responseStr)
			throws Exception {

		Object mResponObj = null;
		HLog.d("response data = " + responseStr);

		responseStr = clearBom(responseStr);
		responseStr = clearBom(responseStr);

		ResponBaseData baseResponData = GsonHelp.getGson().fromJson(
				responseStr, ResponBaseData.class);

		// A failed envelope is returned before any path lookup, so callers always read error codes
		// from the same ResponBaseData type.
		if( baseResponData.getCode() != NetCode.CODE_SUCCESS)
        {
            return baseResponData;
        }

		if (webApi.equals(HttpConstance.ACTION_INIT)) {
			return baseResponData;
		}

		if (webApi.equals(HttpConstance.ACTION_PAYSWITCH)) {
			mResponObj = PaySwitchEntity.jsonToResponEntity(responseStr);
		}else if(webApi.equals( HttpConstance.ACTION_CHECK_BALANCE)) {
			mResponObj = BalanceEntity.jsonToResponEntity(responseStr);
		}else if(webApi.equals( HttpConstance.ACTION_YYB_PAY)) {
			mResponObj = PayEntity.jsonToResponEntity(responseStr);
		} else if (webApi.equals(HttpConstance.ACTION_SUBMIT_INFO)) {
			mResponObj = UserInfoEntity.jsonToResponEntity(responseStr);
		} else if(webApi.equals(HttpConstance.ACTION_PAY_ORDER )) {
			mResponObj = ChargeOrderInfo.jsonToResponEntity(responseStr);
		}
		else{
			return baseResponData;
		}

		return mResponObj;
	}


	/**
	 * Removes exactly one leading U+FEFF character and returns any other string as it is; a null
	 * string would throw here.
	 */
	private static String clearBom(String data) {
		if (data.startsWith("\uFEFF")) {
			data = data.substring(1);
		}
		return data;
	}



}
