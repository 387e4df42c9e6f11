// Stand-in for the MSA OAID SDK (com.bun.miitmdid, not on Maven Central): own code, the member the app calls.
// No device vendor OAID service is reachable here: InitSdk answers "device not supported" (1008612)
// and, like the SDK for such devices, never calls the listener.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

public class MdidSdkHelper {
    /** 不支持的设备 */
    public static final int INIT_ERROR_DEVICE_NOSUPPORT = 1008612;

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        return INIT_ERROR_DEVICE_NOSUPPORT;
    }
}
