/*
 * Shows orders in four tabs (reserved, reassigning, completed, canceled) over one pull-to-refresh
 * list. Each refresh asks the presenter for all orders in one request. The presenter returns a
 * JSON string, and showAllData parses it into four lists, updates the tab counts and rebinds the
 * list to the tab chosen by flag. Tab clicks only swap the adapter over the lists already held and
 * send no new request. Tapping a row opens the fare screen for orders in state 7 or 8 and an
 * accept-order dialog for any other state. An event bus message, registered in initView and
 * dropped in onDestroy, starts a reload.
 */
package com.dorvozo.ui.main.myorders;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.common.EventMessage;
import com.dorvozo.dialog.AcceptOrderFragment;
import com.dorvozo.model.CarOrder;
import com.dorvozo.model.OrderList;
import com.dorvozo.ui.main.carFare.CarFareActivity;
import com.dorvozo.util.ToastUtil;
import com.dorvozo.widget.XListView;
import com.umeng.analytics.MobclickAgent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MyIndentActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        XListView.IXListViewListener, MyIndentContract.View {
    //预约中订单
    public static final int RESERVED = 1;
    //改派中订单
    public static final int RESSIGNING = 2;
    //完成订单
    public static final int FINISH = 3;
    //取消订单
    public static final int CANCELES = 4;

    private TextView order;
    private TextView complete;
    private TextView cancle;
    private TextView reassignment;

    private XListView indent_list;

    Gson gson = new GsonBuilder().create();
    OrderList orderList;

    /**
     * Each showAllData replaces these four lists outright. Until the first response arrives they
     * are empty, so a tab clicked before then shows no rows.
     */
    List<CarOrder> reservedList = new ArrayList<>();//预约中订单
    List<CarOrder> reassigningList = new ArrayList<>();//改派中订单
    List<CarOrder> completedList = new ArrayList<>();//完成订单
    List<CarOrder> canceledList = new ArrayList<>();//取消订单

    /**
     * Type token that lets Gson build an OrderList from the whole response string.
     */
    Type allOrder = new TypeToken<OrderList>() {
    }.getType();

    /**
     * Underline views under the four tabs; each tab click makes its own underline visible and
     * hides the other three.
     */
    private TextView line1, line2, line3, line4;

    @Override
    protected void initData() {
        // onRefresh calls through this presenter, so it has to be set before the first refresh.
        mPressenter = new MyIndentPressenter(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_indent);
        setActivityTitle(R.string.my_orders);
        addBackButton().setOnClickListener(this);

        order = (TextView) findViewById(R.id.order);
        complete = (TextView) findViewById(R.id.complete);
        cancle = (TextView) findViewById(R.id.cancle);
        reassignment = (TextView) findViewById(R.id.reassignment);

        indent_list = (XListView) findViewById(R.id.indent_list);
        indent_list.setOnItemClickListener(this);

        findViewById(R.id.orderIndent).setOnClickListener(this);
        findViewById(R.id.completeIndent).setOnClickListener(this);
        findViewById(R.id.cancleIndent).setOnClickListener(this);
        findViewById(R.id.reassignmentIndent).setOnClickListener(this);

        line1 = (TextView) findViewById(R.id.line1);
        line2 = (TextView) findViewById(R.id.line2);
        line3 = (TextView) findViewById(R.id.line3);
        line4 = (TextView) findViewById(R.id.line4);
        // Registration is undone in onDestroy; without that the bus would keep a reference to, and
        // deliver to, a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventMessage event) {
        // Only this exact message reloads the list; any other EventMessage is ignored here.
        if ("resassignment_status_updata".equals(event.message)) {
            indent_list.autoRefresh();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is set up again on every resume: pull-to-refresh only, no load-more, this
        // activity as listener. A refresh is then started, so coming back from another screen
        // reloads the orders.
        indent_list.setPullRefreshEnable(true);
        indent_list.setPullLoadEnable(false);
        indent_list.setAutoLoadEnable(false);
        indent_list.setXListViewListener(this);
        indent_list.setRefreshTime(getTime());
        indent_list.autoRefresh();

        MobclickAgent.onResume(this);

    }

    private String getTime() {
        // Gives month-day and 24-hour time, shown as the list's last-refresh label.
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
        return format.format(new Date());
    }
    private MyIndentContract.Presenter mPressenter;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // 当前选中的标签：1预约，2完成，3取消，4改派
        CarOrder carOrder = null;
        // flag 0 means no tab has been clicked yet; it falls to the else branch and reads the
        // reserved list, matching what showAllData shows by default. The position is shifted down
        // by one, so list position 1 reads element 0.
        if (flag == 1) {
            carOrder = reservedList.get(position - 1);
        } else if (flag == 2) {
            carOrder = completedList.get(position - 1);
        } else if (flag == 3) {
            carOrder = canceledList.get(position - 1);
        } else if (flag == 4) {
            carOrder = reassigningList.get(position - 1);
        } else {
            carOrder = reservedList.get(position - 1);//默认加载
        }


        if (carOrder != null) {
            // States 7 and 8 go to CarFareActivity, with the state passed on as its flag. Any
            // other state falls through to showDialog below.
            if ("7".equals(carOrder.State)) {//已上车点击已上车订单，跳转收车
                startOrderComplete(String.valueOf(carOrder.CarOrderId), carOrder, "7");
                return;
            } else if ("8".equals(carOrder.State)) { //已下车点击已下车订单，跳转收车
                startOrderComplete(String.valueOf(carOrder.CarOrderId), carOrder, "8");
                return;
            }
        } else {
            return;
        }

        //其他状态点击进入已接订单
        showDialog(carOrder);

    }

    @Override
    public void onRefresh() {
        mIndex = ++mRefreshIndex;
        // Fetches every category in one request; the result comes back through showAllData, and a
        // failure through FailData.
        mPressenter.getAllData();
    }

    private void onLoad() {
        // Ends the refresh and stamps the time label. It is called on both success and failure, so
        // the list does not stay in its refreshing state.
        indent_list.stopRefresh();
        indent_list.stopLoadMore();
        indent_list.setRefreshTime(getTime());
    }


    @Override
    public void showAllData(String string) {
        orderList = gson.fromJson(string, allOrder);
        //预约中，改派中，已完成，已取消
        reservedList = orderList.getReservedList();
        reassigningList = orderList.getReassigningList();
        completedList = orderList.getCompletedList();
        canceledList = orderList.getCanceledList();


        // Each tab label carries its list size; for example, three reserved orders gives 预约订单[3].
        order.setText("预约订单[" + reservedList.size() + "]");
        complete.setText("完成订单[" + completedList.size() + "]");
        cancle.setText("取消订单[" + canceledList.size() + "]");
        reassignment.setText("改派订单[" + reassigningList.size() + "]");
        // Rebinds the tab currently chosen, so a refresh keeps the user on the same tab.
        if (flag == 0 || flag == 1) {
            //默认加载

            indent_list.setAdapter(new MyOrdersAdapter(this, reservedList, RESERVED));
        } else if (flag == 2) {
            indent_list.setAdapter(new MyOrdersAdapter(this, completedList, FINISH));
        } else if (flag == 3) {
            indent_list.setAdapter(new MyOrdersAdapter(this, canceledList, CANCELES));
        } else if (flag == 4) {
            indent_list.setAdapter(new MyOrdersAdapter(this, reassigningList, RESSIGNING));
        }
        onLoad();
    }

    @Override
    public void FailData() {
        ToastUtil.showShort(this, getString(R.string.error_orders));
        onLoad();
    }

    @Override
    public void onLoadMore() {

    }

    public void onClick(View v) {
        //已接单传入的标记
        CarOrder carOrder = null;
        if (v.getTag() != null) {

            carOrder = (CarOrder) v.getTag();
        }
        // Tab clicks reuse the lists from the last showAllData. Each sets flag, which onItemClick
        // and the next refresh read, and shows only that tab's underline.
        switch (v.getId()) {
            case R.id.img_activity_left:
                closeActivity();
                break;
            case R.id.orderIndent:
                indent_list.setAdapter(new MyOrdersAdapter(this, reservedList, RESERVED));
                flag = 1;
                line1.setVisibility(View.VISIBLE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                break;
            case R.id.completeIndent:
                indent_list.setAdapter(new MyOrdersAdapter(this, completedList, FINISH));
                flag = 2;
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.VISIBLE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.GONE);
                break;

            case R.id.cancleIndent:
                indent_list.setAdapter(new MyOrdersAdapter(this, canceledList, CANCELES));
                flag = 3;
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.VISIBLE);
                line4.setVisibility(View.GONE);
                break;
            case R.id.reassignmentIndent:
                indent_list.setAdapter(new MyOrdersAdapter(this, reassigningList, RESSIGNING));
                flag = 4;
                line1.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);
                line3.setVisibility(View.GONE);
                line4.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void ressigningSuccess(String s) {

    }

    @Override
    public void ressigningFail(String s) {

    }

    /**
     * The order goes as an extra along with its id and state. SINGLE_TOP together with
     * REORDER_TO_FRONT brings an existing CarFareActivity forward rather than stacking another
     * one.
     */
    private void startOrderComplete(String orderId, CarOrder carOrder, String flag) {
        Intent intent = new Intent();
        intent.setClass(this, CarFareActivity.class);
        intent.putExtra("orderModel", carOrder);
        intent.putExtra("orderId", orderId);
        intent.putExtra("flag", flag);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intentTo(intent);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and routed through closeActivity, the same path the title bar back
        // button takes.
        switch (keyCode) {
            // 返回键
            case KeyEvent.KEYCODE_BACK:
                closeActivity();
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private int mIndex = 0;
    private int mRefreshIndex = -1;

    /**
     * Selected tab: 0 before any tab click, then 1 reserved, 2 completed, 3 canceled, 4
     * reassigning.
     */
    private int flag = 0;

    private void showDialog(CarOrder carOrder) {
        // The dialog gets the order both in its constructor and as the carOrder argument, and it
        // also gets the list view.
        AcceptOrderFragment fr = new AcceptOrderFragment(this, carOrder, indent_list);
        Bundle bundle = new Bundle();
        bundle.putParcelable("carOrder", carOrder);
        fr.setArguments(bundle);
        fr.show(getFragmentManager(), "AcceptOrderFragment");
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

}
