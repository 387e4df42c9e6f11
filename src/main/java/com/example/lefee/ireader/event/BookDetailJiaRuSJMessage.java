/*
 * Marker type without fields; every instance is interchangeable with any other.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：加入书架成功
 */

public class BookDetailJiaRuSJMessage {
    public BookDetailJiaRuSJMessage() {
    }
}
