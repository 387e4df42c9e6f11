package com.example.lefee.ireader.model.bean;

/** 一个分类及其书籍数 */
public class BookSortBean {
    private String name;
    private int bookCount;

    public String getName() { return name; }
    public int getBookCount() { return bookCount; }
}
