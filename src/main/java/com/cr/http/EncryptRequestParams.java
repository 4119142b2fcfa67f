/*
 * Collects request parameters in a key-sorted map and turns them into an MD5 request signature and
 * a loopj RequestParams. getRequestKey first adds the app and device fields from AppDataFactory to
 * that same map, so getRequestParams includes them only when it is called after getRequestKey.
 */
package com.cr.http;

import com.cr.common.appData.AppDataFactory;
import com.cr.common.appData.AppDataIF;
import com.cr.util.MD5Util;
import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

public class EncryptRequestParams {
	/**
	 * TreeMap keeps keys in ascending order, which fixes the order of the pairs in the signed
	 * string.
	 */
	private Map<String, String> params = new TreeMap<String, String>();

	private static String encode(String source) {
		try {
			return URLEncoder.encode(source, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			return source;
		}
	}

	public RequestParams getRequestParams() {

		return new RequestParams(params);
	}

	public String getRequestKey(String method) {
		AppDataIF appData = AppDataFactory.getAppData();
		params.put("u_access_id", appData.getUserUniqueKey());
		params.put("_app_version", appData.getAppVersion());
		params.put("_device_type", appData.getDeviceMode());
		params.put("_os_version", appData.getOSVersion());
		params.put("_sdk_version", appData.getSDKVersion());
		params.put("uAid", appData.getUserId());
		params.remove("sig");
		params.remove("_ts");
		StringBuilder builder = new StringBuilder("");
		for (Map.Entry<String, String> entry : params.entrySet()) {
			builder.append("&").append(entry.getKey()).append("=").append(encode(entry.getValue()));
		}

		// substring(1) drops the leading "&"; e.g. {a="x y", b="2"} signs method + "a=x+y&b=2" +
		// sign key, with only the values URL-encoded.
		return MD5Util.stringToMD5(method + builder.toString().substring(1) + appData.getRequestSignKey());
	}

	public void put(String key, int value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, long value) {
		params.put(key, String.valueOf(value));
	}

	public void put(String key, String value) {
		params.put(key, value);
	}

}
