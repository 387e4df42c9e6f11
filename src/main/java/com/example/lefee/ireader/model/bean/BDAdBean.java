/*
 * Holds a native ad info object together with a visibility flag, both read and written only
 * through plain accessors, and inherits the ok flag from BaseBean.
 */
package com.example.lefee.ireader.model.bean;

import com.lannoto.book.LannoToBookNativeAdInfo;

import java.io.Serializable;

public class BDAdBean extends BaseBean implements Serializable {
    /**
     * Defaults to false until setShow is called; because the getter is isShow and the setter is
     * setShow, bean-style tools see this property as show.
     */
    private boolean isShow;
    private LannoToBookNativeAdInfo mLannoToBookNativeAdInfo;

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }


    public LannoToBookNativeAdInfo getLannoToBookNativeAdInfo() {
        return mLannoToBookNativeAdInfo;
    }

    public void setLannoToBookNativeAdInfo(LannoToBookNativeAdInfo lannoToBookNativeAdInfo) {
        mLannoToBookNativeAdInfo = lannoToBookNativeAdInfo;
    }
}
