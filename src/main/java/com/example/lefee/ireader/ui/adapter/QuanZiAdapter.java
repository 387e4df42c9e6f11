/*
 * Feeds QuanZilBean rows into a WholeAdapter and builds every row's holder as a QuanZiHolder that
 * gets the time flag and four click callbacks. The flag and the callbacks are handed over when
 * each holder is created. Set isShowTime and the listener setters before the list first builds
 * rows, because a later change reaches only holders built after it.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.QuanZilBean;
import com.example.lefee.ireader.ui.adapter.view.QuanZiHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class QuanZiAdapter extends WholeAdapter<QuanZilBean> {
    /**
     * Read only inside createViewHolder, so writing it after rows exist leaves the existing
     * holders with the old value.
     */
    public boolean isShowTime = false;

    /**
     * Relies on the superclass no-argument constructor, while the other constructor forwards a
     * context and options.
     */
    public QuanZiAdapter(boolean isShowTime) {
        this.isShowTime = isShowTime;
    }

    public QuanZiAdapter(Context context, Options options, boolean isShowTime) {
        super(context, options);
        this.isShowTime = isShowTime;
    }

    public static interface OnItemGuanZhuClickListener {
        void onItemGuanZhuClickListener(int position);
    }

    private OnItemGuanZhuClickListener mOnItemGuanZhuClickListener;

    public void setOnItemGuanZhueClickListener(OnItemGuanZhuClickListener listener) {
        mOnItemGuanZhuClickListener = listener;
    }

    public static interface OnItemShangBanBuClickListener {
        void onItemShangBanBuClickListener(int position);
    }

    private OnItemShangBanBuClickListener mOnItemShangBanBuClickListener;

    public void setOnItemShangBanBuClickListener(OnItemShangBanBuClickListener listener) {
        mOnItemShangBanBuClickListener = listener;
    }

    public static interface OnItemContentListener {
        void onItemContentListener(HotCommentBean hot, int position);
    }

    private OnItemContentListener mOnItemContentListener;

    public void setOnItemContentListener(OnItemContentListener listener) {
        mOnItemContentListener = listener;
    }

    public static interface OnItemImageClickListener {
        void onItemImageClickListener(String ImageUrl);
    }

    private OnItemImageClickListener mOnItemImageClickListener;

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        mOnItemImageClickListener = listener;
    }

    @Override
    protected IViewHolder<QuanZilBean> createViewHolder(int viewType) {
        // Argument order is the flag, then the GuanZhu, ShangBanBu, content and image listeners.
        // Any listener still unset at this moment is passed as null.
        return new QuanZiHolder(isShowTime, mOnItemGuanZhuClickListener, mOnItemShangBanBuClickListener, mOnItemContentListener, mOnItemImageClickListener);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
