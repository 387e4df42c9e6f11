package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.ui.adapter.HotCommentAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.EasyRatingBar;
import com.example.lefee.ireader.widget.transform.CircleTransform;

public class HotCommentHolder extends ViewHolderImpl<HotCommentBean> {
    private ImageView mIvPortrait;
    private ImageView mIvVip;
    private TextView mTvAuthor;
    private TextView mTvLv;
    private EasyRatingBar mErbRate;
    private TextView mTvContent;
    private TextView mTvTime;
    private TextView mTvLike;
    private TextView mTvReply;

    private boolean isShowTime;
    private HotCommentAdapter.OnItemImageClickListener mLikeListener;
    private HotCommentAdapter.OnItemNameClickListener mNameListener;

    public HotCommentHolder(boolean isShowTime, HotCommentAdapter.OnItemImageClickListener likeListener,
                            HotCommentAdapter.OnItemNameClickListener nameListener) {
        this.isShowTime = isShowTime;
        mLikeListener = likeListener;
        mNameListener = nameListener;
    }

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.hot_comment_iv_cover);
        mIvVip = findById(R.id.hot_comment_tv_vip);
        mTvAuthor = findById(R.id.hot_comment_tv_author);
        mTvLv = findById(R.id.hot_comment_tv_lv);
        mErbRate = findById(R.id.hot_comment_erb_rate);
        mTvContent = findById(R.id.hot_comment_tv_content);
        mTvTime = findById(R.id.hot_comment_tv_time);
        mTvLike = findById(R.id.hot_comment_tv_like);
        mTvReply = findById(R.id.hot_comment_tv_reply);
    }

    @Override
    public void onBind(HotCommentBean value, int pos) {
        HotCommentBean.AuthorBean author = value.getAuthor();
        if (author != null) {
            Glide.with(getContext()).load(author.getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait)
                            .transform(new CircleTransform(getContext())))
                    .into(mIvPortrait);
            mTvAuthor.setText(StringUtils.setTextLangage(author.getNickname()));
            mTvLv.setText(StringUtils.getString(R.string.nb_user_lv, author.getLv()));
            mIvVip.setVisibility(author.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        }
        mErbRate.setRating(value.getRating());
        mTvContent.setText(StringUtils.setTextLangage(value.getContent()));
        if (isShowTime) {
            mTvTime.setVisibility(View.VISIBLE);
            mTvTime.setText(StringUtils.dateConvert(value.getUpdated(), "yyyy-MM-dd'T'HH:mm:ss"));
        } else {
            mTvTime.setVisibility(View.GONE);
        }
        mTvLike.setText((value.getIsClick() == 1 ? "已赞 " : "赞 ") + value.getLikeCount());
        mTvReply.setText("回复 " + value.getReplies());
        mTvLike.setOnClickListener(v -> mLikeListener.onItemImageClickListener(pos));
        mIvPortrait.setOnClickListener(v -> mNameListener.onItemNameClickListener(pos));
        mTvAuthor.setOnClickListener(v -> mNameListener.onItemNameClickListener(pos));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_hot_comment;
    }
}
