/*
 * Password entry screen: the user types into a PasswordInputView, and the button is enabled only
 * while the entry is exactly four characters long. Pressing the button opens QSNpwdConfirmActivity
 * with the typed text. The screen focuses the field and requests the keyboard during setup, and it
 * closes itself when a QSNSuccessMessage arrives on RxBus. It posts MainEnterDataMessage in
 * processLogic and MainEndDataMessage in onDestroy, both with the title text.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.presenter.ZhangHaoZhuXiaoPresenter;
import com.example.lefee.ireader.presenter.contract.ZhangHaoZhuXiaoContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.PasswordInputView;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class QSNpwdActivity extends BaseMVPActivity<ZhangHaoZhuXiaoContract.Presenter> implements ZhangHaoZhuXiaoContract.View {





	@BindView(R.id.zhanghaozhuxiao_bt)
	Button mButton_zhanghaozhuxiao_bt;

	private CustomProgressDialog mCustomProgressDialog1;

	@BindView(R.id.passwordInputView)
	PasswordInputView mPasswordInputView;

	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;

	@Override
	protected void initClick() {
		super.initClick();
		// The subscription is observed on the main thread, and any QSNSuccessMessage finishes this
		// screen.
		addDisposable(RxBus.getInstance().toObservable(QSNSuccessMessage.class)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(qsnSuccessMessage -> {
					//订阅收到了消息，页面关闭
					finish();
				}));

		mButton_zhanghaozhuxiao_bt.setOnClickListener(v -> {
			// Passes the current text; the button is only enabled at four characters, so that is
			// the length sent.
			QSNpwdConfirmActivity.startActivity(QSNpwdActivity.this,mPasswordInputView.getText().toString());
		});

		mPasswordInputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Example: typing the fourth character gives length 4, which enables the button
				// and calls hideInput; deleting one gives length 3 and disables it again, and any
				// other length, including 5, also disables it.
				if (s.toString().length() == 4) {
					mButton_zhanghaozhuxiao_bt.setEnabled(true);

					hideInput();

				} else {

					mButton_zhanghaozhuxiao_bt.setEnabled(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});


	}

	private void setUpAdapter() {

		// Starts disabled because the entry is empty until four characters are typed.
		mButton_zhanghaozhuxiao_bt.setEnabled(false);

		// No data is loaded here, so the refresh layout goes straight to its finished state.
		mRefreshLayout.showFinish();
		mPasswordInputView.setPasswordPaintSize();
		// Focuses the password field and asks for the keyboard as soon as the screen opens.
		showSoftInputFromWindow(mPasswordInputView);

	}

	@Override
	protected void initWidget() {
		super.initWidget();
		setUpAdapter();
	}


	@Override
	protected void processLogic() {
		super.processLogic();

		// Same text as the MainEndDataMessage posted in onDestroy.
		RxBus.getInstance().post(new MainEnterDataMessage("设置密码"));

	}

	public void showSoftInputFromWindow(EditText editText) {
		// Both focus flags are set before requestFocus, because requestFocus does nothing on a
		// view that cannot take focus.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// ALWAYS_VISIBLE asks the window to show the soft keyboard when it gains focus.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);

	}

	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		getSupportActionBar().setTitle("设置密码");

		return "设置密码";
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}


	public static void startActivity(Context context){
		context.startActivity(new Intent(context,QSNpwdActivity.class));
	}

	@Override
	protected int getContentId() {
		return R.layout.activity_qsn_pwd;
	}

	@Override
	protected ZhangHaoZhuXiaoContract.Presenter bindPresenter() {
		return new ZhangHaoZhuXiaoPresenter();
	}



	@Override
	public void showError() {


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

	}

	@Override
	public void finishSendCancelAccount(LoginBean mData) {

	}

	@Override
	protected void onDestroy() {
		// Sent before super.onDestroy, closing the pair started in processLogic.
		RxBus.getInstance().post(new MainEndDataMessage("设置密码"));
		super.onDestroy();
	}
}
