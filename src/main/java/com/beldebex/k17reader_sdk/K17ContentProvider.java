/*
 * Holds a single SDK instance that stores the partner app id, secret, login id and device info,
 * and owns the Retrofit ApiService. The constructor builds an OkHttp client with 15-second
 * timeouts, no connection retry and a disk cache, then a Retrofit service with an RxJava2 call
 * adapter and a custom Gson converter. Each request method builds a query map and passes the
 * stored app id as the partnerId path segment and the current Unix time in seconds as the
 * timestamp. It runs the call on the IO scheduler and delivers results to the listener on the
 * Android main thread. init must run before getInstance or any request method, since the request
 * methods read the app id back through getInstance.
 */
package com.beldebex.k17reader_sdk;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.BookDTO;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;
import com.beldebex.k17reader_sdk.gson.CustomGsonConverterFactory;
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener;
import com.beldebex.k17reader_sdk.surport.HeaderInterceptor;
import com.beldebex.k17reader_sdk.surport.LoggingInterceptor;
import com.beldebex.k17reader_sdk.surport.REWRITE_CACHE_CONTROL_INTERCEPTOR;
import com.beldebex.k17reader_sdk.util.StringConstants;
import com.beldebex.k17reader_sdk.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class K17ContentProvider {

    /**
     * Null until init runs; getInstance just returns this field.
     */
    public static K17ContentProvider mProvider;
    /**
     * Static so the constructor can read it; initDeviceInfo also uses it for the permission,
     * carrier and Android ID lookups.
     */
    private static Context mContext;
    private String mLoginId;
    private String mAppId;
    private String mSecret;
    /**
     * Built once by initDeviceInfo and wrapped unmodifiable, so callers of getDeviceInfo cannot
     * change it.
     */
    private Map<String, Object> mDeviceInfo;
    private ApiService service;

    public String getAppId() {
        return mAppId;
    }

    public String getLoginId() {
        return mLoginId;
    }

    private K17ContentProvider() {
        initRetrofit(initOkhttpClient());
    }

    private void initRetrofit(OkHttpClient client){
        service = new Retrofit.Builder()
                .baseUrl(StringConstants.API_BASE_URL).addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(CustomGsonConverterFactory.create())
                .client(client).build().create(ApiService.class);
    }

    public Map<String,Object> getDeviceInfo(){
        return mDeviceInfo;
    }

    public Context getContext(){
        return mContext;
    }

    public static synchronized K17ContentProvider getInstance() {
        return mProvider;
    }

    /**
     * Only the first call builds the instance and returns true; later calls return false and keep
     * the earlier context, app id and secret.
     */
    public static boolean init(Context context,String appId,String partnerSecret){
        if (mProvider == null) {
            // the constructor needs the context for the cache directory
            K17ContentProvider.mContext = context;
            K17ContentProvider provider = new K17ContentProvider();
            mProvider = provider;
            provider.mAppId = appId;
            provider.mSecret = partnerSecret;
            provider.initDeviceInfo();
            return true;
        }
        return false;
    }


    /**
     * Null build fields fall back to "UNKNOWN". carrier is added only when READ_PHONE_STATE is
     * granted and the provider is non-empty, and unique_id only for a non-empty Android ID, so
     * those two keys can be absent.
     */
    private void initDeviceInfo() {
        Map<String, Object> deviceInfo = new HashMap<>();
        deviceInfo.put("os", "Android");
        deviceInfo.put("os_version", android.os.Build.VERSION.RELEASE == null ? "UNKNOWN" : android.os.Build.VERSION.RELEASE);
        deviceInfo.put("model", android.os.Build.MODEL == null ? "UNKNOWN" : android.os.Build.MODEL);
        try {
            deviceInfo.put("app_version", "1.0.1");
        } catch (Exception e) {
        }
        if (Utils.checkHasPermission(mContext, "android.permission.READ_PHONE_STATE")) {
            String provider = Utils.getProvider(mContext);
            if (!TextUtils.isEmpty(provider)) deviceInfo.put("carrier", provider);
        }
        String androidId = Utils.getAndroidID(mContext);
        if (!TextUtils.isEmpty(androidId)) {
            deviceInfo.put("unique_id", androidId);
        }
        deviceInfo.put("brand", android.os.Build.BRAND == null ? "UNKNOWN" : android.os.Build.BRAND);
        mDeviceInfo = Collections.unmodifiableMap(deviceInfo);
    }

    public void login(String loginId) {
        // Stored as given with no check; a later call replaces it.
        this.mLoginId = loginId;
    }

    /**
     * Sends each logging interceptor line to logcat at info level under the tag "oklog".
     */
    public static class MyLog implements  LoggingInterceptor.LoggerM{
        @Override
        public void log(String message) {
            Log.i("oklog",message);
        }
    }


    private OkHttpClient initOkhttpClient(){
        OkHttpClient client = null;
        try{
            LoggingInterceptor logger = new LoggingInterceptor(new MyLog());
            logger.setLevel(LoggingInterceptor.Level.NONE);
            Interceptor headerInterceptor = new HeaderInterceptor();
            File filePath = new File(mContext.getCacheDir(), "[缓存目录]");
            Interceptor CACHE_CONTROL_INTERCEPTOR = new REWRITE_CACHE_CONTROL_INTERCEPTOR();
            // Application interceptors run in the order added: header, then logger, then
            // cache-control. The cache-control interceptor is also a network interceptor, so it
            // sees raw network responses before OkHttp writes them to the 100 * 1024 * 1024 =
            // 104,857,600-byte cache.
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)          //连接超时时长
                    .readTimeout(15, TimeUnit.SECONDS)             //读取超时时长
                    .writeTimeout(15, TimeUnit.SECONDS)            //写入超时时长
                    .retryOnConnectionFailure(false)            //是否重连
                    .addInterceptor(headerInterceptor)          //添加拦截器
					.cache(new Cache(filePath, 100 * 1024 * 1024))
					.addInterceptor(logger)
                    .addInterceptor(CACHE_CONTROL_INTERCEPTOR)
                    .addNetworkInterceptor(CACHE_CONTROL_INTERCEPTOR)
                    .build();
        }catch(Exception e){

        }
        return client;
    }

    public DisposableObserver getBookDetail(String bookId, onRequestFinishedListener<BaseBean<BookDTO>> finishedListener){
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);

        // Integer division truncates the clock to whole seconds, e.g. 1234999 ms becomes 1234. The
        // returned observer is the listener itself and can be disposed to stop callbacks.
        return service.getBookDetail(K17ContentProvider.getInstance().mAppId, System.currentTimeMillis()/1000, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(finishedListener);
    }

    /**
     * Same pipeline as getBookDetail, fetching the volume and chapter list for the book.
     */
    public DisposableObserver getDirectory(String bookId, onRequestFinishedListener<BaseBean<List<VolumeDTO>>> finishedListener){
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);

        return service.getDirectory(K17ContentProvider.getInstance().mAppId, System.currentTimeMillis()/1000, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(finishedListener);
    }

    /**
     * Same pipeline as getBookDetail, with chapterId sent beside bookId in the query map.
     */
    public DisposableObserver getChapterContent(String bookId, String chapterId, onRequestFinishedListener<BaseBean<ChapterContentDTO>> finishedListener){
        Map<String, String> params = new HashMap<>();
        params.put("bookId", bookId);
        params.put("chapterId", chapterId);

        return service.getChapterInfo(K17ContentProvider.getInstance().mAppId, System.currentTimeMillis()/1000, params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(finishedListener);
    }
}
