/*
 * Binds QSNpwdActivity's refresh layout, button and password view by view id, and nulls all three
 * on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.PasswordInputView;
import com.example.lefee.ireader.widget.RefreshLayout;

public class QSNpwdActivity_ViewBinding implements Unbinder {
  private QSNpwdActivity target;

  public QSNpwdActivity_ViewBinding(QSNpwdActivity target) {
    // The window's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  public QSNpwdActivity_ViewBinding(QSNpwdActivity target, View source) {
    this.target = target;

    // Throws, naming the field, if an id is not found or the view has a different type.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mButton_zhanghaozhuxiao_bt = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_bt, "field 'mButton_zhanghaozhuxiao_bt'", Button.class);
    target.mPasswordInputView = Utils.findRequiredViewAsType(source, R.id.passwordInputView, "field 'mPasswordInputView'", PasswordInputView.class);
  }

  @Override
  public void unbind() {
    QSNpwdActivity target = this.target;
    // Nulling target first means a repeated unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mButton_zhanghaozhuxiao_bt = null;
    target.mPasswordInputView = null;
  }
}
