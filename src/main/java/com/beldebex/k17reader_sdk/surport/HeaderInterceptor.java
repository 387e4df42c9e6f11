/*
 * OkHttp interceptor that adds shared client parameters and a "sign" value to every outgoing
 * request. Each call first rebuilds the parameter map from K17ContentProvider (device info, login
 * id, app id), a fixed platform value and the current time. The body type then decides where the
 * parameters go: the query string for GET, DELETE and multipart requests, extra fields for form
 * bodies, or merged keys for any other body, which is parsed as a JSON object. Every rebuilt
 * request also gets a "Connection: close" header before it is passed down the chain.
 */
package com.beldebex.k17reader_sdk.surport;

import android.net.Uri;
import android.text.TextUtils;

import com.beldebex.k17reader_sdk.K17ContentProvider;
import com.chineseall.reader.utils.Protect;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public final class HeaderInterceptor implements Interceptor {

    /**
     * Replaced whole, never edited in place: initCommonParams fills a local map and then assigns
     * it, so readers never see a half-filled map. Concurrent intercepts can still swap it between
     * one call's rebuild and its read, so a request may carry another call's map.
     */
    private volatile Map<String, String> commonParams = new HashMap<>();

    public HeaderInterceptor() {
    }


    private void initCommonParams() {
        Map<String, String> params = new HashMap<>();

        // Raw Map types let values of any type in; each is stringified by concatenation, so a null
        // device-info value is sent as the text "null".
        for (Map.Entry entry : K17ContentProvider.getInstance().getDeviceInfo().entrySet()) {
            ((Map) params).put(entry.getKey(), "" + entry.getValue());
        }

        String token = K17ContentProvider.getInstance().getLoginId();
        // Requests made with no login id omit user_key entirely rather than sending an empty
        // value.
        if (!TextUtils.isEmpty(token)) {
            params.put("user_key", token + "");
        }
        params.put("channel_code", K17ContentProvider.getInstance().getAppId() + "");
        params.put("platform", "2");
        // Milliseconds since the epoch, taken fresh on every request because this method runs at
        // the start of each intercept.
        params.put("visit_time", System.currentTimeMillis() + "");
        commonParams = params;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        initCommonParams();
        Request originalRequest = chain.request();

        Request request = null;
        String method = originalRequest.method();
        RequestBody body = originalRequest.body();
        // Multipart bodies cannot take extra fields here, so like GET and DELETE they keep their
        // body unchanged and get the parameters in the URL. For example, GET /list?id=3 becomes
        // /list?id=3 plus each common parameter plus sign, in HashMap iteration order.
        if ("GET".equals(method) || "DELETE".equals(method) || body instanceof MultipartBody) {
            // The builder starts as a copy of the original URL, so query parameters already
            // present are kept and the new ones are appended after them.
            HttpUrl.Builder commonParamsUrlBuilder = originalRequest.url()
                                                                    .newBuilder()
                    .scheme(originalRequest.url()
                                           .scheme())
                                                                    .host(originalRequest.url()
                                                                                         .host());
            for (Map.Entry<String, String> map : commonParams.entrySet()) {
                commonParamsUrlBuilder.addQueryParameter(map.getKey(), map.getValue());
            }
            // In this branch the sign covers only the decoded path, without query or host, e.g.
            // "/a%20b" is encoded as "/a b". The form and JSON branches sign the full URI string
            // instead.
            commonParamsUrlBuilder.addQueryParameter("sign", Protect.encode(Uri.decode(originalRequest.url().encodedPath())));
            request = originalRequest.newBuilder()
                                     .method(originalRequest.method(), body)
                                     .url(commonParamsUrlBuilder.build())
                    .build();
        } else if (body instanceof FormBody) {
            FormBody.Builder bodyBuilder = new FormBody.Builder();
            FormBody formBody = (FormBody) body;
            // Existing fields are copied with addEncoded so their already-encoded names and values
            // are not encoded a second time; the common parameters below use add, which encodes
            // them. A caller field with the same name as a common parameter is sent twice.
            for (int i = 0; i < formBody.size(); i++) {
                bodyBuilder.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
            }
            for (Map.Entry<String, String> map : commonParams.entrySet()) {
                bodyBuilder.add(map.getKey(), map.getValue());
            }
            bodyBuilder.add("sign", Protect.encode(originalRequest.url().uri().toString()));
            request = originalRequest.newBuilder()
                                     .method(originalRequest.method(), bodyBuilder.build())
                    .build();

        } else if (body instanceof RequestBody) {
            // Any other body is read fully into memory as UTF-8 text and parsed as a JSON object;
            // text that is not a JSON object makes Gson throw out of intercept.
            Gson gson = new Gson();

            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String body1 = buffer.readUtf8();
            JsonObject map = gson.fromJson(body1, JsonObject.class);
            // Gson returns null for empty text, so an empty body becomes {} and then carries only
            // the common parameters and sign.
            if (map == null) {
                map = new JsonObject();
            }
            // addProperty replaces a key that is already present, so common parameters and sign
            // override caller values with the same name.
            for (Map.Entry<String, String> m : commonParams.entrySet()) {
                map.addProperty(m.getKey(), m.getValue());
            }
            map.addProperty("sign", Protect.encode(originalRequest.url().uri().toString()));
            body1 = gson.toJson(map);
            // post() sets the method to POST and the content type to JSON UTF-8, even if the
            // original request was, say, PUT.
            request = originalRequest.newBuilder()
                                     .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                                                              body1))
                                     .build();

        }

        // addHeader appends rather than replaces, so a caller's own Connection header stays
        // alongside this one.
        return chain.proceed(request.newBuilder()
                                    .addHeader("Connection", "close")
                                    .build());
    }
}
