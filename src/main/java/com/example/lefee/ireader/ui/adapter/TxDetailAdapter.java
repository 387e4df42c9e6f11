/*
 * Shows TxDetailBean rows in a WholeAdapter, configured by the context and options passed to its
 * only constructor. Each row uses a new TxDetailHolder.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.TxDetailBean;
import com.example.lefee.ireader.ui.adapter.view.TxDetailHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class TxDetailAdapter extends WholeAdapter<TxDetailBean> {


    public TxDetailAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<TxDetailBean> createViewHolder(int viewType) {
        return new TxDetailHolder();
    }
}
