package com.example.lefee.ireader.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.example.lefee.ireader.App;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static int pxToDp(int px) {
        return (int) (px / getDisplayMetrics().density);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return App.getContext().getResources().getDisplayMetrics();
    }
}
