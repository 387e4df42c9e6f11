/*
 * Fills one row of the search page's ranking list: a cover image, the title and the allvisit text.
 * The first three positions get extra icons and a different text colour. initView looks the views
 * up once, and onBind sets them for each position. The id passed to the constructor is kept in a
 * field.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 搜索页面 排行榜数据显示
 */
public class SearchRankingListHolder extends ViewHolderImpl<CollBookBean> {
    private static final String TAG = "RankingListHolder";

    private ImageView mIvCover, resou_icon, mImageView_iv_grab;
    private TextView mTvName, mLatelyFollower, mButton_jiaobiao;
    private String ID;

    private RelativeLayout search_hot_book_layout;

    public SearchRankingListHolder(String id) {
        this.ID = id;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_list_book_small;
    }

    @Override
    public void initView() {
        resou_icon = findById(R.id.resou_icon);
        mButton_jiaobiao = findById(R.id.paihang_jiaobiao);
        mIvCover = findById(R.id.carefully_book_iv_cover);
        mTvName = findById(R.id.carefully_book_tv_name);
        mLatelyFollower = findById(R.id.carefully_book_tv_name_follower);
        search_hot_book_layout = findById(R.id.search_hot_book_layout);
        mImageView_iv_grab = findById(R.id.iv_grab);
    }

    @Override
    public void onBind(CollBookBean data, int pos) {

        // Local books always show the fixed local-file drawable instead of loading a cover. Other
        // books load through Glide with caching on, high priority, the error drawable as
        // placeholder and fallback, and fitCenter scaling.
        if (data.isLocal()) {
            Glide.with(getContext()).load(R.drawable.ic_local_file).into(mIvCover);
        } else {
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);
            options.fitCenter();
            Glide.with(getContext())
                    .load(data.getCover())
                    .apply(options)
                    .into(mIvCover);
        }
        // Positions 0, 1 and 2 show the grab and resou icons and use the search_imem_hot_tv
        // colour; later positions hide both icons and use search_imem_hot_other. Both branches set
        // each of these views, so a row bound at position 1 and later at position 5 loses the
        // icons.
        if (pos < 3) {
            mImageView_iv_grab.setVisibility(View.VISIBLE);
            search_hot_book_layout.setBackgroundResource(R.color.activity_bg);
            resou_icon.setVisibility(View.VISIBLE);
            mLatelyFollower.setTextColor(ContextCompat.getColor(getContext(), R.color.search_imem_hot_tv));
        } else {
            mImageView_iv_grab.setVisibility(View.GONE);
            resou_icon.setVisibility(View.GONE);
            search_hot_book_layout.setBackgroundResource(R.color.activity_bg);
            mLatelyFollower.setTextColor(ContextCompat.getColor(getContext(), R.color.search_imem_hot_other));
        }
        // The title goes through StringUtils.setTextLangage, while allvisit is shown exactly as
        // stored with no count formatting.
        mTvName.setText(StringUtils.setTextLangage(data.getTitle()));
        mLatelyFollower.setText(data.getAllvisit());


    }
}
