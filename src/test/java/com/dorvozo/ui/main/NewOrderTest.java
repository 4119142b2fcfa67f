/*
 * Drives the new-order flow against the test ApiServer. NotifyService polls for pool orders and
 * adds new ids to the static MainApplication.orderIdList, then starts OrderNewActivityBak, which
 * loads the order from the list and lets the driver grab it. The two other tests put an id in that
 * list by hand to open a screen directly. They check that the screen closes after its result or
 * its countdown and that it releases its wake locks and re-enables its keyguard locks. setUp
 * clears the list because the service and the screens share it through a static field.
 */
package com.dorvozo.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.TextView;

import com.dorvozo.MainApplication;
import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.service.NotifyService;
import com.dorvozo.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 8: NotifyService finds a new pool order, the new-order screen shows it and grabbing takes it. */
@RunWith(RobolectricTestRunner.class)
public class NewOrderTest {
    private ApiServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.server();
        TestApp.login();
        MainApplication.orderIdList.clear();
    }

    @Test
    public void newPoolOrderIsShownAndGrabbed() throws Exception {
        ServiceController<NotifyService> notify = Robolectric.buildService(NotifyService.class).create();
        TestApp.waitFor(() -> MainApplication.orderIdList.size() == 3);   // 101-103 on the first poll
        // Clearing the list after the first poll means any later entry can only come from the
        // order added next.
        MainApplication.orderIdList.clear();
        int id = server.addPoolOrder();
        // Moves the main looper's clock forward 15 seconds so that a scheduled next poll can run.
        // The service does not poll again unless fake time advances.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        TestApp.waitFor(() -> !MainApplication.orderIdList.isEmpty());
        assertEquals(String.valueOf(id), MainApplication.orderIdList.get(0));
        // Exactly one id is added, so orders reported on the first poll are not reported again.
        assertEquals(1, MainApplication.orderIdList.size());
        // The service started the screen, so the intent is read from the application's shadow and
        // not from any activity.
        Intent toNew = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderNewActivityBak.class.getName(), toNew.getComponent().getClassName());

        // The screen is built from the very intent the service started, so it sees whatever extras
        // the service put on it.
        Activity screen = Robolectric.buildActivity(OrderNewActivityBak.class, toNew).setup().get();
        TextView money = (TextView) screen.findViewById(R.id.order_money);
        // The order details arrive off the main thread, so the test waits until the money field
        // shows the server's amount.
        TestApp.waitFor(() -> "115.00元".contentEquals(money.getText()));
        assertEquals("丰台区北京南站出站口", ((TextView) screen.findViewById(R.id.start_address)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second of fake time moves the countdown label to 19s.
        assertEquals("19s", ((TextView) screen.findViewById(R.id.accept_time)).getText().toString());
        screen.findViewById(R.id.cicle_accpet_order).performClick();
        TextView accept = (TextView) screen.findViewById(R.id.accept);
        TestApp.waitFor(() -> "抢单成功".contentEquals(accept.getText()));
        // The grab is confirmed on the server side, where the order's state becomes "1".
        assertEquals("1", server.orderState(id));
        notify.destroy();
    }

    /** An order another driver took first: the screen says so and the order stays with its driver. */
    @Test
    public void orderTakenFirstIsRefused() throws Exception {
        MainApplication.orderIdList.add("201");   // already assigned
        ActivityController<OrderNewActivityBak> controller = Robolectric.buildActivity(OrderNewActivityBak.class).setup();
        OrderNewActivityBak screen = controller.get();
        // The wake lock is kept in a local now so that it can still be checked after the activity
        // is destroyed.
        PowerManager.WakeLock partial = screen.wl;
        TextView money = (TextView) screen.findViewById(R.id.order_money);
        TestApp.waitFor(() -> money.getText().length() > 0);
        screen.findViewById(R.id.cicle_accpet_order).performClick();
        TextView accept = (TextView) screen.findViewById(R.id.accept);
        TestApp.waitFor(() -> "订单被抢".contentEquals(accept.getText()));
        // After the refused grab, order 201 keeps state "2" on the server.
        assertEquals("2", server.orderState(201));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertTrue(screen.isFinishing());   // the result is shown for a few seconds, then the screen closes
        // Runs the rest of the lifecycle so the screen's teardown takes place. The checks below
        // then expect both wake locks released and both keyguard locks enabled again.
        controller.pause().stop().destroy();
        assertFalse(partial.isHeld());
        assertFalse(screen.bright.isHeld());
        assertTrue(shadowOf(screen.kl).isEnabled());
        assertTrue(shadowOf(screen.unLock).isEnabled());
    }

    /** The plain new-order screen closes by its buttons or its countdown and gives back its locks. */
    @Test
    public void plainOrderScreenClosesAndGivesBackLocks() throws Exception {
        MainApplication.orderIdList.add("102");
        ActivityController<OrderNewActivity> controller = Robolectric.buildActivity(OrderNewActivity.class).setup();
        OrderNewActivity screen = controller.get();
        // The field name differs from the other screen's wl, so each screen's wake lock is read by
        // its own name.
        PowerManager.WakeLock partial = screen.wakeLock;
        TextView money = (TextView) screen.findViewById(R.id.order_money);
        TestApp.waitFor(() -> money.getText().length() > 0);

        // 23 seconds is past the end of the plain screen's countdown, so the screen closes without
        // any click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(23));
        assertTrue(screen.isFinishing());   // the countdown ran out
        controller.pause().stop().destroy();
        assertFalse(partial.isHeld());
        assertFalse(screen.bright.isHeld());
        assertTrue(shadowOf(screen.kl).isEnabled());
        assertTrue(shadowOf(screen.keyguardLock).isEnabled());

        MainApplication.orderIdList.add("103");
        // A second screen, opened for order 103, checks the close button instead of the countdown.
        Activity other = Robolectric.buildActivity(OrderNewActivity.class).setup().get();
        other.findViewById(R.id.closeAccept1).performClick();
        assertTrue(other.isFinishing());
    }
}
