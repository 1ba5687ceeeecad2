/*
 * Runs the server side of a Tencent-channel payment as static steps, chained through message codes
 * on the YybSDK handler. startPaySwitch asks the server whether to divert the order. A switch
 * value of 1 posts PAY_HAOYU_WEB, which leads the handler to payHaoyu and a web checkout page.
 * Anything else, or an error, posts PAY_CHECK, which leads to startCheckPay and, on a ret of -99,
 * to PAY_TENCENT and the YSDK recharge. Once YSDK reports a paid order, startPay confirms it with
 * the server and reports the result to the pay listener kept by QuanoraService. startPaySwitch,
 * startPay and payHaoyu read the logged-in user from QuanoraService, so login must have completed
 * first.
 */
package com.quanora.utils;

import android.content.Context;
import android.os.Message;

import com.quanora.global.QuanoraService;
import com.quanora.model.BalanceEntity;
import com.quanora.model.ChargeOrderInfo;
import com.quanora.model.PayEntity;
import com.quanora.model.PayInfo;
import com.quanora.model.PaySwitchEntity;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.net.ApiRequestListener;
import com.quanora.pay.PayWebViewActivity;
import com.quanora.sdk.PayCode;
import com.quanora.sdk.QuanoraInterface;
import com.quanora.tools.HLog;
import com.quanora.yyb.YybSDK;

public class PayUtil {

	private PayInfo payInfo;
	
	
	/**
	 * The user info must already be stored by the login callback, because its open id is read with
	 * no null check; the server is asked about the order's server id.
	 */
	public static void startPaySwitch(final YYBPayInfo yybPayInfo) {
		YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
		String openid = info.getOpenId();
		QuanoraInterface.get().startPaySwitch(openid, "1",
				yybPayInfo.getPayInfo().getServerId(), new ApiRequestListener() {

					@Override
					public void onSuccess(Object data) {
						PaySwitchEntity.PaySwitchRespon respon = (PaySwitchEntity.PaySwitchRespon) data;
						HLog.d("------------------ switch = " +   respon.getData().getIsSwitch());
						// Only a switch value of exactly 1 goes to the web checkout; 0 or any
						// other value falls through to the balance check.
						if (respon.getData().getIsSwitch() == 1) {
							Message msg = YybSDK.getInstance().getHandler()
									.obtainMessage();
							msg.what = YybSDK.PAY_HAOYU_WEB;
							YybSDK.getInstance().getHandler()
									.sendMessage(msg);
						} else {
							Message msg = YybSDK.getInstance().getHandler()
									.obtainMessage();
							msg.what = YybSDK.PAY_CHECK;
							YybSDK.getInstance().getHandler()
									.sendMessage(msg);
						}
					}

					@Override
					public void onError(int error, String onErrorMsg) {
						// A failed switch query is treated like a switch that is off, so the
						// payment still proceeds through PAY_CHECK.
						Message msg = YybSDK.getInstance().getHandler()
								.obtainMessage();
						msg.what = YybSDK.PAY_CHECK;
						YybSDK.getInstance().getHandler()
								.sendMessage(msg);

					}
				});
	}
	
	/**
	 * Only a ret of -99 moves the payment on, by posting PAY_TENCENT; any other ret, and any
	 * request error, stops here with at most a log line and no call to the pay listener.
	 */
	public static void startCheckPay(final YYBPayInfo yybPayInfo) {
		QuanoraInterface
				.get()
				.startCheckBalance(yybPayInfo,
						yybPayInfo.getPayInfo().getAmount(),
						new ApiRequestListener() {
							public void onSuccess(Object data) {
								BalanceEntity.BalanceRespon respon = (BalanceEntity.BalanceRespon) data;
								if (respon.getData().getRet() == -99) {
									Message msg = YybSDK.getInstance()
											.getHandler().obtainMessage();
									msg.what = YybSDK.PAY_TENCENT;
									YybSDK.getInstance().getHandler()
											.sendMessage(msg);
								}

							}

							@Override
							public void onError(int error, String onErrorMsg) {
								HLog.d("错误：" + onErrorMsg);
							}
						});
	}
	
	public static void startPay(final YYBPayInfo yybPayInfo) {
		YYBUserInfo info = QuanoraService.getInstance().getYybUserInfo();
		int openType = 0;
		if (info.getType().equals("qq")) {
			openType = 1;
		}
		QuanoraInterface.get().startPay(yybPayInfo,
				yybPayInfo.getPayInfo().getAmount(), new ApiRequestListener() {
					@Override
					public void onSuccess(Object data) {
						PayEntity.PayRespon respon = (PayEntity.PayRespon) data;
						// The server's message is shown as a toast through the handler whatever
						// the outcome, before the listener is told.
						Message msg = YybSDK.getInstance().getHandler()
								.obtainMessage();
						msg.what = YybSDK.SHOW_TOAST;
						msg.obj = respon.getData().getMsg();
						YybSDK.getInstance().getHandler().sendMessage(msg);
						// A ret of 0 counts as success; every other ret is reported as
						// PAY_STATAS_CODE_FAIL with the server's message.
						if (respon.getData().getRet() == 0) {
							QuanoraService.getInstance().getPayListener()
									.onSuccess();
						} else {
							QuanoraService
									.getInstance()
									.getPayListener()
									.onFaile(PayCode.PAY_STATAS_CODE_FAIL,
											respon.getData().getMsg());
						}
					}

					@Override
					public void onError(int error, String onErrorMsg) {
						// Request errors reach the pay listener with the same failure code as a
						// non-zero ret.
						QuanoraService.getInstance().getPayListener()
								.onFaile(PayCode.PAY_STATAS_CODE_FAIL, onErrorMsg);
						HLog.d("错误：" + onErrorMsg);
					}
				});

	}
	
	/**
	 * Builds a server order from the pay info and opens the checkout page that the server returns.
	 */
	public static void payHaoyu(final Context context, PayInfo payInfo) {
		YYBUserInfo userInfo = QuanoraService.getInstance().getYybUserInfo();
		String orderId = "1";
		String openId = userInfo.getOpenId();
		String openType = "";
		
		String serverId = payInfo.getServerId();
		String serverName = payInfo.getServerName();
		String extra = payInfo.getExt();
		String roleName = payInfo.getRoleName();
		// The amount and server id are parsed before any request. A value such as "6.00" becomes
		// 6.0f and "12" becomes 12, while a non-numeric amount or server id throws
		// NumberFormatException and no order is sent.
		float chargeMoney = Float.parseFloat(payInfo.getAmount());
		
		String params = ChargeOrderInfo.requestToJson(orderId, openId, roleName,
				chargeMoney, Integer.parseInt(serverId), serverName,
				extra, openType);
		
		QuanoraInterface.get().rechargeOrder(params, new ApiRequestListener() {

			@Override
			public void onSuccess(Object data) {
				ChargeOrderInfo.OrderInfoRespon r = (ChargeOrderInfo.OrderInfoRespon) data;
				// The response supplies both the page URL and the order number handed to
				// PayWebViewActivity; the title is a fixed string and the last flag is passed as
				// false.
				context.startActivity(PayWebViewActivity
						.createWebviewActivityIntent(
								context,
								r.getData().getUrl(),
								"浩宇支付",
								r.getData().getOrderNum(), false));
			}

			@Override
			public void onError(int error, String onErrorMsg) {
				// Order creation errors go straight to the pay listener as a failure, and no page
				// is opened.
				QuanoraService.getInstance().getPayListener()
				.onFaile(PayCode.PAY_STATAS_CODE_FAIL, onErrorMsg);
			}
		});
	}
}
