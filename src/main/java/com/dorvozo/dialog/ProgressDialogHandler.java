/*
 * Handler that shows and closes a single HuiProgressDialog in response to SHOW and DISMISS
 * messages, so callers on any thread drive the dialog on the thread whose Looper the handler was
 * created on. The text defaults to the processing string, and an optional cancel listener is told
 * when the user cancels the dialog.
 */
package com.dorvozo.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.WindowManager;

import com.dorvozo.R;
import com.dorvozo.util.StringUtil;

public class ProgressDialogHandler extends Handler {

	public static final int SHOW_PROGRESS_DIALOG = 1;
	public static final int DISMISS_PROGRESS_DIALOG = 2;

	private HuiProgressDialog pd;

	private Context context;
	private boolean mIsSearch;
	private ProgressCancelListener mCancelListener;
	private String mContent;

	public ProgressDialogHandler(Context context) {
		this.context = context;
		mContent = context.getString(R.string.alert_processing);
	}

	/**
	 * Only this constructor sets a cancel listener, so only here does a back-key cancel reach a
	 * listener.
	 */
	public ProgressDialogHandler(Context context, boolean mIsSearch,
			ProgressCancelListener mCancelListener) {
		this.context = context;
		this.mIsSearch = mIsSearch;
		mContent = context.getString(R.string.alert_processing);
		this.mCancelListener = mCancelListener;
	}

	public ProgressDialogHandler(Context context, String content) {
		this.context = context;
		// An empty content falls back to the default processing text.
		if (StringUtil.isEmpty(content)) {
			this.mContent = context.getString(R.string.alert_processing);
		} else {
			this.mContent = content;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case SHOW_PROGRESS_DIALOG:
			initProgressDialog();
			break;
		case DISMISS_PROGRESS_DIALOG:
			dismissProgressDialog();
			break;
		}
	}

	private void initProgressDialog() {
		// Creates the dialog only once; a repeated SHOW while one exists does nothing.
		if (pd == null) {
			pd = new HuiProgressDialog(context);
			pd.setTextTip(mContent);
			pd.setCancelable(true);
			if (mCancelListener != null) {    //返回键取消时取消请求
				pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						mCancelListener.onCancelProgress();
					}
				});
			}
			pd.getWindow().getAttributes().gravity = Gravity.CENTER;
			WindowManager.LayoutParams wl = pd.getWindow().getAttributes();
			// Re-applying the attributes makes the centered gravity take effect.
			pd.getWindow().setAttributes(wl);
			if (!pd.isShowing()) {
				pd.showDialog();
			}
		}
	}

	private void dismissProgressDialog() {
		if (pd != null) {
			pd.closeDialog();
			pd = null;
		}
		// Clearing context releases the caller's Activity; ProgressSubscriber drops this handler
		// after sending DISMISS, so it is not shown again.
		context = null;
	}

}
