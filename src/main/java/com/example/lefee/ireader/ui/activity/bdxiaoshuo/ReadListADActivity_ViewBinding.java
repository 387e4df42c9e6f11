/*
 * Binds and unbinds the view fields of ReadListADActivity. The constructor looks up six views by
 * id under the given root and writes each into the matching field of the target; unbind nulls
 * those fields and drops the target. findRequiredViewAsType fails with an exception when a view is
 * missing or has the wrong type, and it names the quoted field in the message.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class ReadListADActivity_ViewBinding implements Unbinder {
  private ReadListADActivity target;

  @UiThread
  public ReadListADActivity_ViewBinding(ReadListADActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadListADActivity_ViewBinding(ReadListADActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.my_wallet_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTextView_add_time = Utils.findRequiredViewAsType(source, R.id.add_time, "field 'mTextView_add_time'", TextView.class);
    target.mLinearLayout_shichang_layout = Utils.findRequiredViewAsType(source, R.id.shichang_layout, "field 'mLinearLayout_shichang_layout'", LinearLayout.class);
    target.mTextView_text_desc = Utils.findRequiredViewAsType(source, R.id.text_desc, "field 'mTextView_text_desc'", TextView.class);
    target.mTextView_toolbar_title_ld = Utils.findRequiredViewAsType(source, R.id.toolbar_title_ld, "field 'mTextView_toolbar_title_ld'", TextView.class);
    target.mRvHotComment = Utils.findRequiredViewAsType(source, R.id.book_detail_rv_hot_comment, "field 'mRvHotComment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadListADActivity target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTextView_add_time = null;
    target.mLinearLayout_shichang_layout = null;
    target.mTextView_text_desc = null;
    target.mTextView_toolbar_title_ld = null;
    target.mRvHotComment = null;
  }
}
