/*
 * Binds one circle entry to the item_quanzi row: its cover, title, follower and post counts, a
 * follow button, and previews of up to two of its reviews. initView must run before onBind,
 * because onBind fills the child views that initView looks up. The constructor supplies the
 * callbacks that onBind's click listeners forward to. Each callback receives the bound position, a
 * review with that position, or a review author's user id. The same holder is rebound as rows are
 * recycled, so onBind hides all review views first and then shows only what the current bean's
 * review list needs.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.QuanZilBean;
import com.example.lefee.ireader.ui.adapter.QuanZiAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.transform.CircleTransform;

public class QuanZiHolder extends ViewHolderImpl<QuanZilBean> {

    ImageView  mIvCover;

    TextView mTvTitle;
    TextView mTextView_book_detail_tv_quanzi;
    TextView mTextView_book_detail_tv_fensi;
    TextView mTextView_book_detail_tiezi;
    RelativeLayout mRelativeLayout_quanzi_shangbanbu;



    private ImageView mIvPortrait;
    private TextView mTvAuthor;
    private TextView mTvLv;
    private TextView mTvContent;


    private ImageView mIvPortrait2;
    private TextView mTvAuthor2;
    private TextView mTvLv2;
    private TextView mTvContent2;

    RelativeLayout mRelativeLayout_one;
    RelativeLayout mRelativeLayout_two;

    public  boolean isShowTime = false;



    /**
     * Callbacks come from the adapter and are called directly from click handlers, so each must be
     * supplied non-null for any view that can be tapped.
     */
    private QuanZiAdapter.OnItemGuanZhuClickListener mOnItemGuanZhuClickListener;
    private QuanZiAdapter.OnItemShangBanBuClickListener mOnItemShangBanBuClickListener;
    private QuanZiAdapter.OnItemContentListener mOnItemContentListener;

    QuanZiAdapter.OnItemImageClickListener mOnItemImageClickListener;

    LinearLayout quanzi_tiezi;
    View quanzi_tiez_xian_two;

    private ImageView hot_comment_tv_vip;
    private ImageView hot_comment_tv_vip2;

    /**
     * The five arguments are stored unchanged, and onBind only reads them.
     */
    public  QuanZiHolder(boolean isShowTime, QuanZiAdapter.OnItemGuanZhuClickListener mOnItemGuanZhuClickListener, QuanZiAdapter.OnItemShangBanBuClickListener mOnItemShangBanBuClickListener, QuanZiAdapter.OnItemContentListener mOnItemContentListener, QuanZiAdapter.OnItemImageClickListener mOnItemImageClickListener) {
        this.isShowTime = isShowTime;
        this.mOnItemGuanZhuClickListener = mOnItemGuanZhuClickListener;
        this.mOnItemShangBanBuClickListener = mOnItemShangBanBuClickListener;
        this.mOnItemContentListener = mOnItemContentListener;
        this.mOnItemImageClickListener = mOnItemImageClickListener;
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_quanzi;
    }

    @Override
    public void initView() {
        mIvCover = findById(R.id.book_detail_iv_cover);
        mTvTitle = findById(R.id.book_detail_tv_title);
        mTextView_book_detail_tv_quanzi = findById(R.id.book_detail_tv_quanzi);
        mTextView_book_detail_tv_fensi = findById(R.id.book_detail_tv_fensi);
        mTextView_book_detail_tiezi = findById(R.id.book_detail_tiezi);
        mRelativeLayout_quanzi_shangbanbu = findById(R.id.quanzi_shangbanbu);

        mIvPortrait = findById(R.id.hot_comment_iv_cover);
        hot_comment_tv_vip =findById(R.id.hot_comment_tv_vip);
        mTvAuthor = findById(R.id.hot_comment_tv_author);
        mTvLv = findById(R.id.hot_comment_tv_lv);
        mTvContent = findById(R.id.hot_comment_tv_content);


        mIvPortrait2 = findById(R.id.hot_comment_iv_cover_two);
        hot_comment_tv_vip2 =findById(R.id.hot_comment_tv_vip_two);
        mTvAuthor2 = findById(R.id.hot_comment_tv_author_two);
        mTvLv2 = findById(R.id.hot_comment_tv_lv_two);
        mTvContent2 = findById(R.id.hot_comment_tv_content_two);


        quanzi_tiezi = findById(R.id.quanzi_tiezi);
        quanzi_tiez_xian_two = findById(R.id.quanzi_tiez_xian_two);

        mRelativeLayout_one = findById(R.id.quanzi_one_layout);
        mRelativeLayout_two = findById(R.id.quanzi_two_layout);


    }

    @Override
    public void onBind(QuanZilBean quanZilBean, int pos) {
        //书的封面图
        RequestOptions options =new RequestOptions();
        // Cover requests keep the memory cache on, cache on disk with ALL, load at high priority,
        // and show ic_load_error both while loading and when the load fails.
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.error(R.drawable.ic_load_error);
        options.placeholder(R.drawable.ic_load_error);
        options.fitCenter();

        // getCover is passed to Glide as the load model for the cover image.
        Glide.with(getContext()).load(quanZilBean.getCover())
                .apply(options)
                .into(mIvCover);

        // Each user-visible string is passed through StringUtils.setTextLangage before display,
        // starting with the title here.
        mTvTitle.setText(StringUtils.setTextLangage(quanZilBean.getTitle()));
        mTextView_book_detail_tv_fensi.setText(quanZilBean.getSumfollow());
        mTextView_book_detail_tiezi.setText(quanZilBean.getReviewsnum());

        // The follow button reports only the bound position, and the adapter handles what
        // following means.
        mTextView_book_detail_tv_quanzi.setOnClickListener(view -> {
            mOnItemGuanZhuClickListener.onItemGuanZhuClickListener(pos);
        });

        // isAddBookCircle chooses between the followed look (yiguanzhu text, _9B9BAE colour,
        // yiguanzhu background) and the not-followed look. Both branches set text, colour and
        // background, so a recycled row never keeps the other state's style.
        if(quanZilBean.isAddBookCircle()){
            quanzi_tiezi.setVisibility(View.VISIBLE);
            mTextView_book_detail_tv_quanzi.setBackgroundResource(R.drawable.quanzi_yiguanzhu_form);
            mTextView_book_detail_tv_quanzi.setText(getContext().getResources().getString(R.string.yiguanzhu));
            mTextView_book_detail_tv_quanzi.setTextColor(ContextCompat.getColor(getContext(), R.color._9B9BAE));

        }else{
            quanzi_tiezi.setVisibility(View.GONE);
            mTextView_book_detail_tv_quanzi.setText(getContext().getResources().getString(R.string.guanzhu));
            mTextView_book_detail_tv_quanzi.setTextColor(ContextCompat.getColor(getContext(), R.color.tongyong_lan));
            mTextView_book_detail_tv_quanzi.setBackgroundResource(R.drawable.quanzi_weiguanzhu_form);
        }


        // Tapping the upper block of the row reports the bound position.
        mRelativeLayout_quanzi_shangbanbu.setOnClickListener(view -> {
            mOnItemShangBanBuClickListener.onItemShangBanBuClickListener(pos);
        });


        // Every review view is reset to GONE before the loop, so a recycled holder shows no stale
        // reviews. The loop then turns on only the slots the current list fills.
        quanzi_tiezi.setVisibility(View.GONE);

        mRelativeLayout_one.setVisibility(View.GONE);
        mRelativeLayout_two.setVisibility(View.GONE);
        quanzi_tiez_xian_two.setVisibility(View.GONE);


        // A null or empty review list leaves the whole review section hidden.
        if(quanZilBean.getReviews()!=null&&quanZilBean.getReviews().size()>0){

            // The loop visits every review, but only indices 0 and 1 have slots. A list of 5 fills
            // both slots and ignores the other three. A list of 1 fills only the first slot and
            // keeps the divider and second slot GONE.
            for (int i = 0; i < quanZilBean.getReviews().size(); i++) {
                // This runs on every pass, so any non-empty list makes the review section visible.
                quanzi_tiezi.setVisibility(View.VISIBLE);

                if(i==0){

                    mRelativeLayout_one.setVisibility(View.VISIBLE);

                    // A review without an author still shows its content, but the name and level
                    // texts are blanked.
                    if(quanZilBean.getReviews().get(0).getAuthor()!=null){
                        // An isVip value of exactly 1 shows the VIP badge, and any other value
                        // hides it.
                        if(quanZilBean.getReviews().get(0).getAuthor().getIsVip()==1){
                            hot_comment_tv_vip.setVisibility(View.VISIBLE);
                        }else{
                            hot_comment_tv_vip.setVisibility(View.GONE);
                        }
                        // Avatars are cropped to a circle with CircleTransform, skip the disk
                        // cache, and fall back to ic_default_portrait while loading and on error.
                        RequestOptions options3 =new RequestOptions();
                        options3.skipMemoryCache(false);
                        options3.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options3.priority(Priority.HIGH);
                        options3.error(R.drawable.ic_default_portrait);
                        options3.placeholder(R.drawable.ic_default_portrait);
                        options3.transform(new CircleTransform(getContext()));

                        Glide.with(getContext())
                                .load(quanZilBean.getReviews().get(0).getAuthor().getAvatar())
                                .apply(options3)
                                .into(mIvPortrait);

                        mTvAuthor.setText(StringUtils.setTextLangage(quanZilBean.getReviews().get(0).getAuthor().getNickname()));
                        // The level line is the nb_user_lv string formatted with the author's lv.
                        mTvLv.setText(StringUtils.setTextLangage(StringUtils.getString(R.string.nb_user_lv,quanZilBean.getReviews().get(0).getAuthor().getLv())));

                        // Tapping either the avatar or the name reports the author's user id, not
                        // the row position.
                        mIvPortrait.setOnClickListener(view -> {
                            mOnItemImageClickListener.onItemImageClickListener(quanZilBean.getReviews().get(0).getAuthor().getUserId());
                        });

                        mTvAuthor.setOnClickListener(view -> {
                            mOnItemImageClickListener.onItemImageClickListener(quanZilBean.getReviews().get(0).getAuthor().getUserId());
                        });

                    }else{
                        mTvAuthor.setText("");
                        mTvLv.setText("");
                    }

                    mTvContent.setText(StringUtils.setTextLangage(quanZilBean.getReviews().get(0).getContent()));

                    // Tapping the first review block passes that review bean together with the row
                    // position.
                    mRelativeLayout_one.setOnClickListener(view -> {
                        mOnItemContentListener.onItemContentListener(quanZilBean.getReviews().get(0),pos);
                    });

                }else if(i==1){
                    // The divider before the second slot appears only when a second review exists.
                    quanzi_tiez_xian_two.setVisibility(View.VISIBLE);
                    mRelativeLayout_two.setVisibility(View.VISIBLE);

                    mRelativeLayout_two.setOnClickListener(view -> {
                        mOnItemContentListener.onItemContentListener(quanZilBean.getReviews().get(1),pos);
                    });

                    // The second slot follows the same author rules as the first: VIP badge only
                    // for isVip 1, circular avatar, and name and level blanked when there is no
                    // author.
                    if(quanZilBean.getReviews().get(1).getAuthor()!=null){

                        if(quanZilBean.getReviews().get(1).getAuthor().getIsVip()==1){
                            hot_comment_tv_vip2.setVisibility(View.VISIBLE);
                        }else{
                            hot_comment_tv_vip2.setVisibility(View.GONE);
                        }


                        RequestOptions options4 =new RequestOptions();
                        options4.skipMemoryCache(false);
                        options4.diskCacheStrategy(DiskCacheStrategy.NONE);
                        options4.priority(Priority.HIGH);
                        options4.error(R.drawable.ic_default_portrait);
                        options4.placeholder(R.drawable.ic_default_portrait);
                        options4.transform(new CircleTransform(getContext()));

                        Glide.with(getContext())
                                .load(quanZilBean.getReviews().get(1).getAuthor().getAvatar())
                                .apply(options4)
                                .into(mIvPortrait2);

                        mTvAuthor2.setText(StringUtils.setTextLangage(quanZilBean.getReviews().get(1).getAuthor().getNickname()));
                        mTvLv2.setText(StringUtils.setTextLangage(StringUtils.getString(R.string.nb_user_lv,quanZilBean.getReviews().get(1).getAuthor().getLv())));

                        mIvPortrait2.setOnClickListener(view -> {
                            mOnItemImageClickListener.onItemImageClickListener(quanZilBean.getReviews().get(1).getAuthor().getUserId());
                        });

                        mTvAuthor2.setOnClickListener(view -> {
                            mOnItemImageClickListener.onItemImageClickListener(quanZilBean.getReviews().get(1).getAuthor().getUserId());
                        });

                    }else{
                        mTvAuthor2.setText("");
                        mTvLv2.setText("");
                    }


                    mTvContent2.setText(StringUtils.setTextLangage(quanZilBean.getReviews().get(1).getContent()));


                }

            }
        }else{
            quanzi_tiezi.setVisibility(View.GONE);
        }



    }
}
