/*
 * Connects AboutWebviewActivity's mWebView field to the layout view with id aboutus_webview, and
 * releases it again. The one-argument constructor searches the window's decor view. The lookup
 * fails if the view is missing or is not a ProgressWebView.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.ProgressWebView;

public class AboutWebviewActivity_ViewBinding implements Unbinder {
  private AboutWebviewActivity target;

  @UiThread
  public AboutWebviewActivity_ViewBinding(AboutWebviewActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutWebviewActivity_ViewBinding(AboutWebviewActivity target, View source) {
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aboutus_webview, "field 'mWebView'", ProgressWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutWebviewActivity target = this.target;
    // unbind works only once: it clears the stored target first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
  }
}
