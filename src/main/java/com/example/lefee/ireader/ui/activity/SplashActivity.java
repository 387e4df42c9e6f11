/*
 * Runs the start-up screen. It checks permissions, logs in or calls YouKeLogin, shows a splash ad
 * or waits, and finally opens ReadLikeSelectActivity or MainActivity. Control passes initApp →
 * checkPermission_read_phone → checkPermission_duxie → initAD, and each permission result
 * re-enters through onRequestPermissionsResult. initAD then ends in one of three ways: a delayed
 * skipToMain, the ad callbacks plus a timeout, or the YouKeLogin response. The last two meet in
 * jumpWhenCanClick. There, isJump, isSuccessed, canJumpImmediately and window focus decide whether
 * to jump now or later. Results from the SplashXieYi dialog activities arrive as bus messages, and
 * isSkip keeps skipToMain from starting MainActivity twice.
 */
package com.example.lefee.ireader.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannoto.splash.LannoToSplash;
import com.lannoto.splash.LannoToSplashListener;
import com.lannoto.util.LannoToLog;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.AppExitMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.PermissionsChecker;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.listener.OnGetOaidListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {
    /**
     * Checked in the first step. Each permission not yet granted is copied into
     * mPermissionList_readphone and requested.
     */
    static final String[] PERMISSIONS_readphone = new String[]{
            Manifest.permission.READ_PHONE_STATE,

    };
    /**
     * Storage permissions, checked in the second step. This step runs after the phone-state
     * request has finished, whatever its result.
     */
    static final String[] PERMISSIONS_duxie = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
    /**
     * Request codes that onRequestPermissionsResult switches on to pick the next step.
     */
    private static final int PERMISSIONS_REQUEST_Read_PHONE = 1;
    private static final int PERMISSIONS_REQUEST_STORAGE = 0;
    /**
     * Delay in milliseconds before skipToMain when getQSN_MODE is 0 and no ad is loaded.
     */
    private static final int WAIT_TIME = 3000;
    private LannoToSplash lannotoSplash;
    private ImageView mImageView;
    private LinearLayout mLinearLayout_quanxian_layout;
    private TextView mTextView_quanxian_tv;
    private Unbinder unbinder;
    /**
     * Set once jumpWhenCanClick reaches skipToMain. Later triggers such as the timeout, ad close
     * or login response then do nothing there.
     */
    private boolean isJump = false;
    /**
     * Set by onSplashSucceed. onSplashClose uses it to choose an immediate or a one-second delayed
     * jump, and onWindowFocusChanged only jumps while it is true. jumpWhenCanClick resets it to
     * false.
     */
    private boolean isSuccessed = false;
    /**
     * Cleared in onPause. While it is false and the window lacks focus, jumpWhenCanClick stores a
     * pending jump in it, and the next onResume replays that jump.
     */
    public boolean canJumpImmediately = false;
    private CommomDialog mCommomDialog;
    List<String> mPermissionList_readphone = new ArrayList<>();
    List<String> mPermissionList_duxie = new ArrayList<>();
    private PermissionsChecker mPermissionsChecker;
    /**
     * Main-looper handler that runs the delayed skipToMain and the ad timeout runnable on the UI
     * thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Guards the MainActivity start in skipToMain. onDestroy also sets it, so no start happens
     * after this screen is destroyed.
     */
    private boolean isSkip = false;
    /**
     * Holds the bus subscriptions and the login request. All are disposed in onDestroy.
     */
    protected CompositeDisposable mDisposable;
    private Runnable skipRunnable;
    private boolean isClickSubMit = false;

    /**
     * If any phone-state permission is missing, it is requested and the flow resumes in
     * onRequestPermissionsResult. Otherwise it goes straight to the storage check.
     */
    private void checkPermission_read_phone() {//先判断有没有权限
        // Cleared first, so a repeated check does not list a permission twice.
        mPermissionList_readphone.clear();

        for (int i = 0; i < PERMISSIONS_readphone.length; i++) {
            if (ContextCompat.checkSelfPermission(this,
                    PERMISSIONS_readphone[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList_readphone.add(PERMISSIONS_readphone[i]);
            }
        }
        if (!mPermissionList_readphone.isEmpty()) {//有未授予的权限，去申请
            requestPermission_phone();
        } else {
            checkPermission_duxie();
        }
    }

    /**
     * Same pattern for storage. If all permissions are already held it goes to initAD; otherwise
     * the request result leads there.
     */
    public void checkPermission_duxie() {//先判断有没有权限
        mPermissionList_duxie.clear();

        for (int i = 0; i < PERMISSIONS_duxie.length; i++) {
            if (ContextCompat.checkSelfPermission(this,
                    PERMISSIONS_duxie[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList_duxie.add(PERMISSIONS_duxie[i]);
            }
        }
        if (!mPermissionList_duxie.isEmpty()) {//有未授予的权限，去申请
            requestPermission_duxie();
        } else {
            initAD();
        }
    }

    /**
     * Language code read from the preference stored under key "0". A value of "0" means none has
     * been chosen yet; skipToMain parses any other value as a setLanguage code.
     */
    String languageType;// 语言

    /**
     * @param lauguageCode 1中文简体 2中文繁体，其他值不改变语言
     */
    public void setLanguage(int lauguageCode) {
        // Changes the locale on the app Resources configuration in place and applies it with
        // updateConfiguration. Any code other than 1 or 2 re-applies the current configuration
        // unchanged.
        android.content.res.Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        String country = config.locale.getCountry();
        String language = config.locale.getLanguage();
        if (lauguageCode == 1) {
            config.locale = Locale.SIMPLIFIED_CHINESE;
        } else if (lauguageCode == 2) {
            config.locale = Locale.TRADITIONAL_CHINESE;
        }
        resources.updateConfiguration(config, dm);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // When other activities already sit below this one in the task, the screen closes at once
        // and the start-up flow does not run again.
        if (!isTaskRoot()) {
            finish();
            return;
        }


        mImageView = (ImageView) findViewById(R.id.splash_bg);
        mLinearLayout_quanxian_layout = (LinearLayout) findViewById(R.id.quanxian_layout);
        mTextView_quanxian_tv = (TextView) findViewById(R.id.quanxian_tv);
        mImageView.setImageResource(R.mipmap.leduwenxue_bg);
        mDisposable = new CompositeDisposable();
        // An AppExitMessage on the bus ends the whole process, not just this screen.
        Disposable disposable = RxBus.getInstance().toObservable(AppExitMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(appExitMessage -> {

                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                });
        mDisposable.add(disposable);
        // Handles the dialog outcomes. Type 0 stores false for the SplashXieyi flag, initializes
        // the analytics SDK and runs initApp. Type 2 opens SplashXieYiDialogTwoActivity. Type 1
        // stores READ_LIKE_REQ_LIST and goes straight to skipToMain, skipping permissions, login
        // and ads.
        Disposable disposable1 = RxBus.getInstance().toObservable(SplashXieYiSuccesstMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(splashXieYiSuccesstMessage -> {
                    if (splashXieYiSuccesstMessage.type == 0) {
                        PreferencesUtils.savePreferencesSplashXieyi(SplashActivity.this, false);
                        App.isInit = true;
                        // Both fields must be set before initApp. The ad path posts
                        // mTimeOutRunnble, and skipToMain calls equals on languageType.
                        mTimeOutRunnble = new TimeOutRunnble();
                        languageType = PreferencesUtils.getPreferences(this, "0", "0");
                        UMConfigure.init(SplashActivity.this, "YOUR_UMENG_APP_KEY", "", 1, "");
                        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
                        initApp();
                    } else if (splashXieYiSuccesstMessage.type == 2) {
                        SplashXieYiDialogTwoActivity.startActivity(this);
                    } else if (splashXieYiSuccesstMessage.type == 1) {
                        PreferencesUtils.savePreferences(this, "READ_LIKE_REQ_LIST", true);
                        skipToMain();
                    }
                });
        mDisposable.add(disposable1);
        // While the flag is true, the first dialog activity opens and start-up waits for a type 0
        // message. Otherwise start-up runs now with the same setup, minus the analytics init.
        if (PreferencesUtils.getSplashXieyi(this)) {
            SplashXieYiDialogActivity.startActivity(this);
        } else {
            App.isInit = true;
            mTimeOutRunnble = new TimeOutRunnble();
            languageType = PreferencesUtils.getPreferences(this, "0", "0");
            initApp();
        }


      DisplayMetrics d = ScreenUtils.getDisplayMetrics();
      LogUtils.e("d.density == " + d.density);
      LogUtils.e("d.densityDpi == " + d.densityDpi);
    }


    public void initApp() {
        // The id is delivered asynchronously and only a non-empty value is stored under "oaid".
        // The rest of initApp does not wait for it.
        UMConfigure.getOaid(this, new OnGetOaidListener() {
            @Override
            public void onGetOaid(String oaid) {
                if (!TextUtils.isEmpty(oaid))
                    PreferencesUtils.savePreferences(SplashActivity.this, "oaid", oaid);
                LogUtils.e("oaid  友盟返回的oaid ==== " + oaid);
            }
        });


        StatusBarUtil.setImmersiveStatusBar(this, true);
        // Binding works here because onCreate has already called setContentView.
        unbinder = ButterKnife.bind(this);


        // Logs the smaller screen side in dp. For example, 1080×2340 px at density 3.0 gives 360
        // by 780 dp, so 360 is logged.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenHeight_partToolbar = dm.heightPixels;
        int screenWidth_partToolbar = dm.widthPixels;
        //px转dp
        float dpihscreen = dm.heightPixels / dm.density;
        float dpiwscreen = dm.widthPixels / dm.density;
        float smalldpi = dpiwscreen < dpihscreen ? dpiwscreen : dpihscreen;
        LogUtils.e("开屏界面 smallestWidthDP == " + smalldpi + "dm.densityDpi  == " + dm.densityDpi + "  density == " + dm.density);

        // Confirming opens the system app-permission page through PermissionPageUtils. Declining
        // closes this screen.
        mCommomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.kaipingquanxian), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isClickSubMit = true;
                    //跳转到开启权限界面---去系统app管理界面开启
                    PermissionPageUtils permissionPageUtils = new PermissionPageUtils(SplashActivity.this);
                    permissionPageUtils.jumpPermissionPage();
                } else {
                    finish();
                }
            }
        });
        mCommomDialog.setTitle(getResources().getString(R.string.app_name));
        LogUtils.e("启动了");
        int sdk = Build.VERSION.SDK_INT;
        // Runtime permissions are only requested above API 23, and only on the first launch. The
        // first-launch flag is cleared before asking, so later launches go straight to initAD.
        if (sdk > 23) {
            mPermissionsChecker = new PermissionsChecker(this);
            if (PreferencesUtils.isFirstOpenAPP(SplashActivity.this)) {
                PreferencesUtils.savePreferencesFirstOpenAPP(SplashActivity.this, false);
                checkPermission_read_phone();
            } else {
                initAD();
            }
        } else {
            initAD();
        }
    }


    /**
     * 申请sd卡读写权限
     */
    private void requestPermission_duxie() {

        // Copies the pending list into the array form that requestPermissions takes.
        String[] request = new String[mPermissionList_duxie.size()];
        for (int i = 0; i < mPermissionList_duxie.size(); i++) {
            request[i] = mPermissionList_duxie.get(i);
        }
        // Shows the explanation panel while the system dialog is up. The storage result handler
        // hides it again.
        if (mLinearLayout_quanxian_layout.getVisibility() == View.GONE) {
            mLinearLayout_quanxian_layout.setVisibility(View.VISIBLE);
        }
        mTextView_quanxian_tv.setText("用于阅读时缓存章节内容，导入书籍，上传用户头像");

        ActivityCompat.requestPermissions(this, request, PERMISSIONS_REQUEST_STORAGE);
    }

    /**
     * 申请设备信息权限
     */
    private void requestPermission_phone() {

        // Copies the pending phone-state permissions into an array. The panel text set below is
        // replaced if the storage step later requests too.
        String[] request = new String[mPermissionList_readphone.size()];
        for (int i = 0; i < mPermissionList_readphone.size(); i++) {
            request[i] = mPermissionList_readphone.get(i);
        }
        if (mLinearLayout_quanxian_layout.getVisibility() == View.GONE) {
            mLinearLayout_quanxian_layout.setVisibility(View.VISIBLE);
        }

        mTextView_quanxian_tv.setText("为了识别手机设备,用于统计和账户安全风险");


        ActivityCompat.requestPermissions(this, request, PERMISSIONS_REQUEST_Read_PHONE);
    }


    /**
     * 跳转到主界面
     */
    private synchronized void skipToMain() {
        // With no stored READ_LIKE and READ_LIKE_TIAOGUO still false, the picker opens and this
        // screen stays. Otherwise MainActivity opens, but only while isSkip is false.
        String XIhuan = PreferencesUtils.getPreferences(this, "READ_LIKE", "");
        boolean XIhuan_b = PreferencesUtils.getPreferences(this, "READ_LIKE_TIAOGUO", false);
        if (TextUtils.isEmpty(XIhuan) && !XIhuan_b) {
            ReadLikeSelectActivity.startActivity(this);
        } else {
            if (!isSkip) {
                PreferencesUtils.savePreferences(SplashActivity.this, "isSplash", true);/*判断程序是不是从开屏页面进去的*/
                PreferencesUtils.savePreferences(SplashActivity.this, "isSplash_auto", true);/*判断程序是不是从开屏页面进去的*/

                // "0" means no language is stored yet. Simplified Chinese (code 1) is applied and
                // "1" is saved, so later launches take the else branch. That branch's
                // Integer.parseInt throws on a non-numeric value.
                if (languageType.equals("0")) {
                    setLanguage(1);
                    PreferencesUtils.savePreferences(this, "0", "1");
                    OSUtils.getOSParam(SplashActivity.this);
                    // isSkip is set before startActivity. Because the method is synchronized, a
                    // second caller sees it and does nothing.
                    isSkip = true;
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                } else {
                    /*设置语言*/
                    setLanguage(Integer.parseInt(languageType));

                    OSUtils.getOSParam(SplashActivity.this);
                    isSkip = true;
                    startActivity(new Intent(SplashActivity.this, MainActivity.class));
                    finish();
                }
            }
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // In both cases, denial moves the flow forward the same way as a grant, so the app
        // continues without the permission. The branch only changes the log line.
        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE:
                // Hides the explanation panel shown by either request.
                mLinearLayout_quanxian_layout.setVisibility(View.GONE);
                // Only the first entry of grantResults is checked.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("申请sd卡读写成功");
                    initAD();
                } else {
                    LogUtils.e("申请sd卡读写失败");
                    initAD();
                }
                break;
            case PERMISSIONS_REQUEST_Read_PHONE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //获取权限成功之后的操作
                    LogUtils.e("申请设备信息权限成功");
                    checkPermission_duxie();
                } else {
                    LogUtils.e("申请设备信息权限失败");
                    checkPermission_duxie();
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps skipToMain from opening MainActivity after this screen is gone, for example from a
        // still-pending delayed runnable.
        isSkip = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            mDisposable.dispose();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking runs only once the SplashXieyi flag is false.
        if (!PreferencesUtils.getSplashXieyi(this)) {
            MobclickAgent.onPageStart(this.getClass().getName());
            MobclickAgent.onResume(this);
        }

        // The first resume only arms the flag. A later resume replays a jump that jumpWhenCanClick
        // deferred while the screen was paused.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }

        canJumpImmediately = true;
    }


    @Override
    protected void onPause() {
        super.onPause();
        if (!PreferencesUtils.getSplashXieyi(this)) {
            MobclickAgent.onPageEnd(this.getClass().getName());
            MobclickAgent.onPause(this);
        }
        // Cleared so that a jump requested while paused and unfocused is deferred instead of run.
        canJumpImmediately = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed, so the user cannot leave the start-up screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {//按返回键
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Created in onCreate before initApp. inttADD posts it with a 7000 ms delay, and onSplashClose
     * removes it.
     */
    TimeOutRunnble mTimeOutRunnble;

    private void jumpWhenCanClick() {
        LogUtils.e("this.hasWindowFocus() == " + this.hasWindowFocus() + "   canJumpImmediately == " + canJumpImmediately);
        // With no focus while paused, it only records the pending jump for onResume. Otherwise
        // isJump lets this reach skipToMain once. For example, a login response arriving in the
        // background sets the flag, and the next onResume calls back in and jumps.
        if (!this.hasWindowFocus() && !canJumpImmediately) {
            canJumpImmediately = true;
        } else if (!isJump) {

            isJump = true;
            // Reset so onWindowFocusChanged stops triggering further jumps.
            isSuccessed = false;
            skipToMain();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }


    @Override
    public void onWindowFocusChanged(boolean isFocus) {
        // Regaining focus triggers a jump only after the ad has reported success.
        if (isFocus && isSuccessed) {
            jumpWhenCanClick();
        }
        super.onWindowFocusChanged(isFocus);
    }

    public void initAD() {
        if (PreferencesUtils.getSplashXieyi(this)) {
            initCSj();
        }
        // A stored login of either kind resets SPLASHN_YOUKE to 0 and goes to inttADD. Otherwise
        // youkeDengLu runs, and its response jumps directly without inttADD.
        boolean login = PreferencesUtils.isLogin(this);
        boolean phone = PreferencesUtils.isPhoneLogin(this);

        if (login || phone) {
            PreferencesUtils.savePreferences(this, "SPLASHN_YOUKE", 0);
            inttADD();

        } else {
            youkeDengLu();
        }

    }

    public void inttADD() {
        LogUtils.e("初始化广告了");
        // Mode 0 shows no ad and calls skipToMain after WAIT_TIME. This bypasses jumpWhenCanClick
        // and its focus checks.
        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 0) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipToMain();
                }
            }, WAIT_TIME);
            return;
        } else {
            //广告
            RelativeLayout viewById = findViewById(R.id.splash_view);

            //广告
            LannoToLog.debug_Develop = true;
            // The ad is placed in the splash_view container.
            lannotoSplash = new LannoToSplash(this, "YOUR_SPLASH_AD_ID", viewById);
            lannotoSplash.setLannoToSplashListener(new LannoToSplashListener() {
                @Override
                public void onSplashError(String msg) {
                    LogUtils.e("开屏广告失败");
                }

                @Override
                public void onSplashClose() {
                    LogUtils.e("开屏广告关闭  onSplashClose");
                    // Cancels the timeout so it does not try to jump again.
                    mHandler.removeCallbacks(mTimeOutRunnble);
                    // When no ad reported success, the jump waits one second.
                    if (!isSuccessed) {
                        viewById.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                jumpWhenCanClick();
                            }
                        }, 1000);
                    } else {
                        jumpWhenCanClick();
                    }
                }

                @Override
                public void onSplashClickAd(String appOaid) {

                }

                @Override
                public void onSplashRealClickAd(String appOaid) {

                }

                @Override
                public void onSplashSucceed() {
                    isSuccessed = true;
                }

            });
            // If the ad never closes, TimeOutRunnble forces the jump after 7000 ms.
            mHandler.postDelayed(mTimeOutRunnble, 7000);
        }

    }

    public void initCSj() {

    }

    public void youkeDengLu() {

        // Request body. The os object is added only when getOSParamMAC returns non-null, and a
        // JSONException only logs, sending whatever fields were already set.
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("ver", "1.5.6");
            paramObject.put("client_source", 4);
            JSONObject os = OSUtils.getOSParamMAC(this);
            if (os != null) {
                paramObject.put("os", os);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        //参数转为Json字符串
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), paramObject.toString());
        // The request runs on the io scheduler and its result is handled on the main thread.
        // Success, a not-ok reply and an error all end in jumpWhenCanClick, so a failed request
        // still leaves the screen.
        Disposable d = RemoteRepository.getInstance().YouKeLogin(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseBody -> {
                    // SPLASHN_YOUKE becomes 0 on an ok reply and 1 on a not-ok reply or an error.
                    if (responseBody.ok) {
                        PreferencesUtils.savePreferences(this, "SPLASHN_YOUKE", 0);
                        PreferencesUtils.savePreferencesPHONE_login(this, false);
                        // A returned read_lable is stored as READ_LIKE, so skipToMain opens
                        // MainActivity instead of the picker.
                        if (responseBody.getRead_lable() != null && !TextUtils.isEmpty(responseBody.getRead_lable())) {
                            PreferencesUtils.savePreferences(this, "READ_LIKE", responseBody.getRead_lable());
                            //直接跳过-- 设置不再显示喜好选择
                            PreferencesUtils.savePreferences(this, "READ_LIKE_REQ_LIST", true);
                        }
                        // A value of -1 means the server sent none, so the local reading setting
                        // stays unchanged.
                        if (responseBody.getPageModel() != -1)
                            ReadSettingManager.getInstance().setPageMode(responseBody.getPageModel());
                        if (responseBody.getTextSize() != -1)
                            ReadSettingManager.getInstance().setTextSize(responseBody.getTextSize());
                        PreferencesUtils.savePreferences(SplashActivity.this, "USER_ID", responseBody.getUserId());
                        PreferencesUtils.savePreferences(SplashActivity.this, "USER_ld", responseBody.getLe_money());
                        PreferencesUtils.savePreferences(SplashActivity.this, "USER_jf", responseBody.getLe_integral());
                        PreferencesUtils.savePreferences(SplashActivity.this, "if_online", true);
                    } else {
                        PreferencesUtils.savePreferences(this, "SPLASHN_YOUKE", 1);
                    }
                    jumpWhenCanClick();
                }, t -> {
                    LogUtils.e(t);
                    PreferencesUtils.savePreferences(this, "SPLASHN_YOUKE", 1);
                    jumpWhenCanClick();
                });
        // Added so that onDestroy disposes an in-flight request, and its handlers do not run on a
        // destroyed activity.
        mDisposable.add(d);
    }

    /**
     * A named Runnable, so the same instance can be posted and later removed by reference.
     */
    class TimeOutRunnble implements Runnable {

        @Override
        public void run() {
            jumpWhenCanClick();
        }
    }


}
