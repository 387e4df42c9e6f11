package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.ui.adapter.view.HotCommentHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 书评（书圈）列表
 */
public class HotCommentAdapter extends WholeAdapter<HotCommentBean> {
    private boolean isShowTime;
    private OnItemImageClickListener mOnItemImageClickListener;
    private OnItemNameClickListener mOnItemNameClickListener;

    public HotCommentAdapter(Context context, Options options, boolean isShowTime) {
        super(context, options);
        this.isShowTime = isShowTime;
    }

    //点赞
    public interface OnItemImageClickListener {
        void onItemImageClickListener(int position);
    }

    //评论人
    public interface OnItemNameClickListener {
        void onItemNameClickListener(int position);
    }

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        mOnItemImageClickListener = listener;
    }

    public void setOnItemNameClickListener(OnItemNameClickListener listener) {
        mOnItemNameClickListener = listener;
    }

    @Override
    protected IViewHolder<HotCommentBean> createViewHolder(int viewType) {
        return new HotCommentHolder(isShowTime, pos -> {
            if (mOnItemImageClickListener != null) mOnItemImageClickListener.onItemImageClickListener(pos);
        }, pos -> {
            if (mOnItemNameClickListener != null) mOnItemNameClickListener.onItemNameClickListener(pos);
        });
    }
}
