package com.lannoto.natives.listener;

import com.lannoto.natives.LannoToNativeAdInfo;

import java.util.List;

/**
 * Result of a native ad request: either a list of ad infos on success, or an error code on
 * failure.
 */
public interface LannoToNativeListener {
    /**
     * The picture of the ad is successfully

     */
    void onRequestNativeAdSuccess(List<LannoToNativeAdInfo> arrayList);

    /**
     * The picture of the ad is failure

     */
    void onRequestNativeAdFail(int errorCode);
}
