/*
 * Binds each CarOrder to a row that shows the trip type label and icon, the car class, the
 * addresses, the distance and duration, the reservation date, the price and an accept button. The
 * constructor copies the given list, so later changes to the caller's list do not reach the rows.
 * Tapping accept opens a confirm dialog, and on confirm OrderReceive passes the order id to the
 * presenter's getAcceptOrder, whose reply returns to the activity. Rows are recycled through a
 * ViewHolderOther kept in each row view's tag.
 */
package com.dorvozo.ui.main.orderPool;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cr.util.DateUtil;
import com.cr.widget.ConfirmMsgDialog;
import com.dorvozo.R;
import com.dorvozo.model.CarOrder;
import com.dorvozo.util.UIUtils;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Class：OrderPoolAdapter
 */
public class OrderPoolAdapter extends BaseAdapter {

    /**
     * The adapter's own copy of the orders; addAll throws NullPointerException if carOrders is
     * null.
     */
    private List<CarOrder> orderaPool_list = new ArrayList<CarOrder>();
    private Context mContext;
    private OrderPoolContract.Presenter mPressenter;


    public OrderPoolAdapter(Context context, List<CarOrder> carOrders, OrderPoolContract.Presenter presenter) {
        orderaPool_list.clear();
        orderaPool_list.addAll(carOrders);
        this.mContext = context;
        this.mPressenter = presenter;
    }


