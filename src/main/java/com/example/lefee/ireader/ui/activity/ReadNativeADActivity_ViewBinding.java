/*
 * Fills the activity's @BindView fields with the views found by id, and clears them again on
 * unbind. The one-argument constructor searches the window's decor view. findRequiredViewAsType
 * throws when an id is missing or the view has the wrong type, and its message names the field.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ReadNativeADActivity_ViewBinding implements Unbinder {
  private ReadNativeADActivity target;

  public ReadNativeADActivity_ViewBinding(ReadNativeADActivity target) {
    // Uses the decor view as the root, so every bound id must exist in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  public ReadNativeADActivity_ViewBinding(ReadNativeADActivity target, View source) {
    this.target = target;

    target.mRelativeLayout_bookad = Utils.findRequiredViewAsType(source, R.id.book_ad, "field 'mRelativeLayout_bookad'", RelativeLayout.class);
    target.mRelativeLayout_book_ad_content = Utils.findRequiredViewAsType(source, R.id.book_ad_content, "field 'mRelativeLayout_book_ad_content'", RelativeLayout.class);
    target.mRelativeLayout_book_ad_content_mengban = Utils.findRequiredViewAsType(source, R.id.book_ad_content_mengban, "field 'mRelativeLayout_book_ad_content_mengban'", RelativeLayout.class);
    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.read_nativead_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mTextView_xiayizhang = Utils.findRequiredViewAsType(source, R.id.xiayizhang, "field 'mTextView_xiayizhang'", TextView.class);
    target.mTextView_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTextView_title'", TextView.class);
    target.mTextView_read_ad_miaoshu = Utils.findRequiredViewAsType(source, R.id.read_ad_miaoshu, "field 'mTextView_read_ad_miaoshu'", TextView.class);
    target.mTextView_read_ad_huiyuan = Utils.findRequiredViewAsType(source, R.id.read_ad_huiyuan, "field 'mTextView_read_ad_huiyuan'", TextView.class);
    target.mTextView_read_ad_fuli = Utils.findRequiredViewAsType(source, R.id.read_ad_fuli, "field 'mTextView_read_ad_fuli'", TextView.class);
    target.mTextView_read_native_finish = Utils.findRequiredViewAsType(source, R.id.read_native_finish, "field 'mTextView_read_native_finish'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadNativeADActivity target = this.target;
    // Unbinding a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view lets the activity drop its references to the view tree. Any later use of
    // these fields would then hit null.
    target.mRelativeLayout_bookad = null;
    target.mRelativeLayout_book_ad_content = null;
    target.mRelativeLayout_book_ad_content_mengban = null;
    target.mRelativeLayout = null;
    target.mTextView_xiayizhang = null;
    target.mTextView_title = null;
    target.mTextView_read_ad_miaoshu = null;
    target.mTextView_read_ad_huiyuan = null;
    target.mTextView_read_ad_fuli = null;
    target.mTextView_read_native_finish = null;
  }
}
