package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 榜单里的一本书
 */
public class BillBookHolder extends ViewHolderImpl<BillBookBean> {

    private ImageView mIvPortrait;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvBrief;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_book_brief;
    }

    @Override
    public void initView() {
        mIvPortrait = findById(R.id.book_brief_iv_portrait);
        mTvTitle = findById(R.id.book_brief_tv_title);
        mTvAuthor = findById(R.id.book_brief_tv_author);
        mTvBrief = findById(R.id.book_brief_tv_brief);
    }

    @Override
    public void onBind(BillBookBean data, int pos) {
        Glide.with(getContext())
                .load(data.getCover())
                .apply(new RequestOptions().placeholder(R.drawable.ic_load_error).error(R.drawable.ic_load_error))
                .into(mIvPortrait);
        mTvTitle.setText(StringUtils.setTextLangage(data.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(data.getAuthor()));
        mTvBrief.setText(StringUtils.setTextLangage(data.getShortIntro()));
    }
}
