/*
 * Fills an invitye_item row from a MyFriendsRecordBean and alternates the row background by
 * position.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

/**
 * 一条邀请记录：好友、奖励、日期
 */
public class MyFriendsRecordHolder extends ViewHolderImpl<MyFriendsRecordBean> {

    private TextView name;
    private TextView date;
    private TextView reward;
    private LinearLayout in_item;

    @Override
    public void initView() {
        name = findById(R.id.in_item_phone);
        date = findById(R.id.in_item_date);
        reward = findById(R.id.in_item_reward);
        in_item = findById(R.id.in_item);
    }

    @Override
    public void onBind(MyFriendsRecordBean data, int pos) {
        // Odd positions are gray and even ones white, so rows 0, 1 and 2 come out white, gray,
        // white. Setting the color on every bind keeps a recycled row from showing the wrong
        // stripe.
        in_item.setBackgroundColor(Color.parseColor(pos % 2 == 1 ? "#EEEEEE" : "#FFFFFF"));
        name.setText(data.getInvtname());
        date.setText(data.getCashdate());
        // The reward value is joined with the 乐豆 suffix by string concatenation.
        reward.setText(data.getReward() + "乐豆");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.invitye_item;
    }
}
