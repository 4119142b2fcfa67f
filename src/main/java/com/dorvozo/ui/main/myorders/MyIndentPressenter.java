/*
 * Fetches order data and submits reassignment requests through HttpInquiryManager. Each call runs
 * on an IO thread and delivers its result on the main thread to the view given at construction.
 * The view also serves as the Context for the progress subscribers.
 */
package com.dorvozo.ui.main.myorders;

import android.content.Context;

import com.cr.widget.AlertMsgDialog;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyIndentPressenter implements MyIndentContract.Presenter {

    private Context mContext;
    private MyIndentContract.View mView;

    public MyIndentPressenter(MyIndentContract.View view) {
        // The cast throws ClassCastException if the view is not also a Context, such as an
        // Activity.
        mContext = (Context) view;
        mView = view;
    }

    @Override
    public void getAllData() {
        //获取全部订单数据
        HttpInquiryManager.getAllOrders()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String entity) {
                        // Passes the raw JSON string on unchanged; the view does the parsing.
                        mView.showAllData(entity);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        // The base class handles the error first, then the view is told so it can
                        // stop refreshing.
                        mView.FailData();
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        // Issues the same request again when the subscriber reports a successful
                        // token, using a new subscriber each time.
                        getAllData();
                    }
                });
    }


    @Override
    public void applyGaoPai(int orderId, double applyPrice) {
        HttpInquiryManager.applyGaoPai(orderId, applyPrice)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在提交...") {
                    @Override
                    public void onNext0(String entity) {
                        try {
                            JSONObject jsonObject = new JSONObject(entity);
                            // Expects a boolean result and a string message. If either is missing,
                            // the JSONException is only printed and neither view callback runs.
                            Boolean flag = jsonObject.getBoolean("result");
                            String msg = jsonObject.getString("message");
                            if (flag) {
                                mView.ressigningSuccess(msg);
                            } else {

                                mView.ressigningFail(msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        // Request errors show an alert directly instead of going through
                        // ressigningFail.
                        AlertMsgDialog.showDialog(mContext, "改派失败，请检查网络情况，稍后重试。", null);
                    }
                });
    }

    @Override
    public void destroy() {

    }


}
