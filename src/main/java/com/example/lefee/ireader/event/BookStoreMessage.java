/*
 * The false initializer on isShowMH is overwritten by the only constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：点击书城
 */

public class BookStoreMessage {
    public boolean isShowMH = false;

    public BookStoreMessage(boolean isShowMH) {
        this.isShowMH = isShowMH;
    }
}
