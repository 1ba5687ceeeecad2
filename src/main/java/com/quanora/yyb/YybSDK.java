/*
 * Bridges the game to Tencent's YSDK as a process-wide singleton for login, payment and activity
 * lifecycle. onCreate must run first: it stores the context, loads and publishes the config, and
 * creates the YSDKCallback that the login methods use. Login runs from login to a dialog to
 * loginYYB, which either replays a stored YSDK login record or posts LOGIN so the handler starts
 * YSDK's own login UI. Payment moves back and forth between PayUtil and the handler through the
 * message codes below, all reading the shared yybPayInfo, which setYybPayInfo must set before the
 * first pay message. The lifecycle methods forward to YSDKApi and expect an Activity.
 */
package com.quanora.yyb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.ysdk.api.YSDKApi;
import com.tencent.ysdk.framework.common.ePlatform;
import com.tencent.ysdk.module.pay.PayListener;
import com.tencent.ysdk.module.pay.PayRet;
import com.tencent.ysdk.module.user.UserLoginRet;
import com.quanora.callback.YSDKCallback;
import com.quanora.global.QuanoraService;
import com.quanora.listener.HYListener;
import com.quanora.listener.LoginListener;
import com.quanora.model.ErrorCode;
import com.quanora.model.ErrorInfo;
import com.quanora.model.PayInfo;
import com.quanora.model.YYBConfig;
import com.quanora.model.YYBPayInfo;
import com.quanora.model.YYBUserInfo;
import com.quanora.sdk.PayCode;
import com.quanora.task.YSDKPayTask;
import com.quanora.tools.ConfigUtil;
import com.quanora.tools.HLog;
import com.quanora.tools.PayInfoDao;
import com.quanora.utils.PayUtil;
import com.quanora.utils.SharedUtil;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

public class YybSDK {
	public static final String TAG = "Quanora";
	/**
	 * Message codes for the handler: each what value selects one branch in handleMessage. PayUtil
	 * posts PAY_TENCENT, PAY_CHECK, SHOW_TOAST and PAY_HAOYU_WEB.
	 */
	public static final int LOGIN = 200;
	public static final int PAY_TENCENT = 201;
	public static final int PAY_HAOYU = 202;
	public static final int PAY_CHECK = 203;
	public static final int SHOW_TOAST = 204;
	public static final int DELAY_PAY = 205;
	public static final int PAY_HAOYU_WEB = 206;

	private static Object lock = new Object();

	private static YybSDK masterSDK;
	private Context context;
	public LoginListener loginCallBack;

	public YYBConfig yybConfig=null;
	private static final String CHANNEL_QQ = "qq";
	private static final String CHANNEL_WECHAR = "wx";

	private YYBPayInfo yybPayInfo;
	private YSDKCallback ysdkCallback;
	/**
	 * True from an accepted PAY_CHECK until the DELAY_PAY message posted with it arrives 5 seconds
	 * later; while true, further PAY_CHECK messages are dropped.
	 */
	private boolean paying = false;

