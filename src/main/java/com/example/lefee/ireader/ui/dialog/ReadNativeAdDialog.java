/*
 * Shows a full-screen dialog between chapters that holds a native ad and refuses to close until an
 * optional countdown ends. showContent styles the views, shows a preloaded ad or requests one, and
 * starts the timer. It must run after onCreate has bound the views. isFinishActivity is the shared
 * gate that both the backdrop click and dismiss check. Tapping the description text shows a
 * progress dialog and builds a video ad that plays from its ready callback; its close callback is
 * passed on to OnVideoCloseListener. dismiss releases the ad objects and the timer.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.MeVipActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;

import org.json.JSONObject;

public class ReadNativeAdDialog extends ReadSuperDialog {

    @BindView(R.id.book_ad)
    RelativeLayout mRelativeLayout_bookad;
    @BindView(R.id.book_ad_content)
    RelativeLayout mRelativeLayout_book_ad_content;
    @BindView(R.id.book_ad_content_mengban)
    RelativeLayout mRelativeLayout_book_ad_content_mengban;
    @BindView(R.id.read_nativead_layout)
    RelativeLayout mRelativeLayout;
    @BindView(R.id.xiayizhang)
    TextView mTextView_xiayizhang;
    @BindView(R.id.title)
    TextView mTextView_title;

    @BindView(R.id.read_ad_miaoshu)
    TextView mTextView_read_ad_miaoshu;
    @BindView(R.id.read_ad_huiyuan)
    TextView mTextView_read_ad_huiyuan;
    @BindView(R.id.read_ad_fuli)
    TextView mTextView_read_ad_fuli;

    @BindView(R.id.read_native_finish)
    TextView mTextView_read_native_finish;


    private LannoToBookNative mLannoToBookNative;

    private LannoToVideo mLannoToVideo;

    /**
     * Ad results are posted through this main-looper handler, so view changes run on the UI thread
     * whatever thread the callback arrives on.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * Close gate: showContent resets it to false, and the countdown's onFinish sets it, or
     * showContent sets it at once when NativeImpTime is 0. dismiss and the backdrop click do
     * nothing while it is false.
     */
    private boolean isFinishActivity = false;

    private boolean isInitVideo = false;

    /**
     * Set when the user asks for a video, so onVideoReadyed plays it only once; cleared after
     * showing or on failure.
     */
    private boolean isPlayVideo = false;

    private String title;
    private String miaoshu;
    public int NativeImpTime;
    /**
     * Overlay colour kept for showADView; -1 means no overlay, and showADView turns that into
     * GONE.
     */
    private int mengban_bg;

    Activity mActivity;

    private CountDownTimer mCountDownTimer_imp;

    public OnVideoCloseListener mListener;

    private CustomProgressDialog mCustomProgressDialog;

    /**
     * Only keeps the activity. The bound views exist only after onCreate, which runs when the
     * dialog is first shown or created.
     */
    public ReadNativeAdDialog(Activity context) {
        super(context, R.style.CommonDialog_MeVip);
        this.mActivity = context;
        this.mListener = mListener;
    }

    @Override
    public void show() {
        super.show();
    }

    public void setOnVideoCloseListener(OnVideoCloseListener listener){
        this.mListener = listener;
    }




    /**
     * Call after onCreate, or the view fields are still null. It applies colours, picks the
     * description text, posts a preloaded ad or loads one at 330x280, fixes the ad area heights at
     * 280dp and then starts the countdown.
     */
    public void showContent(int color, int textColor, int mengbanBg, String mtitle, String miaoshu, int NativeImpTime,LannoToBookNativeAdInfo lannoToBookNativeAdInfo) {

        // Locks closing again for each new showing of the dialog.
        isFinishActivity = false;

        this.mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this.mActivity);

        mRelativeLayout.setBackgroundColor(color);
        mTextView_title.setText(mtitle);
        mTextView_title.setTextColor(textColor);
        mTextView_xiayizhang.setTextColor(textColor);

        mengban_bg = mengbanBg;
        // With -1 the overlay keeps its layout background; showADView later hides it.
        if(mengban_bg !=-1){
            LogUtils.e("阅读界面蒙板颜色 == " + mengban_bg);
            mRelativeLayout_book_ad_content_mengban.setBackgroundColor(mengban_bg);
        }

        mTextView_read_ad_huiyuan.setText(StringUtils.setTextLangage("开通会员免广告>>"));

        PreferencesUtils.getPreferences(mActivity,"USER_ld","0");

        isInitVideo = true;

        String LQsel = "【看视频免除广告】";

        // Falls back to the default prompt when the text is null or empty, then strips the
        // full-width brackets, so an input of 【X】 is shown as X>>.
        miaoshu = TextUtils.isEmpty(miaoshu) ? LQsel : miaoshu;

        miaoshu = miaoshu.replaceAll("【","").replaceAll("】","");

        mTextView_read_ad_miaoshu.setText( StringUtils.setTextLangage(miaoshu + ">>") );

        mTextView_read_ad_fuli.setText("广告是为了更多的免费内容");
        mTextView_read_ad_fuli.setTextColor(textColor);


        // Even a preloaded ad is posted rather than added directly, so it is attached after the
        // current main-thread work finishes.
        if(lannoToBookNativeAdInfo != null){
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("章节切换广告 使用预加载");
                    showADView(lannoToBookNativeAdInfo);
                }
            });
        }else{
            LogUtils.e("章节切换广告 预加载为空，请求实时广告");
            mLannoToBookNative = new LannoToBookNative(mActivity, "YOUR_NATIVE_AD_ID", new LannoToBookNativeListener() {
                @Override
                public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                        showADView(adsLefeeNativeAdInfos);
                        }
                    });
                }

                @Override
                public void onRequestNativeAdFail(int errorcode) {

                }
            });
            if (mLannoToBookNative != null) {
                // Requests a 330 by 280 ad, matching the 280dp height given to the ad area below.
                mLannoToBookNative.loadAd(330, 280);
            }
        }

        //信息流广告位置高度
        ViewGroup.LayoutParams  params = mRelativeLayout_bookad.getLayoutParams();
        // Container, content and overlay all get the same 280dp height, so the overlay covers the
        // ad exactly.
        params.height = ScreenUtils.dpToPx(280);
        mRelativeLayout_bookad.setLayoutParams(params);

        //广告内容高度
        RelativeLayout.LayoutParams params_ads = (RelativeLayout.LayoutParams)mRelativeLayout_book_ad_content.getLayoutParams();
        params_ads.height = ScreenUtils.dpToPx(280);
        mRelativeLayout_book_ad_content.setLayoutParams(params_ads);

        //蒙板高度
        RelativeLayout.LayoutParams params_mengban = (RelativeLayout.LayoutParams)mRelativeLayout_book_ad_content_mengban.getLayoutParams();
        params_mengban.height = ScreenUtils.dpToPx(280);
        mRelativeLayout_book_ad_content_mengban.setLayoutParams(params_mengban);


        // Zero skips the timer and allows closing at once.
        if(NativeImpTime != 0){

            //广告展示倒计时，结束后才允许关闭
            mCountDownTimer_imp = new CountDownTimer(NativeImpTime*1000,1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so adding 1 shows whole seconds left: a tick
                    // at 4998 ms shows 5, and one at 998 ms shows 1.
                    int time = (int) ((millisUntilFinished/1000)+1);
                    mTextView_read_native_finish.setText("继续阅读 "+time+"秒");
                }
                @Override
                public void onFinish() {
                    // Only from here may dismiss or the backdrop click close the dialog.
                    isFinishActivity = true;
                    mTextView_read_native_finish.setText("继续阅读");
                }
            };
            mCountDownTimer_imp.start();

        }else{
            isFinishActivity = true;
        }

    }

    @Override
    public void dismiss() {
        // While the countdown runs, every dismiss is ignored, including the one that Dialog.cancel
        // makes on a back press, so the dialog stays up.
        if(!isFinishActivity){
            return;
        }

        super.dismiss();

        // Cleanup runs after the window is gone; exceptions are swallowed so that closing never
        // throws to the caller.
        try {

            if(mRelativeLayout_book_ad_content != null)
                mRelativeLayout_book_ad_content.removeAllViews();

            if(mLannoToVideo != null){
                mLannoToVideo.clearThread();
                mLannoToVideo = null;
            }

            if(mLannoToBookNative != null){
                mLannoToBookNative.clearThread();
                mLannoToBookNative = null;
            }

            if(mCountDownTimer_imp != null) {
                mCountDownTimer_imp.cancel();
                mCountDownTimer_imp = null;
            }
        }catch (Exception e){}

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_nativead);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view; initClick then uses the bound fields.
        ButterKnife.bind(this);
        setUpWindow();
        initClick();

    }

    /**
     * Stretches the dialog window to fill the screen.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    public void initClick() {

        // A backdrop tap closes only once the gate is open; dismiss checks the gate again itself.
        mRelativeLayout.setOnClickListener(view -> {
            if(!isFinishActivity)
                return;
            dismiss();
        });

        mTextView_read_ad_huiyuan.setOnClickListener(view -> {
            MeVipActivity.startActivity(mActivity  );
        });

        mTextView_read_ad_miaoshu.setOnClickListener(view -> {
            // Only acts while the progress dialog is hidden, so repeated taps during loading don't
            // build several video ads. The field is set only in showContent, so taps before that
            // do nothing.
            if(mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()){
                mCustomProgressDialog.show();
                isPlayVideo = true;

                initVideoAD();
            }
        });

    }

    /**
     * Replaces any earlier ad in the content area with the given ad view, filling and centred,
     * then shows or hides the overlay according to mengban_bg.
     */
    public void showADView(LannoToBookNativeAdInfo adsLefeeNativeAdInfos){
         RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

        mRelativeLayout_book_ad_content.setBackgroundColor(Color.WHITE);
        if (null != mRelativeLayout_book_ad_content) {
            mRelativeLayout_book_ad_content.removeAllViews();
            mRelativeLayout_book_ad_content.addView(adsLefeeNativeAdInfos, params);

            adsLefeeNativeAdInfos.attachAdView(mRelativeLayout_book_ad_content);
        }

        mRelativeLayout_book_ad_content.getMeasuredHeight();

        if(mengban_bg == -1){
            LogUtils.e("阅读广告界面，不显示蒙板");
            mRelativeLayout_book_ad_content_mengban.setVisibility(View.GONE);
        }else{
            LogUtils.e("阅读广告界面，显示蒙板");
            mRelativeLayout_book_ad_content_mengban.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds a fresh video ad on each call and registers its callbacks. Playback happens in
     * onVideoReadyed, and only while isPlayVideo is set.
     */
    public void initVideoAD(){
            // 视频广告
            mLannoToVideo = new LannoToVideo(mActivity, "YOUR_VIDEO_AD_ID");
            mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
                @Override
                public void onVideoReward (String reward ){
                    LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   " + reward);
                    try{
                        // The reward payload is parsed as JSON with a "key" field; parse errors
                        // are ignored.
                        JSONObject jsonObject = new JSONObject(reward);
                        jsonObject.getString("key");
                    }catch (Exception e){

                    }
                }

                @Override
                public void onVideoReadyed () {
                    LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                    // Hides the loading dialog before the video plays.
                    if(null != mCustomProgressDialog && mCustomProgressDialog.isShowing()){
                        mCustomProgressDialog.dismiss();
                    }

                    if(isPlayVideo){
                        mLannoToVideo.show();
                        isPlayVideo = false;
                    }


                }

                @Override
                public void onVideoFail () {
                    LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                    // The failure toast appears only if the loading dialog was still visible.
                    if(null != mCustomProgressDialog && mCustomProgressDialog.isShowing()){
                        mCustomProgressDialog.dismiss();
                        ToastUtils.show("视频广告拉取失败");
                    }
                    isPlayVideo = false;
                }

                @Override
                public void onVideoClose() {
                    LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                    // Passes the close to the listener set through setOnVideoCloseListener, if
                    // there is one.
                    if(mListener != null)
                        mListener.onVideoClose();

                }

                @Override
                public void onVideoClick (String clickInfo ){
                    LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");
                }
                @Override
                public void onVideoShowSuccess () {
                    LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");
                }

            });
    }


    /**
     * Callback the host uses to learn that the video ad was closed.
     */
    public interface OnVideoCloseListener{
        public void onVideoClose();
    }

}
