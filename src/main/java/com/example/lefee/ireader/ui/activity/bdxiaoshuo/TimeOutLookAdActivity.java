/*
 * Shows a screen with two reward values, taken from the rewardTime and rewardLeDou extras or,
 * after recreation, from the saved state. initData loads the values, and setUpAdapter, called from
 * initWidget, formats them into the reward views. dispatchKeyEvent swallows the back key, so the
 * screen closes through the exit button, through a TimeOutAcCloseMessage on RxBus, or when the
 * video ad from initVideoAD closes. The exit button and the ad close also post
 * ReadActivityCloseMessage, while the login button opens ReadListADActivity and leaves this screen
 * in place.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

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
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

public class TimeOutLookAdActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    @BindView(R.id.account_exception_exit)
    Button mButton_account_exception_exit;
    @BindView(R.id.account_exception_login)
    Button mButton_account_exception_login;
    @BindView(R.id.reward_ldou)
    TextView mTextView_reward_ldou;
    @BindView(R.id.reward_shijian)
    TextView mTextView_reward_shijian;

    /**
     * Filled by initData; the value -999 makes setUpAdapter show the unlimited-reading text.
     */
    private int rewardTime;
    private int rewardLeDou;

    private LannoToVideo mLannoToVideo;
    /**
     * Gate checked in onVideoReadyed: the ad is shown only while this is true, and each ready or
     * fail callback resets it to false.
     */
    private boolean isPlayVideo = false;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Created in setUpAdapter; the ad callbacks dismiss it only while it is showing.
     */
    private CustomProgressDialog mCustomProgressDialog;

    @Override
    public void AboutResult(AboutVersion result) {

    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Any TimeOutAcCloseMessage posted on RxBus closes this screen; addDisposable holds the
        // subscription.
        addDisposable(RxBus.getInstance()
                .toObservable(TimeOutAcCloseMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    finish();
                }));

        // Finishes this screen and posts ReadActivityCloseMessage, so any subscriber to that event
        // can close as well.
        mButton_account_exception_exit.setOnClickListener(view -> {
            finish();
            RxBus.getInstance().post(new ReadActivityCloseMessage());
        });

        mButton_account_exception_login.setOnClickListener(view -> {
            // 去广告墙
            ReadListADActivity.startActivity(TimeOutLookAdActivity.this);
        });

    }

    /**
     * Reads rewardTime and rewardLeDou, so it must run after initData has loaded them; otherwise
     * both show their default of 0.
     */
    private void setUpAdapter() {

        // 加载框
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(TimeOutLookAdActivity.this);

        mTextView_reward_ldou.setText(getString(R.string.jiangliledou,rewardLeDou));

        // Example: rewardTime -999 shows "x无限畅读", while rewardTime 30 fills the jianglishichang
        // format with 30.
        if(rewardTime == -999){
            mTextView_reward_shijian.setText("x无限畅读");
        }else{
            mTextView_reward_shijian.setText(getString(R.string.jianglishichang,rewardTime));
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state takes priority over the intent, so the values survive recreation; a missing
        // extra reads as 0.
        if (savedInstanceState != null) {
            rewardTime = savedInstanceState.getInt("rewardTime");
            rewardLeDou = savedInstanceState.getInt("rewardLeDou");
        } else {
            rewardTime = getIntent().getIntExtra("rewardTime", 0);
            rewardLeDou = getIntent().getIntExtra("rewardLeDou", 0);
        }
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.guanyuledu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the getInt calls in initData.
        outState.putInt("rewardTime", rewardTime);
        outState.putInt("rewardLeDou", rewardLeDou);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_bd_ad;
    }

    @Override
    public void complete() {

    }

    public static void startActivity(Context context, int rewardTime, int rewardLeDou) {
        Intent intent = new Intent(context, TimeOutLookAdActivity.class);
        intent.putExtra("rewardTime", rewardTime);
        intent.putExtra("rewardLeDou", rewardLeDou);
        // FLAG_ACTIVITY_NEW_TASK lets callers pass a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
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
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // 拦截/屏蔽返回键
        int keyCode = event.getKeyCode();
        // Back-key events are reported as consumed, both down and up, so onBackPressed is never
        // reached from the key; other keys pass through.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page-start and page-end calls, along with resume and pause, are sent to the analytics
        // SDK in matching pairs.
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
     * Creates the video ad and attaches its listener; whether the ad is shown when it becomes
     * ready depends on isPlayVideo at that moment.
     */
    public void initVideoAD() {
        mLannoToVideo = new LannoToVideo(this, "YOUR_VIDEO_AD_ID");
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoReward(String status) {
                LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   " + status);
                try {
                    JSONObject jsonObject = new JSONObject(status);
                    jsonObject.getString("key");
                } catch (Exception e) {
                }
            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                // 关闭dialog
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
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                    // The failure toast appears only if the loading dialog was still showing.
                    ToastUtils.show("视频广告拉取失败");
                }
                isPlayVideo = false;
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");

                // Closing the ad ends this screen and posts ReadActivityCloseMessage, just as the
                // exit button does.
                RxBus.getInstance().post(new ReadActivityCloseMessage());
                finish();
            }

            @Override
            public void onVideoClick(String data) {
                LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");
            }

            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");
            }
        });

    }
}
