/*
 * Inspects external storage state and free space, and hands out the app's external cache, log and
 * temp folders, creating them when missing. isSDCardUseful combines the mounted, free-space and
 * removed checks. FileLog takes its folder from getLogDir.
 */
package com.cr.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class SDUtil {
    /**
     * 获取SD卡目录
     *
     * @return
     */
    public static String getSDPath() {
        File sdDir = null;
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                android.os.Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist)
        // 如果SD卡存在
        {
            sdDir = Environment.getExternalStorageDirectory();// 获取根目录
            return sdDir.getPath();
        } else
            return null;
    }

    public static boolean isSDCardUnavailable() {
        String state = Environment.getExternalStorageState();
        // 移除状态
        if (state.equals(Environment.MEDIA_REMOVED)) {
            return true;
        }
        return false;
    }

    public static boolean isSDCardBusy() {
        // Any state other than mounted counts as busy, so a removed card is both busy and
        // unavailable.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return true;
        }
        return false;
    }

    public static boolean isSDCardFull() {
        // The limit is 102400 bytes. A busy card reports 0 available bytes and so also counts as
        // full.
        return getSDCardAvailableBytes() <= 100 * 1024;
    }

    public static boolean isSDCardUseful() {
        return !isSDCardBusy() && !isSDCardFull() && !isSDCardUnavailable();
    }

    public static long getSDCardAvailableBytes() {
        if (isSDCardBusy()) {
            return 0;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        // Four blocks are held back: 1000 free blocks of 4096 bytes give 996 * 4096 = 4079616
        // bytes. Fewer than four free blocks give a negative count, which still reads as full.
        long availableBlocks = stat.getAvailableBlocks() - 4;
        long availableSize = availableBlocks * blockSize;

        return availableSize;
    }

    public static File getCacheDir() {
        // getExternalCacheDir and getExternalFilesDir return null when external storage is not
        // available, and that null is passed on to the caller.
        File dir = AppUtil.getContext().getExternalCacheDir();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getLogDir() {
        File dir = AppUtil.getContext().getExternalFilesDir("log");
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static File getTempDir() {
        File dir = AppUtil.getContext().getExternalFilesDir("temp");
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }

        return dir;
    }

    public static void clearTempDir() {
        File dir = AppUtil.getContext().getExternalFilesDir("temp");
        if (dir != null && dir.exists()) {
            // Only direct entries are deleted. File.delete fails on a folder that still holds
            // files, so nested content remains.
            for (File file : dir.listFiles()) {
                file.delete();
            }
        }
    }
}
