package com.example.lefee.ireader.ui.adapter.view;

import android.graphics.Color;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.page.TxtChapter;

/**
 * 目录的一章
 */
public class CategoryHolder extends ViewHolderImpl<TxtChapter> {
    private TextView mTvChapter;
    private TextView mTvVip;

    @Override
    public void initView() {
        mTvChapter = findById(R.id.category_tv_chapter);
        mTvVip = findById(R.id.category_tv_vip);
    }

    @Override
    public void onBind(TxtChapter value, int pos) {
        mTvChapter.setSelected(false);
        mTvChapter.setTextColor(Color.parseColor("#333333"));
        mTvChapter.setText(StringUtils.setTextLangage(value.getTitle()));
        mTvVip.setText(value.isVip() ? "VIP" : "");
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_category;
    }

    //当前阅读的章节
    public void setSelectedChapter() {
        mTvChapter.setTextColor(Color.parseColor("#E84E40"));
        mTvChapter.setSelected(true);
    }

    //夜间模式（阅读页的目录）
    public void setNight(boolean isNight) {
        if (isNight) {
            getItemView().setBackgroundColor(Color.parseColor("#1C1C1C"));
            if (!mTvChapter.isSelected()) mTvChapter.setTextColor(Color.parseColor("#8A8A8A"));
        } else {
            getItemView().setBackgroundColor(Color.TRANSPARENT);
        }
    }
}
