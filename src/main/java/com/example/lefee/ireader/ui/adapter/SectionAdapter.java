/*
 * Binds SectionBean items into a BaseListAdapter and makes a new SectionHolder for every row.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.SectionBean;
import com.example.lefee.ireader.ui.adapter.view.SectionHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class SectionAdapter extends BaseListAdapter<SectionBean> {
    @Override
    protected IViewHolder<SectionBean> createViewHolder(int viewType) {
        return new SectionHolder();
    }
}
