/*
 * Runs an account settings screen whose rows open a permission page, the account-cancel screen and
 * the phone-change screen, and bind or unbind fingerprint login through
 * ZhangHaoZhiWenContract.Presenter. initData reads phone and fngflg from saved state or the launch
 * intent, and setUpAdapter (called from initWidget) relies on both already being set when it picks
 * which rows and the tip are visible. Binding runs a biometric prompt, encrypts a string with the
 * Cipher the result carries and sends the Base64 text and IV to the presenter. The presenter
 * answers through finishBangDingZhiWen or finishCancelZhiWen, which rewrite the pwdEncode and iv
 * entries in ACache, post ReadJiangLIEvent and close the screen. RxBus carries enter and leave
 * messages, and a GengHuanEvent or ZhangHaoZhuXiaoSuccessMessage also closes the screen.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.biometricdemo.ACache;
import com.example.lefee.ireader.biometricdemo.BiometricPromptManager;
import com.example.lefee.ireader.event.GengHuanEvent;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.event.ZhangHaoZhuXiaoSuccessMessage;
import com.example.lefee.ireader.model.bean.ZhiWenBindBean;
import com.example.lefee.ireader.presenter.ZhangHaoZhiWenPresenter;
import com.example.lefee.ireader.presenter.contract.ZhangHaoZhiWenContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.PhoneUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import javax.crypto.Cipher;

public class ZhangHaoAnQuanActivity extends BaseMVPActivity<ZhangHaoZhiWenContract.Presenter> implements ZhangHaoZhiWenContract.View {
    @BindView(R.id.zhanghaoanquan_yinsi)
    LinearLayout mLinearLayout_zhanghaoanquan_yinsi;
    @BindView(R.id.zhanghaoanquan_zhuxiaozhanghao)
    LinearLayout mLinearLayout_zhanghaoanquan_zhuxiaozhanghao;
    @BindView(R.id.zhanghaoanquan_zhiwenbangding)
    LinearLayout mLinearLayout_zhanghaoanquan_zhiwenbangding;
    @BindView(R.id.zhanghaoanquan_shoujihao)
    LinearLayout mLinearLayout_zhanghaoanquan_shoujihao;
    @BindView(R.id.bangding_tip)
    TextView mTextView_bangding_tip;
    @BindView(R.id.tv_phone)
    TextView mTextView_tv_phone;
    private String phone;
    /**
     * When equal to 1, a tap on the fingerprint row sends a cancel request and bangding_tip is
     * shown; any other value, including the default 0, makes the tap start binding instead.
     */
    int fngflg;
    /**
     * Assigned only in setUpAdapter, on API 23 or later when both phone-login checks pass;
     * openFingerLogin uses it.
     */
    private BiometricPromptManager mManager;
    /**
     * Holds the pwdEncode and iv entries that the two finish callbacks overwrite.
     */
    private ACache aCache;
    /**
     * Shown before each presenter request and dismissed in the matching finish callback.
     */
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    protected void processLogic() {
        super.processLogic();
        // Announces this page by its title text; onDestroy posts MainEndDataMessage with the same
        // text, so the two form an enter/leave pair.
        RxBus.getInstance().post(new MainEnterDataMessage("账号与安全"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("账号与安全"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Both subscriptions observe on the main thread because their handlers call finish().
        addDisposable(RxBus.getInstance()
                .toObservable(GengHuanEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    finish();
                }));
        addDisposable(RxBus.getInstance()
                .toObservable(ZhangHaoZhuXiaoSuccessMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    finish();
                }));
        mLinearLayout_zhanghaoanquan_zhiwenbangding.setOnClickListener(v -> {
            // An absent USER_ID gives "", which is still passed on to the presenter or to
            // openFingerLogin.
            String userId = PreferencesUtils.getPreferences(this, "USER_ID", "");
            if (fngflg == 1) {
                // The isShowing check keeps a second tap from showing the dialog again while a
                // request is pending.
                if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.show();
                }
                mPresenter.sendCancelZhiWen(userId);
            } else {
                // The user id is passed as the text to encrypt once the fingerprint is accepted.
                openFingerLogin(userId);
            }
        });
        mLinearLayout_zhanghaoanquan_yinsi.setOnClickListener(v -> {
            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(this);
            permissionPageUtils.jumpPermissionPage();
        });
        mLinearLayout_zhanghaoanquan_zhuxiaozhanghao.setOnClickListener(v -> {
            ZhangHaoZhuXiaonActivity.startActivity(ZhangHaoAnQuanActivity.this);
        });
        mLinearLayout_zhanghaoanquan_shoujihao.setOnClickListener(v -> {
            GengHuanSJActivity.startActivity(ZhangHaoAnQuanActivity.this, phone);
        });
    }

    private void setUpAdapter() {
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        aCache = ACache.get(App.getContext());

        // Both rows start visible for phone login, and the fingerprint row is then hidden unless
        // API is 23 or higher, getPhone_Login is true and the manager reports hardware, enrolled
        // fingerprints and a secure keyguard. For example, phone login on API 22 leaves the cancel
        // row visible and the fingerprint row gone.
        if (PreferencesUtils.isPhoneLogin(this)) {
            mLinearLayout_zhanghaoanquan_zhuxiaozhanghao.setVisibility(View.VISIBLE);
            mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.VISIBLE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PreferencesUtils.getPhone_Login(this)) {
                    mManager = BiometricPromptManager.from(this, false);
                    if (mManager.isHardwareDetected() && mManager.hasEnrolledFingerprints() && mManager.isKeyguardSecure()) {
                        mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.VISIBLE);
                    } else {
                        mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.GONE);
                    }
                } else {
                    mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.GONE);
                }
            } else {
                mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.GONE);
            }
        } else {
            mLinearLayout_zhanghaoanquan_zhuxiaozhanghao.setVisibility(View.GONE);
            mLinearLayout_zhanghaoanquan_zhiwenbangding.setVisibility(View.GONE);
        }
        // TextUtils.isEmpty treats both null and "" as empty, so a launch without a phone extra
        // hides the phone row; otherwise the number is shown masked by blurMobile.
        if (TextUtils.isEmpty(phone)) {
            mLinearLayout_zhanghaoanquan_shoujihao.setVisibility(View.GONE);
        } else {
            mTextView_tv_phone.setText(PhoneUtils.blurMobile(phone));
        }
        if (fngflg == 1) {
            mTextView_bangding_tip.setVisibility(View.VISIBLE);
        } else {
            mTextView_bangding_tip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The same string is set as the action bar title and returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.zhanghaoyuanquan));
        return getResources().getString(R.string.zhanghaoyuanquan);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving phone and fngflg lets initData restore them after the activity is recreated
        // instead of reading the intent again.
        outState.putString("phone", phone);
        outState.putInt("fngflg", fngflg);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state wins over the intent; its defaults are "" and 0, while the intent path can
        // yield a null phone.
        if (savedInstanceState != null) {
            phone = savedInstanceState.getString("phone", "");
            fngflg = savedInstanceState.getInt("fngflg", 0);
        } else {
            phone = getIntent().getStringExtra("phone");
            fngflg = getIntent().getIntExtra("fngflg", 0);
        }
    }

    /**
     * Sole entry point that puts both extras initData reads from the intent.
     */
    public static void startActivity(Context context, String phone, int fngflg) {
        Intent intent = new Intent(context, ZhangHaoAnQuanActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("fngflg", fngflg);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_zhanghaoanquan;
    }

    @Override
    protected ZhangHaoZhiWenContract.Presenter bindPresenter() {
        return new ZhangHaoZhiWenPresenter();
    }

    @Override
    public void showError() {
        // Shows the network-error toast and changes nothing else on screen.
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is paired with onPageEnd and onPause in onPause, using the class name as
        // the page key.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Left empty because each request's dialog is dismissed in its own finish callback.
     */
    @Override
    public void complete() {

    }

    /**
     * Does nothing unless isBiometricPromptEnable returns true; the parameter named pwd receives
     * the user id from the click listener, so that is the text encrypted.
     */
    private void openFingerLogin(String pwd) {
        if (mManager.isBiometricPromptEnable()) {
            // The two onSucceeded overloads take FingerprintManager and BiometricPrompt results
            // and run the same steps: encrypt, read the IV, Base64 both with URL_SAFE, then send.
            mManager.authenticate(false, new BiometricPromptManager.OnBiometricIdentifyCallback() {

                @Override
                public void onUsePassword() {
                    LogUtils.e("指纹绑定 用户取消了 ");
                }

                @Override
                public void onSucceeded(FingerprintManager.AuthenticationResult result) {
                    try {
                        Cipher cipher = result.getCryptoObject().getCipher();
                        // doFinal encrypts the bytes of pwd in the platform default charset, and
                        // the IV is read from the same cipher afterwards so it matches this
                        // ciphertext.
                        byte[] encrypted = cipher.doFinal(pwd.getBytes());
                        String pwdEncode = Base64.encodeToString(encrypted, Base64.URL_SAFE);
                        String iv = Base64.encodeToString(cipher.getIV(), Base64.URL_SAFE);

                        // The dialog is shown only after encryption succeeds, so a thrown
                        // exception skips both the dialog and the request.
                        if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()) {
                            mCustomProgressDialog.show();
                        }
                        String userId = PreferencesUtils.getPreferences(ZhangHaoAnQuanActivity.this, "USER_ID", "");
                        mPresenter.sendBangDingZhiWen(userId, pwdEncode, iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onSucceeded(BiometricPrompt.AuthenticationResult result) {
                    try {
                        Cipher cipher = result.getCryptoObject().getCipher();
                        byte[] encrypted = cipher.doFinal(pwd.getBytes());
                        String pwdEncode = Base64.encodeToString(encrypted, Base64.URL_SAFE);
                        String iv = Base64.encodeToString(cipher.getIV(), Base64.URL_SAFE);

                        if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()) {
                            mCustomProgressDialog.show();
                        }
                        String userId = PreferencesUtils.getPreferences(ZhangHaoAnQuanActivity.this, "USER_ID", "");
                        mPresenter.sendBangDingZhiWen(userId, pwdEncode, iv);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Also logs the exception message under the tag "test".
                        Log.i("test", "openFingerLogin" + e.getMessage());
                    }
                }

                @Override
                public void onError(int code, String reason) {

                }

                @Override
                public void onUpdateZHIWEN() {
                    // Only logs; no prompt or state change follows a changed fingerprint.
                    LogUtils.e("用户更换指纹了，待验证成功后需要使用密码登录");
                }

                @Override
                public void onCancel() {

                }

                @Override
                public void onFailed() {

                }
            });
        }
    }

    @Override
    public void finishCancelZhiWen(ZhiWenBindBean bean) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        if (bean != null) {
            if (bean.ok) {
                // Blank entries replace the stored ciphertext and IV once the binding is
                // cancelled.
                aCache.put("pwdEncode", "");
                aCache.put("iv", "");
                // ReadJiangLIEvent is posted before finish so other listeners learn of the change.
                RxBus.getInstance().post(new ReadJiangLIEvent());
                finish();
            }
            ToastUtils.show(bean.getMsg());
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    @Override
    public void finishBangDingZhiWen(ZhiWenBindBean bean) {
        if (mCustomProgressDialog != null) {
            mCustomProgressDialog.dismiss();
        }
        if (bean != null) {
            if (bean.ok) {
                // An empty fingerPWD stores blank entries; otherwise the split puts the first part
                // in pwdEncode and the second in iv, for example "AAA=ldwxBBB=" gives "AAA=" and
                // "BBB=".
                if (TextUtils.isEmpty(bean.getFingerPWD())) {
                    aCache.put("pwdEncode", "");
                    aCache.put("iv", "");
                } else {
                    // encrypted password and IV come back joined by "ldwx"
                    String fingerPWD = bean.getFingerPWD();
                    String[] strings = fingerPWD.split("ldwx");
                    aCache.put("pwdEncode", strings[0]);
                    aCache.put("iv", strings[1]);
                }
                RxBus.getInstance().post(new ReadJiangLIEvent());
                // Finishes only on ok; a failed bind keeps the screen open after the toast.
                finish();
            }
            ToastUtils.show(bean.getMsg());
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }
}
