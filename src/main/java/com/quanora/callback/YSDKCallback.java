/*
 * Receives YSDK user and crash-report callbacks and turns each login result into either a built
 * user info handed to the GotUserCallback or a failure code with its message. One instance is made
 * through getInstance, which stores the master SDK, the activity and the callback. setMsPlatform
 * must run before a successful login arrives, or the success case returns without reporting
 * anything. On success the platform also picks which channel string is saved through SharedUtil.
 * Wakeup and relation notifications are only logged.
 */
package com.quanora.callback;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.ysdk.module.bugly.BuglyListener;
import com.tencent.ysdk.module.user.UserListener;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.tencent.ysdk.module.user.UserRelationRet;
import com.tencent.ysdk.module.user.WakeupRet;
import com.quanora.model.ErrorCode;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.tools.HLog;
import com.quanora.tools.PayInfoDao;
import com.quanora.utils.SharedUtil;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

import java.util.ArrayList;

/**
 * YSDkCallback 应用宝回调
 */
public class YSDKCallback implements UserListener, BuglyListener {
    private static final String TAG = "Quanora";

    /**
     * An empty array used only as the monitor for instance creation in getInstance.
     */
    private static Object[] object = new Object[0];
    private static YSDKCallback callback = null;
    /**
     * Static and set by the constructor; used for the toasts and the SharedUtil lookup during
     * login handling.
     */
    private static Activity activity = null;
    private static final String CHANNEL_QQ = "qq";
    private static final String CHANNEL_WECHAR = "wx";
    /**
     * Stays null until setMsPlatform is called, and while null a successful login is dropped.
     */
    private YYBPlatform msPlatform;
    private YybSDK masterSDK;
    private YybSDK.GotUserCallback gotUserCallback;

    public void setMsPlatform(YYBPlatform msPlatform) {
        this.msPlatform = msPlatform;
    }

    /**
     * Once an instance exists it is returned as is, so the arguments of later calls are ignored.
     */
    public static YSDKCallback getInstance(YybSDK masterSDK, Activity activity, YybSDK.GotUserCallback gotUserCallback) {
        if (callback == null) {
            synchronized (object) {
                callback = new YSDKCallback(masterSDK, activity, gotUserCallback);
            }
        }
        return callback;
    }

    private YSDKCallback(YybSDK masterSDK, Activity activity, YybSDK.GotUserCallback gotUserCallback) {
        this.masterSDK = masterSDK;
        YSDKCallback.activity = activity;
        this.gotUserCallback = gotUserCallback;
    }

    @Override
    public String OnCrashExtMessageNotify() {
        HLog.d(TAG, "OnCrashExtMessageNotify");
        // Crash reports get no extra text from here, and the next method adds an empty byte array.
        return null;
    }

    @Override
    public byte[] OnCrashExtDataNotify() {
        HLog.d(TAG, "OnCrashExtDataNotify");
        return new byte[0];
    }

