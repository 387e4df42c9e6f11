/*
 * Holds one public flag, isHouTai, set at construction and still writable afterwards.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：app  隐藏或者 回到app
 */

public class AppHouTaiSendReadTimeMessage {
    public boolean isHouTai;

    public AppHouTaiSendReadTimeMessage(boolean isHouTai) {
        this.isHouTai = isHouTai;
    }
}
