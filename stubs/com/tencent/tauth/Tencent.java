// Stand-in for the QQ Connect SDK (com.tencent.tauth, not on Maven Central): own code, the members the app calls.
// QQ is not available here: every share answers through IUiListener.onError with "QQ not installed".
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class Tencent {
    /** QQ 未安装 / 不可用 */
    public static final int ERROR_QQ_NOT_INSTALLED = -6;

    private final String mAppId;

    private Tencent(String appId) {
        mAppId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    /** 分享到 QQ：本机没有 QQ，经 onError 回答 */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ未安装", "appId=" + mAppId + ": QQ is not available"));
        }
    }

    /** 没有 QQ 页面返回的结果可处理 */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
