/*
 * Shows a confirm/cancel dialog and reports which button was pressed through a CallBack. Each
 * button dismisses the dialog before it calls back.
 */
package com.cr.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cr.R;

/**
 * 确认框，取消/确定
 */
public class ConfirmMsgDialog {

	public interface CallBack {
		void onConfirm();

		void onCancel();
	}

	/**
	 * callBack is called without a null check, so callers must pass an implementation.
	 */
	public static void showDialog(Context context, String msg, final CallBack callBack) {
		final Dialog dialog = new Dialog(context, R.style.alertMsgDialog);
		dialog.setContentView(R.layout.common_confirm_dialog);
		((TextView) dialog.findViewById(R.id.message)).setText(msg);
		dialog.findViewById(R.id.confirm).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.onConfirm();
			}
		});
		// onCancel fires only for the cancel button; closing the dialog another way, such as with
		// the back key, calls neither method.
		dialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				callBack.onCancel();
			}
		});
		dialog.show();
	}
}
