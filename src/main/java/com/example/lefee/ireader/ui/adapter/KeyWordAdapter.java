package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.ui.adapter.view.KeyWordHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

/**
 * 搜索联想词
 */
public class KeyWordAdapter extends BaseListAdapter<String> {
    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new KeyWordHolder();
    }
}
