/*
 * Wires the register screen's four text inputs and two buttons into fields of a RegisterActivity,
 * then clears them. The constructor looks each view up by resource id under a root view. unbind
 * nulls those same fields once, and a second call throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.textfield.TextInputEditText;

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // This form searches the window's decor view, so it must run after the activity's content view
    // is set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted field name goes into that error message.
    target.editPhone = Utils.findRequiredViewAsType(source, R.id.edit_phone, "field 'editPhone'", TextInputEditText.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_pwd, "field 'editPassword'", TextInputEditText.class);
    target.editCertificate = Utils.findRequiredViewAsType(source, R.id.edit_certifate, "field 'editCertificate'", TextInputEditText.class);
    target.edit_pwd2 = Utils.findRequiredViewAsType(source, R.id.edit_pwd2, "field 'edit_pwd2'", TextInputEditText.class);
    target.buttonGetcode = Utils.findRequiredViewAsType(source, R.id.button_get_code, "field 'buttonGetcode'", Button.class);
    target.sendRegister = Utils.findRequiredViewAsType(source, R.id.button_register, "field 'sendRegister'", Button.class);
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // The target field doubles as the bound flag, where null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editPhone = null;
    target.editPassword = null;
    target.editCertificate = null;
    target.edit_pwd2 = null;
    target.buttonGetcode = null;
    target.sendRegister = null;
  }
}
