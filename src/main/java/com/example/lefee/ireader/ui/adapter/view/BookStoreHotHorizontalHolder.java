/*
 * Binds a horizontal book card from a CollBookBean. It picks the cover source by whether the book
 * is local, and writes the title and author through StringUtils.setTextLangage.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class BookStoreHotHorizontalHolder extends ViewHolderImpl<CollBookBean> {
    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvAuthor;


    @Override
    public void initView() {
        mIvCover = findById(R.id.carefully_book_iv_cover);
        mTvName = findById(R.id.carefully_book_tv_name);
        mTvAuthor = findById(R.id.carefully_book_author);
    }

    @Override
    public void onBind(CollBookBean data, int pos) {

        // Local books always show the bundled ic_local_file drawable, loaded without the request
        // options used below.
        if (data.isLocal()) {
            Glide.with(getContext())
                    .load(R.drawable.ic_local_file)
                    .into(mIvCover);
        } else {

            // Remote covers use full disk caching and high priority, with ic_load_error as both
            // placeholder and failure image.
            RequestOptions requestOptions = new RequestOptions();
            requestOptions.skipMemoryCache(false);
            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
            requestOptions.priority(Priority.HIGH);
            requestOptions.error(R.drawable.ic_load_error);
            requestOptions.placeholder(R.drawable.ic_load_error);


            Glide.with(getContext())
                    .load(data.getCover())
                    .apply(requestOptions)
                    .into(mIvCover);
        }
        // Title and author are written the same way for local and remote books.
        mTvName.setText(StringUtils.setTextLangage(data.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(data.getAuthor()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_bookstore_hot_horizontal;
    }
}
