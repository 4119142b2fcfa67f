/*
 * Holds one shared AppDataAB, created by reflection from the class name passed to setClass. Call
 * setClass before the first getAppData, because once an instance is cached, later name changes
 * have no effect.
 */
package com.cr.common.appData;

import android.util.Log;

import com.cr.util.StringUtil;

public class AppDataFactory {
    private static AppDataAB appData = null;
    public static String appDataClassName = "";

    public AppDataFactory() {
    }

    public static void setClass(String appDataClassName) {
        if (StringUtil.isNotEmpty(appDataClassName)) {
            AppDataFactory.appDataClassName = appDataClassName;
            Log.e("yj.com", "appData实例注册为:" + appDataClassName);
        } else {
            Log.e("yj.com", "appData实例注册失败，注册类为空!");
        }

    }

    /**
     * Returns the cached instance, or else builds one through the class's no-argument constructor.
     * If the name is empty or loading fails, it returns null and tries again on the next call.
     */
    public static AppDataAB getAppData() {
        if (appData != null) {
            return appData;
        } else {
            if (StringUtil.isNotEmpty(appDataClassName)) {
                try {
                    Class cls = Class.forName(appDataClassName);
                    appData = (AppDataAB)cls.newInstance();
                    Log.e("yj.com", "appData实例加载成功！");
                } catch (Exception e) {
                    Log.e("yj.com", "appData实例初始化失败！", e);
                }
            } else {
                appData = null;
            }

            return appData;
        }
    }
}
