/*
 * Pairs a book_id string with an isDelect flag; both fields stay public and mutable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：详情删除书
 */

public class BookDetailDelectMessage {
    public boolean isDelect;
    public String book_id;

    public BookDetailDelectMessage(boolean isDelect, String book_id) {
        this.isDelect = isDelect;
        this.book_id = book_id;
    }
}
