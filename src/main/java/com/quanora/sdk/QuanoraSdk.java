/*
 * Public entry point the game calls: it keeps one instance, stores configuration in
 * QuanoraService, and forwards login, payment and Activity lifecycle calls to YybSDK.
 * createActivity must run first, because it sets the saved Activity and the YybSDK reference used
 * by login, logOut and most lifecycle forwarders. init stores the app id, key and orientation
 * before initializing the service. recharge copies the stored user's credentials into a pay info
 * object and hands it to PayUtil. submitGameData uploads role data through QuanoraInterface and
 * only logs the outcome.
 */
package com.quanora.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.quanora.global.QuanoraService;
import com.quanora.listener.InitListener;
import com.quanora.listener.LoginListener;
import com.quanora.listener.LogoutListener;
import com.quanora.listener.PayListener;
import com.quanora.model.ErrorCode;
import com.quanora.model.PayInfo;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.tools.CommonPreference;
import com.quanora.tools.HLog;
import com.quanora.utils.PayUtil;
import com.quanora.yyb.YYBPlatform;
import com.quanora.yyb.YybSDK;

public class QuanoraSdk {

    /**
     * Static, so the Activity saved by createActivity is shared by all the forwarders until
     * destroyActivity clears it.
     */
    private static Activity mActivity;
    private static Object object = new Object();
    /**
     * Assigned only in createActivity, so any method using it must run after that call.
     */
    private YybSDK mYybSDK;
    private static QuanoraSdk mHaoyuSdk;
    /**
     * 服务
     **/
    private Intent serviceIntent;

    /**
     * 竖屏或者横屏
     **/
    public static int PORTRAIT = 0;
    /**
     * Mutable static fields, unlike the final constants below; init passes the screen value
     * straight to QuanoraService.
     */
    public static int LANDSCAPE = 1;

    /** 默认支付方式 **/
    public static final String PAYMENTTYPE_DEFAULT = "Default";
    /** 微信支付所需的type参数 **/
    public static final String PAYMENTTYPE_CODE_WX = "WxPay";
    /** 支付宝支付所需的type参数 **/
    public static final String PAYMENTTYPE_CODE_ALIPAY = "AlipayApp";
    /** 银联支付所需的type参数 **/
    public static final String PAYMENTTYPE_CODE_UNION = "UnionPay";

    /** 平台code码 **/
    public static final int PLATFORMCODE_DEFAULT = 0;
    /** 腾讯平台 **/
    public static final int PLATFORMCODE_TX = 1;

    private QuanoraSdk() {

    }

    /**
     * 获取实例,单例模式
     *
     * @return
     */
    public static QuanoraSdk getInstance() {
        // Creates the instance on first use and returns the same instance afterwards.
        if (mHaoyuSdk == null) {
            synchronized (object) {
                mHaoyuSdk = new QuanoraSdk();
            }
        }
        return mHaoyuSdk;
    }

    /**
     * 设置注销回调
     *
     * @param listener
     */
    public void setLogoutListener(LogoutListener listener) {
        // Kept in the service; logOut later calls this listener's onSuccess, so it must be set
        // before logOut is called.
        QuanoraService.getInstance().setLogoutListener(listener);
    }

    /**
     * 初始化
     *
     * @param context 上下文
     * @param appId   该游戏在开放平台上申请到的id
     * @param appKey  该游戏在开放平台上申请到的开发者pay_key
     * @param screen  横屏或者竖屏{@link #PORTRAIT}、{@link #LANDSCAPE}
     * @param listener
     */
    public void init(final Context context, int appId, String appKey, int screen,
                     final InitListener listener) {
        // These values are stored before QuanoraService.init so later requests can read the app id
        // and key.
        QuanoraService.getInstance().setAppId(appId);
        QuanoraService.getInstance().setAppKey(appKey);
        QuanoraService.getInstance().setLandscape(screen);
        // The platform code is always set to the default here, never to PLATFORMCODE_TX.
        QuanoraService.getInstance().setPlatformCode(PLATFORMCODE_DEFAULT);
        // If init throws, the error is printed and the listener's onFail is called.
        try {
            QuanoraService.getInstance().init(context);
            // The listener is called before init returns, on the caller's thread.
            listener.onSuccess();
        } catch (Exception e) {
            e.printStackTrace();
            listener.onFail(ErrorCode.CODE_ERROR, ErrorCode.MSG_ERROR);
        }

    }

    /**
     * 登录
     *
     * @param loginListener 登录回调
     */
    public void login(Context context, LoginListener loginListener) {

        // The listener is both stored in the service and passed to YybSDK.
        QuanoraService.getInstance().setLoginListener(loginListener);
        mYybSDK.login(context, loginListener);

    }

    /**
     * 按指定平台（微信或qq）登录
     *
     * @param loginType     登录类型
     * @param loginListener 登录回调
     */
    public void login2(Context context, YYBPlatform loginType, LoginListener loginListener) {

        QuanoraService.getInstance().setLoginListener(loginListener);
        // Same as login, but YybSDK is told which platform to use.
        mYybSDK.loginYYB(context, loginType, loginListener);
    }

