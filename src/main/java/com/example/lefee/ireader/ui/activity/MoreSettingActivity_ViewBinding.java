/*
 * Binds four settings rows of a MoreSettingActivity, each a RelativeLayout paired with a
 * SwitchCompat, to its fields by looking up ids under a root view, and nulls them all on unbind.
 * The constructor must run after the layout is inflated, and unbind may be called only once.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class MoreSettingActivity_ViewBinding implements Unbinder {
  private MoreSettingActivity target;

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target) {
    // Uses the window's decor view as the lookup root, so any view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public MoreSettingActivity_ViewBinding(MoreSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the field in the
    // message; a failure partway leaves the fields assigned before it set.
    target.mRlVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_volume, "field 'mRlVolume'", RelativeLayout.class);
    target.mScVolume = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_volume, "field 'mScVolume'", SwitchCompat.class);
    target.mRlFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_full_screen, "field 'mRlFullScreen'", RelativeLayout.class);
    target.mScFullScreen = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_full_screen, "field 'mScFullScreen'", SwitchCompat.class);
    target.mRlAutoVip = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_autovip, "field 'mRlAutoVip'", RelativeLayout.class);
    target.mScAutoVip = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_autovip, "field 'mScAutoVip'", SwitchCompat.class);
    target.mRlXuanFuQiu = Utils.findRequiredViewAsType(source, R.id.more_setting_rl_xuanfuqiuf, "field 'mRlXuanFuQiu'", RelativeLayout.class);
    target.mScXuanFuQiu = Utils.findRequiredViewAsType(source, R.id.more_setting_sc_xuanfuqiu_screen, "field 'mScXuanFuQiu'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    MoreSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any repeat call fail at the check above rather than
    // run again.
    this.target = null;

    target.mRlVolume = null;
    target.mScVolume = null;
    target.mRlFullScreen = null;
    target.mScFullScreen = null;
    target.mRlAutoVip = null;
    target.mScAutoVip = null;
    target.mRlXuanFuQiu = null;
    target.mScXuanFuQiu = null;
  }
}
