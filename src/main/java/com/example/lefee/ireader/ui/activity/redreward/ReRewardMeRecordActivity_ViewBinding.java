/*
 * Binds the refresh layout, record list and back button of ReRewardMeRecordActivity to its fields
 * and clears them on unbind. Each lookup requires the view to exist with the expected type. A
 * layout missing any of these ids therefore fails when binding, not later when a field is used.
 */
package com.example.lefee.ireader.ui.activity.redreward;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class ReRewardMeRecordActivity_ViewBinding implements Unbinder {
  private ReRewardMeRecordActivity target;

  public ReRewardMeRecordActivity_ViewBinding(ReRewardMeRecordActivity target) {
    // Without an explicit root, the lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ReRewardMeRecordActivity_ViewBinding(ReRewardMeRecordActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_wallet_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.my_wallet_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mImageView_qiaodanb_fanhui = Utils.findRequiredViewAsType(source, R.id.qiaodanb_fanhui, "field 'mImageView_qiaodanb_fanhui'", ImageView.class);
  }

  @Override
  public void unbind() {
    ReRewardMeRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mImageView_qiaodanb_fanhui = null;
  }
}
