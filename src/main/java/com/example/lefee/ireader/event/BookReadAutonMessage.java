/*
 * Carries one isAutoVip flag, set by the only constructor and left mutable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读界面刷新自动购买的状态
 */

public class BookReadAutonMessage {
    public boolean isAutoVip;

    public BookReadAutonMessage(boolean isAutoVip) {
        this.isAutoVip = isAutoVip;
    }
}
