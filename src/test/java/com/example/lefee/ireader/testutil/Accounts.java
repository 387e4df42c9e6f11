package com.example.lefee.ireader.testutil;

import static org.junit.Assert.assertTrue;

import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** 测试辅助：像 presenter 那样组请求体，在 API 替身上开新账号（游客、手机号），收 RxBus 事件 */
public final class Accounts {
    private static int nextPhone = 10000000 + new Random().nextInt(80000000);

    private Accounts() {
    }

    /** presenter 组的 JSON 请求体：ver、client_source，再加给定的键值 */
    public static RequestBody body(Object... kv) {
        JsonObject o = new JsonObject();
        o.addProperty("ver", "1.5.6");
        o.addProperty("client_source", 4);
        for (int i = 0; i < kv.length; i += 2) o.addProperty((String) kv[i], String.valueOf(kv[i + 1]));
        return RequestBody.create(MediaType.parse("application/json"), o.toString());
    }

    /** 之后 RxBus 上发出的这类事件 */
    public static List<Object> listen(Class<?> type) {
        List<Object> events = new ArrayList<>();
        RxBus.getInstance().toObservable(type).subscribe(events::add);
        return events;
    }

    /** 一个没用过的手机号 */
    public static synchronized String phone() {
        return "138" + (nextPhone++);
    }

    /** 新游客，设为当前用户 */
    public static String guest() {
        return current(RemoteRepository.getInstance().YouKeLogin(body()).blockingGet().getUserId());
    }

    /** 手机号 + 短信验证码登录（没有账号就开一个） */
    public static LoginBean phoneLogin(String phone) {
        RemoteRepository repo = RemoteRepository.getInstance();
        repo.sendValidateCode(body("userId", "", "phone", phone, "type", 1)).blockingGet();
        return repo.sendLogin(body("Phone", phone, "VerificationCode", TestServer.start().smsSent(phone), "userId", "")).blockingGet();
    }

    /** 这个手机号的账号，设为当前用户 */
    public static String phoneUser(String phone) {
        return current(phoneLogin(phone).getUserId());
    }

    /** 新手机号账号，设为当前用户 */
    public static String phoneUser() {
        return phoneUser(phone());
    }

    /** n 位新游客填写 uid 的邀请码，uid 每位得 100 乐豆 */
    public static void earn(String uid, int n) {
        RemoteRepository repo = RemoteRepository.getInstance();
        for (int i = 0; i < n; i++) {
            String g = repo.YouKeLogin(body()).blockingGet().getUserId();
            LoginBean r = repo.sendYaoQingMa(body("userId", g, "code", "LD" + uid)).blockingGet();
            assertTrue(r.getMsg(), r.ok);
        }
    }

    private static String current(String uid) {
        PreferencesUtils.savePreferences(RuntimeEnvironment.getApplication(), "USER_ID", uid);
        return uid;
    }
}
