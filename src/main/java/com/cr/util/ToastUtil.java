/*
 * Shows a short toast through the application Context from AppUtil, so no Activity is needed.
 */
package com.cr.util;

import android.widget.Toast;

public class ToastUtil {

	public static void shortShow(String msg) {
		Toast.makeText(AppUtil.getContext(), msg, Toast.LENGTH_SHORT).show();
	}
}
