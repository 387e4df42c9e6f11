/*
 * Binds OtherBillBookActivity's refresh layout and recycler view by view id, and nulls both fields
 * on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class OtherBillBookActivity_ViewBinding implements Unbinder {
  private OtherBillBookActivity target;

  public OtherBillBookActivity_ViewBinding(OtherBillBookActivity target) {
    // The decor view is the root, so the ids are looked up across the whole activity window.
    this(target, target.getWindow().getDecorView());
  }

  public OtherBillBookActivity_ViewBinding(OtherBillBookActivity target, View source) {
    this.target = target;

    // Throws with the field name if refresh_layout is missing or is not a RefreshLayout.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OtherBillBookActivity target = this.target;
    // Unbind works once; after target is nulled, a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
  }
}
