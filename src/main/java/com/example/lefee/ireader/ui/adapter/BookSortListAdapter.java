/*
 * Shows SortBookBean results through WholeAdapter, forwarding the context and options to the base
 * class and rendering each row with a new BookSortListHolder.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.SortBookBean;
import com.example.lefee.ireader.ui.adapter.view.BookSortListHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BookSortListAdapter extends WholeAdapter<SortBookBean> {

    public BookSortListAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<SortBookBean> createViewHolder(int viewType) {
        return new BookSortListHolder();
    }
}
