/*
 * Assigns BangDingZFBActivity's three annotated view fields from its layout and later clears them.
 * The one-argument constructor searches the window's decor view, so the content view must already
 * be set, and unbind may be called only once.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.textfield.TextInputEditText;

public class BangDingZFBActivity_ViewBinding implements Unbinder {
  private BangDingZFBActivity target;

  public BangDingZFBActivity_ViewBinding(BangDingZFBActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BangDingZFBActivity_ViewBinding(BangDingZFBActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is missing or the
    // view has another type.
    target.mButton_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButton_login'", Button.class);
    target.mTextInputEditText_name = Utils.findRequiredViewAsType(source, R.id.edit_zfb_name, "field 'mTextInputEditText_name'", TextInputEditText.class);
    target.mTextInputEditText_edit_zfb_account = Utils.findRequiredViewAsType(source, R.id.edit_zfb_account, "field 'mTextInputEditText_edit_zfb_account'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    BangDingZFBActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_login = null;
    target.mTextInputEditText_name = null;
    target.mTextInputEditText_edit_zfb_account = null;
  }
}
