/*
 * Binds RankingActivity's list RecyclerView and error layout by id from a view tree into the
 * activity's fields, and nulls them on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class RankingActivity_ViewBinding implements Unbinder {
  private RankingActivity target;

  public RankingActivity_ViewBinding(RankingActivity target) {
    // The decor view is searched, so this constructor needs the content view to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public RankingActivity_ViewBinding(RankingActivity target, View source) {
    this.target = target;

    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.ranking_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.error_layout = Utils.findRequiredViewAsType(source, R.id.error, "field 'error_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    RankingActivity target = this.target;
    // A second unbind finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvContent = null;
    target.error_layout = null;
  }
}
