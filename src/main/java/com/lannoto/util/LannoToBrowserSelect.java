/*
 * Opens a URL with a VIEW intent, preferring browser packages from a given list. The static
 * packname remembers the last listed package that launched, and later calls try it first. browse
 * walks the list, skipping packages that checkPackage cannot find, and starts the intent anyway
 * when none of them launched. Any exception escaping that logic ends with a plain view intent.
 */
package com.lannoto.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.List;

public class LannoToBrowserSelect {
	
	/**
	 * This is shared by all callers and set only when browse launches a package.
	 */
	public static String packname;

	public static void open(Context context, List<String> browsers, String urlStr){
		try {
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setData(Uri.parse(urlStr));
			// With no list, the default handler opens the URL and no package is tried.
			if (browsers == null || browsers.size() == 0) {
				context.startActivity(intent);
			} else {
				if (packname != null && !packname.trim().equals("")) {
					try {
						intent.setPackage(packname);
						context.startActivity(intent);
					} catch (Exception e2) {
						LannoToLog.e("adslefee SDK", e2.getMessage());
						// The remembered package failed, so the whole list is scanned. packname
						// keeps its value unless browse succeeds.
						LannoToBrowserSelect.browse(context, intent, browsers);
					}
				} else {
					try {
						// With a list but no remembered package, the default handler is tried
						// first and the list only if that throws.
						context.startActivity(intent);
					} catch (Exception e2) {
						LannoToBrowserSelect
								.browse(context, intent, browsers);
					}
				}
			}
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", e.getMessage());
			// This last fallback rebuilds the intent without a package. An exception here reaches
			// the caller.
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction("android.intent.action.VIEW");
			intent.setData(Uri.parse(urlStr));
			context.startActivity(intent);
		}
	}

	public static void browse(Context context, Intent intent,
			List<String> browsers) {
		// Only entries that did not launch increment count, because break skips count++. So count
		// equals the list size exactly when nothing started. For example, with three entries where
		// the second launches, count ends at 1 and no extra start happens.
		int count = 0;
		for (int i = 0; i < browsers.size(); i++) {
			String pack = browsers.get(i).trim();
			if (LannoToBrowserSelect.checkPackage(context, pack)) {
				try {
					intent.setPackage(pack);
					context.startActivity(intent);
					packname = pack;
					break;
				} catch (Exception e) {
					LannoToLog.e("adslefee SDK", e.getMessage());
					// The package is reset before the next entry is tried.
					intent.setPackage("");
				}
			}
			count++;
		}
		if (count == browsers.size()) {
			context.startActivity(intent);
		}
	}

	public static boolean checkPackage(Context context, String packageName) {
		if (packageName == null || "".equals(packageName))
			return false;
		try {
			// GET_UNINSTALLED_PACKAGES also matches apps that were removed but kept their data.
			// NameNotFoundException means the package is unknown.
			context.getPackageManager().getApplicationInfo(packageName,
					PackageManager.GET_UNINSTALLED_PACKAGES);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	
}
