/*
 * Builds one Retrofit instance on first use and caches one ServiceApi proxy and one UploadService
 * proxy created from it. All three getters are synchronized on the class, so concurrent first
 * calls still create each object only once.
 */
package com.capgemini.app.api;

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit 实例。后台地址取系统属性 app.base.url。
 */
public class RetrofitManager {

    private static ServiceApi serviceApi;
    private static UploadService uploadService;

    private static Retrofit retrofit;

    private static synchronized Retrofit getRetrofit() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(getBaseUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    /**
     * 后台地址，指向本机的后台
     */
    public static String getBaseUrl() {
        // The property is read only when the Retrofit instance is first built, so setting it later
        // has no effect. Retrofit rejects a base URL whose path does not end with a slash.
        return System.getProperty("app.base.url", "http://127.0.0.1:8800/");
    }

    public static synchronized ServiceApi getService() {
        if (serviceApi == null) {
            serviceApi = getRetrofit().create(ServiceApi.class);
        }
        return serviceApi;
    }

    public static synchronized UploadService getUploadService() {
        if (uploadService == null) {
            uploadService = getRetrofit().create(UploadService.class);
        }
        return uploadService;
    }
}
