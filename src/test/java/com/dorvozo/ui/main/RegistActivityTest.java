/*
 * Tests the driver registration form in RegistActivity. Each field's check runs when the field
 * loses focus, and the date and city pickers write into the field that opened them. The car model
 * comes back from CarBrandActivity as an activity result, and six photo places are filled from the
 * album or the camera before the form is submitted. setUp clears the saved "idcard" value so that
 * no earlier form is restored, and registers MediaScanner under the media store authority. The
 * static helpers are shared with RegistCameraTest; each one leaves the form holding the input it
 * gave, or fails an assertion.
 */
package com.dorvozo.ui.main;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cr.util.DateUtil;
import com.cr.widget.LoadingProgressDialog;
import com.dorvozo.R;
import com.dorvozo.sp.UserSPManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegistActivityTest {

    /**
     * The six photo places in form order. registerFromTheLauncher fills the first five from the
     * album and takes the last one with the camera.
     */
    private static final int[] PHOTOS = {R.id.driverLicenseImg, R.id.driverPhotoImg, R.id.automobileDrivingLicenseImg,
            R.id.carphotoImg, R.id.peopleAndCarImg, R.id.safeImg};

    private Activity regist;

    @Before
    public void setUp() {
        UserSPManager.saveVlaueByKey("idcard", ""); // a form saved by an earlier test would be restored
        // Registered before the form is built, so media store calls and queries made by the form
        // reach MediaScanner.
        Robolectric.setupContentProvider(MediaScanner.class, MediaStore.AUTHORITY);
        regist = Robolectric.buildActivity(RegistActivity.class).setup().get();
    }

    @Test
    public void registerFromTheLauncher() throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        splash.findViewById(R.id.registerBtn).performClick();
        // The form is built from the intent the splash screen's register button started, so it
        // opens the way the launcher path opens it.
        regist = Robolectric.buildActivity(RegistActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();

        fillForm(regist);
        click(regist, R.id.next);
        // Once Next accepts the fields, driverInfo is hidden and the photo step is shown.
        assertEquals(View.GONE, regist.findViewById(R.id.driverInfo).getVisibility());
        for (int i = 0; i < 5; i++) {
            choosePhoto(regist, PHOTOS[i]);
        }
        takePhoto(regist, PHOTOS[5]);
        // deleteTwo empties the second place, driverPhotoImg, so commit is refused with a toast
        // that names the missing driver photo.
        click(regist, R.id.deleteTwo);
        click(regist, R.id.congimCommit);
        assertEquals("请上传司机正面照", ShadowToast.getTextOfLatestToast());

        choosePhoto(regist, R.id.driverPhotoImg);
        click(regist, R.id.congimCommit);
        // With all six places filled, commit shows a LoadingProgressDialog, which the test treats
        // as the submission having started.
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoadingProgressDialog);
    }

    /** An album picture the system gives no file for is not taken; back leaves the form. */
    @Test
    public void albumPictureWithoutAFileIsNotTakenAndBackLeaves() {
        click(regist, R.id.driverLicenseImg);
        click(regist, R.id.choosePhotos);
        Intent pick = shadowOf(regist).getNextStartedActivityForResult().intent;
        // This content uri is answered by MediaScanner.query with an _ID column only, so the form
        // gets no path for the picture and shows its error toast.
        shadowOf(regist).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals("无法读取该图片，请重新选择", ShadowToast.getTextOfLatestToast());
        assertTrue(regist.findViewById(R.id.driverLicenseImg).hasOnClickListeners());   // the place stays free

        // Back is sent straight through onKeyDown, and the form finishes on it.
        regist.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(regist.isFinishing());
    }

    @Test
    public void fieldChecksMarkTheFieldAndNextStopsAtTheFirstWrongOne() {
        type(regist, R.id.driverName, "Tom");
        // Every value typed here is meant to fail its field's check, apart from the optional team
        // code: the name, an ID card number that is too short, the phone number, a blank field and
        // empty fields.
        type(regist, R.id.driverCard, "11010119900307");
        type(regist, R.id.driverNumber, "23900000000");
        type(regist, R.id.driverprovide, " ");
        type(regist, R.id.driverCarCard, "");
        type(regist, R.id.driverCarColor, "");
        type(regist, R.id.driverTeamIdentifyCode, ""); // optional
        // Because type() requests focus, each field is checked when the next field takes the
        // focus. Next then stops at the name, the first wrong field, as the toast shows.
        click(regist, R.id.next);
        int[][] tipAndMark = {{R.id.tipDriverName, R.id.nameImage}, {R.id.tipDriverCard, R.id.cardImage},
                {R.id.tipDriverNumber, R.id.numberImage}, {R.id.tipDriverProvide, R.id.provideImage},
                {R.id.tipDriverCarCard, R.id.carCardImage}, {R.id.tipDriverCarColor, R.id.colorImage}};
        for (int[] field : tipAndMark) {
            assertEquals(View.VISIBLE, regist.findViewById(field[0]).getVisibility());
            assertEquals(R.mipmap.wrong, mark(regist, field[1]));
        }
        assertEquals("请正确填写真实姓名", ShadowToast.getTextOfLatestToast());

        // fillForm types each field again, and the focus changes clear every tip and turn every
        // mark to right.
        fillForm(regist);
        for (int[] field : tipAndMark) {
            assertEquals(View.GONE, regist.findViewById(field[0]).getVisibility());
            assertEquals(R.mipmap.right, mark(regist, field[1]));
        }
        type(regist, R.id.carMaster, " ");
        click(regist, R.id.next);
        assertEquals("请正确填写车辆所有人", ShadowToast.getTextOfLatestToast());
        // The photo step stays hidden while any field, here the vehicle owner, fails its check.
        assertEquals(View.GONE, regist.findViewById(R.id.loadPicture).getVisibility());

        type(regist, R.id.carMaster, "李四");
        click(regist, R.id.next);
        assertEquals(View.VISIBLE, regist.findViewById(R.id.loadPicture).getVisibility());
    }

    @Test
    public void datePickersWriteIntoTheFieldThatOpenedThem() {
        // One DatePicker serves both date fields, and the field that opened it receives the
        // confirmed date.
        DatePicker picker = regist.findViewById(R.id.datePicker);
        click(regist, R.id.driverdate);
        // Opening the picker fills the field with today's date from DateUtil.getDate() before
        // anything is confirmed.
        assertEquals(DateUtil.getDate(), text(regist, R.id.driverdate));
        // DatePicker months start at zero, so updateDate(2015, 4, 6) is later written as
        // 2015年5月6日.
        picker.updateDate(2015, 4, 6);
        click(regist, R.id.datePickerP);
        assertEquals(View.GONE, regist.findViewById(R.id.datePickerP).getVisibility());
        assertEquals(R.mipmap.right, mark(regist, R.id.dateImage));

        click(regist, R.id.carRegistDate);
        picker.updateDate(2016, 0, 2);
        click(regist, R.id.datePickerP);
        assertEquals("2015年5月6日", text(regist, R.id.driverdate));
        assertEquals("2016年1月2日", text(regist, R.id.carRegistDate));
        assertEquals(R.mipmap.right, mark(regist, R.id.registDateImage));

        click(regist, R.id.driverdate); // reopens at the date written
        // Packs year, zero-based month and day into one number, 20150406 for the date written
        // above, so a wrong part in any of the three fails this single assertion.
        assertEquals(2015 * 10000 + 4 * 100 + 6, picker.getYear() * 10000 + picker.getMonth() * 100 + picker.getDayOfMonth());
    }

    @Test
    public void cityPickerConfirmWritesThePlaceCancelLeavesTheField() {
        click(regist, R.id.driverCity);
        // R.id.sanji becomes visible while the city picker is open, and cancel must hide it
        // without writing into the field.
        assertEquals(View.VISIBLE, regist.findViewById(R.id.sanji).getVisibility());
        click(regist, R.id.cancle);
        assertEquals(View.GONE, regist.findViewById(R.id.sanji).getVisibility());
        assertEquals("", text(regist, R.id.driverCity));

        click(regist, R.id.driverCity);
        click(regist, R.id.confirm);
        // Confirming without scrolling takes the first entry at each of the three levels.
        assertEquals("北京市-北京市-东城区", text(regist, R.id.driverCity));
        assertEquals(View.GONE, regist.findViewById(R.id.sanji).getVisibility());
    }

    @Test
    public void carPickerStepsBackAndNotChosenAsksForTheModel() {
        fillForm(regist);
        regist.findViewById(R.id.driverCarBrand).performClick();
        ShadowActivity.IntentForResult open = shadowOf(regist).getNextStartedActivityForResult();
        Activity brand = Robolectric.buildActivity(CarBrandActivity.class, open.intent).setup().get();
        // Each pick goes one level down, from brand to series and from series to types. The two
        // backs below return from types to series and then from series to brands.
        pick(brand, "丰田");
        pick(brand, "凯美瑞");
        brand.onBackPressed();
        brand.onBackPressed(); // back at the brands
        pick(brand, "本田");
        pick(brand, "雅阁");
        pick(brand, "260TURBO 精英版");
        Intent result = shadowOf(brand).getResultIntent();
        assertEquals("30101", result.getStringExtra("car_type_id"));
        // Passes the brand screen's result code and intent to the form, as happens when that
        // screen finishes.
        shadowOf(regist).receiveResult(open.intent, shadowOf(brand).getResultCode(), result);
        assertEquals("本田-雅阁-260TURBO 精英版", text(regist, R.id.driverCarBrand));

        // 没选 is itself an entry in the brand list. Choosing it finishes the picker, and the form
        // resets the field to its hint text, which Next then rejects.
        pickCar(regist, "没选");
        assertEquals("请输入车辆型号", text(regist, R.id.driverCarBrand));
        click(regist, R.id.next);
        assertEquals("请正确填写品牌型号", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nextSavesTheFormAndReopeningRestoresIt() {
        fillForm(regist);
        // Next saves the filled form, and the activity built below reads the saved form back.
        click(regist, R.id.next);

        Activity again = Robolectric.buildActivity(RegistActivity.class).setup().get();
        assertEquals("张三", text(again, R.id.driverName));
        assertEquals("大众-朗逸-1.5L 手动舒适版", text(again, R.id.driverCarBrand));
        // The car date's mark being visible shows that the restored date also brought back its
        // mark.
        assertEquals(View.VISIBLE, again.findViewById(R.id.registDateImage).getVisibility());
        click(again, R.id.next);
        // The restored fields pass Next without being typed again.
        assertEquals(View.VISIBLE, again.findViewById(R.id.loadPicture).getVisibility());
    }

    /** Fills every field correctly, as a driver does: each check runs when its field loses the focus. */
    static void fillForm(Activity a) {
        type(a, R.id.driverName, "张三");
        type(a, R.id.driverCard, "11010119900307123X");
        type(a, R.id.driverNumber, "13900000000");
        type(a, R.id.driverprovide, "110101199003071234");
        // Confirming right after opening writes today's date. The city below likewise takes the
        // first place at every level.
        click(a, R.id.driverdate);
        click(a, R.id.datePickerP);
        click(a, R.id.driverCity);
        click(a, R.id.confirm);
        type(a, R.id.driverCarCard, "京A12345");
        type(a, R.id.driverCarColor, "白色");
        // Three names: a brand, a series and a type, the depth at which the brand screen finishes.
        pickCar(a, "大众", "朗逸", "1.5L 手动舒适版");
        type(a, R.id.carMaster, "张三");
        click(a, R.id.carRegistDate);
        click(a, R.id.datePickerP);
    }

    /**
     * Opens CarBrandActivity through the form's brand field, picks each name in turn and hands the
     * finished screen's result back to the form. The names must end the picking, or the
     * isFinishing assertion fails.
     */
    static void pickCar(Activity a, String... names) {
        a.findViewById(R.id.driverCarBrand).performClick();
        ShadowActivity.IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        Activity brand = Robolectric.buildActivity(CarBrandActivity.class, open.intent).setup().get();
        for (String name : names) {
            pick(brand, name);
        }
        assertTrue(brand.isFinishing());
        shadowOf(a).receiveResult(open.intent, shadowOf(brand).getResultCode(), shadowOf(brand).getResultIntent());
    }

    /**
     * Clicks the list row whose adapter item equals name, so the adapter items must be the name
     * strings themselves. The search has no upper bound on i, so the name has to be in the list.
     */
    static void pick(Activity brand, String name) {
        ListView list = brand.findViewById(R.id.carBrandList);
        int i = 0;
        while (!name.equals(list.getAdapter().getItem(i))) {
            i++;
        }
        // Clicks with a null view, and position and row id both set to i.
        list.performItemClick(null, i, i);
    }

    /**
     * Opens the chooser for one place and picks from the album with ACTION_PICK. It answers with a
     * file uri to a small JPEG in the cache directory, named after the place's id so that places
     * do not overwrite each other's files.
     */
    static void choosePhoto(Activity a, int photo) throws IOException {
        click(a, photo);
        click(a, R.id.choosePhotos);
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File file = jpeg(new File(a.getCacheDir(), "album" + photo + ".jpg"));
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertFalse(a.findViewById(photo).hasOnClickListeners()); // chosen: only deleting frees the place
    }

    /**
     * Writes the JPEG at the path given in the camera intent's EXTRA_OUTPUT, then returns
     * RESULT_OK with no data intent, so the form has to find the photo at that path.
     */
    static void takePhoto(Activity a, int photo) throws IOException {
        click(a, photo);
        click(a, R.id.takePhoto);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        jpeg(new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
        shadowOf(a).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The picture a camera or the album hands back. */
    static File jpeg(File file) throws IOException {
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A blank 64 by 48 bitmap compressed at quality 90 gives a small but valid JPEG file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The system's media scanner: a targetSdk 22 app's file:// camera output goes through it and stays where it is. */
    public static class MediaScanner extends ContentProvider {
        /**
         * Every method name gets the same answer: the path argument turned into a file uri and put
         * under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * Every query, whatever its uri, returns one row with only _ID set to 7. A caller that
         * looks for a path column finds none, which is how
         * albumPictureWithoutAFileIsNotTakenAndBackLeaves gets its error toast.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor picture = new MatrixCursor(new String[]{MediaStore.Images.Media._ID});   // no file path
            picture.addRow(new Object[]{7});
            return picture;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        /**
         * insert, delete and update change nothing, returning null or 0.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Requests focus before setting the text, which takes the focus from the field typed before
     * and so runs that field's check.
     */
    static void type(Activity a, int id, String text) {
        EditText field = a.findViewById(id);
        field.requestFocus();
        field.setText(text);
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Asserts that the mark is visible and returns the resource its drawable was created from,
     * such as R.mipmap.right or R.mipmap.wrong.
     */
    static int mark(Activity a, int id) {
        ImageView mark = a.findViewById(id);
        assertEquals(View.VISIBLE, mark.getVisibility());
        return shadowOf(mark.getDrawable()).getCreatedFromResId();
    }
}
