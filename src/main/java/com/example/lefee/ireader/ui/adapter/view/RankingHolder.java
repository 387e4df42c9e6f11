/*
 * Binds a RankingBean to the item_ranking row. initView looks up the cover image and the name and
 * description texts. onBind loads the ranking image through Glide and sets both texts through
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
import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class RankingHolder extends ViewHolderImpl<RankingBean> {
    private  static final String TAG = "RankingHolder";

    private ImageView mIvCover;

    private TextView mTvName;
    private TextView mTvdes;




    @Override
    protected int getItemLayoutId() {
        return R.layout.item_ranking;
    }

    @Override
    public void initView() {
        mIvCover = (ImageView)findById(R.id.carefully_book_iv_cover);

        mTvName = (TextView)findById(R.id.carefully_book_tv_name);
        mTvdes = (TextView)findById(R.id.ranking_des);
    }

    @Override
    public void onBind(RankingBean data, int pos) {

        //书的封面图
        RequestOptions options =new RequestOptions();
        // The ranking image keeps the memory cache on, caches on disk with ALL, loads at high
        // priority, and shows ic_load_error while loading and on failure, scaled with fitCenter.
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.error(R.drawable.ic_load_error);
        options.placeholder(R.drawable.ic_load_error);
        options.fitCenter();

        // getRanking_img is the load model, so a failed load leaves the error drawable in place.
        Glide.with(getContext()).load(data.getRanking_img())
                    .apply(options)
                    .into(mIvCover);

        mTvName.setText(StringUtils.setTextLangage(data.getRanking_name()));

        mTvdes.setText(StringUtils.setTextLangage(data.getRanking_describe()));

    }
}
