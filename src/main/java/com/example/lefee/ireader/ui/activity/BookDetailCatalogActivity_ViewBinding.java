/*
 * Connects BookDetailCatalogActivity's mLvCategory field to the ListView with id read_iv_category
 * in a view tree, and sets it back to null on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class BookDetailCatalogActivity_ViewBinding implements Unbinder {
    private BookDetailCatalogActivity target;

    public BookDetailCatalogActivity_ViewBinding(BookDetailCatalogActivity target) {
        // Uses the activity window's decor view as the root for the view lookup.
        this(target, target.getWindow().getDecorView());
    }

    public BookDetailCatalogActivity_ViewBinding(BookDetailCatalogActivity target, View source) {
        this.target = target;

        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
    }

    @Override
    public void unbind() {
        BookDetailCatalogActivity target = this.target;
        // target is set to null after the first unbind, so a second call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLvCategory = null;
    }
}
