/*
 * Fragment that enforces a reading time limit and offers a rewarded video. Bus messages drive it:
 * entering the reading page (BdAdBeginOrExitMessage with 1) starts a CountDownTimer of countDown
 * seconds and shows a draggable overlay button with the time left, and leaving (0) cancels the
 * timer and detaches the overlay. When the timer ends it opens BdAdActivity and sets countDown to
 * zero, so later entries open that page at once until a BdADActivitExitlMessage sets a new nonzero
 * count. A ReadActivityCloseMessage restarts the timer, and closing the video asks the presenter
 * for a reward that finishSendRewarrd reports.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.presenter.QianDaoPresenter;
import com.example.lefee.ireader.presenter.contract.QianDaoContract;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.json.JSONObject;

import java.util.List;

public class BdXiaoShuoFragment extends BaseMVPFragment<QianDaoContract.Presenter> implements QianDaoContract.View {

    @BindView(R.id.novel_container)
    RelativeLayout mNovelContainer;
    @BindView(R.id.bd_shujia_video)
    ImageView mImageView_bd_shujia_video;

    Button btn_floatView;
    WindowManager mWm;
    /**
     * True only while btn_floatView is attached to the window manager; the exit path checks it
     * before calling removeView.
     */
    boolean isAdd = false;
    private LannoToVideo mLannoToVideo;
    private CustomProgressDialog mCustomProgressDialog;
    private boolean isPlayVideo = false;

    CountDownTimer mCountDownTimer_noad;
    /**
     * Seconds for the next timer. Zero means the time is used up, so entering the reading page
     * opens BdAdActivity instead of counting down.
     */
    int countDown = 15;

    @Override
    protected int getContentId() {
        return R.layout.baiduxiaoshuoactivity_cpu_novel;
    }

    @Override
    protected void initWidget(Bundle root) {


        setUpAdapter();
    }
    private void setUpAdapter() {
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(getContext());
    }

    private void showCountdown() {

        // 悬浮倒计时按钮
        btn_floatView = new Button(App.getContext());
        // A new button is built on the application context on every call, and the field is
        // overwritten, so only the latest button is tracked.
        btn_floatView.setText("剩余" + countDown + "秒");
        btn_floatView.setBackgroundColor(Color.TRANSPARENT);
        btn_floatView.setTextColor(Color.GRAY);
        mWm = (WindowManager) App.getContext()
                .getSystemService(Context.WINDOW_SERVICE);

        final WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // Android O and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (android.os.Build.VERSION.SDK_INT >=   Build.VERSION_CODES.O) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = 1;
        // Not focusable keeps key input with the window below; not touch modal lets touches
        // outside the button reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // These fixed pixel sizes override the WRAP_CONTENT passed to the constructor.
        params.width = 300;
        params.height = 120;
        params.x = 0;
        params.y = -1080;
        params.gravity = Gravity.RIGHT;

        // 触摸悬浮窗
        btn_floatView.setOnTouchListener(new View.OnTouchListener() {
            int lastX, lastY;
            int paramX, paramY;

            // The drag adds how far the finger has moved in raw screen coordinates since
            // ACTION_DOWN to the position saved at that moment. Example: down at (500, 800) with
            // params at (0, -1080), then a move to (450, 850), gives dx = -50 and dy = 50, so
            // params become (-50, -1030). Returning true consumes every event, so the button never
            // receives a click.
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        paramX = params.x;
                        paramY = params.y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        params.x = paramX + dx;
                        params.y = paramY + dy;
                        // 更新悬浮球控件位置
                        mWm.updateViewLayout(btn_floatView, params);
                        break;
                }
                return true;
            }
        });

// 将悬浮球控件添加到WindowManager中
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(App.getContext())) {
            // Without the overlay permission on Android M and later, the method returns before
            // addView and leaves isAdd false, so the exit path skips removeView.
            return;
        }
        mWm.addView(btn_floatView, params);

