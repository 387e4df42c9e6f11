package com.beldebex.k17reader_sdk.surport;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求日志：按 Level 输出请求行与响应码
 */
public class LoggingInterceptor implements Interceptor {

    public enum Level {
        NONE, BASIC
    }

    public interface LoggerM {
        void log(String message);
    }

    private final LoggerM logger;
    private volatile Level level = Level.NONE;

    public LoggingInterceptor(LoggerM logger) {
        this.logger = logger;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        long start = System.nanoTime();
        logger.log("--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        logger.log("<-- " + response.code() + " " + request.url() + " (" + (System.nanoTime() - start) / 1000000 + "ms)");
        return response;
    }
}
