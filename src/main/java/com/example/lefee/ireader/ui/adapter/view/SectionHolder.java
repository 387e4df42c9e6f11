package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.SectionBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

/**
 * 列表入口：图标 + 标题
 */
public class SectionHolder extends ViewHolderImpl<SectionBean> {

    private ImageView mIvIcon;
    private TextView mTvName;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_section;
    }

    @Override
    public void initView() {
        mIvIcon = findById(R.id.section_iv_icon);
        mTvName = findById(R.id.section_tv_name);
    }

    @Override
    public void onBind(SectionBean data, int pos) {
        mIvIcon.setImageResource(data.getDrawableId());
        mTvName.setText(data.getName());
    }
}