// 更新悬浮球控件位置
        mWm.updateViewLayout(btn_floatView, params);

        isAdd = true;
    }

    private void init() {
        mWm = (WindowManager) getActivity()
                .getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // BdAdActivity sends this message when its video ad closes. CountDownTimer.start restarts
        // the existing timer from the full duration it was built with. Nothing happens if no timer
        // was ever created or if onDestroy has cleared it.
        addDisposable(RxBus.getInstance().
                toObservable(ReadActivityCloseMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (mCountDownTimer_noad != null) {
                        mCountDownTimer_noad.start();
                        ToastUtils.show("阅读时长剩余15秒");
                        btn_floatView.setText("剩余15秒");
                    }
                }));
        addDisposable(RxBus.getInstance().
                toObservable(BdADActivitExitlMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Only a nonzero count is kept. It takes effect the next time the reading page
                    // is entered, not on a timer that is already running.
                    if (s.countDown != 0) {
                        countDown = s.countDown;
                    }
                }));
        addDisposable(RxBus.getInstance().
                toObservable(BdAdBeginOrExitMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    if (s.i == 0) {//退出
                        LogUtils.e("退出阅读界面");
                        if (mCountDownTimer_noad != null) {
                            mCountDownTimer_noad.cancel();
                        }
                        // Removal needs all three checks: the button exists, it has a window
                        // parent, and showCountdown actually added it.
                        if (btn_floatView != null && btn_floatView.getParent() != null && isAdd) {

                            mWm.removeView(btn_floatView);
                            isAdd = false;

                        }

                    } else if (s.i == 1) {//进入
                        LogUtils.e("进入阅读界面");
                        if (countDown != 0) {
                            // Example: countDown 15 gives a 15000 ms timer that ticks every
                            // second.
                            mCountDownTimer_noad = new CountDownTimer(countDown * 1000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                    // Integer division shows whole seconds left; for example,
                                    // 14999 ms shows 14.
                                    btn_floatView.setText("剩余 " + millisUntilFinished / 1000 + "秒");
                                }

                                @Override
                                public void onFinish() {
                                    // App.getContext() works here because startActivity sets
                                    // FLAG_ACTIVITY_NEW_TASK. Setting countDown to zero makes the
                                    // next entry take the else branch instead of starting another
                                    // timer.
                                    BdAdActivity.startActivity(App.getContext());
                                    countDown = 0;
                                    if (mCountDownTimer_noad != null) {
                                        mCountDownTimer_noad.cancel();
                                    }
                                }
                            };
                            mCountDownTimer_noad.start();
                            ToastUtils.show("阅读时长剩余" + countDown + "秒");
                            showCountdown();
                        } else {
                            // The time is already used up, so the top activity of the current task
                            // is read. BdAdActivity is started only if it is not already on top,
                            // so a repeat entry does not stack a second copy.
                            ActivityManager am = (ActivityManager) App.getContext().getSystemService(Context.ACTIVITY_SERVICE);
                            List<ActivityManager.RunningTaskInfo> rti = am.getRunningTasks(1);
                            ComponentName cn = rti.get(0).topActivity;
                            LogUtils.e(cn.getShortClassName());
                            if (!".ui.activity.bdxiaoshuo.BdAdActivity".equals(cn.getShortClassName())) {
                                LogUtils.e("弹出BdAdActivity");
                                BdAdActivity.startActivity(App.getContext());
                            }
                        }
                    }
                }));
        mImageView_bd_shujia_video.setOnClickListener(v -> {
            ToastUtils.show("视频广告拉取中...");
            // The play request is set before the ad is created, so onVideoReadyed shows the ad
            // once it loads.
            isPlayVideo = true;
            initVideoAD();
        });

    }


    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected QianDaoContract.Presenter bindPresenter() {
        return new QianDaoPresenter();
    }


    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end use the same name so the analytics calls match.
        MobclickAgent.onPageStart("QuanZiFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("QuanZiFragment");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the timer to null makes a later ReadActivityCloseMessage skip the restart.
        if (mCountDownTimer_noad != null) {
            mCountDownTimer_noad.cancel();
            mCountDownTimer_noad = null;
        }
    }

    @Override
    public void finishQianDaoList(QianDaoPackage qdp) {

    }


    public void initVideoAD() {
        // Each click builds a fresh ad object on the fragment's activity.
        mLannoToVideo = new LannoToVideo(getActivity(), "YOUR_LANNOTO_ID");

        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoReward(String json) {
                LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   " + json);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(json);
                    String verify = jsonObject.getString("key");
                } catch (Exception ignored) {

                }
            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                // isPlayVideo is set by the image click and gates show(). It is cleared right
                // after, so a ready callback without a new click shows nothing.
                if (isPlayVideo) {
                    mLannoToVideo.show();
                    isPlayVideo = false;
                }

            }

            @Override
            public void onVideoFail() {
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                // The failure toast appears only if the loading dialog was up; the request flag is
                // cleared either way.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                    ToastUtils.show("视频广告拉取失败");
                }
                isPlayVideo = false;
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                // The dialog stays up while the reward request runs and is dismissed in
                // finishSendRewarrd. The user id sent with the request comes from preferences.
                if (mCustomProgressDialog != null)
                    mCustomProgressDialog.show();
                isPlayVideo = false;
                String userId = PreferencesUtils.getUserId(getActivity());
                mPresenter.sendRewad(userId, "303");
            }

            @Override
            public void onVideoClick(String s) {
            }

            @Override
            public void onVideoShowSuccess() {
            }
        });
    }

    @Override
    public void finishSendRewarrd(RegisterBean registerBean) {
        // Handling is posted to mHandler instead of running on the caller's thread. A null bean
        // shows the network-error text. A bean with ok set shows the converted message and posts
        // ReadJiangLIEvent; otherwise the raw message is shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mCustomProgressDialog != null) {
                    mCustomProgressDialog.dismiss();
                }
                if (registerBean == null) {
                    ToastUtils.show(getResources().getString(R.string.wangluoyichang));
                } else {
                    if (registerBean.ok) {
                        ToastUtils.show(StringUtils.setTextLangage(registerBean.getMsg()));
                        RxBus.getInstance().post(new ReadJiangLIEvent());

                    } else {
                        ToastUtils.show(registerBean.getMsg());
                    }
                }

            }
        });

    }
}
