/*
 * Opens the single SQLite file that stores order rows and the logged-in driver's details, creating
 * both tables on first open. One cached instance serves the driver DAO, while the public
 * constructor also lets other code build a separate helper on the same file.
 */
package com.dorvozo.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper
 */
public class OrderdbHelper extends SQLiteOpenHelper {
    /**
     * Cached instance handed out by getInstance and cleared by closeDb.
     */
    private static OrderdbHelper orderdbHelper;
    /**
     * Public, so callers can bypass the cache; OrderDao does this and gets its own helper on the
     * same file.
     */
    public OrderdbHelper(Context context) {
        super(context, DBConstants.CommonDB.COMMON_DB_NAME, null,
                DBConstants.CommonDB.COMMON_DB_VERSION);
    }

    /**
     * Synchronized so concurrent first calls build one helper; the application context is stored
     * so the cached helper does not hold the caller's context.
     */
    public static synchronized OrderdbHelper getInstance(Context context) {
        if (orderdbHelper == null) {
            orderdbHelper = new OrderdbHelper(context.getApplicationContext());
        }
        return orderdbHelper;
    }

    /**
     * Closes the cached helper and drops it, so the next getInstance builds a new one; database
     * handles taken earlier from it are then closed.
     */
    public static void closeDb() {
        if (null != orderdbHelper) {
            orderdbHelper.close();
        }
        orderdbHelper = null;
    }

    /**
     * 当数据库创建的时候回调的方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        //订单信息
        db.execSQL("create table orders (_id integer primary key autoincrement," +
                "orderid varchar(20), customname varchar(20),customnumber varchar(20)," +
                " filghtnumber varchar(20), duseaddress varchar(20), auseaddress varchar(20), usetime varchar(20)," +
                " orderprice varchar(20))");

        //司机信息表
        db.execSQL(DBConstants.CommonDB.getCreateDriverInfoSql());
    }

    /**
     * 当数据库更新的时候回调的方法
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only re-runs the driver-table statement, which IF NOT EXISTS skips when the table
        // exists; the orders table is left as it is.
        db.execSQL(DBConstants.CommonDB.getCreateDriverInfoSql());
    }
}
