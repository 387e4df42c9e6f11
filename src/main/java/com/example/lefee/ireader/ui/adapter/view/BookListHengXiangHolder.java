/*
 * Fills one horizontally listed book item from a BookListBean. The cover is loaded with Glide,
 * title and author pass through StringUtils.setTextLangage, and iv_grab is shown or hidden by the
 * flag fixed in the constructor.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class BookListHengXiangHolder extends ViewHolderImpl<BookListBean> {
    private ImageView mIvCover;
    private ImageView mImageView_iv_grab;

    private TextView mTvName;
    private TextView mTvAuthor;

    private RelativeLayout mRelativeLayout;

    /**
     * This is set once per holder, so every item this holder binds treats iv_grab the same way.
     */
    private boolean isHot = false;

    public BookListHengXiangHolder(boolean _isHot){
        isHot=_isHot;

    }


    @Override
    public void initView() {
        mIvCover = findById(R.id.carefully_book_iv_cover);
        mTvName = findById(R.id.carefully_book_tv_name);
        mTvAuthor = findById(R.id.carefully_book_author);
        mRelativeLayout = findById(R.id.layout);
        mImageView_iv_grab=findById(R.id.iv_grab);
    }

    @Override
    public void onBind(BookListBean data, int pos) {

        // Options are rebuilt on each bind: all disk caching, high priority, ic_default_portrait
        // while loading, ic_load_error on failure, and fitCenter scaling.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(false);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.ic_load_error);
        requestOptions.placeholder(R.drawable.ic_default_portrait);
        requestOptions.fitCenter();


        Glide.with(getContext())
                .load(data.getCover())
                .apply(requestOptions)
                .into(mIvCover);
        mTvName.setText(StringUtils.setTextLangage(data.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(data.getAuthor()));

        // Visibility is set in both branches because the view may still carry state from an
        // earlier bind.
        if(isHot){
            mImageView_iv_grab.setVisibility(View.VISIBLE);
        }else{
            mImageView_iv_grab.setVisibility(View.GONE);
        }



    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookdetail_xiangsi;
    }
}
