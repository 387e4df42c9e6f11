/*
 * Carries a message, a time value and three int settings; the initializers of 1 never survive,
 * because the sole constructor assigns every field, so callers must pass all three settings
 * explicitly.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述:重新设置会员阅读
 */

public class ReadNativieADQuChuSuccessMessage {
    public String message;
    public int time;
    public int initBanner = 1;
    public int initBookad = 1;
    public int initNativeVideo = 1;


    public ReadNativieADQuChuSuccessMessage(String message, int time,int initBanner,int initBookad,int initNativeVideo) {
        this.message = message;
        this.time = time;
        this.initBanner = initBanner;
        this.initBookad = initBookad;
        this.initNativeVideo = initNativeVideo;
    }
}
