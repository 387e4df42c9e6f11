package com.example.lefee.ireader.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 列表底部的“加载更多”视图：加载中 / 没有更多 / 加载失败（点击重试）/ 隐藏
 */
public class LoadMoreView extends FrameLayout {

    public static final int TYPE_HIDE = 0;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_NO_MORE = 2;
    public static final int TYPE_LOAD_ERROR = 3;

    private final View mLoadMoreView;
    private final View mNoMoreView;
    private final View mErrorView;
    private int mStatus = TYPE_HIDE;
    private OnLoadMoreListener mListener;

    public LoadMoreView(Context context, int loadMoreId, int errorId, int noMoreId) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadMoreView = inflater.inflate(loadMoreId, this, false);
        mErrorView = inflater.inflate(errorId, this, false);
        mNoMoreView = inflater.inflate(noMoreId, this, false);
        addView(mLoadMoreView);
        addView(mErrorView);
        addView(mNoMoreView);
        mErrorView.setOnClickListener((v) -> {
            setLoadMoreStatus(TYPE_LOAD_MORE);
            loadMore();
        });
        refreshView();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void setLoadMoreStatus(int status) {
        mStatus = status;
        refreshView();
    }

    public int getLoadMoreStatus() {
        return mStatus;
    }

    /** 视图显示到屏幕上时调用：处于加载状态则通知加载下一页 */
    void loadMore() {
        if (mStatus == TYPE_LOAD_MORE && mListener != null) {
            mListener.onLoadMore();
        }
    }

    private void refreshView() {
        mLoadMoreView.setVisibility(mStatus == TYPE_LOAD_MORE ? VISIBLE : GONE);
        mErrorView.setVisibility(mStatus == TYPE_LOAD_ERROR ? VISIBLE : GONE);
        mNoMoreView.setVisibility(mStatus == TYPE_NO_MORE ? VISIBLE : GONE);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }
}
