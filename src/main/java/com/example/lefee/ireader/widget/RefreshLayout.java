package com.example.lefee.ireader.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.example.lefee.ireader.R;

/**
 * 包裹内容的状态布局: 加载中 / 加载失败(点击重试) / 空数据 / 显示内容
 */
public class RefreshLayout extends FrameLayout {
    private static final int STATUS_LOADING = 0;
    private static final int STATUS_FINISH = 1;
    private static final int STATUS_ERROR = 2;
    private static final int STATUS_EMPTY = 3;

    private View mLoadingView;
    private View mErrorView;
    private View mEmptyView;
    private View mContentView;
    private int mStatus = STATUS_LOADING;
    private OnReloadingListener mListener;

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater inflater = LayoutInflater.from(context);
        mLoadingView = inflater.inflate(R.layout.view_refresh_loading, this, false);
        mErrorView = inflater.inflate(R.layout.view_refresh_error, this, false);
        mEmptyView = inflater.inflate(R.layout.view_refresh_empty, this, false);
        addView(mLoadingView);
        addView(mErrorView);
        addView(mEmptyView);
        mErrorView.setOnClickListener(v -> {
            if (mListener != null) {
                toggleStatus(STATUS_LOADING);
                mListener.onReload();
            }
        });
        toggleStatus(STATUS_LOADING);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child != mLoadingView && child != mErrorView && child != mEmptyView) {
            mContentView = child;
            toggleStatus(mStatus);
        }
    }

    public void showLoading() {
        toggleStatus(STATUS_LOADING);
    }

    public void showFinish() {
        toggleStatus(STATUS_FINISH);
    }

    public void showError() {
        toggleStatus(STATUS_ERROR);
    }

    public void showEmpty() {
        toggleStatus(STATUS_EMPTY);
    }

    private void toggleStatus(int status) {
        mStatus = status;
        setShown(mLoadingView, status == STATUS_LOADING);
        setShown(mErrorView, status == STATUS_ERROR);
        setShown(mEmptyView, status == STATUS_EMPTY);
        setShown(mContentView, status == STATUS_FINISH);
    }

    private static void setShown(View view, boolean shown) {
        if (view != null) {
            view.setVisibility(shown ? VISIBLE : GONE);
        }
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        mListener = listener;
    }

    public interface OnReloadingListener {
        void onReload();
    }
}
