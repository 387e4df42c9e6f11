package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.MyWalletDetailBean;
import com.example.lefee.ireader.ui.adapter.view.MyWalletDetailHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 乐豆明细
 */
public class MyWalletDetailAdapter extends WholeAdapter<MyWalletDetailBean> {

    public MyWalletDetailAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<MyWalletDetailBean> createViewHolder(int viewType) {
        return new MyWalletDetailHolder();
    }
}
