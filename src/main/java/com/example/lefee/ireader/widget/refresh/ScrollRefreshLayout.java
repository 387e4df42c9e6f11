package com.example.lefee.ireader.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.lefee.ireader.R;

/**
 * 下拉刷新布局: 子类提供可滚动的内容, 内容为空时显示空布局
 */
public abstract class ScrollRefreshLayout extends SwipeRefreshLayout {
    private View mEmptyView;
    private View mContentView;

    public ScrollRefreshLayout(Context context) {
        this(context, null);
    }

    public ScrollRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        FrameLayout flContent = new FrameLayout(context);
        mEmptyView = LayoutInflater.from(context).inflate(R.layout.view_refresh_empty, flContent, false);
        mEmptyView.setVisibility(GONE);
        mContentView = getContentView(flContent);
        flContent.addView(mEmptyView);
        flContent.addView(mContentView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        addView(flContent, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    public boolean canChildScrollUp() {
        // 判断真正的滚动内容, 而不是外层的 FrameLayout
        return mContentView.canScrollVertically(-1);
    }

    public void showEmptyView() {
        mEmptyView.setVisibility(VISIBLE);
    }

    public void hideEmptyView() {
        mEmptyView.setVisibility(GONE);
    }

    protected void toggleEmptyView() {
        if (isContentShow()) {
            hideEmptyView();
        } else {
            showEmptyView();
        }
    }

    public abstract View getContentView(ViewGroup container);

    public abstract boolean isContentShow();
}
