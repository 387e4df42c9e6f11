/*
 * Binds a book summary row from a SortBookBean. The portrait is fetched with Glide, and the title,
 * author, short intro and a message line are written after passing through
 * StringUtils.setTextLangage.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.SortBookBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class BookSortListHolder extends ViewHolderImpl<SortBookBean> {

    private ImageView mIvPortrait;
    private TextView mTvTitle;
    private TextView mTvAuthor;
    private TextView mTvBrief;
    private TextView mTvMsg;

    @Override
    public void initView() {
        mIvPortrait= findById(R.id.book_brief_iv_portrait);
        mTvTitle = findById(R.id.book_brief_tv_title);
        mTvAuthor = findById(R.id.book_brief_tv_author);
        mTvBrief = findById(R.id.book_brief_tv_brief);
        mTvMsg = findById(R.id.book_brief_tv_msg);
    }

    @Override
    public void onBind(SortBookBean data, int pos) {


        // Options are created per bind: full disk caching, high priority, a portrait placeholder,
        // an error drawable and fitCenter scaling.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(false);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.ic_load_error);
        requestOptions.placeholder(R.drawable.ic_default_portrait);
        requestOptions.fitCenter();

        // The bean's cover is appended to a fixed host prefix, so it is read as a path on that
        // host. For example, a cover of /a.jpg loads the prefix followed by /a.jpg.
        Glide.with(getContext())
                .load("http://www.covers.example" + data.getCover())
                .apply(requestOptions)
                .into(mIvPortrait);


        mTvTitle.setText(StringUtils.setTextLangage(data.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(data.getAuthor()));
        mTvBrief.setText(StringUtils.setTextLangage(data.getShortIntro()));
        // The message fills nb_book_message with latelyFollower and then retentionRatio, and the
        // finished sentence is converted as a whole.
        mTvMsg.setText(StringUtils.setTextLangage(getContext().getResources()
                .getString(R.string.nb_book_message, data.getLatelyFollower(),data.getRetentionRatio())));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_book_brief;
    }
}
