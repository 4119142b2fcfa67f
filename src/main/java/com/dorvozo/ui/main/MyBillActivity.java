/*
 * Shows the driver's income records. On startup it requests them for the logged-in user, parses
 * the list from the answer's data field, and fills a summary line and a simple text list. The
 * request runs on an io thread and its answer is handled on the main thread under a progress
 * dialog. A flag of false shows nothing, and a JSON error shows a server-error toast. The back
 * button is the only click handled.
 */
package com.dorvozo.ui.main;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的账单：司机的收入记录
 */
public class MyBillActivity extends BaseActivity implements View.OnClickListener {
    private TextView billTotal;
    private ListView billList;
    /**
     * Maps the data array onto CarOrder objects by field name.
     */
    private Gson gson = new GsonBuilder().create();

    @Override
    protected void initData() {

    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_bill);
        setActivityTitle(R.string.my_bill_title);
        addBackButton().setOnClickListener(this);
        billTotal = (TextView) findViewById(R.id.billTotal);
        billList = (ListView) findViewById(R.id.billList);
        // Loads only after both views are found, since showBill writes into them.
        getData();
    }

    private void getData() {
        HttpInquiryManager.getIncome(UserUtil.getLoginUID(), "0").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String s) {
                        try {
                            JSONObject object = new JSONObject(s);
                            // getBoolean throws JSONException when flag is missing or not a
                            // boolean, and that lands in the catch below.
                            if (object.getBoolean("flag")) {
                                List<CarOrder> orders = gson.fromJson(object.getJSONArray("data").toString(),
                                        new TypeToken<List<CarOrder>>() {
                                        }.getType());
                                showBill(orders);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            com.dorvozo.util.ToastUtil.showShort(mContext, getString(R.string.error_server));
                        }
                    }
                });
    }

    private void showBill(List<CarOrder> orders) {
        // Summed as a double: for example, 120.5 and 80 give 200.5, which becomes the string
        // "200.5" before getPrice formats it.
        double total = 0;
        List<String> items = new ArrayList<>();
        for (CarOrder order : orders) {
            total += order.DriverPrice;
            // Each row has three lines: end time and order number, departure to arrival, and that
            // order's income.
            items.add(UIUtils.getTime(order.ServiceEndTime) + "  订单编号：" + order.CarOrderId
                    + "\n" + order.DepartureAddress + " → " + order.ArrivalAddress
                    + "\n收入：¥" + UIUtils.getPrice(order.DriverPrice + ""));
        }
        // An empty list still yields a header: 共0笔 with getPrice given "0.0".
        billTotal.setText("共" + orders.size() + "笔，合计收入：¥" + UIUtils.getPrice(total + ""));
        // A new adapter replaces the old one, so the list shows only the latest load.
        billList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, items));
    }

    @Override
    public void onClick(View v) {
        // Only the back button is registered with this listener.
        if (v.getId() == R.id.img_activity_left) {
            closeActivity();
        }
    }
}
