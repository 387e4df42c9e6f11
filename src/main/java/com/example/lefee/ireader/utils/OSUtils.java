/*
 * Gathers device and system facts for the app: Flyme, EMUI and MIUI detection, screen size, OS
 * version, model, brand, manufacturer, IMEI, Android ID and the WebView user agent. It also offers
 * a few system actions, such as installing an APK and querying running services or the top
 * activity. EMUI and MIUI checks read the system build.prop through the nested BuildProperties,
 * while Flyme is probed by reflection. Several values are cached in static fields the first time
 * they are computed. getOSParam and getOSParamMAC combine them into two shared JSON objects that
 * are filled once and then returned as is for the life of the process.
 */
package com.example.lefee.ireader.utils;

import android.Manifest;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.json.JSONObject;

/**
 * 系统工具类，用于所有与系统相关的操作
 */
public class OSUtils {

    /**
     * Keys looked up in build.prop; MIUI counts as present if any one of its three keys exists.
     */
    private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
    private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";
    private static final String KEY_EMUI_VERSION_CODE = "ro.build.version.emui";
    /**
     * Cached Android ID; null means it has not been read yet or no value was found.
     */
    private static String mAndroidId;
    /**
     * Lazy caches for screen width, height and OS version as strings; an empty string means not
     * computed yet, so the getters fill them on first call.
     */
    public static String width = "";
    public static String height = "";
    public static String osv = "";
    /**
     * Shared parameter objects: json holds the basic device fields and json_mac the same fields
     * plus a MAC address. Each is filled once by getOSParam or getOSParamMAC, and a non-empty
     * object is returned without being rebuilt.
     */
    public static JSONObject json = new JSONObject();
    public static JSONObject json_mac = new JSONObject();

    /**
     * 检查当前手机是否是flyme系统
     *
     * @return 是否是flyme系统
     */
    public static boolean isFlyme() {
        // Class.getMethod throws NoSuchMethodException when Build has no hasSmartBar method, which
        // lands in the catch and yields false; finding the method is enough to report Flyme.
        try {
            //获取魅族系统操做版本标志属性值 ，
            final Method method = Build.class.getMethod("hasSmartBar");
            if (method != null) {
                return true;
            }
        } catch (final Exception e) {
        }
        //未安装flyme或者为非flyme系统，上述操做版本标志属性值不存在,反射失败
        return false;
    }


    /**
     * 是否为EMUI
     */
    public static boolean isEMUI() {
        return isPropertiesExist(KEY_EMUI_VERSION_CODE);
    }

    /**
     * 是否为MIUI
     */
    public static boolean isMIUI() {
        return isPropertiesExist(KEY_MIUI_VERSION_CODE, KEY_MIUI_VERSION_NAME, KEY_MIUI_INTERNAL_STORAGE);
    }


    /**
     * Returns true as soon as any given key has a value in build.prop. A null or empty name list,
     * or an IOException while reading the file, gives false.
     */
    private static boolean isPropertiesExist(String... propertiesNames) {
        if (propertiesNames == null || propertiesNames.length == 0) {
            return false;
        }
        BuildProperties prop;
        try {
            // Each call reads build.prop again; nothing is cached between checks.
            prop = BuildProperties.newInstance();
            // 判断属性的值是否非空
            for (String propertyName : propertiesNames) {
                if (prop.getProperty(propertyName) != null) {
                    return true;
                }
            }
        } catch (IOException e) {
            // 不处理
        }
        return false;
    }

    /**
     * Thin wrapper over a Properties loaded from build.prop in the system root directory. The
     * constructor throws IOException if the file cannot be opened or read, so callers must handle
     * that.
     */
    private static final class BuildProperties {
        private final Properties properties;

        private BuildProperties() throws IOException {
            properties = new Properties();
            // 读取系统配置信息build.prop类
            File file = new File(Environment.getRootDirectory(), "build.prop");
            properties.load(new FileInputStream(file));
        }

        public boolean containsKey(final Object key) {
            return properties.containsKey(key);
        }

        public boolean containsValue(final Object value) {
            return properties.containsValue(value);
        }

        public Set<Map.Entry<Object, Object>> entrySet() {
            return properties.entrySet();
        }

        public String getProperty(final String name) {
            return properties.getProperty(name);
        }

        public String getProperty(final String name, final String defaultValue) {
            return properties.getProperty(name, defaultValue);
        }

        public boolean isEmpty() {
            return properties.isEmpty();
        }

        public Enumeration<Object> keys() {
            return properties.keys();
        }

