/*
 * Typed read and write helpers over a single private SharedPreferences file named "lefee". It also
 * holds the key names and per-setting shortcuts for login state, reading mode, night mode,
 * page-turn mode and agreement flags. Every helper except ClearSharedPreferences goes through
 * getPreferences(Context), which falls back to App.getContext() when given null. All writes use
 * commit, which writes synchronously and blocks the caller until done.
 */
package com.example.lefee.ireader.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.example.lefee.ireader.App;

import java.util.Map;

/**
 * PreferenceUtils
 */
public class PreferencesUtils {
    private static final String PREFERENCE_NAME = "lefee";
    /**
     * Key names for stored values; a key must always be read with the same type it was written
     * with, since SharedPreferences throws ClassCastException on a type mismatch.
     */
    public static final String FONT_LIST = "font_list";
    public static final String USER_NAME = "USER_NAME";
    public static final String USER_ID = "USER_ID";
    public static final String USER_IMAGE = "USER_IMAGE";
    public static final String USER_LEDOU = "USER_ld";
    public static final String USER_VIP = "USER_VIP";
    public static final String USER_JIFEN = "USER_jf";
    public static final String READ_LIKE = "READ_LIKE";
    public static final String READ_LIKE_REQ_LIST = "READ_LIKE_REQ_LIST";
    public static final String READ_LIKE_TIAOGUO = "READ_LIKE_TIAOGUO";     //跳过喜欢界面
    public static final String IF_ONLINE = "if_online";                     //是否在线登录
    public static final String IF_ONLINE_PHONE = "youke_if_online";         //游客登录
    public static final String ZWZX_IS_NIGHT = "ZWZX_IS_NIGHT";           //阅读界面是否为夜间模式
    public static final String PAGE_INDEX = "PAGE_INDEX";   //阅读界面翻页模式
    public static final String isPlayVideo = "isPlayVideo";   //停留在阅读界面是否播放视频广告
    public static final String is4GPlay = "is4GPlay";   //4G网络下能否播放视频广告
    public static final String isAutoRead = "isAutoRead";//阅读界面开启自动阅读
    public static final String PHONE_LOGIN = "PHONE_LOGIN";//手机号登录还是微信登录
    public static final String QSN_MODE = "QSN_MODE";   //阅读模式
    public static final String QSN_MODE_LOADING = "QSN_MODE_LOADING";   //阅读模式
    public static final String Language = "0";   //语言
    public static final String Splash_XIEYI = "Splash_XIEYI_156";
    public static final String WX_PAY_TYEP = "WX_PAY_TYEP";
    public static final String WX_TYEP = "wxtype";
    public static final String SPLASHN_YOUKE = "SPLASHN_YOUKE";
    public static final String SEX = "SEX";
    public static final String FULI_TYPE = "FULI_TYPE";
    private static final String SHU_CHENG = "shucheng";
    public static final String IS_GRID_Layout = "IS_GRID_Layout";//是否是视图切换
    public static final String IS_LOAD_ME_DATA = "IS_LOAD_ME_DATA";//是否加载到了新的数据

