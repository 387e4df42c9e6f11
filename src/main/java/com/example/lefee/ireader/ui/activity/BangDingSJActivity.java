/*
 * Lets the signed-in user bind a phone number, or change it when launched with isGengHuan true, by
 * confirming an SMS code. The phone and isGengHuan values come from the launching intent or from
 * saved state. Requesting a code goes through onButtonCertificateClicked to the presenter, and a
 * good ValidateCodeResult starts the TimerHandler countdown on the code button. The bind button
 * checks the inputs and the agreement toggle, then calls sendBangDingSJ. BangDingSJResult, like
 * the other login results, ends in Success, which saves login flags, closes the screen and posts
 * an event chosen by isGengHuan.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BangDingEvent;
import com.example.lefee.ireader.event.GengHuanEvent;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.LoginPresenter;
import com.example.lefee.ireader.presenter.contract.LoginContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.umeng.analytics.MobclickAgent;

/**
 * The presenter built in bindPresenter reports back through the LoginContract.View callbacks
 * below; LoginResult, WXLoginResult and BangDingSJResult all share Success.
 */
public class BangDingSJActivity extends BaseMVPActivity<LoginContract.Presenter> implements LoginContract.View {

    @BindView(R.id.button_login_wx)
    ImageView mWX;
    @BindView(R.id.button_register)
    Button mButton_register;
    @BindView(R.id.button_login)
    Button mButton_login;
    @BindView(R.id.edit_certifate)
    TextInputEditText editCertificate;
    @BindView(R.id.edit_phone)
    TextInputEditText mTextInputEditText_phone;
    @BindView(R.id.text_forget_password)
    TextView mText_forget_password;
    @BindView(R.id.dengluyinsi_two)
    TextView mText_dengluyinsi_two;
    @BindView(R.id.dengluyinsi_three)
    TextView mText_dengluyinsi_three;
    @BindView(R.id.button_get_code)
    Button buttonGetcode;           // 验证码获取按钮


    @BindView(R.id.login_select_tongyi)
    ImageView mImageView_login_select_tongyi;
    @BindView(R.id.xieyi_layout)
    LinearLayout mLinearLayout_xieyi_layout;


    public static final String WX_Login_ACTION = "wxLogin";
    /**
     * Countdown length in seconds; copied into the handler's mCount each time a code is requested.
     */
    public static final int code_time = 60;
    private CustomProgressDialog mCustomProgressDialog1;
    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, and one
     * instance keeps the countdown across repeated requests.
     */
    private TimerHandler mHandler = new TimerHandler(this);