    @Override
    public void OnLoginNotify(UserLoginRet userLoginRet) {
        HLog.d(TAG, "OnLoginNotify login type:" + userLoginRet.flag);
        // Flag 0 is success, and each other listed code picks a failure branch; for example, flag
        // 3100 falls through with 2002 and 1001 into the cancel branch.
        switch (userLoginRet.flag) {
            // 登陆成功
            case 0:
                HLog.i(TAG, "登陆成功" + "platform:" + msPlatform);
                if (msPlatform == null) {
                    return;
                }
                // Logs only whether the access token is empty, not the token itself.
                HLog.d("----AccessToken---" + (TextUtils.isEmpty(userLoginRet.getAccessToken()) ? "empty" : "present"));
                // The user map is built before the object is passed on, so the callback receives
                // it filled.
                YYBUserInfo userInfo = new YYBUserInfo(masterSDK, userLoginRet, msPlatform);
                userInfo.buildGotUserMap();
                // With no callback, the login is neither reported nor recorded as a channel.
                if (gotUserCallback != null) {
                    gotUserCallback.gotSuccess(userInfo);
                    // Any platform other than QQ is saved as the "wx" channel.
                    if (msPlatform == YYBPlatform.QQ) {
                        SharedUtil.getInstance(activity).setLoginSuccessChannel(CHANNEL_QQ);
                    } else {
                        SharedUtil.getInstance(activity).setLoginSuccessChannel(CHANNEL_WECHAR);
                    }
                }
                break;
            // 未安装微信
            case 2000:
                Toast.makeText(activity, "未安装微信", Toast.LENGTH_SHORT).show();
                gotUserCallback.gotFailed(ErrorCode.CODE_NOT_INSTALL_WX, ErrorCode.MSG_NOT_INSTALL_WX);
                break;
            // 微信版本不支持
            case 2001:
                Toast.makeText(activity, "当前版本微信不支持该功能", Toast.LENGTH_SHORT).show();
                gotUserCallback.gotFailed(ErrorCode.CODE_NOT_SUPPORT, ErrorCode.MSG_NOT_SUPPORT);
                break;
            // 用户取消或登陆失效
            case 2002:
            case 1001:
            case 3100:
                // The cancel failure is sent to gotUserCallback only when the master SDK and its
                // loginCallBack both exist; otherwise the result is silently dropped.
                if (masterSDK != null && masterSDK.loginCallBack != null) {
                    gotUserCallback.gotFailed(ErrorCode.CODE_LOGIN_CANCEL, ErrorCode.MSG_LOGIN_CANCEL);
                }
                break;
            default:
                // Every unlisted flag ends here and is reported as a general login error, after
                // the same two null checks, each of which logs and stops.
                if (masterSDK == null) {
                    HLog.e(TAG, "masterSDK==null");
                    break;
                }
                if (masterSDK.loginCallBack == null) {
                    HLog.e(TAG, "masterSDK.loginCallBack==null");
                    break;
                }
                gotUserCallback.gotFailed(ErrorCode.CODE_LOGIN_ERROR, ErrorCode.MSG_LOGIN_ERROR);

                break;
        }
    }

    @Override
    public void OnWakeupNotify(WakeupRet wakeupRet) {
        // The wakeup result is logged field by field and not acted on.
        HLog.d(TAG, "OnWakeupNotify");

        HLog.d(TAG, "flag:" + wakeupRet.flag);
        HLog.d(TAG, "msg:" + wakeupRet.msg);
        HLog.d(TAG, "platform:" + wakeupRet.platform);


    }

    @Override
    public void OnRelationNotify(UserRelationRet userRelationRet) {
        HLog.d(TAG, "OnRelationNotify");
        HLog.d(TAG, "OnRelationNotify:" + userRelationRet.msg);

    }

    private void checkLocalTradeByOpenId(final String openid, final YYBUserInfo sdkUserInfo, final String zoneid) {
        PayInfoDao infoDao = new PayInfoDao(activity);
        ArrayList<YYBPayInfo> arrayList = infoDao.query(openid);
        HLog.d(TAG, "用户订单数量" + arrayList.size());
        int dbLen = arrayList.size();
        if (dbLen > 0) {
            HLog.d("当前用户需要尝试补单");
            for (int i = 0; i < dbLen; i++) {
                HLog.e(TAG, "登陆用户后 订单:" + i + "\t");
            }
            YYBPayInfo data = arrayList.get(dbLen - 1);
            String oldOpenId = data.getOpenid();
            String orderId = "";
            String openIdTime = String.valueOf(System.currentTimeMillis() / 1000);
            String saveZoneId = arrayList.get(dbLen - 1).getZoneid();
            HLog.d(TAG, "get 当前用户openId:" + oldOpenId);
            HLog.d(TAG, "get 当前用户的本地订单号:" + orderId);
            HLog.d(TAG, "get 当前用户的本地订单号时间:" + openIdTime);
            HLog.d(TAG, "get 当前用户的本地订单号zoneId:" + saveZoneId);
            if (TextUtils.isEmpty(orderId)) {
                return;
            }
            if (TextUtils.isEmpty(openIdTime)) {
                return;
            }
            if (TextUtils.isEmpty(saveZoneId)) {
                return;
            }
        }
    }

}
