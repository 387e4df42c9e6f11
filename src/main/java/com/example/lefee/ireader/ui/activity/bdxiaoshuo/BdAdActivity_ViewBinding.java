/*
 * ButterKnife-style binding that looks up the two required buttons by id and stores them in the
 * activity's fields; unbind sets them back to null.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class BdAdActivity_ViewBinding implements Unbinder {
  private BdAdActivity target;

  public BdAdActivity_ViewBinding(BdAdActivity target) {
    // When no root is given, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  public BdAdActivity_ViewBinding(BdAdActivity target, View source) {
    this.target = target;

    target.mButton_account_exception_login = Utils.findRequiredViewAsType(source, R.id.account_exception_login, "field 'mButton_account_exception_login'", Button.class);
    target.mButton_account_exception_exit = Utils.findRequiredViewAsType(source, R.id.account_exception_exit, "field 'mButton_account_exception_exit'", Button.class);
  }

  @Override
  public void unbind() {
    BdAdActivity target = this.target;
    // A second unbind finds target already null and throws, so the bindings can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_account_exception_login = null;
    target.mButton_account_exception_exit = null;
  }
}
