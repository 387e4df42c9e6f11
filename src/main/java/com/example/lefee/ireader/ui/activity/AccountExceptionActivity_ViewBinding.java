/*
 * Connects AccountExceptionActivity's two button fields to the views with ids
 * account_exception_login and account_exception_exit. The one-argument constructor searches the
 * window's decor view. Each lookup fails if its view is missing or is not a Button. unbind nulls
 * both fields so the activity no longer holds them.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class AccountExceptionActivity_ViewBinding implements Unbinder {
  private AccountExceptionActivity target;

  @UiThread
  public AccountExceptionActivity_ViewBinding(AccountExceptionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountExceptionActivity_ViewBinding(AccountExceptionActivity target, View source) {
    this.target = target;

    target.mButton_account_exception_login = Utils.findRequiredViewAsType(source, R.id.account_exception_login, "field 'mButton_account_exception_login'", Button.class);
    target.mButton_account_exception_exit = Utils.findRequiredViewAsType(source, R.id.account_exception_exit, "field 'mButton_account_exception_exit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountExceptionActivity target = this.target;
    // The target is cleared before the fields, so a repeated unbind throws instead of silently
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_account_exception_login = null;
    target.mButton_account_exception_exit = null;
  }
}
