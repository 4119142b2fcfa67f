/*
 * Walks one order through the driver's service screens, logged in by setUp. The home list opens
 * the accept dialog. The route screen sends the arrival and aboard steps. The navigation screen
 * sends arrival at the destination, and the fare screen leads back home. Robolectric records
 * started activities instead of launching them, so each screen is built by hand from the intent
 * the previous one queued, and the state stored by the server is checked after each step. The
 * second test sends steps that ApiServer's move list rejects, and checks that the screen shows a
 * failure and neither finishes nor starts another screen.
 */
package com.dorvozo.ui.map;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.model.CarOrder;
import com.dorvozo.stub.ApiServer;
import com.dorvozo.ui.main.carFare.CarFareActivity;
import com.dorvozo.ui.main.home.IndentActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: serving an order from the home to the fare settlement, each step moving it on the server. */
@RunWith(RobolectricTestRunner.class)
public class ServiceFlowTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
    }

    @Test
    public void serveOrderFromHomeToFareSettlement() throws Exception {
        IndentActivity home = Robolectric.buildActivity(IndentActivity.class).setup().get();
        ListView list = (ListView) home.findViewById(R.id.indentList);
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
        // Clicking at getHeaderViewsCount() picks the first data row below the header views,
        // however many there are.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);   // order 201, state 2
        // DialogFragment.show only commits a fragment transaction, so without running it now
        // findFragmentByTag would return null.
        home.getFragmentManager().executePendingTransactions();
        DialogFragment dialog = (DialogFragment) home.getFragmentManager().findFragmentByTag("AcceptOrderFragment");
        TextView accept = (TextView) dialog.getView().findViewById(R.id.accept);
        assertEquals("开始服务", accept.getText().toString());
        accept.performClick();

        Intent toRoute = shadowOf(home).getNextStartedActivity();
        assertEquals(201, toRoute.getIntExtra(RouteActivity.ORDER_ID, 0));
        // getNextStartedActivity removes the intent from Robolectric's queue, and the route screen
        // is created from it so it gets the order id and extras the home screen put there.
        Activity route = Robolectric.buildActivity(RouteActivity.class, toRoute).setup().get();
        assertEquals("全程直线距离约22.4公里", ((TextView) route.findViewById(R.id.distance)).getText().toString());
        TextView next = (TextView) route.findViewById(R.id.nextStep);
        assertEquals("到达上车点", next.getText().toString());
        next.performClick();
        // The button text changes only after the server replies, so the test polls for it.
        // ApiServer allows the move from 2 to 5, which gives the state checked next.
        TestApp.waitFor(() -> "乘客已上车".contentEquals(next.getText()));
        assertEquals("5", server.orderState(201));
        next.performClick();
        // The aboard step moves the order from 5 to 6, a move in ApiServer's list, and on success
        // the route screen finishes.
        TestApp.waitFor(route::isFinishing);
        assertEquals("6", server.orderState(201));

        Intent toDaoHang = shadowOf(route).getNextStartedActivity();
        assertEquals(DaoHangActivity.class.getName(), toDaoHang.getComponent().getClassName());
        Activity daoHang = Robolectric.buildActivity(DaoHangActivity.class, toDaoHang).setup().get();
        daoHang.findViewById(R.id.nextStep).performClick();
        TestApp.waitFor(daoHang::isFinishing);
        assertEquals("7", server.orderState(201));

        Intent toFare = shadowOf(daoHang).getNextStartedActivity();
        assertEquals("7", toFare.getStringExtra("flag"));
        Activity fare = Robolectric.buildActivity(CarFareActivity.class, toFare).setup().get();
        assertEquals("支付状态：已支付", ((TextView) fare.findViewById(R.id.careState)).getText().toString());
        fare.findViewById(R.id.completeService).performClick();
        assertEquals(IndentActivity.class.getName(), shadowOf(fare).getNextStartedActivity().getComponent().getClassName());
    }

    /** The server refuses a step the order cannot take: the screen says so and stays. */
    @Test
    public void refusedStepsShowFailureAndStay() throws Exception {
        // From state 2, ApiServer allows only the move to 5, so the aboard request is answered
        // with false.
        RouteActivity.TAG = 1;   // "乘客已上车" on order 201, which is still in state 2
        Intent toRoute = new Intent().putExtra(RouteActivity.ORDER_ID, 201);
        for (String key : new String[]{RouteActivity.START_JING_DU, RouteActivity.START_WEI_DU,
                RouteActivity.END_JING_DU, RouteActivity.END_WEI_DU}) {
            toRoute.putExtra(key, "40");
        }
        assertRefused(Robolectric.buildActivity(RouteActivity.class, toRoute).setup().get(), 201, "2");
        // "到达目的地" on order 203, whose passenger is not aboard yet (state 5)
        Intent toDaoHang = new Intent().putExtra("orderId", 203)
                .putExtra("orderModel", new Gson().fromJson("{}", CarOrder.class));
        // Gson turns the empty JSON object into a CarOrder with default fields, which is enough
        // for the screen to be built. From state 5, ApiServer permits only the move to 6, so the
        // request for 7 gets false.
        assertRefused(Robolectric.buildActivity(DaoHangActivity.class, toDaoHang).setup().get(), 203, "5");
    }

    private void assertRefused(Activity screen, int orderId, String state) throws Exception {
        // Counting toasts first lets the wait end on a toast caused by this click, not on one
        // shown earlier.
        int toasts = ShadowToast.shownToastCount();
        // Intents queued earlier are dropped, so the final null check sees only what this click
        // started.
        shadowOf(screen).clearNextStartedActivities();
        screen.findViewById(R.id.nextStep).performClick();
        TestApp.waitFor(() -> ShadowToast.shownToastCount() > toasts);
        assertEquals("状态更改失败", ShadowToast.getTextOfLatestToast());
        assertEquals(state, server.orderState(orderId));
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
