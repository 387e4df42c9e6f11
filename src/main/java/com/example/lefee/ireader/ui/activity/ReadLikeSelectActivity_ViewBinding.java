/*
 * Finds the recycler view, confirm button and skip text of ReadLikeSelectActivity by id in a root
 * view and assigns them, with the window's decor view as the default root. unbind clears them
 * again.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ReadLikeSelectActivity_ViewBinding implements Unbinder {
  private ReadLikeSelectActivity target;

  @UiThread
  public ReadLikeSelectActivity_ViewBinding(ReadLikeSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadLikeSelectActivity_ViewBinding(ReadLikeSelectActivity target, View source) {
    this.target = target;

    // A missing id or a view of another type raises an exception naming the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'btn'", Button.class);
    target.mTextView_read_like_tiaoguo = Utils.findRequiredViewAsType(source, R.id.read_like_tiaoguo, "field 'mTextView_read_like_tiaoguo'", TextView.class);
  }

  @Override
  public void unbind() {
    ReadLikeSelectActivity target = this.target;
    // A second unbind throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields removes the activity's references to these views.
    target.recyclerView = null;
    target.btn = null;
    target.mTextView_read_like_tiaoguo = null;
  }
}
