/*
 * Binds one reward-ad row. Each BDAdBean supplies a visibility flag and an ad view, while the
 * reward and rewardTime values come from the constructor and are shared by every row the holder
 * binds. initView looks up the views once. onBind then switches between the two ledou layouts,
 * writes the reward texts, moves the bean's ad view into this row, and reports touches on
 * click_ad_clk to the adapter's listener with the row position.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BDAdBean;
import com.example.lefee.ireader.ui.adapter.BdAdListAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

public class BdAdListHolder extends ViewHolderImpl<BDAdBean> {
    private TextView shijian;
    private TextView reward_shijian_dec;
    private TextView ledou;
    private int rewardTime;
    private int reward;

    LinearLayout mLinearLayout_ledou_layout;
    LinearLayout ledou_layout_yilingqu;

    RelativeLayout mRelativeLayout_book_ad_content;
    RelativeLayout click_ad_clk;

    private BdAdListAdapter.OnItemClickListener mOnItemClickListener;//自定义监听器

    public BdAdListHolder(int rewardTime, int reward, BdAdListAdapter.OnItemClickListener _OnItemClickListener){
        this.rewardTime=rewardTime;
        this.reward=reward;

        this.mOnItemClickListener=_OnItemClickListener;


    }

    @Override
    public void initView() {
        mRelativeLayout_book_ad_content=findById(R.id.book_ad_content);
        shijian=findById(R.id.reward_shijiana);
        reward_shijian_dec=findById(R.id.reward_shijian_dec);
        ledou=findById(R.id.reward_ledou);
        click_ad_clk=findById(R.id.click_ad_clk);
        mLinearLayout_ledou_layout=findById(R.id.ledou_layout);
        ledou_layout_yilingqu=findById(R.id.ledou_layout_yilingqu);
    }

    @Override
    public void onBind(BDAdBean data, final int pos) {
        // Both layouts are set in each branch because a recycled row would otherwise keep the
        // previous row's state.
        if(data.isShow()){
            mLinearLayout_ledou_layout.setVisibility(View.VISIBLE);
            ledou_layout_yilingqu.setVisibility(View.GONE);
        }else{
            mLinearLayout_ledou_layout.setVisibility(View.GONE);
            ledou_layout_yilingqu.setVisibility(View.VISIBLE);
        }
        ledou.setText(""+reward);
        // A rewardTime of -999 shows a fixed label and hides reward_shijian_dec. Any other value,
        // e.g. 30, is shown as "30" with the description visible.
        if(rewardTime==-999){
            shijian.setText("无限时长");
            reward_shijian_dec.setVisibility(View.GONE);
        }else{
            reward_shijian_dec.setVisibility(View.VISIBLE);
            shijian.setText(""+rewardTime);
        }

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        if (mRelativeLayout_book_ad_content != null) {
            // Android throws if a view that still has a parent is added again, so the ad view is
            // first detached from whichever row showed it last.
            if(data.getLannoToBookNativeAdInfo().getParent()!=null){
                ((ViewGroup)data.getLannoToBookNativeAdInfo().getParent()).removeView(data.getLannoToBookNativeAdInfo());
            }
            mRelativeLayout_book_ad_content.addView(data.getLannoToBookNativeAdInfo(), params);
            // attachAdView is called only when the ad view already has an adapter listener.
            if(data.getLannoToBookNativeAdInfo().getLannoToNativeAdapterListener()!=null){
                data.getLannoToBookNativeAdInfo().attachAdView(mRelativeLayout_book_ad_content);
            }
        }

        click_ad_clk.setOnTouchListener(new View.OnTouchListener() {


            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The position is reported on the initial press, not on release. Returning false
                // leaves the touch unconsumed.
                if(event.getAction()==MotionEvent.ACTION_DOWN){
                    mOnItemClickListener.onItemClickListener(pos);
                }
                return false;
            }
        });
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bdad_list;
    }
}
