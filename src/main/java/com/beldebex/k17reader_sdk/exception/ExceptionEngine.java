/*
 * Maps any throwable from a request into an ApiException carrying a numeric code and a display
 * message. Checks run top to bottom with instanceof, so the first matching branch wins: HTTP
 * errors, server-reported errors, parse failures, connection-level errors, converter-reported
 * codes, then a catch-all. Fixed codes mark the category: 1003 for HTTP, 1001 for parsing, 1002
 * for network failures and 1000 for anything else. Server and converter errors keep their own
 * codes.
 */
package com.beldebex.k17reader_sdk.exception;

import android.net.ParseException;

import com.beldebex.k17reader_sdk.gson.ApiCodeException;
import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 将各类异常转换为ApiException
 *
 */

public class ExceptionEngine {

    /**
     * 对应HTTP的状态码
     */
    private static final int UNAUTHORIZED = 401;
    private static final int FORBIDDEN = 403;
    private static final int NOT_FOUND = 404;
    private static final int REQUEST_TIMEOUT = 408;
    private static final int INTERNAL_SERVER_ERROR = 500;
    private static final int BAD_GATEWAY = 502;
    private static final int SERVICE_UNAVAILABLE = 503;
    private static final int GATEWAY_TIMEOUT = 504;

    public static ApiException handleException(Throwable e){
        ApiException ex;
        String errorMsg = "网络错误";
        // Every HTTP status maps to code 1003 with the generic network message, except for the
        // consume case below.
        if (e instanceof HttpException){             //HTTP错误
            HttpException httpException = (HttpException) e;
            Request request = httpException.response().raw().request();
            String url = request.url().toString();
            // For a form-encoded request to a URL containing /user/consume that has a field named
            // inspireEvent, the message becomes the unlock-failure text. The loop stops at the
            // first match.
            if(url.contains("/user/consume")){
                RequestBody oldBody = request.body();
                if(oldBody instanceof FormBody){
                    new FormBody.Builder();
                    FormBody body = (FormBody) oldBody;
                    for (int i = 0; i < body.size(); i++) {
                        String encodedName = body.encodedName(i);
                        if("inspireEvent".equals(encodedName)){
                            errorMsg = "解锁失败，网络异常或超时,请稍后再试";
                            break;
                        }
                    }
                }
            }
            ex = new ApiException(e, 1003);
            httpException.code();
            ex.setDisplayMessage(errorMsg);
            return ex;
        } else if (e instanceof ServerException){    //服务器返回的错误
            // Keeps the server's own code and message.
            ServerException resultException = (ServerException) e;
            ex = new ApiException(resultException, resultException.getCode());
            ex.setDisplayMessage(resultException.getMsg());
            return ex;
        }else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            // The ParseException here is android.net.ParseException, as imported, not
            // java.text.ParseException.
            ex = new ApiException(e, 1001);
            ex.setDisplayMessage("数据解析失败");
            return ex;
        } else if (e instanceof ConnectException) {
            // ConnectException is a subclass of SocketException, so it must be tested before the
            // generic SocketException branch to keep its own message.
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("连接失败");
            return ex;
        } else if (e instanceof UnknownHostException) {
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("域名解析错误");
            return ex;
        } else if (e instanceof SocketTimeoutException) {
            // SocketTimeoutException is not a SocketException, which is why it needs its own
            // branch.
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("网络超时");
            return ex;
        } else if (e instanceof SocketException) {
            ex = new ApiException(e, 1002);
            ex.setDisplayMessage("网络错误");
            return ex;
        } else if (e instanceof ApiCodeException) {
            // Keeps the converter-reported error code and the exception's own message.
            ApiCodeException exception = (ApiCodeException) e;
            ex = new ApiException(e, exception.getErrorCode());
            ex.setDisplayMessage(e.getMessage());
            return ex;
        } else {
            // Catch-all for unmatched types; a null throwable also lands here, since every
            // instanceof test fails.
            ex = new ApiException(e, 1000);
            ex.setDisplayMessage("发生未知错误");
            return ex;
        }
    }
}
