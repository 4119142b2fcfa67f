/*
 * Trip screen before the destination leg. It shows addresses, the straight-line distance and the
 * passenger's phone, and its single button moves the order through two server states. The static
 * TAG picks the step. At 0 the button posts status 5, and on success TAG becomes 1 and the label
 * changes. At 1 it posts status 6, and on success it opens DaoHangActivity and finishes. It also
 * holds distanceText and call, which DaoHangActivity reuses.
 */
package com.dorvozo.ui.map;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.ToastUtil;

import java.util.Locale;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 前往上车点：到达上车点（状态5）、乘客已上车（状态6）后进入导航
 */
public class RouteActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys that callers use to start this screen; the four coordinate keys carry
     * numbers as Strings.
     */
    public static final String START_JING_DU = "start_jing_du";
    public static final String START_WEI_DU = "start_wei_du";
    public static final String END_JING_DU = "end_jing_du";
    public static final String END_WEI_DU = "end_wei_du";
    public static final String ORDER_ID = "order_id";
    public static final String SYART_ADRESS = "syart_adress";
    public static final String END_ADRESS = "end_adress";
    public static final String CUSTOM_PHONE = "custom_phone";
    //0：前往上车点，1：已到达上车点
    public static int TAG = 0;

    private CarOrder carOrder;
    private int orderId;
    private String phone;
    private TextView nextStep;

    @Override
    protected void initData() {
        // Read under "orderMode". The CarOrder here is used only by startDaoHang.
        carOrder = getIntent().getParcelableExtra("orderMode");
        orderId = getIntent().getIntExtra(ORDER_ID, 0);
        phone = getIntent().getStringExtra(CUSTOM_PHONE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_route);
        setActivityTitle(R.string.route_title);
        addBackButton().setOnClickListener(this);
        // Callers must pass all four coordinate extras as numeric strings. A missing one gives
        // null, and Double.parseDouble then throws; START_WEI_DU and END_WEI_DU go in as the
        // latitude arguments.
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.startAddress)).setText("上车地点：" + intent.getStringExtra(SYART_ADRESS));
        ((TextView) findViewById(R.id.endAddress)).setText("目的地：" + intent.getStringExtra(END_ADRESS));
        ((TextView) findViewById(R.id.distance)).setText(distanceText(
                Double.parseDouble(intent.getStringExtra(START_WEI_DU)), Double.parseDouble(intent.getStringExtra(START_JING_DU)),
                Double.parseDouble(intent.getStringExtra(END_WEI_DU)), Double.parseDouble(intent.getStringExtra(END_JING_DU))));
        TextView customPhone = (TextView) findViewById(R.id.customPhone);
        customPhone.setText("乘客电话：" + phone);
        customPhone.setOnClickListener(this);
        nextStep = (TextView) findViewById(R.id.nextStep);
        // The label follows TAG, so a reopened screen resumes at the right step.
        nextStep.setText(TAG == 0 ? "到达上车点" : "乘客已上车");
        nextStep.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_left:
                closeActivity();
                break;
            case R.id.customPhone:
                call(this, phone);
                break;
            case R.id.nextStep:
                updateStatus(TAG == 0 ? "5" : "6");
                break;
        }
    }

    /**
     * state is final because the anonymous subscriber reads it when the reply comes back.
     */
    private void updateStatus(final String state) {
        HttpInquiryManager.upDateStatus(orderId, state)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(mContext, "正在提交...") {
                    @Override
                    public void onNext0(String s) {
                        // A body other than "true" (in any case) leaves TAG and the label
                        // unchanged, so the same step can be retried.
                        if (!Boolean.valueOf(s)) {
                            ToastUtil.show(mContext, "状态更改失败");
                        } else if ("5".equals(state)) {
                            TAG = 1;
                            nextStep.setText("乘客已上车");
                        } else {
                            startDaoHang();
                        }
                    }
                });
    }

    /**
     * Departure coordinates go under WEIDU/JINGDU and arrival coordinates under
     * latitude/longitude; DaoHangActivity reads them in that order for its distance text.
     */
    private void startDaoHang() {
        Intent intent = new Intent(this, DaoHangActivity.class);
        intent.putExtra("distance", String.valueOf(carOrder.Distance));
        intent.putExtra("orderId", orderId);
        intent.putExtra("WEIDU", carOrder.DepartureLatitude);
        intent.putExtra("JINGDU", carOrder.DepartureLongitude);
        intent.putExtra("longitude", carOrder.ArrivalLongitude);
        intent.putExtra("latitude", carOrder.ArrivalLatitude);
        intent.putExtra("orderModel", carOrder);
        intentTo(intent);
        // Finishing keeps back navigation from returning to the pickup step.
        finish();
    }

    /**
     * 两点直线距离（公里）
     */
    static String distanceText(double lat1, double lng1, double lat2, double lng2) {
        // Haversine formula on a sphere of mean radius 6371 km, with inputs in degrees. Example:
        // two points 0.1° of latitude apart at the same longitude give a ≈ 7.6e-7 and c ≈ 0.001745
        // rad, about 11.1 km, shown as "全程直线距离约11.1公里".
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        // Locale.CHINA fixes the decimal separator as "." whatever the device locale.
        return String.format(Locale.CHINA, "全程直线距离约%.1f公里", km);
    }

    static void call(Context context, String phone) {
        // ACTION_CALL dials at once instead of opening the dialer. It needs the CALL_PHONE
        // permission, or startActivity throws a SecurityException.
        context.startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone)));
    }
}