    /**
     * 充值
     *
     * @param serverId      服务器id
     * @param serverName    服务器名称
     * @param actorName     角色名称
     * @param rechargeCoins 充值金额
     * @param extend        游戏的CP信息，用于充值成功后的回调
     * @param payListener   支付回调
     */
    public void recharge(Context context, String serverId, String serverName, String actorName,
                         String rechargeCoins, String extend, PayListener payListener) {
        // The game's arguments are packed into a PayInfo, which travels inside the YYB pay info;
        // later requests read its extend string from there.
        PayInfo info = new PayInfo();
        info.setServerId(serverId);
        info.setServerName(serverName);
        info.setRoleName(actorName);
        info.setAmount(rechargeCoins);
        info.setExt(extend);
        // Stored before the login check, so the listener is registered even when the call fails at
        // once.
        QuanoraService.getInstance().setPayListener(payListener);
        YYBUserInfo userInfo = QuanoraService.getInstance().getYybUserInfo();
        // Without a stored user, the listener gets PAY_STATAS_CODE_FAIL and no request is started.
        if (userInfo == null) {
            payListener.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "登陆信息无效");
            return;
        }
        final YYBPayInfo payinfo = new YYBPayInfo();
        payinfo.setOpenid(userInfo.getOpenId());
        payinfo.setOpenkey(userInfo.getOpenKey());
        payinfo.setPf(userInfo.getPf());
        payinfo.setPfkey(userInfo.getPfKey());
        payinfo.setType(userInfo.getType());
        // The server id doubles as the zone id that the balance and pay requests send.
        payinfo.setZoneid(info.getServerId());
        payinfo.setPayInfo(info);
        // The pay info is stored on YybSDK before the pay-switch step starts, so code reading it
        // from YybSDK sees this order.
        YybSDK.getInstance().setYybPayInfo(payinfo);
        PayUtil.startPaySwitch(payinfo);

    }

    /**
     * 游戏注销接口
     */
    public void logOut() {
        // The YYB logout runs first, then the login flag is cleared, then the listener from
        // setLogoutListener is told of success; that listener must have been set.
        mYybSDK.logout();
        QuanoraService.getInstance().setLogin(false);
        QuanoraService.getInstance().getLogoutListener().onSuccess();
    }

    public void exit() {

    }

    /**
     * 更新玩家角色信息，主要是服务器id与玩家id。
     *
     * @param serviceId 服务器id
     * @param roleId    玩家id
     */
    public void submitGameData(final String serviceId, final String serviceName, final String roleId,
                               final String roleName) {
        // No user id is set here, because startUserInfo fills it from the logged-in user.
        SubmitEntity entity = new SubmitEntity();
        entity.setActorId(roleId);
        entity.setActorName(roleName);
        entity.setServerId(serviceId);
        QuanoraInterface.get().startUserInfo(entity, new ApiRequestListener() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast to the user-info response type; a flag of 0 is logged as
                // success and any other value as failure, with nothing passed back to the game.
                UserInfoEntity.UserInfoRespon info = (UserInfoEntity.UserInfoRespon) response;
                HLog.d("submit user info resutl = " + info.getData().getFlag());
                if (info.getData().getFlag() == 0) {
                    HLog.d("submit user info resutl success ");
                } else {
                    HLog.d("submit user info resutl fail ");
                }
            }

            @Override
            public void onError(int code, String msg) {
                // Request errors are only logged; the game gets no callback.
                HLog.d("request fail = " + msg);
            }
        });
    }
    public void createActivity(final Activity activity) {
        // Saved for the lifecycle forwarders, which pass it to YybSDK.
        mActivity = activity;
        // Preferences and the app context are set up before QuanoraService.init, and YybSDK.onCreate
        // runs last.
        CommonPreference.init(activity);
        QuanoraService.getInstance().setAppContext(activity.getApplicationContext());
        QuanoraService.getInstance().init(activity);
        // Taking the YybSDK reference here is what makes login, logOut and the forwarders usable.
        mYybSDK = YybSDK.getInstance();
        mYybSDK.onCreate(activity);
    }
    public void startActivity() {
    }

    public void stopActivity() {
        // Each forwarder passes the Activity saved by createActivity to the matching YybSDK
        // callback.
        mYybSDK.onStop(mActivity);
    }

    public void destroyActivity() {
        mYybSDK.destroySDK(mActivity);
        // Cleared after YybSDK is destroyed, so any forwarder called after this passes null.
        mActivity = null;
    }

    public void resumeActivity() {
        mYybSDK.onResume(mActivity);
    }

    public void pauseActivity() {
        mYybSDK.onPause(mActivity);
    }

    public void restartActivity() {
        mYybSDK.onRestart(mActivity);
    }

    public void newIntent(Intent intent) {
        mYybSDK.onNewIntent(mActivity,intent);
    }

    public void activityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Passes the context given by the caller, not the saved Activity.
        mYybSDK.onActivityResult(context,requestCode,resultCode,data);
    }
}
