package com.example.lefee.ireader.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 跳转到本应用的权限设置页（小米、魅族有自己的权限页，其余进系统应用详情）
 */
public class PermissionPageUtils {
    private final Context mContext;
    private final String packageName;

    public PermissionPageUtils(Context context) {
        mContext = context;
        packageName = context.getPackageName();
    }

    public void jumpPermissionPage() {
        Intent intent = null;
        if (OSUtils.isMIUI()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.putExtra("extra_pkgname", packageName);
        } else if (OSUtils.isFlyme()) {
            intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", packageName);
        }
        if (intent == null || intent.resolveActivity(mContext.getPackageManager()) == null) {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null));
        }
        if (!(mContext instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        mContext.startActivity(intent);
    }
}
