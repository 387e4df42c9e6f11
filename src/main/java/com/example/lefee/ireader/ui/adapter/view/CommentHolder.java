package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.ui.adapter.CommentAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.transform.CircleTransform;

public class CommentHolder extends ViewHolderImpl<CommentBean> {
    private ImageView mIvPortrait;
    private TextView mTvName;
    private TextView mTvLouZhu;
    private TextView mTvContent;
    private TextView mTvTime;

    private String mAuthorId;
    private CommentAdapter.OnItemNameClickListener mNameListener;

    public CommentHolder(String authorId, CommentAdapter.OnItemNameClickListener nameListener) {
        mAuthorId = authorId;
        mNameListener = nameListener;
    }

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.comment_iv_portrait);
        mTvName = findById(R.id.comment_tv_name);
        mTvLouZhu = findById(R.id.comment_tv_louzhu);
        mTvContent = findById(R.id.comment_tv_content);
        mTvTime = findById(R.id.comment_tv_time);
    }

    @Override
    public void onBind(CommentBean value, int pos) {
        if (value.getAuthor() != null) {
            Glide.with(getContext()).load(value.getAuthor().getAvatar())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_default_portrait)
                            .error(R.drawable.ic_default_portrait)
                            .transform(new CircleTransform(getContext())))
                    .into(mIvPortrait);
            mTvName.setText(StringUtils.setTextLangage(value.getAuthor().getNickname()));
            //楼主
            mTvLouZhu.setVisibility(value.getAuthor().getUserId() != null
                    && value.getAuthor().getUserId().equals(mAuthorId) ? View.VISIBLE : View.GONE);
        }
        mTvContent.setText(StringUtils.setTextLangage(value.getContent()));
        mTvTime.setText(StringUtils.dateConvert(value.getCreated(), "yyyy-MM-dd'T'HH:mm:ss"));
        mIvPortrait.setOnClickListener(v -> mNameListener.onItemNameClickListener(pos));
        mTvName.setOnClickListener(v -> mNameListener.onItemNameClickListener(pos));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_comment;
    }
}
