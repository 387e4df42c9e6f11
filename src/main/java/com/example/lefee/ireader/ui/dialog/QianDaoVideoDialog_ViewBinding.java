/*
 * Looks up the nine views the video sign-in dialog uses and stores them in its fields, then clears
 * them in unbind. The single-argument constructor searches the dialog window's decor view, so it
 * must run after the content view is set, as ButterKnife.bind does in onCreate. unbind nulls every
 * field it set. It throws if called a second time, since the first call clears target.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class QianDaoVideoDialog_ViewBinding implements Unbinder {
  private QianDaoVideoDialog target;

  public QianDaoVideoDialog_ViewBinding(QianDaoVideoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: a missing id, or a view of another class, makes
   * findRequiredViewAsType throw an error that names the field from the description string. Two
   * names differ from their ids. mLinearLayout_dialog_qiandao_bg maps to
   * dialog_qiandao_LinearLayout. mLinearLayout_dialog_qiandao_RelativeLayout holds a
   * RelativeLayout.
   */
  public QianDaoVideoDialog_ViewBinding(QianDaoVideoDialog target, View source) {
    this.target = target;

    target.mLinearLayout_dialog_me_vip_layout = Utils.findRequiredViewAsType(source, R.id.dialog_me_vip_layout, "field 'mLinearLayout_dialog_me_vip_layout'", LinearLayout.class);
    target.mTextView_qiandao_dialog_ledou = Utils.findRequiredViewAsType(source, R.id.qiandao_dialog_ledou, "field 'mTextView_qiandao_dialog_ledou'", TextView.class);
    target.mTextView_qiandao_dialog_ledou1 = Utils.findRequiredViewAsType(source, R.id.qiandao_dialog_ledou1, "field 'mTextView_qiandao_dialog_ledou1'", TextView.class);
    target.mTextView_qiandao_dialog_title = Utils.findRequiredViewAsType(source, R.id.qiandao_dialog_title, "field 'mTextView_qiandao_dialog_title'", TextView.class);
    target.mLinearLayout_dialog_qiandao_bg = Utils.findRequiredViewAsType(source, R.id.dialog_qiandao_LinearLayout, "field 'mLinearLayout_dialog_qiandao_bg'", LinearLayout.class);
    target.mLinearLayout_dialog_qiandao_RelativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_qiandao_RelativeLayout, "field 'mLinearLayout_dialog_qiandao_RelativeLayout'", RelativeLayout.class);
    target.mLinearLayout_dialog_qiandao_bt = Utils.findRequiredViewAsType(source, R.id.dialog_qiandao_bt, "field 'mLinearLayout_dialog_qiandao_bt'", LinearLayout.class);
    target.mRelativeLayout_bookad = Utils.findRequiredViewAsType(source, R.id.book_ad, "field 'mRelativeLayout_bookad'", RelativeLayout.class);
    target.mRelativeLayout_book_ad_content = Utils.findRequiredViewAsType(source, R.id.book_ad_content, "field 'mRelativeLayout_book_ad_content'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a later unbind sees null and
    // fails fast instead of clearing the fields twice.
    QianDaoVideoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLinearLayout_dialog_me_vip_layout = null;
    target.mTextView_qiandao_dialog_ledou = null;
    target.mTextView_qiandao_dialog_ledou1 = null;
    target.mTextView_qiandao_dialog_title = null;
    target.mLinearLayout_dialog_qiandao_bg = null;
    target.mLinearLayout_dialog_qiandao_RelativeLayout = null;
    target.mLinearLayout_dialog_qiandao_bt = null;
    target.mRelativeLayout_bookad = null;
    target.mRelativeLayout_book_ad_content = null;
  }
}
