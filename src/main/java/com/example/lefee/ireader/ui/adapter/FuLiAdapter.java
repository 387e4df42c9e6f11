package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.QuanZilBean;
import com.example.lefee.ireader.ui.adapter.view.FuLiHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 福利列表（福利页现在直接用布局显示任务，此 Adapter 只为 FuLiHolder 提供监听类型）
 */
public class FuLiAdapter extends WholeAdapter<QuanZilBean> {
    public boolean isShowTime = false;

    public FuLiAdapter(Context context, Options options, boolean isShowTime) {
        super(context, options);
        this.isShowTime = isShowTime;
    }

    public interface OnItemGuanZhuClickListener {
        void onItemGuanZhuClickListener(int position);
    }

    public interface OnItemShangBanBuClickListener {
        void onItemShangBanBuClickListener(int position);
    }

    public interface OnItemContentListener {
        void onItemContentListener(HotCommentBean hot, int position);
    }

    private OnItemGuanZhuClickListener mOnItemGuanZhuClickListener;
    private OnItemShangBanBuClickListener mOnItemShangBanBuClickListener;
    private OnItemContentListener mOnItemContentListener;

    @Override
    protected IViewHolder<QuanZilBean> createViewHolder(int viewType) {
        return new FuLiHolder(isShowTime, mOnItemGuanZhuClickListener, mOnItemShangBanBuClickListener, mOnItemContentListener);
    }
}
