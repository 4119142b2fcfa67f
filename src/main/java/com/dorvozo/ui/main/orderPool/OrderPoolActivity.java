/*
 * Shows drivers the pool of open car orders and lets them accept one, with OrderPoolPressenter
 * doing the network work. initData registers a broadcast receiver and builds the presenter, so it
 * must run before onResume asks for the pool. Results come back through the contract's View
 * methods: onSuccess parses the JSON list and installs a fresh adapter, while onFail shows a
 * toast, and both stop the list's refresh indicators. Pull-down refresh reloads after a 1.5 s
 * delay. Each broadcast opens a dialog whose confirm button asks the list to refresh.
 */
package com.dorvozo.ui.main.orderPool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.MainApplication;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.dialog.HuiDialog;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.DialogUtil;
import com.dorvozo.util.ToastUtil;
import com.dorvozo.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class：OrderPoolActivity
 */
public class OrderPoolActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, XListView.IXListViewListener, OrderPoolContract.View {

    /**
     * Holds the list parsed by the latest onSuccess, and is null until the first successful load.
     */
    List<CarOrder> _carOrder;
    Gson gson = new GsonBuilder().create();
    private MainApplication appContext;
    private Handler myHandler = new Handler();
    /**
     * Each run of the delayed refresh increments mRefreshIndex and copies it into mIndex.
     */
    private int mIndex = 0;
    private int mRefreshIndex = 0;


    private XListView orderPool_list;
    private ResultReceiver receiver; //广播接收者
    private OrderPoolContract.Presenter mPressenter;

    @Override
    protected void initData() {
        registerReceiver();
        appContext = (MainApplication) getApplicationContext();
        MainApplication.show_push_order = true;
        // Keeps the screen on while this activity is in front, so the pool stays visible.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter takes this activity as both its Context and its View.
        mPressenter = new OrderPoolPressenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_order_pool);
        setActivityTitle(R.string.order_pool);
        View view = addBackButton();
        view.setOnClickListener(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops any pending 1.5 s refresh runnable so that it cannot call the presenter after the
        // activity is gone.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
        unregisterReceiver();
    }

    private void initView() {
        orderPool_list = (XListView) findViewById(R.id.orderPool_list);
        orderPool_list.setPullRefreshEnable(true);
        // Pull-up load-more is off, and onLoadMore does nothing, so only pull-down refresh
        // reloads.
        orderPool_list.setPullLoadEnable(false);
        orderPool_list.setAutoLoadEnable(true);
        orderPool_list.setXListViewListener(this);
        orderPool_list.setRefreshTime(getTime());
    }

    private String getTime() {
        // Formats the current time as month-day hour:minute for the list's last-refreshed label.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the pool each time the activity comes to the foreground, including the first
        // start.
        mPressenter.getOrderPool();
        MobclickAgent.onResume(this);
    }


    @Override
    public void onRefresh() {
        // Waits 1.5 seconds before requesting, which keeps the pull-down indicator showing; onLoad
        // stops it once the presenter answers.
        myHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIndex = ++mRefreshIndex;
                if (_carOrder != null) {
                    // Empties the old list in place; the current adapter holds its own copy, so
                    // the visible rows stay until onSuccess installs a new adapter.
                    _carOrder.clear();
                }
                mPressenter.getOrderPool();// 调用刷新接口
            }
        }, 1500);
    }


    /**
     * Runs after every response, success or failure, to end both list animations and stamp the
     * refresh time.
     */
    private void onLoad() {
        orderPool_list.stopRefresh();
        orderPool_list.stopLoadMore();
        orderPool_list.setRefreshTime(getTime());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
    }

    @Override
    public void onSuccess(String result) {
        // The anonymous TypeToken subclass captures the generic type List<CarOrder>, so Gson can
        // build a typed list from a JSON array.
        Type type = new TypeToken<List<CarOrder>>() {
        }.getType();

        _carOrder = gson.fromJson(result, type);

        // A new adapter is built on each load, and it gets the presenter so that its accept
        // buttons can start the accept request.
        orderPool_list.setAdapter(new OrderPoolAdapter(mContext, _carOrder, mPressenter));
        onLoad();

    }

    @Override
    public void onFail() {
        // The presenter also calls this when an accept request fails, so that case shows the same
        // toast.
        ToastUtil.showShort(this, getString(R.string.error_orders));
        onLoad();
    }

    @Override
    public void acceptSuccOrFail(String result) {
        // Expects a JSON object with a boolean "result" and a string "message"; a missing key or
        // bad JSON throws JSONException, which is only printed, and no toast appears.
        try {
            JSONObject jsonObject = new JSONObject(result);
            Boolean res = jsonObject.getBoolean("result");
            String message = jsonObject.getString("message");
            // On success it shows an "order accepted" toast and reloads the pool; otherwise it
            // shows the server's message.
            if (res == true) {
                com.cr.util.ToastUtil.shortShow("接单成功");
                mPressenter.getOrderPool();
            } else {
                com.cr.util.ToastUtil.shortShow(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onLoadMore() {
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener, under the id img_activity_left.
        switch (v.getId()) {
            case R.id.img_activity_left:
                // 返回上一页
                closeActivity();
                break;
        }
    }

    /**
     * 动态注册广播接收者
     */
    private void registerReceiver() {
        // The receiver lives between initData and onDestroy and handles only intents with this
        // action and the default category.
        IntentFilter intentFilter = new IntentFilter("eintent.action.RECEIVE_MESSAGE");
        intentFilter.addCategory(Intent.CATEGORY_DEFAULT);
        receiver = new ResultReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private void unregisterReceiver() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


    /**
     * 广播接收者
     */
    public class ResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            Log.d("MessageReceiver", intent.getStringExtra("result"));
            // Each broadcast opens a dialog that asks the list to auto-refresh when confirmed,
            // then closes.
            final HuiDialog dialog = DialogUtil.getDialog(OrderPoolActivity.this);
            dialog.setContent(R.string.my_info_orders).setPositiveButton(R.string.confirm, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    orderPool_list.autoRefresh();
                    dialog.dismiss();
                }
            });
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with the analytics onResume call so that the time on this screen is recorded.
        MobclickAgent.onPause(this);
    }
}
