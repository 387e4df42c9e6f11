package com.lannoto.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import com.lannoto.encryption.MD5;

import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * 设备信息：统计、请求参数中用到的各项设备标识与状态（取不到时返回空串）
 */
public class LannoToDeviceInfo {

	private static final String TAG = "adslefee SDK";

	/** Google 广告 id；设备没有 Google Play 服务时为空串（需在子线程调用） */
	public static String getAdvertisingIdThread(Activity activity) {
		try {
			Class<?> client = Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
			Object info = client.getMethod("getAdvertisingIdInfo", Context.class).invoke(null, activity);
			Object id = info.getClass().getMethod("getId").invoke(info);
			return id == null ? "" : id.toString();
		} catch (Throwable e) {
			return "";
		}
	}

	public static String getAndroidId(Context context) {
		try {
			String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
			return id == null ? "" : id;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getApplicationName(Activity activity) {
		try {
			PackageManager pm = activity.getPackageManager();
			return pm.getApplicationLabel(activity.getApplicationInfo()).toString();
		} catch (Exception e) {
			return "";
		}
	}

	/** 基站信息 "lac,cid" */
	@SuppressLint("MissingPermission")
	public static String getCell(Activity activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			Object location = tm.getCellLocation();
			if (location instanceof GsmCellLocation) {
				GsmCellLocation gsm = (GsmCellLocation) location;
				return gsm.getLac() + "," + gsm.getCid();
			}
		} catch (Exception e) {
			LannoToLog.d(TAG, "getCell: " + e.getMessage());
		}
		return "";
	}

	public static String getDeviceBrand() {
		return Build.BRAND;
	}

	public static String getDeviceMODEL() {
		return Build.MODEL;
	}

	/** 本机的 uuid：首次由 ANDROID_ID 生成（取不到时随机），保存后不再变化 */
	public static String getDeviceID(Context context) {
		SharedPreferences sp = context.getSharedPreferences("lannoto_device", Context.MODE_PRIVATE);
		String uuid = sp.getString("uuid", "");
		if (TextUtils.isEmpty(uuid)) {
			String androidId = getAndroidId(context);
			uuid = TextUtils.isEmpty(androidId) ? UUID.randomUUID().toString().replace("-", "")
					: MD5.MD5Encode(androidId);
			sp.edit().putString("uuid", uuid).apply();
		}
		return uuid;
	}

	/** 网卡 MAC，形如 aa:bb:cc:dd:ee:ff */
	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getIDByMAC(Context context) {
		try {
			for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				if (!"wlan0".equalsIgnoreCase(nif.getName())) continue;
				byte[] mac = nif.getHardwareAddress();
				if (mac == null) break;
				StringBuilder sb = new StringBuilder();
				for (byte b : mac) {
					if (sb.length() > 0) sb.append(':');
					sb.append(String.format("%02x", b));
				}
				return sb.toString();
			}
		} catch (Throwable e) {
			LannoToLog.d(TAG, "getIDByMAC: " + e.getMessage());
		}
		try {
			WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			String mac = wm.getConnectionInfo().getMacAddress();
			return mac == null ? "" : mac.toLowerCase();
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getImei(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			return "";
		}
	}

	@SuppressLint({"HardwareIds", "MissingPermission"})
	public static String getImsi(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = tm.getSubscriberId();
			return imsi == null ? "" : imsi;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getLanguage() {
		return Locale.getDefault().getLanguage();
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			return cm.getActiveNetworkInfo();
		} catch (Exception e) {
			return null;
		}
	}

	/** "2" WiFi，"1" 移动网络，"0" 无网络 */
	public static String getNetworkType(Activity activity) {
		NetworkInfo info = getActiveNetwork(activity);
		if (info == null || !info.isConnected()) {
			return "0";
		}
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "2" : "1";
	}

	/** s2s 请求中的网络类型：0 未知，1 WiFi，2 2G，3 3G，4 4G */
	public static int getS2sNetworkType(Activity activity) {
		NetworkInfo info = getActiveNetwork(activity);
		if (info == null || !info.isConnected()) {
			return 0;
		}
		if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			return 1;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				return 2;
			case TelephonyManager.NETWORK_TYPE_LTE:
				return 4;
			default:
				return 3;
		}
	}

	/** 应用启动时保存下来的 OAID（乐读保存在 lefee 配置中），没有时为空串 */
	public static String getOAID(Activity activity) {
		return activity.getSharedPreferences("lefee", Context.MODE_PRIVATE).getString("oaid", "");
	}

	/** 运营商代码，如 46000 */
	public static String getOperators(Activity activity) {
		try {
			TelephonyManager tm = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
			String op = tm.getSimOperator();
			return op == null ? "" : op;
		} catch (Exception e) {
			return "";
		}
	}

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}

	/** "1" 竖屏，"2" 横屏 */
	public static String getScreenDirection(Activity activity) {
		int orientation = activity.getResources().getConfiguration().orientation;
		return orientation == Configuration.ORIENTATION_LANDSCAPE ? "2" : "1";
	}

	/** 屏幕像素尺寸 "宽*高" */
	public static String getScreenSize(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return dm.widthPixels + "*" + dm.heightPixels;
	}

	public static String getScreenWidth(Activity activity) {
		return String.valueOf(activity.getResources().getDisplayMetrics().widthPixels);
	}

	public static String getSDcardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static String getUserAgent(Activity activity) {
		try {
			return WebSettings.getDefaultUserAgent(activity);
		} catch (Throwable e) {
			String agent = System.getProperty("http.agent");
			return agent == null ? "" : agent;
		}
	}

	public static int getVersionCode(Context context) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/** s2s 请求里的 app 版本号（字符串形式） */
	public static String getVersionCode(Activity activity) {
		return String.valueOf(getVersionCode((Context) activity));
	}

	public static boolean isNetworkConnected(Activity activity) {
		NetworkInfo info = getActiveNetwork(activity);
		return info != null && info.isConnected();
	}

	public static boolean isPermission(Context context, String permission) {
		return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
	}

	/** 屏幕是否可用：亮屏且未处在锁屏界面时返回 true（调用方按"已解锁"使用） */
	public static boolean isScreenLocked(Activity activity) {
		try {
			PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
			KeyguardManager km = (KeyguardManager) activity.getSystemService(Context.KEYGUARD_SERVICE);
			return pm.isInteractive() && !km.isKeyguardLocked();
		} catch (Exception e) {
			return true;
		}
	}
}
