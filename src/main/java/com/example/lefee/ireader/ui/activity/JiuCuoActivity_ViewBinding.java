/*
 * Looks up JiuCuoActivity's eleven bound views (the scroll view, two titles, five checkboxes, two
 * edit texts and the submit button) by resource id and assigns them to its fields. unbind later
 * sets those same fields to null. The lookups must finish before the activity uses any of these
 * fields, which is why setUpAdapter and initClick rely on them being non-null.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class JiuCuoActivity_ViewBinding implements Unbinder {
  private JiuCuoActivity target;

  /**
   * Uses the activity window's decor view as the root for every lookup.
   */
  public JiuCuoActivity_ViewBinding(JiuCuoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws with the field name in its message if the id is absent
   * from the current layout or the view is of another type, so a layout change that drops or
   * retypes one of these ids fails at bind time.
   */
  public JiuCuoActivity_ViewBinding(JiuCuoActivity target, View source) {
    this.target = target;

    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ssss, "field 'mScrollView'", ScrollView.class);
    target.mTextView_jiucuo_book_title = Utils.findRequiredViewAsType(source, R.id.jiucuo_book_title, "field 'mTextView_jiucuo_book_title'", TextView.class);
    target.mTextView_jiucuo_book_chapter = Utils.findRequiredViewAsType(source, R.id.jiucuo_book_chapter, "field 'mTextView_jiucuo_book_chapter'", TextView.class);
    target.mCheckBox_jiucuo_cb_1 = Utils.findRequiredViewAsType(source, R.id.jiucuo_cb_1, "field 'mCheckBox_jiucuo_cb_1'", CheckBox.class);
    target.mCheckBox_jiucuo_cb_2 = Utils.findRequiredViewAsType(source, R.id.jiucuo_cb_2, "field 'mCheckBox_jiucuo_cb_2'", CheckBox.class);
    target.mCheckBox_jiucuo_cb_3 = Utils.findRequiredViewAsType(source, R.id.jiucuo_cb_3, "field 'mCheckBox_jiucuo_cb_3'", CheckBox.class);
    target.mCheckBox_jiucuo_cb_4 = Utils.findRequiredViewAsType(source, R.id.jiucuo_cb_4, "field 'mCheckBox_jiucuo_cb_4'", CheckBox.class);
    target.mCheckBox_jiucuo_cb_5 = Utils.findRequiredViewAsType(source, R.id.jiucuo_cb_5, "field 'mCheckBox_jiucuo_cb_5'", CheckBox.class);
    target.mEditText_jiucuo_edittext = Utils.findRequiredViewAsType(source, R.id.jiucuo_edittext, "field 'mEditText_jiucuo_edittext'", EditText.class);
    target.mEditText_jiucuo_edittext_phone = Utils.findRequiredViewAsType(source, R.id.jiucuo_edittext_phone, "field 'mEditText_jiucuo_edittext_phone'", EditText.class);
    target.mButton_jiucuo_bt = Utils.findRequiredViewAsType(source, R.id.jiucuo_bt, "field 'mButton_jiucuo_bt'", Button.class);
  }

  @Override
  public void unbind() {
    JiuCuoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mScrollView = null;
    target.mTextView_jiucuo_book_title = null;
    target.mTextView_jiucuo_book_chapter = null;
    target.mCheckBox_jiucuo_cb_1 = null;
    target.mCheckBox_jiucuo_cb_2 = null;
    target.mCheckBox_jiucuo_cb_3 = null;
    target.mCheckBox_jiucuo_cb_4 = null;
    target.mCheckBox_jiucuo_cb_5 = null;
    target.mEditText_jiucuo_edittext = null;
    target.mEditText_jiucuo_edittext_phone = null;
    target.mButton_jiucuo_bt = null;
  }
}
