/*
 * Youth mode description screen: in processLogic it asks the QSN presenter for a description and
 * shows a loading state, and finishDESC puts the returned content into the text view. A reload
 * from the refresh layout repeats the request, and the button opens QSNpwdActivity. A
 * QSNSuccessMessage on RxBus closes the screen. A MainEnterDataMessage is posted in processLogic
 * and a MainEndDataMessage with the same text is posted in onDestroy.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.presenter.QSNPresenter;
import com.example.lefee.ireader.presenter.contract.QSNContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 青少年
 */
public class QSNDescActivity extends BaseMVPActivity<QSNContract.Presenter> implements QSNContract.View {



	@BindView(R.id.zhanghaozhuxiao_tv)
	TextView mTextView_zhanghaozhuxiao_tv;

	@BindView(R.id.zhanghaozhuxiao_bt)
	Button mButton_zhanghaozhuxiao_bt;

	/**
	 * Loading dialog created in initWidget; showError dismisses it when it exists.
	 */
	private CustomProgressDialog mCustomProgressDialog1;


	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	@Override
	protected void initClick() {
		super.initClick();
		// The subscription is handed to addDisposable, and events are observed on the main thread
		// so finish runs there.
		addDisposable(RxBus.getInstance().toObservable(QSNSuccessMessage.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(qsnSuccessMessage -> {
					//订阅收到了消息，页面关闭
					finish();
				}));

		mButton_zhanghaozhuxiao_bt.setOnClickListener(v -> QSNpwdActivity.startActivity(QSNDescActivity.this));

		mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
			@Override
			public void onReload() {
				// Shows loading again before asking the presenter, so showError or complete can
				// end it.
				mRefreshLayout.showLoading();
				mPresenter.getDESC();
			}
		});

	}

	private void setUpAdapter() {

		mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		setUpAdapter();
	}



	@Override
	protected void processLogic() {
		super.processLogic();
		mPresenter.getDESC();
		mRefreshLayout.showLoading();

		// Announces entry with the same text that onDestroy sends in MainEndDataMessage.
		RxBus.getInstance().post(new MainEnterDataMessage("开启青少年模式"));

	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

	}

	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		getSupportActionBar().setTitle("");

		return "";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	public static void startActivity(Context context){
		context.startActivity(new Intent(context,QSNDescActivity.class));
	}

	@Override
	protected int getContentId() {
		return R.layout.activity_qsn_desc;
	}

	@Override
	protected QSNContract.Presenter bindPresenter() {
		return new QSNPresenter();
	}


	@Override
	public void showError() {
		// Ends the refresh state and switches the layout to its error view.
		mRefreshLayout.showFinish();
		mRefreshLayout.showError();

		// The dialog is only set in initWidget, so this check covers an error arriving before
		// then.
		if (mCustomProgressDialog1!=null){
			mCustomProgressDialog1.dismiss();
		}

	}

	@Override
	public void complete() {

		mRefreshLayout.showFinish();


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
	public void finishDESC(ZhangHaoZhuXiaoDescBean mData) {
		// A null result leaves the text view unchanged.
		if (mData != null){
			mTextView_zhanghaozhuxiao_tv.setText(mData.getContent());
		}


	}

	@Override
	public void finishsendYoundPWD(LoginBean mData) {

	}

	@Override
	protected void onDestroy() {
		// Posted before super.onDestroy, matching the enter message from processLogic.
		RxBus.getInstance().post(new MainEndDataMessage("开启青少年模式"));
		super.onDestroy();
	}
}