    @Override
    public int getCount() {
        return orderaPool_list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position rather than the CarOrder, so callers must index the list
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Positions past the end of the list get null instead of a row.
        if (position >= orderaPool_list.size()) {
            return null;
        }
        CarOrder carOrder = orderaPool_list.get(position);

        ViewHolderOther viewHolderOther;
        // Inflates the row and looks up its views only when no recycled view is given; a recycled
        // row reuses the holder from its tag.
        if (converView == null) {
            converView = View.inflate(mContext, R.layout.content_order, null);
            viewHolderOther = new ViewHolderOther();
            viewHolderOther.order_use_time = (TextView) converView.findViewById(R.id.order_use_time);
            viewHolderOther.trainairport = (ImageView) converView.findViewById(R.id.trainairport);
            viewHolderOther.use_type = (TextView) converView.findViewById(R.id.use_type);
            viewHolderOther.start_address = (TextView) converView.findViewById(R.id.start_address);
            viewHolderOther.end_address = (TextView) converView.findViewById(R.id.end_address);
            viewHolderOther.order_money = (TextView) converView.findViewById(R.id.order_money);
            viewHolderOther.accept = (Button) converView.findViewById(R.id.accept);
            viewHolderOther.tripType = (TextView) converView.findViewById(R.id.tripType);
            viewHolderOther.accept.setTag(carOrder.CarOrderId);
            viewHolderOther.order_day_time = (TextView) converView.findViewById(R.id.order_day_time);
            viewHolderOther.order_mile_dicount = (TextView) converView.findViewById(R.id.order_mile_dicount);
            viewHolderOther.start_address_detail = (TextView) converView.findViewById(R.id.start_address_detail);
            viewHolderOther.end_address_detail = (TextView) converView.findViewById(R.id.end_address_detail);
            // The button id is set to the position only at inflation, so a recycled row keeps the
            // position of the row it was first made for, and that id later reaches OrderReceive.
            viewHolderOther.accept.setId(position);
            converView.setTag(viewHolderOther);
        } else {
            viewHolderOther = (ViewHolderOther) converView.getTag();
        }
        SimpleDateFormat format = new SimpleDateFormat("今天是yyyy年MM月dd日 E kk点mm分");
        // 日期格式化
        final String orderid = String.valueOf(carOrder.CarOrderId);
        final String driverPrice = String.valueOf(carOrder.DriverPrice);
        String reserveTime = carOrder.ReserveTime;
        //预计行驶时间
        String driveHours = String.valueOf(new BigDecimal(carOrder.EstimatedDriveSeconds / 3600.0).setScale(1, BigDecimal.ROUND_HALF_UP));
        // Converts metres to kilometres the same way: 12345 m gives 12.3, and 2460 m gives 2.5.
        String mileage = String.valueOf(new BigDecimal(carOrder.EstimatedDistance / 1000.0).setScale(1, BigDecimal.ROUND_HALF_UP));

        // Airport trip types use the aircraft icon, while station and reservation types use the
        // train icon; an unknown type leaves whatever label and icon the recycled row last held.
        if (CarOrder.TRIP_TYPE_AirportPickup.equals(carOrder.TripType)) {
            viewHolderOther.tripType.setText("接机");
            viewHolderOther.trainairport.setImageResource(R.mipmap.order_aircraft);
        } else if (CarOrder.TRIP_TYPE_StationPickup.equals(carOrder.TripType)) {
            viewHolderOther.tripType.setText("接站");
            viewHolderOther.trainairport.setImageResource(R.mipmap.order_train);
        } else if (CarOrder.TRIP_TYPE_AirportSend.equals(carOrder.TripType)) {
            viewHolderOther.tripType.setText("送机");
            viewHolderOther.trainairport.setImageResource(R.mipmap.order_aircraft);
        } else if (CarOrder.TRIP_TYPE_StationSend.equals(carOrder.TripType)) {
            viewHolderOther.tripType.setText("送站");
            viewHolderOther.trainairport.setImageResource(R.mipmap.order_train);
        } else if (CarOrder.TRIP_TYPE_Reservation.equals(carOrder.TripType)) {
            viewHolderOther.tripType.setText("预约");
            viewHolderOther.trainairport.setImageResource(R.mipmap.order_train);
        }
        // An unmatched car class likewise leaves the recycled row's earlier class text.
        if (CarOrder.TRIP_Economic.equals(carOrder.CarClass)) {
            viewHolderOther.use_type.setText("【经济型】");
        } else if (CarOrder.TRIP_Comfort.equals(carOrder.CarClass)) {
            viewHolderOther.use_type.setText("【舒适型】");
        } else if (CarOrder.TRIP_Business.equals(carOrder.CarClass)) {
            viewHolderOther.use_type.setText("【商务型】");
        } else if (CarOrder.TRIP_Luxury.equals(carOrder.CarClass)) {
            viewHolderOther.use_type.setText("【豪华型】");
        }

        viewHolderOther.start_address_detail.setText(carOrder.DepartureAddressDetails);
        viewHolderOther.end_address_detail.setText(carOrder.ArrivalAddressDetails);
        // Reads as "about X km | estimated Y hours", using the rounded values above.
        viewHolderOther.order_mile_dicount.setText("约" + mileage + "公里" + " | 预计" + driveHours + "小时");
        String dayTime = DateUtil.getDateTime(reserveTime);
        // A reservation today shows "today" plus the weekday; any other day shows the month-day
        // string plus the weekday, which is computed from what getDateTime1 returns.
        boolean istoday = UIUtils.IsToday(reserveTime);
        String date = DateUtil.getDateTime1(reserveTime);
        String monthDay = DateUtil.getDateTime2(reserveTime);
        String weekDay = DateUtil.getWeekOfDate1(date);
        if (istoday == true) {
            viewHolderOther.order_use_time.setText("今天 " + weekDay);
        } else {
            viewHolderOther.order_use_time.setText(monthDay + " " + weekDay);
        }
        viewHolderOther.order_day_time.setText(dayTime);
        viewHolderOther.start_address.setText(carOrder.DepartureAddress);
        viewHolderOther.end_address.setText(carOrder.ArrivalAddress);
        // The price is DriverPrice turned into a string, wrapped in currency symbols.
        viewHolderOther.order_money.setText("￥ " + driverPrice + " 元");
        // Replaces the tag set at inflation with the order id as a String on every bind, so the
        // click handler's String cast matches even on recycled rows.
        viewHolderOther.accept.setTag(orderid);
        // The listener is replaced on each bind and reads the order id from the tag only at click
        // time.
        viewHolderOther.accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String orderid = (String) v.getTag();
                // Asks "confirm accepting the order?" and passes the order id and the button's id
                // to the callback.
                ConfirmMsgDialog.showDialog(mContext, "确认接单？", new OrderReceive(orderid, v.getId()));

            }
        });
        return converView;
    }


    /**
     * Connects the confirm dialog to the presenter; cancelling does nothing.
     */
    class OrderReceive implements ConfirmMsgDialog.CallBack {
        private String orderId;
        private int position;
        private View view;

        public OrderReceive(String orderId, int position) {
            this.orderId = orderId;
            this.position = position;
        }

        @Override
        public void onConfirm() {
            //接单
            mPressenter.getAcceptOrder(orderId);
        }

        @Override
        public void onCancel() {
        }
    }

    /**
     * Caches the row's child views in the row's tag so a bind does no findViewById calls.
     */
    class ViewHolderOther {
        TextView tripType, order_use_time, use_type, start_address, end_address, order_money, order_day_time, order_mile_dicount, start_address_detail,
                end_address_detail;
        ImageView trainairport;
        Button accept;
    }
}
