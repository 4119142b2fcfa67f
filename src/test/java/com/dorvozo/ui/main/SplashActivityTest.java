/*
 * Drives the splash screen's start-up decision from the stored token and the local driver row. A
 * token that fails the expiry check leads to both being cleared, the three background services
 * stopped and login and registration offered. A live token from TestApp.login makes the screen
 * fetch the driver and open home. A token the restarted server no longer knows clears the login.
 * Each test starts from a fresh database and an empty token.
 */
package com.dorvozo.ui.main;

import android.app.Application;
import android.content.Intent;

import com.dorvozo.R;
import com.dorvozo.TestApp;
import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.model.UserInfo;
import com.dorvozo.service.LocationService;
import com.dorvozo.service.NotifyService;
import com.dorvozo.service.SendDataService;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.ui.main.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Arrays;
import java.util.HashSet;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * The shadow records the services stopped and the activities started by any screen in the
     * test.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadowApp = shadowOf(app);

    @Before
    public void setUp() {
        OrderdbHelper.closeDb(); // the helper is a static: a fresh database for this test
        UserSPManager.saveVlaueByKey("access_token", "");
    }

    @Test
    public void withoutUsableTokenShowsEntriesClearsLoginAndStopsServices() {
        UserInfo driver = new UserInfo();
        driver.setDriverId(1);
        new UserInfoDao(app).insert(driver);
        // A driver row, token and type are stored first, so the test shows that the screen removes
        // them and not merely that they were absent.
        UserSPManager.saveVlaueByKey("access_token", "t");
        UserSPManager.saveVlaueByKey("token_type", "Bearer");
        // expiring within the hour counts as expired
        UserSPManager.saveLongVlaueByKey("expires_time_long", System.currentTimeMillis() + 30 * 60 * 1000L);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();

        assertNull(new UserInfoDao(app).queryUserInfo());
        assertEquals("", UserSPManager.getVlaueByKey("access_token"));
        HashSet<String> stopped = new HashSet<>();
        // Drains every recorded stop request, and collecting class names in a set makes the check
        // ignore the order in which the services were stopped.
        for (Intent i; (i = shadowApp.getNextStoppedService()) != null; ) {
            stopped.add(i.getComponent().getClassName());
        }
        assertEquals(new HashSet<>(Arrays.asList(NotifyService.class.getName(),
                SendDataService.class.getName(), LocationService.class.getName())), stopped);
        splash.findViewById(R.id.loginBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
        splash.findViewById(R.id.registerBtn).performClick();
        assertEquals(RegistActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void storedTokenFetchesDriverAndOpensHome() throws Exception {
        TestApp.server();
        TestApp.login();
        // Login itself starts home, so the queue is cleared to make the next recorded start the
        // splash screen's own.
        shadowApp.clearNextStartedActivities();

        Robolectric.buildActivity(SplashActivity.class).setup();

        // The driver fetch finishes off the main thread, so the test polls until a start is
        // recorded.
        TestApp.waitFor(() -> shadowApp.peekNextStartedActivity() != null);
        assertEquals(IndentActivity.class.getName(), shadowApp.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenRefusedByServerClearsLogin() throws Exception {
        TestApp.server();
        TestApp.login();
        TestApp.server(); // restarted: the stored token is no longer known
        shadowApp.clearNextStartedActivities();
        UserInfoDao dao = new UserInfoDao(app);
        // background requests run only at triggerActions: the renewal can't answer before the checks
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io);
        try {
            Robolectric.buildActivity(SplashActivity.class).setup();
            io.triggerActions();

            // Only the checks have run here, so the driver row and the token are gone while no
            // screen has been started.
            TestApp.waitFor(() -> dao.queryUserInfo() == null);
            assertEquals("", UserSPManager.getVlaueByKey("access_token"));
            assertNull(shadowApp.getNextStartedActivity());
            // the refused request also renews the token in the background: let that end within this test
            io.triggerActions();
            TestApp.waitFor(() -> !UserSPManager.getVlaueByKey("access_token").isEmpty());
        } finally {
            // Resetting in finally keeps the test scheduler from reaching later tests, even when
            // an assertion fails.
            RxJavaHooks.reset();
        }
    }
}
