/*
 * Shows CollBookBean items through WholeAdapter, creating a new CarefullyTypeHolder for every
 * requested view type.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.view.CarefullyTypeHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class CarefullyTypeAdapter extends WholeAdapter<CollBookBean> {

    @Override
    protected IViewHolder<CollBookBean> createViewHolder(int viewType) {
        return new CarefullyTypeHolder();
    }
}
