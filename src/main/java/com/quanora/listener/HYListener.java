/*
 * Callback that delivers either a typed result or an ErrorInfo.
 */
package com.quanora.listener;

import com.quanora.model.ErrorInfo;

/**
 * 应用宝回调请求数据
 */
public interface HYListener<T> {
	public void onSuccess(T t);
	public void onFailed(ErrorInfo errorInfo);
}
