/*
 * Stores and reads boolean, string and int values by key in one private SharedPreferences file,
 * reopening it through the given context on each call. Each getter returns its defaultValue when
 * the key is absent.
 */
package com.dorvozo.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

	/**
	 * Every method uses this one file name, so a value put by any method is visible to the
	 * matching getter.
	 */
	private static final String SHARE_PREFS_NAME = "dorvozo_up";

	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		// commit writes to disk synchronously, blocking the calling thread until it finishes, and
		// its success result is ignored here.
		prefs.edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}

	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putString(key, value).commit();
	}

	public static String getString(Context context, String key, String defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getString(key, defaultValue);
	}

	public static void putInt(Context context, String key, int value) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		prefs.edit().putInt(key, value).commit();
	}

	public static int getInt(Context context, String key, int defaultValue) {
		SharedPreferences prefs = context.getSharedPreferences(SHARE_PREFS_NAME, Context.MODE_PRIVATE);
		return prefs.getInt(key, defaultValue);
	}
}
