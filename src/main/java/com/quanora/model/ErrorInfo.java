/*
 * Holds an error code and message, set only in the constructor.
 */
package com.quanora.model;

/**
 * 错误信息
 */
public class ErrorInfo {

	private int code;
	private String msg;

	public ErrorInfo(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
}
