/*
 * Binds BookSortBean lists through BaseListAdapter, creating a new BookSortHolder for every view
 * type requested.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.BookSortBean;
import com.example.lefee.ireader.ui.adapter.view.BookSortHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class BookSortAdapter extends BaseListAdapter<BookSortBean> {

    @Override
    protected IViewHolder<BookSortBean> createViewHolder(int viewType) {
        return new BookSortHolder();
    }
}
