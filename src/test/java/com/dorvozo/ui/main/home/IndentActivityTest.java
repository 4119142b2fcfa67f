/*
 * Checks the home screen after login. It waits for the order list and today's income, then checks
 * that the splash screen finished, today's order count, six unfinished orders and the three
 * background services started. It also checks that tapping the first order shows its dialog and
 * that each of the six entries opens its screen. Setup gives a fresh database and an empty token.
 */
package com.dorvozo.ui.main.home;

import android.app.Application;
import android.app.DialogFragment;
import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.service.LocationService;
import com.dorvozo.service.NotifyService;
import com.dorvozo.service.SendDataService;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.NeedHelpActivity;
import com.dorvozo.ui.main.SettingActivity;
import com.dorvozo.ui.main.SplashActivity;
import com.dorvozo.ui.main.SystemNewsActivity;
import com.dorvozo.ui.main.WXTiXianActivity;
import com.dorvozo.ui.main.myorders.MyIndentActivity;
import com.dorvozo.ui.main.orderPool.OrderPoolActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IndentActivityTest {

    @Before
    public void setUp() {
        OrderdbHelper.closeDb(); // the helper is a static: a fresh database for this test
        UserSPManager.saveVlaueByKey("access_token", "");
    }

    @Test
    public void homeShowsTodayAndUnfinishedOrdersAndOpensEntries() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadowApp = shadowOf(app);
        TestApp.server();
        // The splash screen is built before login so the test can later see that reaching home
        // finished it.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TestApp.login();
        // Starts queued by login and the splash screen are dropped, so the entry loop reads only
        // the starts it causes itself.
        shadowApp.clearNextStartedActivities();

        IndentActivity home = Robolectric.buildActivity(IndentActivity.class).setup().get();
        ListView list = home.findViewById(R.id.indentList);
        // Both come from background requests: the list counts as loaded once it is wrapped with a
        // header, and the income once it shows the expected text.
        TestApp.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
                && "今日收入：¥180.00".equals(((TextView) home.findViewById(R.id.todayIncome)).getText().toString()));

        assertTrue(splash.isFinishing());
        assertEquals("今日订单：1单", ((TextView) home.findViewById(R.id.todayOrders)).getText().toString());
        // The header wraps the list, so the count is taken from the inner adapter to leave the
        // header out.
        assertEquals(6, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        HashSet<String> started = new HashSet<>();
        for (Intent i; (i = shadowApp.getNextStartedService()) != null; ) {
            started.add(i.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(NotifyService.class.getName(),
                SendDataService.class.getName(), LocationService.class.getName())), started);

        // Position getHeaderViewsCount is the first order under the header, and idling the looper
        // attaches the dialog fragment before the lookup.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DialogFragment order = (DialogFragment) home.getFragmentManager().findFragmentByTag("AcceptOrderFragment");
        assertEquals("陈女士", ((TextView) order.getDialog().findViewById(R.id.customName)).getText().toString());

        int[] entries = {R.id.toOrderPool, R.id.toMyOrders, R.id.toWallet, R.id.toSystemNews, R.id.toSetting, R.id.toHelp};
        Class<?>[] screens = {OrderPoolActivity.class, MyIndentActivity.class, WXTiXianActivity.class,
                SystemNewsActivity.class, SettingActivity.class, NeedHelpActivity.class};
        // entries and screens are parallel arrays, so each tap is checked against the screen at
        // the same index.
        for (int i = 0; i < entries.length; i++) {
            home.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        }
    }
}
