/*
 * Shows BookListBean items through WholeAdapter using BookListHengXiangHolder rows, and hands each
 * holder the isHot flag.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.ui.adapter.view.BookListHengXiangHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BookListAdapterHengXiang extends WholeAdapter<BookListBean> {

    private boolean isHot = false;
    public BookListAdapterHengXiang(boolean isHot){
        this.isHot = isHot;
    }

    /**
     * This constructor leaves isHot at false, so every holder it creates receives false.
     */
    public BookListAdapterHengXiang(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<BookListBean> createViewHolder(int viewType) {
        return new BookListHengXiangHolder(isHot);
    }
}
