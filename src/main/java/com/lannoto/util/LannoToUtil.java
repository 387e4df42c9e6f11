package com.lannoto.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.lannoto.controller.InstalledReceiver;
import com.lannoto.controller.configsource.LannoToConfigCenter;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LannoToUtil {

	private static final String TAG = "adslefee SDK";

	/** 正在下载的 apk 地址，避免重复下载 */
	public static List<String> url_list = Collections.synchronizedList(new ArrayList<String>());

	/** 统计参数编码（URL 编码，统计地址整体会转小写，编码结果不受影响） */
	public static String encodeString(String str) {
		if (str == null) {
			return "";
		}
		try {
			return URLEncoder.encode(str, "UTF-8");
		} catch (Exception e) {
			return str;
		}
	}

	/** 检查 AndroidManifest 是否注册了安装监听 InstalledReceiver，没有时提示开发者 */
	public static void isConfiguredInstalledReceiver(Activity activity) {
		try {
			PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(),
					PackageManager.GET_RECEIVERS);
			if (info.receivers != null) {
				for (ActivityInfo receiver : info.receivers) {
					if (InstalledReceiver.class.getName().equals(receiver.name)) {
						return;
					}
				}
			}
			LannoToLog.e(TAG, "请在AndroidManifest.xml中注册 " + InstalledReceiver.class.getName()
					+ "（android.intent.action.PACKAGE_ADDED），否则无法统计安装");
		} catch (Exception e) {
			LannoToLog.e(TAG, "isConfiguredInstalledReceiver: " + e.getMessage());
		}
	}

	/** 请求一次位置更新，得到后写入配置中心的经纬度 */
	public static void requestLocationUpdates(Activity activity, Handler handler, final LannoToConfigCenter configCenter) {
		if (activity.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
				!= PackageManager.PERMISSION_GRANTED) {
			LannoToLog.d(TAG, "no location permission");
			return;
		}
		LocationManager lm = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
		if (lm == null || !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
			return;
		}
		Looper looper = handler != null ? handler.getLooper() : Looper.getMainLooper();
		lm.requestSingleUpdate(LocationManager.NETWORK_PROVIDER, new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				configCenter.setlefeeLocation(location);
				configCenter.setLatitudeAndlongitude(location.getLatitude() + "," + location.getLongitude());
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		}, looper);
	}
}
