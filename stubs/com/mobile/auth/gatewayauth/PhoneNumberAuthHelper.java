// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth, not on Maven Central): own code,
// the members the app calls. There is no carrier gateway here, so no phone number can be read: every token
// request ends in TokenResultListener.onTokenFailed (code 600007), delivered on the main thread.
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.mobile.auth.gatewayauth.model.TokenRet;

public class PhoneNumberAuthHelper {
    /** 未检测到 SIM 卡 / 取不到本机号码 */
    public static final String CODE_NO_NUMBER = "600007";

    private static PhoneNumberAuthHelper sInstance;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final PnsReporter mReporter = new PnsReporter();
    private TokenResultListener mListener;
    private String mSdkInfo;

    private PhoneNumberAuthHelper() {
    }

    public static synchronized PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        if (sInstance == null) sInstance = new PhoneNumberAuthHelper();
        sInstance.mListener = listener;
        return sInstance;
    }

    public PnsReporter getReporter() {
        return mReporter;
    }

    public void setAuthSDKInfo(String info) {
        mSdkInfo = info;
    }

    public void setAuthListener(TokenResultListener listener) {
        mListener = listener;
    }

    /** 请求一键登录 token：没有运营商号码，回调失败 */
    public void getLoginToken(Context context, int timeout) {
        final String ret = TokenRet.of(CODE_NO_NUMBER, "未检测到sim卡，无法一键登录").toJsonString();
        if (mReporter.loggerEnable) Log.i("PhoneNumberAuthHelper", "getLoginToken -> " + ret + " (sdkInfo set: " + (mSdkInfo != null) + ")");
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                TokenResultListener l = mListener;
                if (l != null) l.onTokenFailed(ret);
            }
        });
    }

    /** 没有打开授权页，无事可做 */
    public void quitLoginPage() {
    }
}
