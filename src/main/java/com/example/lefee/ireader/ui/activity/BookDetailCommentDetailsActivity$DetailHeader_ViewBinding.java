package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.BookCommentContentTextView;
import com.example.lefee.ireader.widget.EasyRatingBar;

/**
 * ButterKnife.bind(detailHeader, itemView) 按类名 “外部类$DetailHeader_ViewBinding” 查找这个绑定
 */
public class BookDetailCommentDetailsActivity$DetailHeader_ViewBinding implements Unbinder {
  private BookDetailCommentDetailsActivity.DetailHeader target;

  @UiThread
  public BookDetailCommentDetailsActivity$DetailHeader_ViewBinding(BookDetailCommentDetailsActivity.DetailHeader target, View source) {
    this.target = target;

    target.mLinearLayout_detailHeader_layout = Utils.findRequiredViewAsType(source, R.id.detailHeader_layout, "field 'mLinearLayout_detailHeader_layout'", LinearLayout.class);
    target.mImageView_image_vip = Utils.findRequiredViewAsType(source, R.id.image_vip, "field 'mImageView_image_vip'", ImageView.class);
    target.mBookCommentContentTextView = Utils.findRequiredViewAsType(source, R.id.tvContent, "field 'mBookCommentContentTextView'", BookCommentContentTextView.class);
    target.mImageView_ivAuthorAvatar = Utils.findRequiredViewAsType(source, R.id.ivAuthorAvatar, "field 'mImageView_ivAuthorAvatar'", ImageView.class);
    target.tvBookAuthor = Utils.findRequiredViewAsType(source, R.id.tvBookAuthor, "field 'tvBookAuthor'", TextView.class);
    target.mImageView_ivBookCover = Utils.findRequiredViewAsType(source, R.id.ivBookCover, "field 'mImageView_ivBookCover'", ImageView.class);
    target.mTextView_tvBookTitle = Utils.findRequiredViewAsType(source, R.id.tvBookTitle, "field 'mTextView_tvBookTitle'", TextView.class);
    target.mEasyRatingBar_hot_comment_erb_rate = Utils.findRequiredViewAsType(source, R.id.hot_comment_erb_rate, "field 'mEasyRatingBar_hot_comment_erb_rate'", EasyRatingBar.class);
    target.mTextView_tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'mTextView_tvTime'", TextView.class);
    target.ivHelpfullYes_iv = Utils.findRequiredViewAsType(source, R.id.ivHelpfullYes, "field 'ivHelpfullYes_iv'", ImageView.class);
    target.ivHelpfullNo_iv = Utils.findRequiredViewAsType(source, R.id.ivHelpfullNo, "field 'ivHelpfullNo_iv'", ImageView.class);
    target.mTextView_tvHelpfullYesCount = Utils.findRequiredViewAsType(source, R.id.tvHelpfullYesCount, "field 'mTextView_tvHelpfullYesCount'", TextView.class);
    target.mTextView_tvHelpfullNoCount = Utils.findRequiredViewAsType(source, R.id.tvHelpfullNoCount, "field 'mTextView_tvHelpfullNoCount'", TextView.class);
    target.mTextView_tvCommentCount = Utils.findRequiredViewAsType(source, R.id.tvCommentCount, "field 'mTextView_tvCommentCount'", TextView.class);
    target.tvHelpfullYes_layout = Utils.findRequiredViewAsType(source, R.id.tvHelpfullYes_layout, "field 'tvHelpfullYes_layout'", LinearLayout.class);
    target.tvHelpfullNo_layout = Utils.findRequiredViewAsType(source, R.id.tvHelpfullNo_layout, "field 'tvHelpfullNo_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    BookDetailCommentDetailsActivity.DetailHeader target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout_detailHeader_layout = null;
    target.mImageView_image_vip = null;
    target.mBookCommentContentTextView = null;
    target.mImageView_ivAuthorAvatar = null;
    target.tvBookAuthor = null;
    target.mImageView_ivBookCover = null;
    target.mTextView_tvBookTitle = null;
    target.mEasyRatingBar_hot_comment_erb_rate = null;
    target.mTextView_tvTime = null;
    target.ivHelpfullYes_iv = null;
    target.ivHelpfullNo_iv = null;
    target.mTextView_tvHelpfullYesCount = null;
    target.mTextView_tvHelpfullNoCount = null;
    target.mTextView_tvCommentCount = null;
    target.tvHelpfullYes_layout = null;
    target.tvHelpfullNo_layout = null;
  }
}
