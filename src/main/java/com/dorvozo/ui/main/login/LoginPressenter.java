/*
 * Performs login as two chained requests. The first is a token request whose access_token,
 * token_type and expiry are saved to preferences; the second is a driver-profile request
 * authorised with that token. Work runs on the io scheduler, and results arrive on the main thread
 * through a ProgressSubscriber. The profile is written to the local database before the view's
 * onSuccess, and any parse, request or setup failure ends in loginFail.
 */
package com.dorvozo.ui.main.login;

import android.content.Context;

import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.EncryptUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Listens to user actions from the UI ({@link LoginActivity}), retrieves the data and updates the
 * UI as required.
 */
public class LoginPressenter implements LoginContract.Presenter {

    /**
     * Cast from the view, so the view must be a Context. It backs the progress dialog and the
     * database helper.
     */
    private Context mContext;

    private LoginContract.View mView;

    public LoginPressenter(LoginContract.View view) {
        this.mContext = (Context) view;
        this.mView = view;
    }

    @Override
    public void login(String username, String password) {
        // Credentials are saved before any network call, with the password stored as the
        // EncryptUtil.SHA1 result, so they stay stored even after a failed login.
        UserSPManager.saveVlaueByKey("phoneNumber", username);
        UserSPManager.saveVlaueByKey("passWord", EncryptUtil.SHA1(password));
        try {

            HttpInquiryManager.login(username, password).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String s) {
                    String access_token = "";
                    String token_type = "";
                    int expires_in;
                    try {
                        // All three fields are parsed before anything is saved. A missing key
                        // therefore stores no token, and the error ends the chain before
                        // getDriver.
                        JSONObject jsonObject = new JSONObject(s);
                        access_token = jsonObject.getString("access_token");
                        token_type = jsonObject.getString("token_type");
                        expires_in = jsonObject.getInt("expires_in");
                        UserSPManager.saveVlaueByKey("access_token", access_token);//用户令牌
                        UserSPManager.saveVlaueByKey("token_type", token_type);//令牌类型
                        UserSPManager.saveVlaueByKey("expires_in", String.valueOf(expires_in));
                        // The expiry moment is now plus expires_in seconds, in epoch milliseconds.
                        // For example, expires_in 7200 at time T gives T + 7,200,000.
                        Calendar c = Calendar.getInstance();//能够对时间进行运算
                        c.setTime(new Date());
                        c.add(Calendar.SECOND, expires_in);
                        UserSPManager.saveLongVlaueByKey("expires_time_long", c.getTime().getTime());//vaule 过期时的毫秒数。//过期时间
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                    return HttpInquiryManager.getDriver(token_type, access_token);
                }
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ProgressSubscriber<String>(mContext, "正在登陆") {
                        @Override
                        public void onNext0(String o) {
                            try {
                                JSONObject jsonObject = new JSONObject(o);
                                reservationUserInfo(jsonObject);
                                mView.onSuccess(o);
                            } catch (JSONException e) {
                                e.printStackTrace();
                                mView.loginFail();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            mView.loginFail();
                        }
                    });
        } catch (Exception e) {
            mView.loginFail();
        }

    }

    /**
     * Copies the driver-profile fields into a UserInfo and inserts it. Each lookup throws
     * JSONException on a missing key, so the row is written only when every field is present.
     * ServiceRegion serves as both the service region and the city id, and Car is stored as JSON
     * text plus its CarClass integer.
     */
    private void reservationUserInfo(JSONObject jsonObject) throws JSONException {
        UserInfoDao dao = new UserInfoDao(mContext);
        UserInfo data = new UserInfo();
        data.setDriverId(jsonObject.getInt("DriverId"));
        data.setUniqueKey(jsonObject.getString("UniqueKey"));
        data.setCreateTime(jsonObject.getString("CreateTime"));
        data.setAuditTime(jsonObject.getString("AuditTime"));
        data.setWechatUnionId(jsonObject.getString("WechatUnionId"));
        data.setWechatOpenId(jsonObject.getString("WechatOpenId"));
        data.setLegacyPasswordHash(jsonObject.getString("LegacyPasswordHash"));
        data.setName(jsonObject.getString("Name"));
        data.setIdCardNo(jsonObject.getString("IdCardNo"));
        data.setPhone(jsonObject.getString("Phone"));
        data.setServiceRegion(jsonObject.getString("ServiceRegion"));
        data.setDrivingLicenseValidFrom(jsonObject.getString("DrivingLicenseValidFrom"));
        data.setTate(jsonObject.getInt("State"));
        data.setIconUrl(jsonObject.getString("IconUrl"));
        data.setDrivingLicenseImageUrl(jsonObject.getString("DrivingLicenseImageUrl"));
        data.setPortraitImageUrl(jsonObject.getString("PortraitImageUrl"));
        data.setMemo(jsonObject.getString("Memo"));
        data.setCarRentalCompanyId(jsonObject.getString("CarRentalCompanyId"));
        data.setCarRentalCompany(jsonObject.getString("CarRentalCompany"));
        data.setCarId(jsonObject.getInt("CarId"));
        data.setCarClass(jsonObject.getJSONObject("Car").getInt("CarClass"));
        data.setCityId(jsonObject.getString("ServiceRegion"));
        data.setCar(jsonObject.getJSONObject("Car").toString());
        dao.insert(data);//插入单条数据
    }

    @Override
    public void destroy() {

    }
}
