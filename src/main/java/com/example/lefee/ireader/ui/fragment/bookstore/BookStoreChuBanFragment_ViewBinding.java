/*
 * Fills the three view fields of BookStoreChuBanFragment by id from a root view and sets them to
 * null on unbind. A missing or wrongly typed view makes the constructor throw, and calling unbind
 * twice throws IllegalStateException.
 */
package com.example.lefee.ireader.ui.fragment.bookstore;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

import recycler.coverflow.RecyclerCoverFlow;

public class BookStoreChuBanFragment_ViewBinding implements Unbinder {
  private BookStoreChuBanFragment target;

  public BookStoreChuBanFragment_ViewBinding(BookStoreChuBanFragment target, View source) {
    // Kept until unbind so that method can reach the fields; setting it to null marks the bindings
    // as cleared.
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.bookstore_boy_rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRecyclerview_hot = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerview_hot'", RecyclerCoverFlow.class);
  }

  @Override
  public void unbind() {
    BookStoreChuBanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mRefreshLayout = null;
    target.mRecyclerview_hot = null;
  }
}
