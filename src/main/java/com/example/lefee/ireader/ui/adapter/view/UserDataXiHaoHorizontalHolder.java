package com.example.lefee.ireader.ui.adapter.view;

import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * TA 的阅读喜好标签, 数据为 "名称ldwx编号"
 */
public class UserDataXiHaoHorizontalHolder extends ViewHolderImpl<String> {
    private TextView mTextView;

    @Override
    public void initView() {
        mTextView = findById(R.id.link_label_tv);
    }

    @Override
    public void onBind(String data, int pos) {
        mTextView.setText(StringUtils.setTextLangage(data.split("ldwx")[0]));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_link_label;
    }
}
