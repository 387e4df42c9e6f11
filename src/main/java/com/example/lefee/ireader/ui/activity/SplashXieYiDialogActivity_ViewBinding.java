/*
 * Looks up the three required views of SplashXieYiDialogActivity by id, assigns them to its
 * package-visible fields, and clears them again on unbind. The one-argument constructor searches
 * the window's decor view. unbind can run only once: a second call finds target null and throws
 * IllegalStateException.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class SplashXieYiDialogActivity_ViewBinding implements Unbinder {
  private SplashXieYiDialogActivity target;

  public SplashXieYiDialogActivity_ViewBinding(SplashXieYiDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SplashXieYiDialogActivity_ViewBinding(SplashXieYiDialogActivity target, View source) {
    this.target = target;

    target.mButton_account_exception_login = Utils.findRequiredViewAsType(source, R.id.account_exception_login, "field 'mButton_account_exception_login'", Button.class);
    target.mButton_account_exception_exit = Utils.findRequiredViewAsType(source, R.id.account_exception_exit, "field 'mButton_account_exception_exit'", Button.class);
    target.mTextView_splash_xieyi_content = Utils.findRequiredViewAsType(source, R.id.splash_xieyi_content, "field 'mTextView_splash_xieyi_content'", TextView.class);
  }

  @Override
  public void unbind() {
    SplashXieYiDialogActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeated unbind fail rather than silently
    // succeed.
    this.target = null;

    target.mButton_account_exception_login = null;
    target.mButton_account_exception_exit = null;
    target.mTextView_splash_xieyi_content = null;
  }
}
