/*
 * Looks up thirteen views by id under a root view and stores each in the matching field of
 * TiXianActivity, then clears those same fields on unbind. The one-argument constructor uses the
 * activity's window decor view as that root, so the content layout must already be set when it
 * runs. The target reference is the only state: unbind drops it first, so the object can unbind
 * once and a second call fails.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.example.lefee.ireader.widget.refresh.RefreshRecyclerView;

public class TiXianActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields get filled. It is null once unbind has run, which is what the guard in
   * unbind tests.
   */
  private TiXianActivity target;

  public TiXianActivity_ViewBinding(TiXianActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws an exception naming the field if the id is absent under source or the view
   * is not of the requested class. Binding therefore stops at the first missing or mistyped id.
   */
  public TiXianActivity_ViewBinding(TiXianActivity target, View source) {
    this.target = target;

    target.mRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.gv_coupon_recharge_data, "field 'mRefreshRecyclerView'", RefreshRecyclerView.class);
    target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_couponpay, "field 'mSubmit'", Button.class);
    target.mImageView_tx_tip_shuaxin = Utils.findRequiredViewAsType(source, R.id.tx_tip_shuaxin, "field 'mImageView_tx_tip_shuaxin'", ImageView.class);
    target.mRelativeLayout_pay_confirm_zfbpay = Utils.findRequiredViewAsType(source, R.id.pay_confirm_zfbpay, "field 'mRelativeLayout_pay_confirm_zfbpay'", RelativeLayout.class);
    target.mTextView_tx_huilv = Utils.findRequiredViewAsType(source, R.id.tx_huilv, "field 'mTextView_tx_huilv'", TextView.class);
    target.mTextView_tx_ledou = Utils.findRequiredViewAsType(source, R.id.tx_ledou, "field 'mTextView_tx_ledou'", TextView.class);
    target.mLinearLayout_tixianguize_layout = Utils.findRequiredViewAsType(source, R.id.tixianguize_layout, "field 'mLinearLayout_tixianguize_layout'", LinearLayout.class);
    target.mTextView_tx_ledou_yuan = Utils.findRequiredViewAsType(source, R.id.tx_ledou_yuan, "field 'mTextView_tx_ledou_yuan'", TextView.class);
    target.mTextView_pay_confirm_wxpay_text = Utils.findRequiredViewAsType(source, R.id.tx_zfb_account, "field 'mTextView_pay_confirm_wxpay_text'", TextView.class);
    // Bound as the project's ProgressWebView type, so the layout element with this id must be that
    // class or a subclass.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aboutus_webview, "field 'mWebView'", ProgressWebView.class);
    target.mTextView_zfb_str = Utils.findRequiredViewAsType(source, R.id.zfb_str, "field 'mTextView_zfb_str'", TextView.class);
    target.mLinearLayout_tx_huilv_layout = Utils.findRequiredViewAsType(source, R.id.tx_huilv_layout, "field 'mLinearLayout_tx_huilv_layout'", LinearLayout.class);
    target.mImageView_huilv_wenhao = Utils.findRequiredViewAsType(source, R.id.huilv_wenhao, "field 'mImageView_huilv_wenhao'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies target to a local and nulls the field before clearing views. After the first call the
    // field is null, so any later call hits the IllegalStateException.
    TiXianActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field the constructor set lets the activity release its view references after
    // unbinding. Any field added to the constructor needs a matching line here.
    target.mRefreshRecyclerView = null;
    target.mSubmit = null;
    target.mImageView_tx_tip_shuaxin = null;
    target.mRelativeLayout_pay_confirm_zfbpay = null;
    target.mTextView_tx_huilv = null;
    target.mTextView_tx_ledou = null;
    target.mLinearLayout_tixianguize_layout = null;
    target.mTextView_tx_ledou_yuan = null;
    target.mTextView_pay_confirm_wxpay_text = null;
    target.mWebView = null;
    target.mTextView_zfb_str = null;
    target.mLinearLayout_tx_huilv_layout = null;
    target.mImageView_huilv_wenhao = null;
  }
}
