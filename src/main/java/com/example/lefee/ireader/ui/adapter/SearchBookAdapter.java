/*
 * Binds SearchBookPackage book results into a BaseListAdapter and creates a fresh SearchBookHolder
 * for each row.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.ui.adapter.view.SearchBookHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class SearchBookAdapter extends BaseListAdapter<SearchBookPackage.BooksBean> {

    @Override
    protected IViewHolder<SearchBookPackage.BooksBean> createViewHolder(int viewType) {
        return new SearchBookHolder();
    }
}
