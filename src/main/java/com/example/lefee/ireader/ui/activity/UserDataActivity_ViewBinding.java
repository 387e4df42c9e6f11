/*
 * Connects UserDataActivity's annotated view fields to their views in the layout by id. The
 * one-argument constructor uses the window's decor view as the root. The two-argument constructor
 * looks up each view and casts it to the field's type. unbind clears the fields again and may be
 * called only once.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class UserDataActivity_ViewBinding implements Unbinder {
  private UserDataActivity target;

  public UserDataActivity_ViewBinding(UserDataActivity target) {
    // Uses the whole window as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  public UserDataActivity_ViewBinding(UserDataActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is absent or the view has another type. The quoted
    // field name appears in that error message.
    target.mRelativeLayout_userdata_chakan_booklist = Utils.findRequiredViewAsType(source, R.id.userdata_chakan_booklist, "field 'mRelativeLayout_userdata_chakan_booklist'", RelativeLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerView_user_xihao_list = Utils.findRequiredViewAsType(source, R.id.user_xihao_list, "field 'mRecyclerView_user_xihao_list'", RecyclerView.class);
    target.mImageView_mydata_header = Utils.findRequiredViewAsType(source, R.id.mydata_header, "field 'mImageView_mydata_header'", ImageView.class);
    target.mEditText_mydata_nickname = Utils.findRequiredViewAsType(source, R.id.mydata_nickname, "field 'mEditText_mydata_nickname'", TextView.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton_nan = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'mRadioButton_nan'", RadioButton.class);
    target.mRadioButton_nv = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'mRadioButton_nv'", RadioButton.class);
    target.mTextView_mydata_userid = Utils.findRequiredViewAsType(source, R.id.mydata_userid, "field 'mTextView_mydata_userid'", TextView.class);
    target.mSc_linear_me_sixin_sc = Utils.findRequiredViewAsType(source, R.id.linear_me_sixin_sc, "field 'mSc_linear_me_sixin_sc'", SwitchCompat.class);
  }

  @Override
  public void unbind() {
    UserDataActivity target = this.target;
    // A second unbind throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds references to them
    // after unbinding.
    target.mRelativeLayout_userdata_chakan_booklist = null;
    target.mRefreshLayout = null;
    target.mRecyclerView_user_xihao_list = null;
    target.mImageView_mydata_header = null;
    target.mEditText_mydata_nickname = null;
    target.mRadioGroup = null;
    target.mRadioButton_nan = null;
    target.mRadioButton_nv = null;
    target.mTextView_mydata_userid = null;
    target.mSc_linear_me_sixin_sc = null;
  }
}
