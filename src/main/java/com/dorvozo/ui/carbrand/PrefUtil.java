/*
 * Static helpers that read and write key-value pairs in Android SharedPreferences. Most methods
 * use the private file named "config", while LoadFromSharedPreferences and Save2SharedPreferences
 * use the app's default preferences file. A key written through one group is therefore not visible
 * through the other. Writes use commit, which saves synchronously and blocks the calling thread
 * until done.
 */
package com.dorvozo.ui.carbrand;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * 封装操作SP的工具类
 * 
 */
public class PrefUtil {

	public static void putBoolean(String key, boolean value, Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		// commit writes to disk before returning, unlike apply; its boolean success result is
		// discarded.
		edit.putBoolean(key, value).commit();
	}

	/**
	 * defValue is returned when the key has never been stored in the "config" file.
	 */
	public static boolean getBoolean(String key, boolean defValue, Context context) {
		SharedPreferences sp = context.getSharedPreferences("config", Context.MODE_PRIVATE);
		return sp.getBoolean(key, defValue);
	}

	public static void putString(String key, String value, Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		edit.putString(key, value).commit();
	}

	public static String getString(String key, String defValue, Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getString(key, defValue);
	}

	public static void putInt(String key, int value, Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		edit.putInt(key, value).commit();
	}

	public static int getInt(String key, int defValue, Context context) {
		return context.getSharedPreferences("config", Context.MODE_PRIVATE).getInt(key, defValue);
	}

	/**
	 * 根据key的值删除对应的sp
	 * 
	 * @param key
	 */

	public static void remove(String key, Context context) {
		SharedPreferences.Editor edit = context.getSharedPreferences("config", Context.MODE_PRIVATE).edit();
		// Removing a key that is not present leaves the file unchanged.
		edit.remove(key).commit();
	}

	/**
	 * 读取被讨论列表值
	 * 
	 * @return
	 */
	public static String LoadFromSharedPreferences(Context context, String topicStr) {
		String vote = null;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// getString returns the empty string instead of null when topicStr is absent, so the
		// initial null never reaches the caller.
		vote = preferences.getString(topicStr, "");
		return vote;
	}

	public static void Save2SharedPreferences(Context context, String topicStr, String votestr) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(topicStr, votestr);
		editor.commit();
	}
}
