/*
 * Polls the order pool every 15 seconds while the service runs and announces each order id once.
 * pollTask fetches the pool and reposts itself on the main-thread handler, so polling continues
 * whether a request succeeds or fails. Each request runs on an io thread and its answer is parsed
 * on the main thread. Ids not yet in noticedIds are added to MainApplication.orderIdList,
 * broadcast, and shown in the new-order screen. onDestroy stops the loop and the latest request.
 */
package com.dorvozo.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.MainApplication;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.ui.main.OrderNewActivityBak;

import java.lang.reflect.Type;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 轮询抢单池，新订单播报
 */
public class NotifyService extends Service {
    private static final String TAG = "NotifyService";
    /**
     * 15,000 ms between poll starts, counted from when each request is sent, not from when it is
     * answered.
     */
    private static final long PERIOD = 15 * 1000;

    private Gson gson = new GsonBuilder().create();
    /**
     * Built on the thread that creates the service, which is the main thread, so pollTask runs
     * there.
     */
    private Handler handler = new Handler();
    // 已播报过的订单（新订单界面打开时会从 orderIdList 中取走）
    private Set<String> noticedIds = new HashSet<>();
    /**
     * Refers only to the latest request; each poll replaces it.
     */
    private Subscription subscription;

    private Runnable pollTask = new Runnable() {
        @Override
        public void run() {
            getOrderPool();
            handler.postDelayed(this, PERIOD);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        // The first poll runs at once; later polls follow from pollTask reposting itself.
        handler.post(pollTask);
    }

    private void getOrderPool() {
        subscription = HttpInquiryManager.getOrderPool()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e(TAG, "获取抢单列表失败", e);
                    }

                    @Override
                    public void onNext(String result) {
                        Type type = new TypeToken<List<CarOrder>>() {
                        }.getType();
                        List<CarOrder> orders = gson.fromJson(result, type);
                        for (CarOrder order : orders) {
                            String orderId = String.valueOf(order.CarOrderId);
                            // add returns false for an id seen before, so each id is announced at
                            // most once while this instance lives.
                            if (noticedIds.add(orderId)) {
                                newOrder(orderId);
                            }
                        }
                    }
                });
    }

    private void newOrder(String orderId) {
        MainApplication.orderIdList.add(orderId);
        // The broadcast carries the order id under the extra result, for any registered receiver.
        Intent broadcast = new Intent("eintent.action.RECEIVE_MESSAGE");
        broadcast.putExtra("result", orderId);
        sendBroadcast(broadcast);
        Intent intent = new Intent(this, OrderNewActivityBak.class);
        // Needed to start an activity from a service context, which has no task of its own.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns no binder, so the service can only be started, not bound.
        return null;
    }

    @Override
    public void onDestroy() {
        // Removing pending posts first keeps a new poll from starting during teardown.
        handler.removeCallbacks(pollTask);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        super.onDestroy();
    }
}
