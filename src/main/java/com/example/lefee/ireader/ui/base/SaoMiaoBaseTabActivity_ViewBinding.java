package com.example.lefee.ireader.ui.base;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.tabs.TabLayout;

public class SaoMiaoBaseTabActivity_ViewBinding implements Unbinder {
  private SaoMiaoBaseTabActivity target;

  public SaoMiaoBaseTabActivity_ViewBinding(SaoMiaoBaseTabActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SaoMiaoBaseTabActivity_ViewBinding(SaoMiaoBaseTabActivity target, View source) {
    this.target = target;

    target.mTlIndicator = Utils.findRequiredViewAsType(source, R.id.tab_tl_indicator, "field 'mTlIndicator'", TabLayout.class);
    target.mVp = Utils.findRequiredViewAsType(source, R.id.tab_vp, "field 'mVp'", ViewPager.class);
  }

  @Override
  public void unbind() {
    SaoMiaoBaseTabActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTlIndicator = null;
    target.mVp = null;
  }
}
