/*
 * Shows BookListBean items through WholeAdapter with one BookListHolder per row. The no-argument
 * constructor uses WholeAdapter's own default constructor instead of passing a context and
 * options.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.ui.adapter.view.BookListHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BookListAdapter extends WholeAdapter<BookListBean> {

    public BookListAdapter(){}

    public BookListAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<BookListBean> createViewHolder(int viewType) {
        return new BookListHolder();
    }
}
