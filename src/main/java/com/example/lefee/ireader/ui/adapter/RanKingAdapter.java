/*
 * Shows RankingBean rows in a WholeAdapter and gives each row a fresh RankingHolder that takes no
 * state from the adapter.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.ui.adapter.view.RankingHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class RanKingAdapter extends WholeAdapter<RankingBean> {
    public RanKingAdapter(Context context) {
    }

    @Override
    protected IViewHolder<RankingBean> createViewHolder(int viewType) {
        return new RankingHolder();
    }
}
