package com.example.lefee.ireader.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 可下拉刷新的 RecyclerView
 */
public class ScrollRefreshRecyclerView extends ScrollRefreshLayout {
    private RecyclerView mRecyclerView;

    public ScrollRefreshRecyclerView(Context context) {
        super(context);
    }

    public ScrollRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public View getContentView(ViewGroup container) {
        mRecyclerView = new RecyclerView(getContext());
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return mRecyclerView;
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecyclerView.setLayoutManager(manager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecyclerView.setAdapter(adapter);
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                toggleEmptyView();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                toggleEmptyView();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                toggleEmptyView();
            }
        });
    }

    public void setsCcrollToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public boolean isContentShow() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        return adapter != null && adapter.getItemCount() > 0;
    }
}
