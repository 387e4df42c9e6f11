/*
 * Order confirmation screen that shows the activity_payment_confirmation layout under a fixed
 * toolbar title and uses a RechargePresenter. It reports page start and end to MobclickAgent
 * analytics as it resumes and pauses.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.presenter.RechargePresenter;
import com.example.lefee.ireader.presenter.contract.RechargeContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 订单确认
 */
public class PaymentConfirmationActivity extends BaseMVPActivity<RechargeContract.Presenter> implements RechargeContract.View {

	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		// The same title is set on the action bar and also returned to the caller.
		getSupportActionBar().setTitle("订单确认");

		return "订单确认";
	}

	public static void startActivity(Context context){
		// Starts the screen with no extras, so no order data is passed in.
		context.startActivity(new Intent(context,PaymentConfirmationActivity.class));
	}

	@Override
	protected int getContentId() {
		return R.layout.activity_payment_confirmation;
	}

	@Override
	protected RechargeContract.Presenter bindPresenter() {
		return new RechargePresenter();
	}


	@Override
	public void showError() {

	}

	@Override
	public void complete() {

	}

	@Override
	public void onResume() {
		super.onResume();
		//友盟统计
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		//友盟统计
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	@Override
	public void RechargeContentResult(List<RechargeBean> mData) {

	}

	@Override
	public void RechargeOrderResult(WxOrderData wxOrderData) {

	}
}
