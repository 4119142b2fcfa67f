/*
 * Retrofit interface that declares each server endpoint as an Observable of the response text,
 * relative to the base URL set in HttpRetrofitService; most endpoints take the authorization value
 * as a header and their arguments as a query map.
 */
package com.dorvozo.manager;

import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.QueryMap;

import rx.Observable;

public interface HttpInquiryService {

    /**
     * The form text arrives as a String body, which the scalars converter sends unchanged with the
     * given Content-Type.
     */
    @POST("connect/token")
    Observable<String> login(@Header("Content-Type") String type, @Body String body);

    @GET("api/DriversApi/DriverAppData")
    Observable<String> getDriver(@Header("Authorization") String header);

    @GET("api/CarOrdersApi/GetDriverUncompletedCarOrders")
    Observable<String> getDriverCarOrders(@Header("Authorization") String header);

    @GET("api/CarOrdersApi/GetTodayIncome")
    Observable<String> getDriverTodayIncome(@Header("Authorization") String header,
                                            @QueryMap Map<String, String> params);

    @GET("api/CarOrdersApi/RequestChangeDriver")
    Observable<String> requestChangeDriver(@Header("Authorization") String header,
                                           @QueryMap Map<String, String> params);

    @GET("api/CarOrdersApi/GetMyCarOrders")
    Observable<String> getAllOrders(@Header("Authorization") String header);

    @GET("api/CarOrdersApi/GetAvailableCarOrders")
    Observable<String> getOrderPool(@Header("Authorization") String header);

    @GET("api/CarOrdersApi/GetOrderDetail")
    Observable<String> getOrderDetail(@Header("Authorization") String header,
                                      @QueryMap Map<String, String> params);

    @GET("api/CarOrdersApi/GetIncome")
    Observable<String> getIncome(@Header("Authorization") String header,
                                 @QueryMap Map<String, String> params);

    @GET("api/CarOrdersApi/GetTotalIncome")
    Observable<String> getIncomeTotal(@Header("Authorization") String header,
                                      @QueryMap Map<String, String> params);

    @GET("api/CarOrderPanelApi/GetMessage")
    Observable<String> getSystemMsg(@Header("Authorization") String header,
                                    @QueryMap Map<String, String> params);

    /**
     * Declared as PUT, but it carries its data only in the query string.
     */
    @PUT("api/CarOrdersApi/AcceptCarOrder")
    Observable<String> getAcceptOrder(@Header("Authorization") String header,
                                      @QueryMap Map<String, String> params);

    @GET("api/CarOrdersApi/UpdateCarOrderState")
    Observable<String> upDateStatus(@Header("Authorization") String header,
                                    @QueryMap Map<String, String> params);

    @POST("api/CarOrdersApi/InsertDriverLocation")
    Observable<String> insertDriverLocation(@Header("Authorization") String header,
                                            @Body String body);

    /**
     * Shares path and method with upDateStatus; the two differ only in how HttpInquiryManager
     * builds the carOrderId value.
     */
    @GET("api/CarOrdersApi/UpdateCarOrderState")
    Observable<String> updateIndentStatus(@Header("Authorization") String header,
                                          @QueryMap Map<String, String> params);

    /**
     * Though this is a POST, its parameters travel in the query string, and no body is declared.
     */
    @POST("api/CarOrdersApi/checkNewVersion")
    Observable<String> checknew(@Header("Content-Type") String headerType,
                                            @QueryMap Map<String, String> params);
}
