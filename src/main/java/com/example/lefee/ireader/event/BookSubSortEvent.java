/*
 * Wraps one bookSubSort string; a null value is accepted without a check.
 */
package com.example.lefee.ireader.event;

/**
 * 内容描述    点击分类子类
 */
public class BookSubSortEvent {
    public String bookSubSort;
    public BookSubSortEvent(String bookSubSort) {
        this.bookSubSort = bookSubSort;
    }
}
