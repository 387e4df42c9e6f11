/*
 * Static helpers for an ad SDK. The largest part keeps a per-app, per-key, per-device visit mark
 * of the form prefix + "Delimiter" + yyMMddHH in two places: a SharedPreferences file, and the
 * name of a single empty file under the external storage root. isNewAudiance reads the preferences
 * copy first and falls back to isSdAudiance when it is empty. Both compare the stored hour stamp
 * with getDate and return a code from 0 to 3, and both call updateSD so the file copy stays in
 * step. The rest maps platform ids to adapter class names, hashes strings with MD5, hides WebView
 * zoom controls, wraps reflection, starts the download service and reads files.
 */
package com.lannoto.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;
import android.widget.ZoomButtonsController;

import com.lannoto.controller.service.LannoToUpdateService;
import com.lannoto.model.LannoToPlatformInfo;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class LannoToUtilTool {

    /**
     * Directory under the external storage root. It ends with a slash, so a file name and
     * jarFileExtraName can be appended to it directly.
     */
    public static final String jarFilePath = Environment.getExternalStorageDirectory()+"/.Syztem/";
    public static final String jarFileExtraName = ".jar";

    // 0 为不支持 ，1 为 支持
    public static final int SUPPORT_LOAD_NO = 0;
    public static final int SUPPORT_LOAD_YES = 1;

    // banner 和插屏  SDK    1 = API  2= SDK_API
    public static final int PLATFORM_TYPE_BANNER_SDK = 0;
    /**
     * The banner, full, video, splash, book and native families all use the same values: SDK 0,
     * API 1, API_SDK 2. Because of this, getPlatformInfo can assign a BANNER_* constant to another
     * family and store the same number.
     */
    public static final int PLATFORM_TYPE_BANNER_API = 1;
    public static final int PLATFORM_TYPE_BANNER_API_SDK = 2;
    /**
     * Only the banner family defines the value 3, but getPlatformInfo also stores it as
     * fullPlatformType for the custom event ids.
     */
    public static final int PLATFORM_TYPE_CUSTOM_EVENT_PLATFORM = 3;

    public static final int PLATFORM_TYPE_FULL_SDK = 0;
    public static final int PLATFORM_TYPE_FULL_API = 1;
    public static final int PLATFORM_TYPE_FULL_API_SDK = 2;

    public static final int PLATFORM_TYPE_VIDEO_SDK = 0;
    public static final int PLATFORM_TYPE_VIDEO_API = 1;
    public static final int PLATFORM_TYPE_VIDEO_API_SDK = 2;

    public static final int PLATFORM_TYPE_SPLASH_SDK = 0;
    public static final int PLATFORM_TYPE_SPLASH_API = 1;
    public static final int PLATFORM_TYPE_SPLASH_API_SDK = 2;

    public static final int PLATFORM_TYPE_BOOK_SDK = 0;
    public static final int PLATFORM_TYPE_BOOK_API = 1;
    public static final int PLATFORM_TYPE_BOOK_API_SDK = 2;

    public static final int PLATFORM_TYPE_NATIVE_SDK = 0;
    public static final int PLATFORM_TYPE_NATIVE_API = 1;
    public static final int PLATFORM_TYPE_NATIVE_API_SDK = 2;


    /**
     * Returns 0 when the stored mark already covers the current hour or a later hour of the same
     * day. It returns 1 when the clock's day is earlier than the stored day, 2 when the day has
     * advanced, and 3 when the hour has advanced within the same day. It is synchronized so that
     * concurrent callers don't interleave the read-compare-write on the same preferences file and
     * directory.
     */
    public static synchronized int isNewAudiance(Context context, String key) {
        String activityName = LannoToDeviceInfo.getPackageName(context);
        // The colons are stripped so the MAC can form part of a preferences file name and, through
        // updateSD, a directory name.
        String mac = LannoToDeviceInfo.getIDByMAC(context).replaceAll(":", "");
        // This combined name is used three ways: as the preferences file name, as the SD-card
        // subdirectory name, and as the prefix of a freshly built mark.
        String sharedName = activityName + key + mac;
        SharedPreferences settings = null;
        settings = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        // An empty mark means this preferences file has never been written, or was cleared. In
        // that case the SD-card copy decides the result.
        String mark = settings.getString("mark", "");
        if (TextUtils.isEmpty(mark)) {
            return isSdAudiance(sharedName, edit);
        } else {
            // The mark is split on the literal word "Delimiter", so split[1] is the eight-digit
            // yyMMddHH stamp. A package name, key or MAC containing that word would shift the
            // parts. A mark without the word makes split[1] throw.
            String[] split = mark.split("Delimiter");
            // The first six digits (yyMMdd) compare as a number, and the last two give the hour.
            // For example, a stored stamp ending in 09 and a current stamp on the same day ending
            // in 11 give lastHour 9 and currentHour 11, so the code returns 3.
            int lastDay = Integer.parseInt(split[1].substring(0, split[1].length() - 2));
            int lastHour = Integer.parseInt(split[1].substring(split[1].length() - 2,
                    split[1].length()));
            String date = getDate();
            int currentDay = Integer.parseInt(date.substring(0, date.length() - 2));
            int currentHour = Integer.parseInt(date.substring(date.length() - 2, date.length()));
            // A current day below the stored day means the device clock went backwards. The mark
            // is reset to now and 1 is returned.
            if (currentDay < lastDay) {
                mark = split[0] + "Delimiter" + date;
                edit.putString("mark", mark);
                edit.commit();
                updateSD(sharedName, mark);
                return 0x01;
            } else if (currentDay > lastDay) {
                mark = split[0] + "Delimiter" + date;
                edit.putString("mark", mark);
                edit.commit();
                updateSD(sharedName, mark);
                return 0x02;
            } else if (currentHour > lastHour) {
                mark = split[0] + "Delimiter" + date;
                edit.putString("mark", mark);
                edit.commit();
                updateSD(sharedName, mark);
                return 0x03;
            } else {
                // Both outcomes return 0. Only an exact stamp match refreshes the SD-card file; an
                // earlier hour on the same day leaves both copies untouched. The stamp has eight
                // digits, so it fits in an int.
                if (Integer.parseInt(split[1]) == Integer.parseInt(date)) {
                    updateSD(sharedName, mark);
                    return 0;
                } else {
                    return 0;
                }
            }
        }
    }

    /**
     * Makes the directory <sdcard>/lefee_AUDIANCE/<content> hold exactly one empty file whose name
     * is the mark. isSdAudiance depends on that single file. mkdir only creates one level, which
     * is why the base directory is created first.
     */
    public static void updateSD(String content,String mark){
        String str = LannoToDeviceInfo.getSDcardPath()+"/lefee_AUDIANCE";
        File r = new File(str);
        if (!r.exists()) {
            r.mkdir();
        }
        // content becomes a directory name, so it must not contain a path separator.
        str = str + "/" + content;
        r = new File(str);
        // If the subdirectory exists, it is emptied instead and the new mark file is created. Any
        // stale mark file disappears, keeping the count at one.
        if(!r.exists()) {
            r.mkdir();
            File f = new File(str+"/"+mark);
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }else{
            // deleteFile empties the directory but keeps it, so the following mkdir is a no-op
            // that returns false.
            deleteFile(r);
            r.mkdir();
            File f = new File(str+"/"+mark);
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除所有文件夹下的文件
     *
     * @param file
     */
    public static void deleteFile(File file) {
        // Recurses depth first: each child's contents are removed before the child itself is
        // deleted. The directory passed in is emptied but not removed; a plain file passed in is
        // deleted.
        if (file.isDirectory()) {
            File[] Files = file.listFiles();
            for (File file1 : Files) {
                deleteFile(file1);
                file1.delete();
            }
        } else {
            file.delete();
        }
    }
    /**
     * Rebuilds the preferences mark from the SD-card copy and returns the same 0 to 3 codes as
     * isNewAudiance. Every path that finds no usable single mark file writes a new mark stamped
     * now and returns 1. content is the preferences name built by isNewAudiance.
     */
    public static int isSdAudiance(String content,SharedPreferences.Editor edit) {
        String sdcard = LannoToDeviceInfo.getSDcardPath();
        // Without an external storage path, only the preferences copy is written and no file is
        // touched.
        if(TextUtils.isEmpty(sdcard)){
            edit.putString("mark", content+"Delimiter"+getDate());
            edit.commit();
            return 0x01;
        }
        String str = sdcard+"/lefee_AUDIANCE";
        File r = new File(str);
        // If neither the base directory nor the subdirectory exists, both levels are created here
        // and seeded with the mark file.
        if (!r.exists()) {
            r.mkdir();
            str = str + "/" + content;
            r = new File(str);
            r.mkdir();
            File f1 = new File(str+"/"+content+"Delimiter"+getDate());
            try {
                f1.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            edit.putString("mark", content+"Delimiter"+getDate());
            edit.commit();
            return 0x01;
        }
        str = str + "/" + content;
        r = new File(str);
        // The base directory exists but this key's subdirectory does not. The subdirectory is
        // created and seeded the same way.
        if (!r.exists()) {
            r.mkdir();
            str = str + "/" + content +"Delimiter"+getDate();
            File f = new File(str);
            try {
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            edit.putString("mark", content+"Delimiter"+getDate());
            edit.commit();
            return 0x01;
        }
        // The subdirectory exists, and its entries are counted. Only a count of exactly one is
        // trusted as a stored mark.
        File[] files = r.listFiles();
        // For zero files or more than one, updateSD resets the directory to a single fresh mark
        // file, so the next call finds exactly one.
        if (files.length == 0) {
            String mark = content +"Delimiter"+getDate();
            edit.putString("mark", mark);
            edit.commit();
            updateSD(content, mark);
            return 0x01;
        }else if(files.length > 1){
            String mark = content +"Delimiter"+getDate();
            edit.putString("mark", mark);
            edit.commit();
            updateSD(content, mark);
            return 0x01;
        }
        // The file name is parsed exactly like the preferences mark. A name without "Delimiter" or
        // without a numeric stamp throws here.
        String spStr = files[0].getName();
        String[] split = spStr.split("Delimiter");
        int lastDay = Integer.parseInt(split[1].substring(0, split[1].length() - 2));
        int lastHour = Integer.parseInt(split[1].substring(split[1].length() - 2,
                split[1].length()));
        String date = getDate();
        int currentDay = Integer.parseInt(date.substring(0, date.length() - 2));
        int currentHour = Integer.parseInt(date.substring(date.length() - 2, date.length()));
        if (currentDay < lastDay) {
            String mark = split[0] + "Delimiter" + date;
            edit.putString("mark", mark);
            edit.commit();
            updateSD(content, mark);
            return 0x01;
        } else if (currentDay > lastDay) {
            String mark = split[0] + "Delimiter" + date;
            edit.putString("mark", mark);
            edit.commit();
            updateSD(content, mark);
            return 0x02;
        } else if (currentHour > lastHour) {
            String mark = split[0] + "Delimiter" + date;
            edit.putString("mark", mark);
            edit.commit();
            updateSD(content, mark);
            return 0x03;
        } else {
            // When the stamp matches the current hour exactly, the file name is copied into the
            // preferences, and later calls read it from there. When the hour is earlier on the
            // same day, the preferences stay empty, so the next call comes back through this
            // method.
            if (Integer.parseInt(split[1]) == Integer.parseInt(date)) {
                edit.putString("mark", spStr);
                edit.commit();
                return 0;
            } else {
                return 0;
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getDate() {
        // Always eight characters, in the default time zone: two digits each for year, month, day
        // and hour. Callers depend on the last two characters being the hour. A new formatter is
        // built on each call, so no SimpleDateFormat instance is shared between threads.
        SimpleDateFormat format = new SimpleDateFormat("yyMMddHH");
        String date = format.format(new Date());
        return date;
    }

    /**
     * Returns the 32-character lowercase hex MD5 of the input's default-charset bytes, or "" for a
     * null or empty input or if MD5 is unavailable.
     */
    public static String convertToHex(String origin) {
        MessageDigest messageDigest = null;
        try {
            if (!TextUtils.isEmpty(origin)) {
                // This one fixed input is not hashed. Instead it is doubled and padded to 32
                // characters, the same length as a hash result.
                if (origin.equals("000000000000000")) {
                    origin += origin;
                    origin += "00";
                    return origin;
                }
                byte[] uniqueBytes = origin.getBytes();
                messageDigest = MessageDigest
                        .getInstance("MD5");
                byte[] md5Bytes = messageDigest
                        .digest(uniqueBytes);
                StringBuffer hexValue = new StringBuffer();
                for (int i = 0; i < md5Bytes.length; i++) {
                    // Masking with 0xff turns the signed byte into 0 to 255. Values below 16 get a
                    // leading zero, so every byte yields two characters; for example, byte 10
                    // becomes "0a".
                    int val = (md5Bytes[i]) & 0xff;
                    if (val < 16) {
                        hexValue.append("0");
                    }
                    hexValue.append(Integer.toHexString(val));
                }
                return hexValue.toString();
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 在assets中获取影像
     *
     * @param act
     * @param imageName
     * @return
     */
    public static InputStream getAssetsImage(Context act, String imageName) {
        // Returns the opened stream, or null if the asset cannot be opened. The caller must check
        // for null and close the stream.
        InputStream open = null;
        AssetManager assetManager = act.getResources().getAssets();
        try {
            open = assetManager.open(imageName);
        } catch (IOException m) {
            m.printStackTrace();
            LannoToLog.e("adslefee SDK", "Read assets images error" + m.getMessage());
        }
        return open;
    }

    /** 隐藏webview底部缩放控制条 */
    @SuppressWarnings("deprecation")
    public static void hideZoomController(WebSettings settings, WebView webView) {
        // The settings API is tried first. Reflection is used only on API levels below 11, where
        // that call returns false.
        if (hideZoomByHoneycombApi(settings)) {
            return;
        }

        hideZoomByReflection(webView);
    }

    /**
     * 在Honeycomb( Android 3.0) 之后支持
     * 此函数会隐藏WebView底部的缩放控制条
     */
    @TargetApi(11)
    public static boolean hideZoomByHoneycombApi(WebSettings settings) {
        // setDisplayZoomControls exists only from API 11. Returning false here tells
        // hideZoomController to fall back to reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return false;
        }

        settings.setDisplayZoomControls(false);
        return true;
    }

    /**
     * 缩放控制条的隐藏是通过WebView的私有字段 mZoomButtonsController
     * 而这个字段是一个ZoomButtonsController类，此函数会在运行期将底部缩放控制条隐藏
     */

    public static void hideZoomByReflection(View v) {

        try {
            // Replaces the WebView's private zoom controller field with a new controller whose
            // controls view is already GONE. Every failure is only printed, leaving the WebView as
            // it was.
            final Field mZoomButtonsControllerField = WebView.class
                    .getDeclaredField("mZoomButtonsController");

            mZoomButtonsControllerField.setAccessible(true);

            // The controller is built for the view passed in. The field set below requires that
            // view to be a WebView; any other view causes an IllegalArgumentException, which is
            // caught.
            ZoomButtonsController zbc = new ZoomButtonsController(v);

            zbc.getZoomControls().setVisibility(View.GONE);

            try {
                // setAccessible(true) above is what allows writing the private field. Without it,
                // this set would throw IllegalAccessException.
                mZoomButtonsControllerField.set(v, zbc);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
    }

    /**
     * 将字符串加密成字符串
     *
     * @param password
     * @return
     */
    public static String encrypt(String password) {
        // Hashes with MD5 but maps each 4-bit nibble through this local table instead of standard
        // hex digits. The 32-character result therefore differs from getMD5Str for the same input.
        // A null password throws, and it returns null only if MD5 is unavailable.
        char Hex_Digits[] = {'9', '0', '6', 'e', 'd', 'c', '1', 'b', '3', '8', '7', '2', 'a', '5',
                'f', '4'};
        try {
            byte password_bytes[] = password.getBytes();
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password_bytes);
            byte tmp[] = md.digest();
            char str[] = new char[16 * 2];
            int k = 0;
            for (int i = 0; i < 16; i++) {
                byte byte0 = tmp[i];
                // The byte is sign-extended to an int, then shifted and masked, so the index is
                // always 0 to 15. For example, byte -1 gives 0xffffffff >>> 4 & 0x0f = 15 for the
                // high nibble and 15 for the low nibble.
                str[k++] = Hex_Digits[byte0 >>> 4 & 0x0f];
                str[k++] = Hex_Digits[byte0 & 0x0f];
            }
            return new String(str);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
    }

    /**
     * Standard lowercase hex MD5 of the UTF-8 bytes. Returns null if MD5 or UTF-8 is unavailable,
     * and a null str throws.
     */
    public static String getMD5Str(String str) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.reset();
            messageDigest.update(str.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            return null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
        byte[] byteArray = messageDigest.digest();
        StringBuffer md5StrBuff = new StringBuffer();
        for (int i = 0; i < byteArray.length; i++) {
            // A single-digit hex value gets a leading zero so that every byte contributes two
            // characters and the result is always 32 long.
            if (Integer.toHexString(0xFF & byteArray[i]).length() == 1) {
                md5StrBuff.append("0").append(Integer.toHexString(0xFF & byteArray[i]));

            } else {
                md5StrBuff.append(Integer.toHexString(0xFF & byteArray[i]));
            }
        }
        return md5StrBuff.toString();
    }

    /**
     * Hands a download to the service when the manifest declares it; otherwise it opens the link
     * in a browser from mBrowserList. The result only reports problems through the UI, and a null
     * context does nothing.
     */
    public static void downloadAPK(int prompt_install, String ulrStr, String title,
            Context context, String pkg, ArrayList<String> iurl, ArrayList<String> rurl,
            ArrayList<String> durl, List<String> mBrowserList, ArrayList<String> dldb,
            ArrayList<String> dlde, ArrayList<String> insb, ArrayList<String> inse) {


        if (context == null) {
            return;
        }
        Intent i = new Intent(context, LannoToUpdateService.class);
        // resolveService returns null when no matching service is declared for this package. This
        // is the case that falls back to the browser.
        ResolveInfo mResolveServiceInfo = context.getPackageManager().resolveService(i, 0);
        if (mResolveServiceInfo == null) {
            // The browser fallback runs before the URL check, so it is also reached with a null or
            // empty link.
            LannoToBrowserSelect.open(context, mBrowserList, ulrStr);
        } else if (ulrStr == null || ulrStr.equals("")) {
            Toast.makeText(context, "\"" + title + "\"下载地址存在异常", Toast.LENGTH_SHORT).show();
        } else {
            i = new Intent(context, LannoToUpdateService.class);
            i.putExtra("promptInstall", prompt_install);
            i.putExtra("lefee_title", title);
            i.putExtra("lefee_link", ulrStr);
            // These four extras are added together whenever any one of them is present, so some
            // list extras may be stored as null. The remaining lists are added individually, only
            // when non-null.
            if (null != durl || null != iurl || null != rurl || !TextUtils.isEmpty(pkg)) {
                i.putStringArrayListExtra("durl", durl);//第三方下载监测链接
                i.putStringArrayListExtra("iurl", iurl);//第三方安装监测链接
                i.putStringArrayListExtra("rurl", rurl);//第三方跳转监测链接
                i.putExtra("pkg", pkg);
            }
            if (null != dldb) {
                i.putStringArrayListExtra("dldb", dldb);//第三方下载开始监测链接
            }
            if (null != dlde) {
                i.putStringArrayListExtra("dlde", dlde);//第三方下载完成监测链接
            }
            if (null != insb) {
                i.putStringArrayListExtra("insb", insb);//第三方安装开始监测链接
            }
            if (null != inse) {
                i.putStringArrayListExtra("inse", inse);//第三方安装结束监测链接
            }
            // The service reads the extras by these exact key strings, so renaming a key here
            // means changing it in the service too.
            context.startService(i);

        }
    }

    /**
     * 获取APK文件的包名，无法解析时返回null
     *
     * @param fileName
     */
    public static String getApkPackageName(Context context, String fileName) {
        PackageManager pm = context.getPackageManager();
        // Parses the archive at the given path without installing it. info is null when the file
        // is missing or cannot be parsed, which makes the method return null.
        PackageInfo info = pm.getPackageArchiveInfo(fileName, PackageManager.GET_ACTIVITIES);

        String pkName = null;
        if (info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            pkName = appInfo.packageName; // 得到安装包名称
        }
        return pkName;
    }

    /**
     * Builds adapter settings for a platform id. Ids 100 to 299 get the API adapters and return
     * early. A listed switch id fills only the families it names. Any other id, and any field a
     * case does not assign, keeps the value a new LannoToPlatformInfo starts with.
     */
    public static LannoToPlatformInfo getPlatformInfo(int id) {
        LannoToLog.i("adslefee SDK", "getPlatformInfo type:" + id);
        LannoToPlatformInfo platformInfo = new LannoToPlatformInfo();
        // Both bounds are exclusive. For example, 150 takes this branch, while 99 and 300 go to
        // the switch; 300 has its own case.
        if (id < 300 && id > 99) {
            platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_API;
            platformInfo.bannerApiAdapterClass = "com.lannoto.adapters.api.LannoToBannerAdapter";
            platformInfo.bannerSdkAdapterClass = "";

            // BANNER_API is assigned here to the full, video and splash families. Because every
            // family uses 1 for API, the stored value is the same as their own API constant.
            platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_API;
            platformInfo.fullApiAdapterClass
                    = "com.lannoto.adapters.api.LannoToInterstitialAdapter";
            platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

            platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_API;
            platformInfo.videoApiAdapterClass = "com.lannoto.adapters.api.LannoToVideoAdapter";
            platformInfo.videoSdkAdapterClass = "";
            platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;

            platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_API;
            platformInfo.splashApiAdapterClass = "com.lannoto.adapters.api.LannoToSplashAdapter";
            platformInfo.splashSdkAdapterClass = "";

            platformInfo.bookPlatformType = PLATFORM_TYPE_BOOK_API_SDK;
            platformInfo.bookApiAdapterClass = "";
            platformInfo.bookSdkAdapterClass = "com.lannoto.adapters.api.LannoToBookAdapter";

            platformInfo.nativePlatformType = PLATFORM_TYPE_NATIVE_API_SDK;
            platformInfo.nativeApiAdapterClass = "";
            platformInfo.nativeSdkAdapterClass = "com.lannoto.adapters.api.LannoToNativeAdapter";

            return platformInfo;
        }

        // The cases assign class names as strings, so a renamed or missing adapter class is not
        // caught when this method runs.
        switch (id) {
            //自定义事件平台
            case 81:
            // Ids 81 to 83 set only the banner and full families, using type 3 with empty class
            // names in both.
            case 82:
            case 83:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_CUSTOM_EVENT_PLATFORM;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass = "";

                platformInfo.fullPlatformType = PLATFORM_TYPE_CUSTOM_EVENT_PLATFORM;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass = "";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;
                break;

            //穿山甲广告SDK
            case 314:
                // bannerApiAdapterClass is not assigned in this case, so it keeps its default
                // while the type says API_SDK.
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_API_SDK;
                platformInfo.bannerSdkAdapterClass = "com.lannoto.adapters.sdk.csj.CSJBannerAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_FULL_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass
                        = "com.lannoto.adapters.sdk.csj.CSJInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_SPLASH_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass = "com.lannoto.adapters.sdk.csj.CSJSplashAdapter";
                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass = "com.lannoto.adapters.sdk.csj.CSJVideoAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass = "com.lannoto.adapters.sdk.csj.CSJBookAdapter";

                platformInfo.nativePlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.nativeApiAdapterClass = "";
                platformInfo.nativeSdkAdapterClass = "com.lannoto.adapters.sdk.csj.CSJNativeAdapter";
                break;

            //GOOGLE SDK
            case 300:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass
                        = "com.lannoto.adapters.sdk.GoogleServiceAdMobAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.GoogleServiceInterstitialAdMobAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.GoogleServiceSplashAdapter";

                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass = "com.lannoto.adapters.sdk.GoogleServiceBookAdapter";

                break;

            //广点通SDK
            case 306:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass
                        = "com.lannoto.adapters.sdk.GuangDianTongAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.GuangDianTongInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;


                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.GuangDianTongSplashAdapter";


                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass =
                        "com.lannoto.adapters.sdk.GuangDianTongBookAdapter";


                platformInfo.nativePlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.nativeApiAdapterClass = "";
                platformInfo.nativeSdkAdapterClass =
                        "com.lannoto.adapters.sdk.GuangDianTongNativeAdapter";

                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass = "com.lannoto.adapters.sdk"
                        + ".GuangDianTongVideoAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                break;

            //阿里妈妈SDK
            case 309:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass
                        = "com.lannoto.adapters.sdk.ALIMAMABannerAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.ALIMAMAInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.ALIMAMASplashAdapter";


                break;

            //百度
            case 302:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass =
                        "com.lannoto.adapters.sdk.BaiduJsonAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_API_SDK;
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.BaiduInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.BaiduSplashAdapter";

                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_API_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass =
                        "com.lannoto.adapters.sdk.BaiduBookAdapter";

                break;

            //InMobi
            case 301:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass
                        = "com.lannoto.adapters.sdk.InmobiSdkAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.InmobiInterstitialSdkAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass
                        = "com.lannoto.adapters.sdk.InmobiVideoSdkAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass
                        = "com.lannoto.adapters.sdk.InmobiBookAdapter";

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.InmobiSplashAdapter";
                break;

            //Domob
            case 304:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass
                        = "com.lannoto.adapters.sdk.DomobAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.DomobInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;


                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass
                        = "com.lannoto.adapters.sdk.DomobSplashAdapter";
                break;

            //MobiSage
            case 305:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass =
                        "com.lannoto.adapters.sdk.MobiSageAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.MobiSageInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass =
                        "com.lannoto.adapters.sdk.MobiSageSplashAdapter";
                break;

            //Chartboost
            case 312:
                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass =
                        "com.lannoto.adapters.sdk.ChartboostVideoAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                break;

            //Unity Ads
            case 310:
                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass =
                        "com.lannoto.adapters.sdk.UnityVideoSdkAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                break;

            //Vungle
            case 311:
                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass =
                        "com.lannoto.adapters.sdk.VungleVideoAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                break;

            //AdWo
            case 303:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_API_SDK;
                platformInfo.bannerSdkAdapterClass = "com.lannoto.adapters.sdk.AdwoAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.AdwoInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass =
                    "com.lannoto.adapters.sdk.AdwoSplashAdapter";

                break;

            //AdView
            case 308:
                platformInfo.bannerPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bannerApiAdapterClass = "";
                platformInfo.bannerSdkAdapterClass =
                        "com.lannoto.adapters.sdk.AdViewBannerAdapter";

                platformInfo.fullPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.fullApiAdapterClass = "";
                platformInfo.fullSdkAdapterClass =
                        "com.lannoto.adapters.sdk.AdViewInterstitialAdapter";
                platformInfo.fullSupportLoad = SUPPORT_LOAD_YES;

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass =
                        "com.lannoto.adapters.sdk.AdViewSplashAdapter";

                platformInfo.nativePlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.nativeApiAdapterClass = "";
                platformInfo.nativeSdkAdapterClass =
                        "com.lannoto.adapters.sdk.AdViewNativeAdapter";
                break;

            //快手
            case 318:

                platformInfo.splashPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.splashApiAdapterClass = "";
                platformInfo.splashSdkAdapterClass =
                        "com.lannoto.adapters.sdk.KSSplashAdapter";

                platformInfo.bookPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.bookApiAdapterClass = "";
                platformInfo.bookSdkAdapterClass =
                        "com.lannoto.adapters.sdk.KSBookAdapter";

                platformInfo.videoPlatformType = PLATFORM_TYPE_BANNER_SDK;
                platformInfo.videoApiAdapterClass = "";
                platformInfo.videoSdkAdapterClass =
                        "com.lannoto.adapters.sdk.csj.KSVideoAdapter";
                platformInfo.videoSupportLoad = SUPPORT_LOAD_YES;
                break;

            // Unknown ids return the untouched default object rather than null.
            default:
                break;
        }

        return platformInfo;
    }

    /**
     * Looks up only methods declared directly on the object's runtime class, so inherited methods
     * are not found. Returns null for a null object or when no method matches the name and
     * parameter types.
     */
    public static Method getMethod(Object object, String methodName, Class<?>... parameterTypes) {
        Method declaredMethod = null;
        if (object == null) return null;
        try {
            // parameterTypes must match the declared signature exactly; a boxed type does not
            // match a primitive parameter.
            declaredMethod = object.getClass().getDeclaredMethod(methodName, parameterTypes);
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        return declaredMethod;
    }

    /**
     * Returns null when method is null or invocation fails. It also returns null for a void method
     * or one that returns null, so callers cannot tell these cases apart. Passing null as object
     * works only for static methods.
     */
    public static Object invokeMethod(Method method, Object object, Object... parameters) {
        Object ret = null;
        if (method == null) return null;
        try {
            // Accessibility is not changed, so invoking a private method ends in a caught
            // IllegalAccessException and a null result.
            ret = method.invoke(object, parameters);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * True only when the text parses as a JSON object containing the key "rts", whatever its
     * value. Any exception while parsing gives false.
     */
    public static boolean isDataEnable(String ary) {
        try {
            JSONObject data = new JSONObject(ary);
            if (data.has("rts")) {
                return true;
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Reports an emulator when the device ID equals a fixed value or Build.MODEL is "sdk" or
     * "google_sdk". Any exception, such as a missing phone permission or a null TelephonyManager,
     * gives false.
     */
    public static boolean isEmulator(Context mCtx) {
        try {
            TelephonyManager tm = (TelephonyManager) mCtx.getSystemService(Context.TELEPHONY_SERVICE);

            // The device ID may be null, so the comparison below is guarded.
            String imei = tm.getDeviceId();

            if (imei != null && imei.equals("000000000000000")) {
                return true;
            }

            // Exact, case-sensitive comparison; a model name that only contains one of these
            // values does not match.
            return (Build.MODEL.equals("sdk")) || (Build.MODEL.equals("google_sdk"));
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Looks up a resource id by reflection on the app's generated R class. Returns 0 when the
     * class, nested class or field is missing. For example, className "drawable" with idName
     * "icon" reads the static field R$drawable.icon.
     */
    public static int getIdByName(Context cx, String className, String idName) {
        String packageName = cx.getPackageName();
        Class r = null;
        int id = 0;
        try {
            r = Class.forName(packageName + ".R");

            Class[] classes = r.getClasses();
            Class desireClass = null;

            for (int i = 0; i < classes.length; ++i) {
                // Nested class names have the form package.R$simpleName, so the part after '$' is
                // compared with className. The first match wins.
                if (classes[i].getName().split("\\$")[1].equals(className)) {
                    desireClass = classes[i];

                    break;
                }
            }

            // The field is static, so the object passed to getInt is ignored.
            if (desireClass != null) id = desireClass.getField(idName).getInt(desireClass);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return id;
    }

    /**
     * Returns the file's text with the lines joined and no separators between them, or "" on any
     * failure, including a missing file.
     */
    public static String getSDconfig(String url) {
        String configFilePath = url;
        File file = null;
        StringBuffer sb = null;
        try {
            LannoToLog.e("读取本地getinfo " + url);
            file = new File(configFilePath);
            BufferedReader br = new BufferedReader(new FileReader(file));
            String content = "";
            sb = new StringBuffer();
            // readLine removes the line terminators, which is why the lines are appended end to
            // end. Each line is also echoed to standard output.
            while ((content = br.readLine()) != null) {
                System.out.println("readline:" + content);
                sb.append(content);
            }
            br.close();
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
