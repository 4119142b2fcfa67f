/*
 * Checks, under Robolectric, that the driver-agreement link on the splash screen opens the
 * agreement screen, which shows its title and the agreement body once and whose back icon finishes
 * it. Setup resets the database helper and blanks the stored token, so the splash screen starts
 * logged out.
 */
package com.dorvozo.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.sp.UserSPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SevericeDealActivityTest {

    @Before
    public void setUp() {
        OrderdbHelper.closeDb(); // the helper is a static: a fresh database for this test
        UserSPManager.saveVlaueByKey("access_token", "");
    }

    @Test
    public void launcherLinkOpensAgreementText() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.driverDeal).performClick();
        // The intent the splash screen fired is reused to build the agreement screen, so any
        // extras it carries reach the activity as they would in the app.
        Intent intent = shadowOf(splash).getNextStartedActivity();

        SevericeDealActivity deal = Robolectric.buildActivity(SevericeDealActivity.class, intent).setup().get();

        assertEquals("司机服务协议", ((TextView) deal.findViewById(R.id.tv_activity_title)).getText().toString());
        ArrayList<View> shown = new ArrayList<>();
        deal.getWindow().getDecorView().findViewsWithText(shown, "一、服务内容", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, shown.size());
        deal.findViewById(R.id.img_activity_left).performClick();
        assertTrue(deal.isFinishing());
    }
}
