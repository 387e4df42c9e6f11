/*
 * Lists CollBookBean rows with SearchRankingListHolder and passes each holder the ID given to the
 * constructor.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.view.View;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.view.SearchRankingListHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class SearchRanKingListAdapter extends WholeAdapter<CollBookBean> {
    private String ID;

    /**
     * ID is stored once and shared by every holder built afterwards, while the context and options
     * go to WholeAdapter.
     */
    public SearchRanKingListAdapter(Context context, Options options, String ID) {
        super(context, options);
        this.ID = ID;
    }

    public static interface OnItemCategoryClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    protected IViewHolder<CollBookBean> createViewHolder(int viewType) {
        return new SearchRankingListHolder(ID);
    }
}
