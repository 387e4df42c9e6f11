package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class BookDetailCommentListActivity_ViewBinding implements Unbinder {
  private BookDetailCommentListActivity target;

  @UiThread
  public BookDetailCommentListActivity_ViewBinding(BookDetailCommentListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailCommentListActivity_ViewBinding(BookDetailCommentListActivity target, View source) {
    this.target = target;

    target.mImageView_book_detail_title_bg = Utils.findRequiredViewAsType(source, R.id.book_detail_title_bg, "field 'mImageView_book_detail_title_bg'", ImageView.class);
    target.mRvHotComment = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_hot_comment, "field 'mRvHotComment'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTextView_book_detail_tv_quanzi = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_quanzi, "field 'mTextView_book_detail_tv_quanzi'", TextView.class);
    target.mTextView_book_detail_tv_fensi = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_fensi, "field 'mTextView_book_detail_tv_fensi'", TextView.class);
    target.mTextView_book_detail_tiezi = Utils.findRequiredViewAsType(source, R.id.book_detail_tiezi, "field 'mTextView_book_detail_tiezi'", TextView.class);
    target.mIvCover = Utils.findRequiredViewAsType(source, R.id.book_detail_iv_cover, "field 'mIvCover'", ImageView.class);
    target.mTextView_shuquan_count = Utils.findRequiredViewAsType(source, R.id.shuquan_count, "field 'mTextView_shuquan_count'", TextView.class);
    target.mTvAuthor = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_author, "field 'mTvAuthor'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.book_detail_tv_title, "field 'mTvTitle'", TextView.class);
    target.mLinearLayout_edit_comment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'mLinearLayout_edit_comment'", LinearLayout.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    BookDetailCommentListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_book_detail_title_bg = null;
    target.mRvHotComment = null;
    target.mRefreshLayout = null;
    target.mTextView_book_detail_tv_quanzi = null;
    target.mTextView_book_detail_tv_fensi = null;
    target.mTextView_book_detail_tiezi = null;
    target.mIvCover = null;
    target.mTextView_shuquan_count = null;
    target.mTvAuthor = null;
    target.mTvTitle = null;
    target.mLinearLayout_edit_comment = null;
    target.collapsing_toolbar_layout = null;
    target.app_bar_layout = null;
  }
}
