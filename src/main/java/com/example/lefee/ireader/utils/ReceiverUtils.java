package com.example.lefee.ireader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

/**
 * 动态注册只收本应用发的广播（微信登录、支付结果等）：Android 13 起用 RECEIVER_NOT_EXPORTED（之前这个标志不生效），
 * 之前要求发送方持有本应用的 signature 权限（AndroidManifest 里声明）。
 */
public class ReceiverUtils {
    private static final String RECEIVER_PERMISSION = "com.example.lefee.ireader.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";

    public static void registerAppOnly(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter, RECEIVER_PERMISSION, null);
        }
    }
}
