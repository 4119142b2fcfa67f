/*
 * Shows a full-screen prompt over the lock screen for the first order id queued in
 * MainApplication.orderIdList, loads that order's details from the server and lets the user accept
 * it before a countdown closes the screen. onCreate takes the id off the list, binds a MyHandler
 * to it, wakes and unlocks the device, and initView starts the detail request; a successful reply
 * starts a one-second TIME_COUNT_DOWN loop driven by the static time counter. Accepting calls the
 * accept endpoint and shortens the countdown so the result stays visible briefly. Close buttons,
 * timeout and the accept result all go through removeOrder and setPushFlag, which drop the id,
 * cancel pending handler messages and broadcast a new-order intent before finishing.
 */
package com.dorvozo.ui.main;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.util.DateUtil;
import com.cr.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.MainApplication;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.JpushModel;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.UserUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;

import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 新订单播报
 */

public class OrderNewActivityBak extends BaseActivity implements View.OnClickListener {
    private TextView start_address, end_address;
    private ImageView closeAccept1, closeAccept2, order_image_type;
    private RelativeLayout acceptOrder;
    private ImageView order_continue_stop, order_continue_start;  //播放 播放
    private TextView accept, accept_time, order_day_time, use_patttype, order_use_time, order_money, order_distance;

    private LinearLayout cicle_accpet_order;    //接单层

    /**
     * These constants are Handler message codes compared with msg.what, not durations; the tick
     * period comes from the 1000 ms delay used when posting TIME_COUNT_DOWN.
     */
    private static final int CLOSE_TIME = 400;     //关闭时间
    private static final int SLEEP_TIME = 300;
    private static final int ACCPT_ORDER = 500;
    private static final int TIME_COUNT_DOWN = 210;      //倒计时
    /**
     * Seconds left, static and so shared by every instance; reset to 21 in onCreate and whenever
     * the prompt closes, and set to 6 or 5 once an accept result arrives.
     */
    public static int time = 21;
    private MainApplication appContext;
    /**
     * wl is the partial lock made by acquireWakeLock and dropped in onStop; bright is released
     * only in onDestroy.
     */
    PowerManager.WakeLock wl = null;
    PowerManager.WakeLock bright = null;    //点亮屏幕的锁
    /**
     * kl disables the keyguard in onCreate and unLock in wakeUpAndUnlock; onDestroy re-enables
     * both.
     */
    KeyguardManager.KeyguardLock kl = null, unLock = null;

    private String accept_orderId = ""; //声明订单id
    /**
     * Once true, the countdown closes as soon as time reaches 0 instead of waiting for it to drop
     * below 0.
     */
    private boolean accept_result_flag = false; //接单结果刷新UI
    private MyHandler myHandler = null;
    private String accept_tts = ""; //播报词

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no queued ids there is nothing to show, so the activity closes before any lock,
        // handler or view is set up; onDestroy guards each of them against null for this case.
        if (MainApplication.orderIdList.size() < 1) {
            closeActivity();
            return;
        }
        try {
            if (myHandler != null) {
                myHandler.removeCallbacksAndMessages(null);
                myHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(R.anim.ani_top_get_into,
                R.anim.ani_bottom_sign_out);       //界面呼出离开
        setContentView(R.layout.activity_new_order);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("");
        kl.disableKeyguard(); // 解锁。
        getIntent();
        appContext = (MainApplication) getApplicationContext();
        // remove(0) takes the oldest queued id out of the shared list, so the next instance shows
        // the following id; the handler built next is bound to this id.
        accept_orderId = MainApplication.orderIdList.remove(0);      //移除第一个订单
        time = 21;
        myHandler = new MyHandler(accept_orderId);
        initView();
        judageTime();
        acquireWakeLock();     //获取唤醒锁
        wakeUpAndUnlock(this); //唤醒并解锁
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);       //保持屏幕打开
    }

