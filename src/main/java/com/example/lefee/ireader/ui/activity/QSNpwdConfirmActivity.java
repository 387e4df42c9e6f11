/*
 * Handles the second step of setting a password: the user types four characters again, and they
 * are checked against one_pwd, the value passed from the previous screen. When the two match, it
 * sends the user id, action code 1 and the password to QSNPresenter. When they differ, it shows a
 * toast and clears the input. The presenter's reply arrives in finishsendYoundPWD, which on
 * success stores mode flag 0, closes the screen and posts QSNSuccessMessage. RxBus enter and end
 * messages mark the start and end of the screen, and one_pwd is carried across recreation through
 * the saved-state Bundle.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.App;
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
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.PasswordInputView;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

public class QSNpwdConfirmActivity extends BaseMVPActivity<QSNContract.Presenter> implements QSNContract.View{
	private static final String EXTRA_ID = "pwd";
	private Handler mHandler = new Handler(Looper.getMainLooper());
	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;
	@BindView(R.id.zhanghaozhuxiao_bt)
    Button mButton_zhanghaozhuxiao_bt;
	@BindView(R.id.qsn_tip)
    TextView mTextView_qsn_tip;
	@BindView(R.id.passwordInputView)
    PasswordInputView mPasswordInputView;
    /**
     * First password, taken from the Intent or from saved state; the click handler compares the
     * new entry against it.
     */
    public String one_pwd;
	/**
	 * Second entry, overwritten on each text change; it is the value sent once it matches one_pwd.
	 */
	private String two_pwd;
	public CustomProgressDialog yijian_mProgressDialog;
	@Override
	protected void processLogic() {
		super.processLogic();
		// Paired with the end message that onDestroy posts with the same text.
		RxBus.getInstance().post(new MainEnterDataMessage("青少年确认密码"));
	}

	@Override
	protected void onDestroy() {
		RxBus.getInstance().post(new MainEndDataMessage("青少年确认密码"));
		super.onDestroy();
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString(EXTRA_ID, one_pwd);
		super.onSaveInstanceState(outState);
	}
	@Override
	protected void initClick() {
		super.initClick();
		mButton_zhanghaozhuxiao_bt.setOnClickListener(v -> {
			// Plain string equality: for example, "1234" against "1234" sends the request, while
			// "1234" against "1243" takes the mismatch branch.
			if(one_pwd.equals(two_pwd)){
				if(yijian_mProgressDialog!=null){
					yijian_mProgressDialog.show();
				}
				String userid= PreferencesUtils.getPreferences(QSNpwdConfirmActivity.this, "USER_ID", "");
				// Action code 1 here, where the close screen sends 2; both go through the same
				// presenter method.
				mPresenter.sendYoundPWD(userid,1,two_pwd);
			}else{
				ToastUtils.show("两次密码输入不一致，请重新输入");
                // Clearing the text triggers onTextChanged, which sets two_pwd to an empty string
                // and disables the button until four characters are typed again.
                mPasswordInputView.setText("");
			}
		});
		mPasswordInputView.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				two_pwd=s.toString();
				// The button is enabled only when the length is exactly four, so three or five
				// characters leave it disabled.
				if(s.toString().length()==4){
					mButton_zhanghaozhuxiao_bt.setEnabled(true);
				}else{
					mButton_zhanghaozhuxiao_bt.setEnabled(false);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}
	private void setUpAdapter() {
		// The dialog is created in initWidget, before any click can occur.
		yijian_mProgressDialog =  CustomProgressDialog.getCustomProgressDialog(QSNpwdConfirmActivity.this);
		mButton_zhanghaozhuxiao_bt.setText("确认");
		mTextView_qsn_tip.setText("请再次输入密码");
		mButton_zhanghaozhuxiao_bt.setEnabled(false);
		mRefreshLayout.showFinish();
		mPasswordInputView.setPasswordPaintSize();
		showSoftInputFromWindow(mPasswordInputView);
	}
	public void showSoftInputFromWindow(EditText editText) {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		// Asks that the keyboard stay visible whenever this window has focus.
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
	}
	@Override
	protected void initWidget() {
		super.initWidget();
		setUpAdapter();
	}
	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		getSupportActionBar().setTitle("确认密码");
		return "确认密码";
	}
	public static void startActivity(Context context,String pwd) {
		Intent intent = new Intent(context, QSNpwdConfirmActivity.class);
		intent.putExtra(EXTRA_ID, pwd);
		context.startActivity(intent);
	}
	@Override
	protected void initData(Bundle savedInstanceState) {
		// Saved state wins over the Intent, so recreation keeps the first password from the
		// previous screen.
		if (savedInstanceState != null) {
			one_pwd = savedInstanceState.getString(EXTRA_ID);
		}else {
			one_pwd = getIntent().getStringExtra(EXTRA_ID);
		}

	}
	@Override
	protected int getContentId() {
		return R.layout.activity_qsn_pwd;
	}
	@Override
	protected QSNContract.Presenter bindPresenter() {
		return new QSNPresenter();
	}
	@Override
	public void complete() {
		mRefreshLayout.showFinish();
	}
	@Override
	public void showError() {
	}
	@Override
    public void onResume()
    {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }
    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
       MobclickAgent.onPause(this);
    }
	@Override
	public void finishsendYoundPWD(LoginBean bean) {
		// The dialog is dismissed for every outcome before the result is examined.
		if(yijian_mProgressDialog!=null){
			yijian_mProgressDialog.dismiss();
		}
		if (bean != null&&bean.ok) {
			hideInput();
			// On success this screen stores mode flag 0, where the close screen stores 1.
			PreferencesUtils.savePreferencesQSN_MODE(App.getContext(),0);
			finish();
			// Posted after finish(); subscribers still receive it because finish() does not stop
			// the current method.
			RxBus.getInstance().post(new QSNSuccessMessage());
		} else if(bean==null) {
			ToastUtils.show(getResources().getString(R.string.wangluoyichang));
		}else{
			ToastUtils.show(bean.getMsg());
		}
	}
	@Override
	public void finishDESC(ZhangHaoZhuXiaoDescBean bean) {

	}
}
