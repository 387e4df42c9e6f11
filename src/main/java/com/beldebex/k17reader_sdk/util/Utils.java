/*
 * Android helper methods for a permission check, the SIM operator code and the Android ID. Each
 * one swallows exceptions and returns a fallback rather than throwing.
 */
package com.beldebex.k17reader_sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.lang.reflect.Method;

public class Utils {


    /**
     * ContextCompat is looked up by reflection so this compiles without that library. The result
     * is false only when checkSelfPermission returns something other than PERMISSION_GRANTED; a
     * missing class or failed call yields true.
     */
    public static boolean checkHasPermission(Context ctx, String permission) {
        Class<?> clazz = null;
        try {
            clazz = Class.forName("androidx.core.content.ContextCompat");
        } catch (Exception e) {
        }

        if (null == clazz) {
            try {
                clazz = Class.forName("androidx.core.content.ContextCompat");

            } catch (Exception e) {
            }
        }

        if (null == clazz) {
            return true;
        }
        try {
            Method method = clazz.getMethod("checkSelfPermission", new Class[]{Context.class, String.class});
            Object invoke = method.invoke(null, ctx, permission);
            Integer integer = (Integer) invoke;
            return integer == PackageManager.PERMISSION_GRANTED;


        } catch (Exception e) {
        }
        return true;
    }

    @SuppressLint("HardwareIds")
    public static String getProvider(Context context) {
        // Stays empty unless there is no subscriber ID and the SIM is ready, in which case it
        // holds getSimOperator's value. Any exception, such as a SecurityException from
        // getSubscriberId, also leaves it empty.
        String simOperator = "";
        try {

            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String subsciberId = telephonyManager.getSubscriberId();
            if (subsciberId == null) {
                int simState = telephonyManager.getSimState();
                if (simState == TelephonyManager.SIM_STATE_READY) {
                    simOperator = telephonyManager.getSimOperator();
                    if (simOperator != null) {
                        if (simOperator.equals("46000") || simOperator.equals("46002") ||
                                simOperator.equals("46007")) {

                        } else if (simOperator.equals("46001")) {

                        } else if (simOperator.equals("46003")) {

                        }
                    }
                }
            } else {
                if (subsciberId.startsWith("46000") || subsciberId.startsWith("46002") ||
                        subsciberId.startsWith("46007")) {

                } else if (subsciberId.startsWith("46001")) {

                } else if (subsciberId.startsWith("46003")) {

                }
            }
        } catch (Exception e) {

        }
        return simOperator;
    }


    @SuppressLint("HardwareIds")
    public static String getAndroidID(Context mContext) {
        String androidID;
        try {
            // An exception yields ""; a null from Settings.Secure.getString is returned unchanged.
            androidID = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            androidID = "";
        }
        return androidID;
    }

}
