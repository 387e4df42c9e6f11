/*
 * Binds the activity's view fields. The constructor finds each required view by id under a root
 * view and assigns it to the matching field. The lookup throws if a view is missing or has the
 * wrong type. unbind sets every field to null, and a second call throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.youth.banner.Banner;

public class CarefullyTypeWanBenActivity_ViewBinding implements Unbinder {
  private CarefullyTypeWanBenActivity target;

  @UiThread
  public CarefullyTypeWanBenActivity_ViewBinding(CarefullyTypeWanBenActivity target) {
    // With no root given, the window's decor view is searched, so the content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarefullyTypeWanBenActivity_ViewBinding(CarefullyTypeWanBenActivity target, View source) {
    this.target = target;

    // The text argument names the field in the error message that a failed lookup raises.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", NestedScrollView.class);
    target.mTextView_tuijian = Utils.findRequiredViewAsType(source, R.id.carefully_tuijian_tv, "field 'mTextView_tuijian'", TextView.class);
    target.mRecyclerView_TuiJian = Utils.findRequiredViewAsType(source, R.id.carefully_tuijian_rv, "field 'mRecyclerView_TuiJian'", RecyclerView.class);
    target.mTextView_free = Utils.findRequiredViewAsType(source, R.id.carefully_free_tv, "field 'mTextView_free'", TextView.class);
    target.mRecyclerView_MianFei = Utils.findRequiredViewAsType(source, R.id.carefully_mianfei_rv, "field 'mRecyclerView_MianFei'", RecyclerView.class);
    target.mTextView_new = Utils.findRequiredViewAsType(source, R.id.carefully_new_tv, "field 'mTextView_new'", TextView.class);
    target.mRecyclerView_New = Utils.findRequiredViewAsType(source, R.id.carefully_new_rv, "field 'mRecyclerView_New'", RecyclerView.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarefullyTypeWanBenActivity target = this.target;
    // A null target means unbind already ran, so a repeat call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so any later unbind call takes the throwing path
    // above.
    this.target = null;

    target.mRefreshLayout = null;
    target.data_layout = null;
    target.mTextView_tuijian = null;
    target.mRecyclerView_TuiJian = null;
    target.mTextView_free = null;
    target.mRecyclerView_MianFei = null;
    target.mTextView_new = null;
    target.mRecyclerView_New = null;
    target.banner = null;
  }
}
