/*
 * Carries one BookListDetailBean inside a BaseBean subclass. The setter stores whatever reference
 * it gets, null included, and the getter returns that same reference.
 */
package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.BookListDetailBean;

public class BookListDetailPackage extends BaseBean {

    private BookListDetailBean bookList;

    public BookListDetailBean getBookList() {
        return bookList;
    }

    public void setBookList(BookListDetailBean bookList) {
        this.bookList = bookList;
    }

}
