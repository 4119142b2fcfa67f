/*
 * Checks the settlement screen opened from my orders. A completed order shows its number, fare and
 * paid state, and its finish button returns home. A cancelled order shows a placeholder fare and
 * the cancellation state. The test reuses MyIndentTest's helpers to open the list and tap rows,
 * against the server and login set up before each test.
 */
package com.dorvozo.ui.main.carFare;

import android.app.Activity;
import android.content.Intent;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.ui.main.myorders.MyIndentTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CarFareTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.login();
    }

    /** Taps the first order of my orders' tab and opens the settlement it asks for. */
    private static Activity settle(Activity orders, int tab) {
        // Switching tab first makes the tap hit the first order of that tab's list, because row 1
        // skips the refresh header.
        orders.findViewById(tab).performClick();
        MyIndentTest.tap(orders, 1);
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(CarFareActivity.class.getName(), intent.getComponent().getClassName());
        // The screen is built from the intent my orders sent, so the order it carries is the one
        // being settled.
        return Robolectric.buildActivity(CarFareActivity.class, intent).setup().get();
    }

    @Test
    public void settlesACompletedAndShowsACancelledOrder() throws Exception {
        Activity orders = MyIndentTest.open();

        Activity done = settle(orders, R.id.completeIndent);   // 205
        assertEquals("费用结算", MyIndentTest.text(done, R.id.tv_activity_title));
        assertEquals("订单编号：205", MyIndentTest.text(done, R.id.intentNumber));
        assertEquals("¥180.0", MyIndentTest.text(done, R.id.routeMoney));
        assertEquals("支付状态：已支付", MyIndentTest.text(done, R.id.careState));
        done.findViewById(R.id.completeService).performClick();
        assertEquals(IndentActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());

        Activity cancelled = settle(orders, R.id.cancleIndent);   // 207
        assertEquals("订单已取消", MyIndentTest.text(cancelled, R.id.tv_activity_title));
        assertEquals("▁ ▁", MyIndentTest.text(cancelled, R.id.routeMoney));
        assertEquals("订单已取消（乘客取消该行程）", MyIndentTest.text(cancelled, R.id.careState));
    }
}
