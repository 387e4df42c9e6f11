/*
 * Wraps a single int, intBG; no range is checked on it.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：书籍阅读界面背景
 */

public class BookReadBgMessage {
    public int intBG;

    public BookReadBgMessage(int intBG) {
        this.intBG = intBG;
    }
}
