package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.ui.adapter.view.CommentHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 书评下的回复列表
 */
public class CommentAdapter extends WholeAdapter<CommentBean> {
    //书评作者（楼主）
    private String mAuthorId;
    private OnItemNameClickListener mOnItemNameClickListener;

    public CommentAdapter(Context context, Options options, String authorId) {
        super(context, options);
        mAuthorId = authorId;
    }

    public interface OnItemNameClickListener {
        void onItemNameClickListener(int position);
    }

    public void setOnItemNameClickListener(OnItemNameClickListener listener) {
        mOnItemNameClickListener = listener;
    }

    @Override
    protected IViewHolder<CommentBean> createViewHolder(int viewType) {
        return new CommentHolder(mAuthorId, pos -> {
            if (mOnItemNameClickListener != null) mOnItemNameClickListener.onItemNameClickListener(pos);
        });
    }
}