    /**
     * 清除SharedPreferences的内容信息
     * @param ctx
     */
    public static void ClearSharedPreferences(Context ctx){
        // Removes every key in the file, so defaults come back: afterwards isFirstOpenAPP and
        // getSplashXieyi return true and getPageIndex returns 5. Unlike the other helpers, ctx is
        // used directly and must not be null.
        ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * SharedPreferences 操作
     * @param ctx
     * @return
     */
    private static SharedPreferences getPreferences(Context ctx) {
        // A null context falls back to the application context, so the helpers can be called from
        // code that holds no Activity.
        if(ctx==null){
            ctx= App.getContext();
        }
        return ctx.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 存储String SharedPreferences
     * @param ctx
     * @param key
     * @param value
     */
    public static void savePreferences(Context ctx, String key, String value) {
        getPreferences(ctx).edit().putString(key, value).commit();
    }

    /**
     * 存储float SharedPreferences
     * @param ctx
     * @param key
     * @param value
     */
    public static void savePreferences(Context ctx, String key, float value) {
        getPreferences(ctx).edit().putFloat(key, value).commit();
    }

    /**
     * 存储int值 SharedPreferences
     * @param ctx
     * @param key
     * @param value
     */
    public static void savePreferences(Context ctx, String key, int value) {
        getPreferences(ctx).edit().putInt(key, value).commit();
    }

    /**
     * 存储boolean SharedPreferences
     * @param ctx
     * @param key
     * @param value
     */
    public static void savePreferences(Context ctx, String key, boolean value){
        getPreferences(ctx).edit().putBoolean(key, value).commit();
    }
    /**
     * 存储BD登录类型 SharedPreferences
     * @param ctx
     */
    public static void savePreferencesWX_BD(Context ctx) {
        // Stores 1 under wxtype; getWXTYPE also defaults to 1, so before any save it reads the
        // same as after this call.
        getPreferences(ctx).edit().putInt(WX_TYEP, 1).commit();
    }
    /**
     * 存储WX登录类型 SharedPreferences
     * @param ctx
     */
    public static void savePreferencesWX_LOGIN(Context ctx) {
        // Stores 0 under wxtype, the only value written here that differs from getWXTYPE's
        // default.
        getPreferences(ctx).edit().putInt(WX_TYEP, 0).commit();
    }

    public static void savePreferencesShucheng(Context ctx, int index) {
        getPreferences(ctx).edit().putInt(SHU_CHENG, index).commit();
    }

    /**
     * The stored index defaults to 0 when nothing has been saved.
     */
    public static int getShuchengIndex(Context ctx) {
        return getPreferences(ctx).getInt(SHU_CHENG, 0);
    }

    public static int getQSN_MODE(Context ctx) {
        // The reading mode and its loading counterpart both default to 1 when never saved.
        return getPreferences(ctx).getInt(QSN_MODE, 1);
    }

    public static int getQSN_MODE_Load(Context ctx) {
        return getPreferences(ctx).getInt(QSN_MODE_LOADING, 1);
    }

    public static void savePreferencesQSN_MODE_load(Context ctx, int type) {
        getPreferences(ctx).edit().putInt(QSN_MODE_LOADING, type).commit();
    }
    /**
     * 存储QSN模式 SharedPreferences
     * @param ctx
     */
    public static void savePreferencesQSN_MODE(Context ctx, int type) {
        getPreferences(ctx).edit().putInt(QSN_MODE, type).commit();
    }

    public static String getFuLiType(Context ctx) {
        // Read as a String with default "0"; FULI_TYPE must be saved through the String overload
        // or this read throws.
        return getPreferences(ctx).getString(FULI_TYPE, "0");
    }
    /**
     * 获取登录类型 SharedPreferences
     * @param ctx
     * @return
     */
    public static int getWXTYPE(Context ctx) {
        return getPreferences(ctx).getInt(WX_TYEP, 1);
    }
    /**
     * 获取 微信 支付   SharedPreferences
     * @return
     */
    public static int getWX_PAY_TYPE(Context ctx) {
        // Defaults to 3 when no payment type was saved.
        return  getPreferences(ctx).getInt(WX_PAY_TYEP,3);
    }
    /**
     * 获取 用户协议状态   SharedPreferences
     * @return
     */
    public static boolean getSplashXieyi(Context ctx) {
        // The agreement flag defaults to true. Its key carries a suffix, so changing that suffix
        // makes earlier saved values unreachable and the default returns.
        return  getPreferences(ctx).getBoolean(Splash_XIEYI,true);
    }

    public static void savePreferencesPHONE_login(Context ctx, boolean isLogin) {
        getPreferences(ctx).edit().putBoolean(PHONE_LOGIN, isLogin).commit();
    }

    public static boolean getPhone_Login(Context ctx) {
        return  getPreferences(ctx).getBoolean(PHONE_LOGIN,false);
    }



    /**
     * 存储 用户协议状态  SharedPreferences
     * @param ctx
     */
    public static void savePreferencesSplashXieyi(Context ctx, boolean is) {
        getPreferences(ctx).edit().putBoolean(Splash_XIEYI, is).commit();
    }
    /**
     * 存储hashMap
     * @param ctx
     * @param map
     */
    public static void savePreferences(Context ctx,Map<String,String> map) {
        // All entries go through one editor and one commit, so the map is written in a single step
        // rather than one disk write per entry.
        SharedPreferences.Editor editor=getPreferences(ctx).edit();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            editor.putString(entry.getKey(),entry.getValue());
        }
        editor.commit();
    }
    /**
     * 读取String SharedPreferences
     * @param ctx
     * @param key
     * @param defaultValue
     * @return
     */
    public static String getPreferences(Context ctx, String key,
                                        String defaultValue) {
        // The overload is picked by the default value's type; for example getPreferences(ctx,
        // PAGE_INDEX, 5) resolves to the int version. The key's value is returned, or defaultValue
        // when the key is absent.
        return getPreferences(ctx).getString(key, defaultValue);
    }

    /**
     * 读取float SharedPreferences
     * @param ctx
     * @param key
     * @param defaultValue
     * @return float
     */
    public static float getPreferences(Context ctx, String key,
                                       float defaultValue) {
        return getPreferences(ctx).getFloat(key, defaultValue);
    }

    /**
     * 读取int SharedPreferences
     * @param ctx
     * @param key
     * @param defaultValue
     * @return int
     */
    public static int getPreferences(Context ctx, String key, int defaultValue) {
        return getPreferences(ctx).getInt(key, defaultValue);
    }

    /**
     * 读取boolean SharedPreferences
     * @param ctx
     * @param key
     * @param defaultValue
     * @return boolean
     */
    public static boolean getPreferences(Context ctx, String key,
                                         boolean defaultValue) {
        return getPreferences(ctx).getBoolean(key, defaultValue);
    }

    /**
     * 判断用户是否登陆
     * @param ctx
     * @return false
     */
    public static boolean isLogin(Context ctx){
        // Login state defaults to false when never saved.
        return getPreferences(ctx,IF_ONLINE,false);
    }

    /**
     * 判断是否是游客手机登录
     * @param ctx
     * @return false
     */
    public static boolean isPhoneLogin(Context ctx){
        return getPreferences(ctx, IF_ONLINE_PHONE,false);
    }

    /**
     * 判断当前阅读界面是否需要播放广告
     * @param ctx
     * @return
     */
    public static boolean isPlayVideo(Context ctx){
        return getPreferences(ctx,isPlayVideo,false);
    }

    public static void savePreferencesPlayVideo(Context ctx, boolean b) {
        getPreferences(ctx).edit().putBoolean(isPlayVideo,b).commit();
    }

    /**
     * 设置阅读界面夜间模式
     * @param ctx
     * @param b
     */
    public static void savePreferencesZWZX_NIGHT(Context ctx, boolean b) {
        getPreferences(ctx).edit().putBoolean(ZWZX_IS_NIGHT, b).commit();
    }

    public static boolean isZWZX_NIGHT(Context ctx) {
        return getPreferences(ctx, ZWZX_IS_NIGHT, false);
    }

    /**
     * userid
     * @param ctx
     * @return
     */
    public static String getUserId(Context ctx){
        // An empty string means no user ID is stored.
        return getPreferences(ctx,USER_ID,"");
    }

    /**
     * 得到翻页模式
     * @param ctx
     * @return
     */
    public static int getPageIndex(Context ctx) {
        // Page-turn mode defaults to 5 when never saved.
        return getPreferences(ctx,PAGE_INDEX,5);
    }

    public static void savePreferencesPageIndex(Context ctx, int index) {
        getPreferences(ctx).edit().putInt(PAGE_INDEX, index).commit();
    }

    private static final String FIRST_OPEN_APP = "FirstOpenAPP";
    public static void savePreferencesFirstOpenAPP(Context ctx, boolean b) {
        getPreferences(ctx).edit().putBoolean(FIRST_OPEN_APP, b).commit();
    }

    /**
     * Defaults to true, so the first launch, or one after ClearSharedPreferences, reports true
     * until false is saved.
     */
    public static boolean isFirstOpenAPP(Context ctx) {
        return getPreferences(ctx,FIRST_OPEN_APP,true);
    }

}
