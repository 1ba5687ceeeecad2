package com.quanora.model;

/**
 * 服务器返回的基本数据; Gson 按字段名读取, 字段名即返回 JSON 的键 "Code" 与 "Message".
 */
public class ResponBaseData {

	/**
	 * Gson leaves Code at 0 when the key is absent from the JSON.
	 */
	private int Code;
	private String Message;

	public int getCode() {
		return Code;
	}

	public void setCode(int code) {
		Code = code;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}
}
