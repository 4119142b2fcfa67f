/*
 * Holds the device model string, read from Build.MODEL once when the class is initialized.
 */
package com.dorvozo.common;

import android.os.Build;

/**
 * 运行环境信息
 */
public class AppRunData {
    public static final String DEVICE_MODE = Build.MODEL;//设备型号
}
