/*
 * Full-screen page that BdXiaoShuoFragment opens once its reading countdown runs out, with the
 * back key swallowed so the page stays up. It closes in three ways: its exit button, a
 * BdADActivitExitlMessage carrying a nonzero countdown, or the closing of its rewarded video. When
 * the video closes, it first posts ReadActivityCloseMessage so the fragment restarts its timer.
 * The other button opens ReadListADActivity over it.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.AppFrontBackHelper;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public class BdAdActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    private LannoToVideo mLannoToVideo;
    @BindView(R.id.account_exception_login)
    Button mButton_account_exception_login;
    @BindView(R.id.account_exception_exit)
    Button mButton_account_exception_exit;
    private CustomProgressDialog mCustomProgressDialog;
    private boolean isPlayVideo = false;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The subscription is observed on the main thread so finish runs on the UI thread, and it
        // is handed to addDisposable. A countdown of 0 is ignored, so only an event that carries
        // remaining seconds closes the page.
        addDisposable(RxBus.getInstance().
                toObservable(BdADActivitExitlMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.countDown != 0) {
                        finish();
                    }
                }));
        mButton_account_exception_exit.setOnClickListener(v -> {
            // This page is finished first, and the activity held by AppFrontBackHelper is finished
            // 500 ms later through the main-looper handler. The null check runs at click time,
            // when the delay is scheduled, not when the runnable fires.
            finish();
            if (AppFrontBackHelper.getBDAcitvity() != null) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppFrontBackHelper.getBDAcitvity().get().finish();
                    }
                }, 500);

            }
        });
        mButton_account_exception_login.setOnClickListener(v -> {
            ReadListADActivity.startActivity(this);
        });
    }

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
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Clears the action bar title; the returned string resource goes back to the base class's
        // toolbar setup.
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.guanyuledu);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_bd_ad;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this page from a non-Activity context, as the
     * fragment does with App.getContext().
     */
    public static void startActivity(Context from) {
        Intent intent = new Intent(from, BdAdActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        from.startActivity(intent);
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Returns true for every back-key event, both down and up, so the default handling never
        // sees it and the hardware key does not reach onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page name is the class's full name, and onPause ends the page with the same name so
        // the analytics calls pair up.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
    @Override
    public void AboutResult(AboutVersion aboutVersion) {
    }


    public void initVideoAD() {
        // Creates a new ad object on each call and attaches its listener at once; the callbacks
        // below then drive the dialog, playback and closing.
        mLannoToVideo = new LannoToVideo(this, "YOUR_LANNOTO_ID");

        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoReward(String json) {
                LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   " + json);
                JSONObject jsonObject;
                // Reads the "key" field of the reward JSON. Malformed JSON or a missing key
                // throws, and the exception is swallowed, so a bad payload does not crash the
                // callback.
                try {
                    jsonObject = new JSONObject(json);
                    String verify = jsonObject.getString("key");
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                // The loading dialog is dismissed whether or not the ad plays. isPlayVideo gates
                // show() and is cleared right after, so a later ready callback without a new
                // request shows nothing.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();

                }
                if (isPlayVideo) {
                    mLannoToVideo.show();
                    isPlayVideo = false;
                }


            }

            @Override
            public void onVideoFail() {
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                // The failure toast appears only when the loading dialog was showing; the play
                // flag is cleared either way.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                    ToastUtils.show("视频广告拉取失败");
                }
                isPlayVideo = false;
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                // Posted before finishing; BdXiaoShuoFragment restarts its existing reading
                // countdown on this message.
                RxBus.getInstance().post(new ReadActivityCloseMessage());
                finish();
            }

            @Override
            public void onVideoClick(String s) {
                LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");
            }

            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");
            }
        });


    }

}
