/*
 * Binds three views of a MeFragment layout into its fields by resource ID and clears them again in
 * unbind. Each lookup throws IllegalStateException if its ID is missing or the view has another
 * class. unbind may run only once, since it nulls the stored fragment and a second call throws.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  public MeFragment_ViewBinding(MeFragment target, View source) {
    this.target = target;

    // RefreshLinearLayout is an app view class, so the layout must declare it, or a subclass, at
    // this ID.
    target.mRefreshLinearLayout = Utils.findRequiredViewAsType(source, R.id.mefragment_scroll, "field 'mRefreshLinearLayout'", RefreshLinearLayout.class);
    target.mRelativeLayout_me_error = Utils.findRequiredViewAsType(source, R.id.me_error, "field 'mRelativeLayout_me_error'", RelativeLayout.class);
    target.mLinearLayout_error_click = Utils.findRequiredViewAsType(source, R.id.me_error_click, "field 'mLinearLayout_error_click'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLinearLayout = null;
    target.mRelativeLayout_me_error = null;
    target.mLinearLayout_error_click = null;
  }
}
