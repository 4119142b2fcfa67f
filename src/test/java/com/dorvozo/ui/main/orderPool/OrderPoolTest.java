package com.dorvozo.ui.main.orderPool;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.stub.ApiServer;
import com.dorvozo.widget.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test starts with a server handle and a logged-in driver, so it can read order states on the
 * server or stop the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderPoolTest {

    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
    }

    /** Opens the pool and waits for the seed's three orders (plus the refresh header). */
    private static ListView openPool() throws Exception {
        Activity pool = Robolectric.buildActivity(OrderPoolActivity.class).setup().get();
        ListView list = pool.findViewById(R.id.orderPool_list);
        // The adapter is set only after the orders arrive, so it can still be null when setup
        // returns.
        TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        return list;
    }

    /** Taps "接单" on the row (the adapter gives the button its position as id) and confirms the dialog. */
    private static void take(ListView list, int row) {
        // The refresh header takes position 0, so row 1 holds the first order, and its button id
        // is 0.
        list.getChildAt(row).findViewById(row - 1).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确认接单？", ((TextView) confirm.findViewById(R.id.message)).getText().toString());
        confirm.findViewById(R.id.confirm).performClick();
    }

    @Test
    public void takesAnOrderAndRefusesOneAlreadyTaken() throws Exception {
        ListView mine = openPool();
        // Opened before the take, so its rows are loaded while order 101 is still in the pool.
        ListView stale = openPool();   // still lists 101 after it is taken
        assertEquals("首都机场", ((TextView) mine.getChildAt(1).findViewById(R.id.start_address)).getText().toString());

        take(mine, 1);
        // The pool lists only orders with no assigned driver, so the taken order leaves it: 4 rows
        // drop to 3.
        TestApp.waitFor(() -> mine.getAdapter().getCount() == 3);
        assertEquals("接单成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1", server.orderState(101));

        // The server now sees a driver on 101 and answers that the order is already taken.
        take(stale, 1);
        TestApp.waitFor(() -> "该订单已被抢".equals(ShadowToast.getTextOfLatestToast()));
        // A refused take leaves the stale list as it was, with the header and three orders.
        assertEquals(4, stale.getAdapter().getCount());
    }

    /** A token the server no longer knows: the app logs in again with what it kept and takes the order then. */
    @Test
    public void expiredTokenIsRenewedAndTheOrderTaken() throws Exception {
        ListView list = openPool();
        // The server knows only the tokens it issued, so every call now gets 401 invalid_token
        // until the app logs in again.
        UserSPManager.saveVlaueByKey("access_token", "expired");

        // Row 2 is the second order, 102.
        take(list, 2);
        TestApp.waitFor(() -> "接单成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.orderState(102));
        assertNotEquals("expired", UserSPManager.getVlaueByKey("access_token"));
    }

    /** A pull-down refresh that fails says so and closes the refresh header. */
    @Test
    public void failedRefreshIsToldAndEnds() throws Exception {
        XListView list = (XListView) openPool();
        // With the server down, the refresh request can only fail.
        server.stop();
        list.autoRefresh();
        // This reads the header's hint text through the header layout's first child at each level.
        // A change to that layout moves it.
        TextView hint = (TextView) ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(0)).getChildAt(0);
        assertEquals("正在刷新...", hint.getText().toString());
        // Advances the main looper by 1.5 s, so that work the refresh posted with a delay runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TestApp.waitFor(() -> "获取订单失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("下拉刷新", hint.getText().toString());
    }
}
