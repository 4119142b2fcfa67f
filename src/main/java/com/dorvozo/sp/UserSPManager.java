/*
 * Keeps the logged-in user's profile and other values in one private SharedPreferences file named
 * "UserInfo", through static methods only. saveLogin writes selected UserModel fields under the
 * key constants, getCurrentUser rebuilds a UserModel from those keys, and ClearLogin blanks them.
 * The generic getters and setters read or write one string, int or long value under any key,
 * committing each write synchronously.
 */
package com.dorvozo.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.cr.util.AppUtil;
import com.dorvozo.model.UserModel;

import java.util.HashMap;
import java.util.Set;

/**
 * 登录后用户信息本地存储帮助类
 */


public class UserSPManager {
    private static final SharedPreferences spLogin;
    /**
     * Preference keys; a value is found only when it is read with the exact same key string that
     * saved it.
     */
    public static final String  OPENVERSIONCODE="openversioncode",ACCESS_TOKEN="access_token", TOKEN_TYPE="token_type",EXPIRES_IN="expires_in",EXPIRES_TIME_LONG="expires_time_long",
            OPENID = "openid", UNIONID = "unionid",
            SEX = "sex",
            LANGUAGE = "language",
            CITY = "city",
            PROVINCE = "province",
            COUNTRY = "country",
            HEADIMGURL = "headimgurl",is_onWork="is_onWork",
            STATUS = "status",PASSWORD="passWord",vehicleLevel="vehicleLevel",companyId="companyId", PHONENUMBER = "phoneNumber", DRIVERID = "driverId",DRIVERSTATUS="driverStatus";

    static {
        // Runs once when the class loads, so AppUtil.getContext() must already return a usable
        // context before any member of this class is first touched.
        spLogin = AppUtil.getContext().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * 用户登录成功后保存用户信息
     *
     * @param userModel
     */
    public static void saveLogin(UserModel userModel) {

        // Nine profile fields go through the map and each is committed in its own edit, so the
        // file is written once per key; a null field removes that key, and getCurrentUser then
        // reads it back as "".
        HashMap<String, String> userMap = new HashMap<String, String>();
        userMap.put(OPENID, userModel.getOpenid());
        userMap.put(UserSPManager.SEX, userModel.getSex());
        userMap.put(UserSPManager.LANGUAGE, userModel.getLanguage());
        userMap.put(UserSPManager.CITY, userModel.getCity());
        userMap.put(UserSPManager.PROVINCE, userModel.getProvince());
        userMap.put(UserSPManager.COUNTRY, userModel.getCountry());
        userMap.put(UserSPManager.HEADIMGURL, userModel.getHeadimgurl());
        userMap.put(UNIONID, userModel.getUnionid());
        userMap.put(DRIVERID, userModel.getDriverId());

        Set<String> keys = userMap.keySet();
        for (String key : keys) {
            spLogin.edit().putString(key, userMap.get(key)).commit();
        }
    }


    /**
     * 获得当前用户（登录后）
     *
     * @return 返回user
     */
    public static UserModel getCurrentUser() {
        // Every field falls back to "", so a never-saved user and a cleared user look the same;
        // DRIVERSTATUS is not written by saveLogin and holds whatever saveVlaueByKey last stored
        // under it.
        UserModel userModel = new UserModel();
        userModel.setOpenid(spLogin.getString(OPENID, ""));
        userModel.setSex(spLogin.getString(UserSPManager.SEX, ""));
        userModel.setLanguage(spLogin.getString(UserSPManager.LANGUAGE, ""));
        userModel.setCity(spLogin.getString(UserSPManager.CITY, ""));
        userModel.setProvince(spLogin.getString(UserSPManager.PROVINCE, ""));
        userModel.setCountry(spLogin.getString(UserSPManager.COUNTRY, ""));
        userModel.setHeadimgurl(spLogin.getString(UserSPManager.HEADIMGURL, ""));
        userModel.setUnionid(spLogin.getString(UNIONID, ""));
        userModel.setDriverId(spLogin.getString(DRIVERID, ""));
        userModel.setDriverStatus(spLogin.getString(DRIVERSTATUS, ""));
        return userModel;
    }

    public static String getVlaueByKey(String key) {
        return spLogin.getString(key, "");
    }

    /**
     * Returns 0 when the key is absent; a key stored with another type makes SharedPreferences
     * throw ClassCastException.
     */
    public static int getIntValueByKey(String key){
        return spLogin.getInt(key,0);
    }
    public static long getLongValueByKey(String key){
        return spLogin.getLong(key,0l);
    }


    /**
     * commit() writes to disk before returning, so these setters block the calling thread.
     */
    public static void saveVlaueByKey(String key, String value) {
        spLogin.edit().putString(key, value).commit();
    }
    public static void saveIntVlaueByKey(String key, int value) {
        spLogin.edit().putInt(key, value).commit();
    }
    public static void saveLongVlaueByKey(String key, long value) {
        spLogin.edit().putLong(key, value).commit();
    }

    /**
     * Overwrites the ten profile keys with "" instead of removing them; other keys such as
     * ACCESS_TOKEN or PASSWORD stay stored.
     */
    public static void ClearLogin() {
        spLogin.edit().putString(OPENID, "").commit();
        spLogin.edit().putString(SEX, "").commit();
        spLogin.edit().putString(LANGUAGE, "").commit();
        spLogin.edit().putString(CITY, "").commit();
        spLogin.edit().putString(PROVINCE, "").commit();
        spLogin.edit().putString(COUNTRY, "").commit();
        spLogin.edit().putString(HEADIMGURL, "").commit();
        spLogin.edit().putString(UNIONID, "").commit();
        spLogin.edit().putString(DRIVERID, "").commit();
        spLogin.edit().putString(DRIVERSTATUS, "").commit();


    }
}
