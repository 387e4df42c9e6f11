/*
 * Finds the RefreshLinearLayout and the RefreshLayout of RedEnvelopesActivity by id and stores
 * them in its fields. unbind drops both references and may run only once.
 */
package com.example.lefee.ireader.ui.activity.redreward;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;

public class RedEnvelopesActivity_ViewBinding implements Unbinder {
  private RedEnvelopesActivity target;

  public RedEnvelopesActivity_ViewBinding(RedEnvelopesActivity target) {
    // Without an explicit root, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public RedEnvelopesActivity_ViewBinding(RedEnvelopesActivity target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the field named in its
    // message.
    target.mRefreshLinearLayout = Utils.findRequiredViewAsType(source, R.id.mefragment_scroll, "field 'mRefreshLinearLayout'", RefreshLinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    RedEnvelopesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLinearLayout = null;
    target.mRefreshLayout = null;
  }
}
