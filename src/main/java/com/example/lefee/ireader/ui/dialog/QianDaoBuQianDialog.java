/*
 * Offers a make-up sign-in for a given day, granted by watching a rewarded video ad. showContent
 * stores the day and titles the dialog; it must come after show(), since the views bind in
 * onCreate. Each tap on the sign-in button creates a new LannoToVideo and listener. The callbacks
 * share three flags. The video is shown once it is ready, unless loading failed. On close, the
 * dialog is dismissed, and a QianDaoBuQianMessage carrying the day is posted on RxBus only if a
 * reward callback arrived first.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.QianDaoBuQianMessage;
import com.example.lefee.ireader.utils.ToastUtils;

public class QianDaoBuQianDialog extends Dialog {

    @BindView(R.id.qiandao_dialog_title)
    TextView mTextView_qiandao_dialog_title;
    @BindView(R.id.dialog_me_vip_layout)
    LinearLayout mLinearLayout_dialog_me_vip_layout;
    @BindView(R.id.dialog_qiandao_bt)
    LinearLayout mLinearLayout_dialog_qiandao_bt;
    private String day;
    private LannoToVideo mLannoToVideo;
    /**
     * Set when a load starts and cleared on close; onVideoReadyed requires it to be true before
     * showing the video.
     */
    private boolean isPlayVideo = false;
    private boolean isVideoReward = false;
    private boolean isVideoLoadError = false;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    AppCompatActivity mActivity;

    public QianDaoBuQianDialog(AppCompatActivity activity) {
        super(activity, R.style.CommonDialog_MeVip);
        mActivity = activity;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showContent(String day) {
        this.day = day;
        // For example, day "3" gives the title 补签3. The day is kept for the message posted after a
        // rewarded close.
        mTextView_qiandao_dialog_title.setText("补签" + day);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_buqian);
        ButterKnife.bind(this);
        setUpWindow();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }


    public void initClick() {
        mLinearLayout_dialog_me_vip_layout.setOnClickListener(v -> {
            dismiss();
        });
        mLinearLayout_dialog_qiandao_bt.setOnClickListener(v -> {
            ToastUtils.show("视频加载中");
            initAD();
        });
    }

    public void initAD() {
        // All three flags are reset, so a retry after a failure or an earlier close starts with no
        // leftover reward or error.
        isPlayVideo = true;
        isVideoReward = false;
        isVideoLoadError = false;
        // Each tap creates a new ad object and listener that replace any earlier ones. The video
        // is shown from onVideoReadyed, not here.
        mLannoToVideo = new LannoToVideo(mActivity, "YOUR_AD_PLACEMENT_ID");
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {

            @Override
            public void onVideoReward(String s) {
                isVideoReward = true;
            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                // A failure reported before the video is ready blocks showing it, and so does a
                // close that has already happened.
                if (isPlayVideo && !isVideoLoadError) {
                    mLannoToVideo.show();
                }
            }

            @Override
            public void onVideoFail() {
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                ToastUtils.show("视频加载失败");
                isVideoLoadError = true;
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                isPlayVideo = false;
                dismiss();
                // Closing without a reward callback only dismisses the dialog, so the day is not
                // made up.
                if (isVideoReward) {
                    RxBus.getInstance().post(new QianDaoBuQianMessage(day));
                }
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
