package com.example.lefee.ireader.ui.adapter.view;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

/**
 * 阅读设置中的一个背景色块，选中时显示勾
 */
public class ReadBgHolder extends ViewHolderImpl<Drawable> {

    private View mReadBg;
    private ImageView mIvChecked;

    @Override
    public void initView() {
        mReadBg = findById(R.id.read_bg_view);
        mIvChecked = findById(R.id.read_bg_iv_checked);
    }

    @Override
    public void onBind(Drawable data, int pos) {
        mReadBg.setBackground(data);
        mIvChecked.setVisibility(View.GONE);
    }

    public void setChecked() {
        mIvChecked.setVisibility(View.VISIBLE);
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_read_bg;
    }
}
