/*
 * Checks that the application registers its app data with AppDataFactory and that the data follows
 * the stored driver: an empty user id before login, then the seed driver's id and name and the app
 * version after it.
 */
package com.dorvozo.common;

import com.cr.common.appData.AppDataAB;
import com.cr.common.appData.AppDataFactory;
import com.dorvozo.TestApp;
import com.dorvozo.db.OrderdbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class AppDataTest {

    @Test
    public void registeredByApplicationAndGivesStoredDriver() throws Exception {
        TestApp.server();
        OrderdbHelper.closeDb(); // its static helper would keep an earlier test's database and driver
        // The same object is read before and after login, so its getters read the stored driver on
        // each call rather than a snapshot.
        AppDataAB appData = AppDataFactory.getAppData();
        assertSame(RuntimeEnvironment.getApplication(), appData.getContext());
        assertEquals("", appData.getUserId());
        TestApp.login();
        assertEquals("1", appData.getUserId());
        assertEquals("张师傅", appData.getUserName());
        assertEquals("1.0", appData.getAppVersion());
    }
}
