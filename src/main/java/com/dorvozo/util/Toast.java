/*
 * Wraps one shared platform toast so that each new message replaces the text and duration of that
 * toast and shows it again, instead of queueing separate toasts.
 */
package com.dorvozo.util;

import android.content.Context;

public class Toast {
	private static Toast mToast = null;
	private static android.widget.Toast toast;
	private Toast() {
		
	}

	public synchronized static Toast getInstance(Context context) {
		if (toast == null) {
			if (context != null) {
				// Built from the application context so the shared toast keeps no Activity alive.
				toast = android.widget.Toast.makeText(context.getApplicationContext(), "",
						android.widget.Toast.LENGTH_SHORT);
			}
			mToast = new Toast();
		}
		return mToast;
	}

	public void show(CharSequence text, int duration) {
		toast.setText(text);
		toast.setDuration(duration);
		toast.show();
	}

	public void show(int resId, int duration) {
		toast.setText(resId);
		toast.setDuration(duration);
		toast.show();
	}
}
