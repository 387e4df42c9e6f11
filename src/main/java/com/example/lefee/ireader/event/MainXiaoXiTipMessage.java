/*
 * Carries one isShow flag, set by the sole constructor and publicly mutable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：主页小天使的显示
 */

public class MainXiaoXiTipMessage {
    public boolean isShow;

    public MainXiaoXiTipMessage(boolean isShow) {
        this.isShow = isShow;
    }
}
