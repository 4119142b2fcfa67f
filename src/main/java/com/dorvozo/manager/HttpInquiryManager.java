/*
 * Static helpers that turn driver-app actions into calls on the Retrofit interface from
 * HttpRetrofitService, each returning an Observable of the raw response text. Most methods fetch
 * an authorization value with getHeader, pack their arguments into a string map that Retrofit
 * sends as query parameters, and hand both to the matching interface method. Login sends a hashed
 * password as a form body, and the location upload wraps a JSON string inside
 * EncryptRequestParams. Because the RxJava call adapter is used, no request leaves the device
 * until the returned Observable is subscribed.
 */
package com.dorvozo.manager;

import com.cr.http.EncryptRequestParams;
import com.google.gson.GsonBuilder;
import com.dorvozo.common.HttpBaseManager;
import com.dorvozo.model.UserInfo;
import com.dorvozo.ui.map.GetGPS;
import com.dorvozo.util.EncryptUtil;
import com.loopj.android.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func1;

/**
 * 网络请求方法
 */
public class HttpInquiryManager extends HttpBaseManager {

    /**
     * 登陆
     */
    public static Observable<String> login(String phone, String password) {
        // Only the digest from EncryptUtil.SHA1 is passed on, so loginByHash can also be called
        // directly with a stored digest instead of the plain password.
        return loginByHash(phone, EncryptUtil
                .SHA1(password));
    }

    /**
     * 用密码的 SHA1 登陆（刷新token用保存的摘要，不保存明文密码）
     */
    public static Observable<String> loginByHash(String phone, String passwordHash) {
        // Builds a password grant; the text form of RequestParams is sent as the raw body with a
        // form-urlencoded Content-Type, and the scalars converter passes that string through
        // unchanged.
        RequestParams params = new RequestParams();
        params.put("grant_type", "password");
        params.put("username", phone);
        params.put("password", passwordHash);
        return HttpRetrofitService.getInstance().getInquiryService()
                .login("application/x-www-form-urlencoded", params.toString());
    }

