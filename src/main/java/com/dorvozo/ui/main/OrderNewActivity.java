/*
 * Shows a full-screen offer for an incoming order that wakes and unlocks the device, counts down
 * while the driver may grab the order, and closes itself on timeout or shortly after a grab
 * result. onCreate takes the first id from the shared MainApplication.orderIdList, resets the
 * static countdown to 21 and builds a MyHandler bound to that id. initView then fetches the order
 * detail over HTTP; only a response with flag 1 fills the views and starts the once-a-second
 * TIME_COUNT_DOWN messages. A grab result shortens the remaining time to 6 or 5 and blocks further
 * taps. Wake and keyguard locks are released in onStop, onBackPressed and onDestroy.
 */
package com.dorvozo.ui.main;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.content.Context;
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

public class OrderNewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Partial wake lock that keeps the CPU running while the offer is up. acquireWakeLock takes it
     * lazily, and releaseWakeLock nulls it so onResume can take a fresh one.
     */
    PowerManager.WakeLock wakeLock = null;
    /**
     * Taken in wakeUpAndUnlock with ACQUIRE_CAUSES_WAKEUP and released only in onDestroy, and only
     * if it is still held.
     */
    PowerManager.WakeLock bright = null;    //点亮屏幕的锁
    /**
     * kl is created in onCreate and keyguardLock in wakeUpAndUnlock. Both disable the keyguard,
     * and onDestroy re-enables both.
     */
    KeyguardManager.KeyguardLock kl = null, keyguardLock = null;
    private ImageView closeAccept1, closeAccept2;
    private ImageView order_continue_start;
    private ImageView order_continue_stop;
    private ImageView order_image_type;
    private TextView accept_time;
    private TextView order_day_time;
    private TextView use_patttype;
    private TextView order_use_time;
    private TextView order_money;
    private TextView order_distance;
    private TextView start_address;
    private TextView end_address;
    private TextView accept;
    private LinearLayout cicle_accpet_order;
    private RelativeLayout acceptOrder;
    /**
     * "what" codes for messages to MyHandler: TIME_COUNT_DOWN drives the per-second countdown, and
     * SLEEP_TIME only resets the counter.
     */
    private final static int TIME_COUNT_DOWN = 210;
    private final static int ACCPT_ORDER = 500;
    private final static int CLOSE_TIME = 400;
    private final static int SLEEP_TIME = 300;
    private MainApplication appContext;
    private String accept_orderId = "";
    /**
     * Seconds left on the offer, static and so shared by every instance. It is reset to 21 on each
     * entry and exit, and each tick decrements before display, so the label starts at "20s".
     */
    public static int time = 21;
    /**
     * Last parsed order detail, replaced on each successful detail response; the accept label's
     * listener reads its order id.
     */
    private static JpushModel model;
    private static Gson gson = new GsonBuilder().create();
    /**
     * The TypeToken captures JpushModel as a reflective Type so gson.fromJson can build the model
     * from the "data" string.
     */
    static Type pushType = new TypeToken<JpushModel>() {
    }.getType();
    /**
     * Set once a grab response arrives, whether won or lost. It makes the handler close the screen
     * when time reaches 0 instead of waiting for it to go negative.
     */
    private boolean accept_result_flag = false;
    private MyHandler myHandler = null;
    private String accept_tts = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            if (myHandler != null) {
                myHandler.removeCallbacksAndMessages(null);
                myHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        overridePendingTransition(R.anim.ani_top_get_into, R.anim.ani_bottom_sign_out);
        setContentView(R.layout.activity_new_order);
        // Together with the disabled keyguard, these flags let the offer appear over the lock
        // screen and switch the display on.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        kl = km.newKeyguardLock("");
        kl.disableKeyguard();
        appContext = (MainApplication) getApplicationContext();
        // Removes the head of the shared queue, so each offer screen uses up one order id. An
        // empty list makes this throw IndexOutOfBoundsException.
        accept_orderId = MainApplication.orderIdList.remove(0);
        time = 21;
        // The handler keeps this id and ignores messages once accept_orderId holds a different
        // one.
        myHandler = new MyHandler(accept_orderId);
        initView();
        judageTime();
        acquireWakeLock();
        wakeUpAndUnlock(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }


    @SuppressLint("InvalidWakeLockTag")
    private void acquireWakeLock() {
        // The null check makes the calls from onCreate and onResume take at most one lock.
        if (null == wakeLock) {
            PowerManager pm = (PowerManager) this.getSystemService(Context.POWER_SERVICE);
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "dorvozo" + ":PostLocationService");
            if (null != wakeLock) {
                wakeLock.acquire();
            }
        }
    }

    private void releaseWakeLock() {
        // Exceptions from release are swallowed, so the several lifecycle callbacks that call this
        // cannot crash on a lock that is no longer held.
        try {
            if (null != wakeLock) {
                wakeLock.release();
                wakeLock = null;
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Takes the partial lock back after onStop released it, once the screen is in the
        // foreground again.
        acquireWakeLock();
        MobclickAgent.onResume(this);
    }

    //点亮屏幕并解锁
    @SuppressLint("InvalidWakeLockTag")
    public void wakeUpAndUnlock(Context context) {
        //解锁
        KeyguardManager km = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Separate from kl in onCreate; both are re-enabled in onDestroy.
        keyguardLock = km.newKeyguardLock("unLock");
        keyguardLock.disableKeyguard();
        //获取电源管理器对象
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        //获取PowerManager.WakeLock对象,后面的参数|表示同时传入两个值,最后的是LogCat里用的Tag
        bright = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP | PowerManager.SCREEN_DIM_WAKE_LOCK, "dorvozo" + ":bright");
        //点亮屏幕
        bright.acquire();
    }

    @Override
    public void onClick(View v) {
        // Both close icons reset the shared countdown to 21 before finishing, so the next offer
        // starts from a full count. The continue start/stop icons only swap visibility with each
        // other.
        switch (v.getId()) {
            case R.id.closeAccept1:
                time = 21;
                finish();
                break;
            case R.id.closeAccept2:
                time = 21;
                finish();
                break;
            case R.id.order_continue_stop:
                order_continue_stop.setVisibility(View.GONE);
                order_continue_start.setVisibility(View.VISIBLE);
                break;
            case R.id.order_continue_start:
                order_continue_stop.setVisibility(View.VISIBLE);
                order_continue_start.setVisibility(View.GONE);
                break;
            case R.id.cicle_accpet_order:
                getAcceptOrder(accept_orderId);
                break;
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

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
        // The detail request comes last, after every view is bound, because its response handler
        // writes into them.
        getOrderDetail();
    }

    /**
     * 抢单
     *
     * @param orderId
     */
    public void getAcceptOrder(String orderId) {
        // The request runs on the io scheduler and its result is delivered on the main thread, so
        // onNext0 can update views.
        HttpInquiryManager.getAcceptOrder(orderId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
            @Override
            public void onNext0(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // A response without a boolean "result" throws JSONException. It is caught
                    // below, so the screen stays unchanged and can still be tapped.
                    Boolean result = jsonObject.getBoolean("result");
                    jsonObject.getString("message");
                    if (result) {//判断是否是够抢到订单,抢到订单结束时间
                        // A won grab sets 6 and a lost one sets 5. Because accept_result_flag is
                        // now true, the handler finishes when time reaches 0. From 6, the ticks go
                        // 5, 4, 3, 2, 1, 0 and then close, about six seconds later. The countdown
                        // label is hidden during this.
                        time = 6;
                        accept.setText("抢单成功");
                        accept_result_flag = true;
                        cicle_accpet_order.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.circle_accpet_result));
                        accept_time.setVisibility(View.GONE);
                    } else {
                        time = 5;
                        accept_result_flag = true;
                        accept.setText("订单被抢");
                        cicle_accpet_order.setBackgroundDrawable(getResources().getDrawable(
                                R.drawable.circle_accpet_result));
                        accept_time.setVisibility(View.GONE);
                    }

                    //取消按钮点击事件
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
                // When the subscriber reports onSuccessToken, the same grab request is sent again
                // for the same id.
                getAcceptOrder(orderId);
            }
        });
    }

    /**
     * Fetches the order detail for the logged-in user. A flag other than 1, a parse error or a
     * network error closes the screen, so the offer never shows without details.
     */
    public void getOrderInfo(String orderId) {
        HttpInquiryManager.getOrderDetail(orderId, UserUtil.getLoginUID()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
            @Override
            public void onNext0(String s) {
                try {
                    JSONObject json = new JSONObject(s);
                    int flag = json.getInt("flag");
                    if (flag == 1) {
                        String data = json.getString("data");
                        model = gson.fromJson(data, pushType);
                        String price = model.getPrice();
                        // For example, pattern "A" and vehicle "B" give the text "A 【B】".
                        String patttypeName = model.getPatternTypeName() + " 【" + model.getVehicleTypeName() + "】";
                        String day = model.getDayName() + " " +model.getWeek();
                        // This local variable shadows the static countdown field and holds only
                        // the day-time text.
                        String time = model.getDayTime();
                        use_patttype.setText(patttypeName);
                        order_use_time.setText(day);
                        order_day_time.setText(time);
                        order_money.setText(price + "元");
                        order_distance.setText(model.getDistance() + "公里");
                        start_address.setText("" + model.getDuseLocationDetailAddress());
                        end_address.setText("" + model.getAuseLocationDetailAddress());
                        // Use type 2 switches to the train icon; any other value keeps the
                        // layout's default image.
                        if (model.getUseType() == 2) {
                            order_image_type.setImageResource(R.mipmap.order_train);
                        }
                        // The countdown starts only after the details are shown, and the zero
                        // delay makes the first tick immediate.
                        myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 0);
                        // A tap on the label grabs using the parsed model's id, while a tap on the
                        // circle uses accept_orderId.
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
                getOrderInfo(orderId);
            }
        });
    }

    private void getOrderDetail() {
        // With an empty id no request is made, so no countdown starts and the screen stays until
        // it is closed by hand.
        if (StringUtil.isNotEmpty(accept_orderId)) {
            getOrderInfo(accept_orderId);
        }
    }

    /**
     * Created in onCreate, so it runs on the main thread's looper and can update the countdown
     * label directly. Each TIME_COUNT_DOWN message schedules the next one.
     */
    public class MyHandler extends Handler {

        private String orderId;

        public MyHandler(String orderId) {
            this.orderId = orderId;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Drops messages whose handler id no longer matches the order this screen is showing.
            if (!orderId.equalsIgnoreCase(accept_orderId)) {
                return;
            }
            switch (msg.what) {
                case TIME_COUNT_DOWN:
                    --time;
                    // Without a grab result, the label counts 20 down to 0, and the next tick
                    // takes time to -1 and finishes. With a result, the screen finishes as soon as
                    // time reaches 0.
                    if (accept_result_flag && time <= 0) {//重置定时器时间，关闭
                        time = 21;
                        finish();
                    } else {
                        if (time >= 0) {
                            accept_time.setText(time + "s");
                            myHandler.sendEmptyMessageDelayed(TIME_COUNT_DOWN, 1000);
                        } else {
                            time = 21;
                            finish();
                        }
                    }
                    break;

                case SLEEP_TIME:
                    // Resets the shared counter to 21 without touching the view or scheduling
                    // another tick.
                    time = 21;
                    break;
            }
        }
    }

    /**
     * Keeps a monthly reassignment counter in user preferences. When no reassignmentTime is
     * stored, or the stored value differs from DateUtil.getTimeYYYYMM for now, reassignmentNumber
     * is set to 0 and the current value is saved.
     */
    private void judageTime() {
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
    protected void onDestroy() {
        releaseWakeLock();
        // bright is released nowhere else, so its isHeld check stops a double release.
        if (bright != null && bright.isHeld()) {
            bright.release();
        }
        // kl is set in onCreate before wakeUpAndUnlock creates keyguardLock, so both are non-null
        // whenever this branch runs.
        if (kl != null) {    //恢复锁屏
            kl.reenableKeyguard();
            keyguardLock.reenableKeyguard();
        }
        super.onDestroy();
    }

    @Override
    protected void onStop() {
        // Only the partial lock is dropped here; the screen lock and the disabled keyguard last
        // until onDestroy.
        releaseWakeLock();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        releaseWakeLock();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
