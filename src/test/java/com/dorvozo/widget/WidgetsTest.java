/*
 * Drives CityPicker and XListView with synthetic single-finger drags from the drag helper. The
 * tests check which wheel items end up selected and when the pull-to-refresh listener fires.
 */
package com.dorvozo.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Drag distances are written in dp and multiplied by this density, so each gesture covers the
     * same dp distance whatever display density Robolectric uses.
     */
    private final float dp = context.getResources().getDisplayMetrics().density;

    @Test
    public void cityPickerFollowsItsDraggedWheels() {
        CityPicker picker = new CityPicker(context, null);
        assertEquals("北京市-北京市-东城区", picker.getCity_string());
        drag(picker.getChildAt(0), 40); // down one item from the first: round to the last province
        assertEquals("四川省-成都市-锦江区", picker.getCity_string());
        drag(picker.getChildAt(1), -40);
        assertEquals("四川省-绵阳市-涪城区", picker.getCity_string());
        drag(picker.getChildAt(2), -15); // less than half an item
        assertEquals("四川省-绵阳市-涪城区", picker.getCity_string());
        // 25dp goes past the halfway point that 15dp fell short of, so the district wheel settles
        // on the next item.
        drag(picker.getChildAt(2), -25);
        assertEquals("四川省-绵阳市-游仙区", picker.getCity_string());
    }

    @Test
    public void xListViewRefreshesWhenPulledPastItsHeader() {
        XListView list = new XListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
        // A one-element array lets the anonymous listener count calls, since captured locals must
        // be effectively final.
        final int[] refreshes = {0};
        list.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                refreshes[0]++;
            }

            @Override
            public void onLoadMore() {
            }
        });
        assertEquals(1, list.getHeaderViewsCount()); // the screens read position - 1

        drag(list, 60); // the header follows at 1/1.8 of the pull: not past its 60dp
        assertEquals(0, refreshes[0]);
        // A 200dp pull gives about 200/1.8 ≈ 111dp of header, past 60dp, while the earlier 60dp
        // pull gave only about 33dp.
        drag(list, 200);
        assertEquals(1, refreshes[0]);
        drag(list, 200); // still refreshing
        assertEquals(1, refreshes[0]);
        // stopRefresh ends the running refresh, after which autoRefresh starts a new one and calls
        // onRefresh.
        list.stopRefresh();
        list.autoRefresh();
        assertEquals(2, refreshes[0]);
    }

    private void drag(View view, float byDp) {
        // A positive byDp moves the finger down from y=100px. DOWN, MOVE and UP share one x and
        // rising event times, so the widget sees one continuous gesture.
        float y = 100 + byDp * dp;
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, y, 0));
    }
}
