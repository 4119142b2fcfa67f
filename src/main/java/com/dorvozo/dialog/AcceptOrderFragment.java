/*
 * Shows one car order in a centered, full-width dialog and turns the driver's taps into the next
 * step for that order, chosen by its State string. The order is kept in a field and also put in
 * the arguments bundle, so onCreate can restore it when the system re-creates the fragment;
 * mContext then becomes the host activity. initView fills the views and tags the buttons with the
 * order or the phone number. onClick reads those tags back and then dials, opens the route,
 * navigation or fare screen, posts a status update, or shows an OrderTipFragment. For states 7 and
 * 8, initView opens the fare screen while the view is still being built.
 */
package com.dorvozo.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.cr.util.DateUtil;
import com.cr.util.StringUtil;
import com.cr.util.ToastUtil;
import com.dorvozo.R;
import com.dorvozo.common.Messages;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.carFare.CarFareActivity;
import com.dorvozo.ui.map.DaoHangActivity;
import com.dorvozo.ui.map.RouteActivity;
import com.dorvozo.util.UIUtils;
import com.dorvozo.widget.XListView;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lint would flag the constructor that takes arguments. The no-arg constructor plus the arguments
 * bundle is what lets the framework re-create this fragment.
 */
@SuppressLint("ValidFragment")
public class AcceptOrderFragment extends DialogFragment implements View.OnClickListener {

    /**
     * Null right after a framework re-creation until onCreate reads it from the arguments;
     * initView skips all filling while it is null.
     */
    private CarOrder carOrder;
    private TextView tv_customName, tv_airplaneInfo, tv_howMuch, tv_howLong, tv_upCarAddress, tv_endAddress, tv_yuyueTime, tv_accept;
    private ImageView iv_closeAccept, iv_customNumber, iv_jieOrSong2, iv_rssigIndent;
    /**
     * Used for intents, the CALL_PHONE check, toasts and the child dialog; it is the host activity
     * after re-creation.
     */
    private Context mContext;
    /**
     * Refreshed after a successful status update. It is not in the bundle, so after re-creation it
     * stays null and no refresh happens.
     */
    private XListView myTask;

    /**
     * Used by the framework on re-creation; every field starts null and onCreate fills carOrder
     * and mContext.
     */
    public AcceptOrderFragment() {
    }

    public AcceptOrderFragment(Context context, CarOrder carOrder, XListView myTask) {
        this.carOrder = carOrder;
        this.mContext = context;
        this.myTask = myTask;
        Bundle args = new Bundle();
        args.putParcelable("carOrder", carOrder);
        setArguments(args);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (carOrder == null) {    //系统重建时从参数恢复
            // Only carOrder is in the bundle; myTask is not restored on this path.
            mContext = getActivity();
            carOrder = getArguments().getParcelable("carOrder");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment puts this returned view into the dialog, replacing the share_dialog
        // content set in onCreateDialog.
        View v = inflater.inflate(R.layout.share_dialog, container, false);
        iv_closeAccept = (ImageView) v.findViewById(R.id.closeAccept);
        iv_customNumber = (ImageView) v.findViewById(R.id.customNumber);
        iv_rssigIndent = (ImageView) v.findViewById(R.id.rssigIndent);
        tv_howMuch = (TextView) v.findViewById(R.id.howMuch);
        tv_howLong = (TextView) v.findViewById(R.id.howLong2);
        tv_airplaneInfo = (TextView) v.findViewById(R.id.airplaneInfo);
        tv_yuyueTime = (TextView) v.findViewById(R.id.yuyueTime);
        tv_upCarAddress = (TextView) v.findViewById(R.id.upCarAddress);
        tv_endAddress = (TextView) v.findViewById(R.id.endAddress);
        tv_accept = (TextView) v.findViewById(R.id.accept);
        tv_customName = (TextView) v.findViewById(R.id.customName);
        iv_jieOrSong2 = (ImageView) v.findViewById(R.id.jieOrSong2);
        // All four clickable views share onClick, which tells them apart by view id.
        iv_closeAccept.setOnClickListener(this);
        iv_customNumber.setOnClickListener(this);
        tv_accept.setOnClickListener(this);
        iv_rssigIndent.setOnClickListener(this);
        // Must run after the lookups above, because initView writes into those fields.
        initView();
        return v;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.Translucent_NoTitle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.share_dialog);
        // Outside taps do not close it, so closeAccept or one of the actions is the usual way out.
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return dialog;
    }

