/*
 * Shows one keyword string in an item_keyword row, passing it through StringUtils.setTextLangage
 * before it is displayed.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class KeyWordHolder extends ViewHolderImpl<String>{

    private TextView mTvName;

    @Override
    public void initView() {
        mTvName = (TextView) findById(R.id.keyword_tv_name);
    }

    @Override
    public void onBind(String data, int pos) {
        mTvName.setText(StringUtils.setTextLangage(data));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_keyword;
    }
}
