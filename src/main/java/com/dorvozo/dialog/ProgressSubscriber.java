/*
 * Rx Subscriber base that wraps a request with a progress dialog and shared error handling.
 * onStart posts SHOW to a ProgressDialogHandler, onCompleted or onError posts DISMISS, and results
 * go to the abstract onNext0. Errors become toasts first. An error whose message contains 401 then
 * triggers a re-sign through SingUtil, whose success calls onSuccessToken, while any other error
 * goes to onAllError. Subclasses override these hooks instead of the Subscriber methods.
 */
package com.dorvozo.dialog;

import android.content.Context;
import android.util.Log;

import com.dorvozo.R;
import com.dorvozo.util.SingUtil;
import com.dorvozo.util.ToastUtil;

import retrofit2.HttpException;

import java.net.SocketException;
import java.net.SocketTimeoutException;

import rx.Subscriber;

public abstract class ProgressSubscriber<T> extends Subscriber<T> implements ProgressCancelListener {
    private static final String TAG = ProgressSubscriber.class.getName();

    private ProgressDialogHandler mProgressDialogHandler;
    private Context mContext;

    public ProgressSubscriber(Context context) {
        // Toasts use the application context, while the dialog handler gets the caller's context,
        // since a dialog window needs an Activity-backed context.
        mContext = context.getApplicationContext();
        mProgressDialogHandler = new ProgressDialogHandler(context);
    }

    public ProgressSubscriber(Context context, boolean mIsSearch) {
        mContext = context.getApplicationContext();
        // With mIsSearch false no handler exists and no dialog is shown; with true, this
        // subscriber is the cancel listener, so backing out of the dialog unsubscribes.
        if (mIsSearch) {
            mProgressDialogHandler = new ProgressDialogHandler(context, mIsSearch, this);
        }
    }

    public ProgressSubscriber(Context context, String content) {
        mContext = context.getApplicationContext();
        mProgressDialogHandler = new ProgressDialogHandler(context, content);
    }

    private void showProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.SHOW_PROGRESS_DIALOG)
                    .sendToTarget();
        }
    }

    private void dismissProgressDialog() {
        if (mProgressDialogHandler != null) {
            mProgressDialogHandler.obtainMessage(ProgressDialogHandler.DISMISS_PROGRESS_DIALOG)
                    .sendToTarget();
            // Nulling the handler makes later calls no-ops, so only one DISMISS is ever sent.
            mProgressDialogHandler = null;
        }
    }

	protected void onNetworkError() {

	}

    @Override
    public void onStart() {
        showProgressDialog();
    }

    @Override
    public void onCompleted() {
        onCompleted0();
        dismissProgressDialog();
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "------网络请求出错------", e);


        // SocketTimeoutException is not a SocketException subclass, so it reaches its own branch;
        // 5xx HTTP errors get a toast but no onNetworkError call, and other errors get no toast
        // here.
        if (e instanceof SocketException) {
            ToastUtil.showShort(mContext, mContext.getString(R.string.error_server_connect));
            onNetworkError();
        } else if (e instanceof SocketTimeoutException) {
            ToastUtil.showShort(mContext, mContext.getString(R.string.error_server_overtime));
            onNetworkError();
		} else if (e instanceof HttpException && ((HttpException) e).code() >= 500) {
			ToastUtil.showShort(mContext, mContext.getString(R.string.error_server));
		}
        dismissProgressDialog();
        onError0(e);
    }



    // onError 已提示并调用 onError0，这里只供子类处理失败
    protected void onAllError(Throwable e) {
    }

    @Override
    public void onNext(T t) {
        onNext0(t);
    }

    public abstract void onNext0(T t);

    public void onCompleted0() {

    }

    public void onError0(Throwable e) {
        // Example: a message of "HTTP 401 Unauthorized" contains "401", so a re-sign runs and
        // onAllError is skipped; if the re-sign fails, only a toast is shown.
        if (e.getMessage() != null && e.getMessage().indexOf("401") != -1) {
            SingUtil.getSing(mContext, new SingUtil.GetSingInterface() {
                @Override
                public void sucess() {
                    onSuccessToken();
                }

                @Override
                public void faild() {
                    com.cr.util.ToastUtil.shortShow("网络故障，请检查您的网络连接");
                }
            });
        } else {
            onAllError(e);
        }
    }

    @Override
    public void onCancelProgress() {
        // Skips a cancel that arrives after unsubscribing; otherwise onCompleted0 runs before
        // unsubscribing, so a cancelled request still reaches the completion hook.
        if (!isUnsubscribed()) {
            onCompleted0();
            unsubscribe();
        }
    }

    /**
     * Default no-op; subclasses override it to retry after a 401 re-sign succeeds, as
     * OrderTipFragment does.
     */
    public void onSuccessToken() {

    }
}
