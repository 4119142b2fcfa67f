/*
 * Thin wrapper that forwards info-level messages unchanged to Android's own logger.
 */
package com.dorvozo.util;

/**
 * 日志
 */
public class Log {

    public static void i(String tag, String msg) {
        android.util.Log.i(tag, msg);
    }
}
