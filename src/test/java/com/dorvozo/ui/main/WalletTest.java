/*
 * Tests the wallet screen and the screens it opens. The first test follows total income into the
 * bill list and the service account screen. There, a long press on the QR image offers a menu
 * whose first item writes a JPEG under the external Download folder and passes its path to the
 * shadowed gallery insert. The second fakes the weekday through the default time zone to show the
 * withdrawal button live on Tuesday and grey, with no listener, on Wednesday. The zone is saved at
 * construction and restored after each test, because today changes it for the whole process.
 */
package com.dorvozo.ui.main;

import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvozo.R;
import com.dorvozo.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = WalletTest.ShadowMedia.class)
public class WalletTest {

    private final TimeZone zone = TimeZone.getDefault();

    @Before
    public void setUp() throws Exception {
        TestApp.server();
        TestApp.login();
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    /** Job 10: total income, my bill from getIncome, and the service account whose QR image a long press saves. */
    @Test
    public void showsIncomeBillAndSavesTheServiceAccountQr() throws Exception {
        WXTiXianActivity wallet = Robolectric.buildActivity(WXTiXianActivity.class).setup().get();
        TextView money = wallet.findViewById(R.id.money);
        TestApp.waitFor(() -> "¥300.00".equals(money.getText().toString())); // completed 205 (180) + 206 (120)

        wallet.findViewById(R.id.myMoney).performClick();
        // The helper checks that the wallet asked for the bill screen and hands over its intent,
        // so the bill screen opens with what the wallet sent.
        MyBillActivity bill = Robolectric.buildActivity(MyBillActivity.class, started(wallet, MyBillActivity.class)).setup().get();
        TextView total = bill.findViewById(R.id.billTotal);
        // The total text stays empty until the income reply arrives, so a non-zero length marks
        // the load.
        TestApp.waitFor(() -> total.length() > 0);
        assertEquals("共2笔，合计收入：¥300.00", total.getText().toString());
        ListView records = bill.findViewById(R.id.billList);
        assertTrue(records.getAdapter().getItem(0).toString().contains("订单编号：205"));

        wallet.findViewById(R.id.attentionWX).performClick();
        AttentionServiceActivity account = Robolectric.buildActivity(AttentionServiceActivity.class,
                started(wallet, AttentionServiceActivity.class)).setup().get();
        assertTrue(account.findViewById(R.id.erWeiMa).performLongClick());
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("保存图片", shadowOf(menu).getItems()[0].toString());
        shadowOf(menu).clickOnItem(0);
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // listFiles returns null when the folder is missing, so a save that never happened fails
        // here rather than showing a count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Download").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg") && saved[0].length() > 0);
        // The path given to the gallery must be the very file that was written, which shows that
        // the save also registers the image.
        assertEquals(saved[0].getAbsolutePath(), ShadowMedia.inserted);
    }

    /** WeChat withdrawal is open on Tuesdays only, as DateUtil.getWeekOfDate reads the day (Calendar.getInstance()). */
    @Test
    public void weChatWithdrawalOpenOnTuesdayOnly() {
        today(Calendar.TUESDAY);
        View open = Robolectric.buildActivity(WXTiXianActivity.class).setup().get().findViewById(R.id.WXTiXian);
        assertTrue(open.hasOnClickListeners());

        today(Calendar.WEDNESDAY);
        // A fresh activity is built after the day changes, so this check sees the Wednesday zone.
        View shut = Robolectric.buildActivity(WXTiXianActivity.class).setup().get().findViewById(R.id.WXTiXian);
        assertFalse(shut.hasOnClickListeners());
        assertEquals(R.drawable.common_circle_background_gray, shadowOf(shut.getBackground()).getCreatedFromResId());
    }

    /**
     * Takes the next activity that from started, asserts that it targets screen, and returns its
     * intent for building that screen.
     */
    private static Intent started(android.app.Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** The gallery insert: legacy graphics' ImageDecoder cannot read a file on SDK 35, so it only notes the path. */
    @Implements(MediaStore.Images.Media.class)
    public static class ShadowMedia {
        /**
         * Holds the last path given to insertImage so the test can compare it with the saved file.
         */
        static String inserted;

        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted = imagePath;
            return null;
        }
    }

    /** Makes the default time zone's today the given day of the week, at noon. */
    private static void today(int dayOfWeek) {
        long now = System.currentTimeMillis();
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(now);
        utc.set(Calendar.DAY_OF_WEEK, dayOfWeek);
        utc.set(Calendar.HOUR_OF_DAY, 12);
        // The offset is the gap from now to the target instant, so the default zone's clock reads
        // the target day at hour 12 with the current minutes. For example, at Monday 09:30 UTC
        // with Tuesday asked, the target is Tuesday 12:30 UTC, the offset is 27 hours (97,200,000
        // ms), and local time becomes Tuesday 12:30. A target earlier in the same week gives a
        // negative offset. The gap stays within about a week (604,800,000 ms), so the int cast
        // cannot overflow.
        TimeZone.setDefault(new SimpleTimeZone((int) (utc.getTimeInMillis() - now), "test"));
    }
}
