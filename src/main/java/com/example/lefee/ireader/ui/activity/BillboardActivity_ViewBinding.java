/*
 * Looks up BillboardActivity's refresh layout and its two expandable lists, mElvBoy and mElvGirl,
 * by id in the given root view (the decor view by default) and assigns them to the activity's
 * fields. unbind nulls those fields and drops the activity.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class BillboardActivity_ViewBinding implements Unbinder {
  private BillboardActivity target;

  public BillboardActivity_ViewBinding(BillboardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillboardActivity_ViewBinding(BillboardActivity target, View source) {
    this.target = target;

    target.mRlRefresh = Utils.findRequiredViewAsType(source, R.id.billboard_rl_refresh, "field 'mRlRefresh'", RefreshLayout.class);
    target.mElvBoy = Utils.findRequiredViewAsType(source, R.id.billboard_elv_boy, "field 'mElvBoy'", ExpandableListView.class);
    target.mElvGirl = Utils.findRequiredViewAsType(source, R.id.billboard_elv_girl, "field 'mElvGirl'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    BillboardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared before the fields, any later unbind throws rather than running
    // twice.
    this.target = null;

    target.mRlRefresh = null;
    target.mElvBoy = null;
    target.mElvGirl = null;
  }
}
