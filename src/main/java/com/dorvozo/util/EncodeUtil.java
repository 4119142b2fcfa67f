/*
 * URL-form encodes and decodes strings, using UTF-8 unless another charset name is given, so "a b"
 * encodes to "a+b". A null or empty target or charset name returns the target unchanged. An
 * unsupported charset is logged and also returns the input as it was.
 */
package com.dorvozo.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;

public class EncodeUtil {
	private static final String TAG = "EncodeUtil";
	public static final String UTF8 = "UTF-8";

	public static String encode(String target) {
		return encode(target, UTF8);
	}

	public static String encode(String target, String charsetName) {
		if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(charsetName)) {
			try {
				return URLEncoder.encode(target, charsetName);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.toString());
			}
		}
		return target;
	}

	public static String decode(String target) {
		return decode(target, UTF8);
	}

	public static String decode(String target, String charsetName) {
		if (!TextUtils.isEmpty(target) && !TextUtils.isEmpty(charsetName)) {
			try {
				return URLDecoder.decode(target, charsetName);
			} catch (UnsupportedEncodingException e) {
				Log.e(TAG, e.toString());
			}
		}
		return target;
	}
}
