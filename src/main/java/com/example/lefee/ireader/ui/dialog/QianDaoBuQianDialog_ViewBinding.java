/*
 * Looks up three views of the sign-in dialog's layout by id, stores them in the dialog's fields
 * and releases them again in unbind. The one-argument constructor searches the dialog window's
 * decor view, so the content view must already be set. unbind may run only once.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class QianDaoBuQianDialog_ViewBinding implements Unbinder {
  private QianDaoBuQianDialog target;

  public QianDaoBuQianDialog_ViewBinding(QianDaoBuQianDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws if its id is absent from source or the view has another class, so a layout
   * that drops one of these ids fails here, at bind time.
   */
  public QianDaoBuQianDialog_ViewBinding(QianDaoBuQianDialog target, View source) {
    this.target = target;

    target.mLinearLayout_dialog_me_vip_layout = Utils.findRequiredViewAsType(source, R.id.dialog_me_vip_layout, "field 'mLinearLayout_dialog_me_vip_layout'", LinearLayout.class);
    target.mLinearLayout_dialog_qiandao_bt = Utils.findRequiredViewAsType(source, R.id.dialog_qiandao_bt, "field 'mLinearLayout_dialog_qiandao_bt'", LinearLayout.class);
    target.mTextView_qiandao_dialog_title = Utils.findRequiredViewAsType(source, R.id.qiandao_dialog_title, "field 'mTextView_qiandao_dialog_title'", TextView.class);
  }

  @Override
  public void unbind() {
    QianDaoBuQianDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout_dialog_me_vip_layout = null;
    target.mLinearLayout_dialog_qiandao_bt = null;
    target.mTextView_qiandao_dialog_title = null;
  }
}
