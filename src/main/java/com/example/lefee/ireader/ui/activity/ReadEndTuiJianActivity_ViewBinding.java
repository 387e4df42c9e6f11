/*
 * Looks up each view field of ReadEndTuiJianActivity by id in a root view and assigns it, then
 * clears those fields again on unbind. The one-argument constructor uses the window's decor view
 * as that root.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class ReadEndTuiJianActivity_ViewBinding implements Unbinder {
  private ReadEndTuiJianActivity target;

  @UiThread
  public ReadEndTuiJianActivity_ViewBinding(ReadEndTuiJianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadEndTuiJianActivity_ViewBinding(ReadEndTuiJianActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is absent or the view has another
    // type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.read_end_img, "field 'mImageView'", ImageView.class);
    target.mRvRecommendBookList = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_recommend_book_list, "field 'mRvRecommendBookList'", RecyclerView.class);
    target.mLinearLayout_xiangsi = Utils.findRequiredViewAsType(source, R.id.book_detail_xiangsi, "field 'mLinearLayout_xiangsi'", LinearLayout.class);
    target.mLinearLayout_book_detail_yuedu_layout = Utils.findRequiredViewAsType(source, R.id.book_detail_yuedu_layout, "field 'mLinearLayout_book_detail_yuedu_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReadEndTuiJianActivity target = this.target;
    // Unbinding may happen only once; a second call throws because the first one set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields leaves the activity holding no view references after unbinding.
    target.mRefreshLayout = null;
    target.mImageView = null;
    target.mRvRecommendBookList = null;
    target.mLinearLayout_xiangsi = null;
    target.mLinearLayout_book_detail_yuedu_layout = null;
  }
}
