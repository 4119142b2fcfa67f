/*
 * Service that uploads the driver's location for the current order every 10 seconds from creation
 * until destruction. A Handler reposts sendTask to itself. Each run reads the order id from
 * UserSPManager and the stored driver from UserInfoDao, and skips the upload when either is
 * missing.
 */
package com.dorvozo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.cr.util.StringUtil;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.map.GetGPS;
import com.dorvozo.ui.map.RouteActivity;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 定时上传司机当前订单的位置
 */
public class SendDataService extends Service {
    private static final String TAG = "SendDataService";
    /**
     * The 10 000 ms delay counts from when the previous run started its upload, not from when that
     * upload finished, so a slow upload can overlap the next one.
     */
    private static final long PERIOD = 10 * 1000;

    /**
     * Created while the service is constructed on the main thread, so sendTask and sendLocation
     * run there.
     */
    private Handler handler = new Handler();

    private Runnable sendTask = new Runnable() {
        @Override
        public void run() {
            sendLocation();
            // Reposted after every run, including skipped ones, so the loop keeps going until
            // onDestroy removes it.
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first send runs immediately instead of after a delay.
        handler.post(sendTask);
    }

    private void sendLocation() {
        String orderId = UserSPManager.getVlaueByKey(RouteActivity.ORDER_ID);
        UserInfo info = new UserInfoDao(this).queryUserInfo();
        if (StringUtil.isEmpty(orderId) || info == null) {
            return;
        }
        // The request runs on the io scheduler and its result comes back on the main thread; a new
        // GetGPS is built for each send.
        HttpInquiryManager.insertDriverLocation(orderId, info, new GetGPS(this), "0")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failures are only logged; the next tick tries again with freshly read
                        // order and driver data.
                        Log.e(TAG, "上传位置失败", e);
                    }

                    @Override
                    public void onNext(String s) {
                    }
                });
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing the callback stops the loop; an upload that has already started still runs to
        // its end.
        handler.removeCallbacks(sendTask);
        super.onDestroy();
    }
}
