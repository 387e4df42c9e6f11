/*
 * Fills an invitye_item row from an InviteFriendsBean. It uses the same gray and white striping by
 * position as MyFriendsRecordHolder.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.redreward.InviteFriendsBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

public class MyHongBaoHolder extends ViewHolderImpl<InviteFriendsBean> {

    TextView phone;
    TextView date;
    TextView reward;
    LinearLayout in_item;
    @Override
    public void initView() {
        phone=findById(R.id.in_item_phone);
        date=findById(R.id.in_item_date);
        reward=findById(R.id.in_item_reward);
        in_item=findById(R.id.in_item);
    }

    @Override
    public void onBind(InviteFriendsBean data, int pos) {
        // pos % 2 == 1 picks the odd rows, so position 3 is gray and position 4 is white.
        if (pos%2==1){
            in_item.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }else {
            in_item.setBackgroundColor(Color.parseColor("#FFFFFF"));
        }

        // Each text is set only when its value is non-empty. A null or empty field leaves whatever
        // text the view already holds, which can be text from an earlier bind of a recycled row.
        if (!TextUtils.isEmpty(data.getName()))
            phone.setText(data.getName());
        if (!TextUtils.isEmpty(data.getDate()))
            date.setText(data.getDate());
        if (!TextUtils.isEmpty(data.getReward()))
            reward.setText(data.getReward()+"乐豆");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.invitye_item;
    }
}
