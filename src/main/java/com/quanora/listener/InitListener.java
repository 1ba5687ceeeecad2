package com.quanora.listener;

/**
 * 初始化监听
 */
public interface InitListener {
	/**
	 * Called once the SDK has finished initializing.
	 */
	public void onSuccess();
	/**
	 * 初始化失败;
	 * @param errorCode
	 * @param message
	 */
	public void onFail(int errorCode, String message);
}
