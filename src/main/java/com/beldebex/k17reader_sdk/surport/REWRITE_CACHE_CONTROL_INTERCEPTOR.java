package com.beldebex.k17reader_sdk.surport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * 改写响应的缓存头：没有 Cache-Control 的响应缓存 60 秒
 */
public class REWRITE_CACHE_CONTROL_INTERCEPTOR implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        if (response.header("Cache-Control") != null) {
            return response;
        }
        return response.newBuilder()
                .removeHeader("Pragma")
                .header("Cache-Control", "public, max-age=60")
                .build();
    }
}
