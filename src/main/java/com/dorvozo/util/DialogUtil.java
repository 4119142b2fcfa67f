/*
 * Static helpers that build and show progress dialogs and hand out new alert, custom and order
 * dialogs and popup windows. The private constructor throws, so even reflective instantiation
 * fails. A caller keeps the Dialog returned by showProgressDialog and later passes it to
 * dismissProgressDialog or cancelProgressDialog, and both do nothing for a null or already hidden
 * dialog. All methods except showProgressDialog are synchronized on the DialogUtil class.
 */
package com.dorvozo.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.dorvozo.dialog.HuiDialog;
import com.dorvozo.dialog.HuiProgressDialog;
import com.dorvozo.dialog.OrderNewDialog;

public class DialogUtil {

	private DialogUtil() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	public static Dialog showProgressDialog(Context context, String message,
			boolean isCancelable) {
		HuiProgressDialog progressDialog = new HuiProgressDialog(context);
		progressDialog.setTextTip(message);
		progressDialog.setCancelable(isCancelable);
		// One flag governs both back-key cancelling and cancelling by a touch outside the dialog.
		progressDialog.setCanceledOnTouchOutside(isCancelable);
		progressDialog.showDialog();
		return progressDialog;
	}

	public synchronized static void dismissProgressDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public synchronized static void cancelProgressDialog(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			// cancel, unlike dismiss, also fires any cancel listener set on the dialog before
			// closing it.
			dialog.cancel();
		}
	}

	public synchronized static AlertDialog.Builder getAlertDialog(Context context) {
		return new AlertDialog.Builder(context);
	}

	public synchronized static HuiDialog getDialog(Context context) {
		return new HuiDialog(context);
	}

	public synchronized static OrderNewDialog getOrderDialog(Context context) {
		return new OrderNewDialog(context);
	}

	public synchronized static PopupWindow getPopupWindow(View view) {
		PopupWindow popupWindow = new PopupWindow(view);
		// 0x0000 is a fully transparent colour, so the popup shows only its own content view.
		popupWindow.setBackgroundDrawable(new ColorDrawable(0x0000));
		popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击窗口外边窗口消失
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);

		return popupWindow;
	}

}
