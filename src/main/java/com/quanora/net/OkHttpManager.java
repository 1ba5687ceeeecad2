/*
 * Holds one OkHttp client behind a synchronised, lazily created singleton and builds every request
 * as a form-encoded POST from a string map. post runs the call on the calling thread and returns
 * the raw Response. postAsyn enqueues the call and uses a Handler on the main Looper to hand
 * either the body text or the error to a ResultCallback.
 */
package com.quanora.net;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * OkHttp 表单 POST; 异步请求的回调在主线程执行
 */
public class OkHttpManager {

	private static OkHttpManager instance;
	private final OkHttpClient client = new OkHttpClient();
	/**
	 * Bound to the main Looper when the singleton is built, so onError and onResponse run on the
	 * main thread whichever thread made the call.
	 */
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	private OkHttpManager() {
	}

	public static synchronized OkHttpManager getInstance() {
		if (instance == null) {
			instance = new OkHttpManager();
		}
		return instance;
	}

	/**
	 * Each map entry becomes one form field, in the map's iteration order; a null map throws
	 * NullPointerException.
	 */
	private static Request buildPost(String url, Map<String, String> params) {
		FormEncodingBuilder builder = new FormEncodingBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.add(entry.getKey(), entry.getValue());
		}
		return new Request.Builder().url(url).post(builder.build()).build();
	}

	/**
	 * 同步 POST
	 */
	public static Response post(String url, HashMap<String, String> params) throws IOException {
		// The caller owns the returned Response and must close its body.
		return getInstance().client.newCall(buildPost(url, params)).execute();
	}

	/**
	 * 异步 POST, 结果回到主线程
	 */
	public void postAsyn(String url, final ResultCallback callback, Map<String, String> params) {
		client.newCall(buildPost(url, params)).enqueue(new Callback() {
			@Override
			public void onFailure(final Request request, final IOException e) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onError(request, e);
					}
				});
			}

			@Override
			public void onResponse(Response response) throws IOException {
				// The body is read here on OkHttp's thread, so only the finished string crosses to
				// the main thread. HTTP error statuses still arrive through onResponse, because
				// OkHttp calls onFailure only for I/O failures.
				final String body = response.body().string();
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onResponse(body);
					}
				});
			}
		});
	}

	public interface ResultCallback {
		void onResponse(String response);

		void onError(Request request, Exception e);
	}
}
