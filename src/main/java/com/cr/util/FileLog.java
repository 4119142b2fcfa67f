/*
 * Appends timestamped debug lines or exception stack traces to one file in the app's external log
 * folder, but only while the app data reports debug mode. The path is fixed once when the class
 * loads. Each call makes sure the folder exists, then opens the file, appends to it and closes it.
 */
package com.cr.util;

import com.cr.common.appData.AppDataFactory;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FileLog {
    /**
     * This is resolved from SDUtil at class load, so the path does not change afterward.
     */
    private static String logDir = SDUtil.getLogDir().getAbsolutePath();
    private static String cacheFileName = logDir + "/" + "com.kr.debug.log";
    private static File logFileName = new File(cacheFileName);

    public static void e(String str) {

        FileUtil.isFolderExists(logDir);

        if (AppDataFactory.getAppData().isDebugMode()) {
            try {
                FileWriter fw = new FileWriter(logFileName, true);
                try {
                    fw.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " : " + str + "\n");
                } finally {
                    fw.close();
                }
            } catch (IOException e) {
                // A write failure is only printed to stderr, and the caller is not told.
                e.printStackTrace();
            }

        }
    }

    public static void e(Exception e) {

        FileUtil.isFolderExists(logDir);

        if (AppDataFactory.getAppData().isDebugMode()) {
            try {
                PrintWriter writer = new PrintWriter(new FileWriter(logFileName, true));
                writer.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + " 发生异常:\n");
                e.printStackTrace(writer);
                writer.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
