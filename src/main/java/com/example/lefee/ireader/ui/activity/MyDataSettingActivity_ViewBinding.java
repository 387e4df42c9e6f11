/*
 * Finds each view field of MyDataSettingActivity by its layout id inside a root view, casts it to
 * the field's widget type and stores it on the activity, and unbind later sets the same twelve
 * fields back to null. The one-argument constructor searches the activity window's decor view, so
 * it only works once the activity's content view has been set. A binding can be cleared only once,
 * because the second unbind throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.textfield.TextInputEditText;

public class MyDataSettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here as its "already cleared" marker.
   */
  private MyDataSettingActivity target;

  public MyDataSettingActivity_ViewBinding(MyDataSettingActivity target) {
    // The decor view holds the whole window hierarchy, so every id in the content layout can be
    // found under it.
    this(target, target.getWindow().getDecorView());
  }

  public MyDataSettingActivity_ViewBinding(MyDataSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is absent or the view is not of the
    // given class. A layout edit that drops or retypes one of these views therefore fails at bind
    // time instead of leaving a null field.
    target.mImageView_mydata_header = Utils.findRequiredViewAsType(source, R.id.mydata_header, "field 'mImageView_mydata_header'", ImageView.class);
    target.mEditText_mydata_setting_userid = Utils.findRequiredViewAsType(source, R.id.mydata_setting_userid, "field 'mEditText_mydata_setting_userid'", EditText.class);
    target.mEditText_mydata_nickname = Utils.findRequiredViewAsType(source, R.id.mydata_nickname, "field 'mEditText_mydata_nickname'", TextInputEditText.class);
    target.mScRead = Utils.findRequiredViewAsType(source, R.id.linear_me_read_setting_sc, "field 'mScRead'", SwitchCompat.class);
    target.mImageView_mydata_i1 = Utils.findRequiredViewAsType(source, R.id.mydata_i1, "field 'mImageView_mydata_i1'", ImageView.class);
    target.mButton_btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'mButton_btn_save'", Button.class);
    target.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radiogroup, "field 'mRadioGroup'", RadioGroup.class);
    target.mRadioButton_nan = Utils.findRequiredViewAsType(source, R.id.radio_male, "field 'mRadioButton_nan'", RadioButton.class);
    target.mRadioButton_nv = Utils.findRequiredViewAsType(source, R.id.radio_female, "field 'mRadioButton_nv'", RadioButton.class);
    target.mTextView_mydata_userid = Utils.findRequiredViewAsType(source, R.id.mydata_userid, "field 'mTextView_mydata_userid'", TextView.class);
    target.mLinearLayout_quanxian_layout = Utils.findRequiredViewAsType(source, R.id.quanxian_layout, "field 'mLinearLayout_quanxian_layout'", LinearLayout.class);
    target.mTextView_quanxian_tv = Utils.findRequiredViewAsType(source, R.id.quanxian_tv, "field 'mTextView_quanxian_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MyDataSettingActivity target = this.target;
    // A second unbind, or one after a failed construction, stops here rather than nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any later call hits the guard above.
    this.target = null;

    // Releases the activity's references to its views; this list must stay in step with the
    // assignments in the constructor.
    target.mImageView_mydata_header = null;
    target.mEditText_mydata_setting_userid = null;
    target.mEditText_mydata_nickname = null;
    target.mScRead = null;
    target.mImageView_mydata_i1 = null;
    target.mButton_btn_save = null;
    target.mRadioGroup = null;
    target.mRadioButton_nan = null;
    target.mRadioButton_nv = null;
    target.mTextView_mydata_userid = null;
    target.mLinearLayout_quanxian_layout = null;
    target.mTextView_quanxian_tv = null;
  }
}
