/*
 * Binds the photo view and the text view of UserImageActivity's layout into the activity's fields,
 * and unbind clears them again. Each lookup is required, so a view missing from the layout fails
 * at bind time rather than leaving a null field.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

import uk.co.senab.photoview.PhotoView;

public class UserImageActivity_ViewBinding implements Unbinder {
  private UserImageActivity target;

  public UserImageActivity_ViewBinding(UserImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Uses the given view as the root for both lookups; the one-argument constructor passes the
   * window's decor view, which covers the whole activity layout.
   */
  public UserImageActivity_ViewBinding(UserImageActivity target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.photoView, "field 'mImageView'", PhotoView.class);
    target.mTextView_user_image_jubao = Utils.findRequiredViewAsType(source, R.id.user_image_jubao, "field 'mTextView_user_image_jubao'", TextView.class);
  }

  @Override
  public void unbind() {
    UserImageActivity target = this.target;
    // A second unbind call throws, because target was already set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mTextView_user_image_jubao = null;
  }
}
