package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.ui.activity.redreward.InviteFriendsBean;
import com.example.lefee.ireader.ui.adapter.view.MyHongBaoHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 我的红包记录
 */
public class MyHongBaolAdapter extends WholeAdapter<InviteFriendsBean> {

    public MyHongBaolAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<InviteFriendsBean> createViewHolder(int viewType) {
        return new MyHongBaoHolder();
    }
}
