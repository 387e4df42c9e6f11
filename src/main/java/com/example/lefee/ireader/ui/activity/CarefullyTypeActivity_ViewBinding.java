/*
 * Wires the views of a CarefullyTypeActivity into its @BindView fields: each is found by resource
 * id under a root view and cast to the field's type, and unbind clears them all again. The
 * one-argument constructor takes the window's decor view as the root, so the content layout must
 * already be in place. Every lookup is required, so an id absent from the layout, or a view of
 * another class, raises an exception whose message carries the quoted field description.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.youth.banner.Banner;

public class CarefullyTypeActivity_ViewBinding implements Unbinder {
    private CarefullyTypeActivity target;

    public CarefullyTypeActivity_ViewBinding(CarefullyTypeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CarefullyTypeActivity_ViewBinding(CarefullyTypeActivity target, View source) {
        this.target = target;

        // These are the two containers the activity toggles between, so both must exist in the
        // layout.
        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error, "field 'error_layout'", RelativeLayout.class);
        target.data_layout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'data_layout'", NestedScrollView.class);

        // Divider lines are bound as plain View, with no class cast to check.
        target.mView_view_line_one = Utils.findRequiredView(source, R.id.view_line_one,
                "field 'mView_view_line_one'");

        target.mView_view_line_two = Utils.findRequiredView(source, R.id.view_line_two,
                "field 'mView_view_line_two'");

        target.mTextView_tuijian = Utils.findRequiredViewAsType(source, R.id.carefully_tuijian_tv,
                "field 'mTextView_tuijian'", TextView.class);

        target.mRecyclerView_TuiJian = Utils.findRequiredViewAsType(source,
                R.id.carefully_tuijian_rv, "field 'mRecyclerView_TuiJian'", RecyclerView.class);

        target.mTextView_free = Utils.findRequiredViewAsType(source, R.id.carefully_free_tv,
                "field 'mTextView_free'", TextView.class);

        target.mRecyclerView_MianFei = Utils.findRequiredViewAsType(source,
                R.id.carefully_mianfei_rv, "field 'mRecyclerView_MianFei'", RecyclerView.class);

        target.mTextView_new = Utils.findRequiredViewAsType(source, R.id.carefully_new_tv,
                "field 'mTextView_new'", TextView.class);

        target.mRecyclerView_New = Utils.findRequiredViewAsType(source, R.id.carefully_new_rv,
                "field 'mRecyclerView_New'", RecyclerView.class);

        // Only this one banner is looked up, so the layout needs no mz_banner view.
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);

    }

    @Override
    public void unbind() {
        // Reading and clearing this.target first means a second unbind meets the null check and
        // throws; the nulled fields stop the activity from keeping its views after unbind.
        CarefullyTypeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.error_layout = null;
        target.data_layout = null;
        target.mView_view_line_one = null;
        target.mView_view_line_two = null;
        target.mTextView_tuijian = null;
        target.mRecyclerView_TuiJian = null;
        target.mTextView_free = null;
        target.mRecyclerView_MianFei = null;
        target.mTextView_new = null;
        target.mRecyclerView_New = null;
        target.banner = null;

    }
}
