/*
 * Carries one isXuanFuQiu flag set by the constructor; the field stays public.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：書籍阅读界面显示悬浮球
 */

public class BookReadXuanFuQiuMessage {
    public boolean isXuanFuQiu;

    public BookReadXuanFuQiuMessage(boolean isXuanFuQiu) {
        this.isXuanFuQiu = isXuanFuQiu;
    }
}
