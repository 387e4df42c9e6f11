/*
 * Shows a list of native ads that the user views to earn extra reading time. processLogic asks the
 * presenter for the ad list data using the stored USER_ID. On the first successful reply only,
 * finishReadAdListDate builds the adapter and starts six ad slot loads, three per platform, either
 * at once or after delays the server gives. Each slot callback sets its own flag and, when an ad
 * loads, appends it to its platform list; once all six flags are set, addApter interleaves the two
 * lists into the adapter. An ADClickAddTimeMessage on the RxBus sends the reward request, and its
 * reply hides the item last recorded by the click listener and reloads the header data.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeAdapterListener;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CSJBookRemoveMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.BDAdBean;
import com.example.lefee.ireader.model.bean.ClickAdAddTimeBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.ReadAdListDateBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.ReadNativeADPresenter;
import com.example.lefee.ireader.presenter.contract.ReadNativeADContract;
import com.example.lefee.ireader.ui.adapter.BdAdListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.BrightnessUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.RecycleViewDivider;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

/**
 * 广告列表
 */
public class ReadListADActivity extends BaseMVPActivity<ReadNativeADContract.Presenter> implements ReadNativeADContract.View {

    @BindView(R.id.my_wallet_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.book_detail_rv_hot_comment)
    RecyclerView mRvHotComment;
    @BindView(R.id.toolbar_title_ld)
    TextView mTextView_toolbar_title_ld;//gold
    @BindView(R.id.add_time)
    TextView mTextView_add_time;//看广告时长
    @BindView(R.id.text_desc)
    TextView mTextView_text_desc;
    @BindView(R.id.shichang_layout)
    LinearLayout mLinearLayout_shichang_layout;

    private CustomProgressDialog mCustomProgressDialog;


    /**
     * Set after the first successful list reply; later replies, such as the reload after a reward,
     * only refresh the header texts and never rebuild the adapter or start new ad loads.
     */
    private boolean isSuccess = false;
    private BdAdListAdapter mHotCommentAdapter;

    private ArrayList<LannoToBookNativeAdInfo> mLannoToBookNativeAdInfos = new ArrayList<>();
    /**
     * Width and height passed to every loadAd call, so all six slots request the same ad size.
     */
    public static final int ad_w = 330;
    public static final int ad_h = 280;
    /**
     * Ads from the CSJ slots (4, 5, 6) and, below, from the GDT slots (1, 2, 3); addApter merges
     * the two in alternating order.
     */
    private ArrayList<LannoToBookNativeAdInfo> mLannoToBookNativeAdInfos_csj = new ArrayList<>();
    private ArrayList<LannoToBookNativeAdInfo> mLannoToBookNativeAdInfos_gdt = new ArrayList<>();

    /**
     * 穿山甲appID
     */
    public String appId = "YOUR_CSJ_APP_ID";
    /**
     * One loader per ad slot; each is created by its own init method and has its thread cleared
     * and the reference dropped in onDestroy.
     */
    private LannoToBookNative mLannoToBookNative;
    private LannoToBookNative mLannoToBookNative_2;
    private LannoToBookNative mLannoToBookNative_3;
    private LannoToBookNative mLannoToBookNative_4;
    private LannoToBookNative mLannoToBookNative_5;
    private LannoToBookNative mLannoToBookNative_6;


    /**
     * Bound to the main looper, so posted ad results, delayed slot starts and the delayed item
     * refresh all run on the UI thread; onDestroy clears every pending task.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Set only when a reward request succeeds, so closing the screen asks other parts of the app
     * to fetch the remaining time only if time was actually added here.
     */
    private boolean isFinishSendGetSYtime = false;

