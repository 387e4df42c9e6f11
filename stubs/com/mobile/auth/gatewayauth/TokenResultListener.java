// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth, not on Maven Central): own code.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    /** ret: TokenRet 的 JSON */
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
