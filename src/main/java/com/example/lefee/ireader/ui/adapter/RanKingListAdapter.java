/*
 * Lists CollBookBean rows. Each RankingListHolder is built with the adapter's ID, the JiaoBiao
 * flag and the category click listener as they stand at creation time, so set the listener before
 * rows are bound.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.view.RankingListHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class RanKingListAdapter extends WholeAdapter<CollBookBean> {
    private String ID;

    public RanKingListAdapter(Context context, Options options, String ID,boolean isShow) {
        super(context, options);
        this.ID = ID;
        this.isShowJiaoBiao =isShow;
    }

    /**
     * This path leaves ID null and turns the JiaoBiao flag off.
     */
    public RanKingListAdapter(Context context, Options options) {
        super(context, options);
        isShowJiaoBiao = false;
    }

    /**
     * Declared below the constructors but assigned by both of them, since field declarations
     * without initializers don't reset values set in constructors.
     */
    private boolean isShowJiaoBiao;

    public static interface OnItemCategoryClickListener {
        void onItemClick(View view, int position);
    }

    private OnItemCategoryClickListener mOnItemCategoryClickListener;

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener listener) {
        mOnItemCategoryClickListener = listener;
    }

    @Override
    protected IViewHolder<CollBookBean> createViewHolder(int viewType) {
        return new RankingListHolder(ID, isShowJiaoBiao, mOnItemCategoryClickListener);
    }
}
