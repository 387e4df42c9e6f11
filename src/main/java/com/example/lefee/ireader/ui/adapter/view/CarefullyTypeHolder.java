/*
 * Binds a CollBookBean's cover, title and author into the row layout named by getItemLayoutId.
 * initView looks up and stores the three views, which onBind then fills, so the two must run in
 * that order.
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

public class CarefullyTypeHolder extends ViewHolderImpl<CollBookBean>{

    private static final String TAG = CarefullyTypeHolder.class.getSimpleName();

    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvAuthor;

    public CarefullyTypeHolder() {

    }

    @Override
    public void initView() {
        mIvCover = findById(R.id.carefully_book_iv_cover);
        mTvName = findById(R.id.carefully_book_tv_name);
        mTvAuthor = findById(R.id.carefully_book_author);
    }

    @Override
    public void onBind(CollBookBean value, final int position) {
        // For a local book the cover value is ignored and the fixed local-file drawable is shown.
        if (value.isLocal()) {
            Glide.with(getContext()).load(R.drawable.ic_local_file).into(mIvCover);

        } else {
            // Remote covers load at high priority with memory caching on and every form kept on
            // disk; the error drawable covers both the wait and a failed load.
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);
            Glide.with(getContext()).load(value.getCover()).apply(options).into(mIvCover);

        }
        // Title and author text is passed through StringUtils.setTextLangage first, and position
        // plays no part in binding.
        mTvName.setText(StringUtils.setTextLangage(value.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(value.getAuthor()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_carefully_type;
    }
}
