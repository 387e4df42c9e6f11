package com.example.lefee.ireader.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/**
 * 应用前后台切换监听（App 中 register），并记住百度小说阅读页（供 BdAdActivity 退出时关闭）
 */
public class AppFrontBackHelper {
    /** 百度内容联盟小说 SDK 的页面都在这个包下 */
    private static final String BD_PACKAGE = "com.baidu.";
    private static WeakReference<Activity> sBDActivity;

    private OnAppStatusListener mOnAppStatusListener;
    private int mActivityStartCount = 0;

    public static WeakReference<Activity> getBDAcitvity() {
        return sBDActivity;
    }

    public void register(Application application, OnAppStatusListener listener) {
        mOnAppStatusListener = listener;
        application.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    private final Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            if (activity.getClass().getName().startsWith(BD_PACKAGE)) {
                sBDActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            mActivityStartCount++;
            if (mActivityStartCount == 1 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onFront();   //后台切到前台
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mActivityStartCount--;
            if (mActivityStartCount == 0 && mOnAppStatusListener != null) {
                mOnAppStatusListener.onBack();    //前台切到后台
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (sBDActivity != null && sBDActivity.get() == activity) {
                sBDActivity = null;
            }
        }
    };

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
