package com.lannoto.natives.listener;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Callbacks an adapter implements to hand its native ad views to the layout and report clicks.
 * isAvailable lets the caller check, before use, whether the SDK and its data are usable.
 */
public interface LannoToNativeAdapterListener {

    /**
     * Attach AdView Callback
     *
     * @param parent        LannoTo SDK Layout
     * @param parseClickAdInfo you can parse parseClickAdInfo
     * @param pictureList   image list
     */
    void onAttachAdView(ViewGroup parent, List<View> parseClickAdInfo, List<View> pictureList);

    /**
     * ad info call back
     */
    void onAttachAdView(ViewGroup parent, ViewGroup victoryView, List<View> victoryAdInfo);

    /**
     * click ad callback
     */
    void onClickAd(ViewGroup parseClickAdInfo);


    /**
     * Whether the ad is available.
     *
     * @return true current SDK is existence,and data is vaildity. false invaildity.
     */
    boolean isAvailable();
}
