/*
 * Shows the wallet screen with a fixed toolbar title, and a detail row that opens the wallet
 * detail list. It is wired to the recharge presenter through the MVP base class, but both recharge
 * result callbacks are empty, so no recharge data changes this screen. Resume and pause are
 * reported to the analytics agent as a page start and end.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.presenter.RechargePresenter;
import com.example.lefee.ireader.presenter.contract.RechargeContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MyWalletActivity extends BaseMVPActivity<RechargeContract.Presenter> implements RechargeContract.View {

    /**
     * Assigned by the view binding. initClick reads it, so binding must come first.
     */
    @BindView(R.id.linear_wallet_detail)
    LinearLayout mLinearLayout_wallet;

    @Override
    protected int getContentId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected RechargeContract.Presenter bindPresenter() {
        // Needed by the MVP base class even though the recharge results are not used here.
        return new RechargePresenter();
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyWalletActivity.class));
    }

    @Override
    protected void initClick() {
        super.initClick();
        mLinearLayout_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Launching is passed this activity as context; MyWalletDetailActivity also adds
                // FLAG_ACTIVITY_NEW_TASK itself.
                MyWalletDetailActivity.startActivity(MyWalletActivity.this);
            }
        });
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The same literal is set on the action bar and returned to the base class; both must be
        // changed together to keep them matching.
        getSupportActionBar().setTitle("我的钱包");
        return "我的钱包";
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    /**
     * Recharge content and order results are ignored by this screen.
     */
    @Override
    public void RechargeContentResult(List<RechargeBean> rechargeBean) {

    }

    @Override
    public void RechargeOrderResult(WxOrderData wxOrderData) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
