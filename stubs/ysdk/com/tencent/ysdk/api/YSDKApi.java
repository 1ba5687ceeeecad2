/* Stand-in for Tencent YSDK, the host's sign-in and billing SDK (not served by any registry); written from its callers in com.quanora. */
package com.tencent.ysdk.api;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserToken;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Signs the player in at once and keeps the login record; billing answers unpaid unless a test
 * sets it to pay. Every call is logged under the tag "YSDK".
 */
public class YSDKApi {
    private static final String TAG = "YSDK";
    private static UserListener userListener;
    private static UserLoginRet record;
    private static boolean paid;

    public static void onCreate(Activity activity) {
        Log.d(TAG, "onCreate " + activity.getClass().getSimpleName());
    }

    public static void handleIntent(Intent intent) {
        Log.d(TAG, "handleIntent " + intent);
    }

    public static void setUserListener(UserListener listener) {
        userListener = listener;
    }

    public static void setBuglyListener(BuglyListener listener) {
        Log.d(TAG, "setBuglyListener");
    }

    /**
     * The real YSDK hands login to the QQ or WeChat client and reports later; here the listener is
     * notified before login returns, on the caller's thread.
     */
    public static void login(ePlatform platform) {
        UserLoginRet ret = new UserLoginRet();
        ret.platform = platform == ePlatform.QQ ? 1 : 2;
        ret.open_id = newId();
        ret.pf = platform == ePlatform.QQ ? "desktop_m_qq" : "desktop_m_wx";
        ret.pf_key = newId();
        ret.token.add(new UserToken(1, newId()));
        ret.token.add(new UserToken(platform == ePlatform.QQ ? 2 : 3, newId()));
        record = ret;
        Log.d(TAG, "login " + platform + " open_id=" + ret.open_id);
        if (userListener != null) {
            UserLoginRet copy = new UserLoginRet();
            getLoginRecord(copy);
            userListener.OnLoginNotify(copy);
        }
    }

    public static void logout() {
        Log.d(TAG, "logout");
        record = null;
    }

    public static void getLoginRecord(UserLoginRet ret) {
        if (record == null) {
            ret.flag = 1;
            return;
        }
        ret.flag = 0;
        ret.platform = record.platform;
        ret.open_id = record.open_id;
        ret.pf = record.pf;
        ret.pf_key = record.pf_key;
        ret.token = new ArrayList<UserToken>(record.token);
    }

    /**
     * The real YSDK shows its payment screen first; here isCanChange, appResData and ext are
     * ignored and the listener is called at once.
     */
    public static void recharge(String zoneId, String saveValue, boolean isCanChange,
                                byte[] appResData, String ext, PayListener listener) {
        Log.d(TAG, "recharge zoneId=" + zoneId + " saveValue=" + saveValue);
        PayRet ret = new PayRet();
        if (record == null) {
            ret.ret = -1;
            ret.flag = 3100;
        } else if (!paid) {
            ret.ret = -1;
            ret.flag = 4001;
        }
        listener.OnPayNotify(ret);
    }

    /** Billing answers unpaid; only a test's own call sets it to pay. */
    public static void setPaid(boolean paidAnswer) {
        paid = paidAnswer;
    }

    public static void onRestart(Activity activity) {
        Log.d(TAG, "onRestart");
    }

    public static void onResume(Activity activity) {
        Log.d(TAG, "onResume");
    }

    public static void onPause(Activity activity) {
        Log.d(TAG, "onPause");
    }

    public static void onStop(Activity activity) {
        Log.d(TAG, "onStop");
    }

    public static void onDestroy(Activity activity) {
        Log.d(TAG, "onDestroy");
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    private static String newId() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }
}
