/*
 * Connects a BookDetailActivity to the views of its layout. Construction looks up each view by
 * resource id in a source view tree, casts it to the expected class and stores it in a field of
 * the activity; unbind later sets the same fields back to null. The single target field is the
 * state shared by the two steps: the constructor sets it and unbind clears it, so unbind can
 * succeed only once per binding. Both constructors lead to the same lookup path; the one-argument
 * form uses the activity's window decor view as the tree to search.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.ExpandableTextView;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

/**
 * Implements the Unbinder contract, so the owner can release all bound views through one unbind
 * call.
 */
public class BookDetailActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields were filled. It stays non-null from construction until unbind, and a
     * null value marks the binding as already released.
     */
    private BookDetailActivity target;

    /**
     * Binds against the whole window by delegating to the two-argument constructor with the decor
     * view as the source. The layout must already be in the window, otherwise the required lookups
     * below throw.
     */
    public BookDetailActivity_ViewBinding(BookDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Binds against an explicit source view, so the lookups can search a tree other than the
     * window's. Because target is assigned first, it is set even if a later lookup throws.
     */
    public BookDetailActivity_ViewBinding(BookDetailActivity target, View source) {
        this.target = target;

        // Each lookup finds the view with the given id under source and casts it to the stated
        // class. A missing view or a wrong type throws IllegalStateException, and its message
        // includes the quoted field description. Lookups run in order: if the refresh_layout id
        // were absent, mLinearLayout_book_category_layout would already be assigned and every
        // later field would stay untouched.
        target.mLinearLayout_book_category_layout = Utils.findRequiredViewAsType(source, R.id.book_category_layout, "field 'mLinearLayout_book_category_layout'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field 'mTvTitle'", TextView.class);
        target.mTextView_book_detail_tushuxiangguan = Utils.findRequiredViewAsType(source, R.id.book_detail_tushuxiangguan, "field 'mTextView_book_detail_tushuxiangguan'", TextView.class);
        target.mTextView_book_detail_tv_mulu = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_mulu, "field 'mTextView_book_detail_tv_mulu'", TextView.class);
        target.mImageView_book_detail_tv_mulu_img = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_mulu_img, "field 'mImageView_book_detail_tv_mulu_img'", ImageView.class);
        target.mTextView_book_detail_tv_mulu_tv = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_mulu_tv, "field 'mTextView_book_detail_tv_mulu_tv'", TextView.class);
        target.mLinearLayout_book_zuixin_layout = Utils.findRequiredViewAsType(source, R.id.book_zuixin_layout, "field 'mLinearLayout_book_zuixin_layout'", LinearLayout.class);
        target.mTextView_book_detail_tv_zuixin = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_zuixin, "field 'mTextView_book_detail_tv_zuixin'", TextView.class);
        target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
        target.mTextView_book_isSerial = Utils.findRequiredViewAsType(source, R.id.book_isSerial, "field 'mTextView_book_isSerial'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_type, "field 'mTvType'", TextView.class);
        target.mRecyclerView_user_xihao_list = Utils.findRequiredViewAsType(source, R.id.user_xihao_list, "field 'mRecyclerView_user_xihao_list'", RecyclerView.class);
        // Unlike the other lookups, this one does no cast, so the field receives the found view as
        // a plain View of whatever class the layout declares there.
        target.mView_book_tags_line = Utils.findRequiredView(source, R.id.book_tags_line, "field 'mView_book_tags_line'");
        target.mLinearLayout_book_tags = Utils.findRequiredViewAsType(source, R.id.book_tags, "field 'mLinearLayout_book_tags'", LinearLayout.class);
        target.mTextView_book_detail_banquan = Utils.findRequiredViewAsType(source, R.id.book_detail_banquan, "field 'mTextView_book_detail_banquan'", TextView.class);
        target.mTvWordCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_word_count, "field 'mTvWordCount'", TextView.class);
        target.mTvLatelyUpdate = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_lately_update, "field 'mTvLatelyUpdate'", TextView.class);
        target.mTvChase = Utils.findRequiredViewAsType(source, R.id.book_list_tv_chase, "field 'mTvChase'", TextView.class);
        target.mTvRead = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_read, "field 'mTvRead'", TextView.class);
        target.mTvFollowerCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_follower_count, "field 'mTvFollowerCount'", TextView.class);
        target.mTvRetention = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_retention, "field 'mTvRetention'", TextView.class);
        target.mTvDayWordCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_day_word_count, "field 'mTvDayWordCount'", TextView.class);
        // The brief is cast to the app's own ExpandableTextView, so the layout must declare that
        // widget class at this id; a plain TextView would fail the cast.
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_brief, "field 'mTvBrief'", ExpandableTextView.class);
        target.mTvMoreComment = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_more_comment, "field 'mTvMoreComment'", TextView.class);
        target.mRelativeLayout_book_detaile_bottom_id = Utils.findRequiredViewAsType(source, R.id.book_detaile_bottom_id, "field 'mRelativeLayout_book_detaile_bottom_id'", RelativeLayout.class);
        target.mRvHotComment = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_hot_comment, "field 'mRvHotComment'", RecyclerView.class);
        // The view at book_detail_rv_community is cast to RelativeLayout, so the layout element
        // with that id must be a RelativeLayout or a subclass of it.
        target.mRvCommunity = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_community, "field 'mRvCommunity'", RelativeLayout.class);
        target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_community, "field 'mTvCommunity'", TextView.class);
        target.mTvPostsCount = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_posts_count, "field 'mTvPostsCount'", TextView.class);
        target.mTvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.book_list_tv_recommend_book_list, "field 'mTvRecommendBookList'", TextView.class);
        target.mLinearLayout_xiangsi = Utils.findRequiredViewAsType(source, R.id.book_detail_xiangsi, "field 'mLinearLayout_xiangsi'", LinearLayout.class);
        target.mLinearLayout_zuozhezuopin = Utils.findRequiredViewAsType(source, R.id.book_detail_zuozhezuopin, "field 'mLinearLayout_zuozhezuopin'", LinearLayout.class);
        target.mRvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_recommend_book_list, "field 'mRvRecommendBookList'", RecyclerView.class);
        target.mRvzuozheBookList = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_zuozhe_book_list, "field 'mRvzuozheBookList'", RecyclerView.class);
        target.mTextView_book_comment_write = Utils.findRequiredViewAsType(source, R.id.book_comment_write, "field 'mTextView_book_comment_write'", TextView.class);
        target.mTextView_book_detail_tv_fensi = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_fensi, "field 'mTextView_book_detail_tv_fensi'", TextView.class);
        target.mTextView_book_comment_all = Utils.findRequiredViewAsType(source, R.id.book_comment_all, "field 'mTextView_book_comment_all'", TextView.class);
        target.mImageView_book_detail_title_bg = Utils.findRequiredViewAsType(source, R.id.book_detail_title_bg, "field 'mImageView_book_detail_title_bg'", ImageView.class);
        target.mLinearLayout_book_detail_jiaru_layout = Utils.findRequiredViewAsType(source, R.id.book_detail_jiaru_layout, "field 'mLinearLayout_book_detail_jiaru_layout'", LinearLayout.class);
        target.mLinearLayout_book_detail_yuedu_layout = Utils.findRequiredViewAsType(source, R.id.book_detail_yuedu_layout, "field 'mLinearLayout_book_detail_yuedu_layout'", LinearLayout.class);
        target.mLinearLayout_book_detail_fenxiang_layout = Utils.findRequiredViewAsType(source, R.id.book_detail_fenxiang_layout, "field 'mLinearLayout_book_detail_fenxiang_layout'", LinearLayout.class);
        target.mTextView_book_detail_tv_xiangtong = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_xiangtong, "field 'mTextView_book_detail_tv_xiangtong'", TextView.class);
        target.mRelativeLayout_bookad = Utils.findRequiredViewAsType(source, R.id.book_ad, "field 'mRelativeLayout_bookad'", RelativeLayout.class);
        target.mRelativeLayout_book_ad_content = Utils.findRequiredViewAsType(source, R.id.book_ad_content, "field 'mRelativeLayout_book_ad_content'", RelativeLayout.class);
        target.mRelativeLayout_book_ad_content_mengban = Utils.findRequiredViewAsType(source, R.id.book_ad_content_mengban, "field 'mRelativeLayout_book_ad_content_mengban'", RelativeLayout.class);
        // The collapsing app bar pieces are stored in fields without the m prefix and are cast to
        // the Material AppBarLayout and CollapsingToolbarLayout classes.
        target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
        target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
        // The scroll container is found by the id data_layout rather than an id matching its field
        // name, so renaming that id in the layout means changing it here too.
        target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mNestedScrollView'", NestedScrollView.class);
    }

    @Override
    public void unbind() {
        // Copies target into a local so the field can be cleared while the local still reaches the
        // activity's fields below.
        BookDetailActivity target = this.target;
        // A second call fails fast with an exception instead of silently doing nothing, because
        // the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target here is what makes the check above reject any later unbind call on this
        // binding.
        this.target = null;

        // Drops the activity's reference to each bound view, in the same order as binding, so the
        // activity no longer keeps those views reachable through these fields. Any activity code
        // that reads these fields after unbind sees null and must not dereference them.
        target.mLinearLayout_book_category_layout = null;
        target.mRefreshLayout = null;
        target.mIvCover = null;
        target.mTvTitle = null;
        target.mTextView_book_detail_tushuxiangguan = null;
        target.mTextView_book_detail_tv_mulu = null;
        target.mImageView_book_detail_tv_mulu_img = null;
        target.mTextView_book_detail_tv_mulu_tv = null;
        target.mLinearLayout_book_zuixin_layout = null;
        target.mTextView_book_detail_tv_zuixin = null;
        target.mTvAuthor = null;
        target.mTextView_book_isSerial = null;
        target.mTvType = null;
        target.mRecyclerView_user_xihao_list = null;
        target.mView_book_tags_line = null;
        target.mLinearLayout_book_tags = null;
        target.mTextView_book_detail_banquan = null;
        target.mTvWordCount = null;
        target.mTvLatelyUpdate = null;
        target.mTvChase = null;
        target.mTvRead = null;
        target.mTvFollowerCount = null;
        target.mTvRetention = null;
        target.mTvDayWordCount = null;
        target.mTvBrief = null;
        target.mTvMoreComment = null;
        target.mRelativeLayout_book_detaile_bottom_id = null;
        target.mRvHotComment = null;
        target.mRvCommunity = null;
        target.mTvCommunity = null;
        target.mTvPostsCount = null;
        target.mTvRecommendBookList = null;
        target.mLinearLayout_xiangsi = null;
        target.mLinearLayout_zuozhezuopin = null;
        target.mRvRecommendBookList = null;
        target.mRvzuozheBookList = null;
        target.mTextView_book_comment_write = null;
        target.mTextView_book_detail_tv_fensi = null;
        target.mTextView_book_comment_all = null;
        target.mImageView_book_detail_title_bg = null;
        target.mLinearLayout_book_detail_jiaru_layout = null;
        target.mLinearLayout_book_detail_yuedu_layout = null;
        target.mLinearLayout_book_detail_fenxiang_layout = null;
        target.mTextView_book_detail_tv_xiangtong = null;
        target.mRelativeLayout_bookad = null;
        target.mRelativeLayout_book_ad_content = null;
        target.mRelativeLayout_book_ad_content_mengban = null;
        target.app_bar_layout = null;
        target.collapsing_toolbar_layout = null;
        // The last field cleared mirrors the last one bound. A field added to the constructor
        // needs a matching null assignment here, or the activity would keep holding that view
        // after unbind.
        target.mNestedScrollView = null;
    }
}
