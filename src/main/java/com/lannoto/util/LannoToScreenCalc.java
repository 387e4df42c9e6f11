/*
 * Reads screen metrics from Android. Density is cached in a static field after the first
 * successful or failed read. The other helpers query the display or configuration on every call.
 * getPngSize sorts the display dpi into one of three size levels.
 */
package com.lannoto.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 *屏幕相关
 */
public class LannoToScreenCalc {

	/**
	 * -1 means not yet read; after the first call the value is never read again, and a failed read
	 * fixes it at 1.0 for the process.
	 */
	private static double density = -1f;
	private static int pngSize = -1;
	/**
	 * Overwritten on every call to getWidthAndHeight, so it always holds the latest result.
	 */
	private static int[] widthAndHeight;

	public static double getDensity(Activity activity) {
		if (density == -1f) {
			try {
				DisplayMetrics displayMetrics = new DisplayMetrics();
				activity.getWindowManager().getDefaultDisplay()
						.getMetrics(displayMetrics);
				density = displayMetrics.density;
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "get density error", e);
				density = 1.0d;
			}
		}
		return density;
	}

	/**
	 * Scales a pixel value by the given density; the value is returned
	 * unchanged when density is not positive.
	 * 
	 * @param pixels
	 *            Value in pixels
	 * @return Scaled value
	 */
	public static int convertToScreenPixels(final int pixels,
			final double density) {
		// The cast truncates toward zero, e.g. 25 pixels at density 1.5 gives 37.5, which becomes
		// 37.
		return (int) convertToScreenPixels((double) pixels, density);
	}

	public static double convertToScreenPixels(final double pixels,
			final double density) {
		if (density > 0) {
			return pixels * density;
		}
		return pixels;
	}

	public static int[] getWidthAndHeight(Context contex) {
		WindowManager windowManager = ((WindowManager) contex
				.getSystemService(Context.WINDOW_SERVICE));
		int width = windowManager.getDefaultDisplay().getWidth();
		int height = windowManager.getDefaultDisplay().getHeight();
		// Always returns the shorter side first, so both 1080x1920 and 1920x1080 give {1080,
		// 1920}; equal sides take the else branch with the same result.
		if (height > width) {
			widthAndHeight = new int[] { width, height };
		} else {
			widthAndHeight = new int[] { height, width };
		}
		return widthAndHeight;
	}

	public static boolean getScreenIsHorizontal(Context contex) {
		boolean win_Orientation = true;
		// Only a portrait orientation gives false; landscape and any other value, such as
		// undefined, give true.
		int ori = contex.getResources().getConfiguration().orientation;
		if (ori == Configuration.ORIENTATION_LANDSCAPE) {
			win_Orientation = true;
		} else if (ori == Configuration.ORIENTATION_PORTRAIT) {
			win_Orientation = false;
		} else {
			win_Orientation = true;
		}
		return win_Orientation;
	}

	/**
	 * 获取屏幕分辨率dpi
	 */
	public static int getDPI(Activity activity) {
		DisplayMetrics displayMetrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay()
				.getMetrics(displayMetrics);
		return displayMetrics.densityDpi;
	}

	public static int getPngSize(Activity activity) {
		// 按dpi划分切图尺寸等级
		int mDpi = getDPI(activity);
		// Boundaries are inclusive: 120 dpi gives 1, 160 gives 2, and 240 gives 3.
		if (mDpi <= 120) {
			pngSize = 1;
		} else if (mDpi <= 160) {
			pngSize = 2;
		} else {
			pngSize = 3;
		}
		return pngSize;
	}

}
