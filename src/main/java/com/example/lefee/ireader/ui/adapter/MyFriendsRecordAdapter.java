package com.example.lefee.ireader.ui.adapter;

import android.content.Context;

import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordBean;
import com.example.lefee.ireader.ui.adapter.view.MyFriendsRecordHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

/**
 * 邀请好友记录
 */
public class MyFriendsRecordAdapter extends WholeAdapter<MyFriendsRecordBean> {

    public MyFriendsRecordAdapter(Context context, Options options) {
        super(context, options);
    }

    @Override
    protected IViewHolder<MyFriendsRecordBean> createViewHolder(int viewType) {
        return new MyFriendsRecordHolder();
    }
}
