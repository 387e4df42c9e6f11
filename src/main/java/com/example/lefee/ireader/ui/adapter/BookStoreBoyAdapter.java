/*
 * Shows BookStoreFragmetBean items through WholeAdapter, creating a BookStoreBoyHolder for every
 * view type the base asks for.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.BookStoreFragmetBean;
import com.example.lefee.ireader.ui.adapter.view.BookStoreBoyHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BookStoreBoyAdapter extends WholeAdapter<BookStoreFragmetBean> {

    @Override
    protected IViewHolder<BookStoreFragmetBean> createViewHolder(int viewType) {
        return new BookStoreBoyHolder();
    }
}
