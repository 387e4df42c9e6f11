/*
 * Lists ReadRewardBean rows with ReadTimeJiangLiHolder holders, each given the JiangLi click
 * listener and the item count.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.ReadRewardBean;
import com.example.lefee.ireader.ui.adapter.view.ReadTimeJiangLiHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class ReadTimeJiangliAdapter extends WholeAdapter<ReadRewardBean> {
    public void setOnItemJiangLiClickListener(OnItemJiangLiClickListener listener) {
        mOnItemJiangLiClickListener = listener;
    }

    public ReadTimeJiangliAdapter(Context context) {

    }

    public static interface OnItemJiangLiClickListener {
        void onItemJiangLiClickListener(int pos);
    }

    private OnItemJiangLiClickListener mOnItemJiangLiClickListener;

    @Override
    protected IViewHolder<ReadRewardBean> createViewHolder(int viewType) {
        // Both values are taken when the holder is created. The count is the item count at that
        // moment, and a listener set later doesn't reach holders already built.
        return new ReadTimeJiangLiHolder(mOnItemJiangLiClickListener, getItemCount());
    }
}
