/*
 * Reports whether an active network exists and is connected, using the application Context from
 * AppUtil.
 */
package com.cr.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtil {

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkConnected() {
		ConnectivityManager manager = (ConnectivityManager) AppUtil.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		// No active network gives null, which counts as not connected.
		return info != null && info.isConnected();
	}
}
