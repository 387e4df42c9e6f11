/*
 * Binds the promotional dialog's three views by id onto its fields and clears them again on
 * unbind. The one-argument constructor looks them up in the dialog window's decor view, which is
 * the root that ButterKnife.bind(dialog) uses. Each lookup throws if the id is missing or the view
 * has the wrong type.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class BookCaseAlertDialog_ViewBinding implements Unbinder {
  private BookCaseAlertDialog target;

  public BookCaseAlertDialog_ViewBinding(BookCaseAlertDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public BookCaseAlertDialog_ViewBinding(BookCaseAlertDialog target, View source) {
    this.target = target;

    target.mRelativeLayout = Utils.findRequiredViewAsType(source, R.id.dialog_book_case_layout, "field 'mRelativeLayout'", RelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.bookcase_alert_img, "field 'mImageView'", ImageView.class);
    target.mImageView_book_case_dialog_close = Utils.findRequiredViewAsType(source, R.id.bookcase_alert_img_close, "field 'mImageView_book_case_dialog_close'", ImageView.class);
  }

  @Override
  public void unbind() {
    BookCaseAlertDialog target = this.target;
    // The first unbind clears target, so a second unbind throws here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRelativeLayout = null;
    target.mImageView = null;
    target.mImageView_book_case_dialog_close = null;
  }
}
