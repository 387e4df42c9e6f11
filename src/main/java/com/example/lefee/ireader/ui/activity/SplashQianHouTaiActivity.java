/*
 * Shows a splash background, hosts a third-party splash ad in the splash_view container, and
 * finishes itself once the ad closes or a 7000 ms timeout fires. onCreate runs through initApp and
 * initAD into inttADD, which creates the ad and posts the timeout on the main-thread handler. The
 * ad listener, the timeout, onResume and onWindowFocusChanged all lead into jumpWhenCanClick. It
 * uses the shared flags canJumpImmediately, isJump and isSuccessed to finish at most once, and to
 * put the jump off while the screen is paused and unfocused. The back key is swallowed, so it
 * cannot dismiss the splash.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lannoto.splash.LannoToSplash;
import com.lannoto.splash.LannoToSplashListener;
import com.lannoto.util.LannoToLog;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PermissionsChecker;
import com.example.lefee.ireader.utils.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.disposables.CompositeDisposable;

public class SplashQianHouTaiActivity extends Activity {
    protected @io.reactivex.annotations.NonNull
    CompositeDisposable mDisposable;

    private LannoToSplash lannotoSplash;

    private CommomDialog mCommomDialog;
    /**
     * Set by the first call to jumpWhenCanClick that gets past the focus check, so every later
     * call does nothing.
     */
    private boolean isJump = false;
    /**
     * Set true only by onSplashSucceed. It decides whether onSplashClose jumps at once or after
     * 1000 ms, and whether regaining window focus triggers the jump. It is cleared again when the
     * jump happens.
     */
    private boolean isSuccessed = false;
    /**
     * False before the first onResume and while paused, true after onResume. If jumpWhenCanClick
     * runs without window focus while this is false, it sets it true instead of jumping, and the
     * next onResume then performs the jump.
     */
    public boolean canJumpImmediately = false;
    /**
     * Bound to the main looper so the timeout runnable runs on the UI thread, in order with
     * lifecycle callbacks.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private ImageView mImageView;

    private boolean isClickSubMit = false;

    private PermissionsChecker mPermissionsChecker;

    private Runnable skipRunnable;
    private static final int WAIT_TIME = 3000;

    private boolean isSkip = false;

    /**
     * Held as a field so onSplashClose can remove this exact instance from mHandler when the ad
     * closes normally.
     */
    TimeOutRunnble mTimeOutRunnble;

    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_qianhoutai);
        mDisposable = new CompositeDisposable();

        mImageView = (ImageView) findViewById(R.id.splash_bg);
        mImageView.setImageResource(R.mipmap.leduwenxue_bg);

        // Must exist before initApp runs, because inttADD posts it to mHandler.
        mTimeOutRunnble = new TimeOutRunnble();

        initApp();
    }

    public void initApp() {
        StatusBarUtil.setImmersiveStatusBar(this, true);
        unbinder = ButterKnife.bind(this);

        // The dp size is computed only for the log line below. For example, 1080x1920 px at
        // density 3.0 gives 360x640 dp, so smallestWidthDP is 360.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int heightPixels = dm.heightPixels;
        int widthPixels = dm.widthPixels;

        float heightDp = heightPixels / dm.density;
        float widthDp = widthPixels / dm.density;
        float smallestWidthDP;
        if (widthDp < heightDp) {
            smallestWidthDP = widthDp;
        } else {
            smallestWidthDP = heightDp;
        }
        LogUtils.e("开屏界面 smallestWidthDP == " + smallestWidthDP + "dm.densityDpi  == " + dm.densityDpi + "  density == " + dm.density);

        initAD();
    }

    /**
     * 结束开屏页（只执行一次）
     */
    private synchronized void skipToMain() {
        // The guard makes finish() run once even if this is reached again, and onDestroy also sets
        // the flag so nothing finishes after destruction.
        if (!isSkip) {
            isSkip = true;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Marks the flow as done so a late timeout or delayed jump that reaches skipToMain does
        // not call finish() again.
        isSkip = true;
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (mDisposable != null) {
            mDisposable.dispose();//解除订阅
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计分析
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);

        // The first onResume finds this false and skips the jump. If jumpWhenCanClick set the flag
        // while the screen was paused and unfocused, the deferred jump is performed here.
        if (canJumpImmediately) {
            jumpWhenCanClick();
        }

        canJumpImmediately = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        //统计分析
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);

        // Cleared so jumpWhenCanClick can tell that the screen is paused and put the jump off.
        canJumpImmediately = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key keeps the splash up until the ad flow or the timeout ends it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void jumpWhenCanClick() {
        LogUtils.e("this.hasWindowFocus() == " + this.hasWindowFocus() + "   canJumpImmediately == " + canJumpImmediately);
        // The jump is put off only when the window has no focus and the activity is not resumed.
        // For example, if the timeout fires after onPause, the flag is set and the later onResume
        // jumps. With focus, or while resumed, the jump goes ahead once.
        if (!this.hasWindowFocus() && !canJumpImmediately) {
            canJumpImmediately = true;
        } else if (!isJump) {
            isJump = true;
            // Cleared so a later focus gain in onWindowFocusChanged does not call back into this
            // method.
            isSuccessed = false;
            skipToMain();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // After a successful ad, regaining window focus finishes the splash. Without success,
        // focus changes do nothing here.
        if (hasFocus && isSuccessed) {
            jumpWhenCanClick();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     * 初始化广告
     */
    public void initAD() {
        inttADD();
    }

    /**
     * 开屏广告
     */
    public void inttADD() {
        LogUtils.e("初始化广告了");
        final RelativeLayout layout = (RelativeLayout) findViewById(R.id.splash_view);
        LannoToLog.debug_Develop = true;
        // The ad object gets this activity, an app id and the splash_view container.
        lannotoSplash = new LannoToSplash(this, "YOUR_LANNOTO_APP_ID", layout);
        lannotoSplash.setLannoToSplashListener(new LannoToSplashListener() {
            @Override
            public void onSplashError(String error) {
                LogUtils.e("开屏广告失败");
            }

            @Override
            public void onSplashClickAd(String platform) {

            }

            @Override
            public void onSplashRealClickAd(String platform) {

            }

            @Override
            public void onSplashClose() {
                LogUtils.e("开屏广告关闭  onSplashClose");
                mHandler.removeCallbacks(mTimeOutRunnble);//移除超时关闭任务

                // Without a successful ad, the close is handled 1000 ms later through the
                // container's message queue. After success the jump is immediate.
                if (!isSuccessed) {
                    layout.postDelayed(new Runnable() {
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
            public void onSplashSucceed() {
                isSuccessed = true;
            }
        });
        mHandler.postDelayed(mTimeOutRunnble, 7000);//超时后关闭开屏页，以防开屏广告卡死
    }

    /**
     * The timeout task. A named instance gives removeCallbacks a stable reference to cancel.
     */
    class TimeOutRunnble implements Runnable {

        @Override
        public void run() {
            jumpWhenCanClick();
        }
    }
}
