/*
 * Wires the ButterKnife view fields of BookStoreFragment to the tab layout and pager in the
 * inflated view, and clears them on unbind. The constructor throws if either view is missing, and
 * unbind may run only once.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.google.android.material.tabs.TabLayout;

public class BookStoreFragment_ViewBinding implements Unbinder {
  private BookStoreFragment target;

  public BookStoreFragment_ViewBinding(BookStoreFragment target, View source) {
    this.target = target;

    target.mTableLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_tabl, "field 'mTableLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.bookstore_tab_vp, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    BookStoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means any later unbind call hits the guard above.
    this.target = null;

    target.mTableLayout = null;
    target.mViewPager = null;
  }
}
