package com.dorvozo;

import android.app.Activity;
import android.widget.EditText;

import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.stub.ApiServer;
import com.dorvozo.ui.main.login.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What the tests share: the server stand-in on 127.0.0.1, waiting for answers, logging in. */
public final class TestApp {

    public static final String PHONE = "13800000000";
    public static final String PASSWORD = "123456";

    private static ApiServer server;

    private TestApp() {
    }

    /** Starts the server stand-in with fresh seed data (same port once started) and points the app at it. */
    public static ApiServer server() {
        // Port 0 lets the OS choose on the first start; later starts reuse that port, so URLs
        // built earlier stay valid.
        int port = 0;
        if (server != null) {
            port = server.port();
            server.stop();
        }
        server = ApiServer.start(port);
        while (String.valueOf(server.port()).contains("401")) {   // the app takes "401" in an error for a refused token
            server.stop();
            server = ApiServer.start(0);
        }
        // Set after every start so the app always points at the current port over plain http.
        System.setProperty("dorvozo.api.scheme", "http");
        System.setProperty("dorvozo.api.host", "127.0.0.1");
        System.setProperty("dorvozo.api.port", String.valueOf(server.port()));
        return server;
    }

    /** Runs the main looper until the condition holds: answers come back from rx io threads. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // A 10 s limit; each round sleeps 20 ms and then runs the work posted to the main thread.
        long end = System.currentTimeMillis() + 10000;
        // A condition that already holds returns at once, without idling the looper.
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(20);
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
    }

    /** Logs the demo driver in through the login screen, as a driver does. */
    public static void login() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.phoneNumberET)).setText(PHONE);
        ((EditText) login.findViewById(R.id.passwordET)).setText(PASSWORD);
        login.findViewById(R.id.loginBtn).performClick();
        final UserInfoDao dao = new UserInfoDao(RuntimeEnvironment.getApplication());
        // Done when the driver row is stored and the login screen is finishing.
        waitFor(() -> dao.queryUserInfo() != null && login.isFinishing());
    }
}
