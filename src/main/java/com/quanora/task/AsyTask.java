/*
 * Runs one HTTP POST on an AsyncTask background thread, retrying until a 200 body is read or three
 * attempts are used. The body, or null, then reaches HttpCallBack on the main thread. The callback
 * is cleared after use, so it fires at most once, and cancellation goes to onCancel instead of
 * onResponse.
 */
package com.quanora.task;

import android.os.AsyncTask;

import com.squareup.okhttp.Response;
import com.quanora.net.OkHttpManager;
import com.quanora.tools.HLog;

import java.io.IOException;
import java.util.HashMap;

/**
 * 异步请求类
 * 
 */
public class AsyTask extends AsyncTask<Object, Void, String> {

	/** 超时 **/
	private static final int TIME_OUT = 20 * 1000;
	/** 缓存大小 **/
	private static final int BUFFER_SIZE = 8192;
	/** 最大重试次数 **/
	private static final int MAX_RETRY_TIME = 3;
	/** 回调接口 **/
	private HttpCallBack callBack;
	/** 重试次数 **/
	private int retryCount;

	/**
	 * 创建异步请求实例
	 * 
	 * @return
	 */
	public static AsyTask newInstance() {
		return new AsyTask();
	}

	/**
	 * 
	 * @param url
	 *            请求路径
	 * @param parameter
	 *            参数
	 * @param callBack
	 *            返回回调接口
	 */
	public void doPost(String url, HashMap<String, String> parameter, HttpCallBack callBack) {
		this.callBack = callBack;
		// A null map becomes an empty one, so the background cast and post still get a map.
		if (parameter == null) {
			parameter = new HashMap<String, String>();
		}
		// An AsyncTask can execute only once, so each request needs a new instance from
		// newInstance.
		execute(url, parameter);
	}

	@Override
	protected String doInBackground(Object... params) {
		String content = null;
		// Two non-200 replies followed by a 200 use all three tries and return the body; three
		// failures in a row return null.
		while (content == null && retryCount < MAX_RETRY_TIME) {
			if (isCancelled()) {
				return null;
			}
			try {

				Response response = OkHttpManager.post(String.valueOf(params[0]), (HashMap) params[1]);

				int code = response.code();
				if (code == 200) {		
					content = response.body().string();
				} else {
					// Non-200 bodies are closed unread, which leaves content null so the loop
					// tries again.
					response.body().close();
				}
				HLog.e("tag","ysdk url:" + String.valueOf(params[0]));
				HLog.e("tag", "ysdk code:" + code + "\nmsg:" +  content);
			} catch (IOException e) {
				content = null;
				e.printStackTrace();
			}
			retryCount++;
		}

		return content;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Skipped when cancelled, and cleared after delivery so no second call can reach the
		// callback.
		if (callBack != null && !isCancelled()) {
			callBack.onResponse(result);
			callBack = null;
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (callBack != null) {
			callBack.onCancel();
			callBack = null;
		}
	}

}
