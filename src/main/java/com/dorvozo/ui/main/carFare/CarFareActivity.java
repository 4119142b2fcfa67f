/*
 * Shows the settlement details of a trip whose CarOrder arrives in the intent as "orderModel". A
 * "flag" extra chooses the title and the payment-state text. initData reads the extras and creates
 * the presenter and GetGPS. initView binds the views and calls inflaterView, which reads carOrder,
 * so initData must run before initView or every label stays at its layout default. The confirm
 * button opens the order list.
 */
package com.dorvozo.ui.main.carFare;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cr.util.StringUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.common.Messages;
import com.dorvozo.model.CarOrder;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.ui.map.GetGPS;
import com.dorvozo.util.UIUtils;
import com.umeng.analytics.MobclickAgent;

/**
 * 车费结算界面
 */

public class CarFareActivity extends BaseActivity implements View.OnClickListener, CarFareContract.View {
    private CarOrder carOrder;
    private Gson gson = new GsonBuilder().create();
    private TextView careState, routeMoney, intentNumber, downAddress, upAddress, whatTime, airPlane, name, completeService;
    private ImageView jieOrSong;
    private String flag;


    private GetGPS getGPS;

    private CarFareContract.Presenter mPressenter;

    @Override
    protected void initData() {
        // The presenter receives this activity both as its view and, through a cast, as its
        // Context.
        mPressenter = new CarFarePressenter(this);
        // Null when the extra is absent; inflaterView then skips all filling.
        carOrder = this.getIntent().getParcelableExtra("orderModel");
        flag = this.getIntent().getStringExtra("flag");
        getGPS = new GetGPS(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_car_fare);
        addBackButton().setOnClickListener(this);
        //知道了，确定：
        completeService = (TextView) findViewById(R.id.completeService);
        name = (TextView) findViewById(R.id.name);

        //飞机信息：
        airPlane = (TextView) findViewById(R.id.airPlane);
        //时间：
        whatTime = (TextView) findViewById(R.id.whatTime);
        //上游地点
        upAddress = (TextView) findViewById(R.id.upAddress);
        //地点
        downAddress = (TextView) findViewById(R.id.downAddress);
        //行程订单
        intentNumber = (TextView) findViewById(R.id.intentNumber);
        //路程结算：
        routeMoney = (TextView) findViewById(R.id.routeMoney);
        //支付状态：
        careState = (TextView) findViewById(R.id.careState);
        //接：
        jieOrSong = (ImageView) findViewById(R.id.jieOrSong);
        findViewById(R.id.completeService).setOnClickListener(this);

        inflaterView();
    }

    /**
     * 填充数据：
     */
    private void inflaterView() {
        if (carOrder != null) {
            // Airport and station pickups share the connect_2 icon and both send types share song;
            // any other TripType leaves the layout's default image.
            if (CarOrder.TRIP_TYPE_AirportPickup.equals(carOrder.TripType)) {
                jieOrSong.setImageResource(R.mipmap.connect_2);
            } else if (CarOrder.TRIP_TYPE_StationPickup.equals(carOrder.TripType)) {
                jieOrSong.setImageResource(R.mipmap.connect_2);
            } else if (CarOrder.TRIP_TYPE_AirportSend.equals(carOrder.TripType)) {
                jieOrSong.setImageResource(R.mipmap.song);
            } else if (CarOrder.TRIP_TYPE_StationSend.equals(carOrder.TripType)) {
                jieOrSong.setImageResource(R.mipmap.song);
            }
            name.setText(carOrder.CustomerName);
            if (StringUtil.isNotBlank(carOrder.FlightNo)) {
                //航班号 / 抵达时间
                airPlane.setText(carOrder.FlightNo + " / " + UIUtils.getHour(carOrder.ReserveTime) + "抵达");
            } else {
                airPlane.setText(Messages.NO_PLANE_INFO);
            }
            whatTime.setText(UIUtils.getTime(carOrder.ReserveTime));
            upAddress.setText(carOrder.ArrivalAddressDetails);
            downAddress.setText(carOrder.DepartureAddressDetails);
            intentNumber.setText("订单编号：" + carOrder.CarOrderId);
            routeMoney.setText("¥" + carOrder.DriverPrice);
            // "8" marks a cancelled trip: the price set above is replaced by placeholder bars and
            // the cancel reason is shown. "7" marks a paid trip. Any other flag keeps the price
            // set above and sets no title here.
            if ("8".equals(flag)) {
                setActivityTitle(R.string.order_cancle);
                routeMoney.setText("▁ ▁");
                careState.setText("订单已取消（乘客取消该行程）");
            } else if ("7".equals(flag)) {
                routeMoney.setText("¥" + carOrder.DriverPrice);
                careState.setText("支付状态：已支付");
                setActivityTitle(R.string.fare_settlement);
            }
            // Set for every order, whatever the flag.
            completeService.setText("知道了");
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key goes through closeActivity instead of the default finish.
        closeActivity();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_activity_left:
                finish();
                break;
            case R.id.completeService:
                // Opens the order list without finishing this screen.
                openActivity(IndentActivity.class);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
