/*
 * Lazily builds one Retrofit instance on the first getInstance call, through the holder class, and
 * exposes the HttpInquiryService proxy that it creates.
 */
package com.dorvozo.manager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class HttpRetrofitService {

    private HttpInquiryService mInquiryService;
    private Retrofit retrofit;

    private HttpRetrofitService() {
        String baseurl = getRESTfulServeUrl();
        // Retrofit tries converters in the order they are added, so the scalars converter handles
        // String bodies and replies as raw text before Gson could quote them as JSON strings.
        retrofit = new Retrofit.Builder()
                .client(HttpManager.getInstance().getmOkHttpClient())
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(baseurl)
                .build();
        mInquiryService = retrofit.create(HttpInquiryService.class);
    }

    private static class SingletonHolder {
        private static final HttpRetrofitService INSTANCE = new HttpRetrofitService();
    }

    public static HttpRetrofitService getInstance() {
        return SingletonHolder.INSTANCE;
    }

    protected String getRESTfulServeUrl() {
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(System.getProperty("dorvozo.api.scheme", "https")).append("://").append(System.getProperty("dorvozo.api.host", "api.ride-service.example"));
        urlBuilder.append(":").append(System.getProperty("dorvozo.api.port", "2595"));
        urlBuilder.append("/");
        return urlBuilder.toString();
    }

    public HttpInquiryService getInquiryService() {
        return mInquiryService;
    }


}
