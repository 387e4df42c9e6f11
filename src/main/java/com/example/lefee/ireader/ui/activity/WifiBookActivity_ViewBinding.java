/*
 * Binds WifiBookActivity's layout views into its fields and wires a debounced click on the retry
 * view to the activity's retry method. The clicked view is kept so unbind can remove its listener
 * as well as clear the fields.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.CustomStatusView;

public class WifiBookActivity_ViewBinding implements Unbinder {
  private WifiBookActivity target;

  /**
   * Holds the retry view only so unbind can detach its click listener; the name comes from the
   * view's numeric id.
   */
  private View view7f0905ee;

  public WifiBookActivity_ViewBinding(WifiBookActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiBookActivity_ViewBinding(final WifiBookActivity target, View source) {
    this.target = target;

    View view;
    target.mRelativeLayout_ip_layout = Utils.findRequiredViewAsType(source, R.id.ip_layout, "field 'mRelativeLayout_ip_layout'", RelativeLayout.class);
    target.mLinearLayout_load_layout = Utils.findRequiredViewAsType(source, R.id.load_layout, "field 'mLinearLayout_load_layout'", LinearLayout.class);
    target.mCustomStatusView = Utils.findRequiredViewAsType(source, R.id.as_status, "field 'mCustomStatusView'", CustomStatusView.class);
    target.load_layout_load_text_number = Utils.findRequiredViewAsType(source, R.id.load_layout_load_text_number, "field 'load_layout_load_text_number'", TextView.class);
    target.load_layout_load_text = Utils.findRequiredViewAsType(source, R.id.load_layout_load_text, "field 'load_layout_load_text'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.mTvWifiName, "field 'mTvWifiName'", TextView.class);
    target.mTvWifiIp = Utils.findRequiredViewAsType(source, R.id.mTvWifiIp, "field 'mTvWifiIp'", TextView.class);
    // The view is looked up once, then cast for the field, so the field and the click handler both
    // use the same view.
    view = Utils.findRequiredView(source, R.id.tvRetry, "field 'tvRetry' and method 'retry'");
    target.tvRetry = Utils.castView(view, R.id.tvRetry, "field 'tvRetry'", TextView.class);
    view7f0905ee = view;
    // The debouncing listener drops rapid repeated taps, so a fast double tap does not run retry
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retry();
      }
    });
  }

  @Override
  public void unbind() {
    WifiBookActivity target = this.target;
    // Unbinding twice throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout_ip_layout = null;
    target.mLinearLayout_load_layout = null;
    target.mCustomStatusView = null;
    target.load_layout_load_text_number = null;
    target.load_layout_load_text = null;
    target.mTvWifiName = null;
    target.mTvWifiIp = null;
    target.tvRetry = null;

    // The listener is removed so the view no longer holds a reference to the activity through the
    // anonymous class.
    view7f0905ee.setOnClickListener(null);
    view7f0905ee = null;
  }
}
