/*
 * Converts a string map to JSON and JSON back to an object of a given reflective Type, building a
 * new Gson for each call. A null or empty map yields "" and null or empty JSON yields null. Any
 * exception is printed and swallowed, giving the same "" or null, so callers cannot tell bad input
 * from empty input.
 */
package com.dorvozo.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;
import java.util.Map;

public class GsonUtil {
	public static String mapToJson(Map<String, String> map) {
		if (map == null || map.size() == 0) {
			return "";
		}
        try {
            Gson gson = new GsonBuilder().create(); 
            String toJson = gson.toJson(map);
            return toJson;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
	}

	public static <T> T jsonToObject(String jsonString, Type type) {
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        try {
            Gson gson = new GsonBuilder().create();
            T t = gson.fromJson(jsonString, type);
            return t;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
