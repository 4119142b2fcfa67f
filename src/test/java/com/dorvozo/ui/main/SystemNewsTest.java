/*
 * Opens the system-news screen as the logged-in test driver against the test server, waits for the
 * message list, then checks its count, the first message, the time format and the back button.
 */
package com.dorvozo.ui.main;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SystemNewsTest {

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.login();
    }

    /** Job 9: the driver's queue (queue_<company>_<driver>) is fetched and listed with its times. */
    @Test
    public void listsTheDriversMessageQueue() throws Exception {
        SystemNewsActivity news = Robolectric.buildActivity(SystemNewsActivity.class).setup().get();
        ListView list = news.findViewById(R.id.systemNewsList);
        // The adapter is set only once the server reply arrives, so its presence marks the load as
        // done.
        TestApp.waitFor(() -> list.getAdapter() != null);

        assertEquals(3, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("您有一个新的预约订单，请及时查看。", ((TextView) first.findViewById(R.id.newsContent)).getText().toString());
        // Only the year-month-day hour:minute format is pinned, not the time's value.
        assertTrue(((TextView) first.findViewById(R.id.newsTime)).getText().toString()
                .matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));

        news.findViewById(R.id.img_activity_left).performClick();
        assertTrue(news.isFinishing());
    }
}