    /**
     * 获得司机的信息
     */
    public static Observable<String> getDriver(String tokenType, String accessToken) {
        // The Authorization value joins the two arguments with one space, e.g. "Bearer" and "abc"
        // give "Bearer abc"; the Observable returned below is this same service Observable.
        Observable<String> driver = HttpRetrofitService.getInstance()
                .getInquiryService().getDriver(tokenType + " " + accessToken);
        driver.flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                try {
                    JSONObject jsonObject = new JSONObject(s);

                } catch (Exception e) {
                    e.printStackTrace();

                }
                return null;
            }
        });
        return driver;
    }

    /**
     * 获得司机未完成的订单
     */
    public static Observable<String> getDriverCarOrders() {
        String header = getHeader();
        return HttpRetrofitService.getInstance().getInquiryService()
                .getDriverCarOrders(header);
    }

    /**
     * 获取订单个数和总收入
     */
    public static Observable<String> getDriverTodayIncome(int driverId) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        params.put("driverId", String.valueOf(driverId));
        return HttpRetrofitService.getInstance().getInquiryService()
                .getDriverTodayIncome(header, params);
    }

    /**
     * 申请更换司机，附带加价金额
     */
    public static Observable<String> applyGaoPai(int carOrderId, double money) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        params.put("carOrderId", String.valueOf(carOrderId));
        // The price delta goes out as Java's double text, e.g. 12.5 becomes "12.5" and 20 becomes
        // "20.0"; very large values such as 1e7 appear as "1.0E7".
        params.put("priceDelta", String.valueOf(money));
        return HttpRetrofitService.getInstance().getInquiryService()
                .requestChangeDriver(header, params);
    }

    /**
     * 获得订单列表
     */
    public static Observable<String> getAllOrders() {
        String header = getHeader();
        return HttpRetrofitService.getInstance()
                .getInquiryService().getAllOrders(header);
    }

    /**
     * 抢单列表
     */
    public static Observable<String> getOrderPool() {
        String header = getHeader();
        return HttpRetrofitService.getInstance()
                .getInquiryService().getOrderPool(header);
    }

    /**
     * 订单详情
     */
    public static Observable<String> getOrderDetail(String orderId, String driverId) {
        String header = getHeader();
        // Both ids are put as given; Retrofit rejects a query map holding a null value, so a null
        // orderId or driverId makes the request fail instead of being sent.
        Map<String, String> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("driverId", driverId);
        return HttpRetrofitService.getInstance().getInquiryService()
                .getOrderDetail(header, params);
    }

    /**
     * 获得订单的收入
     */
    public static Observable<String> getIncome(String driverId, String type) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        params.put("driverId", driverId);
        params.put("incomeType", type);
        return HttpRetrofitService.getInstance()
                .getInquiryService().getIncome(header, params);
    }

    /**
     * 总收入
     */
    public static Observable<String> getIncomeTotal(String driverId, String type) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        params.put("driverId", driverId);
        return HttpRetrofitService.getInstance()
                .getInquiryService().getIncomeTotal(header, params);
    }

    /**
     * 获得系统信息
     */
    public static Observable<String> getSystemMsg(String exchangeName, String queueName) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        // Query names are sent exactly as written, including their capital first letters, unlike
        // the other requests here.
        params.put("ExchangeName", exchangeName);
        params.put("QueueName", queueName);
        return HttpRetrofitService.getInstance().getInquiryService()
                .getSystemMsg(header, params);
    }

    /**
     * 获得抢单返回信息
     */
    public static Observable<String> getAcceptOrder(String orderid) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        // The order id is sent under the key carOrderId; the interface sends this as a PUT with
        // the id in the query string rather than in a body.
        params.put("carOrderId", orderid);
        return HttpRetrofitService.getInstance()
                .getInquiryService().getAcceptOrder(header, params);
    }

    /**
     * 更新订单状态
     */
    public static Observable<String> upDateStatus(Integer carOrderId, String status) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        // carOrderId is an Integer, so String.valueOf picks its Object overload: a null id is sent
        // as the text "null" rather than failing.
        params.put("carOrderId", String.valueOf(carOrderId));
        params.put("state", status);
        return HttpRetrofitService
                .getInstance().getInquiryService()
                .upDateStatus(header, params);
    }

    /**
     * 上传司机位置信息
     */
    public static Observable<String> insertDriverLocation(String orderId, UserInfo userInfo, GetGPS getGps, String locationStatus) {
        String header = getHeader();
        EncryptRequestParams params = new EncryptRequestParams();
        Map<String, String> paramsMap = new HashMap<>();
        // Gson serializes this map to one JSON string, e.g. {"orderId":"12","driverId":"7",...}; a
        // HashMap gives no fixed key order in that text.
        paramsMap.put("orderId", orderId);
        paramsMap.put("driverId", String.valueOf(userInfo.getDriverId()));
        paramsMap.put("duseLocationLongitude", String.valueOf(getGps.getLongitude()));
        paramsMap.put("duseLocationLatitude", String.valueOf(getGps.getLatitude()));
        paramsMap.put("locationStatus", locationStatus);
        // The JSON text is stored under the single key data, and the text form of the wrapped
        // request params becomes the raw POST body.
        params.put("data", new GsonBuilder().create().toJson(paramsMap));
        return HttpRetrofitService.getInstance().getInquiryService()
                .insertDriverLocation(header, params.getRequestParams().toString());
    }

    /**
     * 更新订单状态
     */
    public static Observable<String> updateIndentStatus(String carOrderId, String status) {
        String header = getHeader();
        Map<String, String> params = new HashMap<>();
        // Same endpoint as upDateStatus, but carOrderId arrives as a String, so a null id is
        // rejected by the query map instead of becoming "null".
        params.put("carOrderId", carOrderId);
        params.put("state", status);
        return HttpRetrofitService
                .getInstance().getInquiryService()
                .updateIndentStatus(header, params);
    }
    /**
     * 判断是否是新的版本
     */
    public static Observable<String> checkNew() {
        Map<String, String> params = new HashMap<>();
        // The version value is a fixed literal, not read from the installed app, and it goes out
        // in the query string of a POST.
        params.put("version", "1.0.0");
       return HttpRetrofitService.getInstance().getInquiryService()
                .checknew("application/x-www-form-urlencoded", params);
    }

 }
