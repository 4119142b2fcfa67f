/*
 * Sends JSON requests through one static AsyncHttpClient: requestFromURL posts, with params when
 * given, and getFromURL gets. Each first checks connectivity; when offline it shows a toast, calls
 * only handler.onFinish and sends nothing. setTimeout changes the shared client, so the last
 * timeout set applies to all later requests.
 */
package com.cr.http;

import com.cr.util.NetworkUtil;
import com.cr.util.ToastUtil;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

public class HttpRequestUtil {

	private static AsyncHttpClient client;
	private static Map<String, JsonHttpResponseHandler> handlerMap;

	static {
		client = new AsyncHttpClient();
		handlerMap = new HashMap<String, JsonHttpResponseHandler>();
	}

	public static void requestFromURL(String url, RequestParams params,
			JsonHttpResponseHandler handler) {
		// Default timeout of 10 s.
		requestFromURL(url, params, handler, 10 * 1000);
	}

	private static void requestFromURL(String url, RequestParams params,
			JsonHttpResponseHandler handler, int timeout) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtil.shortShow("网络不可用");
			handler.onFinish();
			return;
		}
		// A timeout of zero or below falls back to 10000 ms, e.g. 0 becomes 10 s.
		timeout = timeout <= 0 ? 10 * 1000 : timeout;
		client.setTimeout(timeout);
		if (params != null) {
			client.post(url, params, handler);
		} else {
			client.post(url, handler);
		}
	}

	/**
	 * get请求
	 * 
	 * @param url
	 * @param handler
	 * @param timeout
	 */
	public static void getFromURL(String url, JsonHttpResponseHandler handler,
			int timeout) {
		if (!NetworkUtil.isNetworkConnected()) {
			ToastUtil.shortShow("网络不可用");
			handler.onFinish();
			return;
		}
		timeout = timeout <= 0 ? 10 * 1000 : timeout;
		client.setTimeout(timeout);
		client.get(url, handler);
	}
}
