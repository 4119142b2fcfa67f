/*
 * Driver home screen. On each resume it asks the presenter for today's income and order count and
 * for the driver's open orders; the presenter answers through the View callbacks, which fill the
 * header labels and rebuild the list. Tapping a row opens an accept-order dialog for that order,
 * and the tile buttons open the other screens. carOrders is shared by the order callback and the
 * row click handler, and is the same list the adapter holds. Setup also starts the location,
 * data-sending and notify services.
 */
package com.dorvozo.ui.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.AcceptOrderFragment;
import com.dorvozo.model.CarOrder;
import com.dorvozo.receiver.LocalBroadcastCenter;
import com.dorvozo.service.LocationService;
import com.dorvozo.service.NotifyService;
import com.dorvozo.service.SendDataService;
import com.dorvozo.ui.main.NeedHelpActivity;
import com.dorvozo.ui.main.SettingActivity;
import com.dorvozo.ui.main.SystemNewsActivity;
import com.dorvozo.ui.main.WXTiXianActivity;
import com.dorvozo.ui.main.myorders.MyIndentActivity;
import com.dorvozo.ui.main.orderPool.OrderPoolActivity;
import com.dorvozo.ui.web.DriverGuideActivity;
import com.dorvozo.util.ToastUtil;
import com.dorvozo.util.UIUtils;
import com.dorvozo.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：今日订单数和收入、未完成订单及各功能入口
 */
public class IndentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, IndentContract.View {
    /**
     * Built in initData with this view; every data request goes through it.
     */
    private IndentContract.Presenter mPressenter;
    private int driverId;
    private TextView todayOrders, todayIncome;
    private XListView indentList;
    /**
     * Starts empty, so a row tap before the first load is rejected by the bounds check. Each order
     * response replaces it wholesale.
     */
    private List<CarOrder> carOrders = new ArrayList<>();
    private Gson gson = new GsonBuilder().create();

    @Override
    protected void initData() {
        mPressenter = new IndentPressenter(this);
        driverId = new UserInfoDao(mContext).queryUserInfo().getDriverId();
        // startService on a service that is already running only delivers another start command,
        // so repeated setup does not create second instances.
        startService(new Intent(this, LocationService.class));
        startService(new Intent(this, SendDataService.class));
        startService(new Intent(this, NotifyService.class));
        LocalBroadcastCenter.getInstance().sendBroadcast(new Intent("jiechexia_broadcast_finish_splash"));
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_indent);
        setActivityTitle(R.string.app_name);
        todayOrders = (TextView) findViewById(R.id.todayOrders);
        todayIncome = (TextView) findViewById(R.id.todayIncome);
        findViewById(R.id.toOrderPool).setOnClickListener(this);
        findViewById(R.id.toMyOrders).setOnClickListener(this);
        findViewById(R.id.toWallet).setOnClickListener(this);
        findViewById(R.id.toSystemNews).setOnClickListener(this);
        findViewById(R.id.toSetting).setOnClickListener(this);
        findViewById(R.id.toHelp).setOnClickListener(this);
        findViewById(R.id.toGuide).setOnClickListener(this);

        indentList = (XListView) findViewById(R.id.indentList);
        // Only pull-to-refresh is on; load-more and auto-load are off, which is why onLoadMore is
        // empty.
        indentList.setPullRefreshEnable(true);
        indentList.setPullLoadEnable(false);
        indentList.setAutoLoadEnable(false);
        indentList.setXListViewListener(this);
        indentList.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefresh();
    }

    /**
     * Fires both requests. The pull indicator is stopped only when the order request answers.
     */
    @Override
    public void onRefresh() {
        mPressenter.getDriverIncome(driverId);
        mPressenter.getDriverCarOrders();
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toOrderPool:
                openActivity(OrderPoolActivity.class);
                break;
            case R.id.toMyOrders:
                openActivity(MyIndentActivity.class);
                break;
            case R.id.toWallet:
                openActivity(WXTiXianActivity.class);
                break;
            case R.id.toSystemNews:
                openActivity(SystemNewsActivity.class);
                break;
            case R.id.toSetting:
                openActivity(SettingActivity.class);
                break;
            case R.id.toHelp:
                openActivity(NeedHelpActivity.class);
                break;
            case R.id.toGuide:
                Intent guide = new Intent(this, DriverGuideActivity.class);
                guide.putExtra("url", "file:///android_asset/guide.html");
                intentTo(guide);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header rows, so those are subtracted: with one header, position
        // 1 gives index 0. The range check also drops taps on the header or the footer.
        int index = position - indentList.getHeaderViewsCount();
        if (index < 0 || index >= carOrders.size()) {
            return;
        }
        CarOrder carOrder = carOrders.get(index);
        // The order is handed over twice, through the constructor and as the "carOrder" Parcelable
        // argument.
        AcceptOrderFragment fr = new AcceptOrderFragment(this, carOrder, indentList);
        Bundle bundle = new Bundle();
        bundle.putParcelable("carOrder", carOrder);
        fr.setArguments(bundle);
        fr.show(getFragmentManager(), "AcceptOrderFragment");
    }

    @Override
    public void getIncomeSuccess(String s) {
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Only flag 1 updates the labels. Any other flag leaves the previous text, and
            // malformed JSON is only logged.
            if (jsonObject.getInt("flag") == 1) {
                JSONObject data = jsonObject.getJSONObject("data");
                todayOrders.setText("今日订单：" + data.getInt("orderCount") + "单");
                // getPrice rounds half up to two decimals, e.g. income "35.5" shows as ¥35.50.
                todayIncome.setText("今日收入：¥" + UIUtils.getPrice(data.getString("income")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getIncomeFail() {
        ToastUtil.showShort(this, getString(R.string.error_server));
    }

    @Override
    public void showDriverCarOrder(String s) {
        // The body is a JSON array of orders. The field and the new adapter get the same list,
        // which onItemClick relies on to map positions to orders.
        carOrders = gson.fromJson(s, new TypeToken<List<CarOrder>>() {
        }.getType());
        indentList.setAdapter(new OrdersAdapter(this, carOrders));
        indentList.stopRefresh();
    }

    @Override
    public void orderFail() {
        // The spinner is stopped on failure too; otherwise the pull indicator would keep spinning.
        indentList.stopRefresh();
        ToastUtil.showShort(this, getString(R.string.error_orders));
    }

    /**
     * The remaining callbacks belong to the shared contract, and this screen ignores them.
     */
    @Override
    public void onSuccess(String s) {

    }

    @Override
    public void loginFail() {

    }

    @Override
    public void ressigningSuccess(String msg) {

    }

    @Override
    public void ressigningFail(String msg) {

    }

    @Override
    public void showAllData(String s) {

    }

    @Override
    public void FailData() {

    }
}
