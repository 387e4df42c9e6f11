/*
 * Carries one isShow flag, set by the sole constructor and publicly mutable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读界面刷新banner显示
 */

public class BookReadBannerShowMessage {
    public boolean isShow;

    public BookReadBannerShowMessage(boolean isShow) {
        this.isShow = isShow;
    }
}
