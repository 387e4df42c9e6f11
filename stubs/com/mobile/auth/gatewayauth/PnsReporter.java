// Stand-in for Aliyun number authentication (com.mobile.auth.gatewayauth, not on Maven Central): own code.
// The SDK's log reporter; here it only switches android logging of the stand-in on or off.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    boolean loggerEnable;

    public void setLoggerEnable(boolean enable) {
        loggerEnable = enable;
    }
}
