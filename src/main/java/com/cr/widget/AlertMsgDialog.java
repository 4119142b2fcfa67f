/*
 * Shows a message dialog with a single confirm button, using the alertMsgDialog style and the
 * common_alert_dialog layout.
 */
package com.cr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cr.R;

/**
 * 提示框，只有确定按钮
 */
public class AlertMsgDialog {

	public interface CallBack {
		void onConfirm();
	}

	public static void showDialog(Context context, String msg, final CallBack callBack) {
		final Dialog dialog = new Dialog(context, R.style.alertMsgDialog);
		dialog.setContentView(R.layout.common_alert_dialog);
		((TextView) dialog.findViewById(R.id.msg)).setText(msg);
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismisses before calling back, so the callback may open another dialog without
				// this one still showing.
				dialog.dismiss();
				// A null callback is allowed; the button then only closes the dialog.
				if (callBack != null) {
					callBack.onConfirm();
				}
			}
		});
		dialog.show();
	}
}
