/*
 * Looks up the wallet detail row of MyWalletActivity by id and stores it on the activity, and
 * clears it on unbind. Lookup fails loudly if the view is missing, and a repeated unbind throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  private MyWalletActivity target;

  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    target.mLinearLayout_wallet = Utils.findRequiredViewAsType(source, R.id.linear_wallet_detail, "field 'mLinearLayout_wallet'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MyWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the only view reference held for the activity.
    target.mLinearLayout_wallet = null;
  }
}
