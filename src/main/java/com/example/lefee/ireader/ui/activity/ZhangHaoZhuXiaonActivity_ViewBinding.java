/*
 * Binds the RefreshLayout, text view and button of ZhangHaoZhuXiaonActivity by id and sets them
 * back to null on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class ZhangHaoZhuXiaonActivity_ViewBinding implements Unbinder {
    private ZhangHaoZhuXiaonActivity target;

    public ZhangHaoZhuXiaonActivity_ViewBinding(ZhangHaoZhuXiaonActivity target) {
        // Uses the window's decor view as the root for the lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ZhangHaoZhuXiaonActivity_ViewBinding(ZhangHaoZhuXiaonActivity target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or the view has another type.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
        target.mTextView_zhanghaozhuxiao_tv = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_tv, "field 'mTextView_zhanghaozhuxiao_tv'", TextView.class);
        target.mButton_zhanghaozhuxiao_bt = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_bt, "field 'mButton_zhanghaozhuxiao_bt'", Button.class);
    }

    @Override
    public void unbind() {
        ZhangHaoZhuXiaonActivity target = this.target;
        // Clearing target first makes any second unbind call throw IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mTextView_zhanghaozhuxiao_tv = null;
        target.mButton_zhanghaozhuxiao_bt = null;

    }
}
