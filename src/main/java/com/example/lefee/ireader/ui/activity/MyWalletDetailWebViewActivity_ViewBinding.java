/*
 * Butter Knife binding for the wallet detail activity. The constructor finds the back image and
 * the progress web view by id and assigns them to the activity's fields, and unbind clears them.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.ProgressWebView;

public class MyWalletDetailWebViewActivity_ViewBinding implements Unbinder {
  private MyWalletDetailWebViewActivity target;

  @UiThread
  public MyWalletDetailWebViewActivity_ViewBinding(MyWalletDetailWebViewActivity target) {
    // Uses the window's decor view as the root, so the content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletDetailWebViewActivity_ViewBinding(MyWalletDetailWebViewActivity target,
      View source) {
    this.target = target;

    // Throws if the id is absent or the view is not of the expected type, naming the field in the
    // message.
    target.mImageView_haoyou_back = Utils.findRequiredViewAsType(source, R.id.haoyou_back, "field 'mImageView_haoyou_back'", ImageView.class);
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aboutus_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    MyWalletDetailWebViewActivity target = this.target;
    // The target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView_haoyou_back = null;
    target.mWebView = null;
  }
}
