/*
 * Wraps one string, str, stored by the constructor without any change.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：刷新阅读时长
 */

public class MainReadTimerMessage {
    public String str;

    public MainReadTimerMessage(String str) {
        this.str = str;
    }
}
