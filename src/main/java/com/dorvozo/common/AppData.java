/*
 * Implements AppDataAB to give the com.cr library app-wide data: device and build details, package
 * info, fixed strings, and fields of the locally stored driver. The static context must be set
 * through setContext before any getter runs. The user getters build a new UserInfoDao and query it
 * on each call, returning empty strings when no driver is stored.
 */
package com.dorvozo.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cr.common.appData.AppDataAB;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.model.UserInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * com.cr 库所需的应用数据，MainApplication 中 setContext 后通过 AppDataFactory.setClass 注册
 */
public class AppData extends AppDataAB {
    private static final String REQUEST_SIGN_KEY = "dorvozo_driver_2017";
    private static final String BASE_IMAGE_URL = "http://img.ride-service.example";
    private static final String CHANNEL = "dorvozo";

    /**
     * Static, so every AppData instance shares it. setContext keeps the application Context rather
     * than the one passed in, so an Activity given there is not retained.
     */
    private static Context context;
    /**
     * Shared list returned by reference from getAllActivity; the weak references let listed
     * activities be garbage collected, so an entry's get() may return null.
     */
    private static List<WeakReference<Activity>> allActivity = new ArrayList<WeakReference<Activity>>();

    public static void setContext(Context c) {
        context = c.getApplicationContext();
    }

    // 本地保存的登录司机，未登录为 null
    private UserInfo getUserInfo() {
        // Queries on each call, so each getter below fetches once into a local and reads fields
        // from that.
        return new UserInfoDao(context).queryUserInfo();
    }

    @Override
    public boolean isDebugMode() {
        return false;
    }

    @Override
    public String getAppName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @Override
    public String getAppVersion() {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing own package gives an empty version string instead of an exception.
            return "";
        }
    }

    @Override
    public String getRequestSignKey() {
        return REQUEST_SIGN_KEY;
    }

    @Override
    public String getUserId() {
        UserInfo info = getUserInfo();
        // driverId is an int, so a stored driver always yields digits, and no driver yields an
        // empty string.
        return info == null ? "" : String.valueOf(info.getDriverId());
    }

    @Override
    public String getUserName() {
        UserInfo info = getUserInfo();
        return info == null ? "" : info.getName();
    }

    @Override
    public String getUserUniqueKey() {
        UserInfo info = getUserInfo();
        // Empty string both when no driver is stored and when the stored union id is null.
        return info == null || info.getWechatUnionId() == null ? "" : info.getWechatUnionId();
    }

    @Override
    public String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    @Override
    public String getSDKVersion() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    @Override
    public String getDeviceMode() {
        return Build.MODEL;
    }

    @Override
    public String getAvatarURL() {
        UserInfo info = getUserInfo();
        // Unlike getUserUniqueKey, a stored driver with a null icon URL returns null here.
        return info == null ? "" : info.getIconUrl();
    }

    @Override
    public int getScreenWidth() {
        // Pixel width from the current display metrics, so the value can change with orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public String getBaseImageURL() {
        return BASE_IMAGE_URL;
    }

    @Override
    public String getPackageChannel() {
        return CHANNEL;
    }

    @Override
    public List<WeakReference<Activity>> getAllActivity() {
        return allActivity;
    }
}
