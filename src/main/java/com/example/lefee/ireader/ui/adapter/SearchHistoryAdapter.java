/*
 * Shows search-history strings through EasyAdapter with SearchHistoryHolder rows. Each holder gets
 * the image click listener when it is created, so setOnItemImageClickListener must run before rows
 * are built; a later listener reaches only new holders.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.ui.adapter.view.SearchHistoryHolder;
import com.example.lefee.ireader.ui.base.EasyAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class SearchHistoryAdapter extends EasyAdapter<String> {

    public static interface OnItemImageClickListener {
        void onItemImageClickListener(int position);
    }

    private OnItemImageClickListener mOnItemImageClickListener;

    public void setOnItemImageClickListener(OnItemImageClickListener listener) {
        mOnItemImageClickListener = listener;
    }

    public boolean isShowTime = false;

    @Override
    protected IViewHolder<String> onCreateViewHolder(int viewType) {
        return new SearchHistoryHolder(mOnItemImageClickListener);
    }

}
