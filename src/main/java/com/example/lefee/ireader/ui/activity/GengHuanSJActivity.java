/*
 * Runs the screen that changes the account's phone number: it shows the current number masked,
 * requests an SMS code for it, and then submits the code. The raw number comes from the intent
 * extra or the saved state in initData, and initWidget shows it masked. The get-code button goes
 * through onButtonCertificateClicked to SendValidateCode, and a successful ValidateCodeResult
 * starts the TimerHandler countdown on that button. The submit button calls sendGengHuanSJ, and a
 * successful GengHuanSJResult opens BangDingSJActivity. The screen closes when a GengHuanEvent
 * arrives on RxBus.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.GengHuanEvent;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.LoginPresenter;
import com.example.lefee.ireader.presenter.contract.LoginContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.PhoneUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class GengHuanSJActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View{

    public static final String WX_Login_ACTION = "wxLogin";

    @BindView(R.id.edit_certifate)
    TextInputEditText editCertificate;

    @BindView(R.id.edit_phone)
    TextInputEditText mTextInputEditText_phone;

    @BindView(R.id.button_get_code)
    Button buttonGetcode;

    @BindView(R.id.button_login)
    Button mButton_login;

    /**
     * The full, unmasked number; both requests send this value, because the phone field only shows
     * the masked form.
     */
    private String phone;
    private String certificate;
    /**
     * Drives the one-second countdown label on the get-code button; it is created with the
     * activity and reused for every code request.
     */
    private TimerHandler mHandler = new TimerHandler(this);
    /**
     * A START message schedules the first UPDATE one second later, and each UPDATE lowers mCount
     * and schedules the next one until mCount is 1. With mCount at 60 the label reads 59 after 1s
     * and 1 after 59s, and the UPDATE at 60s restores the original text and re-enables the button.
     */
    private static class TimerHandler extends Handler
    {
        public static final int MSG_WHAT_START = 1;
        public static final int MSG_WHAT_UPDATE = 2;
        /**
         * Starts at code_time, which is 60; onButtonCertificateClicked sets it back to that value
         * before each request so a repeated request counts down from the full length.
         */
        private int mCount = code_time;
        private GengHuanSJActivity mHost;

        public TimerHandler(GengHuanSJActivity host) {
            mHost = host;
        }

        @Override
        public void handleMessage(Message message) {
            switch (message.what) {
                case MSG_WHAT_START:
                    Message msg = new Message();
                    msg.what = MSG_WHAT_UPDATE;
                    sendMessageDelayed(msg, 1000);
                    break;
                case MSG_WHAT_UPDATE:
                    if (mCount > 1) {
                        mCount--;
                        // If the host or its button is gone, no further UPDATE is scheduled, so
                        // the countdown chain stops here.
                        if (mHost != null && mHost.buttonGetcode != null) {
                            mHost.buttonGetcode.setText(mCount + mHost.getResources().getString(R.string.miaohouchongxin));
                            msg = new Message();
                            msg.what = MSG_WHAT_UPDATE;
                            sendMessageDelayed(msg, 1000);
                        }
                    } else {
                        // Reached once mCount is no longer above 1; this is the only place that
                        // re-enables the get-code button after ValidateCodeResult disables it.
                        mHost.buttonGetcode.setText(mHost.getResources().getString(R.string.register_certificate));
                        mHost.buttonGetcode.setEnabled(true);
                    }
                    break;
                default:
                    super.handleMessage(message);
            }
        }
    }
    /**
     * Countdown length in seconds, since each UPDATE is posted 1000 ms after the previous one.
     */
    public static final int code_time = 60;
    private CustomProgressDialog mCustomProgressDialog1;
    @Override
    protected void initData(Bundle savedInstanceState)
    {
        super.initData(savedInstanceState);
        // After recreation the number saved in onSaveInstanceState wins; a missing key gives "",
        // which the empty checks in both click paths then reject.
        if (savedInstanceState != null)
        {
            phone=savedInstanceState.getString("phone", "");
        }
        else
        {
            phone = getIntent().getStringExtra("phone");
        }
    }

    /**
     * Creates the progress dialog used by both requests and locks the phone field, since the
     * number is fixed by the caller and never read back from the field.
     */
    private void setUpAdapter()
    {
        editCertificate.setEnabled(true);
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        mTextInputEditText_phone.setEnabled(false);
    }

    @Override
    protected int getContentId()
    {
        return R.layout.activity_genghuansj;
    }


    @Override
    protected void initWidget()
    {
        super.initWidget();
        setUpAdapter();

        // Only the display is masked through PhoneUtils.blurMobile; the phone field keeps the raw
        // number.
        if (!TextUtils.isEmpty(phone)) {
            mTextInputEditText_phone.setText(PhoneUtils.blurMobile(phone));
        }
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("更换手机号码");
        return "更换手机号码";
    }

    /**
     * Opens the screen with no phone extra, so phone is null and both buttons stop at their
     * empty-number checks.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GengHuanSJActivity.class));
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Any GengHuanEvent on RxBus finishes this screen; the subscription is passed to
        // addDisposable together with the activity's other disposables.
        addDisposable(RxBus.getInstance().
                toObservable(GengHuanEvent.class).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(message -> {
                    finish();
                }));
        buttonGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonCertificateClicked();
            }
        });
        mButton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the stored raw number rather than the masked text in the edit field.
                String phone = GengHuanSJActivity.this.phone;
                String certificate = editCertificate.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    DialogUtils.show(GengHuanSJActivity.this, getResources().getString(R.string.qingtianxieshoujihao), null, null);
                    return;
                }
                // Only a completely empty code is rejected here; a code of spaces still goes to
                // the presenter.
                if (certificate.equals("")) {
                    DialogUtils.show(GengHuanSJActivity.this, getResources().getString(R.string.qingtianxieyanzhengma), null, null);
                    return;
                }
                // The dialog is dismissed again in GengHuanSJResult or showError.
                if (mCustomProgressDialog1 != null) {
                    mCustomProgressDialog1.show();
                }
                mPresenter.sendGengHuanSJ(phone,certificate,PreferencesUtils.getUserId(GengHuanSJActivity.this));
            }
        });
    }

    @Override
    protected void processLogic()
    {
        super.processLogic();
        // Posts the enter marker with the label that onDestroy later uses for the matching end
        // marker.
        RxBus.getInstance().post(new MainEnterDataMessage("更换手机"));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps the raw number so initData can restore it after recreation.
        outState.putString("phone", phone);
    }

    @Override
    protected void onDestroy()
    {

        // Posted before super.onDestroy, as the counterpart of the enter message from
        // processLogic.
        RxBus.getInstance().post(new MainEndDataMessage("更换手机"));
        super.onDestroy();
    }

    @Override
    protected LoginContract.Presenter bindPresenter() {
        return new LoginPresenter();
    }

    /**
     * Overload that passes the current number as the "phone" extra read by initData.
     */
    public static void startActivity(Context context,String phone) {
        Intent intent = new Intent(context, GengHuanSJActivity.class);
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }
    /**
     * Dismisses the progress dialog. On success it disables the get-code button, focuses the code
     * field and sends START to begin the countdown. On failure it shows the server message, or the
     * network-error text when the bean is null.
     */
    @Override
    public void ValidateCodeResult(RegisterBean registerBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        if (registerBean != null && registerBean.ok) {
            ToastUtils.show(getResources().getString(R.string.duanxinfasongchenggong));
            buttonGetcode.setEnabled(false);
            editCertificate.setEnabled(true);
            editCertificate.requestFocus();
            mHandler.sendEmptyMessage(TimerHandler.MSG_WHAT_START);
        }
        else {
            if (registerBean!=null){
                ToastUtils.show(registerBean.getMsg());

            }else {
                ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            }

        }
    }

    /**
     * The remaining LoginContract.View callbacks do nothing on this screen.
     */
    @Override
    public void BangDingSJResult(LoginBean loginBean) {

    }

    /**
     * On success it opens BangDingSJActivity with true. This activity does not finish here; the
     * GengHuanEvent subscription in initClick is what closes it.
     */
    @Override
    public void GengHuanSJResult(LoginBean loginBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        if (loginBean != null && loginBean.ok) {
            BangDingSJActivity.startActivity(this,true);
        }else {
            if (loginBean!=null){
                ToastUtils.show(loginBean.getMsg());

            }else {
                ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            }
        }
    }

    @Override
    public void LoginResult(LoginBean loginBean) {

    }

    @Override
    public void WXLoginResult(LoginBean loginBean) {

    }

    @Override
    public void showError() {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    /**
     * Checks the network and the stored number first, then shows the dialog, resets the countdown
     * and asks the presenter for a code with the user id, the number and type 4.
     */
    private void onButtonCertificateClicked() {
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
            return;
        }
        String phone = this.phone;

        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getResources().getString(R.string.qingshurushoujihao));
            return;
        }

        if (mCustomProgressDialog1 == null) {
            mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        }
        mCustomProgressDialog1.show();
        mHandler.mCount = code_time;
        // Reads the user id from the "USER_ID" preference with "" as default, while the submit
        // path uses PreferencesUtils.getUserId.
        String preferences = PreferencesUtils.getPreferences(this, "USER_ID", "");

        mPresenter.SendValidateCode(preferences,phone, 4);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Page and session tracking starts here and ends in onPause, so each visible period is
        // counted once.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finishEndCancelAcnt(LoginBean loginBean, boolean finishActivity) {

    }

    @Override
    public void finishYiJianLogin(LoginBean loginBean) {

    }

    @Override
    public void finishZHIWenDenglu(LoginBean loginBean) {

    }

}
