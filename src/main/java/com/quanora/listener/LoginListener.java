package com.quanora.listener;

import com.quanora.model.YYBUserInfo;

/**
 * 登陆回调监听协议;
 */
public interface LoginListener {
	/**
	 * 登陆成功
	 * @param userInfo 用户信息;
	 */
	public void onSuccess(YYBUserInfo userInfo);
	/**
	 * code uses the values in ErrorCode, which may be negative or positive.
	 */
	public void onFail(int code,String errorMsg);
}
