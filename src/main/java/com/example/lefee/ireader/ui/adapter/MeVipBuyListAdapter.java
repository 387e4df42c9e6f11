package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.ui.adapter.view.MeVipBuyListHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

/**
 * 会员套餐列表
 */
public class MeVipBuyListAdapter extends BaseListAdapter<RechargeBean> {
    private OnItemJiangLiClickListener mListener;

    public MeVipBuyListAdapter(Context context) {
    }

    public void setOnItemJiangLiClickListener(OnItemJiangLiClickListener listener) {
        mListener = listener;
    }

    @Override
    protected IViewHolder<RechargeBean> createViewHolder(int viewType) {
        return new MeVipBuyListHolder(pos -> {
            if (mListener != null) {
                mListener.onItemJiangLiClickListener(pos);
            }
        }, getItemSize());
    }

    public interface OnItemJiangLiClickListener {
        void onItemJiangLiClickListener(int position);
    }
}
