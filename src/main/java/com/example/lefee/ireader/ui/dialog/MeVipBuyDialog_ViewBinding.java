/*
 * Binds the VIP purchase dialog's six views by id onto its fields and nulls them on unbind. The
 * one-argument constructor searches the dialog window's decor view, the same root that
 * ButterKnife.bind(dialog) passes. Every lookup is required, so a missing id or a view of another
 * type throws while the dialog is being created. unbind may run only once. After it, any click
 * handler that reads one of these fields gets null.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class MeVipBuyDialog_ViewBinding implements Unbinder {
  private MeVipBuyDialog target;

  public MeVipBuyDialog_ViewBinding(MeVipBuyDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeVipBuyDialog_ViewBinding(MeVipBuyDialog target, View source) {
    this.target = target;

    target.mTextView_dialog_vip_xu_ledou = Utils.findRequiredViewAsType(source, R.id.dialog_vip_xu_ledou, "field 'mTextView_dialog_vip_xu_ledou'", TextView.class);
    target.mTextView_dialog_vip_yue_ledou = Utils.findRequiredViewAsType(source, R.id.dialog_vip_yue_ledou, "field 'mTextView_dialog_vip_yue_ledou'", TextView.class);
    target.mTextView_dialog_vip_ledou_bt = Utils.findRequiredViewAsType(source, R.id.dialog_vip_ledou_bt, "field 'mTextView_dialog_vip_ledou_bt'", TextView.class);
    target.mLinearLayout_dialog_me_vip_layout = Utils.findRequiredViewAsType(source, R.id.dialog_me_vip_layout, "field 'mLinearLayout_dialog_me_vip_layout'", LinearLayout.class);
    target.mRelativeLayout_vip_wx_buy = Utils.findRequiredViewAsType(source, R.id.vip_wx_buy, "field 'mRelativeLayout_vip_wx_buy'", RelativeLayout.class);
    target.mRelativeLayout_vip_ledou_buy = Utils.findRequiredViewAsType(source, R.id.vip_ledou_buy, "field 'mRelativeLayout_vip_ledou_buy'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeVipBuyDialog target = this.target;
    // The first unbind clears target, so a repeated unbind fails here instead of nulling the
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the dialog no longer holds the views once the bindings are
    // released.
    target.mTextView_dialog_vip_xu_ledou = null;
    target.mTextView_dialog_vip_yue_ledou = null;
    target.mTextView_dialog_vip_ledou_bt = null;
    target.mLinearLayout_dialog_me_vip_layout = null;
    target.mRelativeLayout_vip_wx_buy = null;
    target.mRelativeLayout_vip_ledou_buy = null;
  }
}
