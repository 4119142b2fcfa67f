/*
 * Tests the my-orders screen for a logged-in driver against the test server. It covers the counts
 * on its four tabs, the order dialog's action for each order state, confirming an assigned order,
 * the reassignment rules, and dialogs surviving recreation. The public helpers open, tap and text
 * are also used by CarFareTest. Rows are addressed by list position, so the tests rely on the
 * seeded reserved list holding 201 at row 1, then 202, 203, 204 and 208. setUp sets
 * RouteActivity.TAG to -1 so a test can see which value the dialog gave it.
 */
package com.dorvozo.ui.main.myorders;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.dialog.AcceptOrderFragment;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.CarOrder;
import com.dorvozo.model.MyOrders;
import com.dorvozo.stub.ApiServer;
import com.dorvozo.ui.map.DaoHangActivity;
import com.dorvozo.ui.map.RouteActivity;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyIndentTest {

    /**
     * Kept so a test can read an order's state as the server holds it.
     */
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
        RouteActivity.TAG = -1;
    }

    /** Opens my orders and waits for the server's lists. */
    public static Activity open() throws Exception {
        Activity activity = Robolectric.buildActivity(MyIndentActivity.class).setup().get();
        // The reserved tab label carries the count, so its text reaching five marks the lists as
        // loaded.
        TestApp.waitFor(() -> text(activity, R.id.order).equals("预约订单[5]"));
        return activity;
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the order in the shown list (row 1 is the first order, row 0 the refresh header). */
    public static void tap(Activity activity, int row) {
        // Idling the main looper first lets pending list updates lay out, so getChildAt(row) finds
        // the row view.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.indent_list);
        list.performItemClick(list.getChildAt(row), row, 0);
    }

    /** The view of the dialog fragment shown under the tag. */
    private static View dialog(Activity activity, String tag) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Idling first commits the pending fragment transaction, since showing a dialog fragment
        // only queues it.
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getView();
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheFourListsAndStartsServiceFromTheOrderDialog() throws Exception {
        Activity activity = open();
        assertEquals("完成订单[2]", text(activity, R.id.complete));
        assertEquals("取消订单[1]", text(activity, R.id.cancle));
        assertEquals("改派订单[1]", text(activity, R.id.reassignment));

        activity.findViewById(R.id.reassignmentIndent).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = activity.findViewById(R.id.indent_list);
        // Two entries: the refresh header plus the one reassigned order, whose dingDanBianHao view
        // shows its reassigning state.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("改派中", ((TextView) list.getChildAt(1).findViewById(R.id.dingDanBianHao)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.line4).getVisibility());

        activity.findViewById(R.id.orderIndent).performClick();
        tap(activity, 1);
        View order = dialog(activity, "AcceptOrderFragment");
        assertEquals("陈女士", text(order, R.id.customName));
        assertEquals("一口价：¥200.00", text(order, R.id.howMuch));
        assertEquals("开始服务", text(order, R.id.accept));
        // For 201 the button starts service, opening the route screen with order id 201 and
        // setting TAG to 0, as against 1 for the order already at pick-up in the next test.
        order.findViewById(R.id.accept).performClick();
        Intent route = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouteActivity.class.getName(), route.getComponent().getClassName());
        assertEquals(201, route.getIntExtra(RouteActivity.ORDER_ID, 0));
        assertEquals(0, RouteActivity.TAG);
    }

    @Test
    public void orderDialogContinuesServiceAtTheOrdersStepAndCalls() throws Exception {
        Activity activity = open();
        tap(activity, 3);   // 203, state 5: already at the pick-up point
        View order = dialog(activity, "AcceptOrderFragment");
        assertEquals("继续服务", text(order, R.id.accept));
        order.findViewById(R.id.accept).performClick();
        assertEquals(RouteActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, RouteActivity.TAG);

        tap(activity, 4);   // 204, state 6: passenger aboard
        dialog(activity, "AcceptOrderFragment").findViewById(R.id.accept).performClick();
        assertEquals(DaoHangActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        tap(activity, 1);   // the call needs the permission
        dialog(activity, "AcceptOrderFragment").findViewById(R.id.customNumber).performClick();
        // Without CALL_PHONE the dialog only shows a toast. After granting it, the same tap starts
        // a direct call to the customer's number.
        assertEquals("请打开权限后拨打电话", ShadowToast.getTextOfLatestToast());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(activity, 1);
        dialog(activity, "AcceptOrderFragment").findViewById(R.id.customNumber).performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000011", call.getDataString());
    }

    @Test
    public void confirmsAnAssignedOrderOnceOnly() throws Exception {
        Activity activity = open();
        // A second screen loads the same lists before the confirm, so it still holds 208 as
        // assigned after the first screen changes it.
        Activity stale = open();
        tap(activity, 5);   // 208, state 9: assigned by the dispatcher
        View order = dialog(activity, "AcceptOrderFragment");
        assertEquals("确认", text(order, R.id.accept));
        order.findViewById(R.id.accept).performClick();
        TestApp.waitFor(() -> "状态更改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.orderState(208));

        tap(stale, 5);
        dialog(stale, "AcceptOrderFragment").findViewById(R.id.accept).performClick();
        // Confirming from the stale copy is refused, so an assigned order can be confirmed only
        // once.
        TestApp.waitFor(() -> "状态更改失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void reassignsOnlyMoreThanTwoHoursAhead() throws Exception {
        Activity activity = open();
        tap(activity, 2);   // 202, an hour ahead
        dialog(activity, "AcceptOrderFragment").findViewById(R.id.rssigIndent).performClick();
        // 202 is only an hour ahead, so the tip opens as a refusal with the price choice hidden.
        View tip = dialog(activity, "OrderTipFragment");
        assertEquals("无法改派", text(tip, R.id.noReaTitle));
        assertEquals(View.GONE, tip.findViewById(R.id.rl_tipFlag).getVisibility());
        tip.findViewById(R.id.iUnderStand).performClick();

        tap(activity, 1);   // 201, tomorrow
        dialog(activity, "AcceptOrderFragment").findViewById(R.id.rssigIndent).performClick();
        View price = dialog(activity, "OrderTipFragment");
        assertEquals(View.VISIBLE, price.findViewById(R.id.rl_tipFlag).getVisibility());
        // Choosing 50 and confirming sends the request, and the tip's title then changes to the
        // success message the test waits for.
        price.findViewById(R.id.gaipai_50).performClick();
        price.findViewById(R.id.yes).performClick();
        TestApp.waitFor(() -> "申请成功".equals(text(price, R.id.noReaTitle)));
        price.findViewById(R.id.iUnderStand).performClick();
        // The reassigned count goes from one to two once the screen takes in the change.
        TestApp.waitFor(() -> text(activity, R.id.reassignment).equals("改派订单[2]"));

        // Reads the server's lists directly, blocking on the first reply, to check what was stored
        // rather than what the screen shows.
        JSONArray reassigning = new JSONObject(HttpInquiryManager.getAllOrders().toBlocking().first()).getJSONArray("reassigningList");
        assertEquals(2, reassigning.length());   // 201 and the seed's 209, not 202
        assertEquals(201, reassigning.getJSONObject(0).getInt("CarOrderId"));
        // The chosen 50 comes back as PriceDelta, compared exactly.
        assertEquals(50, reassigning.getJSONObject(0).getDouble("PriceDelta"), 0);
    }

    /** The system re-creates the screen under an open dialog: the dialog comes back with its order. */
    @Test
    public void orderDialogsSurviveRecreation() throws Exception {
        ActivityController<MyIndentActivity> controller = Robolectric.buildActivity(MyIndentActivity.class).setup();
        TestApp.waitFor(() -> text(controller.get(), R.id.order).equals("预约订单[5]"));
        tap(controller.get(), 1);   // 201, tomorrow
        dialog(controller.get(), "AcceptOrderFragment");
        // recreate destroys and rebuilds the activity, and the fragment manager restores the
        // dialog, which must rebuild its view for the same order.
        controller.recreate();
        View order = dialog(controller.get(), "AcceptOrderFragment");
        assertEquals("陈女士", text(order, R.id.customName));

        order.findViewById(R.id.rssigIndent).performClick();
        dialog(controller.get(), "OrderTipFragment");
        controller.recreate();
        // The restored tip still shows the price choice, so it kept the mode chosen for an order
        // more than two hours ahead.
        assertEquals(View.VISIBLE, dialog(controller.get(), "OrderTipFragment").findViewById(R.id.rl_tipFlag).getVisibility());
    }

    /** An order whose reserve time cannot be read offers no reassignment, and the screen goes on. */
    @Test
    public void unreadableReserveTimeOffersNoReassignment() throws Exception {
        Activity activity = open();
        // An order parsed with a word instead of a date-time as its reserve time, carrying only
        // the fields shown.
        CarOrder odd = new Gson().fromJson("{\"CarOrderId\":201,\"State\":\"2\",\"ReserveTime\":\"明天\"}", CarOrder.class);
        // The dialog is shown directly with a null third argument under its own tag, not through
        // the list.
        new AcceptOrderFragment(activity, odd, null).show(activity.getFragmentManager(), "odd");
        dialog(activity, "odd").findViewById(R.id.rssigIndent).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // After idling no tip fragment exists, and reaching this line shows that the tap threw
        // nothing.
        assertNull(activity.getFragmentManager().findFragmentByTag("OrderTipFragment"));
    }

    /** An order handed on in a parcel keeps its vehicle type. */
    @Test
    public void orderKeepsItsVehicleTypeThroughAParcel() {
        MyOrders order = new Gson().fromJson("{\"orderId\":\"201\",\"vehicleType\":3}", MyOrders.class);
        Parcel parcel = Parcel.obtain();
        order.writeToParcel(parcel, 0);
        // Rewinding to the start is needed before reading, or CREATOR would read from the end of
        // the written data.
        parcel.setDataPosition(0);
        assertEquals(Integer.valueOf(3), MyOrders.CREATOR.createFromParcel(parcel).getVehicleType());
        parcel.recycle();
    }
}