	public static YybSDK getInstance() {
		if (masterSDK == null) {
			synchronized (lock) {
				masterSDK = new YybSDK();
			}
		}
		return masterSDK;
	}

	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == LOGIN) {
				String platform = (String) msg.obj;
				// The platform string is matched case-insensitively against the enum name, so "qq"
				// from loginWithUi selects QQ; an unknown string starts no login and saves
				// nothing.
				if (YYBPlatform.QQ.toString().equalsIgnoreCase(platform)) {
					YSDKApi.login(ePlatform.QQ);
					SharedUtil.getInstance(context).setLoginChannel(CHANNEL_QQ);
				} else if (YYBPlatform.WX.toString().equalsIgnoreCase(platform)) {
					YSDKApi.login(ePlatform.WX);
					SharedUtil.getInstance(context).setLoginChannel(CHANNEL_WECHAR);
				}
			} else if (msg.what == PAY_TENCENT) {
				doPayBySDK(context, yybPayInfo);
			} else if (msg.what == PAY_CHECK) {
				// Example: a PAY_CHECK at 0 s sets the flag, schedules DELAY_PAY for 5 s and
				// starts the balance check. Another PAY_CHECK at 2 s returns here, and one at 6 s
				// runs a new check.
				if (paying) {
					return;
				}
				paying = true;
				Message msgDelay = handler.obtainMessage();
				msgDelay.what = DELAY_PAY;
				handler.sendMessageDelayed(msgDelay, 5000);
				PayUtil.startCheckPay(yybPayInfo);
			} else if (msg.what == PAY_HAOYU) {
				PayUtil.startPay(yybPayInfo);
			} else if (msg.what == SHOW_TOAST) {
				String content = (String) msg.obj;
				Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
			} else if (msg.what == DELAY_PAY) {
				HLog.d("--------- delay --------");
				paying = false;
			} else if (msg.what == PAY_HAOYU_WEB) {
				// Needs yybPayInfo with its PayInfo set, since the PayInfo is passed straight to
				// payHaoyu.
				PayUtil.payHaoyu(context,yybPayInfo.getPayInfo());
			}

		}
	};

	public void logout(){
		Log.e("Haoyu"," ------------------ logout ------------------- ");
		YSDKApi.logout();
	}

	/**
	 * Must be called from the host activity before login or pay, because it sets the context,
	 * config and YSDK callback that those paths use.
	 */
	public void onCreate(Activity activity) {
		this.context = activity;

		YSDKApi.onCreate(activity);
		YSDKApi.handleIntent(activity.getIntent());

		yybConfig = ConfigUtil.getYybConfig(activity);

		QuanoraService.getInstance().setYybConfig(yybConfig);
		// On success the user is stored in QuanoraService before the login listener is told, since
		// PayUtil later reads the user from there; on failure the listener is told only if one is
		// registered.
		ysdkCallback = YSDKCallback.getInstance(
				YybSDK.getInstance(),
				activity,
				new GotUserCallback() {

					@Override
					public void gotSuccess(YYBUserInfo userInfo) {
						QuanoraService.getInstance().setYybUserInfo(userInfo);
						QuanoraService.getInstance().getLoginListener()
								.onSuccess(userInfo);
					}

					@Override
					public void gotFailed(int code, String message) {
						HLog.d("yyb login fail");
						if (QuanoraService.getInstance().getLoginListener() != null) {
							QuanoraService.getInstance().getLoginListener().onFail(ErrorCode.CODE_YYB_LOGIN_ERROR, ErrorCode.MSG_YYB_LOGIN_ERROR);
						}
					}

				});

		YSDKApi.setUserListener(ysdkCallback);
		YSDKApi.setBuglyListener(ysdkCallback);
		// The launch intent is handled again now that the user and Bugly listeners are registered.
		YSDKApi.handleIntent(activity.getIntent());
	}

	/**
	 * The context must be an Activity, because it is cast for the dialog; both dialog buttons
	 * route to loginYYB with the stored context and listener.
	 */
	public void login(Context context, LoginListener callBack) {

		this.context = context;
		this.loginCallBack = callBack;
		HyLoginDialog dialog = HyLoginDialog.instance((Activity)context,new HyLoginDialog.LoginDialogListener() {

			@Override
			public void onQQClick() {
				loginYYB(YybSDK.this.context, YYBPlatform.QQ,
						loginCallBack);
			}

			@Override
			public void onWXClick() {
				loginYYB(YybSDK.this.context, YYBPlatform.WX,
						loginCallBack);
			}
		});

		dialog.show();
	}

	public void loginYYB(Context context, YYBPlatform platform,
                         LoginListener callBack) {
		this.context = context;
		this.loginCallBack = callBack;
		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		// A flag of 0 from getLoginRecord is treated as an existing login record; any other flag
		// clears the saved success channel and opens the login UI.
		if (ret.flag == 0) {
			int wasLoginPlatform = ret.platform;
			HLog.e(TAG, "ysdk本地票据,已登陆得平台:" + wasLoginPlatform
							+ "\t"
							+ (wasLoginPlatform == 1 ? CHANNEL_QQ : CHANNEL_WECHAR));
			// The record's platform is compared as a number (1 for QQ, 2 for WX, as mapped here)
			// and the saved success channel as a string ("qq" or "wx").
			int curLoginPlatform = -1;
			if (platform == YYBPlatform.QQ) {
				curLoginPlatform = 1;
			} else if (platform == YYBPlatform.WX) {
				curLoginPlatform = 2;
			}
			String curLoginChannel = "-1";
			if (platform == YYBPlatform.QQ) {
				curLoginChannel = CHANNEL_QQ;
			} else if (platform == YYBPlatform.WX) {
				curLoginChannel = CHANNEL_WECHAR;
			}

			String lastLoginSuccess = SharedUtil.getInstance(context).getLoginSuccessChannel();
			// Automatic login happens only when both agree with the tapped platform. Example: a
			// record with platform 2, a saved channel of "wx" and a tap on WX gives automatic
			// login. The same record with a tap on QQ fails the channel test and opens the login
			// UI.
			if (curLoginChannel.equalsIgnoreCase(lastLoginSuccess)) {
				if (wasLoginPlatform == curLoginPlatform){
					HLog.e(TAG, "自动登陆");
					// The callback receives the platform before the stored record is replayed
					// through OnLoginNotify, just as loginWithUi sets it before a fresh login.
					ysdkCallback.setMsPlatform(platform);
					ysdkCallback.OnLoginNotify(ret);
				} else {
					HLog.e(TAG, "YSDK返回上次授权与当前授权渠道不一致");
					// When the saved channel matches but the record belongs to the other platform,
					// the saved channel is cleared, so later attempts fail the channel test until
					// it is set again.
					SharedUtil.getInstance(context).setLoginSuccessChannel("");
					loginWithUi(platform);
				}
			}else{
				HLog.e(TAG, "当前渠道和已授权渠道不一致");
				loginWithUi(platform);
				SharedUtil.getInstance(context).setLoginSuccessChannel("");
			}


			//没有登陆过，拉起授权界面
		} else {
			HLog.e(TAG, "尚未授权ref" + ret.flag);
			SharedUtil.getInstance(context).setLoginSuccessChannel("");
			loginWithUi(platform);
		}
	}

	/**
	 * Does not log in directly; it posts LOGIN with "qq" or "wx" so the handler calls
	 * YSDKApi.login and saves the chosen channel.
	 */
	private void loginWithUi(YYBPlatform platform) {
		ysdkCallback.setMsPlatform(platform);
        String channel = "";
        if (platform == YYBPlatform.QQ) {
            channel = CHANNEL_QQ;
        }else if (platform == YYBPlatform.WX) {
               channel = CHANNEL_WECHAR;
        }
        Message msg = handler.obtainMessage();
        msg.what = LOGIN;
        msg.obj = channel;
        handler.sendMessage(msg);
	}

	/**
	 * A null pay info is reported to the pay listener as a failure rather than starting a
	 * recharge.
	 */
	public void doPayBySDK(Context context, YYBPayInfo yybPayInfo) {
		if (yybPayInfo == null) {
			QuanoraService.getInstance().getPayListener()
					.onFaile(PayCode.PAY_STATAS_CODE_FAIL, "登陆信息无效");
			return;
		}
		payByTencent(context, yybPayInfo);
	}

	/**
	 * Each lifecycle method casts its context to Activity before forwarding it to YSDKApi.
	 */
	public void onRestart(Context context) {
		YSDKApi.onRestart((Activity) context);
	}

	public void onResume(Context context) {
		YSDKApi.onResume((Activity) context);
	}

	public void onPause(Context context) {
		YSDKApi.onPause((Activity) context);
	}

	public void onStop(Context context) {
		YSDKApi.onStop((Activity) context);
	}

	public void onDestroy(Context context) {
		YSDKApi.onDestroy((Activity) context);
	}

	public void destroySDK(Context context) {
		onDestroy(context);
	}

	public void onActivityResult(Context context, int requestCode, int resultCode,
			Intent data) {
		YSDKApi.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Context context, Intent intent) {
		YSDKApi.handleIntent(intent);
	}

	/**
	 * Turns the order into a YSDK recharge call carrying the zone, the converted amount, an item
	 * image and the extra data.
	 */
	private void payByTencent(Context context, YYBPayInfo yybPayInfo) {
		PayInfo payInfo = yybPayInfo.getPayInfo();
		String zoneId = payInfo.getServerId();
	    // The amount is multiplied by the ratio and truncated to an int. Example: amount "6" with
	    // ratio 10 gives "60"; "0.99" with ratio 10 gives 9.9 and so "9".
	    String saveValue = String.valueOf((int) (Double.valueOf(payInfo.getAmount()) * payInfo.getRatio()));
		boolean isCanChange = false;
		// The app must ship a drawable named "goods", which is encoded as PNG bytes and passed to
		// recharge.
		Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
				context.getResources().getIdentifier("goods", "drawable",context.getPackageName()));
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bmp.compress(Bitmap.CompressFormat.PNG, 100, baos);
		byte[] b = baos.toByteArray();
		String ext = payInfo.getExt();
		String type = "";

		UserLoginRet ret = new UserLoginRet();
		YSDKApi.getLoginRecord(ret);
		if (ret.platform == 1) {
			type = CHANNEL_QQ;
		} else if (ret.platform == 2){
			type = CHANNEL_WECHAR;
		}
		YSDKApi.recharge(zoneId, saveValue, isCanChange, b, ext,
				new YYBPayListener(context, yybPayInfo, payInfo));
	}

	/**
	 * Maps the YSDK result to the next step. A payState of 0 with ret 0 hands the order to
	 * PayUtil.startPay for server confirmation, and every other case reports straight to the pay
	 * listener.
	 */
	public class YYBPayListener implements PayListener {
		private Context mContext;
		private YYBPayInfo yybPayInfo;
		private PayInfo masterPayInfo;

		public YYBPayListener(Context context, YYBPayInfo yybPayInfo, PayInfo p) {
			super();
			this.mContext = context;
			this.yybPayInfo = yybPayInfo;
			this.masterPayInfo = p;
		}

		@Override
		public void OnPayNotify(PayRet payRet) {
			HLog.e(YybSDK.TAG,"ysdk pay:" + payRet.ret);
			// When ret is 0, payState 1 is reported as a cancel, and any state other than 0 or 1
			// as a failure.
			if (payRet.ret == 0) {
				switch (payRet.payState) {
				case 0:
					HLog.d("------------------ pay success --------------");
					 PayUtil.startPay(yybPayInfo);
					break;
				case 1:
					QuanoraService
							.getInstance()
							.getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_CANCEL, "取消支付");
					break;
				default:
					QuanoraService
							.getInstance()
							.getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL,
									"支付失败");
					break;
				}
			} else {
				HLog.e(YybSDK.TAG,"ysdk pay flag:" + payRet.flag);
				// When ret is non-zero, flag 4001 is reported as a cancel, 3100 as a failure with
				// the message "token invalid", and any other flag as a plain failure.
				switch (payRet.flag) {
				case 3100:
					QuanoraService
							.getInstance()
							.getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL,
									"token invalid");
					break;
				case 4001:
					QuanoraService
							.getInstance()
							.getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_CANCEL,
									"取消支付");
					break;
				default:
					QuanoraService
							.getInstance()
							.getPayListener()
							.onFaile(PayCode.PAY_STATAS_CODE_FAIL,
									"支付失败");
					break;
				}
			}
		}
	}

	private void checkLocalTrade(final Context context, String openId, String srvName, final CheckTradeCallback callback) {
		// 查询本地订单DB获取订单
		ArrayList<YYBPayInfo> list = new PayInfoDao(context).query(openId);

		String tradeId="";
        String ts = "";
        String zoneId = "";
		String localOpenId="";
		int size = list.size();
		if (size > 0) {

			localOpenId = list.get(size - 1).getOpenid();
			tradeId = "";
			zoneId = list.get(size - 1).getZoneid();
			ts = String.valueOf(System.currentTimeMillis() / 1000);
			HLog.e(TAG, "生成订单前 get 当前用户openId:" + localOpenId);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号:" + tradeId);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号时间:" + ts);
			HLog.e(TAG, "生成订单前 get 当前用户的本地订单号zoneId:" + zoneId);

			if (TextUtils.isEmpty(tradeId) || TextUtils.isEmpty(ts) || TextUtils.isEmpty(zoneId)) {
				return;
			}

			//请求服务器确认本地订单（tradeId）是否存在
			YSDKPayTask.newInstance(context, 0).doRequest(false, false, null,
					new HYListener<Bundle>() {
						@Override
						public void onSuccess(Bundle data) {
							new PayInfoDao(context).deleteByTradeId("");
							if (callback != null) {
								callback.onCheckSuccess();
							}
						}

						@Override
						public void onFailed(ErrorInfo errorInfo) {
							new PayInfoDao(context).deleteAllByOpenId("");
							if (callback != null) {
								callback.onCheckSuccess();
							}
						}
					});
		} else {
			HLog.e(TAG, "生成订单前 当前用户无本地订单");
			if (callback != null) {
				callback.onCheckSuccess();
			}
		}
	}
	public interface CheckTradeCallback {
		void onCheckSuccess();
	}

	/**
	 * Implemented in onCreate and handed to YSDKCallback when that callback is created.
	 */
	public interface GotUserCallback {
		void gotSuccess(YYBUserInfo userInfo);
		void gotFailed(int code, String message);
	}

	public YYBPayInfo getYybPayInfo() {
		return yybPayInfo;
	}

	/**
	 * Must be set before any pay message reaches the handler, since the PAY_TENCENT, PAY_CHECK,
	 * PAY_HAOYU and PAY_HAOYU_WEB branches all read this field.
	 */
	public void setYybPayInfo(YYBPayInfo yybPayInfo) {
		this.yybPayInfo = yybPayInfo;
	}

	/**
	 * PayUtil posts every step of the payment chain through this handler.
	 */
	public Handler getHandler() {
		return handler;
	}


}
