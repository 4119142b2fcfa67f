/*
 * Keeps the logged-in driver's profile in the driver-info table, one row per driverId. The
 * constructor grabs a writable handle from the shared helper and holds it for the object's life,
 * so each method first checks the handle is still open, since closeDb elsewhere can close it.
 * insert acts as an upsert, queryUserInfo reads back the first stored row, and the two
 * cleanByUserInfo overloads delete all rows or those of one driver, each returning a status code.
 */
package com.dorvozo.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.NonNull;
import android.util.Log;

import com.dorvozo.db.DBConstants;
import com.dorvozo.db.OrderdbHelper;
import com.dorvozo.model.UserInfo;
import com.dorvozo.util.StringUtil;

public class UserInfoDao {
    /**
     * Held open across calls; never closed by this class.
     */
    private SQLiteDatabase database;
    private static final String TAG = UserInfoDao.class.getSimpleName();

    public UserInfoDao(Context context) {
        // Uses the shared helper from getInstance, not a new one, so it shares one connection with
        // other users of that instance.
        database = OrderdbHelper.getInstance(context).getWritableDatabase();
    }

    /**
     * 保存登录用户的信息
     * 增加or修改
     */
    public long insert(UserInfo userInfo) {
        // Returns -1 when the handle is closed or userInfo is null, -2 when an existing row was
        // updated, otherwise the row id from SQLiteDatabase.insert, which itself is -1 on failure.
        if (database.isOpen() == false) {
            return -1;
        }
        Log.d(TAG, "insert.userInfo = " + userInfo);
        if (userInfo == null) {
            return -1;
        }
        ContentValues values = getContentValues(userInfo);
        // count(*) always yields exactly one row, so the loop below runs once with the number of
        // rows for this driverId.
        Cursor cursor = database.rawQuery("select count(*) from " + DBConstants.CommonTables.T_DRIVER_INFO + " where "
                + DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID + " = ? ", new String[]{String.valueOf(userInfo.getDriverId())});
        while (cursor.moveToNext()) {
            int isHave = cursor.getInt(0);
            // Any nonzero count updates all rows with this driverId; fields left out of values
            // because they are null keep their stored column values.
            if (isHave != 0) {
                Log.d(TAG, "insert时，此用户已经存在,更新用户信息");
                database.update(DBConstants.CommonTables.T_DRIVER_INFO, values,
                        DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID + " = ? ",
                        new String[]{String.valueOf(userInfo.getDriverId())});
                cursor.close();
                return -2;
            }
        }
        cursor.close();
        // Reached only when no row has this driverId.
        long rowId = database.insert(DBConstants.CommonTables.T_DRIVER_INFO, null, values);
        return rowId;
    }

