/*
 * Runs the login screen, which offers four ways in: phone number plus SMS code, WeChat
 * authorization, fingerprint login from cached credentials, and carrier one-click login, which
 * starts on its own once the widgets are set up. The WeChat, fingerprint and phone-login buttons
 * do nothing but shake the agreement row until the user ticks it. Each request goes to the
 * presenter. Every login reply then reaches Success, which either holds the login behind an
 * account-cancellation dialog or saves the account to preferences, broadcasts the login, posts an
 * RxBus refresh and closes the screen. One Handler subclass runs the 60-second resend countdown
 * and also moves the one-click SDK callbacks onto the UI thread. The shared spinner and mLoginBean
 * tie the separate callbacks together.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.aliyunLogin.BaseUIConfig;
import com.example.lefee.ireader.biometricdemo.ACache;
import com.example.lefee.ireader.biometricdemo.BiometricPromptManager;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.LoginPresenter;
import com.example.lefee.ireader.presenter.contract.LoginContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.Constant;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.mobile.auth.gatewayauth.model.TokenRet;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

/**
 * Acts as the View side of the login contract; the presenter created in bindPresenter receives
 * every request sent from the click handlers below.
 */
public class LoginActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.dengluyinsi_two)
    TextView mText_dengluyinsi_two;
    @BindView(R.id.dengluyinsi_three)
    TextView mText_dengluyinsi_three;
    @BindView(R.id.button_login_wx)
    ImageView mWX;
    //注册
    @BindView(R.id.button_register)
    Button mButton_register;
    //忘记密码
    @BindView(R.id.text_forget_password)
    TextView mText_forget_password;
    //手机号
    @BindView(R.id.edit_phone)
    TextInputEditText mTextInputEditText_phone;
    //获取验证码
    @BindView(R.id.button_get_code)
    Button buttonGetcode;
    //验证码
    @BindView(R.id.edit_certifate)
    TextInputEditText editCertificate;
    //登录
    @BindView(R.id.button_login)
    Button mButton_login;

    //指纹
    @BindView(R.id.button_login_zhiwen)
    ImageView mImageView_button_login_zhiwen;

    //选中协议
    @BindView(R.id.login_select_tongyi)
    ImageView mImageView_login_select_tongyi;
    //协议
    @BindView(R.id.xieyi_layout)
    LinearLayout mLinearLayout_xieyi_layout;

    /**
     * 变量
     */
    //微信广播
    private WxLoginReceiver receiver;
    /**
     * Broadcast action that WxLoginReceiver is registered for in setUpAdapter; the broadcast must
     * carry the WeChat authorization result as a "code" extra.
     */
    public static final String WX_Login_ACTION = "wxLogin";
    /**
     * Length of the resend countdown in seconds; TimerHandler ticks every 1000 ms, and
     * onButtonCertificateClicked reloads the counter from this value before each request.
     */
    public static final int code_time = 60;
    /**
     * Shared spinner shown around presenter requests; created in setUpAdapter, or by the code
     * button if still null, and dismissed by the result callbacks and showError.
     */
    private CustomProgressDialog mCustomProgressDialog1;
    /**
     * Phone number given at launch or restored from saved state; it is never refreshed from the
     * edit text, so onSaveInstanceState stores the launch value.
     */
    private String phone;
    private String certificate;
    /**
     * Login result kept while the cancellation dialog is open; finishEndCancelAcnt takes the
     * account data from here and checks the cancellation reply only for ok.
     */
    private LoginBean mLoginBean;
    /**
     * Created only on API 23 and above; the fingerprint button can become visible only on that
     * path, so fingerLogin, reachable only from that button, finds it set.
     */
    private BiometricPromptManager mManager;
    /**
     * Cache whose pwdEncode and iv entries both decide whether the fingerprint button is shown and
     * are sent for fingerprint login.
     */
    private ACache aCache;



    @Override
    protected void processLogic() {
        super.processLogic();
        // Announces that this screen was entered; onDestroy posts the matching end message with
        // the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("登录"));
    }

    //获取手机号
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state takes priority over the launch intent, so a recreated screen keeps the
        // number; with neither source, phone stays null and initWidget leaves the field empty.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone", "");
        } else {
            phone = getIntent().getStringExtra("phone");
        }
    }

    /**
     * 微信登录操作
     */
    public void wxLogin() {
        // The global flag is raised before the install check; WxLoginReceiver ignores broadcasts
        // while it is false, and onDestroy clears it.
        Constant.isLoginWX = true;
        PreferencesUtils.savePreferencesWX_LOGIN(this);
        if (!App.mWxApi.isWXAppInstalled()) {
            ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
            return;
        }
        // send oauth request
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo is the WeChat OAuth scope for reading the user's profile;
        // WxLoginReceiver expects the resulting code in a WX_Login_ACTION broadcast.
        req.scope = "snsapi_userinfo";
        req.state = "yongle_wx_login";

        App.mWxApi.sendReq(req);
    }

    /**
     * 微信登陆广播接收器
     */
    public class WxLoginReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Acts only when all three hold: the action matches, the stored WeChat type is 0, and
            // a WeChat login was started from this screen; otherwise the broadcast is ignored.
            String action = intent.getAction();
            if (action.equals(WX_Login_ACTION) && PreferencesUtils.getWXTYPE(LoginActivity.this)==0 && Constant.isLoginWX) {
                if (mCustomProgressDialog1 != null) {
                    mCustomProgressDialog1.show();
                }
                Bundle bundle = intent.getExtras();
                String code = bundle.getString("code");
                String thistime = PreferencesUtils.getUserId(LoginActivity.this);
                // The code from the extras is sent together with the stored user id; the spinner
                // shown above stays up until a result callback or showError closes it.
                mPresenter.WXLoginResult(code, thistime);
            }
        }
    }

    /**
     * 初始化 控件 点击事件
     */
    @Override
    protected void initClick() {
        // The fingerprint, WeChat and phone-login buttons check isSelectXieYi before doing
        // anything; the code button, the register links and the agreement texts are not gated.
        super.initClick();
        //指纹点击事件
        mImageView_button_login_zhiwen.setOnClickListener(v -> {

            if (isSelectXieYi) {
                fingerLogin();
            } else {
                shake(mLinearLayout_xieyi_layout);
            }
        });
        //隐私协议选中
        mLinearLayout_xieyi_layout.setOnClickListener(v -> {
            // Each tap flips the flag and swaps the check image, so the picture always matches the
            // state the login buttons test.
            if (!isSelectXieYi) {
                isSelectXieYi=true;
                mImageView_login_select_tongyi.setBackgroundResource(R.drawable.login_select_yes);
            } else {
                isSelectXieYi=false;
                mImageView_login_select_tongyi.setBackgroundResource(R.drawable.login_select_no);
            }
        });
        //获取验证码
        buttonGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonCertificateClicked();
            }
        });
        mWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSelectXieYi) {
                    wxLogin();
                } else {
                    shake(mLinearLayout_xieyi_layout);
                }
            }
        });
        //忘记密码
        mText_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both register links replace this screen: finish() runs right after
                // RegisterActivity starts, so going back does not return here.
                RegisterActivity.startForgetPWDActivity(LoginActivity.this);
                finish();
            }
        });
        //注册
        mButton_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startActivity(LoginActivity.this);
                finish();
            }
        });
        //隐私协议
        mText_dengluyinsi_three.setOnClickListener(v -> AboutWebviewActivity.startActivity(this, getResources().getString(R.string.yinsibaohu)));
        //用户服务协议
        mText_dengluyinsi_two.setOnClickListener(v -> AboutWebviewActivity.startActivity(this, getResources().getString(R.string.yonghufuwu)));
        //普通登录
        mButton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh from the fields on each tap; these locals shadow the phone and
                // certificate fields, which stay unchanged.
                String phone = mTextInputEditText_phone.getText().toString() ;
                String certificate = editCertificate.getText().toString() ;

                // An empty phone is reported before an empty code, so each tap opens at most one
                // dialog.
                if (phone.equals("")){
                    DialogUtils.show(LoginActivity.this,getResources().getString(R.string.qingtianxieshoujihao),null,null);
                }else if (certificate.equals("")){
                    DialogUtils.show(LoginActivity.this,getResources().getString(R.string.qingtianxieyanzhengma),null,null);
                }else {
                    if (isSelectXieYi) {
                        if (mCustomProgressDialog1 != null) {
                            mCustomProgressDialog1.show();
                        }
                        // The stored user id is sent together with the typed number and code.
                        mPresenter.sendLogin(phone, certificate,  PreferencesUtils.getUserId(LoginActivity.this));
                    } else {
                        hideInput();
                        shake(mLinearLayout_xieyi_layout);
                    }
                }
            }
        });
    }

    /**
     * 抖动
     *
     * @param mLinearLayout_xieyi_layout
     */
    public void shake(LinearLayout mLinearLayout_xieyi_layout) {
        // Every gated button comes here while the agreement is unticked: a toast gives the reason
        // and the row shakes through five cycles.
        ToastUtils.show("登录需您阅读并同意用户服务协议和隐私保护政策");
        mLinearLayout_xieyi_layout.startAnimation(shakeAnimation(5));
    }

    public Animation shakeAnimation(int CycleTimes) {

        // Moves on the x axis only; CycleInterpolator runs CycleTimes sine periods over the 1000
        // ms duration, so shake's value of 5 gives one swing every 200 ms.
        Animation translateAnimation = new TranslateAnimation(-10, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(CycleTimes));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }


    @Override
    protected LoginContract.Presenter bindPresenter() {
        // Supplies the presenter that every mPresenter call in this class goes to.
        return new LoginPresenter();
    }

    @Override
    public void ValidateCodeResult(RegisterBean bean) {
        //取消progressDialog
        if (mCustomProgressDialog1 != null)
            mCustomProgressDialog1.dismiss();
        // On success the button is locked and the code field opened before the countdown starts,
        // and only TimerHandler enables the button again; on failure the button stays enabled so
        // the user can retry at once.
        if (bean.ok) {
            buttonGetcode.setEnabled(false);
            editCertificate.setEnabled(true);
            editCertificate.requestFocus();
            mHandler.sendEmptyMessage(TimerHandler.MSG_WHAT_START);
        } else {
            ToastUtils.show(bean.getMsg());
        }
    }

    /**
     * 取消注销账号
     *
     * @param bean
     */
    @Override
    public void finishEndCancelAcnt(LoginBean bean, boolean isPhone) {
        //取消progressDialog
        if (mCustomProgressDialog1 != null)
            mCustomProgressDialog1.dismiss();
        // bean is the reply to the request that abandons the account cancellation; the data saved
        // below comes from mLoginBean, the login result that Success kept before it opened the
        // dialog.
        if (bean != null && bean.ok) {
            LoginBean result = mLoginBean;
            Intent intent = new Intent();
            intent.setAction("LOGIN_BroadcastReceiver");// action与接收器相同
            LoginActivity.this.sendBroadcast(intent);

            // Success passes its isPhone to sendEndCancelAcnt; here the flag picks which
            // phone-login value is saved.
            if (isPhone) {
                //手机号登陆
                PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, true);
            } else {
                //非手机号登陆
                PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, false);
            }

            //阅读偏好
            if (result.getRead_lable()!=null && !TextUtils.isEmpty(result.getRead_lable())){
                // The reading label, page mode and text size overwrite local settings only when
                // present: an empty label or a -1 number keeps what is already stored.
                PreferencesUtils.savePreferences(LoginActivity.this, "READ_LIKE", result.getRead_lable());
            }
            //翻页方式
            if (result.getPageModel()!= -1){
                ReadSettingManager.getInstance().setPageMode(result.getPageModel());
            }
            //字体大小
            if (result.getTextSize()!= -1){
                ReadSettingManager.getInstance().setTextSize(result.getTextSize());
            }

            //待书架改变标示
            PreferencesUtils.savePreferences(LoginActivity.this, "IS_LOAD_ME_DATA", true);
            //标记在线
            PreferencesUtils.savePreferences(LoginActivity.this, "if_online", true);
            //游客标识变为true
            PreferencesUtils.savePreferences(LoginActivity.this, "youke_if_online", true);
            //将编号成功后返回的ID存在偏好设置中
            PreferencesUtils.savePreferences(LoginActivity.this, "USER_ID", result.getUserId());
            //将乐币成功后返回的金币存在偏好设置中
            PreferencesUtils.savePreferences(LoginActivity.this, "USER_ld", result.getLe_money());
            //将乐币成功后返回的积分存在偏好设置中
            PreferencesUtils.savePreferences(LoginActivity.this, "USER_jf", result.getLe_integral());

            // The toast shows the message from the original login result, not from the
            // cancellation reply.
            ToastUtils.show(result.getMsg());

            //通知MyCommnet刷新列表
            RxBus.getInstance().post(new CommnetRefreshMessage(4, true));

            // Closing here completes the login; onDestroy then posts the end message and clears
            // the WeChat flag.
            finish();
        } else if (bean != null && !bean.ok) {
            ToastUtils.show(bean.getMsg());
        } else {
            // A null reply is treated as a network failure.
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    /**
     * 阿里云一键免密登录，成功后跳转
     *
     * @param userinfo
     */
    @Override
    public void finishYiJianLogin(LoginBean userinfo) {
        // The phone-login flag is written before Success runs, because Success itself writes it
        // only when the user declines the cancellation dialog.
        PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, true);

        Success(userinfo, true);
    }

    /**
     * 指纹登录，成功后跳转
     *
     * @param userinfo
     */
    @Override
    public void finishZHIWenDenglu(LoginBean userinfo) {
        //取消progressDialog
        if (mCustomProgressDialog1 != null)
            mCustomProgressDialog1.dismiss();
        // A non-null fingerprint result follows the same path as one-click login: phone flag
        // first, then Success.
        if (userinfo == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        } else {
            PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, true);

            Success(userinfo, true);
        }
    }

    /**
     * Left empty; the dialogs are closed by the individual result callbacks and showError.
     */
    @Override
    public void complete() {

    }

    //取消progressdialog
    @Override
    public void showError() {
        //取消progressDialog
        if (mCustomProgressDialog1 != null)
            mCustomProgressDialog1.dismiss();
        // Closes both the shared spinner and the one-click ProgressDialog, since either may be
        // showing when a request fails.
        hideLoadingDialog();

        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    /**
     * 判断网络是否可用并从网络获取验证码
     */
    private void onButtonCertificateClicked() {
        // Both checks run before any UI change, so a failed check leaves the dialog and the
        // counter untouched.
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
            return;
        }
        String phone = mTextInputEditText_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getResources().getString(R.string.qingshurushoujihao));
            return;
        }

        if (mCustomProgressDialog1 == null)
            mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        mCustomProgressDialog1.show();
        // The counter resets when the code is requested, not when the countdown starts, so a run
        // that ended at 1 starts again from 60.
        mHandler.mCount = code_time;
        String thistime = PreferencesUtils.getPreferences(this, "USER_ID", "");
        mPresenter.SendValidateCode(thistime,phone, 1);
    }

    @Override
    public void LoginResult(LoginBean bean) {
        // Phone-code login is recorded as a phone login before the shared Success path.
        PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, true);

        Success(bean, true);
    }

    //取消progressdialog
    public void Success(LoginBean result, boolean isPhone) {
        //取消progressDialog
        if (mCustomProgressDialog1 != null)
            mCustomProgressDialog1.dismiss();
        // Both spinners are closed first, because Success is reached from the phone, WeChat,
        // fingerprint and one-click paths, and the one-click path uses the separate
        // ProgressDialog.
        hideLoadingDialog();
        // Three outcomes: null shows a network error, ok false shows the server message, and ok
        // true either opens the cancellation dialog or completes the login.
        if (result == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        } else {
            if (result.ok) {
                //账号注销审核中
                if (result.getLe_cancel() == 1) {
                    // A le_cancel of 1 puts the login on hold: nothing is saved yet, and the
                    // result is kept so finishEndCancelAcnt can finish the login after the user
                    // confirms.
                    mLoginBean = result;
                    String positiveButton = StringUtils.setTextLangage("放弃账号注销");
                    CommomDialog commomDialog = new CommomDialog(this, R.style.dialog, StringUtils.setTextLangage("账号正在注销审核中，继续登录将会放弃注销"), new CommomDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            // Confirm asks the server to abandon the cancellation, and the login
                            // then completes in finishEndCancelAcnt; declining only records a
                            // non-phone login and leaves this screen open.
                            if (confirm) {
                                //显示progressDialog
                                if (mCustomProgressDialog1 != null && !mCustomProgressDialog1.isShowing())
                                    mCustomProgressDialog1.show();
                                mPresenter.sendEndCancelAcnt(result.getUserId(), isPhone);
                            } else {
                                //非手机号登陆
                                PreferencesUtils.savePreferencesPHONE_login(LoginActivity.this, false);
                            }
                        }
                    });
                    commomDialog.setTitle(positiveButton);
                    commomDialog.setPositiveButton(StringUtils.setTextLangage("放弃注销"));
                    commomDialog.show();
                } else {
                    //登陆成功
                    if (result.getJumpInviteCode() == 1) {
                        // A jumpInviteCode of 1 opens the invite-code screen; the code below still
                        // runs, and this screen finishes underneath it.
                        YQMActivity.startActivity(LoginActivity.this);
                    }
                    // This broadcast carries only the action, with no extras; it tells registered
                    // receivers that a login took place.
                    Intent intent = new Intent();
                    intent.setAction("LOGIN_BroadcastReceiver");// action与接收器相同
                    LoginActivity.this.sendBroadcast(intent);
                    //阅读偏好
                    if (result.getRead_lable()!=null && !TextUtils.isEmpty(result.getRead_lable())){
                        PreferencesUtils.savePreferences(LoginActivity.this, "READ_LIKE", result.getRead_lable());
                    }
                    //翻页方式
                    if (result.getPageModel()!= -1){
                        ReadSettingManager.getInstance().setPageMode(result.getPageModel());
                    }
                    //字体大小
                    if (result.getTextSize()!= -1){
                        ReadSettingManager.getInstance().setTextSize(result.getTextSize());
                    }

                    //待书架改变标示
                    PreferencesUtils.savePreferences(LoginActivity.this, "IS_LOAD_ME_DATA", true);
                    //标记在线
                    PreferencesUtils.savePreferences(LoginActivity.this, "if_online", true);
                    //游客标识变为true
                    PreferencesUtils.savePreferences(LoginActivity.this, "youke_if_online", true);
                    //将编号成功后返回的ID存在偏好设置中
                    PreferencesUtils.savePreferences(LoginActivity.this, "USER_ID", result.getUserId());
                    //将乐币成功后返回的金币存在偏好设置中
                    PreferencesUtils.savePreferences(LoginActivity.this, "USER_ld", result.getLe_money());
                    //将乐币成功后返回的积分存在偏好设置中
                    PreferencesUtils.savePreferences(LoginActivity.this, "USER_jf", result.getLe_integral());

                    ToastUtils.show(result.getMsg());

                    //通知MyCommnet刷新列表
                    RxBus.getInstance().post(new CommnetRefreshMessage(4, true));

                    // finish() runs last, after the broadcast, the saved preferences and the RxBus
                    // post.
                    finish();
                }
            } else {
                ToastUtils.show(result.getMsg());
            }
        }
    }

    @Override
    public void WXLoginResult(LoginBean bean) {
        // WeChat logins reach Success with isPhone false; the flag only matters if the
        // cancellation dialog is confirmed.
        Success(bean, false);
    }

    /**
     * 绑定手机
     *
     * @param result
     */
    @Override
    public void BangDingSJResult(LoginBean result) {

    }

    /**
     * 更换手机
     *
     * @param result
     */
    @Override
    public void GengHuanSJResult(LoginBean result) {

    }

    /**
     * 倒计时  停止重发
     */
    private static class TimerHandler extends Handler {
        /**
         * START only schedules the first UPDATE one second later; each UPDATE either counts down
         * and schedules the next one or, at the end, restores the button.
         */
        public static final int MSG_WHAT_START = 1;
        public static final int MSG_WHAT_UPDATE = 2;

        private LoginActivity mHost;
        /**
         * Counter shared between ticks; starting from 60, the label first reads 59 and last reads
         * 1, and the tick after that, about 60 seconds after START, restores the button.
         */
        private int mCount = code_time;

        public TimerHandler(LoginActivity host) {
            mHost = host;
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_WHAT_START:
                    /**
                     * 开始倒计时
                     */
                    Message message = new Message();
                    message.what = MSG_WHAT_UPDATE;
                    sendMessageDelayed(message, 1000);
                    break;
                case MSG_WHAT_UPDATE:
                    // The last number shown is 1; the tick that finds mCount at 1 ends the
                    // countdown without scheduling another.
                    if (mCount > 1) {
                        mCount--;
                        // If the host or its button is gone, no further tick is scheduled, which
                        // ends the loop.
                        if (mHost != null && mHost.buttonGetcode != null) {
                            mHost.buttonGetcode.setText(mCount + mHost.getResources().getString(R.string.miaohouchongxin));
                            Message msg1 = new Message();
                            msg1.what = MSG_WHAT_UPDATE;
                            sendMessageDelayed(msg1, 1000);
                        }
                    } else {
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

    @Override
    public void onResume() {
        super.onResume();
        // Page and session tracking are paired here and in onPause, with the class name as the
        // page label.
        MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);                                        // 统计时长
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * 初始化布局
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        // setUpAdapter also starts one-click login, so the carrier authorization page is requested
        // every time the widgets are set up.
        setUpAdapter();
        //有手机号时填入
        if (!TextUtils.isEmpty(phone)) {
            mTextInputEditText_phone.setText(phone);
        }
    }

    @Override
    protected String setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        // Sets the action bar title directly and also returns the same text to the caller.
        getSupportActionBar().setTitle(getResources().getString(R.string.login_button_login));
        return getResources().getString(R.string.login_button_login);
    }

    /**
     * Set to true only after the token listener reports that the authorization page opened; before
     * that onTokenFailed closes the page silently, afterwards it also shows the SDK message.
     */
    private boolean isShowError = false;
    /**
     * Used for two jobs: the code countdown and moving one-click token callbacks onto the looper
     * of the thread that built this activity.
     */
    private TimerHandler mHandler = new TimerHandler(this);
    /**
     * Agreement state; it starts false, so each gated login needs an explicit tick first.
     */
    private boolean isSelectXieYi = false;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, LoginActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the launch phone is stored; initData reads it back under the same "phone" key.
        outState.putString("phone", phone);
    }

    public static void startActivity(Context context, String phone) {
        Intent intent = new Intent(context, LoginActivity.class);
        // The number travels as the "phone" extra that initData reads when there is no saved
        // state.
        intent.putExtra("phone", phone);
        context.startActivity(intent);
    }



    private BaseUIConfig mUIConfig;
    private PhoneNumberAuthHelper mPhoneNumberAuthHelper;
    private TokenResultListener mTokenResultListener;
    /**
     * Passed to sdkInit in initALiYun as the SDK's authentication info.
     */
    public String aliyun_login_key = "YOUR_ALIYUN_AUTH_SDK_SECRET";
    /**
     * Separate spinner for the one-click flow; showLoadingDialog opens it, and hideLoadingDialog
     * closes it from the token callbacks, Success and showError.
     */
    private ProgressDialog yijian_mProgressDialog;




    //初始化对话框、微信广播、指纹和一键登录
    private void setUpAdapter() {
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(LoginActivity.this);

        receiver = new WxLoginReceiver();
        IntentFilter intentFilter = new IntentFilter(WX_Login_ACTION);
        // Registered here and unregistered in onDestroy.
        ReceiverUtils.registerAppOnly(this, receiver, intentFilter);

        //api版本在23以下不支持指纹 //判断是否支持指纹识别
        boolean isBiometricRecognition = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

        //判断是否录入了指纹
        if (isBiometricRecognition) {  //  api>=23
            // The fingerprint button is shown only if every condition holds: API 23 or above,
            // detected hardware, an enrolled finger, a secure lock screen, and non-empty pwdEncode
            // and iv in the cache.
            aCache = ACache.get(App.getContext());
            //获取指纹管理类
            mManager = BiometricPromptManager.from(this, true);

            isBiometricRecognition = mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints() && mManager.isKeyguardSecure();
            if (isBiometricRecognition) {
                // Both cached values are required because fingerLogin sends them to the presenter;
                // without them the button stays hidden, even on capable hardware.
                String pwdEncode = aCache.getAsString("pwdEncode");
                String iv = aCache.getAsString("iv");
                //pwd或iv为null拿不到key和iv不能使用
                if (TextUtils.isEmpty(pwdEncode) || TextUtils.isEmpty(iv)) {
                    isBiometricRecognition = false;
                    LogUtils.e("获取缓存中的key iv  == null");
                }
            }
        }

        if (isBiometricRecognition) {
            mImageView_button_login_zhiwen.setVisibility(View.VISIBLE);
        } else {
            mImageView_button_login_zhiwen.setVisibility(View.GONE);
        }

        //初始化 阿里云登陆页面
        initALiYun();
    }
    /***************
     * 阿里云一键登录操作
     ***************/
    //初始化
    public void initALiYun() {
        // Order matters: sdkInit builds the token listener and the helper first, because
        // BaseUIConfig.init receives the helper and getInstance below receives the listener.
        if (!isFinishing()) {
            sdkInit(aliyun_login_key);
            mUIConfig = BaseUIConfig.init(1, this, mPhoneNumberAuthHelper);
            mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener);
            mUIConfig.configAuthPage();
            // Requests the token and then shows a non-cancelable spinner, which the token
            // listener's callbacks hide again.
            mPhoneNumberAuthHelper.getLoginToken(this, 3000);
            showLoadingDialog("正在唤起授权页");
        }
    }

    private void fingerLogin() {

        // Nothing happens if the prompt is unavailable; the failure, error and cancel callbacks
        // are empty, so the user simply stays on this screen.
        if (mManager.isBiometricPromptEnable()) {
            mManager.authenticate(true, new BiometricPromptManager.OnBiometricIdentifyCallback() {
                @Override
                public void onUsePassword() {
                    LogUtils.e("使用账号密码登录");
                }

                @Override
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    // Both onSucceeded overloads do the same work, one for the FingerprintManager
                    // result type and one for BiometricPrompt: they send the cached pwdEncode and
                    // iv with the stored user id, and log any exception instead of throwing it.
                    try {
                        //显示progressDialog
                        if (mCustomProgressDialog1 != null && !mCustomProgressDialog1.isShowing())
                            mCustomProgressDialog1.show();

                        String pwdEncode = aCache.getAsString("pwdEncode");
                        String iv = aCache.getAsString("iv");
                        String uid = PreferencesUtils.getPreferences(LoginActivity.this, "USER_ID", "");
                        mPresenter.sendZhiWenDenglu(uid, pwdEncode, iv);
                    } catch (Exception e) {
                        LogUtils.e("指纹登录成功1Exception " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    try {
                        //显示progressDialog
                        if (mCustomProgressDialog1 != null && !mCustomProgressDialog1.isShowing())
                            mCustomProgressDialog1.show();

                        String pwdEncode = aCache.getAsString("pwdEncode");
                        String iv = aCache.getAsString("iv");
                        String uid = PreferencesUtils.getPreferences(LoginActivity.this, "USER_ID", "");
                        mPresenter.sendZhiWenDenglu(uid, pwdEncode, iv);
                    } catch (Exception e) {
                        LogUtils.e("指纹登录成功Exception " + e.getMessage());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailed() {
                }

                @Override
                public void onError(int code, String reason) {
                }


                @Override
                public void onCancel() {

                }

                @Override
                public void onUpdateZHIWEN() {

                }
            });
        }


    }

    public void showLoadingDialog(String text) {
        // The dialog is built once and reused; each call only replaces the message, so the launch
        // phase and the login phase share it.
        if (yijian_mProgressDialog == null) {
            yijian_mProgressDialog = new ProgressDialog(this);
            yijian_mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        yijian_mProgressDialog.setMessage(text);
        yijian_mProgressDialog.setCancelable(false);
        yijian_mProgressDialog.show();
    }

    public void hideLoadingDialog() {
        if (yijian_mProgressDialog != null) {
            //取消progressDialog
            yijian_mProgressDialog.dismiss();
        }
    }

    public void sdkInit(String secretInfo) {
        // Both callbacks post their work to mHandler before touching dialogs or the SDK page.
        mTokenResultListener = new TokenResultListener() {
            @Override
            public void onTokenSuccess(final String data) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        try {
                            TokenRet tokenRet = TokenRet.fromJson(data);
                            // Two codes are acted on: the one the log marks as the page opening
                            // sets isShowError, and the one marked as token success passes the
                            // token on and detaches the listener, so no further callback arrives.
                            if ("600001".equals(tokenRet.getCode())) {
                                LogUtils.e("唤起授权页成功：" + data);
                                isShowError = true;
                            }
                            if ("600000".equals(tokenRet.getCode())) {
                                LogUtils.e("获取token成功");
                                getResultWithToken(tokenRet.getToken());
                                mPhoneNumberAuthHelper.setAuthListener(null);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }

            @Override
            public void onTokenFailed(final String data) {
                LogUtils.e("获取token失败：" + data);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // A parse failure leaves tokenRet null; that suppresses the toast, but the
                        // page is still closed and the listener detached.
                        TokenRet tokenRet = null;
                        try {
                            tokenRet = TokenRet.fromJson(data);
                        } catch (Exception e) {

                        }
                        if (isShowError && tokenRet != null) {
                            ToastUtils.show(tokenRet.getMsg());
                        }
                        mPhoneNumberAuthHelper.quitLoginPage();
                        mPhoneNumberAuthHelper.setAuthListener(null);
                    }
                });

            }
        };
        // The helper is created with the listener and then given the auth info; initALiYun fetches
        // it again with the same listener.
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(this, mTokenResultListener);
        mPhoneNumberAuthHelper.getReporter().setLoggerEnable(true);
        mPhoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
    }

    public void getResultWithToken(String token) {
        // Closes the carrier page and changes the spinner text to the login message, then sends
        // the token with the stored user id.
        mPhoneNumberAuthHelper.quitLoginPage();
        showLoadingDialog("登录中");
        String thistime = PreferencesUtils.getPreferences(this, "USER_ID", "");
        mPresenter.sendYiJianLogin(thistime, token);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().post(new MainEndDataMessage("登录"));

        // Clears the global flag that wxLogin raised, so WxLoginReceiver's condition no longer
        // holds.
        Constant.isLoginWX=false;

        // Cleanup runs inside a try, so any exception here, including one from unregisterReceiver,
        // is swallowed and destruction continues.
        try {

            if (mUIConfig != null) {
                mUIConfig = null;
            }
            if (mPhoneNumberAuthHelper != null) {
                // Detaching the listener stops SDK callbacks from reaching this destroyed screen.
                mPhoneNumberAuthHelper.setAuthListener(null);
                mPhoneNumberAuthHelper = null;
            }
            if (mTokenResultListener != null) {
                mTokenResultListener = null;
            }
            unregisterReceiver(receiver);
        } catch (Exception ignored) {
        }
    }


    @Override
    protected int getContentId() {
        return R.layout.activity_login;
    }


}
