/*
 * Binds the book-list screen's horizontal tag list, filter checkbox and filter list onto the
 * activity's fields, on top of the base tab bindings, and clears them again on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.BaseTabActivity_ViewBinding;

public class BookListActivity_ViewBinding extends BaseTabActivity_ViewBinding {
  private BookListActivity target;

  public BookListActivity_ViewBinding(BookListActivity target) {
    // With no root view given, the lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public BookListActivity_ViewBinding(BookListActivity target, View source) {
    // Base tab views are bound before this screen's; unbind reverses the order, clearing these
    // fields before calling the base.
    super(target, source);

    this.target = target;

    target.mRvTag = Utils.findRequiredViewAsType(source, R.id.book_list_rv_tag_horizon, "field 'mRvTag'", RecyclerView.class);
    target.mCbFilter = Utils.findRequiredViewAsType(source, R.id.book_list_cb_filter, "field 'mCbFilter'", CheckBox.class);
    target.mRvFilter = Utils.findRequiredViewAsType(source, R.id.book_list_rv_tag_filter, "field 'mRvFilter'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    BookListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the reference first makes any second unbind call throw.
    this.target = null;

    target.mRvTag = null;
    target.mCbFilter = null;
    target.mRvFilter = null;

    super.unbind();
  }
}
