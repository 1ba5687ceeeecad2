package com.quanora.listener;

import com.quanora.sdk.UserCode;

/**
 * 注销账号监听;
 */
public interface LogoutListener {
	/**
	 * Called once the account has been logged out.
	 */
	public void onSuccess();
	/**
	 * @param code 错误类型;
	 * @param codeMsg 错误信息;
	 */
	public void onFail(UserCode code, String codeMsg);
}
