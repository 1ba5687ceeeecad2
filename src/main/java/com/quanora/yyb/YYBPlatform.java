package com.quanora.yyb;

/**
 * QQ登录还是微信登录
 *
 */
public enum YYBPlatform {

    /** qq **/
    QQ,
    /** 微信 **/
    WX;
}
