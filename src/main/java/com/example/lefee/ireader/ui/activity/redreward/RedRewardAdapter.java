/*
 * Adapts a list of InviteFriendsBean records into rows showing a name, a date and a reward.
 * setData and append change the backing list and notify observers. getView then builds each row
 * from the record at its position, with alternating backgrounds.
 */
package com.example.lefee.ireader.ui.activity.redreward;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.lefee.ireader.R;

import java.util.ArrayList;

public class RedRewardAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<InviteFriendsBean> i_friends = new ArrayList<InviteFriendsBean>();
	
	public RedRewardAdapter(Context mContext,ArrayList<InviteFriendsBean> i_friends) {
		super();
		this.mContext = mContext;
		// The caller's list is kept by reference, not copied, so the clear in setData also empties
		// the list the caller passed in.
		this.i_friends = i_friends;
	}
	public void setData(ArrayList<InviteFriendsBean> list) {
		// Clearing then appending replaces the contents while keeping the same list object.
		i_friends.clear();
		append(list);
	}
	public void append(ArrayList<InviteFriendsBean> list) {
		i_friends.addAll(list);
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return i_friends.size();
	}

	@Override
	public Object getItem(int position) {
		return i_friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a new row from the layout.
		View view = LayoutInflater.from(mContext).inflate(R.layout.invitye_item, null);
		InviteFriendsBean inviteFriendsBean = i_friends.get(position);
		// Odd positions get light grey and even positions white, so position 3 is grey and
		// position 4 is white.
		if(position%2==1){
			view.setBackgroundColor(Color.parseColor("#EEEEEE"));
		}else{
			view.setBackgroundColor(Color.parseColor("#FFFFFF"));
		}
		
		TextView phone=(TextView) view.findViewById(R.id.in_item_phone);
		TextView date=(TextView) view.findViewById(R.id.in_item_date);
		TextView reward=(TextView) view.findViewById(R.id.in_item_reward);
			
		// An empty or null field leaves that text as the layout defines it.
		if(!TextUtils.isEmpty(inviteFriendsBean.getName())){
			phone.setText(inviteFriendsBean.getName());
		}
		if(!TextUtils.isEmpty(inviteFriendsBean.getDate())){
			date.setText(inviteFriendsBean.getDate());
		}
		if(!TextUtils.isEmpty(inviteFriendsBean.getReward())){
			// The unit is appended, so a reward of "5" shows as "5乐豆".
			reward.setText(inviteFriendsBean.getReward()+"乐豆");
		}
		
		return view;
	}

}
