/*
 * Assigns the RecyclerView and the confirm Button of MeReadLikeSelectActivity by id, failing at
 * bind time if either is absent or of another type. unbind nulls both fields and marks the binding
 * cleared, so a second call throws IllegalStateException.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class MeReadLikeSelectActivity_ViewBinding implements Unbinder {
  private MeReadLikeSelectActivity target;

  public MeReadLikeSelectActivity_ViewBinding(MeReadLikeSelectActivity target) {
    // Uses the window's decor view as the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  public MeReadLikeSelectActivity_ViewBinding(MeReadLikeSelectActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
    target.btn = Utils.findRequiredViewAsType(source, R.id.email_sign_in_button, "field 'btn'", Button.class);
  }

  @Override
  public void unbind() {
    MeReadLikeSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.btn = null;
  }
}
