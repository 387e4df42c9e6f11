/*
 * Binds one row of a reading-time reward list, choosing the row's look from the bean's state and
 * reporting taps back through a listener. The adapter passes the listener and the list size to the
 * constructor. initView looks up the row's views once, and onBind then fills them for each
 * position. The stored size is used only to decide whether the row's divider is drawn. A private
 * helper builds a back-and-forth rotate animation for any view it is given.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.ReadRewardBean;
import com.example.lefee.ireader.ui.adapter.ReadTimeJiangliAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

public class ReadTimeJiangLiHolder extends ViewHolderImpl<ReadRewardBean> {

    /**
     * Receives the tapped position; onBind calls it without a null check, so it must be non-null
     * whenever a row is bound.
     */
    private ReadTimeJiangliAdapter.OnItemJiangLiClickListener mOnItemJiangLiClickListener;
    /**
     * Item count fixed at construction and compared with each bound position, so it must equal the
     * number of rows the adapter shows or the wrong row loses its divider.
     */
    int size;
    private ImageView mImageView_read_time_jiangli_quan;
    private TextView mTvRead_reward_content, mTextView_jiangli_ledou_tv, mTextView_jiangli_ledu_count;
    private View read_time_jiangli_shuxian;
    private RelativeLayout read_reward_layout1;
    public ReadTimeJiangLiHolder(ReadTimeJiangliAdapter.OnItemJiangLiClickListener mOnItemJiangLiClickListener,int size) {
        this.mOnItemJiangLiClickListener = mOnItemJiangLiClickListener;
        this.size = size;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_time_jiangli;
    }

    @Override
    public void initView() {

        mTvRead_reward_content = findById(R.id.read_reward_content);
        mImageView_read_time_jiangli_quan = findById(R.id.read_time_jiangli_quan);
        read_time_jiangli_shuxian = findById(R.id.read_time_jiangli_shuxian);
        read_reward_layout1 = findById(R.id.read_reward_layout1);
        mTextView_jiangli_ledu_count = findById(R.id.jiangli_ledu);
        mTextView_jiangli_ledou_tv = findById(R.id.jiangli_ledou_tv);
    }

    @Override
    public void onBind(ReadRewardBean data, int pos) {
        // Hides the divider only on the last row: with size 4, positions 0 to 2 keep it and
        // position 3 (3+1 == 4) hides it.
        if((pos+1)==size){
            read_time_jiangli_shuxian.setVisibility(View.GONE);
        }else{
            read_time_jiangli_shuxian.setVisibility(View.VISIBLE);
        }
        // State 0 puts the yilingqu string in the count view and shows the reward, prefixed with
        // "+" and followed by the ledou string, in a separate label. States 1 and 2 hide that
        // label and put the reward in the count view. Any other state leaves these views as an
        // earlier bind left them.
        if (data.getState()==0){
            mTvRead_reward_content.setText(data.getContent());
            mTextView_jiangli_ledu_count.setText(getContext().getResources().getString(R.string.yilingqu));
            mTextView_jiangli_ledou_tv.setVisibility(View.VISIBLE);
            mTextView_jiangli_ledou_tv.setText("+"+data.getReward()+getContext().getResources().getString(R.string.ledou));
            read_reward_layout1.setBackgroundResource(R.drawable.yueduliangji_yiling_bg);
            mImageView_read_time_jiangli_quan.setBackgroundResource(R.drawable.read_time_jiangli_yuan_yiling);
        }else if (data.getState()==1){
            // States 1 and 2 differ only in drawables: state 1 uses the yiling circle with the
            // keling background, and state 2 the weiling circle with the bukeling background.
            mImageView_read_time_jiangli_quan.setBackgroundResource(R.drawable.read_time_jiangli_yuan_yiling);
            read_reward_layout1.setBackgroundResource(R.drawable.yueduliangji_keling_bg);
            // With isDouble set, a reward of 5 reads "5x2" followed by the ledou string instead of
            // "5" followed by it.
            if (data.isDouble()){
                mTextView_jiangli_ledu_count.setText(data.getReward()+"x2"+getContext().getResources().getString(R.string.ledou));
            }else {
                mTextView_jiangli_ledu_count.setText(data.getReward()+getContext().getResources().getString(R.string.ledou));
            }
            mTextView_jiangli_ledou_tv.setVisibility(View.GONE);
            mTvRead_reward_content.setText(data.getContent());

        }else if (data.getState()==2){
            mTextView_jiangli_ledou_tv.setVisibility(View.GONE);
            mImageView_read_time_jiangli_quan.setBackgroundResource(R.drawable.read_time_jiangli_yuan_weiling);
            read_reward_layout1.setBackgroundResource(R.drawable.yueduliangji_bukeling_bg);
            if (data.isDouble()){
                mTextView_jiangli_ledu_count.setText(data.getReward()+"x2"+getContext().getResources().getString(R.string.ledou));
            }else {
                mTextView_jiangli_ledu_count.setText(data.getReward()+getContext().getResources().getString(R.string.ledou));
            }
            mTvRead_reward_content.setText(data.getContent());
        }
        // The lambda captures pos at bind time, so the listener gets the position this row was
        // last bound at.
        read_reward_layout1.setOnClickListener(view -> {
            mOnItemJiangLiClickListener.onItemJiangLiClickListener(pos);
        });
    }

    /**
     * 根据View动画来实现View的抖动（来回旋转）
     *
     * @param v            抖动View
     * @param cycleTimes   旋转角度
     * @param durationTime 抖动持续时间
     */
    private void startShakeByViewAnim(View v, float startTranslate, float toTranslate, float cycleTimes, long durationTime) {
        if (null == v) {
            return;
        }

        // Swings between -cycleTimes and +cycleTimes degrees; RELATIVE_TO_SELF with 0.5f on both
        // axes puts the pivot at the view's centre.
        RotateAnimation rotateAnimation = new RotateAnimation(-cycleTimes, cycleTimes, Animation.RELATIVE_TO_SELF,
                0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        // Repeat mode 2 is Animation.REVERSE, so each repeat swings back the other way. With
        // durationTime 1000, each swing takes 200 ms, and the first play plus 5 repeats gives six
        // swings, about 1200 ms in all.
        rotateAnimation.setDuration(durationTime/5);
        rotateAnimation.setRepeatMode(2);
        rotateAnimation.setRepeatCount(5);

        AnimationSet mSet = new AnimationSet(false);
        mSet.addAnimation(rotateAnimation);
        v.startAnimation(mSet);
    }


}
