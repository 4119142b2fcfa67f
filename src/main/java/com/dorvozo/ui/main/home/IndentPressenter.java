/*
 * Drives the order screen's network calls. Each public method starts an HttpInquiryManager request
 * on the io scheduler and receives the result on the Android main thread through a
 * ProgressSubscriber. It then passes the raw response string, or a failure callback, to the
 * IndentContract view. The view given to the constructor also serves as the Context for progress
 * dialogs, the database helper and alert dialogs. The order-list, reassignment and all-orders
 * calls re-issue themselves from onSuccessToken, so the same request runs again after the
 * subscriber's token handling.
 */
package com.dorvozo.ui.main.home;

import android.content.Context;

import com.cr.widget.AlertMsgDialog;
import com.dorvozo.db.dao.UserInfoDao;
import com.dorvozo.dialog.ProgressSubscriber;
import com.dorvozo.manager.HttpInquiryManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.sp.UserSPManager;
import com.dorvozo.util.EncryptUtil;
import com.dorvozo.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class IndentPressenter implements IndentContract.Presenter {
    /**
     * Taken from the view by a cast, so the view must be a Context such as an Activity, or
     * construction fails with ClassCastException.
     */
    private Context mContext;

    private IndentContract.View mView;

    public IndentPressenter(IndentContract.View view) {
        this.mContext = (Context) view;
        this.mView = view;
    }

    @Override
    public void login(String username, String password) {
        // The phone number and the EncryptUtil.SHA1 result for the password are saved to
        // preferences before the request, so they are written even when the login later fails.
        UserSPManager.saveVlaueByKey("phoneNumber", username);
        UserSPManager.saveVlaueByKey("passWord", EncryptUtil.SHA1(password));
        try {
            // The first response must be JSON with access_token, token_type and expires_in. A
            // missing key or bad JSON becomes Observable.error, which skips getDriver and ends in
            // onError and loginFail.
            HttpInquiryManager.login(username, password).flatMap(new Func1<String, Observable<String>>() {
                @Override
                public Observable<String> call(String s) {
                    String access_token = "";
                    String token_type = "";
                    int expires_in;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        access_token = jsonObject.getString("access_token");
                        token_type = jsonObject.getString("token_type");
                        expires_in = jsonObject.getInt("expires_in");
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return Observable.error(e);
                    }
                    // The driver request is authorised with the token type and token just parsed,
                    // and its emission replaces the token response downstream.
                    return HttpInquiryManager.getDriver(token_type, access_token);
                }
            }).subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread()).
                    subscribe(new ProgressSubscriber<String>(mContext, "获取数据中") {
                // Runs on the main thread with the driver-profile JSON. The profile is stored
                // before the view is told, so a missing profile key stops at loginFail and
                // onSuccess never runs.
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

    @Override
    public void getDriverIncome(int DriverId) {
        // Requests the income for DriverId and passes the response text to the view unparsed. Any
        // error reaches getIncomeFail after the base onError runs.
        HttpInquiryManager.getDriverTodayIncome(DriverId).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String s) {
                        Log.i("yc-111-getDriverIncome", s + "");
                        mView.getIncomeSuccess(s);
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        Log.i("yc-111-onAllError", e + "");
                        mView.getIncomeFail();
                    }
                });
    }

    /**
     * Maps the driver-profile JSON onto a UserInfo and inserts it as one row. Every getString,
     * getInt and getJSONObject here throws JSONException when its key is absent, so a profile
     * missing any field is not stored. ServiceRegion fills both the service region and the city
     * id. The nested Car object is kept both as JSON text and as its CarClass integer.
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
        data.setCar(jsonObject.getJSONObject("Car").toString());
        data.setCarClass(jsonObject.getJSONObject("Car").getInt("CarClass"));
        data.setCityId(jsonObject.getString("ServiceRegion"));
        dao.insert(data);//插入单条数据
    }

    @Override
    public void getDriverCarOrders() {
        // A failure reaches orderFail through onAllError. onSuccessToken issues the same request
        // again, so each such callback produces one more fetch.
        HttpInquiryManager.getDriverCarOrders().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<String>(mContext, "正在加载...") {
                    @Override
                    public void onNext0(String s) {
                        mView.showDriverCarOrder(s);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        mView.orderFail();
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        getDriverCarOrders();
                    }
                });
    }

    @Override
    public void applyGaoPai(int TripOrderId, double Price) {
        // Submits a reassignment of TripOrderId at Price. The reply must hold a boolean result and
        // a message: true routes the message to ressigningSuccess, and false routes it to
        // ressigningFail.
        HttpInquiryManager.applyGaoPai(TripOrderId, Price).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<String>(mContext, "正在提交...") {
                    @Override
                    public void onNext0(String s) {
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            Boolean result = jsonObject.getBoolean("result");
                            String message = jsonObject.getString("message");
                            if(result) {
                                mView.ressigningSuccess(message);
                            }else {
                                mView.ressigningFail(message);
                            }
                        }catch (JSONException r){
                            r.printStackTrace();
                        }

                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        AlertMsgDialog.showDialog(mContext, "改派失败，请检查网络情况，稍后重试。" ,null);
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        // Retries with the same order id and price captured from the outer call.
                        applyGaoPai(TripOrderId, Price);
                    }
                });
    }

    @Override
    public void getAllData() {
        // Loads every order and passes the response text to showAllData. A failure goes to
        // FailData, and onSuccessToken re-runs the load.
        HttpInquiryManager.getAllOrders().subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new ProgressSubscriber<String>(mContext,false) {
                    @Override
                    public void onNext0(String s) {
                        Log.i("yc-getAllData", s);
                        mView.showAllData(s);
                    }

                    @Override
                    protected void onAllError(Throwable e) {
                        super.onAllError(e);
                        mView.FailData();
                    }

                    @Override
                    public void onSuccessToken() {
                        super.onSuccessToken();
                        getAllData();
                    }
                });
    }

    @Override
    public void destroy() {

    }
}
