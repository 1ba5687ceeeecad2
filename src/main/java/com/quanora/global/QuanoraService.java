/*
 * Holds process-wide SDK state in one lazily created instance: app identifiers, listeners, login
 * and init flags, the current user info and config, and one tips dialog. Callers store values
 * through init or the individual setters and read them elsewhere. Nothing is validated, so getters
 * return zero, null or the field defaults until something sets them. init keeps the application
 * context instead of the one passed in. The tips dialog is made by showTipsDialog and cleared by
 * hideTipsDialog, while getTipsDialog only logs when none exists.
 */
package com.quanora.global;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBUserInfo;
import com.quanora.tips.TipsDialog;
import com.quanora.tools.HLog;
import com.quanora.tools.ResourceUtil;

/**
 * SDK服务
 */
public class QuanoraService {
    static Object obj = new Object();
    private static QuanoraService instance;
    private boolean isInitSuccess = false;
    private int mPlatformCode;
    private int mAppId;
    private String mAppKey;
    private String merchantid;
    private boolean isLogin = false;
    private PayListener mPayListener;
    private LogoutListener mLogoutListener;
    private Context mContext;
    private LoginListener loginListener;
    private boolean isLogoutSwitchAccount = false;
    private TipsDialog mTipsDialog;
    /**
     * No method in this class changes it, so isDebug returns true.
     */
    private boolean isTest = true;
    private YYBUserInfo yybUserInfo;
    private YYBConfig yybConfig;

    private QuanoraService() {
    }

    public static QuanoraService getInstance() {
        // Both the check and the creation run under the lock on every call, so at most one
        // instance is ever created.
        synchronized (obj) {
            if (instance == null) {
                instance = new QuanoraService();
            }
        }
        return instance;
    }

    public Context getContext() {
        return mContext;
    }

    public void setAppContext(Context mContext) {
        this.mContext = mContext;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public PayListener getPayListener() {
        return mPayListener;
    }

    public void setPayListener(PayListener mPayListener) {
        this.mPayListener = mPayListener;
    }

    public LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public void setLogoutListener(LogoutListener mLogoutListener) {
        this.mLogoutListener = mLogoutListener;
    }

    /**
     * 初始化SDK
     *
     * @param context
     * @param appcode SDK平台唯一识别吗
     * @param appid
     * @param appkey
     * @param merchantid
     */

    public void init(Context context, int appcode, int appid, String appkey, String merchantid) {
        // The application context is stored, so no activity is held by this singleton; a null
        // context throws NullPointerException here.
        mContext = context.getApplicationContext();
        mPlatformCode = appcode;
        mAppId = appid;
        mAppKey = appkey;
        this.merchantid = merchantid;
    }

    public void init(Context context) {
        // Re-runs init with the values already stored, so only the context changes; before any
        // setter runs they are 0 and null.
        init(context, mPlatformCode, mAppId, mAppKey, merchantid);
    }

    public void setMerchanid(String merchantid) {
        this.merchantid = merchantid;
    }

    public String getMerchanid() {
        return merchantid;
    }

    public void setAppId(int appid) {
        this.mAppId = appid;
    }

    public int getAppId() {
        return mAppId;
    }

    public void setAppKey(String appkey) {
        this.mAppKey = appkey;
    }

    /**
     * Defaults to 1 until setLandscape changes it.
     */
    private int landscape = 1;

    public int getLandscape() {
        return landscape;
    }

    public void setLandscape(int landscape) {
        this.landscape = landscape;
    }

    public String getAppKey() {

        return mAppKey;
    }

    public void setPlatformCode(int platfromCode) {
        this.mPlatformCode = platfromCode;
    }

    public int getPlatformCode() {
        return mPlatformCode;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public void setInitSuccess(boolean mIsInitSuccess) {
        this.isInitSuccess = mIsInitSuccess;
    }

    /**
     * 显示toast
     *
     * @param sText
     */
    public void showToast(final String sText) {
        // Before a context is stored this does nothing, with no log.
        if (mContext != null) {
            Toast.makeText(mContext, sText, Toast.LENGTH_LONG).show();
        }
    }

    public LoginListener getLoginListener() {
        return loginListener;
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    public boolean isLogoutSwitchAccount() {
        return isLogoutSwitchAccount;
    }

    public void setLogoutSwitchAccount(boolean isLogoutSwitchAccount) {
        this.isLogoutSwitchAccount = isLogoutSwitchAccount;
    }


    public TipsDialog getTipsDialog() {
        if (mTipsDialog == null) {
            // Only logs; the null is still returned to the caller.
            Log.e("Quanora", "TipsDialog not create");
        }
        return mTipsDialog;
    }

    private TipsDialog createTipsDialog(Context context) {
        // The style is found by resource name, and the click listener does nothing. This local
        // dialog is returned without being stored; showTipsDialog assigns it to the field.
        final TipsDialog mTipsDialog = new TipsDialog(context,
                ResourceUtil.resourceId(context, "Haoyu_MyDialog", "style"), new TipsDialog.DialogListener() {
            @Override
            public void onClick() {

            }
        });
        // The default of cancelable is replaced by showTipsDialog right after creation.
        mTipsDialog.setCancelable(true);
        return mTipsDialog;
    }

    public void showTipsDialog(Context context, boolean cancelable) {
        HLog.d("---show tips");
        // An existing dialog is dismissed and rebuilt with the new context instead of being
        // reused, so it never stays bound to an activity that has finished.
        if (mTipsDialog != null) {
            mTipsDialog.dismiss();
        }
        mTipsDialog = createTipsDialog(context);
        if (cancelable) {
            mTipsDialog.setCancelable(true);
        } else {
            mTipsDialog.setCancelable(false);
        }
        // If show throws, the error is printed and the field still holds the unshown dialog, so a
        // later hideTipsDialog will still dismiss and clear it.
        try {
            mTipsDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void hideTipsDialog() {
        HLog.d("---hide tips");
        if (mTipsDialog == null) {
            Log.e("HaoyuService", "TipsDialog not create");
        } else {
            mTipsDialog.dismiss();
            // Clearing the field makes a later getTipsDialog log and return null until the dialog
            // is shown again.
            mTipsDialog = null;
        }
    }

    public boolean isDebug() {
        return isTest;
    }

    public YYBConfig getYybConfig() {
        return yybConfig;
    }

    public void setYybConfig(YYBConfig yybConfig) {
        this.yybConfig = yybConfig;
    }

    public YYBUserInfo getYybUserInfo() {
        return yybUserInfo;
    }

    public void setYybUserInfo(YYBUserInfo yybUserInfo) {
        this.yybUserInfo = yybUserInfo;
    }
}
