/*
 * Binds the fragment's view fields to views in the inflated layout and clears them when released.
 * The constructor looks up each required view by id, casts it to the field's type and assigns it
 * straight into the fragment's package-visible fields. unbind sets every one of those fields back
 * to null, so the fragment holds no view references after release. The binding keeps its reference
 * to the fragment only until the first unbind.
 */
package com.example.lefee.ireader.ui.fragment.bookstore;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

import recycler.coverflow.RecyclerCoverFlow;

public class BookStoreMingZhuFragment_ViewBinding implements Unbinder {
  private BookStoreMingZhuFragment target;

  public BookStoreMingZhuFragment_ViewBinding(BookStoreMingZhuFragment target, View source) {
    this.target = target;

    // Each lookup names its field, so a missing or wrongly typed view fails with an error that
    // names that field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bookstore_boy_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRelativeLayout_title_0 = Utils.findRequiredViewAsType(source, R.id.shucheng_renqibang_layout, "field 'mRelativeLayout_title_0'", RelativeLayout.class);
    target.mRelativeLayout_title_1 = Utils.findRequiredViewAsType(source, R.id.shucheng_rexiao_layout, "field 'mRelativeLayout_title_1'", RelativeLayout.class);
    target.mImageView_shucheng_title_1_img = Utils.findRequiredViewAsType(source, R.id.shucheng_rexiao_img, "field 'mImageView_shucheng_title_1_img'", ImageView.class);
    target.mImageView_shucheng_titile_0_img = Utils.findRequiredViewAsType(source, R.id.shucheng_renqi_img, "field 'mImageView_shucheng_titile_0_img'", ImageView.class);
    target.mTextView_shucheng_title_0 = Utils.findRequiredViewAsType(source, R.id.shucheng_renqibang, "field 'mTextView_shucheng_title_0'", TextView.class);
    target.mTextView_shucheng_title_1 = Utils.findRequiredViewAsType(source, R.id.shucheng_rexiaobang, "field 'mTextView_shucheng_title_1'", TextView.class);
    target.mNestedScrollView = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mNestedScrollView'", NestedScrollView.class);
    target.mRecyclerview_hot = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerview_hot'", RecyclerCoverFlow.class);
  }

  @Override
  public void unbind() {
    BookStoreMingZhuFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing all ten fields drops the view references held by the fragment.
    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mRelativeLayout_title_0 = null;
    target.mRelativeLayout_title_1 = null;
    target.mImageView_shucheng_title_1_img = null;
    target.mImageView_shucheng_titile_0_img = null;
    target.mTextView_shucheng_title_0 = null;
    target.mTextView_shucheng_title_1 = null;
    target.mNestedScrollView = null;
    target.mRecyclerview_hot = null;
  }
}
