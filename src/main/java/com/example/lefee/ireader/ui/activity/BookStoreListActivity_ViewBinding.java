/*
 * Binds the activity's annotated view fields to views found by id in its layout, and unbind clears
 * them again. The one-argument constructor searches the window's decor view, so it must run after
 * the content view is set. unbind can run only once: it clears the stored target first and throws
 * if called again.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.AutoRadioGroup;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.melnykov.fab.FloatingActionButton;

public class BookStoreListActivity_ViewBinding implements Unbinder {
	private BookStoreListActivity target;

	public BookStoreListActivity_ViewBinding(BookStoreListActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	public BookStoreListActivity_ViewBinding(BookStoreListActivity target, View source) {
		this.target = target;

		// A view with this id must exist and match the type; if not, the lookup fails and its
		// message names the field.
		target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.bookstore_refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
		target.mRvContent = Utils.findRequiredViewAsType(source, R.id.bookstore_refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
		target.mBookstore_radiogroup_leibie = Utils.findRequiredViewAsType(source, R.id.bookstore_radiogroup_leibie, "field 'mBookstore_radiogroup_leibie'", AutoRadioGroup.class);
		target.mBookstore_radiogroup_quanben = Utils.findRequiredViewAsType(source, R.id.bookstore_radiogroup_quanben, "field 'mBookstore_radiogroup_quanben'", AutoRadioGroup.class);
		target.mBookstore_radiogroup_vip = Utils.findRequiredViewAsType(source, R.id.bookstore_radiogroup_vip, "field 'mBookstore_radiogroup_vip'", AutoRadioGroup.class);
		target.mLinearLayout_bookstore_radiogroup_layout = Utils.findRequiredViewAsType(source, R.id.bookstore_radiogroup_layout, "field 'mLinearLayout_bookstore_radiogroup_layout'", LinearLayout.class);
		target.fab = Utils.findRequiredViewAsType(source, R.id.fab, "field 'fab'", FloatingActionButton.class);
	}

	@Override
	public void unbind() {
		BookStoreListActivity target = this.target;
		// Clearing target before the fields makes a second unbind throw instead of quietly nulling
		// the fields twice.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mRefreshLayout = null;
		target.mRvContent = null;
		target.mBookstore_radiogroup_leibie = null;
		target.mBookstore_radiogroup_quanben = null;
		target.mBookstore_radiogroup_vip = null;
		target.mLinearLayout_bookstore_radiogroup_layout = null;
		target.fab = null;
	}
}
