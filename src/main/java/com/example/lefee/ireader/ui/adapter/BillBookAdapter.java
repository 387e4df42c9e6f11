/*
 * Binds BillBookBean lists through BaseListAdapter, returning a new BillBookHolder whatever view
 * type the base class asks for.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.ui.adapter.view.BillBookHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class BillBookAdapter extends BaseListAdapter<BillBookBean> {

    @Override
    protected IViewHolder<BillBookBean> createViewHolder(int viewType) {
        return new BillBookHolder();
    }
}
