/*
 * Looks up twelve required views of a LoginActivity by id inside a source view, casts each one to
 * the declared widget type and stores it in the activity's fields, and unbind later clears those
 * same fields. The one-argument constructor uses the window's decor view as the source. It must
 * therefore run after the activity's content view is set, or the required lookups fail.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.textfield.TextInputEditText;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, so a null value means the bindings were already cleared.
   */
  private LoginActivity target;

  /**
   * Delegates to the two-argument constructor with the whole window as the search root, so any
   * view in the activity's content can be found.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // The quoted field name is used in the exception that butterknife's Utils throws when the id
    // is missing or the view has a different type, so a layout mismatch fails at bind time.
    target.mWX = Utils.findRequiredViewAsType(source, R.id.button_login_wx, "field 'mWX'", ImageView.class);
    target.mImageView_button_login_zhiwen = Utils.findRequiredViewAsType(source, R.id.button_login_zhiwen, "field 'mImageView_button_login_zhiwen'", ImageView.class);
    target.mButton_register = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'mButton_register'", Button.class);
    target.mButton_login = Utils.findRequiredViewAsType(source, R.id.button_login, "field 'mButton_login'", Button.class);
    target.mLinearLayout_xieyi_layout = Utils.findRequiredViewAsType(source, R.id.xieyi_layout, "field 'mLinearLayout_xieyi_layout'", LinearLayout.class);
    target.editCertificate = Utils.findRequiredViewAsType(source, R.id.edit_certifate, "field 'editCertificate'", TextInputEditText.class);
    target.mTextInputEditText_phone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'mTextInputEditText_phone'", TextInputEditText.class);
    target.mText_forget_password = Utils.findRequiredViewAsType(source, R.id.text_forget_password, "field 'mText_forget_password'", TextView.class);
    target.mText_dengluyinsi_two = Utils.findRequiredViewAsType(source, R.id.dengluyinsi_two, "field 'mText_dengluyinsi_two'", TextView.class);
    target.mText_dengluyinsi_three = Utils.findRequiredViewAsType(source, R.id.dengluyinsi_three, "field 'mText_dengluyinsi_three'", TextView.class);
    target.mImageView_login_select_tongyi = Utils.findRequiredViewAsType(source, R.id.login_select_tongyi, "field 'mImageView_login_select_tongyi'", ImageView.class);
    target.buttonGetcode = Utils.findRequiredViewAsType(source, R.id.button_get_code, "field 'buttonGetcode'", Button.class);
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind throws instead of silently doing nothing, because the first call already set
    // target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to its views, so they are not
    // reachable through it after unbinding.
    target.mWX = null;
    target.mImageView_button_login_zhiwen = null;
    target.mButton_register = null;
    target.mButton_login = null;
    target.mLinearLayout_xieyi_layout = null;
    target.editCertificate = null;
    target.mTextInputEditText_phone = null;
    target.mText_forget_password = null;
    target.mText_dengluyinsi_two = null;
    target.mText_dengluyinsi_three = null;
    target.mImageView_login_select_tongyi = null;
    target.buttonGetcode = null;
  }
}
