/*
 * Finds the three views of the recharge screen by id and assigns them to RechargeActivity's
 * fields; unbind nulls those fields again.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.refresh.RefreshRecyclerView;

public class RechargeActivity_ViewBinding implements Unbinder {
    private RechargeActivity target;

    public RechargeActivity_ViewBinding(RechargeActivity target) {
        // Uses the window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
        this.target = target;

        target.mRefreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.gv_coupon_recharge_data, "field 'mRefreshRecyclerView'", RefreshRecyclerView.class);
        target.mSubmit = Utils.findRequiredViewAsType(source, R.id.btn_couponpay, "field 'mSubmit'", Button.class);
        target.mTv_money = Utils.findRequiredViewAsType(source, R.id.tv_paymoney, "field 'mTv_money'", TextView.class);
    }

    @Override
    public void unbind() {
        RechargeActivity target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of silently doing
        // nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshRecyclerView = null;
        target.mSubmit = null;
        target.mTv_money = null;
    }
}
