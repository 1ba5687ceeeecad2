/*
 * Holds the request paths and picks the server host. getHost returns the test host only while
 * isTest is true, and the main host otherwise.
 */
package com.quanora.net;

public class HttpConstance {
    /**
     * Package-private and not final, so code in this package can switch every later getHost call,
     * and every request built from it, to the test host.
     */
    static boolean isTest = false;
    private static final String HAOYU_HOST_LIANYUN_1 = "http://api.paysdk.example";
    private static final String HAOYU_HOST_TEST = "http://testsdk.paysdk.example";

    public static String getHost() {
        if (isTest) {
            return HAOYU_HOST_TEST;
        } else {
            return HAOYU_HOST_LIANYUN_1;
        }
    }

    public static final String ACTION_INIT = "/common/basic/init";
    public static final String ACTION_PAYSWITCH = "/v2/other/payswitch";
    public static final String ACTION_SUBMIT_INFO = "/v2/platform/insertaccount";
    public static final String ACTION_CHECK_BALANCE = "/v2/yyb/balance";
    public static final String ACTION_YYB_PAY = "/v2/yyb/pay";
    public static final String ACTION_USER_LOGINVERIFY = "/v2/yyb/loginverify";
    public static final String ACTION_PAY_ORDER = "/pay/orders/pfgenerate";
    public static final String ACTION_PAY_ORDER_CHECK = "/pay/orders/check";
}
