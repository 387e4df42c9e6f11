package com.example.lefee.ireader.model.remote;

import com.example.lefee.ireader.utils.Constant;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 只建一次 OkHttp / Retrofit。接口地址在第一次请求时读取：系统属性 ireader.api.url，
 * 默认 Constant.API_BASE_URL；地址变了（换了一个替身服务）才重建 Retrofit。
 */
public class RemoteHelper {
    private static RemoteHelper sInstance;

    private OkHttpClient mOkHttpClient;
    private String mBaseUrl;
    private BookApi mBookApi;

    public static synchronized RemoteHelper getInstance() {
        if (sInstance == null) {
            sInstance = new RemoteHelper();
        }
        return sInstance;
    }

    public synchronized BookApi getBookApi() {
        String baseUrl = System.getProperty("ireader.api.url", Constant.API_BASE_URL);
        if (mBookApi == null || !baseUrl.equals(mBaseUrl)) {
            if (mOkHttpClient == null) {
                mOkHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(15, TimeUnit.SECONDS)
                        .readTimeout(20, TimeUnit.SECONDS)
                        .build();
            }
            mBookApi = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(mOkHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(BookApi.class);
            mBaseUrl = baseUrl;
        }
        return mBookApi;
    }
}
