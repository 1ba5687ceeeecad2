/*
 * Receives the result of an HTTP request: the body, or null, on response, or a notice of
 * cancellation.
 */
package com.quanora.task;

public interface HttpCallBack {
	public void onResponse(String response);

	public void onCancel();

}
