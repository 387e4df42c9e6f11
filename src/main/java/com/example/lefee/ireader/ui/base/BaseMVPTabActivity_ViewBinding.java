/*
 * ButterKnife view binder that looks up four required views by id under a root view and writes
 * them into the activity's fields. unbind clears those fields and can succeed only once per
 * binder.
 */
package com.example.lefee.ireader.ui.base;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.tabs.TabLayout;

public class BaseMVPTabActivity_ViewBinding implements Unbinder {
  private BaseMVPTabActivity target;

  public BaseMVPTabActivity_ViewBinding(BaseMVPTabActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public BaseMVPTabActivity_ViewBinding(BaseMVPTabActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, naming
    // the field in the message.
    target.mTlIndicator = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'mTlIndicator'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mVp'", ViewPager.class);
    target.mRelativeLayout_tool = Utils.findRequiredViewAsType(source, R.id.aaaaa, "field 'mRelativeLayout_tool'", RelativeLayout.class);
    target.mTextView_toolbar_title_1 = Utils.findRequiredViewAsType(source, R.id.toolbar_title_1, "field 'mTextView_toolbar_title_1'", TextView.class);
  }

  @Override
  public void unbind() {
    BaseMVPTabActivity target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlIndicator = null;
    target.mVp = null;
    target.mRelativeLayout_tool = null;
    target.mTextView_toolbar_title_1 = null;
  }
}
