package com.dorvozo.manager;

import okhttp3.Request;

/**
 * String类型的网络请求回调
 */
public abstract class StringHttpResultCallback
{
	/**
	 * 请求失败回调
	 * @param request
	 * @param e
	 */
	public abstract void onFailure(Request request, Exception e);

	/**
	 * 请求成功回调
	 * @param response
	 */
	public abstract void onResponse(HttpBasePostResponse response);
}
