/*
 * Shows one past search term per row and reports the tapped row's position to the listener given
 * at construction.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.adapter.SearchHistoryAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

/**
 * 搜索记录显示
 */
public class SearchHistoryHolder extends ViewHolderImpl<String> {
    private TextView mTvTitle;
    private LinearLayout item_search_LinearLayout;
    private SearchHistoryAdapter.OnItemImageClickListener mOnItemImageClickListener;

    public SearchHistoryHolder(SearchHistoryAdapter.OnItemImageClickListener mOnItemImageClickListener) {
        this.mOnItemImageClickListener = mOnItemImageClickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_history;
    }

    @Override
    public void initView() {
        mTvTitle = findById(R.id.tvTitle);
        item_search_LinearLayout = findById(R.id.item_search_LinearLayout);
    }

    @Override
    public void onBind(String data, int pos) {
        mTvTitle.setText(data);
        // The whole row is clickable, and pos is captured at bind time. A null listener makes taps
        // do nothing instead of failing.
        item_search_LinearLayout.setOnClickListener(view -> {
            if (mOnItemImageClickListener != null) {
                mOnItemImageClickListener.onItemImageClickListener(pos);
            }
        });
    }

}
