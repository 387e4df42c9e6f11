/*
 * Shows CollBookBean items through WholeAdapter with CarefullyBookHolder rows, and forwards
 * category taps to an OnItemCategoryClickListener.
 */
package com.example.lefee.ireader.ui.adapter;

import android.view.View;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.view.CarefullyBookHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class CarefullyBookAdapter extends WholeAdapter<CollBookBean> {

    private OnItemCategoryClickListener mOnItemCategoryClickListener;

    @Override
    protected IViewHolder<CollBookBean> createViewHolder(int viewType) {
        // The holder gets the listener reference current at creation, so
        // setOnItemCategoryClickListener must run before rows are built.
        return new CarefullyBookHolder(mOnItemCategoryClickListener);
    }

    public interface OnItemCategoryClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener){
        mOnItemCategoryClickListener = onItemCategoryClickListener;
    }
}
