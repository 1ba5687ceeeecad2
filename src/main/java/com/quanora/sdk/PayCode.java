/*
 * Lists the status codes a payment callback can report: success, still paying, failed or
 * cancelled.
 */
package com.quanora.sdk;

/**
 * @add 支付回调状态状态码
 */
public enum PayCode {
    PAY_STATAS_CODE_SUCCESS,
    PAY_STATAS_CODE_PAYING,
    PAY_STATAS_CODE_FAIL,
    PAY_STATAS_CODE_CANCEL
}
