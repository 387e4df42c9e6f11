/*
 * Wires seventeen views from an inflated fragment layout into the fields of a
 * LeFeeCarefullySelectedFragment, and later releases them. The constructor looks up each view by
 * resource ID in the given root and assigns it. unbind clears every one of those fields and the
 * stored fragment. The only state this object keeps is the target reference, which makes unbind a
 * one-shot call: a second call throws. Construction must happen after the layout is inflated,
 * because each lookup requires its view to already exist.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.test.ArcView;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.youth.banner.Banner;

/**
 * Implements Unbinder so the owner can release all the fragment's view fields with a single unbind
 * call.
 */
public class LeFeeCarefullySelectedFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its already-cleared marker.
   */
  private LeFeeCarefullySelectedFragment target;

  /**
   * source must be the root of a layout that contains every ID below. The target's fields are
   * overwritten in place, so any earlier values are replaced.
   */
  public LeFeeCarefullySelectedFragment_ViewBinding(LeFeeCarefullySelectedFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the ID is absent or the view is not
    // of the requested class, and uses the quoted field name in the message. A layout missing any
    // of these views therefore fails here instead of leaving a null field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton_bookhome = Utils.findRequiredViewAsType(source, R.id.radio_bookhome, "field 'mRadioButton_bookhome'", RadioButton.class);
    target.mRadioButton_paihang = Utils.findRequiredViewAsType(source, R.id.radio_paihang, "field 'mRadioButton_paihang'", RadioButton.class);
    target.mRadioButton_lianzai = Utils.findRequiredViewAsType(source, R.id.radio_lianzai, "field 'mRadioButton_lianzai'", RadioButton.class);
    target.mRadioButton_quanben = Utils.findRequiredViewAsType(source, R.id.radio_quanben, "field 'mRadioButton_quanben'", RadioButton.class);
    target.app_bar_layout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'app_bar_layout'", AppBarLayout.class);
    target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", NestedScrollView.class);
    target.mRelativeLayout_care_search_layout = Utils.findRequiredViewAsType(source, R.id.care_search_layout, "field 'mRelativeLayout_care_search_layout'", RelativeLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.collapsing_toolbar_layout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar_layout, "field 'collapsing_toolbar_layout'", CollapsingToolbarLayout.class);
    target.mTextView_tuijian = Utils.findRequiredViewAsType(source, R.id.carefully_tuijian_tv, "field 'mTextView_tuijian'", TextView.class);
    target.mTextView_tuijian_more = Utils.findRequiredViewAsType(source, R.id.carefull_more, "field 'mTextView_tuijian_more'", TextView.class);
    target.mRecyclerView_TuiJian = Utils.findRequiredViewAsType(source, R.id.carefully_tuijian_rv, "field 'mRecyclerView_TuiJian'", RecyclerView.class);
    target.mLinearLayout_jingxuan_layout = Utils.findRequiredViewAsType(source, R.id.jingxuan_layout, "field 'mLinearLayout_jingxuan_layout'", LinearLayout.class);
    // Banner and ArcView lookups go through the same type check, so the layout must declare these
    // exact classes or subclasses of them at these IDs.
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.mArcView = Utils.findRequiredViewAsType(source, R.id.huxing_image, "field 'mArcView'", ArcView.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local first so the field can be nulled before the per-view fields
    // are cleared.
    LeFeeCarefullySelectedFragment target = this.target;
    // Guards against double unbinding: after the first call the target is null, so a second call
    // fails loudly here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the fragment's references to its views, so the view tree can be
    // collected while the fragment instance lives on. These fields must not be used again until a
    // new binding runs.
    target.mRefreshLayout = null;
    target.mRadioGroup = null;
    target.mRadioButton_bookhome = null;
    target.mRadioButton_paihang = null;
    target.mRadioButton_lianzai = null;
    target.mRadioButton_quanben = null;
    target.app_bar_layout = null;
    target.data_layout = null;
    target.mRelativeLayout_care_search_layout = null;
    target.toolbar = null;
    target.collapsing_toolbar_layout = null;
    target.mTextView_tuijian = null;
    target.mTextView_tuijian_more = null;
    target.mRecyclerView_TuiJian = null;
    target.mLinearLayout_jingxuan_layout = null;
    target.banner = null;
    target.mArcView = null;
  }
}
