/*
 * Adapts BDAdBean items through WholeAdapter. Each row holder is built from the reward time and
 * reward amount given at construction, plus whatever click listener is set when that holder is
 * made.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.BDAdBean;
import com.example.lefee.ireader.ui.adapter.view.BdAdListHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class BdAdListAdapter extends WholeAdapter<BDAdBean> {

    private BdAdListHolder mBdAdListHolder;
    private int rewardTime;
    private OnItemClickListener mOnItemClickListener;
    private int reward;

    public BdAdListAdapter(Context context, Options options, int rewardTime, int reward) {
        super(context, options);
        this.rewardTime = rewardTime;
        this.reward = reward;
    }

    @Override
    protected IViewHolder<BDAdBean> createViewHolder(int viewType) {
        // Each holder keeps the listener reference it receives here, so setOnItemClickListener has
        // to be called before rows are created. mBdAdListHolder holds only the most recently
        // created holder.
        mBdAdListHolder = new BdAdListHolder(rewardTime, reward,mOnItemClickListener);
        return mBdAdListHolder;
    }

    public interface OnItemClickListener {
        void onItemClickListener(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }
}
