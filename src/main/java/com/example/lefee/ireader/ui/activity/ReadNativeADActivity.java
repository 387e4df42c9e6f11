/*
 * Shows a full-screen native-ad page whose colors, title and description text come from the
 * caller, with a countdown before the page may close. startActivity packs the values into intent
 * extras. initData reads them back, or reads them from the saved state after recreation.
 * initWidget then calls setUpAdapter, which styles the views, requests the native ad and starts
 * the countdown. Every close path goes through the overridden finish(), which does nothing until
 * isFinishActivity is set. Tapping the description plays a rewarded video or asks the presenter
 * for ad-free time, and a granted result is posted on RxBus before the page closes.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadBannerShowMessage;
import com.example.lefee.ireader.event.ReadNativieADQuChuSuccessMessage;
import com.example.lefee.ireader.event.VipBuyTypeMessage;
import com.example.lefee.ireader.model.bean.ClickAdAddTimeBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.ReadAdListDateBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.ReadNativeADPresenter;
import com.example.lefee.ireader.presenter.contract.ReadNativeADContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.BrightnessUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.List;

import org.json.JSONObject;

/**
 * 阅读界面Native广告
 */
public class ReadNativeADActivity extends BaseMVPActivity<ReadNativeADContract.Presenter>
        implements ReadNativeADContract.View {
    /**
     * Created in setUpAdapter and null before then. While it is showing, the description tap and
     * onVideoClose do nothing, so a second request cannot start on top of a pending one.
     */
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Runs for NativeImpTime seconds and updates the finish button each second. Only its onFinish
     * sets isFinishActivity.
     */
    private CountDownTimer mCountDownTimer_imp;//休息时间计时器

    @BindView(R.id.book_ad)
    RelativeLayout mRelativeLayout_bookad;
    @BindView(R.id.book_ad_content)
    RelativeLayout mRelativeLayout_book_ad_content;
    @BindView(R.id.book_ad_content_mengban)
    RelativeLayout mRelativeLayout_book_ad_content_mengban;
    @BindView(R.id.read_nativead_layout)
    RelativeLayout mRelativeLayout;//阅读界面广告窗口
    @BindView(R.id.xiayizhang)
    TextView mTextView_xiayizhang;//下一章
    @BindView(R.id.title)
    TextView mTextView_title;//书籍标题
    @BindView(R.id.read_ad_miaoshu)
    TextView mTextView_read_ad_miaoshu;//文字描述
    @BindView(R.id.read_ad_huiyuan)
    TextView mTextView_read_ad_huiyuan;//开启会员免广告
    @BindView(R.id.read_ad_fuli)
    TextView mTextView_read_ad_fuli;//领取福利
    @BindView(R.id.read_native_finish)
    TextView mTextView_read_native_finish;


    /**
     * Ad size in dp. ad_h also sets the height of the three ad containers, and both values are
     * passed to loadAd.
     */
    public static final int ad_w = 320;
    public static final int ad_h = 280;
    private List<TTFeedAd> mData;

    private int mReandYeMianBg;//背景
    /**
     * Countdown length in seconds. 0, which is also the default when the extra is missing, lets
     * the page close at once.
     */
    public  int NativeImpTime ;//广告参数
    private int wenzi_bg;//文字颜色
    /**
     * Mask color. -1 leaves the mask untinted in setUpAdapter and hides it in showADView. Any
     * other value, including the default 0, is applied as its background.
     */
    private int mengban_bg;//蒙板颜色
    private String title;//书籍名称
    private String miaoshu;//广告描述
    /**
     * Carried only through the intent and the saved state in this class.
     */
    public String appId = "";
    public String codeId = "";


    //阅读AD初始化
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Built in setUpAdapter. Its success callback goes through mHandler, which uses the main
     * looper, so showADView runs on the main thread.
     */
    private LannoToBookNative mLannoToBookNative;

    @Override
    public void setContentViewZhiQian() {
        // Window features must be requested before the content view is set, so these calls come
        // before the base class is called.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.setContentViewZhiQian();

    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state wins over the intent, so a recreated activity keeps its values. The keys
        // must match onSaveInstanceState and startActivity. Missing ints read as 0 and missing
        // strings as null.
        if (savedInstanceState != null) {
            mReandYeMianBg = savedInstanceState.getInt("mReandYeMianBg");
            NativeImpTime =  savedInstanceState.getInt("NativeImpTime");
            wenzi_bg = savedInstanceState.getInt("wenzi_bg");
            mengban_bg = savedInstanceState.getInt("mengban_bg");
            title = savedInstanceState.getString("title");
            miaoshu = savedInstanceState.getString("miaoshu");
            appId = savedInstanceState.getString("appId");
            codeId = savedInstanceState.getString("codeId");
        } else {
            mReandYeMianBg = getIntent().getIntExtra("mReandYeMianBg", 0);
            NativeImpTime = getIntent().getIntExtra("NativeImpTime", 0);
            wenzi_bg = getIntent().getIntExtra("wenzi_bg", 0);
            mengban_bg = getIntent().getIntExtra("mengban_bg", 0);
            title = getIntent().getStringExtra("title");
            miaoshu = getIntent().getStringExtra("miaoshu");
            appId = getIntent().getStringExtra("appId");
            codeId = getIntent().getStringExtra("codeId");

        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This message is posted on every press, even while the isFinishActivity gate keeps the
        // page open.
        RxBus.getInstance().post(new BookReadBannerShowMessage(true));
        finish();

    }

    @Override
    public void finish() {
        // While the countdown runs, every call to finish() is dropped, whatever its source.
        if (!isFinishActivity){
            return;
        }
        super.finish();
        // Must follow super.finish() so that the slide animation applies to this exit.
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void initClick() {
        super.initClick();
        addDisposable(RxBus.getInstance().toObservable(VipBuyTypeMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<VipBuyTypeMessage>() {
                    @Override
                    public void accept(VipBuyTypeMessage message) {
                        // A type-4 purchase message closes the page, still subject to the
                        // countdown gate.
                        if (message.tyoe == 4){

                            finish();
                        }
                    }
                }));
        // Tapping the outer layout closes the page the same way the finish button does.
        mRelativeLayout.setOnClickListener(view -> {
            RxBus.getInstance().post(new BookReadBannerShowMessage(true));
            finish();
        });
        // 完成 -- 关闭阅读AD
        mTextView_read_native_finish.setOnClickListener(v -> {
            RxBus.getInstance().post(new BookReadBannerShowMessage(true));
            finish();

        });
        //文字广告
        mTextView_read_ad_miaoshu.setOnClickListener(v -> {

            // Does nothing if the dialog is not yet created or is already showing. This blocks
            // repeated taps while a request or a video load is in progress.
            if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()){
                // isInitVideo is set true in setUpAdapter and onResume. isPlayVideo tells
                // onVideoReadyed to show the video once it has loaded.
                if (isInitVideo){
                    mCustomProgressDialog.show();
                    isPlayVideo = true;
                    initVideoAD();
                }else {
                    mCustomProgressDialog.show();
                    String userId = PreferencesUtils.getPreferences(this, "USER_ID", "");
                    // The second argument is 1 for this direct request and 2 for the request sent
                    // after a video closes. The reply arrives in finishNoAd.
                    mPresenter.sendNoAd(userId,1,false);
                }
            }
        });
        //开启会员免广告
        mTextView_read_ad_huiyuan.setOnClickListener(v -> {
            // Opens the VIP page. A later VipBuyTypeMessage with type 4 closes this page.
            MeVipActivity.startActivity(ReadNativeADActivity.this);
        });
        //领取福利
        mTextView_read_ad_fuli.setOnClickListener(v -> {
        });
    }

    @Override
    public void finishclickADAddTime(ClickAdAddTimeBean temp) {
    }

    @Override
    public void complete() {
    }
    @Override
    public void finishNoAd(NoAdBean temp,boolean type) {
        // The dialog is dismissed first, so it closes on every outcome, including a null reply.
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
            mCustomProgressDialog.dismiss();
        }
        if (temp == null){
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            return;
        }

        // A successful reply with 0 ad-free minutes shows nothing and leaves the page open. A
        // failed reply only toasts its message.
        if (temp.ok){

            if (temp.getNoAdMinu() != 0){

                //发送Rxbus关闭阅读AD
                ToastUtils.show(temp.getMsg());
                // Carries the message, the ad-free minutes and three flags from the reply to other
                // subscribers.
                RxBus.getInstance().post(new ReadNativieADQuChuSuccessMessage(temp.getMsg(),
                        temp.getNoAdMinu(),temp.getInitBanner(),temp.getInitBookAD()
                        ,temp.getInitNativeVideo()));
                // Still gated, so the page closes here only after the countdown has ended.
                finish();

            }

        }else {
            ToastUtils.show(temp.getMsg());
        }

    }

    @Override
    public void finishReadAdListDate(ReadAdListDateBean dataBean) {

    }

    /**
     * Runs once from initWidget. It styles the views, then loads the ad, then starts the
     * countdown.
     */
    private void setUpAdapter() {
        //亮度设置
        if (ReadSettingManager.getInstance().isBrightnessAuto()&&BrightnessUtils.isAutoBrightness(this)){
            // Brightness follows the system automatically only when both the reader setting and
            // the system auto mode are on. Otherwise the stored value is applied as fixed
            // brightness.
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness(),true);
        }else{
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness(),false);
        }

        // The description tap depends on this dialog existing.
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        //背景
        mRelativeLayout.setBackgroundColor(mReandYeMianBg);
        //标题
        mTextView_title.setText(title);
        mTextView_title.setTextColor(wenzi_bg);
        //下一章
        mTextView_xiayizhang.setTextColor(wenzi_bg);
        //蒙板
        if (mengban_bg != -1){
            LogUtils.e("阅读界面蒙板颜色 == "+mengban_bg);
            mRelativeLayout_book_ad_content_mengban.setBackgroundColor(mengban_bg);
        }

        //开启会员免广告
        mTextView_read_ad_huiyuan.setText(StringUtils.setTextLangage("【开通会员免广告】"));
        mTextView_read_ad_huiyuan.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTextView_read_ad_huiyuan.getPaint().setAntiAlias(true);//抗锯齿
        mTextView_read_ad_huiyuan.setTextColor(wenzi_bg);
        PreferencesUtils.getPreferences(this, "USER_ld", "0");

        // Enables the video path of the description tap.
        isInitVideo = true;
        mTextView_read_ad_miaoshu.setText(StringUtils.setTextLangage(miaoshu));
        mTextView_read_ad_miaoshu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        mTextView_read_ad_miaoshu.getPaint().setAntiAlias(true);//抗锯齿
        mTextView_read_ad_miaoshu.setTextColor(wenzi_bg);

        //免广告福利描述
        mTextView_read_ad_fuli.setText("广告是为了更多的免费内容");
        mTextView_read_ad_fuli.setTextColor(wenzi_bg);

        //原生广告的添加
        mLannoToBookNative = new LannoToBookNative(this,"YOUR_NATIVE_AD_ID",
                new LannoToBookNativeListener() {
                    @Override
                    public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                        // Hands the ad to showADView on the main thread.
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                ReadNativeADActivity.this.showADView(adsLefeeNativeAdInfos);
                            }
                        });
                    }

                    @Override
                    public void onRequestNativeAdFail(int i) {

                    }
                });
        //调整广告窗口高度
        ViewGroup.LayoutParams layoutParams_mRelativeLayout1 = mRelativeLayout_bookad.getLayoutParams();
        layoutParams_mRelativeLayout1.height = ScreenUtils.dpToPx(ad_h);
        mRelativeLayout_bookad.setLayoutParams(layoutParams_mRelativeLayout1);
        RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) mRelativeLayout_book_ad_content.getLayoutParams();
        params1.height= ScreenUtils.dpToPx(ad_h);
        mRelativeLayout_book_ad_content.setLayoutParams(params1);
        RelativeLayout.LayoutParams params2 = (RelativeLayout.LayoutParams) mRelativeLayout_book_ad_content_mengban.getLayoutParams();
        params2.height= ScreenUtils.dpToPx(ad_h);
        mRelativeLayout_book_ad_content_mengban.setLayoutParams(params2);
        if (mLannoToBookNative!=null)
            mLannoToBookNative.loadAd(ad_w,ad_h);


        //休息时间
        if (NativeImpTime != 0){
            // Example: NativeImpTime 5 gives a 5000 ms timer that ticks every 1000 ms.
            mCountDownTimer_imp  = new CountDownTimer(NativeImpTime *1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Rounds the seconds up, so the display never reaches 0 before onFinish. With
                    // 4999 ms left it shows 5, and with 999 ms left it shows 1.
                    long  millis_wxs = millisUntilFinished/1000 + 1;
                    mTextView_read_native_finish.setText("继续阅读 "+millis_wxs+"秒");
                }
                @Override
                public void onFinish() {
                   // Opens the close gate and drops the seconds from the label.
                   isFinishActivity = true;
                    mTextView_read_native_finish.setText("继续阅读");

                }
            }.start();
        }else {
            // With no countdown, the page can be closed at once.
            isFinishActivity = true;
        }



    }

    /**
     * The ad object is added as the container's only child, filling and centered in it. It is then
     * told which container it is attached to.
     */
    public void showADView(LannoToBookNativeAdInfo adsLefeeNativeAdInfos){
        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT,RelativeLayout.TRUE);
        mRelativeLayout_book_ad_content.setBackgroundColor(Color.WHITE);

        if (mRelativeLayout_book_ad_content!=null){
            // Removing the old children keeps exactly one ad view, even if the success callback
            // fires more than once.
            mRelativeLayout_book_ad_content.removeAllViews();
            mRelativeLayout_book_ad_content.addView(adsLefeeNativeAdInfos,mParams);
            adsLefeeNativeAdInfos.attachAdView(mRelativeLayout_book_ad_content);
        }
        mRelativeLayout_book_ad_content.getMeasuredHeight();
        // Shows or hides the mask overlay according to mengban_bg, with -1 meaning hidden.
        if (mengban_bg == -1){
            LogUtils.e("阅读广告界面，不显示蒙板");
            mRelativeLayout_book_ad_content_mengban.setVisibility(View.GONE);
        }else{
            LogUtils.e("阅读广告界面，显示蒙板");
            mRelativeLayout_book_ad_content_mengban.setVisibility(View.VISIBLE);
        }

    }


    private LannoToVideo mLannoToVideo;
    /**
     * The gate checked by finish(). It is set by the countdown's onFinish, or set at once when
     * NativeImpTime is 0.
     */
    private boolean isFinishActivity = false;
    private boolean isInitVideo = false;
    /**
     * Set on the description tap. onVideoReadyed consumes it to show the video once, and
     * onVideoFail clears it, so a readiness event without a tap shows nothing.
     */
    private boolean isPlayVideo = false;


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the video's threads and cancels the countdown so that onTick does not touch views
        // after destruction. Any exception during this cleanup is swallowed.
        try{
            if(mLannoToVideo!=null){
                mLannoToVideo.clearThread();
                mLannoToVideo = null;
            }

            if (mCountDownTimer_imp  != null){
                mCountDownTimer_imp.cancel();
                mCountDownTimer_imp = null;
            }




        }catch (Exception e){

        }
    }

    @Override
    protected void initWidget(){
        super.initWidget();
        // All view styling, the ad request and the countdown start from here.
        setUpAdapter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read_nativead;
    }

    /**
     * 设置标题
     */
    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.login_button_login));
        return getResources().getString(R.string.login_button_login);
    }


    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // The keys mirror those read in initData.
        savedInstanceState.putInt("mReandYeMianBg", mReandYeMianBg);
        savedInstanceState.putInt("NativeImpTime", NativeImpTime);
        savedInstanceState.putInt("wenzi_bg", wenzi_bg);
        savedInstanceState.putInt("mengban_bg", mengban_bg);
        savedInstanceState.putString("title", title);
        savedInstanceState.putString("miaoshu", miaoshu);
        savedInstanceState.putString("appId", appId);
        savedInstanceState.putString("codeId", codeId);
    }



    /**
     * The parameter order differs from the extras, with NativeImpTime last. Pass -1 as mengban_bg
     * to hide the mask. No new-task flag is added, so context should be an Activity.
     */
    public static void startActivity(Context context, int mReandYeMianBg, int wenzi_bg,int mengban_bg
    ,String title,String miaoshu,String appId,String codeId,int NativeImpTime) {
        Intent intent = new Intent(context, ReadNativeADActivity.class);
        intent.putExtra("mReandYeMianBg", mReandYeMianBg);
        intent.putExtra("NativeImpTime", NativeImpTime);
        intent.putExtra("wenzi_bg", wenzi_bg);
        intent.putExtra("mengban_bg", mengban_bg);
        intent.putExtra("title", title);
        intent.putExtra("miaoshu", miaoshu);
        intent.putExtra("appId", appId);
        intent.putExtra("codeId", codeId);
        context.startActivity(intent);
    }

    @Override
    protected ReadNativeADContract.Presenter bindPresenter() {
        // This presenter's replies arrive through finishNoAd and showError.
        return new ReadNativeADPresenter();
    }



    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the page-end and pause calls in onPause for analytics page tracking.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        // Re-enables the video path and reapplies the description text through setTextLangage each
        // time the page returns to the foreground.
        isInitVideo = true;
        mTextView_read_ad_miaoshu.setText(StringUtils.setTextLangage(miaoshu));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the analytics page session opened in onResume.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    /**
     * Creates a new video object on each tap. The listener then drives the flow: ready shows the
     * video if it was requested, fail clears the request, and close asks the presenter for ad-free
     * time with type 2.
     */
    public void initVideoAD(){
        mLannoToVideo = new LannoToVideo(this
                ,"YOUR_VIDEO_AD_ID");
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");
            }
            @Override
            public void onVideoFail() {
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                // The failure toast appears only if the dialog was still showing, that is, while
                // the user is waiting.
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
                    mCustomProgressDialog.dismiss();
                    ToastUtils.show("视频广告拉取失败");
                }
                isPlayVideo = false;

            }
            @Override
            public void onVideoReward(String outResult) {
                LannoToLog.e("开发者奖励回调 onVideoReward onVideoReward   "+outResult);
                try{

                    // The reward payload is parsed as JSON. A parse failure or a missing key is
                    // ignored.
                    JSONObject jo = new JSONObject(outResult);
                    jo.getString("key");//获取key值
                }catch (Exception e){

                }

            }
            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()){
                    mCustomProgressDialog.dismiss();
                }
                // The video is shown only when a tap requested it, and the flag is then cleared so
                // it shows once.
                if (isPlayVideo){
                    mLannoToVideo.show();
                    isPlayVideo = false;
                }


            }
            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                //视频关闭后请求免广告
                if (mCustomProgressDialog != null && !mCustomProgressDialog.isShowing()){
                    mCustomProgressDialog.show();
                    String userId = PreferencesUtils.getPreferences(ReadNativeADActivity.this, "USER_ID", "");
                    mPresenter.sendNoAd(userId,2,false);
                }
            }
            @Override
            public void onVideoClick(String outResult) {
                LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");

            }
        });

    }

}
