/*
 * Thin wrappers over Toast. showShort, taking either text or a string resource, uses LENGTH_SHORT;
 * show uses LENGTH_LONG, for messages that need more reading time.
 */
package com.dorvozo.util;

import android.content.Context;

public class ToastUtil {

    public static void showShort(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void showShort(Context context, int resId) {
        android.widget.Toast.makeText(context, resId, android.widget.Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, String msg) {
        android.widget.Toast.makeText(context, msg, android.widget.Toast.LENGTH_LONG).show();
    }
}
