/*
 * Reports a payment as succeeded, still in progress, or failed with a PayCode.
 */
package com.quanora.listener;

import com.quanora.sdk.PayCode;

/**
 * 支付回调监听
 */
public interface PayListener {
	public void onSuccess();
	public void onInPayment(PayCode code, String errMsg);
	public void onFaile(PayCode code, String errMsg);
}