    @NonNull
    private ContentValues getContentValues(UserInfo userInfo) {
        ContentValues values = new ContentValues();
        // String.valueOf never returns null, so driverId, state and carId are always put, whatever
        // their values.
        if (String.valueOf(userInfo.getDriverId()) != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID, userInfo.getDriverId());
        }
        if (userInfo.getUniqueKey() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.UNIOQUEKEY, userInfo.getUniqueKey());
        }
        if (userInfo.getPhone() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.PHONE, userInfo.getPhone());
        }
        if (userInfo.getCreateTime() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CREATE_TIME, userInfo.getCreateTime());
        }
        if (userInfo.getAuditTime() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.AUDIT_TIME, userInfo.getAuditTime());
        }
        if (userInfo.getWechatUnionId() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.WEXIN_UNIONID, userInfo.getWechatUnionId());
        }
        if (userInfo.getName() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.NAME, userInfo.getName());
        }
        if (userInfo.getWechatOpenId() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.WEXIN_OPENID, userInfo.getWechatOpenId());
        }
        if (userInfo.getLegacyPasswordHash() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.LEG_PWS_HASH, userInfo.getLegacyPasswordHash());
        }
        if (userInfo.getIdCardNo() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.IdCardNo, userInfo.getIdCardNo());
        }
        if (userInfo.getServiceRegion() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.SERVICE_REGION, userInfo.getServiceRegion());
        }
        if (userInfo.getDrivingLicenseValidFrom() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.DRIIVING_VALIDFROM, userInfo.getDrivingLicenseValidFrom());
        }
        if (String.valueOf(userInfo.getTate()) != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.STATE, userInfo.getTate());
        }
        if (userInfo.getIconUrl() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.ICON_URL, userInfo.getIconUrl());
        }
        if (userInfo.getDrivingLicenseImageUrl() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.DRIVING_IMAGEURL, userInfo.getDrivingLicenseImageUrl());
        }
        if (userInfo.getPortraitImageUrl() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.PORTRIT_IMAGEURL, userInfo.getPortraitImageUrl());
        }
        if (userInfo.getMemo() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.MEMO, userInfo.getMemo());
        }
        if (userInfo.getCarRentalCompanyId() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CAR_RENTAL_COMPANYID, userInfo.getCarRentalCompanyId());
        }
        if (userInfo.getCarRentalCompany() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CAR_RENTAL_COMPANY, userInfo.getCarRentalCompany());
        }
        if (String.valueOf(userInfo.getCarId()) != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CAR_ID, userInfo.getCarId());
        }
        if (userInfo.getCarClass() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CARCLASS, userInfo.getCarClass());
        }
        if (userInfo.getCityId() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CITYID, userInfo.getCityId());
        }
        if (userInfo.getCar() != null) {
            values.put(DBConstants.CommonDB.DriverInfoColumns.CAR, userInfo.getCar());
        }
        return values;
    }

    /**
     * 查询用户数据
     */
    public UserInfo queryUserInfo() {
        // Returns null when the shared handle has been closed.
        boolean isOpen = database.isOpen();
        if (!isOpen) {
            return null;
        }
        UserInfo info = null;
        // No filter or ordering: every row and column of the driver table.
        Cursor cursor = database.query(DBConstants.CommonTables.T_DRIVER_INFO, null,
                null, null, null, null, null);
        // Only the first row is read; an empty table gives null.
        if (cursor.moveToNext()) {
            info = new UserInfo();
            // Columns are found by name, so the table's column order does not matter here.
            info.setDriverId(cursor.getInt(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID)));
            info.setUniqueKey(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.UNIOQUEKEY)));
            info.setCreateTime(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CREATE_TIME)));
            info.setAuditTime(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.AUDIT_TIME)));
            info.setWechatUnionId(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.WEXIN_UNIONID)));
            info.setWechatOpenId(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.WEXIN_OPENID)));
            info.setLegacyPasswordHash(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.LEG_PWS_HASH)));
            info.setName(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.NAME)));
            info.setIdCardNo(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.IdCardNo)));
            info.setPhone(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.PHONE)));
            info.setServiceRegion(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.SERVICE_REGION)));
            info.setDrivingLicenseValidFrom(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.DRIIVING_VALIDFROM)));
            // STATE is the INTEGER column; the setter keeps the getter's name getTate/setTate.
            info.setTate(cursor.getInt(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.STATE)));
            info.setIconUrl(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.ICON_URL)));
            info.setDrivingLicenseImageUrl(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.DRIVING_IMAGEURL)));
            info.setPortraitImageUrl(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.PORTRIT_IMAGEURL)));
            info.setMemo(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.MEMO)));
            info.setCarRentalCompanyId(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CAR_RENTAL_COMPANYID)));
            info.setCarRentalCompany(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CAR_RENTAL_COMPANY)));
            // carId and carClass sit in TEXT columns and are read with getInt, which lets SQLite
            // turn the stored text into a number.
            info.setCarId(cursor.getInt(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CAR_ID)));
            info.setCarClass(cursor.getInt(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CARCLASS)));
            info.setCityId(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CITYID)));
            info.setCar(cursor.getString(cursor.getColumnIndex(DBConstants.CommonDB.DriverInfoColumns.CAR)));
        }
        cursor.close();
        return info;
    }

    /**
     * 清除数据库中的登录用户数据
     *
     * @return 1:无记录，2：全部清除成功  0:全部清除失败
     */
    public int cleanByUserInfo() {
        // Status codes: 0 when the handle is closed or delete removed fewer rows than counted, 1
        // when the table was already empty, 2 when every counted row was deleted.
        int temp = 0;
        boolean isOpen = database.isOpen();
        if (!isOpen) {
            return 0;
        }
        Cursor cursor = database.query(DBConstants.CommonTables.T_DRIVER_INFO, null,
                null, null, null, null, null);
        // Rows are counted first so the delete result can be checked against them.
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount == 0) {
            temp = 1;
        } else {
            // 全部清除DB中的数据
            int count = database.delete(DBConstants.CommonTables.T_DRIVER_INFO, null, null);
            // For example, 3 rows counted and delete returning 3 gives 2; delete returning 2
            // leaves 0.
            if (cursorCount == count) {
                temp = 2;
            }
        }
        return temp;
    }

    /**
     * Same status codes as the no-argument overload, limited to rows whose driverId equals the
     * given text.
     */
    public int cleanByUserInfo(String driverId) {
        int temp = 0;
        boolean isOpen = database.isOpen();
        if (!isOpen) {
            return temp;
        }
        // An empty or missing id returns 0 without querying, the same code as a closed handle.
        if (StringUtil.isEmpty(driverId)) {
            return 0;
        }

        // Counts only this driver's rows; driverId is compared as bound text.
        Cursor cursor = database.query(DBConstants.CommonTables.T_DRIVER_INFO, null,
                DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID + " = ? ", new String[]{driverId},
                null, null, null);
        int cursorCount = cursor.getCount();
        cursor.close();
        if (cursorCount == 0) {
            temp = 1;
        } else {
            int count = database.delete(DBConstants.CommonTables.T_DRIVER_INFO,
                    DBConstants.CommonDB.DriverInfoColumns.DRIVER_ID + " = ? ", new String[]{driverId});
            // 2 only when the delete removed as many rows as the count found; otherwise temp stays
            // 0.
            if (cursorCount == count) {
                temp = 2;
            }
        }
        return temp;
    }
}
