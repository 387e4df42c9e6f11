/*
 * Shows BuyVipDetailBean rows in a WholeAdapter, set up by the context and options from its only
 * constructor. Each row gets a new VipDetailHolder.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.BuyVipDetailBean;
import com.example.lefee.ireader.ui.adapter.view.VipDetailHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class VipDetailAdapter extends WholeAdapter<BuyVipDetailBean> {

    public VipDetailAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<BuyVipDetailBean> createViewHolder(int viewType) {
        return new VipDetailHolder();
    }
}