    @Override
    public void setContentViewZhiQian() {
        super.setContentViewZhiQian();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading state stays until finishReadAdListDate calls showFinish or showError.
        mRefreshLayout.showLoading();

        String phone_number = PreferencesUtils.getPreferences(ReadListADActivity.this, "USER_ID", "");
        mPresenter.getReadAdListDate(phone_number);
        // Paired with the MainEndDataMessage posted in onDestroy, which carries the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("强制看广告界面"));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The flag is cleared after posting, so if finish runs more than once the message is still
        // sent at most once per reward.
        if (isFinishSendGetSYtime) {
            RxBus.getInstance().post(new GetShengYuTimeMessage());
            isFinishSendGetSYtime = false;
        }
        overridePendingTransition(R.anim.slide_right_in, R.anim.slide_left_out);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // Another part of the app posts this message; it triggers the reward request, whose reply
        // lands in finishclickADAddTime.
        addDisposable(RxBus.getInstance().toObservable(ADClickAddTimeMessage.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            String phone_number = PreferencesUtils.getPreferences(ReadListADActivity.this, "USER_ID", "");
            mPresenter.sendclickADAddTime(phone_number);

        }));


        // Redraws every row so the adapter can reflect an ad removed elsewhere.
        addDisposable(RxBus.getInstance().toObservable(CSJBookRemoveMessage.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(message -> {
            if (mHotCommentAdapter != null) {
                mHotCommentAdapter.notifyDataSetChanged();
            }

        }));

        // Retry from the error state repeats the same request as processLogic, without reposting
        // the enter message.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String phone_number = PreferencesUtils.getPreferences(ReadListADActivity.this, "USER_ID", "");
                mPresenter.getReadAdListDate(phone_number);
            }
        });
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setDisplayShowHomeEnabled(true);
        }
        // Routes the toolbar arrow through onBackPressed, so it takes the same exit path and
        // transition as the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        getSupportActionBar().setTitle("看资讯，加时长");
        return "看资讯，加时长";
    }

    @Override
    public void finishReadAdListDate(ReadAdListDateBean readAdListDateBean) {
        // Loading ends on every reply; only a null or not ok bean switches to the error state.
        mRefreshLayout.showFinish();
        if (readAdListDateBean != null && readAdListDateBean.ok) {

            // A reward time of -999 hides the time panel; any other value shows usable and maximum
            // time in the formatted strings.
            if (readAdListDateBean.getRewardTime() == -999) {
                mLinearLayout_shichang_layout.setVisibility(View.GONE);
            } else {
                mLinearLayout_shichang_layout.setVisibility(View.VISIBLE);
                mTextView_add_time.setText(getResources().getString(R.string.clickAdAddtime, readAdListDateBean.getUsableTime(), readAdListDateBean.getMaxTime()));
                mTextView_text_desc.setText(getResources().getString(R.string.clickAdAddtime_desc, readAdListDateBean.getUsableTime()));
            }

            mTextView_toolbar_title_ld.setText(getResources().getString(R.string.clickAdAddtime_ld, readAdListDateBean.getEgold()));
            // The adapter takes the reward time and reward from this first reply only, and
            // setUpAdapter must run after it exists because it attaches it to the RecyclerView.
            if (!isSuccess) {
                mHotCommentAdapter = new BdAdListAdapter(this,
                        new WholeAdapter.Options(), readAdListDateBean.getRewardTime(), readAdListDateBean.getReward());
                setUpAdapter(readAdListDateBean);
                isSuccess = true;

                // Records which row was clicked so a later reward reply knows which item to hide;
                // clickAdIndex stays -1 until a row is clicked.
                mHotCommentAdapter.setOnItemClickListener(new BdAdListAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClickListener(int index) {
                        clickAdIndex = index;
                    }
                });
            }

        } else {
            mRefreshLayout.showError();
        }
    }

    @Override
    public void finishNoAd(NoAdBean noAdBean, boolean ll) {

    }

    @Override
    public void finishclickADAddTime(ClickAdAddTimeBean noAdBean) {
        // On success the clicked item is marked hidden at once, but its row is redrawn one second
        // later through the handler.
        if (noAdBean != null && noAdBean.ok) {
            isFinishSendGetSYtime = true;
            mHotCommentAdapter.getItem(clickAdIndex).setShow(false);
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mHotCommentAdapter.notifyItemChanged(clickAdIndex);
                }
            }, 1000);


            ToastUtils.show(noAdBean.getMsg());
            String phone_number = PreferencesUtils.getPreferences(ReadListADActivity.this, "USER_ID", "");
            // Reloads the header values; because isSuccess is already true, this reply does not
            // rebuild the list.
            mPresenter.getReadAdListDate(phone_number);
            RxBus.getInstance().post(new TimeOutAcCloseMessage());
        } else {
            ToastUtils.show(getString(R.string.wangluoyichang));
        }
    }

    private void setUpAdapter(ReadAdListDateBean readAdListDateBean) {

        // The stored brightness is applied in auto mode only when both the reader setting and the
        // system are on automatic brightness; otherwise it is applied as a manual value.
        if (ReadSettingManager.getInstance().isBrightnessAuto() && BrightnessUtils.isAutoBrightness(this)) {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness(), true);
        } else {
            BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness(), false);
        }



        // Vertical scrolling is turned off in the layout manager and nested scrolling is disabled,
        // so the list takes its scrolling from the page around it rather than scrolling itself.
        LinearLayoutManager manager = new LinearLayoutManager(this,RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRvHotComment.setNestedScrollingEnabled(false);
        mRvHotComment.setLayoutManager(manager);
        // The 10dp dimension resource is converted to pixels for the divider height.
        int spSize = (int) getResources().getDimension(R.dimen.dp_10);
        mRvHotComment.addItemDecoration(new RecycleViewDivider(
                this, LinearLayoutManager.VERTICAL, spSize, getColor(R.color.bd_ad_bg)));

        mRvHotComment.setAdapter(mHotCommentAdapter);
        //初始加载菊花类
        mCustomProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);


        LogUtils.i("初始化广告");
        // A sleep of 0 starts the three GDT slots at once; any other value delays them by that
        // many milliseconds. For example, a sleep of 1500 starts them 1.5 seconds later.
        if (readAdListDateBean.getGdtSleep() == 0) {
            initGDT(3);
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initGDT(3);
                }
            }, readAdListDateBean.getGdtSleep());
        }

        // The CSJ slots follow the same rule with their own delay, so the two platforms can start
        // at different times.
        if (readAdListDateBean.getCsjSleep() == 0) {
            initCSJ(readAdListDateBean);
        }else {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initCSJ(readAdListDateBean);
                }
            }, readAdListDateBean.getCsjSleep());
        }


    }

    @Override
    public void complete() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops delayed slot starts and the delayed row refresh, so none of them run after the
        // screen is gone.
        mHandler.removeCallbacksAndMessages(null);
        RxBus.getInstance().post(new MainEndDataMessage("强制看广告界面"));

        // Each of the six loaders is released the same way; a slot whose init never ran, for
        // example because its delay had not yet passed, is still null and is skipped.
        if (mLannoToBookNative != null) {
            mLannoToBookNative.clearThread();
            mLannoToBookNative = null;
        }

        if (mLannoToBookNative_2 != null) {
            mLannoToBookNative_2.clearThread();
            mLannoToBookNative_2 = null;

        }

        if (mLannoToBookNative_3 != null) {
            mLannoToBookNative_3.clearThread();
            mLannoToBookNative_3 = null;

        }



        if (mLannoToBookNative_4 != null) {
            mLannoToBookNative_4.clearThread();
            mLannoToBookNative_4 = null;
        }

        if (mLannoToBookNative_5 != null) {
            mLannoToBookNative_5.clearThread();
            mLannoToBookNative_5 = null;

        }

        if (mLannoToBookNative_6 != null) {
            mLannoToBookNative_6.clearThread();
            mLannoToBookNative_6 = null;

        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read_nativead_list;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    /**
     * Starts this screen from any Context through a plain explicit Intent with no extras.
     */
    public static void startActivity(Context mContext) {
        Intent intent = new Intent(mContext, ReadListADActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    protected ReadNativeADContract.Presenter bindPresenter() {
        return new ReadNativeADPresenter();
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    /**
     * 需要友盟统计的友盟
     */
    @Override
    public void onResume() {
        // Umeng page tracking starts here and ends in onPause with the same class name.
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        PreferencesUtils.getPreferences(this, "USER_ld", "0");

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);

    }


    /**
     * Adapter listener whose callbacks do nothing and whose isAvailable always returns false.
     */
    class LannoToBookListenter implements LannoToBookNativeAdapterListener {

        @Override
        public void onClickAd(ViewGroup view) {
        }

        @Override
        public void onAttachAdView(ViewGroup view) {
        }

        @Override
        public boolean isAvailable() {
            return false;
        }
    }


    public void initCSJ(ReadAdListDateBean readAdListDateBean) {
        // The CSJ SDK is configured with the appId field and a light title bar theme (1), and is
        // initialised before the three CSJ slots load.
        final TTAdConfig.Builder configBuilder = new TTAdConfig.Builder()
                .appId(appId)
                .useTextureView(true) //使用TextureView控件播放视频,默认为SurfaceView,当有SurfaceView冲突的场景，可以使用TextureView
                .appName("乐读文学")
                .titleBarTheme(1)//1为亮色 其他为暗色
                .allowShowNotify(true) //是否允许sdk展示通知栏提示
                .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                .debug(false)
                .directDownloadNetworkType() //允许直接下载的网络状态集合
                .supportMultiProcess(false);//是否支持多进程，true支持

        TTAdSdk.init(this, configBuilder.build());

        // Loads the three CSJ slots, which fill the CSJ list and set flags four to six.
        initCsjLF1();
        initCsjLF2();
        initCsjLF3();
    }

    /**
     * Loads the three GDT slots, which fill the GDT list and set flags one to three; clickADNum is
     * not read.
     */
    public void initGDT(int clickADNum) {
        initGdt1();
        initGdt2();
        initGdt3();
    }

    public void initGdt3() {
        // The pattern here repeats in every slot method with its own flag and list. A failure sets
        // the flag directly, while a success is posted to the main thread before the flag is set
        // and the ad is stored. Either way, addApter runs only when this callback sets the sixth
        // flag.
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                // A failed slot still counts as finished, so one empty slot does not keep the
                // others from being shown.
                isThreeAd = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {

                    LogUtils.e("addItems11");
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                // Posting to the main handler moves the list append and the adapter update onto
                // the UI thread.
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isThreeAd = true;
                        mLannoToBookNativeAdInfos_gdt.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }
        };
        //初始化各个平台的广告源
        mLannoToBookNative_3 = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_GDT_3", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative_3 != null) {
            // The null check follows a constructor call, so it always passes here; loading uses
            // the shared size of 330 by 280.
            mLannoToBookNative_3.loadAd(ad_w, ad_h);
        }
    }


    public void initGdt2() {
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                isTwoAd = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isTwoAd = true;
                        mLannoToBookNativeAdInfos_gdt.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }
        };
        //初始化各个平台的广告源
        mLannoToBookNative_2 = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_GDT_2", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative_2 != null) {
            // GDT slot two; its result goes to the GDT list and sets isTwoAd.
            mLannoToBookNative_2.loadAd(ad_w, ad_h);
        }
    }

    public void initCsjLF1() {
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                isFour = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isFour = true;
                        mLannoToBookNativeAdInfos_csj.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }
        };
        //初始化各个平台的广告源
        mLannoToBookNative_4 = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_CSJ_1", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative_4 != null) {
            // CSJ slot one; its result goes to the CSJ list and sets isFour.
            mLannoToBookNative_4.loadAd(ad_w, ad_h);
        }
    }

    public void initCsjLF3() {
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                isSix = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isSix = true;
                        mLannoToBookNativeAdInfos_csj.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }
        };
        //初始化各个平台的广告源
        mLannoToBookNative_6 = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_CSJ_3", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative_6 != null) {
            // CSJ slot three; its result goes to the CSJ list and sets isSix.
            mLannoToBookNative_6.loadAd(ad_w, ad_h);
        }
    }

    public void initCsjLF2() {
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                isFive = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isFive = true;
                        mLannoToBookNativeAdInfos_csj.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }
        };
        //初始化各个平台的广告源
        mLannoToBookNative_5 = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_CSJ_2", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative_5 != null) {
            // CSJ slot two; its result goes to the CSJ list and sets isFive.
            mLannoToBookNative_5.loadAd(ad_w, ad_h);
        }
    }


    public void initGdt1() {
        LannoToBookNativeListener listener = new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdFail(int errorCode) {
                isOneAd = true;
                if (isOneAd && isTwoAd && isThreeAd
                        && isFour && isFive && isSix) {
                    addApter();
                }
            }

            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo adsLefeeNativeAdInfos) {
                //加载成功的广告
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        isOneAd = true;
                        mLannoToBookNativeAdInfos_gdt.add(adsLefeeNativeAdInfos);
                        if (isOneAd && isTwoAd && isThreeAd
                                && isFour && isFive && isSix) {
                            addApter();
                        }
                    }
                });
            }


        };
        //初始化各个平台的广告源
        mLannoToBookNative = new LannoToBookNative(this, "YOUR_AD_SLOT_ID_GDT_1", listener);
        //联系广告源（服务器）加载广告
        if (mLannoToBookNative != null) {
            // GDT slot one; its result goes to the GDT list and sets isOneAd.
            mLannoToBookNative.loadAd(ad_w, ad_h);
        }
    }

    /**
     * One flag per slot: isOneAd to isThreeAd belong to the GDT slots and isFour to isSix to the
     * CSJ slots. They are never reset, so they mark whether each slot has answered.
     */
    private boolean isOneAd;
    private boolean isTwoAd;
    private boolean isThreeAd;

    private boolean isFour;
    private boolean isFive;
    private boolean isSix;
    /**
     * Row index from the last item click, read when a reward reply arrives.
     */
    public int clickAdIndex = -1;

    /**
     * Builds the final order and appends it to the adapter; it expects mHotCommentAdapter to
     * exist, which setUpAdapter ensures because the loads start only after it is created.
     */
    public void addApter() {

        ArrayList<LannoToBookNativeAdInfo> ad0;
        int maxSize;
        // The longer list sets the loop length; on equal sizes the GDT list is taken, which gives
        // the same count.
        if (mLannoToBookNativeAdInfos_csj.size() > mLannoToBookNativeAdInfos_gdt.size()) {
            ad0 = mLannoToBookNativeAdInfos_csj;
        } else {
            ad0 = mLannoToBookNativeAdInfos_gdt;
        }

        maxSize = ad0.size();

        // 交替合并两个平台的广告
        ArrayList<LannoToBookNativeAdInfo> resultRandomAd = new ArrayList<>(mLannoToBookNativeAdInfos_csj.size() + mLannoToBookNativeAdInfos_gdt.size());
        // Each pass adds the CSJ ad and then the GDT ad at that index, skipping a list once it
        // runs out. For example, CSJ c0, c1, c2 and GDT g0 give c0, g0, c1, c2; if both lists are
        // empty, nothing is added.
        for (int i = 0; i < maxSize; i++) {
            if (i < mLannoToBookNativeAdInfos_csj.size()) {
                LogUtils.e("add mLannoToBookNativeAdInfos_csj " + i);
                resultRandomAd.add(mLannoToBookNativeAdInfos_csj.get(i));
            }
            if (i < mLannoToBookNativeAdInfos_gdt.size()) {
                resultRandomAd.add(mLannoToBookNativeAdInfos_gdt.get(i));
            }
        }

        ArrayList<BDAdBean> list1 = new ArrayList<>();

        // Each ad is wrapped in a bean marked visible; a reward later sets that flag to false for
        // the clicked row.
        for (int i = 0; i < resultRandomAd.size(); i++) {
            BDAdBean bd = new BDAdBean();
            bd.setShow(true);
            bd.setLannoToBookNativeAdInfo(resultRandomAd.get(i));
            list1.add(bd);
        }
        // Items are appended to whatever the adapter already holds, not put in its place.
        mHotCommentAdapter.addItems(list1);
    }


}
