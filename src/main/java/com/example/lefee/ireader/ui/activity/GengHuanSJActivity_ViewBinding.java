/*
 * Looks up GengHuanSJActivity's four bound views by resource id, assigns them to its fields, and
 * sets them back to null on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.textfield.TextInputEditText;

public class GengHuanSJActivity_ViewBinding implements Unbinder {
  private GengHuanSJActivity target;

  /**
   * Uses the window's decor view as the root for all lookups.
   */
  public GengHuanSJActivity_ViewBinding(GengHuanSJActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call fails with an exception naming the field if the id is missing
   * from the layout or has a different view type.
   */
  public GengHuanSJActivity_ViewBinding(GengHuanSJActivity target, View source) {
    this.target = target;

    target.mButton_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButton_login'", Button.class);
    target.editCertificate = Utils.findRequiredViewAsType(source, R.id.edit_certifate, "field 'editCertificate'", TextInputEditText.class);
    target.mTextInputEditText_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mTextInputEditText_phone'", TextInputEditText.class);
    target.buttonGetcode = Utils.findRequiredViewAsType(source, R.id.button_get_code, "field 'buttonGetcode'", Button.class);
  }

  @Override
  public void unbind() {
    GengHuanSJActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_login = null;
    target.editCertificate = null;
    target.mTextInputEditText_phone = null;
    target.buttonGetcode = null;
  }
}
