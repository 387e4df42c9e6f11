/*
 * Binds the four annotated views of QSNpwdConfirmActivity from a root view into its fields, and
 * clears them again in unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.PasswordInputView;
import com.example.lefee.ireader.widget.RefreshLayout;

public class QSNpwdConfirmActivity_ViewBinding implements Unbinder {
  private QSNpwdConfirmActivity target;

  @UiThread
  public QSNpwdConfirmActivity_ViewBinding(QSNpwdConfirmActivity target) {
    // The decor view is used as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QSNpwdConfirmActivity_ViewBinding(QSNpwdConfirmActivity target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has the wrong type; the quoted text names the
    // field in that error.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mButton_zhanghaozhuxiao_bt = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_bt, "field 'mButton_zhanghaozhuxiao_bt'", Button.class);
    target.mTextView_qsn_tip = Utils.findRequiredViewAsType(source, R.id.qsn_tip, "field 'mTextView_qsn_tip'", TextView.class);
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.passwordInputView, "field 'mPasswordInputView'", PasswordInputView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QSNpwdConfirmActivity target = this.target;
    // Guards against a second unbind, since target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mButton_zhanghaozhuxiao_bt = null;
    target.mTextView_qsn_tip = null;
    target.mPasswordInputView = null;
  }
}