    /**
     * With a null order the views keep their layout text and no tags are set.
     */
    private void initView() {
        if (carOrder != null) {
            tv_customName.setText(carOrder.CustomerName);      //乘车人 姓名
            if (StringUtil.isNotBlank(carOrder.FlightNo)) {
                // Shows the flight number, " / ", ReserveTime formatted by UIUtils.getDate, then
                // "抵达".
                tv_airplaneInfo.setText(carOrder.FlightNo + " / " + UIUtils.getDate(carOrder.ReserveTime) + " 抵达");
            } else {
                tv_airplaneInfo.setText(Messages.NO_PLANE_INFO);
            }
            // Airport and station pickups get the connect icon; every other trip type, including a
            // null one, gets song.
            if (CarOrder.TRIP_TYPE_AirportPickup.equals(carOrder.TripType)
                    || CarOrder.TRIP_TYPE_StationPickup.equals(carOrder.TripType)) {
                iv_jieOrSong2.setImageResource(R.mipmap.connect);
            } else {
                iv_jieOrSong2.setImageResource(R.mipmap.song);
            }
            tv_yuyueTime.setText("用车时间：" + UIUtils.getDate(carOrder.ReserveTime));
            tv_howMuch.setText("一口价：¥" + UIUtils.getPrice(carOrder.DriverPrice + ""));
            tv_upCarAddress.setText(carOrder.DepartureAddressDetails);
            tv_endAddress.setText(carOrder.ArrivalAddressDetails);
            // EstimatedDistance is in metres. It is divided by 1000 and rounded half-up to one
            // decimal: 12345 m gives 12.345 and shows 12.3; 980 m gives 0.98 and shows 1.0.
            BigDecimal b1 = new BigDecimal(carOrder.EstimatedDistance / 1000.0);
            BigDecimal scale = b1.setScale(1, BigDecimal.ROUND_HALF_UP);
            tv_howLong.setText("[约" + scale + "公里]");  //1000米为单位
            // State must be non-null here. Other states, such as 1, keep the button's layout text
            // and background.
            if (carOrder.State.equals("7")) {
                startOrderComplete("7");
            } else if (carOrder.State.equals("8")) {
                startOrderComplete("8");
            } else if (carOrder.State.equals("2") || carOrder.State.equals("3")) {
                tv_accept.setText("开始服务");
                tv_accept.setBackgroundResource(R.drawable.common_circle_background_blcak);
            } else if (carOrder.State.equals("4") || carOrder.State.equals("5") || carOrder.State.equals("6")) {
                tv_accept.setText("继续服务");
                tv_accept.setBackgroundResource(R.drawable.common_circle_background_blcak);
            } else if (carOrder.State.equals("9")) {
                tv_accept.setText("确认");
            }
            // onClick reads the order and phone from these tags rather than from the field.
            tv_accept.setTag(carOrder);
            iv_customNumber.setTag(carOrder.CustomerMobile);
            iv_rssigIndent.setTag(carOrder);
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.closeAccept) {
            dismiss();
        } else if (id == R.id.customNumber) {
            dismiss();
            String customNumber = (String) v.getTag();
            // On API 23 and later a missing permission only shows a toast and no request is made;
            // older versions grant it at install time.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {  //检查权限
                if (mContext.checkSelfPermission(Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                    startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customNumber)));
                } else {
                    ToastUtil.shortShow("请打开权限后拨打电话");
                }
            } else {  //默认有权限
                startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + customNumber)));
            }
        } else if (id == R.id.accept) {
            dismiss();
            // This local order from the tag shadows the field.
            CarOrder carOrder = (CarOrder) v.getTag();
            // States 1–4 open RouteActivity in mode 0, state 5 in mode 1, state 6 opens
            // navigation, and state 9 posts status "2". Any other state only closes the dialog.
            if ("1".equals(carOrder.State)) {
                startRouteAvtivity(carOrder, 0);
            } else if ("2".equals(carOrder.State)) {
                startRouteAvtivity(carOrder, 0);
            } else if ("3".equals(carOrder.State)) {
                startRouteAvtivity(carOrder, 0);
            } else if ("4".equals(carOrder.State)) {
                startRouteAvtivity(carOrder, 0);
            } else if ("5".equals(carOrder.State)) {
                startRouteAvtivity(carOrder, 1);
            } else if ("6".equals(carOrder.State)) {
                startDaohangAvtivity(carOrder, 0);
            } else if ("9".equals(carOrder.State)) {
                updateIndentStatus(carOrder);  //更新订单状态
            }
        } else if (id == R.id.rssigIndent) {
            // Converts ReserveTime with DateUtil.getDateTime3 into a yyyyMMddHHmmss string and
            // parses it to epoch millis. UIUtils.judageTwoTimeLong then compares that with now:
            // false shows OrderTipFragment mode 1, true shows mode 2. If parsing fails, nothing
            // follows the dismiss.
            CarOrder order = (CarOrder) v.getTag();
            dismiss();
            String timeDate = DateUtil.getDateTime3(order.ReserveTime);
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            Date fomatTime = null;
            try {
                fomatTime = format.parse(timeDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return;
            }
            long time = fomatTime.getTime();
            long currentTimeMillis = System.currentTimeMillis();
            boolean judageTwoTimeLong = UIUtils.judageTwoTimeLong(time, currentTimeMillis);
            if (!judageTwoTimeLong) {
                dialog(1, order);
            } else {
                dialog(2, order);
            }
        }
    }

    /**
     * Sends the order id with status "2". The dialog is already dismissed, so results are reported
     * through mContext toasts and the list refresh.
     */
    private void updateIndentStatus(final CarOrder carOrder) {
        HttpInquiryManager.updateIndentStatus(String.valueOf(carOrder.CarOrderId), "2")
                .subscribeOn(Schedulers.io())                //请求 在io线程
                .observeOn(AndroidSchedulers.mainThread())   //回调 在主线程
                .subscribe(new ProgressSubscriber<String>(mContext, "") {
                    @Override
                    public void onNext0(String s) {
                        // Boolean.valueOf is true only for "true" in any case; null or any other
                        // text goes to the failure toast.
                        boolean aBoolean = Boolean.valueOf(s);
                        if (aBoolean) {  //如果状态更改成功
                            if (myTask != null) {
                                myTask.autoRefresh();  //刷新数据
                            }
                            com.dorvozo.util.ToastUtil.show(mContext, "状态更改成功");
                        } else {
                            com.dorvozo.util.ToastUtil.show(mContext, "状态更改失败");
                        }
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                    }

                    @Override
                    public void onSuccessToken() {
                        updateIndentStatus(carOrder);
                    }
                });
    }

    /**
     * The int is handed to OrderTipFragment as its mode (1 or 2 from onClick), and the fragment is
     * shown on this fragment's manager.
     */
    private void dialog(int i, CarOrder carOrder) {
        OrderTipFragment orderTipFragment = new OrderTipFragment(mContext, i, carOrder);
        orderTipFragment.show(getFragmentManager(), "OrderTipFragment");
    }

    /**
     * Receives the state ("7" or "8") as the "flag" extra and the whole order as "orderModel".
     */
    private void startOrderComplete(String tag) {  //跳转到费用计算界面
        Intent intent = new Intent();
        intent.setClass(mContext, CarFareActivity.class);
        intent.putExtra("orderModel", carOrder);
        intent.putExtra("flag", tag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   //不刷新打开之前已经打开的界面
        startActivity(intent);
    }

    public interface ICallBack {
        void onSubmitSuccess(String item);
    }

    private ICallBack callBack;

    /**
     * Replaces any earlier callback; nothing in this class calls it.
     */
    public void setCallBack(ICallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * RouteActivity.TAG is a static field set just before the start, so it carries the mode: 0 for
     * states 1–4, 1 for state 5.
     */
    private void startRouteAvtivity(final CarOrder order, int tag) {  //跳转到路线规划界面
        String longitude = order.DepartureLongitude + "";  //起点经度
        String latitude = order.DepartureLatitude + "";   //起点纬度

        String longitude1 = order.ArrivalLongitude + "";  //终点经度
        String latitude1 = order.ArrivalLatitude + "";
        String syartAdress = order.DepartureAddressDetails;
        String endAdress = order.ArrivalAddressDetails;
        Integer orderId = order.CarOrderId;
        String customerMobile = order.CustomerMobile;
        // Coordinates are strings made by concatenation. Only when all four are non-blank are they
        // saved to UserSPManager and sent as extras; otherwise the tap does nothing after the
        // dismiss.
        if (null != longitude && StringUtil.isNotBlank(longitude)
                && null != latitude && StringUtil.isNotBlank(latitude)
                && null != longitude1 && StringUtil.isNotBlank(longitude1)
                && null != latitude1 && StringUtil.isNotBlank(latitude1)) {
            UserSPManager.saveVlaueByKey(RouteActivity.START_JING_DU, longitude);
            UserSPManager.saveVlaueByKey(RouteActivity.START_WEI_DU, latitude);
            UserSPManager.saveVlaueByKey(RouteActivity.END_JING_DU, longitude1);
            UserSPManager.saveVlaueByKey(RouteActivity.END_WEI_DU, latitude1);
            UserSPManager.saveVlaueByKey(RouteActivity.ORDER_ID, orderId + "");
            Intent intent = new Intent();
            intent.putExtra("orderMode", order);
            intent.setClass(mContext, RouteActivity.class);
            RouteActivity.TAG = tag;
            intent.putExtra(RouteActivity.START_JING_DU, longitude);
            intent.putExtra(RouteActivity.START_WEI_DU, latitude);
            intent.putExtra(RouteActivity.END_JING_DU, longitude1);
            intent.putExtra(RouteActivity.END_WEI_DU, latitude1);
            intent.putExtra(RouteActivity.ORDER_ID, orderId);
            intent.putExtra(RouteActivity.SYART_ADRESS, syartAdress);
            intent.putExtra(RouteActivity.END_ADRESS, endAdress);
            intent.putExtra(RouteActivity.CUSTOM_PHONE, customerMobile);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   //不刷新打开之前已经打开的界面
            startActivity(intent);
        }
    }

    /**
     * Coordinates stay Double here, and the activity starts only if all four are non-null.
     * DaoHangActivity.TAG is set from tag first and then set to 1 again before the start.
     */
    private void startDaohangAvtivity(final CarOrder order, Integer tag) {  //跳转到导航界面
        if (tag == 0) {
            DaoHangActivity.TAG = 1;
        } else {
            DaoHangActivity.TAG = 0;
        }
        Double longitude = order.DepartureLongitude;  //起点经度
        Double latitude = order.DepartureLatitude;   //起点纬度
        Double longitude1 = order.ArrivalLongitude;  //终点经度
        Double latitude1 = order.ArrivalLatitude;
        String syartAdress = order.DepartureAddressDetails;
        String endAdress = order.ArrivalAddressDetails;
        Integer orderId = order.CarOrderId;
        String customerMobile = order.CustomerMobile;
        String distance = String.valueOf(order.Distance);  //路程
        if (null != longitude && StringUtil.isNotBlank(longitude + "")
                && null != latitude && StringUtil.isNotBlank(latitude + "")
                && null != longitude1 && StringUtil.isNotBlank(longitude1 + "")
                && null != latitude1 && StringUtil.isNotBlank(latitude1 + "")) {
            UserSPManager.saveVlaueByKey(RouteActivity.START_JING_DU, longitude + "");
            UserSPManager.saveVlaueByKey(RouteActivity.START_WEI_DU, latitude + "");
            UserSPManager.saveVlaueByKey(RouteActivity.END_JING_DU, longitude1 + "");
            UserSPManager.saveVlaueByKey(RouteActivity.END_WEI_DU, latitude1 + "");
            UserSPManager.saveVlaueByKey(RouteActivity.ORDER_ID, orderId + "");
            Intent intent = new Intent();
            intent.setClass(mContext, DaoHangActivity.class);
            DaoHangActivity.TAG = 1;
            // Departure goes in as WEIDU/JINGDU and arrival as latitude/longitude; both are Double
            // extras, while distance is sent as a string.
            intent.putExtra("distance", distance);   //距离
            intent.putExtra("orderId", orderId);
            intent.putExtra("WEIDU", latitude);
            intent.putExtra("JINGDU", longitude);
            intent.putExtra("longitude", longitude1);
            intent.putExtra("latitude", latitude1);
            intent.putExtra("orderModel", order);
            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   //不刷新打开之前已经打开的界面
            startActivity(intent);
        }
    }
}
