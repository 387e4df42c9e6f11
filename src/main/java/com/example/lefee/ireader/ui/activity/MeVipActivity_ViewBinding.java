/*
 * Binds MeVipActivity's annotated view fields by looking up each layout id in the given root view,
 * and clears them again in unbind. findRequiredViewAsType looks up each view by id and checks it
 * has the declared type.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class MeVipActivity_ViewBinding implements Unbinder {
  private MeVipActivity target;

  /**
   * Uses the window's decor view as the root, so every id must be in the activity's content.
   */
  public MeVipActivity_ViewBinding(MeVipActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeVipActivity_ViewBinding(MeVipActivity target, View source) {
    this.target = target;

    // Each lookup carries the field name so a missing or wrongly typed view can be reported by
    // name.
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.ranking_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mImageView_jiangli_fanhui = Utils.findRequiredViewAsType(source, R.id.jiangli_fanhui, "field 'mImageView_jiangli_fanhui'", ImageView.class);
    target.mTextView_jiangli_title = Utils.findRequiredViewAsType(source, R.id.jiangli_title, "field 'mTextView_jiangli_title'", TextView.class);
    target.mTextView_jiangli_benzhouyuedushichang = Utils.findRequiredViewAsType(source, R.id.jiangli_benzhouyuedushichang, "field 'mTextView_jiangli_benzhouyuedushichang'", TextView.class);
    target.mImageView_jiangli_user_logo = Utils.findRequiredViewAsType(source, R.id.jiangli_user_logo, "field 'mImageView_jiangli_user_logo'", ImageView.class);
    target.mImageView_jiangli_user_logo_vip = Utils.findRequiredViewAsType(source, R.id.jiangli_user_logo_vip, "field 'mImageView_jiangli_user_logo_vip'", ImageView.class);
    target.mTextView_qiandao_guize_tv = Utils.findRequiredViewAsType(source, R.id.qiandao_guize_tv, "field 'mTextView_qiandao_guize_tv'", TextView.class);
    target.mTextView_vip_jilu = Utils.findRequiredViewAsType(source, R.id.vip_jilu, "field 'mTextView_vip_jilu'", TextView.class);
  }

  @Override
  public void unbind() {
    MeVipActivity target = this.target;
    // A second unbind call fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, then each field is nulled so the activity no longer
    // holds its views.
    this.target = null;

    target.mRvContent = null;
    target.mRefreshLayout = null;
    target.mImageView_jiangli_fanhui = null;
    target.mTextView_jiangli_title = null;
    target.mTextView_jiangli_benzhouyuedushichang = null;
    target.mImageView_jiangli_user_logo = null;
    target.mImageView_jiangli_user_logo_vip = null;
    target.mTextView_qiandao_guize_tv = null;
    target.mTextView_vip_jilu = null;
  }
}
