/*
 * Application entry point that stores the application Context in AppData and registers AppData
 * with AppDataFactory before any Activity is created. It also holds process-wide state for pending
 * pushed orders.
 */
package com.dorvozo;

import android.app.Application;

import com.cr.common.appData.AppDataFactory;
import com.dorvozo.common.AppData;

import java.util.ArrayList;
import java.util.List;

public class MainApplication extends Application {
    public static List<String> orderIdList = new ArrayList<String>();//待弹出的新订单
    public static boolean show_push_order;

    @Override
    public void onCreate() {
        super.onCreate();
        // The context is set before registration, so AppData getters already have a context once
        // AppDataFactory hands AppData out.
        AppData.setContext(this);
        AppDataFactory.setClass(AppData.class.getName());
    }
}
