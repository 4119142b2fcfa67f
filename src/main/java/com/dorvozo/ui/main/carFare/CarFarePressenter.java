/*
 * Implements the car-fare presenter. insertDriverLocation wraps
 * HttpInquiryManager.insertDriverLocation in an Rx chain that runs the request on the io scheduler
 * and delivers results on the main thread through a ProgressSubscriber. The response is discarded
 * and errors get only the base subscriber's handling.
 */
package com.dorvozo.ui.main.carFare;

import android.content.Context;

import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.ui.map.GetGPS;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CarFarePressenter implements CarFareContract.Presenter {
    private CarFareContract.View mView;
    private Context mContext;

    public CarFarePressenter(CarFareContract.View view) {
        // The cast requires the view to be a Context, as CarFareActivity is; any other View
        // implementation would throw ClassCastException here.
        this.mContext = (Context) view;
        this.mView = view;
    }

    @Override
    public void destroy() {

    }

    @Override
    public void insertDriverLocation(String orderId, UserInfo info, GetGPS getGps, String locationStatus) {
        HttpInquiryManager.insertDriverLocation(orderId, info, getGps, locationStatus).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>(mContext, "") {
            @Override
            public void onNext0(String s) {
            }

            @Override
            protected void onAllError(Throwable throwable) {
                super.onAllError(throwable);
            }

            @Override
            public void onSuccessToken() {
                super.onSuccessToken();
            }
        });
    }
}
