/*
 * Static helpers that reach the application Context through AppDataFactory and hide the soft
 * keyboard of a given Activity.
 */
package com.cr.util;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.cr.common.appData.AppDataFactory;

public class AppUtil {

	public static Context getContext() {
		// Resolves through AppDataFactory, which MainApplication.onCreate sets up with AppData, so
		// callers rely on that setup having run first.
		return AppDataFactory.getAppData().getContext();
	}

	/**
	 * 隐藏软键盘
	 */
	public static void hideKeywordMethod(Activity activity) {
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token, so the keyboard hides whichever view in the window
		// holds focus; flag 0 adds no hide condition.
		imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
	}
}
