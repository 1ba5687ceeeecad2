package com.quanora.net;

/**
 * http 返回结果接口
 *
 */
public interface ApiRequestListener {
	/**
	 * 成功返回数据
	 * @param contentEntity
	 */
	void onSuccess(Object contentEntity);

	/**
	 * 请求错误码和提示信息
	 * @param code
	 * @param message
	 */
	void onError(int code, String message);
}
