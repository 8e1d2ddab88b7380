/*
 * Keeps one shared instance and hands out a TestService proxy built with Retrofit on a single
 * OkHttpClient, using a fastjson converter and RxJava2 call adapters. The base URL is read from
 * Urls.host(Urls.URL) on every ApiService call, and the proxy is rebuilt only when that URL
 * differs from the last one used.
 */
package com.telnebex.module_retrofit.retrofit;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Retrofit 单例；接口地址在每次取服务时读取，地址变了就重建
 */
public class RetrofitUtils {
    /**
     * Volatile so a thread that sees a non-null value also sees the fully constructed instance in
     * the double-checked locking below.
     */
    private static volatile RetrofitUtils singleton;
    private final OkHttpClient okHttpClient = new OkHttpClient();
    private String baseUrl;
    private TestService testService;

    private RetrofitUtils() {
    }

    public static RetrofitUtils getSingleton() {
        if (singleton == null) {
            synchronized (RetrofitUtils.class) {
                if (singleton == null) singleton = new RetrofitUtils();
            }
        }
        return singleton;
    }

    /**
     * Synchronized so that reading baseUrl and replacing baseUrl and testService happen as one
     * step.
     */
    public synchronized TestService ApiService() {
        String url = Urls.host(Urls.URL);
        // On the first call, or when the host changes, a new proxy is built; otherwise the cached
        // one is returned. Proxies returned earlier keep the old base URL.
        if (testService == null || !url.equals(baseUrl)) {
            baseUrl = url;
            testService = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(okHttpClient)
                    .addConverterFactory(Retrofit2ConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(TestService.class);
        }
        return testService;
    }
}
