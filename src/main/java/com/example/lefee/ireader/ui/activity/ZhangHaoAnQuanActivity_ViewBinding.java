/*
 * Binds the six views of ZhangHaoAnQuanActivity by id into its fields and sets them back to null
 * on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ZhangHaoAnQuanActivity_ViewBinding implements Unbinder {
    private ZhangHaoAnQuanActivity target;

    public ZhangHaoAnQuanActivity_ViewBinding(ZhangHaoAnQuanActivity target) {
        // Uses the window's decor view as the root for all lookups.
        this(target, target.getWindow().getDecorView());
    }

    public ZhangHaoAnQuanActivity_ViewBinding(ZhangHaoAnQuanActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType fails when a view is missing or of the wrong type, and the quoted
        // field name appears in that error.
        target.mLinearLayout_zhanghaoanquan_yinsi = Utils.findRequiredViewAsType(source, R.id.zhanghaoanquan_yinsi, "field 'mLinearLayout_zhanghaoanquan_yinsi'", LinearLayout.class);
        target.mLinearLayout_zhanghaoanquan_zhuxiaozhanghao = Utils.findRequiredViewAsType(source, R.id.zhanghaoanquan_zhuxiaozhanghao, "field 'mLinearLayout_zhanghaoanquan_zhuxiaozhanghao'", LinearLayout.class);
        target.mLinearLayout_zhanghaoanquan_zhiwenbangding = Utils.findRequiredViewAsType(source, R.id.zhanghaoanquan_zhiwenbangding, "field 'mLinearLayout_zhanghaoanquan_zhiwenbangding'", LinearLayout.class);
        target.mLinearLayout_zhanghaoanquan_shoujihao = Utils.findRequiredViewAsType(source, R.id.zhanghaoanquan_shoujihao, "field 'mLinearLayout_zhanghaoanquan_shoujihao'", LinearLayout.class);
        target.mTextView_bangding_tip = Utils.findRequiredViewAsType(source, R.id.bangding_tip, "field 'mTextView_bangding_tip'", TextView.class);
        target.mTextView_tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTextView_tv_phone'", TextView.class);
    }

    @Override
    public void unbind() {
        ZhangHaoAnQuanActivity target = this.target;
        // Clearing target first makes any second unbind call throw IllegalStateException instead
        // of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLinearLayout_zhanghaoanquan_yinsi = null;
        target.mLinearLayout_zhanghaoanquan_zhuxiaozhanghao = null;
        target.mLinearLayout_zhanghaoanquan_zhiwenbangding = null;
        target.mLinearLayout_zhanghaoanquan_shoujihao = null;
        target.mTextView_bangding_tip = null;
        target.mTextView_tv_phone =null;

    }
}
