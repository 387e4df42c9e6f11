/*
 * Binds eleven view fields of a SearchActivity to views found by resource id, and clears them
 * again on unbind. The constructor must run first. unbind then sets the stored target and each
 * field to null, so a second unbind call fails.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are written. It is set to null by unbind, which marks this binding
   * as used up.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // Searches from the window's decor view, so setContentView must already have run and every id
    // must exist in the activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class. The quoted
    // text names the field in that error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.search_iv_back, "field 'mIvBack'", ImageView.class);
    target.mEtInput = Utils.findRequiredViewAsType(source, R.id.search_et_input, "field 'mEtInput'", EditText.class);
    target.mIvDelete = Utils.findRequiredViewAsType(source, R.id.search_iv_delete, "field 'mIvDelete'", ImageView.class);
    target.mIvYuyin = Utils.findRequiredViewAsType(source, R.id.search_iv_yuyin, "field 'mIvYuyin'", ImageView.class);
    target.mIvSearch = Utils.findRequiredViewAsType(source, R.id.search_iv_search, "field 'mIvSearch'", ImageView.class);
    target.mHotLinearLayout = Utils.findRequiredViewAsType(source, R.id.hot_layout, "field 'mHotLinearLayout'", LinearLayout.class);
    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRlRefresh'", RefreshLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvSearch'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.ranking_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLinearLayout_search_hot_book_layout = Utils.findRequiredViewAsType(source, R.id.search_hot_book_layout, "field 'mLinearLayout_search_hot_book_layout'", LinearLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.ranking_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after the member is reset.
    SearchActivity target = this.target;
    // A repeated unbind ends here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.mIvBack = null;
    target.mEtInput = null;
    target.mIvDelete = null;
    target.mIvYuyin = null;
    target.mIvSearch = null;
    target.mHotLinearLayout = null;
    target.mRlRefresh = null;
    target.mRvSearch = null;
    target.mRefreshLayout = null;
    target.mLinearLayout_search_hot_book_layout = null;
    target.mRvContent = null;
  }
}
