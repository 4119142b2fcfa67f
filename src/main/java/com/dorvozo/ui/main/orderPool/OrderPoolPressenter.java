/*
 * Runs the two order-pool HTTP requests on the IO scheduler and hands each reply, as a raw string,
 * to the View on the main thread. A progress dialog shows while each request runs. Both requests
 * report errors through View.onFail. When the subscriber signals onSuccessToken, the same request
 * is issued again.
 */
package com.dorvozo.ui.main.orderPool;

import android.content.Context;

import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Class：OrderPoolPressenter
 */

public class OrderPoolPressenter implements OrderPoolContract.Presenter {

    private Context mContext;
    private OrderPoolContract.View mView;


    public OrderPoolPressenter(OrderPoolContract.View baseview) {
        // The view must also be a Context, in practice the activity, or this cast throws
        // ClassCastException.
        this.mContext = (Context) baseview;
        this.mView = baseview;

    }

    @Override
    public void getOrderPool() {
        // observeOn(mainThread) makes the View callbacks run on the UI thread, where they touch
        // views.
        HttpInquiryManager.getOrderPool()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String result) {
                        mView.onSuccess(result);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        mView.onFail();
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        // Reissues the request as a new subscription with its own progress dialog.
                        getOrderPool();
                    }
                });
    }

    @Override
    public void destroy() {

    }

    @Override
    public void getAcceptOrder(String orderid) {
        HttpInquiryManager.getAcceptOrder(orderid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String result) {
                        mView.acceptSuccOrFail(result);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        // Accept failures reuse onFail, so the user sees the load-error toast and
                        // the list's refresh indicators are stopped.
                        mView.onFail();
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        getAcceptOrder(orderid);
                    }
                });
    }
}
