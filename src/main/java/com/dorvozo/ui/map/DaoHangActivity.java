/*
 * Last leg of a trip. It shows the pickup and destination addresses, the straight-line distance
 * and the passenger's phone, and on "到达目的地" it posts status 7 for the order. When the server
 * confirms, it opens the fare screen with the order and finishes itself; otherwise it shows a
 * toast and stays. Its input extras are the ones RouteActivity.startDaoHang writes.
 */
package com.dorvozo.ui.map;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.ui.main.carFare.CarFareActivity;
import com.dorvozo.util.ToastUtil;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 前往目的地：到达目的地（状态7）后进入车费结算
 */
public class DaoHangActivity extends BaseActivity implements View.OnClickListener {
    public static int TAG = 0;

    private CarOrder carOrder;
    private int orderId;

    @Override
    protected void initData() {
        // "orderModel" must hold a Parcelable CarOrder, because initView dereferences it without a
        // null check.
        carOrder = getIntent().getParcelableExtra("orderModel");
        // Read as an int; if the extra is missing, the id is 0.
        orderId = getIntent().getIntExtra("orderId", 0);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route);
        setActivityTitle(R.string.dao_hang_title);
        addBackButton().setOnClickListener(this);
        // The departure point comes from WEIDU/JINGDU and the arrival point from
        // latitude/longitude, the same pairing startDaoHang writes. Any missing coordinate
        // defaults to 0.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.startAddress)).setText("上车地点：" + carOrder.DepartureAddressDetails);
        ((TextView) findViewById(R.id.endAddress)).setText("目的地：" + carOrder.ArrivalAddressDetails);
        ((TextView) findViewById(R.id.distance)).setText(RouteActivity.distanceText(
                intent.getDoubleExtra("WEIDU", 0), intent.getDoubleExtra("JINGDU", 0),
                intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0)));
        TextView customPhone = (TextView) findViewById(R.id.customPhone);
        customPhone.setText("乘客电话：" + carOrder.CustomerMobile);
        customPhone.setOnClickListener(this);
        TextView nextStep = (TextView) findViewById(R.id.nextStep);
        nextStep.setText("到达目的地");
        nextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_left:
                closeActivity();
                break;
            case R.id.customPhone:
                RouteActivity.call(this, carOrder.CustomerMobile);
                break;
            case R.id.nextStep:
                arrive();
                break;
        }
    }

    private void arrive() {
        // The request runs on the IO scheduler and its result is handled on the main thread, where
        // views and activities can be touched. ProgressSubscriber shows "正在提交..." while it runs.
        HttpInquiryManager.upDateStatus(orderId, "7")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在提交...") {
                    @Override
                    public void onNext0(String s) {
                        // Boolean.valueOf is true only for "true", ignoring case. Any other body,
                        // such as "false" or an error text, counts as failure.
                        if (Boolean.valueOf(s)) {
                            Intent intent = new Intent(mContext, CarFareActivity.class);
                            intent.putExtra("orderModel", carOrder);
                            // The id goes on as a String here, although this screen received it as
                            // an int.
                            intent.putExtra("orderId", String.valueOf(orderId));
                            intent.putExtra("flag", "7");
                            // REORDER_TO_FRONT brings an existing fare screen in the task forward
                            // instead of stacking a new one; SINGLE_TOP reuses it when it is
                            // already on top.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                            intentTo(intent);
                            // Finishing keeps back navigation from returning to a trip that is
                            // already marked arrived.
                            finish();
                        } else {
                            ToastUtil.show(mContext, "状态更改失败");
                        }
                    }
                });
    }
}
