/*
 * Binds the QuanZiFragment's refresh layout and scrolling list from the inflated view by resource
 * id, failing if either view is missing or of another type. unbind clears both fields and drops
 * the target, so it may be called only once per binding.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.refresh.ScrollRefreshRecyclerView;

public class QuanZiFragment_ViewBinding implements Unbinder {
  private QuanZiFragment target;

  public QuanZiFragment_ViewBinding(QuanZiFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvContent'", ScrollRefreshRecyclerView.class);
  }

  @Override
  public void unbind() {
    QuanZiFragment target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
