/*
 * Connects AuthorListActivity's refresh layout and RecyclerView fields to the views with ids
 * refresh_layout and refresh_rv_content. The one-argument constructor searches the window's decor
 * view. Each lookup fails if its view is missing or has the wrong type.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class AuthorListActivity_ViewBinding implements Unbinder {
  private AuthorListActivity target;

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthorListActivity_ViewBinding(AuthorListActivity target, View source) {
    this.target = target;

    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRlRefresh'", RefreshLayout.class);
    target.mRvSearch = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorListActivity target = this.target;
    // The target is cleared before both fields are nulled, so unbind works once and a repeat call
    // throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlRefresh = null;
    target.mRvSearch = null;
  }
}
