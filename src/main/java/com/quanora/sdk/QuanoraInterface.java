/*
 * Builds and starts the SDK's server requests, one method per server action. Most methods start
 * from getBaseParam and add a JSON "data" entry produced by an entity class. They then hand the
 * map, the listener and the stored app key to a new WebApi and call startThreadRequest, and the
 * result comes back through the ApiRequestListener. loginVerify skips the base parameters and
 * sends the stored user's open id, token and login type instead. App id, app key and user info are
 * all read from the shared QuanoraService, so it must be configured and a user stored before the
 * user-dependent calls.
 */
package com.quanora.sdk;

import android.content.Context;

import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.PayEntity;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.SubmitEntity;
import com.quanora.model.UserInfoEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.net.HttpConstance;
import com.quanora.net.WebApi;

import java.util.HashMap;

/**
 * @add 封装请求类
 */
public class QuanoraInterface {

    private static QuanoraInterface instance;

    private QuanoraInterface() {
    }

    /**
     * Creates the instance on the first call and returns that same instance on every later call.
     */
    public static QuanoraInterface get() {
        if (instance == null) {
            instance = new QuanoraInterface();
        }
        return instance;
    }

    /**
     * 返回基本参数
     *
     * @return 基本参数
     */
    private HashMap<String, String> getBaseParam() {
        // Whole seconds since the epoch, as text: for example 1234567 ms becomes "1234".
        String timestamp = (System.currentTimeMillis() / 1000) + "";
        // A new map is built on every call, so adding entries for one request never affects
        // another.
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("time", timestamp);
        // Reads the app id stored by QuanoraSdk.init, so init must run before any request built
        // here.
        params.put("app_id", QuanoraService.getInstance().getAppId() + "");
        // 1：安卓
        params.put("platform", "1");
        params.put("channel_id", "ysdk");
        params.put("sdk_version", "1.0.1");
        return params;
    }

    /**
     * SDK初始化
     *
     * @param context  上下文
     * @param listener 服务器回调
     */
    public void startInit(Context context, ApiRequestListener listener) {
        // Sends only the base parameters, together with the app key stored by QuanoraSdk.init.
        HashMap<String, String> param = getBaseParam();
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_INIT, listener, param, QuanoraService
                .getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 渠道支付开关
     *
     * @param UserId     用户id
     * @param PlatformId 平台id
     * @param ServerId   该角色所在服务器编号
     * @param listener   回调
     */
    public void startPaySwitch(String UserId, String PlatformId, String ServerId, final ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // The three ids are serialized by PaySwitchEntity into the single "data" field, next to
        // the base parameters.
        param.put("data", PaySwitchEntity.requestToJson(UserId, PlatformId, ServerId));
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_PAYSWITCH, listener, param, QuanoraService
                .getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 上传用户信息
     *
     * @param info     用户提交信息
     * @param listener 接口回调
     */
    public void startUserInfo(final SubmitEntity info, final ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // Any user id the caller put in info is overwritten with the stored user's open id. A YYB
        // user must therefore be stored in QuanoraService first, and info also keeps the new value
        // afterwards.
        info.setUserId(QuanoraService.getInstance().getYybUserInfo().getOpenId());
        param.put("data", UserInfoEntity.requestToJson(info.getUserId(), "1", info.getServerId(),
                info.getActorId(), info.getActorName()));
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_SUBMIT_INFO, listener, param,
                QuanoraService.getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 检查余额接口
     *
     * @param info     支付参数
     * @param amount   金额
     * @param listener 接口回调
     */
    public void startCheckBalance(final YYBPayInfo info, String amount, final ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // The login type comes from the stored user, while the keys, pf values and zone come from
        // the pay info, so both must be present.
        YYBUserInfo userinfo = QuanoraService.getInstance().getYybUserInfo();
        param.put("data", BalanceEntity.requestToJson(info.getOpenid(), info.getOpenkey(),
                info.getOpenkey(), info.getPf(), info.getPfkey(), info.getZoneid(), amount,
                userinfo.getType(), info.getPayInfo().getExt()));
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_CHECK_BALANCE, listener, param, QuanoraService
                .getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 支付接口
     *
     * @param info     支付参数
     * @param amount   金额
     * @param listener 接口回调
     */
    public void startPay(final YYBPayInfo info, String amount, final ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        YYBUserInfo userinfo = QuanoraService.getInstance().getYybUserInfo();
        // Built from the same fields in the same order as the balance check, but sent to the pay
        // action.
        param.put("data", PayEntity.requestToJson(info.getOpenid(), info.getOpenkey(), info.getOpenkey(),
                info.getPf(), info.getPfkey(), info.getZoneid(), amount, userinfo.getType(), info.getPayInfo().getExt()));
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_YYB_PAY, listener, param, QuanoraService.getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 登录验证
     *
     * @param listener 访问回调
     */
    public void loginVerify(final ApiRequestListener listener) {
        YYBUserInfo userinfo = QuanoraService.getInstance().getYybUserInfo();
        String loginType = "0";
        // Sends "1" only when the stored type equals "qq" exactly, and "0" for any other value;
        // the stored type must not be null.
        if (userinfo.getType().equals("qq")) {
            loginType = "1";
        }
        // Uses a new map instead of getBaseParam, so no time, app id, platform, channel or version
        // entries are sent with this request.
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("OpenId", userinfo.getOpenId());
        // The stored access token is sent under the OpenKey name.
        param.put("OpenKey", userinfo.getAccessToken());
        param.put("Type", loginType);
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_USER_LOGINVERIFY, listener, param,
                QuanoraService.getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * 生成充值订单
     *
     * @param data     订单参数
     * @param listener 接口回调
     */
    public void rechargeOrder(String data, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        // The data string is passed through exactly as given, so the caller is responsible for
        // building the order JSON.
        param.put("data", data);
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_PAY_ORDER, listener, param,
                QuanoraService.getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

    /**
     * Same shape as rechargeOrder, but it sends the caller's data string to the order-check
     * action.
     */
    public void checkOrder(final Context context, String data, ApiRequestListener listener) {
        HashMap<String, String> param = getBaseParam();
        param.put("data", data);
        WebApi baseRequest = new WebApi(HttpConstance.ACTION_PAY_ORDER_CHECK, listener, param,
                QuanoraService.getInstance().getAppKey());
        baseRequest.startThreadRequest();
    }

}
