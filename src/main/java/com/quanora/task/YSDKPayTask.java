/*
 * Polls the payment-confirmation URL after a payment is launched, until the server reports
 * success, a final failure, or the poll limit is reached. Each poll uses a new AsyTask. A reply
 * other than success schedules the next doRequest on the Handler after getTime. Only the first
 * call may show the progress dialog, and dismissing that dialog cancels both the pending poll and
 * the running task. The HYListener gets onSuccess with null or onFailed with an ErrorInfo;
 * cancellation reports nothing.
 */
package com.quanora.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.quanora.listener.HYListener;
import com.quanora.model.ErrorCode;
import com.quanora.model.ErrorInfo;
import com.quanora.tools.DialogUtil;
import com.quanora.tools.HLog;
import com.quanora.tools.JsonParse;

import java.util.HashMap;

/**
 * 
 * 循环轮询支付接口
 * 
 * 拉起支付成功后，循环确认支付结果，轮询次数根据申请参数而定
 * 
 */
public class YSDKPayTask {

	private final static String URL_PAY_DEBUG = "";
	private final static String URL_PAY = "";
	/** 任务 **/
	private AsyTask task;
	/** 最大次数 **/
	private int maxCount = 5;
	/** 当前次数 **/
	private int requestCount = 0;
	/** 等待Dialog **/
	private ProgressDialog progressDialog;
	/** Handler **/
	private Handler handler = new Handler();
	private Context context;

	/**
	 * maxCount limits the retries, and it also selects the delay and whether the low-balance rule
	 * applies.
	 */
	private YSDKPayTask(Context context, int maxCount) {
		this.context = context;
		this.maxCount = maxCount;
	}

	/**
	 * 实例化
	 * 
	 * @param context
	 * @param maxCount
	 *            循环次数
	 * @return
	 */
	public static YSDKPayTask newInstance(Context context, int maxCount) {
		return new YSDKPayTask(context, maxCount);
	}

	/**
	 * 请求
	 * 
	 * @param isDebug
	 * @param needLoading
	 * @param param
	 * @param callBack
	 */
	public void doRequest(final boolean isDebug, boolean needLoading, final HashMap<String, String> param, final HYListener<Bundle> callBack) {
		// A new task is made on every poll, and the field always points at the latest one so
		// doCancel stops the task currently running.
		task = AsyTask.newInstance();
		if (needLoading) {
			progressDialog = DialogUtil.showProgress(context, "正在确认支付..", new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					// 对话框关闭的时候，取消请求
					doCancel();
				}
			});
		}
		task.doPost(getUrl(isDebug), param, new HttpCallBack() {

			@Override
			public void onResponse(String response) {
				HLog.e("确认支付结果:" + response);
				String status = JsonParse.parsePay(response);
				// An empty or unparseable status ends polling at once with CODE_PAY_FAILED.
				if (TextUtils.isEmpty(status)) {
					DialogUtil.dismiss(progressDialog);
					callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_FAILED, ErrorCode.MSG_PAY_FAILED));
					return;
				}

				// The status is compared without regard to case, so "SUCCESS" also counts as
				// success.
				if ("success".equalsIgnoreCase(status)) {
					DialogUtil.dismiss(progressDialog);
					callBack.onSuccess(null);
				} else {
					int code = JsonParse.parseErrorCode(response);
					String msg = JsonParse.parseErrorMsg(response);
					// With maxCount below 7, error code 1004 or the message 余额不足 ends polling at
					// once with CODE_PAY_NOT_ENOUGH; with 7 or more, such replies are retried like
					// any other.
					if (maxCount < 7 && (code == 1004 || "余额不足".equalsIgnoreCase(msg))) {
						DialogUtil.dismiss(progressDialog);
						callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_NOT_ENOUGH, ErrorCode.MSG_PAY_NOT_ENOUGH));
						return;
					}

					// requestCount counts only rescheduled polls. With maxCount 5, the first five
					// non-success replies each schedule another poll, and the sixth reply fails,
					// so up to six requests are sent.
					if (requestCount < maxCount) {
						HLog.e("tag", "次数:" + requestCount);
						requestCount++;
						// 间隔时间
						handler.postDelayed(new Runnable() {
							@Override
							public void run() {
								// Runs on the handler's thread after the delay; doCancel removes it.
								doRequest(isDebug,false,param,callBack);
							}
						}, getTime());
						HLog.e("tag", "间隔:" + getTime());
					} else {
						DialogUtil.dismiss(progressDialog);
						callBack.onFailed(new ErrorInfo(ErrorCode.CODE_PAY_FAILED, ErrorCode.MSG_PAY_FAILED));
					}
				}
			}

			// Cancellation sends nothing to the listener.
			@Override
			public void onCancel() {
			}
		});
	}

	/**
	 * 取消
	 * 
	 * @return
	 */
	public boolean doCancel() {
		// Removes any scheduled next poll before cancelling the running task; returns false when
		// no task was ever started.
		handler.removeCallbacksAndMessages(null);
		return task != null ? task.cancel(true) : false;
	}

	private String getUrl(boolean isDebug) {
		if (isDebug) {
			return URL_PAY_DEBUG;
		}
		return URL_PAY;
	}

	/**
	 * 最大次数不小于7时间隔15秒，否则间隔2秒
	 * 
	 * @return
	 */
	private long getTime() {
		// The same threshold of 7 also turns off the low-balance rule, so long polling chains are
		// spaced by 15 seconds and never stop early on a balance reply.
		if (maxCount >= 7) {
			return 15 * 1000;
		} else {
			return 2 * 1000;
		}
	}
}
