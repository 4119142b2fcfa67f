/*
 * Contract for app-wide data read by common code: app identity and version, request signing key,
 * user and device details, screen width, context, image base URL, channel and open activities.
 */
package com.cr.common.appData;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.List;

public interface AppDataIF {
    boolean isDebugMode();

    String getAppName();

    String getAppVersion();

    String getRequestSignKey();

    String getUserId();

    String getUserName();

    String getUserUniqueKey();

    String getOSVersion();

    String getSDKVersion();

    String getDeviceMode();

    String getAvatarURL();

    int getScreenWidth();

    Context getContext();

    String getBaseImageURL();

    String getPackageChannel();

    List<WeakReference<Activity>> getAllActivity();
}
