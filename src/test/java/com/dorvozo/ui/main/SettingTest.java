/*
 * Drives SettingActivity, where two scroll wheels set a begin and an end time, a week panel
 * toggles single days against an every-day option, and a switch is turned on before a confirm
 * button submits. Wheel choices are made with raw touch drags, so each resulting time is where the
 * wheels land after moving forward from their opening position. Marks and switches are checked by
 * the mipmap resource their drawable was created from.
 */
package com.dorvozo.ui.main;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.sp.UserSPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * DAYS runs Monday to Sunday, and MARKS holds the same days' marks followed by the every-day
     * mark last.
     */
    private static final int[] DAYS = {R.id.monday, R.id.tuesday, R.id.wensday, R.id.thursday,
            R.id.friday, R.id.saterday, R.id.sunday};
    private static final int[] MARKS = {R.id.mondayOk, R.id.tuesdayOk, R.id.wensdayOk, R.id.thursdayOk,
            R.id.fridayOk, R.id.saterdayOk, R.id.sundayOk, R.id.everyDayOk};

    private Activity setting;

    @Before
    public void setUp() {
        setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /** Job 11: hours through the pickers, every day, auto on; without a network the submission is refused. */
    @Test
    public void setsHoursDaysAndAutoButNeedsANetworkToSubmit() {
        pickTime(R.id.begin, 8, 30);
        // The begin wheels open at 00:00 here, so 8 hours and 30 minutes forward give 08:30.
        assertEquals("08:30", text(R.id.beginTime));
        assertEquals(View.GONE, setting.findViewById(R.id.timePiker).getVisibility());
        pickTime(R.id.end, 10, 0);
        // The end picker opens at the begin time of 08:30, so 10 hours forward gives 18:30.
        assertEquals("18:30", text(R.id.endTime));

        click(R.id.repeat);
        click(R.id.everyDay);
        click(R.id.queDing);
        assertEquals(View.GONE, setting.findViewById(R.id.weekChoose).getVisibility());
        assertEquals(R.mipmap.right, mark(R.id.sundayOk));
        click(R.id.systemTips);
        assertEquals(R.mipmap.on, mark(R.id.swich));

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the submission is refused with a toast before anything is sent.
        shadowOf(cm).setActiveNetworkInfo(null);
        click(R.id.confirmCommit);
        assertEquals("请连接网络才可以提交当前设置", ShadowToast.getTextOfLatestToast());
    }

    /** An end not after the begin is refused; a begin past the end moves the end to 23:59. */
    @Test
    public void endMustFollowBegin() {
        pickTime(R.id.end, 6, 0);
        assertEquals("06:00", text(R.id.endTime));
        pickTime(R.id.begin, 2, 0);
        // The begin picker opened at 06:00, so two hours forward gives 08:00. That is past the
        // end, so the end is moved to 23:59.
        assertEquals("08:00", text(R.id.beginTime));
        assertEquals("23:59", text(R.id.endTime));

        pickTime(R.id.end, 0, 0); // 08:00, the same as the begin
        assertEquals("结束时间应大于开始时间", ShadowToast.getTextOfLatestToast());
        // The refused end leaves the earlier 23:59 in place.
        assertEquals("23:59", text(R.id.endTime));
    }

    /** "Every day" follows the seven days and sets or clears them all; no day at all cannot be confirmed. */
    @Test
    public void weekDaysAndEveryDay() {
        // singTime holds the current time only around this confirm and goes back to 0 afterwards,
        // so the week-panel steps run with it cleared.
        UserSPManager.saveLongVlaueByKey("singTime", System.currentTimeMillis());
        click(R.id.confirmCommit);   // before any day is chosen: the submission is built with no day
        UserSPManager.saveLongVlaueByKey("singTime", 0);
        click(R.id.repeat);
        click(R.id.queDing);
        // Confirming the week panel with no day chosen shows a toast and keeps the panel open.
        assertEquals("请设置接单日期", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, setting.findViewById(R.id.weekChoose).getVisibility());

        for (int day : DAYS) {
            click(day);
        }
        // Choosing all seven days by hand also turns on the every-day mark.
        assertEquals(R.mipmap.right, mark(R.id.everyDayOk));
        click(R.id.everyDay); // all seven chosen by hand count as every day: clears them all
        for (int m : MARKS) {
            assertEquals(R.mipmap.uncheck, mark(m));
        }
        click(R.id.everyDay);
        for (int m : MARKS) {
            assertEquals(R.mipmap.right, mark(m));
        }
        // Clearing one day also clears the every-day mark.
        click(R.id.monday);
        assertEquals(R.mipmap.uncheck, mark(R.id.mondayOk));
        assertEquals(R.mipmap.uncheck, mark(R.id.everyDayOk));

        click(R.id.friday);
        // toBack closes the week panel, here with some days still chosen.
        click(R.id.toBack);
        assertEquals(View.GONE, setting.findViewById(R.id.weekChoose).getVisibility());
    }

    /** Opens the picker from begin or end, drags the hour and minute wheels forward, confirms. */
    private void pickTime(int row, int hours, int minutes) {
        click(row);
        assertEquals(View.VISIBLE, setting.findViewById(R.id.timePiker).getVisibility());
        // Hours are dragged on the minute_pv wheel and minutes on second_pv.
        drag(setting.findViewById(R.id.minute_pv), hours);
        drag(setting.findViewById(R.id.second_pv), minutes);
        click(R.id.confirm);
    }

    /**
     * Sends down, move and up events with time 0 and x 0 so the wheel sees a single upward swipe
     * of the given number of rows.
     */
    private void drag(View wheel, int items) {
        // Moves the finger up by items times 40 dp, converted to pixels by the screen density. At
        // density 1.0, eight items takes y from 500 to 180, so each 40 dp counts as one row and
        // moving up advances the wheel.
        float y = 500, to = y - items * 40 * wheel.getResources().getDisplayMetrics().density;
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 0, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, to, 0));
    }

    private void click(int id) {
        setting.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) setting.findViewById(id)).getText().toString();
    }

    private int mark(int id) {
        // Returns the resource the ImageView's drawable was created from, for example
        // R.mipmap.right or R.mipmap.uncheck.
        return shadowOf(((ImageView) setting.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
