/*
 * Thin wrappers over android.util.Log that skip any call with a null tag or message. The i, w and
 * e methods obey the public LOG switch, and the doubled-letter methods obey the debug mode read
 * from the app data.
 */
package com.cr.util;

import android.util.Log;

import com.cr.common.appData.AppDataFactory;

public class LogUtil {
	public static boolean LOG = true;
	private static boolean isDebugModel;
	
	static {
		// This is read once when the class loads, so later changes to the debug mode are not seen.
		isDebugModel = AppDataFactory.getAppData().isDebugMode();
	}

	public static void i(String tag, String msg) {
		if (LOG && tag != null && msg != null)
			Log.i(tag, msg);
	}

	public static void w(String tag, String msg) {
		if (LOG && tag != null && msg != null)
			Log.w(tag, msg);
	}

	public static void e(String tag, Throwable tr) {
		if (LOG && tag != null) {
			Log.e(tag, "", tr);
		}
	}

	public static void e(String tag, String msg, Throwable tr) {
		if (LOG && tag != null && msg != null)
			Log.e(tag, msg, tr);
	}

	public static void ii(String tag, String msg) {
		if (isDebugModel && tag != null && msg != null)
			Log.i(tag, msg);
	}

	public static void ww(String tag, String msg) {
		if (isDebugModel && tag != null && msg != null)
			Log.w(tag, msg);
	}

	public static void ee(String tag, String msg, Throwable tr) {
		if (isDebugModel && tag != null && msg != null)
			Log.e(tag, msg, tr);
	}

	public static void dd(String tag,String message) {
		if (isDebugModel && tag!=null && message!=null) {
			// dd logs at error level, not debug level.
			Log.e(tag, message);
		}
	}
}
