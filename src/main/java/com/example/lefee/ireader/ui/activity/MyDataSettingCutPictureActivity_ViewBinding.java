/*
 * Finds the clip layout and the save and cancel buttons of MyDataSettingCutPictureActivity by id,
 * assigns them to its fields, and nulls them again on unbind. A missing or mistyped view throws at
 * construction. A second unbind throws because target is already null.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.ClipImageLayout;

public class MyDataSettingCutPictureActivity_ViewBinding implements Unbinder {
  private MyDataSettingCutPictureActivity target;

  public MyDataSettingCutPictureActivity_ViewBinding(MyDataSettingCutPictureActivity target) {
    // The decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyDataSettingCutPictureActivity_ViewBinding(MyDataSettingCutPictureActivity target,
      View source) {
    this.target = target;

    target.mClipImageLayout = Utils.findRequiredViewAsType(source, R.id.id_clipImageLayout, "field 'mClipImageLayout'", ClipImageLayout.class);
    target.save = Utils.findRequiredViewAsType(source, R.id.cut_save, "field 'save'", Button.class);
    target.no = Utils.findRequiredViewAsType(source, R.id.cut_no, "field 'no'", Button.class);
  }

  @Override
  public void unbind() {
    MyDataSettingCutPictureActivity target = this.target;
    // Guards against clearing the same binding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mClipImageLayout = null;
    target.save = null;
    target.no = null;
  }
}
