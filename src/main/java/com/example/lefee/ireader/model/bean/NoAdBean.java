/*
 * Holds ad-related switches and timings as plain fields with a getter and setter each. Nothing
 * here enforces the 0/1 values that the field notes describe.
 */
package com.example.lefee.ireader.model.bean;

public class NoAdBean extends BaseBean {
    String msg;
    String NoAdText;//关闭广告文字提示
    /**
     * NoAdMinu, initBanner and initBookAD start at 1 when an object is built with new, so until
     * set they read as on, or as one minute. initNativeVideo and NativeImpTime start at 0.
     */
    int NoAdMinu = 1;//免广告分钟數
    int initBanner = 1;//控制banner刷新 1 开启 0 关闭
    int initBookAD = 1;//控制目录广告   1 开启 0 关闭
    int initNativeVideo;//插屏广告  1 开启 0 关闭
    int NativeImpTime;//插屏广告弹出时间
    int isDisplayMask  = 0 ;//该字段是书架顶部Banner会不会显示垂直遮罩，默认为0，表示不显示垂直遮罩，为1则表示显示垂直遮罩
    /**
     * The explicit 0 matches Java's default for an int, so leaving out the initializer would
     * change nothing.
     */
    int initReadTime = 0;//是否开启阅读时间

    public int getNoAdMinu() {
        return NoAdMinu;
    }

    /**
     * Several field names begin with a capital, so their setters assign without this. because the
     * parameter and field names differ in case.
     */
    public void setNoAdMinu(int noAdMinu) {
        NoAdMinu = noAdMinu;
    }

    public String getNoAdText() {
        return NoAdText;
    }

    public void setNoAdText(String noAdText) {
        NoAdText = noAdText;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getInitBanner() {
        return initBanner;
    }

    public void setInitBanner(int initBanner) {
        this.initBanner = initBanner;
    }

    public int getInitBookAD() {
        return initBookAD;
    }

    public void setInitBookAD(int initBookAD) {
        this.initBookAD = initBookAD;
    }

    public int getInitNativeVideo() {
        return initNativeVideo;
    }

    public void setInitNativeVideo(int initNativeVideo) {
        this.initNativeVideo = initNativeVideo;
    }

    public int getIsDisplayMask() {
        return isDisplayMask;
    }

    public void setIsDisplayMask(int isDisplayMask) {
        this.isDisplayMask = isDisplayMask;
    }

    public int getNativeImpTime() {
        return NativeImpTime;
    }

    public void setNativeImpTime(int nativeImpTime) {
        NativeImpTime = nativeImpTime;
    }

    public int getInitReadTime() {
        return initReadTime;
    }

    public void setInitReadTime(int initReadTime) {
        this.initReadTime = initReadTime;
    }
}
