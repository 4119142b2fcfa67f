/*
 * Runs a two-stage driver and vehicle registration screen. On the form panel, each text field is
 * checked when it loses focus; the result goes into the allInfo flags and a tick or cross icon in
 * rightImg. "Next" checks every flag, saves the values to UserSPManager and swaps to the photo
 * panel. There, six image slots are filled from the gallery or the camera and previewed as
 * thumbnails; on devices whose mode starts with "SM", a custom camera activity is used and the
 * paths are kept in preferences so onResume can rebuild the slots. Commit gathers all six files,
 * uploads them with QiniuFileUpload and, on success, builds the parameter map. Three fields steer
 * the shared handlers: imagePostion picks the slot, dataFlag picks the date field and layout picks
 * the container to refocus.
 */
package com.dorvozo.ui.main;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cr.util.AppUtil;
import com.cr.util.DateUtil;
import com.cr.util.ImageUtil;
import com.cr.util.SDUtil;
import com.cr.util.StringUtil;
import com.cr.util.ToastUtil;
import com.cr.widget.LoadingProgressDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvozo.R;
import com.dorvozo.base.BaseActivity;
import com.dorvozo.common.AppRunData;
import com.dorvozo.model.WXLoginUserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.ui.main.home.IndentActivity;
import com.dorvozo.util.QiniuFileUpload;
import com.dorvozo.util.UIUtils;
import com.dorvozo.util.UserUtil;
import com.dorvozo.widget.CityPicker;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own click and focus listener, so onClick and onFocusChange both dispatch on
 * the view id of every registered widget.
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener {
    /**
     * Intent extra key read in onCreate into status; the value "3" makes initView show the
     * commitFaild panel, and any other value or a missing extra leaves it hidden.
     */
    public static String DRIVER_STATUS = "driverStatus";

    /**
     * Opens the screen with no extras, so status and userInfo are both null afterwards; a null
     * caller is ignored instead of throwing.
     */
    public static void start(Activity mContext) {
        if (mContext == null) {
            return;
        }
        mContext.startActivity(new Intent(mContext, RegistActivity.class));
    }

    /**
     * Puts the user info under the "userInfo" key; onCreate reads it back with getParcelableExtra,
     * so the object travels as a Parcelable.
     */
    public static void start(Activity mContext, WXLoginUserInfo userInfo) {
        if (mContext == null) {
            return;
        }
        Intent intent = new Intent(mContext, RegistActivity.class);
        intent.putExtra("userInfo", userInfo);
        mContext.startActivity(intent);
    }

    Gson gson = new GsonBuilder().create();
    /**
     * Driver status copied from the DRIVER_STATUS extra; only compared with "3" in initView.
     */
    private String status;

    /**
     * Container of the field that last gained focus, set in onFocusChange. loseFouse moves focus
     * onto it so the edited field loses focus and its validation runs. It stays null until some
     * field has had focus, and then loseFouse does nothing.
     */
    RelativeLayout layout = null;

    // 第一页
    private EditText driverName;
    /**
     * Each tip view is a hint under its field; onFocusChange shows it when the value fails
     * validation and hides it when the value passes.
     */
    private TextView tipDriverName;
    private EditText driverCard;
    private TextView tipDriverCard;
    private EditText driverNumber;
    private TextView tipDriverNumber;
    private EditText driverprovide;
    private TextView tipDriverProvide;
    private TextView driverdate;
    private TextView tipDriverDate;
    private TextView driverCity;
    private TextView tipIdentifyCode;

    // 第二页
    private EditText driverCarCard;
    private TextView tipDriverCarCard;
    private EditText driverCarColor;
    private TextView tipDriverCarColor;
    private TextView driverCarBrand;
    private EditText carMaster;
    private TextView carRegistDate;
    private TextView tipCarRegistDate;
    private EditText driverTeamIdentifyCode;

    /**
     * Pixel width that every slot thumbnail is scaled to, read from the dip_150 dimension in
     * initView; it is -1 only before initView runs.
     */
    private int imageWidth = -1;

    private TextView tipBrand;
    private TextView tipCarMaster;

    private TextView next;
    private RelativeLayout loadPicture;

    private RelativeLayout sanji;
    private CityPicker cityPicker;

    private RelativeLayout chooseImageMethod;
    private int flag = -1;
    /**
     * Selects which field the shared date picker writes to: 0 for the licence date, 1 for the car
     * registration date. While it is -1, date changes are ignored.
     */
    private int dataFlag = -1;
    private RelativeLayout commitSuccsee;
    private RelativeLayout commitFaild;

    /**
     * Upload progress dialog, created in upLoadImage and dismissed here only on upload failure.
     */
    private LoadingProgressDialog loadingProgressDialog;

    /**
     * A first back press (repeat count 0) clears the "flag" preference and the six saved image
     * paths before finishing, so a later onResume will not restore old camera shots. Held-key
     * repeats and other keys go to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            UserSPManager.saveVlaueByKey("flag", "false");
            deleteSaveImagePath();
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Request code for the gallery picker; onActivityResult matches it together with RESULT_OK.
     */
    public static final int REQUEST_CODE_IMG_SELECTOR = 15656;
    /**
     * Request code for the system camera used on devices whose mode does not start with "SM".
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 10000;

    private WXLoginUserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.regist_activity);
        // Permission prompts are asynchronous, and no result callback is shown here, so the views
        // are built whether or not access is granted.
        requestStroagePermission();
        status = getIntent().getStringExtra(DRIVER_STATUS);
        // Null when the screen was opened with the one-argument start.
        userInfo = getIntent().getParcelableExtra("userInfo");
        initView();
    }

    private DatePicker datePicker;
    private RelativeLayout datePickerP;

    private Calendar c;

    /**
     * 请求读写权限
     */
    private void requestStroagePermission() {
        // Runtime permission checks exist only from API 23 (M); on older versions storage access
        // is granted at install time and nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // Write and read are requested in two separate calls that share request code 200.
                requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 200);
            }

            int permission1 = checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (permission1 != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 200);
            }
        }
    }

    /**
     * Binds every view and listener. setData must run last because it writes into the text fields
     * and the rightImg icons bound above.
     */
    private void initView() {
        findViewById(R.id.toBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText("车主注册");
        commitSuccsee = (RelativeLayout) findViewById(R.id.commitSuccsee);

        commitFaild = (RelativeLayout) findViewById(R.id.commitFaild);
        // Status "3" shows the failure panel on top of the form as soon as the screen opens.
        if ("3".equals(status)) {
            commitFaild.setVisibility(View.VISIBLE);
        }
        findViewById(R.id.changeInfo).setOnClickListener(this);
        findViewById(R.id.iKnow).setOnClickListener(this);

        // 第一页
        driverName = (EditText) findViewById(R.id.driverName);
        // Fields that use the focus listener are validated when they lose focus; the date, city
        // and brand fields are plain TextViews handled through onClick instead.
        driverName.setOnFocusChangeListener(this);
        tipDriverName = (TextView) findViewById(R.id.tipDriverName);

        driverCard = (EditText) findViewById(R.id.driverCard);
        driverCard.setOnFocusChangeListener(this);
        tipDriverCard = (TextView) findViewById(R.id.tipDriverCard);

        driverNumber = (EditText) findViewById(R.id.driverNumber);
        driverNumber.setOnFocusChangeListener(this);
        tipDriverNumber = (TextView) findViewById(R.id.tipDriverNumber);

        tipDriverProvide = (TextView) findViewById(R.id.tipDriverProvide);
        tipIdentifyCode = (TextView) findViewById(R.id.tipIdentifyCode);
        tipDriverDate = (TextView) findViewById(R.id.tipDriverDate);
        findViewById(R.id.congimCommit).setOnClickListener(this);
        driverprovide = (EditText) findViewById(R.id.driverprovide);

        driverdate = (TextView) findViewById(R.id.driverdate);
        driverdate.setOnClickListener(this);
        driverprovide.setOnFocusChangeListener(this);

        driverCity = (TextView) findViewById(R.id.driverCity);
        driverCity.setOnClickListener(this);
        driverCity.setOnFocusChangeListener(this);
//第二页
        driverCarCard = (EditText) findViewById(R.id.driverCarCard);
        driverCarColor = (EditText) findViewById(R.id.driverCarColor);
        driverCarBrand = (TextView) findViewById(R.id.driverCarBrand);
        driverCarBrand.setOnClickListener(this);
        carMaster = (EditText) findViewById(R.id.carMaster);
        carRegistDate = (TextView) findViewById(R.id.carRegistDate);
        driverTeamIdentifyCode = (EditText) findViewById(R.id.driverTeamIdentifyCode);

        driverCarCard.setOnFocusChangeListener(this);
        driverCarColor.setOnFocusChangeListener(this);
        driverTeamIdentifyCode.setOnFocusChangeListener(this);

        carMaster.setOnFocusChangeListener(this);
        carRegistDate.setOnClickListener(this);

        tipDriverCarCard = (TextView) findViewById(R.id.tipDriverCarCard);
        tipDriverCarColor = (TextView) findViewById(R.id.tipDriverCarColor);
        tipBrand = (TextView) findViewById(R.id.tipBrand);
        tipCarMaster = (TextView) findViewById(R.id.tipCarMaster);
        tipCarRegistDate = (TextView) findViewById(R.id.tipCarRegistDate);

        next = (TextView) findViewById(R.id.next);
        findViewById(R.id.next).setOnClickListener(this);
        findViewById(R.id.next).setOnFocusChangeListener(this);

        loadPicture = (RelativeLayout) findViewById(R.id.loadPicture);
        driverInfo = (RelativeLayout) findViewById(R.id.driverInfo);
        // images and deleteImages share indices 0-5. onClick sets imagePostion to the same index
        // when a slot is tapped, and imageFiles keeps the chosen path at that index.
        images[0] = (ImageView) findViewById(R.id.driverLicenseImg);
        // Read before any thumbnail is decoded, since every scaleImageFile call uses it as the
        // target width.
        imageWidth = getResources().getDimensionPixelSize(R.dimen.dip_150);
        images[1] = (ImageView) findViewById(R.id.driverPhotoImg);
        images[2] = (ImageView) findViewById(R.id.automobileDrivingLicenseImg);
        images[3] = (ImageView) findViewById(R.id.carphotoImg);
        images[4] = (ImageView) findViewById(R.id.peopleAndCarImg);
        images[5] = (ImageView) findViewById(R.id.safeImg);

        deleteImages[0] = (ImageView) findViewById(R.id.deleteOne);
        deleteImages[1] = (ImageView) findViewById(R.id.deleteTwo);
        deleteImages[2] = (ImageView) findViewById(R.id.deleteThree);
        deleteImages[3] = (ImageView) findViewById(R.id.deleteFour);
        deleteImages[4] = (ImageView) findViewById(R.id.deleteFive);
        deleteImages[5] = (ImageView) findViewById(R.id.deleteSix);

        images[0].setOnClickListener(this);
        images[1].setOnClickListener(this);
        images[2].setOnClickListener(this);
        images[3].setOnClickListener(this);
        images[4].setOnClickListener(this);
        images[5].setOnClickListener(this);

        //文本框右侧的控件

        rightImg[0] = (ImageView) findViewById(R.id.nameImage);
        rightImg[1] = (ImageView) findViewById(R.id.cardImage);
        rightImg[2] = (ImageView) findViewById(R.id.numberImage);
        rightImg[3] = (ImageView) findViewById(R.id.provideImage);
        rightImg[4] = (ImageView) findViewById(R.id.dateImage);
        rightImg[5] = (ImageView) findViewById(R.id.cityImage);
        rightImg[6] = (ImageView) findViewById(R.id.carCardImage);
        rightImg[7] = (ImageView) findViewById(R.id.colorImage);
        rightImg[11] = (ImageView) findViewById(R.id.identifyCodeImage);
        rightImg[8] = (ImageView) findViewById(R.id.brandImage);
        rightImg[9] = (ImageView) findViewById(R.id.masterImage);
        rightImg[10] = (ImageView) findViewById(R.id.registDateImage);

        sanji = (RelativeLayout) findViewById(R.id.sanji);
        // sanji is the overlay that holds the city picker; it is shown from the driverCity click
        // and hidden by confirm, cancel and onResume.
        cityPicker = (CityPicker) findViewById(R.id.citypicker);
        datePicker = (DatePicker) findViewById(R.id.datePicker);
        datePickerP = (RelativeLayout) findViewById(R.id.datePickerP);

        // Tapping the picker overlay closes it and marks the matching date field as valid in
        // onClick.
        datePickerP.setOnClickListener(this);
        // Captured once, at creation, as the default date for the picker when a date field is
        // empty.
        c = Calendar.getInstance();

        chooseImageMethod = (RelativeLayout) findViewById(R.id.chooseImageMethod);
        chooseImageMethod.setOnClickListener(this);
        findViewById(R.id.choosePhotos).setOnClickListener(this);
        findViewById(R.id.takePhoto).setOnClickListener(this);
        findViewById(R.id.closeChoose).setOnClickListener(this);
        setData();
    }

    /**
     * Runs only after juageInfo has passed. It stores every field trimmed, under the same keys
     * that setData reads back and updateDriverInfo submits, then hides the form and "next" and
     * shows the photo panel.
     */
    private void updateDriverInfo2() {

        UserSPManager.saveVlaueByKey("name", driverName.getText().toString().trim());
        UserSPManager.saveVlaueByKey("idcard", driverCard.getText().toString().trim());
        UserSPManager.saveVlaueByKey("phone", driverNumber.getText().toString().trim());
        UserSPManager.saveVlaueByKey("archivesNumber", driverprovide.getText().toString().trim());
        UserSPManager.saveVlaueByKey("getLicenseDate", driverdate.getText().toString().trim());

        UserSPManager.saveVlaueByKey("vehiclePlateNumber", driverCarCard.getText().toString().trim());
        UserSPManager.saveVlaueByKey("choiceCity", driverCity.getText().toString().trim());
        UserSPManager.saveVlaueByKey("color", driverCarColor.getText().toString().trim());
        UserSPManager.saveVlaueByKey("brand", driverCarBrand.getText().toString().trim());
        UserSPManager.saveVlaueByKey("owner", carMaster.getText().toString().trim());
        UserSPManager.saveVlaueByKey("buyTime", carRegistDate.getText().toString().trim());
        UserSPManager.saveVlaueByKey("inviteCode", driverTeamIdentifyCode.getText().toString().trim());

        driverInfo.setVisibility(View.GONE);
        loadPicture.setVisibility(View.VISIBLE);
        next.setVisibility(View.GONE);
    }

    /**
     * A non-blank saved "idcard" counts as an earlier registration. The form is refilled from
     * preferences and every allInfo flag is set, so "next" passes without refocusing each field.
     */
    private void setData() {
        if (StringUtil.isNotBlank(UserSPManager.getVlaueByKey("idcard"))) {//如果有idcard 也就是已经注册了，就把注册信息分别显示在对应控件上
            driverName.setText(UserSPManager.getVlaueByKey("name"));
            driverCard.setText(UserSPManager.getVlaueByKey("idcard"));
            driverNumber.setText(UserSPManager.getVlaueByKey("phone"));
            driverprovide.setText(UserSPManager.getVlaueByKey("archivesNumber"));//档案
            driverdate.setText(UserSPManager.getVlaueByKey("getLicenseDate"));
            driverCity.setText(UserSPManager.getVlaueByKey("choiceCity"));
            driverCarCard.setText(UserSPManager.getVlaueByKey("vehiclePlateNumber"));
            driverCarColor.setText(UserSPManager.getVlaueByKey("color"));
            driverCarBrand.setText(UserSPManager.getVlaueByKey("brand"));
            carMaster.setText(UserSPManager.getVlaueByKey("owner"));
            carRegistDate.setText(UserSPManager.getVlaueByKey("buyTime"));
            if (StringUtil.isNotBlank(UserSPManager.getVlaueByKey("inviteCode"))) {
                driverTeamIdentifyCode.setText(UserSPManager.getVlaueByKey("inviteCode"));//司机邀请码
            }

            // The loop covers all 12 flags. Icons 0-10 are shown unconditionally; icon 11 (the
            // invite code) appears only when a code was saved. All flags end up true either way.
            for (int i = 0; i < allInfo.length; i++) {  //在控件旁边显示对钩对号
                if (i == allInfo.length - 1) {//最后一个邀请码不是必填项。
                    if (StringUtil.isNotBlank(UserSPManager.getVlaueByKey("inviteCode"))) {
                        rightImg[i].setVisibility(View.VISIBLE);
                    }
                } else {
                    rightImg[i].setVisibility(View.VISIBLE);
                }
                allInfo[i] = true;
            }
        }
    }

    /**
     * Sets "flag" to "false" so that onResume, which also runs when the gallery returns, does not
     * rebuild slots from the saved camera paths.
     */
    private void chooseImage() {
        UserSPManager.saveVlaueByKey("flag", "false");
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        intentToResult(intent, REQUEST_CODE_IMG_SELECTOR);

    }

    /**
     * On ordinary devices a millisecond-stamped file in the temp directory is passed as
     * EXTRA_OUTPUT, so the camera writes the full-size image there; imagePath keeps that path for
     * the REQUEST_CODE_TAKE_PHOTO result.
     */
    private void takePhoto(int imagePostion) {
        if (!"SM".equals(AppRunData.DEVICE_MODE.substring(0, 2))) {//如果设备不带SM，就正常拍照
            imagePath = SDUtil.getTempDir() + File.separator
                    + System.currentTimeMillis();
            Intent intent1 = new Intent(
                    MediaStore.ACTION_IMAGE_CAPTURE);
            Uri uri = Uri.fromFile(new File(imagePath));
            intent1.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            startActivityForResult(intent1, REQUEST_CODE_TAKE_PHOTO);
        } else {
            // On "SM" devices the slot is saved in preferences, and "flag" is set to "true" so the
            // next onResume reloads every saved path from "path0".."path5".
            UserSPManager.saveVlaueByKey("flag", "true");
            UserSPManager.saveIntVlaueByKey("imagePosition", imagePostion);
            RegistActivity.this.startActivityForResult(new Intent(this,
                    UseCameraActivity.class), REQCAMERA);
        }

    }

    /**
     * Request code for UseCameraActivity; its result carries the shot's path in the "image_path"
     * extra.
     */
    protected static final int REQCAMERA = 11;

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {
    }

    /**
     * y == 0 means start at the Calendar captured at creation; otherwise (y, m, day) is used, with
     * m zero-based. Both branches install the same listener, which writes the date as year 年 month
     * 月 day 日 into the field chosen by dataFlag. The month is shown +1 because DatePicker months
     * start at 0: monthOfYear 0 appears as 1.
     */
    private void initDatePicker(int y, int m, int day) {
        if (y == 0) {
            datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH),
                    c.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            if (dataFlag == 0) {
                                driverdate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            } else if (dataFlag == 1) {
                                carRegistDate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            }
                        }
                    });
        } else {
            datePicker.init(y, m, day,
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            if (dataFlag == 0) {
                                driverdate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            } else if (dataFlag == 1) {
                                carRegistDate.setText(year + "年" + (monthOfYear + 1) + "月" + dayOfMonth + "日");
                            }
                        }
                    });
        }

    }

    /**
     * Runs after every return to the screen, including from the camera and the gallery. It hides
     * the keyboard and the city overlay and can rebuild the photo panel from preferences.
     */
    @Override
    protected void onResume() {
        super.onResume();
        AppUtil.hideKeywordMethod(this);
        if (sanji != null) {
            sanji.setVisibility(View.INVISIBLE);
        }

        if (StringUtil.isNotBlank(UserSPManager.getVlaueByKey("image"))) {
            // The "image" preference must hold an integer string, because parseInt throws on
            // anything else. A blank value leaves imagePostion unchanged.
            imagePostion = Integer.parseInt(UserSPManager.getVlaueByKey("image"));
        }
        // The rebuild happens only on "SM" devices, and only while "flag" is "true", which
        // takePhoto sets and which is cleared by the back actions and by chooseImage.
        if ("SM".equals(AppRunData.DEVICE_MODE.substring(0, 2))
                && "true".equals(UserSPManager.getVlaueByKey("flag"))) {//以SM开头
            driverInfo.setVisibility(View.GONE);
            loadPicture.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            for (int i = 0; i < 6; i++) {
                if (StringUtil.isNotBlank(UserSPManager.getVlaueByKey("path" + i))) {
                    // Each saved shot is compressed to fit 1080 x 1080 into a new
                    // millisecond-named temp file that feeds only the thumbnail; imageFiles keeps
                    // the original path, which is what gets uploaded.
                    String outputPath = SDUtil.getTempDir() + File.separator + System.currentTimeMillis();
                    ImageUtil.getCompressImage(UserSPManager.getVlaueByKey("path" + i), 1080, 1080, outputPath);
                    imageFiles[i] = UserSPManager.getVlaueByKey("path" + i);
                    Bitmap btp = ImageUtil.scaleImageFile(new File(
                            outputPath), imageWidth);
                    images[i].setImageBitmap(btp);
                    // A filled slot stops responding to taps; it can only be freed through its
                    // delete icon, which delImage handles.
                    images[i].setOnClickListener(null);
                    deleteImages[i].setVisibility(View.VISIBLE);
                    deleteImages[i].setOnClickListener(this);
                }
            }
        }

        // Paired with MobclickAgent.onPause in onPause, so the analytics library can time the
        // screen's visible period.
        MobclickAgent.onResume(this);
    }

    //获取图片的imageView
    private ImageView[] images = new ImageView[6];
    //删除图片
    private ImageView[] deleteImages = new ImageView[6];
    //获取图片的位置标记
    private int imagePostion = 0;
    /**
     * Non-SM camera: the capture target set by takePhoto. Gallery: first the resolved source path,
     * then the compressed copy.
     */
    private String imagePath;
    /**
     * Path per slot; null or empty means the slot is still missing. getFileList reads these in
     * index order for upload.
     */
    private String[] imageFiles = new String[6];

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the picker counts the shown date as valid, since the listener and the first
            // open always put a date into the field.
            case R.id.datePickerP:
                datePickerP.setVisibility(View.GONE);
                if (dataFlag == 0) {
                    allInfo[4] = true;
                    rightImg[4].setVisibility(View.VISIBLE);
                    rightImg[4].setImageResource(R.mipmap.right);
                } else if (dataFlag == 1) {
                    allInfo[10] = true;
                    rightImg[10].setVisibility(View.VISIBLE);
                    rightImg[10].setImageResource(R.mipmap.right);
                }
                break;
            case R.id.carRegistDate:
                dataFlag = 1;
                // An empty field starts the picker at today and fills in DateUtil.getDate(). A
                // date beginning with "2" is split by DateUtil.getYMD into year, month and day,
                // and the month is lowered by 1 for the picker. Any other text leaves the picker
                // closed.
                if ("".equals(carRegistDate.getText().toString().trim())) {
                    initDatePicker(0, 0, 0);
                    carRegistDate.setText(DateUtil.getDate());
                    datePickerP.setVisibility(View.VISIBLE);
                } else if ("2".equals(carRegistDate.getText().toString().trim().substring(0, 1))) {
                    int[] ints = DateUtil.getYMD(carRegistDate.getText().toString().trim());
                    initDatePicker(ints[0], ints[1] - 1, ints[2]);
                    datePickerP.setVisibility(View.VISIBLE);
                }
                loseFouse();
                break;
            // The chooser overlay has its own listener, so taps on the backdrop are consumed here
            // and it stays open; only choosePhotos, takePhoto and closeChoose hide it.
            case R.id.chooseImageMethod:
                break;
            case R.id.choosePhotos:
                chooseImage();
                chooseImageMethod.setVisibility(View.GONE);
                break;
            case R.id.closeChoose:
                chooseImageMethod.setVisibility(View.GONE);
                break;
            case R.id.takePhoto:
                takePhoto(imagePostion);
                chooseImageMethod.setVisibility(View.GONE);
                break;
            case R.id.driverdate:
                dataFlag = 0;
                if ("".equals(driverdate.getText().toString().trim())) {
                    initDatePicker(0, 0, 0);
                    driverdate.setText(DateUtil.getDate());
                    datePickerP.setVisibility(View.VISIBLE);
                } else if ("2".equals(driverdate.getText().toString().trim().substring(0, 1))) {
                    int[] ints = DateUtil.getYMD(driverdate.getText().toString().trim());
                    initDatePicker(ints[0], ints[1] - 1, ints[2]);
                    datePickerP.setVisibility(View.VISIBLE);
                }
                loseFouse();
                break;
            case R.id.changeInfo:
                // ACTION_CALL dials at once without showing the dialer; it needs the CALL_PHONE
                // permission, and startActivity throws SecurityException without it.
                startActivity(new Intent(Intent.ACTION_CALL,
                        Uri.parse("tel:10086")));
                break;
            //上传图片并提交
            case R.id.congimCommit:
                upLoadImage();
                break;

            // 第二页
            case R.id.driverCarBrand:
                // The brand text is cleared before the picker opens, and the result for request
                // code 50 fills it in again.
                driverCarBrand.setText("");
                startActivityForResult(new Intent(this,
                        CarBrandActivity.class), 50);
                break;
            case R.id.next:
                // loseFouse comes first so that the field holding focus runs its onFocusChange
                // validation and updates allInfo before juageInfo reads the flags.
                loseFouse();
                if (juageInfo()) {
                    updateDriverInfo2();
                }
                break;
            case R.id.driverCity:
                loseFouse();
                sanji.setVisibility(View.VISIBLE);
                // The confirm and cancel listeners are attached each time the overlay opens, and
                // cancel detaches them again.
                findViewById(R.id.cancle).setOnClickListener(this);
                findViewById(R.id.confirm).setOnClickListener(this);
                break;
            case R.id.confirm:
                // The city is taken as the picker's string, and flag 5 is set here without
                // changing its icon.
                driverCity.setText(cityPicker.getCity_string());
                sanji.setVisibility(View.GONE);
                allInfo[5] = true;
                break;
            case R.id.cancle:
                sanji.setVisibility(View.GONE);
                findViewById(R.id.cancle).setOnClickListener(null);
                findViewById(R.id.confirm).setOnClickListener(null);
                break;
            //删除图片
            case R.id.deleteOne:
                delImage(0);
                break;
            case R.id.deleteTwo:
                delImage(1);
                break;
            case R.id.deleteThree:
                delImage(2);
                break;
            case R.id.deleteFour:
                delImage(3);
                break;
            case R.id.deleteFive:
                delImage(4);
                break;
            case R.id.deleteSix:
                delImage(5);
                break;
            case R.id.iKnow:
                Intent intent = new Intent();
                intent.setClass(this, IndentActivity.class);
                // With SINGLE_TOP and REORDER_TO_FRONT, an existing IndentActivity instance is
                // brought forward instead of a new one being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                intentTo(intent);
                break;
            //返回
            case R.id.toBack:
                // Same clean-up as the back key: the camera-restore flag and the saved image paths
                // are cleared before the screen closes.
                UserSPManager.saveVlaueByKey("flag", "false");
                deleteSaveImagePath();
                closeActivity();
                break;

            //获取车辆图片之类的
            case R.id.driverLicenseImg:
                // A slot tap records the index before the chooser opens, because both the gallery
                // and the camera paths later write to images[imagePostion].
                imagePostion = 0;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
            case R.id.driverPhotoImg:
                imagePostion = 1;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
            case R.id.automobileDrivingLicenseImg:
                imagePostion = 2;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
            case R.id.carphotoImg:
                imagePostion = 3;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
            case R.id.peopleAndCarImg:
                imagePostion = 4;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
            case R.id.safeImg:
                imagePostion = 5;
                chooseImageMethod.setVisibility(View.VISIBLE);
                break;
        }

    }

    /**
     * Moving focus to the container makes the field lose focus without clearing its text. The
     * container is made focusable first, because requestFocus is ignored on a view that cannot
     * take focus.
     */
    private void loseFouse() {
        if (layout != null) {
            layout.setFocusable(true);
            layout.setFocusableInTouchMode(true);
            layout.requestFocus();
        }
    }

    //判断输入信息是否正确
    private boolean[] allInfo = {false, false, false,
            false, false, false,
            false, false, false, false,
            false, true}; //司机邀请码不是必选的，默认为true

    //左边右箭头
    private ImageView[] rightImg = new ImageView[12];
    /**
     * Index of the first missing or unreadable image, set by getFileList and used by toastImage;
     * if all six files exist it keeps its earlier value.
     */
    private int position;

    /**
     * 判断输入信息是否完整
     */
    private boolean juageInfo() {
        // Scans the flags in index order, shows the message for the first false one and returns
        // false. It returns true only when all 12 are true.
        boolean isEmpty = false;
        for (int i = 0; i < allInfo.length; i++) {
            if (!allInfo[i]) {
                isEmpty = false;
                toastinfo(i);
                return isEmpty;
            } else {
                isEmpty = true;
            }
        }
        return isEmpty;
    }

    /**
     * Has no case for index 11; the invite-code flag is true at start and is set true again by
     * every branch of onFocusChange.
     */
    private void toastinfo(int pos) {
        switch (pos) {
            case 0:
                ToastUtil.shortShow("请正确填写真实姓名");
                break;
            case 1:
                ToastUtil.shortShow("请正确填写身份证号码");
                break;
            case 2:
                ToastUtil.shortShow("请正确填写手机号码");
                break;
            case 3:
                ToastUtil.shortShow("请正确填写驾驶证号码");
                break;
            case 4:
                ToastUtil.shortShow("请正确选择领证日期");
                break;
            case 5:
                ToastUtil.shortShow("请正确选择上线城市");
                break;
            case 6:
                ToastUtil.shortShow("请正确填写车牌号码");
                break;
            case 7:
                ToastUtil.shortShow("请正确填写车辆颜色");
                break;
            case 8:
                ToastUtil.shortShow("请正确填写品牌型号");
                break;
            case 9:
                ToastUtil.shortShow("请正确填写车辆所有人");
                break;
            case 10:
                ToastUtil.shortShow("请正确填写车辆购买日期");
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gallery result: the source is resolved to a file path and compressed into a temp file.
        // On "SM" devices the compressed path is saved under "path"+slot so onResume can restore
        // it. Unlike the camera branches, imageFiles here holds the compressed copy.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_IMG_SELECTOR) {
            String filePath = getFilePath(data);
            if (TextUtils.isEmpty(filePath)) {    //图库没有给出文件路径
                ToastUtil.shortShow("无法读取该图片，请重新选择");
                return;
            }
            imagePath = filePath;
            Log.e("=filePath=", imagePath);
            String outputPath = SDUtil.getTempDir() + File.separator + System.currentTimeMillis();
            getCompressImage(imagePath,outputPath);
            imagePath = outputPath;
            if ("SM".equals(AppRunData.DEVICE_MODE.substring(0, 2))) {
                UserSPManager.saveVlaueByKey("path" + imagePostion, imagePath);
            }
            imageFiles[imagePostion] = imagePath;
            Bitmap btp = ImageUtil.scaleImageFile(new File(
                    imagePath), imageWidth);//压缩后的图

            images[imagePostion].setImageBitmap(btp);
            images[imagePostion].setOnClickListener(null);
            deleteImages[imagePostion].setVisibility(View.VISIBLE);
            deleteImages[imagePostion].setOnClickListener(this);
        } else if (data != null && requestCode == 50) {// 车型选择
            String carBrandName = "";
            String carSeriesName = "";
            String carTypeName = "";
            if (data.hasExtra("carBrandName")) {
                carBrandName = data.getStringExtra("carBrandName");
            }
            if (data.hasExtra("carSeriesName")) {
                carSeriesName = data.getStringExtra("carSeriesName");
            }
            if (data.hasExtra("carTypeName")) {
                carTypeName = data.getStringExtra("carTypeName");
            }
            if (data.hasExtra("car_type_id")) {
                data.getStringExtra("car_type_id");
            }
            if ("没选".equals(carBrandName)) {
                carTypeName = "请输入车辆型号";
                allInfo[8] = false;
            } else {
                if (!carTypeName.equals("")) {
                    carTypeName = carBrandName + "-" + carSeriesName
                            + "-" + carTypeName;
                } else {
                    carTypeName = carBrandName + "-" + carSeriesName;
                }
                allInfo[8] = true;
            }
            driverCarBrand.setText(carTypeName);
        } else if (requestCode == REQUEST_CODE_TAKE_PHOTO
                && resultCode == RESULT_OK) {
            String outputPath = SDUtil.getTempDir() + File.separator + System.currentTimeMillis();
            getCompressImage( imagePath,outputPath);
            imageFiles[imagePostion] = imagePath;//原图
            Bitmap btp = ImageUtil.scaleImageFile(new File(
                    outputPath), imageWidth);//压缩后的图
            images[imagePostion].setImageBitmap(btp);
            images[imagePostion].setOnClickListener(null);
            deleteImages[imagePostion].setVisibility(View.VISIBLE);
            deleteImages[imagePostion].setOnClickListener(this);
        } else if (requestCode == REQCAMERA && resultCode == RESULT_OK) {
            driverInfo.setVisibility(View.GONE);
            loadPicture.setVisibility(View.VISIBLE);
            next.setVisibility(View.GONE);
            String imagePath = data.getStringExtra("image_path");
            UserSPManager.saveVlaueByKey("path" + UserSPManager.getIntValueByKey("imagePosition"), imagePath);
            String outputPath = SDUtil.getTempDir() + File.separator + System.currentTimeMillis();
            getCompressImage( imagePath,outputPath);
            imageFiles[imagePostion] = imagePath;//原图
            Bitmap btp = ImageUtil.scaleImageFile(new File(
                    outputPath), imageWidth);//压缩后的图
            images[imagePostion].setImageBitmap(btp);
            images[imagePostion].setOnClickListener(null);
            deleteImages[imagePostion].setVisibility(View.VISIBLE);
            deleteImages[imagePostion].setOnClickListener(this);
        }

    }

    /**
     * Stores an int under "image0".."image5", with the key and value both equal to the current
     * slot index.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        switch (imagePostion) {
            case 0:
                UserSPManager.saveIntVlaueByKey("image0", 0);
                break;
            case 1:
                UserSPManager.saveIntVlaueByKey("image1", 1);
                break;
            case 2:
                UserSPManager.saveIntVlaueByKey("image2", 2);
                break;
            case 3:
                UserSPManager.saveIntVlaueByKey("image3", 3);
                break;
            case 4:
                UserSPManager.saveIntVlaueByKey("image4", 4);
                break;
            case 5:
                UserSPManager.saveIntVlaueByKey("image5", 5);
                break;
        }
    }

    /**
     * 遍历图片地址，返回已存在的图片文件集合；遇到未选择的图片时提示并停止遍历
     */
    private List<File> getFileList() {
        // Walks slots 0-5 and stops at the first empty path or missing file, recording its index
        // in position. The list therefore holds six files only when every slot is filled and on
        // disk.
        List<File> fileList = new ArrayList<File>();
        for (int i = 0; i < 6; i++) {
            if (TextUtils.isEmpty(imageFiles[i])) {
                position = i;
                break;
            } else {
                File file = new File(imageFiles[i]);
                if (file.isFile() && file.exists()) {
                    fileList.add(new File(imageFiles[i]));
                } else {
                    position = i;
                    break;
                }
            }
        }
        return fileList;
    }

    /**
     * Message per slot index for the first missing photo, matching the order getFileList walks.
     */
    private void toastImage(int position) {
        switch (position) {
            case 0:
                ToastUtil.shortShow("请上传驾驶证照片");
                break;
            case 1:
                ToastUtil.shortShow("请上传司机正面照");
                break;
            case 2:
                ToastUtil.shortShow("请上传汽车行驶证");
                break;
            case 3:
                ToastUtil.shortShow("请上传车辆照片");
                break;
            case 4:
                ToastUtil.shortShow("请上传车辆商业保险单");
                break;
            case 5:
                ToastUtil.shortShow("请上传人车45°合影");
                break;
        }
    }

    /**
     * 上传图片
     */
    private void upLoadImage() {
        // A short list means getFileList stopped early, so the user is told which photo is missing
        // and nothing is uploaded.
        List<File> fileList = getFileList();
        if (fileList.size() < 6) {
            this.toastImage(position);
            return;
        }
        loadingProgressDialog = LoadingProgressDialog.show(this, "正在上传...");
        if (fileList.size() > 0) {
            // The callbacks are built before the upload starts; on success the returned URLs are
            // passed to updateDriverInfo.
            QiniuFileUpload.UploadHandler uploadHandler = new QiniuFileUpload.UploadHandler() {

                @Override
                public void onSuccess(String[] urls) {
                    // 图片上传成功
                    updateDriverInfo(urls);
                }

                @Override
                public void onFailure() {
                    // 图片上传失败
                    ToastUtil.shortShow("上传失败");
                    loadingProgressDialog.dismiss();
                }
            };
            // All six files go in one QiniuFileUpload call, in slot order.
            QiniuFileUpload qiniuFileUpload = new QiniuFileUpload("show",
                    fileList.toArray(new File[fileList.size()]), uploadHandler);
            qiniuFileUpload.startUpload();
        }
    }

    /**
     * 整理要提交的司机信息
     */
    private void updateDriverInfo(String[] urls) {
        // Builds the submission map. It uses the same keys and trimmed values that
        // updateDriverInfo2 saved, plus the user id from UserUtil, the "openid" preference and the
        // device mode prefixed with "Android:".
        Map<String, Object> para = new HashMap<String, Object>();
        para.put("unionId", UserUtil.getUID());
        para.put("openPlatformId", UserSPManager.getVlaueByKey("openid"));
        para.put("phoneType", "Android:" + AppRunData.DEVICE_MODE);
        para.put("name", driverName.getText().toString().trim());

        para.put("idcard", driverCard.getText().toString().trim());

        para.put("phone", driverNumber.getText().toString().trim());
        para.put("archivesNumber", driverprovide.getText().toString().trim());
        para.put("getLicenseDate", driverdate.getText().toString().trim());

        para.put("vehiclePlateNumber", driverCarCard.getText().toString().trim());
        para.put("choiceCity", driverCity.getText().toString().trim());
        para.put("color", driverCarColor.getText().toString().trim());
        para.put("brand", driverCarBrand.getText().toString().trim());
        para.put("owner", carMaster.getText().toString().trim());
        para.put("buyTime", carRegistDate.getText().toString().trim());
        para.put("inviteCode", driverTeamIdentifyCode.getText().toString().trim());
    }

    /**
     * Resets a slot: the placeholder image comes back, the slot takes taps again, the delete icon
     * hides and the path is cleared, so getFileList treats the slot as missing.
     */
    private void delImage(int no) {
        ImageView image = images[no];
        image.setImageDrawable(getResources().getDrawable(R.mipmap.photo_));
        image.setOnClickListener(this);
        deleteImages[no].setVisibility(View.GONE);
        imageFiles[no] = null;
    }

    /**
     * When a field gains focus, its enclosing layout is recorded for loseFouse. When it loses
     * focus, its value is checked: name, id card and phone through UIUtils, the others only for
     * being non-blank. The result updates the icon, the tip and the matching allInfo flag.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.driverName:
                if (!hasFocus) {
                    if (UIUtils.checkName(driverName.getText().toString()
                            .trim())) {
                        rightImg[0].setVisibility(View.VISIBLE);
                        rightImg[0].setImageResource(R.mipmap.right);
                        tipDriverName.setVisibility(View.GONE);
                        allInfo[0] = true;
                    } else {
                        rightImg[0].setVisibility(View.VISIBLE);
                        rightImg[0].setImageResource(R.mipmap.wrong);
                        tipDriverName.setVisibility(View.VISIBLE);
                        allInfo[0] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout1);
                }

                break;
            case R.id.driverCard:
                if (!hasFocus) {
                    if (UIUtils.checkCardId(driverCard.getText().toString()
                            .trim())) {
                        rightImg[1].setVisibility(View.VISIBLE);
                        rightImg[1].setImageResource(R.mipmap.right);
                        tipDriverCard.setVisibility(View.GONE);
                        allInfo[1] = true;
                    } else {
                        rightImg[1].setVisibility(View.VISIBLE);
                        rightImg[1].setImageResource(R.mipmap.wrong);
                        tipDriverCard.setVisibility(View.VISIBLE);
                        allInfo[1] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout2);
                }

                break;
            case R.id.driverNumber:
                if (!hasFocus) {
                    if (UIUtils.checkNumber(driverNumber.getText().toString()
                            .trim())) {
                        rightImg[2].setVisibility(View.VISIBLE);
                        rightImg[2].setImageResource(R.mipmap.right);
                        tipDriverNumber.setVisibility(View.GONE);
                        allInfo[2] = true;
                    } else {
                        rightImg[2].setVisibility(View.VISIBLE);
                        rightImg[2].setImageResource(R.mipmap.wrong);
                        tipDriverNumber.setVisibility(View.VISIBLE);
                        allInfo[2] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout3);
                }
                break;
            case R.id.driverprovide:
                if (!hasFocus) {
                    if (StringUtil.isNotBlank(driverprovide.getText().toString().trim())) {
                        rightImg[3].setVisibility(View.VISIBLE);
                        rightImg[3].setImageResource(R.mipmap.right);
                        tipDriverProvide.setVisibility(View.GONE);
                        allInfo[3] = true;
                    } else {
                        rightImg[3].setVisibility(View.VISIBLE);
                        rightImg[3].setImageResource(R.mipmap.wrong);
                        tipDriverProvide.setVisibility(View.VISIBLE);
                        allInfo[3] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout4);
                }
                break;
            //第二页信息
            case R.id.driverCarCard:
                if (!hasFocus) {
                    if (StringUtil.isNotBlank(driverCarCard.getText().toString().trim())) {
                        rightImg[6].setVisibility(View.VISIBLE);
                        rightImg[6].setImageResource(R.mipmap.right);
                        tipDriverCarCard.setVisibility(View.GONE);
                        allInfo[6] = true;
                    } else {
                        rightImg[6].setVisibility(View.VISIBLE);
                        rightImg[6].setImageResource(R.mipmap.wrong);
                        tipDriverCarCard.setVisibility(View.VISIBLE);
                        allInfo[6] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout7);
                }

                break;
            case R.id.driverCarColor:
                if (!hasFocus) {
                    if (StringUtil.isNotBlank(driverCarColor.getText().toString().trim())) {
                        rightImg[7].setVisibility(View.VISIBLE);
                        rightImg[7].setImageResource(R.mipmap.right);
                        tipDriverCarColor.setVisibility(View.GONE);
                        allInfo[7] = true;
                    } else {
                        rightImg[7].setVisibility(View.VISIBLE);
                        rightImg[7].setImageResource(R.mipmap.wrong);
                        tipDriverCarColor.setVisibility(View.VISIBLE);
                        allInfo[7] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout8);
                }
                break;
            //司机邀请码
            case R.id.driverTeamIdentifyCode:
                // Both outcomes set flag 11 to true, so the invite code is optional; a blank code
                // only shows the cross and the tip.
                if (!hasFocus) {
                    if (StringUtil.isNotBlank(driverTeamIdentifyCode.getText().toString().trim())) {
                        rightImg[11].setVisibility(View.VISIBLE);
                        rightImg[11].setImageResource(R.mipmap.right);
                        tipIdentifyCode.setVisibility(View.GONE);
                        allInfo[11] = true;
                    } else {
                        rightImg[11].setVisibility(View.VISIBLE);
                        rightImg[11].setImageResource(R.mipmap.wrong);
                        tipIdentifyCode.setVisibility(View.VISIBLE);
                        allInfo[11] = true;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout11);
                }
                break;
            case R.id.carMaster:
                if (!hasFocus) {
                    if (StringUtil.isNotBlank(carMaster.getText().toString().trim())) {
                        rightImg[9].setVisibility(View.VISIBLE);
                        rightImg[9].setImageResource(R.mipmap.right);
                        tipCarMaster.setVisibility(View.GONE);
                        allInfo[9] = true;
                    } else {
                        rightImg[9].setVisibility(View.VISIBLE);
                        rightImg[9].setImageResource(R.mipmap.wrong);
                        tipCarMaster.setVisibility(View.VISIBLE);
                        allInfo[9] = false;
                    }
                } else {
                    layout = (RelativeLayout) findViewById(R.id.layout10);
                }
                break;
        }
    }

    /**
     * Compresses so the image fits 480 x 800 and writes it to outPutPath. The callers here ignore
     * the returned File and rebuild the path themselves.
     */
    private File getCompressImage(String sourcePath, String outPutPath) {
        return ImageUtil.getCompressImage(sourcePath, 480, 800, outPutPath);
    }

    private String getFilePath(Intent data) {
        Uri uri = data.getData();
        if (!TextUtils.isEmpty(uri.toString()) && uri.toString().startsWith("file:///")) {
            return uri.toString().replace("file://", "");

        }
        Cursor actualimagecursor = this.getContentResolver().query(uri, null,
                null, null, null);
        String path = null;
        if (actualimagecursor != null && actualimagecursor.moveToFirst()
                && actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA) >= 0) {
            path = actualimagecursor
                    .getString(actualimagecursor.getColumnIndex(MediaStore.Images.Media.DATA));
        }
        if (actualimagecursor != null) {
            actualimagecursor.close();
        }
        // Gives "" instead of null when no cursor, row or DATA column is found; onActivityResult
        // treats that as an unreadable image.
        return path == null ? "" : path;
    }

    /**
     * The form panel. updateDriverInfo2, the REQCAMERA result and the SM path in onResume swap it
     * for loadPicture.
     */
    private RelativeLayout driverInfo;

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);

    }

    /**
     * 删除存入到ＳＰ里的图片地址
     */
    private void deleteSaveImagePath() {
        // Blanks all six saved image paths, so a later onResume finds nothing to restore even if
        // "flag" were still "true".
        for (int i = 0; i < 6; i++) {
            UserSPManager.saveVlaueByKey("path" + i, "");
        }
    }

}
