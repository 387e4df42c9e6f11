// Stand-in for the CSJ/Pangle SDK's TTAdManager (com.bytedance.sdk.openadsdk.TTAdManager): own code, called members only.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {

    TTAdManager() {
    }

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }

    /** 真实 SDK 在此申请电话/定位等权限；替身不需要任何权限 */
    public void requestPermissionIfNecessary(Context context) {
    }
}
