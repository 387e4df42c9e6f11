/*
 * Runs one form for both registration and password reset, with the mode set by the ForgetPWDKey
 * boolean from the saved state or the launch intent. The code button checks the network and the
 * phone field, then asks the presenter for a validation code. On success ValidateCodeResult waits
 * for a confirmed dialog before unlocking the code field and starting TimerHandler's countdown.
 * Submitting validates the fields in checkField and calls sendResetPassword or sendRegister, and a
 * successful result opens LoginActivity with the phone number. The shared progress dialog is shown
 * before each request and dismissed by the matching callback or showError.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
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
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.RegisterPresenter;
import com.example.lefee.ireader.presenter.contract.RegisterContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

public class RegisterActivity extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View {
    @BindView(R.id.edit_phone)
    TextInputEditText editPhone;
    @BindView(R.id.edit_pwd)
    TextInputEditText editPassword;
    @BindView(R.id.edit_pwd2)
    TextInputEditText edit_pwd2;
    @BindView(R.id.edit_certifate)
    TextInputEditText editCertificate;
    @BindView(R.id.button_register)
    Button sendRegister;
    @BindView(R.id.button_get_code)
    Button buttonGetcode;

    /**
     * Captured on each submit; phone is later passed to LoginActivity.
     */
    private String pwd;
    private String pwdAgain;
    private String certificate;
    private String phone;

    /**
     * Counts down on the get-code button, one message per second. Trace: mCount starts at 60, and
     * MSG_WHAT_START waits 1 s before the first update shows 59. Each later update shows 58 down
     * to 1, and the update after 1 restores the text and re-enables the button, about 60 s in all.
     */
    private static class TimerHandler extends Handler {
        public static final int MSG_WHAT_START = 1;
        public static final int MSG_WHAT_UPDATE = 2;
        /**
         * Set back to 60 in onButtonCertificateClicked before each code request.
         */
        private int mCount = 60;
        private RegisterActivity mHost;

        public TimerHandler(RegisterActivity activity) {
            mHost = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case MSG_WHAT_START:
                Message message = new Message();
                message.what = MSG_WHAT_UPDATE;
                // The first visible change comes one second after the start message.
                sendMessageDelayed(message, 1000);
                break;
            case MSG_WHAT_UPDATE:
                if (mCount > 1) {
                    mCount--;
                    // If the host or its button is null, no further update is scheduled and the
                    // countdown stops.
                    if (mHost != null && mHost.buttonGetcode != null) {
                        mHost.buttonGetcode.setText(mCount + mHost.getResources().getString(R.string.miaohouchongxin));
                        message = new Message();
                        message.what = MSG_WHAT_UPDATE;
                        sendMessageDelayed(message, 1000);
                    }
                } else {
                    // Reached once mCount has come down to 1.
                    mHost.buttonGetcode.setText(mHost.getResources().getString(R.string.register_certificate));
                    mHost.buttonGetcode.setEnabled(true);
                }
                break;
            default:
                super.handleMessage(msg);
                break;
            }
        }
    }

    /**
     * Created with the activity as host; the Handler is bound to the looper of the thread that
     * constructs the activity.
     */
    private TimerHandler mHandler = new TimerHandler(this);
    boolean isForgetPWD = false;
    public static String ForgetPWDKey = "ForgetPWDKey";
    public static final int code_time = 60;

    @Override
    protected int getContentId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterContract.Presenter bindPresenter() {
        return new RegisterPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The code field stays locked until a code has been sent and the dialog confirmed.
        editCertificate.setEnabled(false);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // On losing focus, it warns only when the field is non-empty and fails
        // StringUtils.isContainNumberLetter; empty fields are left to checkField.
        editPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 此处为失去焦点时的处理内容
                    if (!TextUtils.isEmpty(editPassword.getText().toString()) &&
                            !StringUtils.isContainNumberLetter(editPassword.getText().toString())) {
                        ToastUtils.show(getResources().getString(R.string.denglumimabixu));
                    }
                }
            }
        });

        // Same check, applied to the confirmation field.
        edit_pwd2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) { // 此处为失去焦点时的处理内容
                    if (!TextUtils.isEmpty(edit_pwd2.getText().toString()) &&
                            !StringUtils.isContainNumberLetter(edit_pwd2.getText().toString())) {
                        ToastUtils.show(getResources().getString(R.string.denglumimabixu));
                    }
                }
            }
        });

        sendRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown before validation; onButtonRegisterClicked dismisses it when checkField
                // fails, and otherwise a result callback or showError does.
                mCustomProgressDialog.show();
                onButtonRegisterClicked();
            }
        });

        buttonGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onButtonCertificateClicked();
            }
        });
    }

    private CustomProgressDialog mCustomProgressDialog;

    private void setUpAdapter() {
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            // The mode restored from onSaveInstanceState takes priority over the intent extra.
            isForgetPWD = savedInstanceState.getBoolean(ForgetPWDKey);
        } else {
            isForgetPWD = getIntent().getBooleanExtra(ForgetPWDKey, false);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the reset or registration mode across recreation.
        outState.putBoolean(ForgetPWDKey, isForgetPWD);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Relies on initData having set isForgetPWD already; reset mode uses different title and
        // button strings from registration.
        if (isForgetPWD) {
            getSupportActionBar().setTitle(getResources().getString(R.string.chongzhimima));
            sendRegister.setText(getResources().getString(R.string.tijiao));
            return getResources().getString(R.string.tijiao);
        }
        sendRegister.setText(getResources().getString(R.string.register_button));
        getSupportActionBar().setTitle(getResources().getString(R.string.register_button));
        return getResources().getString(R.string.register_button);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the same screen in password-reset mode.
     */
    public static void startForgetPWDActivity(Context context) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(ForgetPWDKey, true);
        context.startActivity(intent);
    }

    @Override
    public void showError() {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    @Override
    public void RegisterResult(RegisterBean bean) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        // Both outcomes toast the returned message; only success opens LoginActivity with the
        // phone and closes this screen.
        if (bean.ok) {
            LoginActivity.startActivity(RegisterActivity.this, phone);
            ToastUtils.show(bean.getMsg());
            finish();
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void ValidateCodeResult(RegisterBean bean) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        if (bean.ok) {
            // The field unlock and the countdown wait for the user to confirm this dialog; on
            // failure the get-code button stays enabled.
            DialogUtils.showEnsure(RegisterActivity.this, getResources().getString(R.string.duanxinfasongchenggong),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            buttonGetcode.setEnabled(false);
                            editCertificate.setEnabled(true);
                            mHandler.sendEmptyMessage(TimerHandler.MSG_WHAT_START);
                        }
                    });

        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    @Override
    public void ResetPasswordResult(RegisterBean bean) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        if (bean.ok) {
            LoginActivity.startActivity(RegisterActivity.this, phone);
            ToastUtils.show(bean.getMsg());
            finish();
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    private void onButtonRegisterClicked() {
        // All four fields are read again on each submit.
        phone = editPhone.getText().toString();
        pwd = editPassword.getText().toString();
        pwdAgain = edit_pwd2.getText().toString();
        certificate = editCertificate.getText().toString();
        // Both modes send the same four values; only the presenter call differs.
        if (checkField()) {
            if (isForgetPWD) {
                mPresenter.sendResetPassword(phone, pwd, pwdAgain, certificate);
            } else {
                mPresenter.sendRegister(phone, pwd, pwdAgain, certificate);
            }
        } else {
            if (mCustomProgressDialog != null) {
                mCustomProgressDialog.dismiss();
            }
        }
    }

    /**
     * Checks run in this order: non-empty phone, both passwords passing isContainNumberLetter,
     * passwords equal, non-empty code. Only the first failure is toasted. Example: if both
     * passwords pass but differ, only the liangcimimabuyizhi message appears and false is
     * returned, even when the code is empty.
     */
    private boolean checkField() {
        // Only emptiness is checked for the phone; no format check is made here.
        if (!phone.equals("")) {
            if (!StringUtils.isContainNumberLetter(pwd)) {
                ToastUtils.show(getResources().getString(R.string.denglumimabixu));
            } else {
                if (!StringUtils.isContainNumberLetter(pwdAgain)) {
                    ToastUtils.show(getResources().getString(R.string.denglumimabixu));
                } else {
                    if (!pwd.equals(pwdAgain)) {
                        ToastUtils.show(getResources().getString(R.string.liangcimimabuyizhi));
                    } else {
                        if (!certificate.equals("")) {
                            return true;
                        } else {
                            ToastUtils.show(getResources().getString(R.string.qingtianxieyanzhengma));
                        }
                    }
                }
            }

        } else {
            ToastUtils.show(getResources().getString(R.string.qingshurushoujihao));
        }
        return false;
    }

    private void onButtonCertificateClicked() {
        // 检查网络
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
            return;
        }
        final String phoneNumber = editPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getResources().getString(R.string.qingshurushoujihao));
            return;
        }
        // Normally already created in initWidget; created here if it is still null.
        if (mCustomProgressDialog == null) {
            mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        }
        mCustomProgressDialog.show();
        // Restarts the countdown from 60 for the next confirmed send.
        mHandler.mCount = 60;

        // Code type 2 is sent in reset mode and 0 for registration.
        if (isForgetPWD) {
            mPresenter.SendValidateCode(phoneNumber, 2);
        } else {
            mPresenter.SendValidateCode(phoneNumber, 0);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same class name.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

}