    /**
     * Selects the event Success posts: false posts BangDingEvent, true posts GengHuanEvent. It is
     * kept across recreation by onSaveInstanceState.
     */
    private boolean isGengHuan = false;
    /**
     * Number used only to prefill the phone field. It is not updated from what the user types.
     */
    private String phone;
    private String certificate;

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state wins over the intent, so a recreated screen keeps the values written in
        // onSaveInstanceState. An intent without "phone" yields null, which initWidget treats as
        // empty.
        if (savedInstanceState != null) {
            phone =savedInstanceState.getString("phone","");
            isGengHuan =savedInstanceState.getBoolean("isGengHuan",false);
        }else{
            phone =getIntent().getStringExtra("phone");
            isGengHuan =getIntent().getBooleanExtra("isGengHuan",false);
        }
    }

    public void wxLogin(){
        // Returns before building any request when the WeChat app is not installed; the SDK
        // instance is the shared App.mWxApi.
        if (!App.mWxApi.isWXAppInstalled()){
            ToastUtils.show(getResources().getString(R.string.baoqianniweianzhuangwx));
            return;
        }
        /**发送登陆请求**/
        final SendAuth.Req req = new SendAuth.Req();
        // Scope and state are fixed strings handed unchanged to the SDK, and only the request is
        // sent here.
        req.scope = "snsapi_userinfo" ;
        req.state = "yongle_wx_login" ;
        App.mWxApi.sendReq(req);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // 协议的点击监听
        mLinearLayout_xieyi_layout.setOnClickListener( view -> {
            if(!isSelectXieYi){
                isSelectXieYi = true;
                mImageView_login_select_tongyi.setBackgroundResource(R.drawable.login_select_yes);
            }else{
                isSelectXieYi = false;
                mImageView_login_select_tongyi.setBackgroundResource(R.drawable.login_select_no);
            }
        });

        // 取码的监听
        buttonGetcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonCertificateClicked();
            }
        });

        // 微信登录
        mWX.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });

        // The forget-password and register links both finish this screen after starting the next
        // one, so Back does not return here.
        mText_forget_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startForgetPWDActivity(BangDingSJActivity.this);
                finish();
            }
        });

        mButton_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RegisterActivity.startActivity(BangDingSJActivity.this);
                finish();
            }
        });

        // 跳转到隐私保护中
        mText_dengluyinsi_three.setOnClickListener( view -> {
            AboutWebviewActivity.startActivity(BangDingSJActivity.this,getResources().getString(R.string.yinsibaohu));
        });
        // 跳转到用户服务中
        mText_dengluyinsi_two.setOnClickListener( view -> {
            AboutWebviewActivity.startActivity(BangDingSJActivity.this,getResources().getString(R.string.yonghufuwu));
        });

        // 绑定手机
        mButton_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read fresh from the inputs at tap time; these locals hide the phone and
                // certificate fields of the same names.
                String phone = mTextInputEditText_phone.getText().toString();
                String certificate = editCertificate.getText().toString();
                // Checks run in order: empty phone, then empty code, then agreement, and only the
                // first failure is reported. For example, phone "" and code "" shows only the
                // phone prompt.
                if(phone.equals("")){
                    DialogUtils.show(BangDingSJActivity.this,getResources().getString(R.string.qingtianxieshoujihao),null,null);
                }else if(certificate.equals("")){
                    DialogUtils.show(BangDingSJActivity.this,getResources().getString(R.string.qingtianxieyanzhengma),null,null);
                }else {
                    if(isSelectXieYi){
                        // The progress dialog is created in setUpAdapter during initWidget, so it
                        // normally exists before this click; the null check guards the call
                        // anyway.
                        if(mCustomProgressDialog1!=null){
                            mCustomProgressDialog1.show();
                        }
                        // The user id here comes from PreferencesUtils.getUserId, while the code
                        // request reads the "USER_ID" preference directly.
                        mPresenter.sendBangDingSJ(phone,certificate, PreferencesUtils.getUserId(BangDingSJActivity.this));
                    }else {
                        // The keyboard is hidden first so the shaking agreement row can be seen.
                        hideInput();
                        shake(mLinearLayout_xieyi_layout);
                    }
                }
            }
        });

    }

    /**
     * Starts false on every new instance and is not written by onSaveInstanceState.
     */
    private boolean isSelectXieYi =false;


    /**
     * 抖动动画
     *
     * @param view 需要给哪个View添加抖动
     */
    public void shake(LinearLayout view) {
        ToastUtils.show("绑定需要同意用户协议");
        // Shows the toast, then runs the animation with a cycle count of 5.
        view.startAnimation(shakeAnimation(5));
    }

    /**
     * 抖动动画
     *
     * @param counts 1秒钟抖动多少次
     * @return Animation
     */
    public Animation shakeAnimation(int counts) {
        // The output of CycleInterpolator is sin(2π·counts·t), in -1..1, and the x offset is -10 +
        // 20·output. With counts 5 the row swings between -30 and 10 pixels five times within the
        // 1000 ms.
        Animation translateAnimation = new TranslateAnimation(-10, 10, 0, 0);
        translateAnimation.setInterpolator(new CycleInterpolator(counts));
        translateAnimation.setDuration(1000);
        return translateAnimation;
    }

    /**
     * Runs from initWidget, so the dialog exists before any click handler can show it.
     */
    private void setUpAdapter() {
        editCertificate.setEnabled(true);
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
        // Prefills only when a non-empty number arrived; otherwise the layout's own text stays.
        if (!TextUtils.isEmpty(phone)) {
            mTextInputEditText_phone.setText(phone);
        }
    }

    /**
     * 打开绑定手机页面
     *
     * @param context
     */
    public static void startActivity(Context context) {
        // Every launcher puts "isGengHuan"; only the String overload also puts "phone".
        Intent   mIntent=new Intent(context, BangDingSJActivity.class);
        mIntent.putExtra("isGengHuan",false);
        context.startActivity(mIntent);
    }

    /**
     * 打开绑定或更换手机页面
     * @param context
     * @param isGengHuan
     */
    public static void startActivity(Context context, boolean isGengHuan) {
        Intent   mIntent=new Intent(context, BangDingSJActivity.class);
        mIntent.putExtra("isGengHuan",isGengHuan);
        context.startActivity(mIntent);
    }

    /**
     * 带手机号打开绑定手机页面
     *
     * @param context
     * @param phone
     */
    public static void startActivity(Context context, String phone) {
        Intent mIntent=new Intent(context, BangDingSJActivity.class);
        mIntent.putExtra("phone",phone);
        mIntent.putExtra("isGengHuan",false);
        context.startActivity(mIntent);
    }

    @Override
    protected String setUpToolbar(Toolbar mToolbar) {
        super.setUpToolbar(mToolbar);
        // The same title is set on the action bar and returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.bangdingshoujihao));
        return getResources().getString(R.string.bangdingshoujihao);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only phone and isGengHuan are stored, matching the keys initData reads back.
        super.onSaveInstanceState(outState);
        outState.putString("phone",phone);
        outState.putBoolean("isGengHuan",isGengHuan);
    }
    @Override
    protected LoginContract.Presenter bindPresenter() {
        return new LoginPresenter();
    }

    @Override
    public void ValidateCodeResult(RegisterBean mRegisterBean) {
        if(mCustomProgressDialog1!=null){
            mCustomProgressDialog1.dismiss();
        }
        // On success the button is disabled and START is sent; the countdown re-enables it. mCount
        // was already reset to code_time in onButtonCertificateClicked.
        if (mRegisterBean.ok) {
            ToastUtils.show(getResources().getString(R.string.duanxinfasongchenggong));
            buttonGetcode.setEnabled(false);
            editCertificate.setEnabled(true);
            editCertificate.requestFocus();
            mHandler.sendEmptyMessage(TimerHandler.MSG_WHAT_START);
        }else {
            // A failure message containing this fixed phrase offers to open LoginActivity with the
            // typed number. Any other failure just shows the server message, so getMsg must not be
            // null here.
            if(mRegisterBean.getMsg().indexOf("已被绑定")!=-1){
                String message = StringUtils.setTextLangage("该手机已被绑定，是否跳转至登录界面");
                CommomDialog dialog = new CommomDialog(BangDingSJActivity.this,R.style.dialog,message,
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    // Reads the phone field at confirm time, not the number the
                                    // code was requested for.
                                    LoginActivity.startActivity(BangDingSJActivity.this,mTextInputEditText_phone.getText().toString());
                                    finish();
                                }
                            }
                        });
                dialog.setTitle(message);
                dialog.show();
                dialog.setContentGone();
            }else{
                ToastUtils.show(mRegisterBean.getMsg());
            }

        }
    }

    @Override
    public void showError() {
        // Network failure for either request: the dialog is dismissed and a generic error shown,
        // and the countdown is not started.
        if(mCustomProgressDialog1!=null){
            mCustomProgressDialog1.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void GengHuanSJResult(LoginBean mLoginBean2) {

    }

    @Override
    public void finishYiJianLogin(LoginBean mLoginBean) {

    }

    @Override
    public void finishZHIWenDenglu(LoginBean mLoginBean) {

    }

    @Override
    public void finishEndCancelAcnt(LoginBean mLoginBean, boolean PWD) {

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The same label is posted here and in onDestroy, pairing MainEnterDataMessage with
        // MainEndDataMessage for this screen.
        RxBus.getInstance().post(new MainEnterDataMessage("绑定手机"));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, while the activity is still intact.
        RxBus.getInstance().post(new MainEndDataMessage("绑定手机"));
        super.onDestroy();
    }

    private void onButtonCertificateClicked() {
        // Network and empty-phone checks both return before the dialog is shown or the countdown
        // is touched.
        if (!NetworkUtils.isAvailable()) {
            ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
            return ;
        }
        final String phone = mTextInputEditText_phone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.show(getResources().getString(R.string.qingshurushoujihao));
            return ;
        }
        if(mCustomProgressDialog1==null){
            mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        }
        mCustomProgressDialog1.show();
        // Reset before the request, so the countdown started by ValidateCodeResult begins again at
        // 60.
        mHandler.mCount = code_time;
        // Defaults to "" when no user id has been stored.
        String user_id =PreferencesUtils.getPreferences(this,"USER_ID","");
        mPresenter.SendValidateCode(user_id,phone,3);
    }

    @Override
    public void LoginResult(LoginBean mLoginBean) {
        Success(mLoginBean);
    }



    @Override
    public void WXLoginResult(LoginBean mLoginBean) {
        Success(mLoginBean);
    }

    @Override
    public void BangDingSJResult(LoginBean mLoginBean) {
        Success(mLoginBean);
    }

    /**
     * Dismisses the dialog first either way. On ok it stores three login flags as true, closes the
     * screen and posts one event; on failure it only shows the message and the screen stays open.
     */
    public void Success(LoginBean mLoginBean){
        if(mCustomProgressDialog1!=null){
            mCustomProgressDialog1.dismiss();
        }
        if (mLoginBean.ok){
            ToastUtils.show(mLoginBean.getMsg());
            PreferencesUtils.savePreferences(this,"IS_LOAD_ME_DATA",true);
            PreferencesUtils.savePreferences(this,"if_online",true);
            PreferencesUtils.savePreferences(this,"youke_if_online",true);
            // finish only schedules closing, so the event below is still posted in this call.
            finish();
            if(!isGengHuan){
                RxBus.getInstance().post(new BangDingEvent());
            }else {
                RxBus.getInstance().post(new GengHuanEvent());
            }
        }else {
            ToastUtils.show(mLoginBean.getMsg());
        }
    }


    /**
     * Static so that it reaches the activity only through mHost.
     */
    private static class TimerHandler extends Handler {

        public static final int MSG_WHAT_START = 1;
        public static final int MSG_WHAT_UPDATE = 2;
        private int mCount = code_time;
        private BangDingSJActivity mHost;

        public TimerHandler(BangDingSJActivity mHost) {
            this.mHost = mHost;
        }

        @Override
        public void handleMessage(Message msg) {
            // START schedules the first UPDATE one second later. Starting from mCount 60, each
            // UPDATE decrements and reschedules, so the labels run 59 down to 1 over 59 seconds,
            // and the 60th update, seeing 1, restores the label and enables the button.
            switch (msg.what) {
                case MSG_WHAT_START: {
                    Message message = new Message();
                    message.what = MSG_WHAT_UPDATE;
                    sendMessageDelayed(message, 1000);
                }
                break;
                case MSG_WHAT_UPDATE: {
                    if (mCount > 1) {
                        --mCount;
                        // When the activity or button is gone it returns without rescheduling,
                        // which ends the countdown.
                        if (mHost == null || mHost.buttonGetcode == null) {
                            return;
                        }
                        mHost.buttonGetcode.setText(mCount + mHost.getResources().getString(R.string.miaohouchongxin));
                        Message updateMsg = new Message();
                        updateMsg.what = MSG_WHAT_UPDATE;
                        sendMessageDelayed(updateMsg, 1000);
                    } else {
                        mHost.buttonGetcode.setText(mHost.getResources().getString(R.string.register_certificate));
                        mHost.buttonGetcode.setEnabled(true);
                    }
                }
                break;
                default: {
                    // Any other message code is passed to the base Handler.
                    super.handleMessage(msg);
                }
            }
        }
    }
    @Override
    protected int getContentId() {
        return R.layout.activity_bangdingsj;
    }
    @Override
    public void complete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and duration tracking, paired with the end calls in onPause.
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);  // 统计时长

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); // 统计页面结束
        MobclickAgent.onPause(this);
    }
}
