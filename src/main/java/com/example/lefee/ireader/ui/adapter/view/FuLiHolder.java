/*
 * Row holder for QuanZilBean items, inflated from the item_fulii layout. The constructor takes a
 * display flag and three listener types declared in FuLiAdapter and keeps them in fields for the
 * row, next to fields for the row's views. Each new holder carries its own copies of these
 * references.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.QuanZilBean;
import com.example.lefee.ireader.ui.adapter.FuLiAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

public class FuLiHolder extends ViewHolderImpl<QuanZilBean> {

    private ImageView mIvPortrait;
    private TextView mTvAuthor;
    ImageView mIvCover;
    TextView mTvTitle;
    private TextView mTvLv;
    private TextView mTvContent;
    TextView mTextView_book_detail_tiezi;
    TextView mTextView_book_detail_tv_quanzi;
    TextView mTextView_book_detail_tv_fensi;
    RelativeLayout mRelativeLayout_quanzi_shangbanbu;
    private ImageView mIvPortrait2;
    private TextView mTvAuthor2;
    RelativeLayout mRelativeLayout_one;
    RelativeLayout mRelativeLayout_two;

    /**
     * Public and mutable, so code holding the holder can read or change it after construction; it
     * is false until the constructor assigns the passed value.
     */
    public boolean isShowTime = false;
    private FuLiAdapter.OnItemGuanZhuClickListener mOnItemGuanZhuClickListener;
    private FuLiAdapter.OnItemShangBanBuClickListener mOnItemShangBanBuClickListener;
    private FuLiAdapter.OnItemContentListener mOnItemContentListener;
    private TextView mTvLv2;
    private TextView mTvContent2;
    View quanzi_tiez_xian_two;
    LinearLayout quanzi_tiezi;

    /**
     * The flag and the three listeners are stored exactly as passed, with no checks, so a null
     * listener stays null in its field.
     */
    public FuLiHolder(boolean isShowTime, FuLiAdapter.OnItemGuanZhuClickListener mOnItemGuanZhuClickListener
            , FuLiAdapter.OnItemShangBanBuClickListener mOnItemShangBanBuClickListener
            , FuLiAdapter.OnItemContentListener mOnItemContentListener){
        this.isShowTime = isShowTime;
        this.mOnItemGuanZhuClickListener = mOnItemGuanZhuClickListener;
        this.mOnItemShangBanBuClickListener = mOnItemShangBanBuClickListener;
        this.mOnItemContentListener = mOnItemContentListener;
    }

    @Override
    public void initView() {
    }

    @Override
    public void onBind(QuanZilBean data, int pos) {
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_fulii ;
    }
}
