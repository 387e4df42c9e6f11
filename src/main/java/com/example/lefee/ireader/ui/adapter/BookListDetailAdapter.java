/*
 * Lists the nested BookListDetailBean.BooksBean.BookBean entries through WholeAdapter, passing the
 * context and options to the base class. Every entry is rendered with a new BookListInfoHolder
 * whatever the view type.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.BookListDetailBean;
import com.example.lefee.ireader.ui.adapter.view.BookListInfoHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BookListDetailAdapter extends WholeAdapter<BookListDetailBean.BooksBean.BookBean> {

    public BookListDetailAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<BookListDetailBean.BooksBean.BookBean> createViewHolder(int viewType) {
        return new BookListInfoHolder();
    }
}