        public Set<Object> keySet() {
            return properties.keySet();
        }

        public int size() {
            return properties.size();
        }

        public Collection<Object> values() {
            return properties.values();
        }

        public static BuildProperties newInstance() throws IOException {
            return new BuildProperties();
        }
    }

    /**
     * 判断指定服务是否执行
     */
    public static boolean isServiceExisted(Context context, String className) {
        // Compares the exact fully qualified class name of each running service; Integer.MAX_VALUE
        // asks for no limit on how many services are listed. An empty list short-circuits to
        // false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningServiceInfo> serviceList = activityManager.getRunningServices(Integer.MAX_VALUE);

        if (!(serviceList.size() > 0)) {
            return false;
        }

        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().equals(className) == true) {
                return true;
            }
        }

        return false;
    }

    /**
     * 安装apk应用
     *
     * @param apkFile
     */
    public static void installApk(File apkFile, Context context) {
        Intent intent = new Intent();
        //执行动作
        intent.setAction(Intent.ACTION_VIEW);
            // From Android N onward a file URI cannot be handed to another app, so a content URI
            // is built through FileProvider and read permission is granted to the receiver; the
            // authority string must match the provider declared in the manifest. Below N a plain
            // file URI is used. setFlags replaces any earlier flags rather than adding to them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                /**参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致, 参数3  共享的文件, File类型
                 *
                 */
                Uri apkUri = FileProvider.getUriForFile(context, "com.example.lefee.ireader.fileprovider", apkFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
        // Wrapped in a chooser so the user picks which app handles the package.
        context.startActivity(Intent.createChooser(intent, "标题"));
    }

    public static String getScreenWidth(Context context) {
        // Computed once from the default display and kept in width; later calls return the cached
        // string even if the display size changes, for example after rotation.
        if (TextUtils.isEmpty(width)) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            width = display.getWidth() + "";
        }
        return width + "";
    }

    public static String getScreenHeight(Context context) {
        // Same one-time caching as getScreenWidth, stored in height.
        if (TextUtils.isEmpty(height)) {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            Display display = windowManager.getDefaultDisplay();
            height = display.getHeight() + "";
        }
        return height;
    }

    public static String getOSV() {
        // Build.VERSION.RELEASE is cached in osv on first use.
        if (TextUtils.isEmpty(osv)) {
            osv = Build.VERSION.RELEASE;
        }
        return osv;
    }

    //获取手机型号
    public static String getDeviceMODEL() {
        String s = Build.MODEL;
        try {
            // URL-encodes the model as UTF-8 so it can be sent as a query value; for example a
            // model "Pixel 5" becomes "Pixel+5". If encoding fails, the raw value is returned.
            s = URLEncoder.encode(s, "utf-8");
        }catch (UnsupportedEncodingException e){

        }
        return s;
    }

    //获取手机品牌
    public static String getDeviceBrand() {
        // Same UTF-8 URL encoding as getDeviceMODEL.
        String s = Build.BRAND;
        try {
            s = URLEncoder.encode(s, "utf-8");
        }catch (UnsupportedEncodingException e){

        }
        return s;
    }

    public static String getMANUFACTURER() {
        // Same UTF-8 URL encoding as getDeviceMODEL.
        String s = Build.MANUFACTURER;
        try {
            s = URLEncoder.encode(s, "utf-8");
        }catch (UnsupportedEncodingException e){

        }
        return s;
    }

    //获取设备的唯一标识码
    public static String getImei(Context context) {
        // Builds a result of at least 15 characters. Without READ_PHONE_STATE the buffer stays
        // empty and an empty string is returned. Any exception from the telephony call is logged,
        // and whatever text was collected so far is returned.
        StringBuffer sb = new StringBuffer();
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                String imei = tm.getDeviceId();
                sb.append(imei);
                LogUtils.e("imeic1 == " + imei);
                LogUtils.e("imeic2 ==  " + sb.length());
                // Shorter IDs are right-padded with zeros to 15 characters.
                if (sb.length() < 15) {
                    while (sb.length() < 15) {    //不足15位时补0
                        sb.append("0");
                    }
                }
            } else {
                LogUtils.e("imeic55555 == 没权限 ");
            }
        } catch (Exception e) {
            e.toString();

            LogUtils.e("imeic2 ==yichang  " + e.toString());
        }

        // A null device ID is appended as the text "null" and then padded, giving
        // "null00000000000"; replacing "null" with "0000" turns that into fifteen zeros.
        return sb.toString().replace("null", "0000");
    }

    //获取设备的唯一标识码
    public static String getAndroidId(Context context) {
        try {
            // A non-null result is cached; a null one is not, so a later call queries again.
            if (mAndroidId != null) {
                return mAndroidId;
            }
            mAndroidId = Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            // Falls back to Settings.System with the same key name when Settings.Secure returns
            // null. Any exception yields an empty string without caching.
            if  (mAndroidId == null) {
                mAndroidId = Settings.System.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
            }
            return mAndroidId;
        } catch (Exception e) {
            return "";
        }

    }

    /**
     * 获取UA
     *
     * @param context
     * @return
     */
    public static String getUserAgent(Context context) {
        // A new WebView is created on every call just to read its default user agent, and creating
        // a WebView has to happen on the main thread.
        WebView webview = new WebView(context);
        WebSettings webSettings = webview.getSettings();
        return webSettings.getUserAgentString();
    }

    /**
     * 获取系统参数
     *
     * @param context
     * @return
     */
    public static JSONObject getOSParam(Context context) {
        // Fills json only while it is empty, and fills json_mac in the same pass if that is still
        // empty too, so whichever parameter method runs first builds both. With an empty cache a
        // null context returns null; once filled, the context is not used. Values, including the
        // oaid read from preferences, are captured at that first call and never refreshed.
        if (json.length() == 0) {
            String oaid = "";
            if (context == null) {
                return null;
            }
            try {
                oaid = PreferencesUtils.getPreferences(context,"oaid","");

                //普通参数
                json.put("osv", getOSV());
                json.put("bm", getDeviceBrand());
                json.put("mfrs", getMANUFACTURER());
                json.put("mn", getDeviceMODEL());
                json.put("width", getScreenWidth(context));
                json.put("height", getScreenHeight(context));
                json.put("imei", getImei(context));
                json.put("anid", getAndroidId(context));
                json.put("ua", getUserAgent(context));
                json.put("oaid", oaid);
                //Mac参数
                if(json_mac.length() == 0) {
                    json_mac.put("osv", getOSV());
                    json_mac.put("bm", getDeviceBrand());
                    json_mac.put("mfrs", getMANUFACTURER());
                    json_mac.put("mn", getDeviceMODEL());
                    json_mac.put("mac", MacUtils.getMacAddress(context));
                    json_mac.put("width", getScreenWidth(context));
                    json_mac.put("height", getScreenHeight(context));
                    json_mac.put("imei", getImei(context));
                    json_mac.put("anid", getAndroidId(context));
                    json_mac.put("ua", getUserAgent(context));
                    json_mac.put("oaid", oaid);
                }
            } catch (Exception e) {
            }
        }
        return json;
    }

    //参数包含MAC地址
    public static JSONObject getOSParamMAC(Context context) {
        // Mirror of getOSParam: builds json_mac first, then json if it is still empty. Any
        // exception while filling is ignored.
        if (json_mac.length() == 0) {
            String oaid = "";
            if (context == null) {
                return null;
            }
            try {
                oaid = PreferencesUtils.getPreferences(context,"oaid","");
                //MAC参数
                json_mac.put("osv", getOSV());
                json_mac.put("bm", getDeviceBrand());
                json_mac.put("mfrs", getMANUFACTURER());
                json_mac.put("mn", getDeviceMODEL());
                json_mac.put("mac", MacUtils.getMacAddress(context));
                json_mac.put("width", getScreenWidth(context));
                json_mac.put("height", getScreenHeight(context));
                json_mac.put("imei", getImei(context));
                json_mac.put("anid", getAndroidId(context));
                json_mac.put("ua", getUserAgent(context));
                json_mac.put("oaid", oaid);
                //普通参数
                if(json.length() == 0) {
                    json.put("osv", getOSV());
                    json.put("bm", getDeviceBrand());
                    json.put("mfrs", getMANUFACTURER());
                    json.put("mn", getDeviceMODEL());
                    json.put("width", getScreenWidth(context));
                    json.put("height", getScreenHeight(context));
                    json.put("imei", getImei(context));
                    json.put("anid", getAndroidId(context));
                    json.put("ua", getUserAgent(context));
                    json.put("oaid", oaid);
                }
            } catch (Exception e) {
            }
        }
        return json_mac;
    }

    /**
     * 获取当前栈顶Activity的类名
     *
     * @param context
     * @return
     */
    public static String getTopActivity(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single most recent task is requested, and its top activity's class name is
        // returned.
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
        if (runningTaskInfos != null) {
            return runningTaskInfos.get(0).topActivity.getClassName();
        }
        return null;
    }

}
