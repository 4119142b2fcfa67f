/*
 * Loading dialog that shows a message in the common_progress_dialog layout. The static show
 * methods create, label and display it in one step, and return it so the caller can dismiss it
 * later.
 */
package com.cr.widget;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.cr.R;

/**
 * 加载中对话框
 */
public class LoadingProgressDialog extends Dialog {

	/**
	 * Private, so outside code gets instances only from show.
	 */
	private LoadingProgressDialog(Context context) {
		super(context, R.style.LoadingDialog);
		setContentView(R.layout.common_progress_dialog);
	}

	public static LoadingProgressDialog show(Context context, String msg) {
		// Defaults to not cancelable, so the back key and taps outside leave it open until code
		// dismisses it.
		return show(context, msg, false);
	}

	public static LoadingProgressDialog show(Context context, String msg, boolean cancelable) {
		LoadingProgressDialog dialog = new LoadingProgressDialog(context);
		((TextView) dialog.findViewById(R.id.msg)).setText(msg);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}
}
