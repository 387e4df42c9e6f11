/*
 * Stand-in for Umeng analytics (com.umeng.analytics.MobclickAgent). The real SDK (com.umeng.umsdk:common) is served,
 * but its classes fail bytecode verification under Robolectric, the app's host here, so page statistics are
 * not collected: a plain stand-in whose calls do nothing.
 */
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onPageStart(String viewName) {
    }

    public static void onPageEnd(String viewName) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