    @SuppressWarnings("deprecation")
    private void acquireWakeLock() {
        // The null check stops repeated onResume calls from stacking locks; releaseWakeLock sets
        // wl back to null so the next onResume acquires a fresh one.
        if (wl == null) {
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK
                    | PowerManager.ON_AFTER_RELEASE, "dorvozo:PostLocationService");
            wl.acquire();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        acquireWakeLock();
        MobclickAgent.onResume(this);
    }

    @SuppressWarnings("deprecation")
    public void wakeUpAndUnlock(Context context) {
        // 屏锁管理器
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        unLock = km.newKeyguardLock("unLock");
        // 解锁
        unLock.disableKeyguard();
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // 获取电源管理器对象

        bright = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP, "dorvozo:bright");
        // 点亮屏幕
        bright.acquire();
    }


    /**
     * 发送广播
     */
    public boolean setPushFlag() {
        // Always returns false after cancelling the countdown, broadcasting the new-order action
        // and clearing MainApplication.show_push_order, so every caller's !setPushFlag() check
        // ends in finish().
        removeOrder();
        Intent intent = new Intent("android.net.conn.new.order");
        intent.putExtra("newOrder", "跳出新订单");
        sendBroadcast(intent);
        MainApplication.show_push_order = false;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cicle_accpet_order:    //接单
                getAcceptOrder(accept_orderId);
                break;
            // Both close buttons behave alike: drop the order, reset the shared counter for the
            // next prompt, then finish through setPushFlag.
            case R.id.closeAccept1:
                removeOrder();
                time = 21;
                if (!setPushFlag()) {
                    finish();
                }
                break;
            case R.id.closeAccept2:
                removeOrder();
                time = 21;
                if (!setPushFlag()) {
                    finish();
                }
                break;
            // The two images only swap visibility with each other; nothing else changes state
            // here.
            case R.id.order_continue_start:
                order_continue_stop.setVisibility(View.VISIBLE);
                order_continue_start.setVisibility(View.GONE);
                break;
            case R.id.order_continue_stop:
                order_continue_stop.setVisibility(View.GONE);
                order_continue_start.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 初始化界面
     */
    private void initView() {
        closeAccept1 = (ImageView) findViewById(R.id.closeAccept1);
        closeAccept2 = (ImageView) findViewById(R.id.closeAccept2);
        acceptOrder = (RelativeLayout) findViewById(R.id.acceptOrder);
        cicle_accpet_order = (LinearLayout) findViewById(R.id.cicle_accpet_order);
        accept = (TextView) findViewById(R.id.accept);


        order_continue_stop = (ImageView) findViewById(R.id.order_continue_stop);
        order_continue_start = (ImageView) findViewById(R.id.order_continue_start);
        accept_time = (TextView) findViewById(R.id.accept_time);


        closeAccept1.setOnClickListener(this);
        closeAccept2.setOnClickListener(this);
        order_continue_stop.setOnClickListener(this);
        order_continue_start.setOnClickListener(this);
        cicle_accpet_order.setOnClickListener(this);

        order_image_type = (ImageView) findViewById(R.id.order_image_type);
        order_day_time = (TextView) findViewById(R.id.order_day_time);
        use_patttype = (TextView) findViewById(R.id.use_patttype);
        order_use_time = (TextView) findViewById(R.id.order_use_time);
        order_money = (TextView) findViewById(R.id.order_money);
        order_distance = (TextView) findViewById(R.id.order_distance);
        start_address = (TextView) findViewById(R.id.start_address);
        end_address = (TextView) findViewById(R.id.end_address);

        getOrderDetail();    //获取订单详情
    }

    //接单接口
    public void getAcceptOrder(final String orderId) {
        // The request runs on the io scheduler and the reply is handled on the main thread, so the
        // view updates below run on the UI thread.
        HttpInquiryManager.getAcceptOrder(orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String value) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            // getBoolean and getString throw if result or message is missing; the
                            // catch only logs it, so the screen and the running countdown stay as
                            // they were.
                            Boolean result = jsonObject.getBoolean("result");
                            jsonObject.getString("message");

                            if (result) {
                                // With time at 6 and accept_result_flag set, each tick lowers time
                                // by one and the prompt closes on the sixth tick, when time
                                // reaches 0, about six seconds later.
                                time = 6;
                                // The loop is only restarted when the id is still in the shared
                                // list; otherwise the countdown already running continues from the
                                // new value of time.
                                if (MainApplication.orderIdList.contains(orderId)) {
                                    removeOrder();
                                    myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
                                }
                                accept.setText("抢单成功");
                                accept_result_flag = true;
                                cicle_accpet_order.setBackgroundDrawable((getResources().getDrawable(R.drawable.circle_accpet_result)));
                                accept_time.setVisibility(View.GONE);
                            } else {
                                //关闭
                                time = 5;
                                // Pending ticks are cancelled and a new loop starts a second
                                // later, so with time at 5 the prompt closes on the fifth tick.
                                accept_result_flag = true;
                                removeOrder();
                                myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);   //倒计时后关闭
                                accept.setText("订单被抢");
                                cicle_accpet_order.setBackgroundDrawable((getResources().getDrawable(R.drawable.circle_accpet_result)));
                                accept_time.setVisibility(View.GONE);
                            }
                            // Removing both listeners stops further accept requests once a result
                            // is shown.
                            accept.setOnClickListener(null);
                            cicle_accpet_order.setOnClickListener(null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        // Re-issues the same accept request for the same id.
                        getAcceptOrder(orderId);
                    }
                });
    }

    //获取订单详情
    public void getOrderInfo(String orderId) {
        HttpInquiryManager.getOrderDetail(orderId, UserUtil.getLoginUID())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String value) {
                        try {
                            JSONObject jsonObject = new JSONObject(value);
                            Integer flag = jsonObject.getInt("flag");
                            // Only flag 1 fills the screen; any other flag, a parse failure or a
                            // request error closes the activity.
                            if (flag == 1) {

                                // model is static, so the accept listener below reads whichever
                                // order was parsed most recently, across instances.
                                model = gson.fromJson(jsonObject.getString("data"), pushType);
                                String price = model.getPrice();
                                String use_pattype = model.getPatternTypeName() + " 【" + model.getVehicleTypeName() + "】";
                                String weekDay = model.getDayName() + " " + model.getWeek();
                                String dayTime = model.getDayTime();

                                use_patttype.setText(use_pattype);
                                order_use_time.setText(weekDay);
                                order_day_time.setText(dayTime);

                                order_money.setText(price + "元");
                                order_distance.setText(model.getDistance() + "公里");
                                start_address.setText(model.getDuseLocationDetailAddress() + "");
                                end_address.setText(model.getAuseLocationDetailAddress() + "");
                                //火车type2
                                if (model.getUseType() == 2) {
                                    order_image_type.setImageResource(R.mipmap.order_train);
                                }
                                // A zero delay runs the first tick at once: time goes from 21 to
                                // 20 and shows "20s", then one lower each second down to "0s"; the
                                // next tick takes time to -1 and closes the prompt, about 21
                                // seconds after the details loaded.
                                myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 0);
                                accept.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        getAcceptOrder(model.getOrderId());
                                    }
                                });

                            } else {
                                closeActivity();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            closeActivity();
                        }
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        closeActivity();
                        super.onAllError(e);
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        // Re-issues the detail request for the same id.
                        getOrderInfo(orderId);
                    }
                });
    }


    /**
     * 获取订单详情
     */
    private void getOrderDetail() {
        // With an empty id no request is sent, so no countdown ever starts.
        if (StringUtil.isNotEmpty(accept_orderId)) {
            getOrderInfo(accept_orderId);
        }
    }

    /**
     * 移除订单列表中的orderID
     * 移除handler
     */
    public void removeOrder() {
        try {

            // Removes by value, so an id already taken off by remove(0) leaves the list unchanged;
            // clearing every handler message stops the countdown, which is why each close path and
            // onStop call this.
            MainApplication.orderIdList.remove(accept_orderId);
            if (myHandler != null) {
                myHandler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
        }
    }

    //相同的订单号的消息
    public class MyHandler extends Handler {
        private String orderId;

        public MyHandler(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message does nothing unless the handler's id matches the activity's current order
            // id.
            if (!orderId.equalsIgnoreCase(accept_orderId)) {
                return;
            }
            // CLOSE_TIME only cancels pending messages without closing the screen, and SLEEP_TIME
            // only resets the counter without scheduling a tick.
            switch (msg.what) {
                case CLOSE_TIME:     //关闭时间
                    removeOrder();
                    break;
                case SLEEP_TIME:    //重置倒计时
                    time = 21;
                    break;
                case TIME_COUNT_DOWN:
                    time--;
                    // With a result shown the prompt closes at 0; without one, 0s is still
                    // displayed and the close happens one tick later in the last branch.
                    if (accept_result_flag && (time <= 0)) {  //已有接单结果，关闭
                        removeOrder();
                        time = 21;
                        if (!setPushFlag()) {
                            finish();
                        }
                    } else if (time >= 0) {     //正常走时
                        accept_time.setText(time + "s");
                        // Each tick posts the next one, so clearing messages in removeOrder ends
                        // the loop.
                        myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1 * 1000);
                    } else {                         //倒计时结束
                        removeOrder();
                        time = 21;
                        if (!setPushFlag()) {
                            finish();
                        }
                    }
                    break;
            }
        }
    }

    private void judageTime() {
        // If no stamp is stored, or the stored stamp differs from what DateUtil.getTimeYYYYMM
        // returns for now, reassignmentNumber is reset to 0 and the current stamp saved; a
        // matching stamp leaves both values unchanged.
        if (StringUtil.isBlank(UserSPManager.getVlaueByKey("reassignmentTime"))) {
            UserSPManager.saveIntVlaueByKey("reassignmentNumber", 0);
            UserSPManager.saveVlaueByKey("reassignmentTime", DateUtil.getTimeYYYYMM(System.currentTimeMillis()));
        } else {
            if (!DateUtil.getTimeYYYYMM(System.currentTimeMillis()).equals(UserSPManager.getVlaueByKey("reassignmentTime"))) {
                UserSPManager.saveIntVlaueByKey("reassignmentNumber", 0);
                UserSPManager.saveVlaueByKey("reassignmentTime", DateUtil.getTimeYYYYMM(System.currentTimeMillis()));
            }
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onDestroy() {
        removeOrder();
        releaseWakeLock();
        // bright stays null when onCreate returned early, and isHeld avoids releasing a lock
        // twice.
        if (bright != null && bright.isHeld()) {
            bright.release();
        }
        // kl is only set after the early-return check in onCreate, and wakeUpAndUnlock runs later
        // in that same method, so a non-null kl means unLock was set too.
        if (kl != null) {    //恢复锁屏
            kl.reenableKeyguard();
            unLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Leaving the screen cancels the countdown and drops the partial lock; onResume acquires
        // the lock again but nothing restarts the countdown.
        removeOrder();
        releaseWakeLock();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        removeOrder();
        releaseWakeLock();
        super.onBackPressed();
    }

    private void releaseWakeLock() {
        if (wl != null && wl.isHeld()) {
            wl.release();
        }
        wl = null;
    }

    private static JpushModel model;

    /**
     * TypeToken supplies the JpushModel type that Gson uses to parse the data field in
     * getOrderInfo.
     */
    static Type pushType = new TypeToken<JpushModel>() {
    }.getType();

    private static Gson gson = new GsonBuilder()
            .create();

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    /**
     * 统计页面
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the MobclickAgent.onResume call in onResume to mark when the page is left.
        MobclickAgent.onPause(this);
    }
}
