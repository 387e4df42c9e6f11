/*
 * Binds FuLiReadFragment's refresh linear layout and refresh layout fields to views found by id in
 * the inflated layout, and resets them on unbind. A missing or wrongly typed view makes the
 * constructor throw, and unbinding a second time throws IllegalStateException.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;

public class FuLiReadFragment_ViewBinding implements Unbinder {
  private FuLiReadFragment target;

  public FuLiReadFragment_ViewBinding(FuLiReadFragment target, View source) {
    this.target = target;

    target.mRefreshLinearLayout = Utils.findRequiredViewAsType(source, R.id.mefragment_scroll, "field 'mRefreshLinearLayout'", RefreshLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    FuLiReadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a repeated unbind fail at the null check.
    this.target = null;

    target.mRefreshLinearLayout = null;
    target.mRefreshLayout = null;
  }
}
