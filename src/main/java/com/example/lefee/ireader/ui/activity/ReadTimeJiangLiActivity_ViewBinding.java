/*
 * Binds the activity's @BindView fields to their views and clears them again, following the
 * butterknife Unbinder contract. The constructors look up each id in the source view and assign
 * the result to the matching field. unbind sets the same ten fields to null. One instance binds
 * one target once, and calling unbind a second time throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class ReadTimeJiangLiActivity_ViewBinding implements Unbinder {
  private ReadTimeJiangLiActivity target;

  /**
   * Uses the window's decor view as the source, so ids are searched across the whole activity
   * layout.
   */
  public ReadTimeJiangLiActivity_ViewBinding(ReadTimeJiangLiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadTimeJiangLiActivity_ViewBinding(ReadTimeJiangLiActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type;
    // the quoted field name goes into that error message.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.ranking_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mImageView_image_logo = Utils.findRequiredViewAsType(source, R.id.image_logo, "field 'mImageView_image_logo'", ImageView.class);
    target.mTextView_text_name = Utils.findRequiredViewAsType(source, R.id.text_name, "field 'mTextView_text_name'", TextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mImageView_jiangli_fanhui = Utils.findRequiredViewAsType(source, R.id.jiangli_fanhui, "field 'mImageView_jiangli_fanhui'", ImageView.class);
    target.mTextView_jiangli_title = Utils.findRequiredViewAsType(source, R.id.jiangli_title, "field 'mTextView_jiangli_title'", TextView.class);
    target.mTextView_jiangli_benzhouyuedushichang = Utils.findRequiredViewAsType(source, R.id.jiangli_benzhouyuedushichang, "field 'mTextView_jiangli_benzhouyuedushichang'", TextView.class);
    target.mImageView_jiangli_user_logo = Utils.findRequiredViewAsType(source, R.id.jiangli_user_logo, "field 'mImageView_jiangli_user_logo'", ImageView.class);
    target.mImageView_jiangli_user_logo_vip = Utils.findRequiredViewAsType(source, R.id.jiangli_user_logo_vip, "field 'mImageView_jiangli_user_logo_vip'", ImageView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mNestedScrollView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    // target is read and cleared before the fields are nulled, so a repeated call finds null and
    // throws IllegalStateException.
    ReadTimeJiangLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views, so any later use of them in
    // the activity meets null.
    target.mRvContent = null;
    target.mImageView_image_logo = null;
    target.mTextView_text_name = null;
    target.mRefreshLayout = null;
    target.mImageView_jiangli_fanhui = null;
    target.mTextView_jiangli_title = null;
    target.mTextView_jiangli_benzhouyuedushichang = null;
    target.mImageView_jiangli_user_logo = null;
    target.mImageView_jiangli_user_logo_vip = null;
    target.mNestedScrollView = null;
  }
}
