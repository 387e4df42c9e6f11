/*
 * Binds ComicReadActivity's fl_panel field to the FrameLayout with that id under a root view, and
 * clears it again on unbind.
 */
package com.example.lefee.ireader.cartoon.view.activity;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ComicReadActivity_ViewBinding implements Unbinder {
    private ComicReadActivity target;

    public ComicReadActivity_ViewBinding(ComicReadActivity target) {
        // Without an explicit root, the lookup searches the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    public ComicReadActivity_ViewBinding(ComicReadActivity target, View source) {
        this.target = target;
        target.fl_panel = Utils.findRequiredViewAsType(source, R.id.fl_panel, "field 'fl_panel'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        ComicReadActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.fl_panel = null;
    }
}
