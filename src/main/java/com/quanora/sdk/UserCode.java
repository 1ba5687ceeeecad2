/*
 * Lists user-operation status codes: login required and logout cancelled.
 */
package com.quanora.sdk;

/**
 * @add 用户操作状态码
 */
public enum UserCode {
    USER_NEED_LOGIN,
    USER_LOGOUT_CANCEL,
}
