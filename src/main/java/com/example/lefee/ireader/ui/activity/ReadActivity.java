package com.example.lefee.ireader.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.baidu.tts.client.SpeechError;
import com.baidu.tts.client.SpeechSynthesizer;
import com.baidu.tts.client.SpeechSynthesizerListener;
import com.baidu.tts.client.TtsMode;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookDetailCatalogMessage;
import com.example.lefee.ireader.event.BookReadAutonMessage;
import com.example.lefee.ireader.event.BookReadBgMessage;
import com.example.lefee.ireader.event.BookReadXuanFuQiuMessage;
import com.example.lefee.ireader.event.MuLuVipGouMaiMessage;
import com.example.lefee.ireader.event.ReadAutoMessage;
import com.example.lefee.ireader.event.ReadExitMessage;
import com.example.lefee.ireader.event.ReadNativieADQuChuSuccessMessage;
import com.example.lefee.ireader.event.ReadSpeekMessage;
import com.example.lefee.ireader.event.ReadSpeekTimerMessage;
import com.example.lefee.ireader.event.ReadThemeChangeMessage;
import com.example.lefee.ireader.event.ReadTimeEvent;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.ReadNativeVideoListBean;
import com.example.lefee.ireader.model.bean.ShengYuTimeBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.ReadPresenter;
import com.example.lefee.ireader.presenter.contract.ReadContract;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.GetShengYuTimeMessage;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.MeToReadShengYuTimeMessage;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.ReadActivityCloseMessage;
import com.example.lefee.ireader.ui.adapter.CategoryAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.ReadAutoDialog;
import com.example.lefee.ireader.ui.dialog.ReadSettingDialog;
import com.example.lefee.ireader.ui.dialog.ReadSpeekDialog;
import com.example.lefee.ireader.ui.dialog.ReadSpeekTimerDialog;
import com.example.lefee.ireader.utils.BookManager;
import com.example.lefee.ireader.utils.BrightnessUtils;
import com.example.lefee.ireader.utils.FontFileDownloader;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.DraggingButton;
import com.example.lefee.ireader.widget.page.PageLoader;
import com.example.lefee.ireader.widget.page.PageView;
import com.example.lefee.ireader.widget.page.TxtChapter;
import com.google.android.material.appbar.AppBarLayout;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * 阅读界面：翻页、目录、夜间、设置、自动翻页、听书（定时关闭）、VIP 章节购买、纠错、翻页广告、剩余免费时长、福利、书末推荐。
 * 从书架、搜索、目录以 extra_coll_book 打开。
 */
public class ReadActivity extends BaseMVPActivity<ReadContract.Presenter> implements ReadContract.View {
    public static final String EXTRA_COLL_BOOK = "extra_coll_book";
    public static final String EXTRA_IS_COLLECTED = "extra_is_collected";
    public static final String EXTRA_IS_IS17K = "extra_is_is17k";
    public static final String EXTRA_IS_WIFIORSD = "extra_is_wifiorsd";
    public static final String EXTRA_CHAPTER_INDEX = "BOOK_DETALE_CHAPTER_INDEX";
    public static final int REQUEST_RECHARGE = 2;
    private static final String DRAGGING_X = "read_dragging_x";
    private static final String DRAGGING_Y = "read_dragging_y";
    private static final String READ_TIP = "read_tip_shown";

    @BindView(R.id.read_dl_slide) DrawerLayout mDlSlide;
    @BindView(R.id.read_abl_top_menu) AppBarLayout mAblTopMenu;
    @BindView(R.id.read_tv_community) TextView mTvCommunity;
    @BindView(R.id.read_tv_brief) TextView mTvBrief;
    @BindView(R.id.read_pv_page) PageView mPvPage;
    @BindView(R.id.read_tv_page_tip) TextView mTvPageTip;
    @BindView(R.id.read_ll_bottom_menu) LinearLayout mLlBottomMenu;
    @BindView(R.id.read_tv_pre_chapter) TextView mTvPreChapter;
    @BindView(R.id.read_sb_chapter_progress) SeekBar mSbChapterProgress;
    @BindView(R.id.read_tv_next_chapter) TextView mTvNextChapter;
    @BindView(R.id.read_tv_category) TextView mTvCategory;
    @BindView(R.id.read_tv_night_mode) TextView mTvNightMode;
    @BindView(R.id.read_tv_setting) TextView mTvSetting;
    @BindView(R.id.read_tv_comment) TextView mTextView_read_tv_comment;
    @BindView(R.id.read_tv_fenxiang) TextView mTextView_read_tv_fenxiang;
    @BindView(R.id.money_layout) RelativeLayout mMoney_layout_vip;
    @BindView(R.id.money_btn) Button mMoney_btn;
    @BindView(R.id.money_CheckBox) CheckBox mCheckBox_money_CheckBox;
    @BindView(R.id.money_balance) TextView mMoney_balance;
    @BindView(R.id.tv_dragging) DraggingButton mDraggintView;
    @BindView(R.id.money_layout_reload) RelativeLayout layout_reload;
    @BindView(R.id.money_layout_reload_tv) TextView layout_reload_tv;
    @BindView(R.id.read_tv_speek) ImageView mTvspeek;
    @BindView(R.id.read_tv_auto) ImageView mTvauto;
    @BindView(R.id.read_jubao) TextView mTextView_jubao;
    @BindView(R.id.read_content_layout) RelativeLayout mRelativeLaRemindTaskyout_read_content_layout;
    @BindView(R.id.read_iv_category) ListView mLvCategory;
    @BindView(R.id.read_mulu_paixu) ImageView mImageView_read_mulu_paixu;
    @BindView(R.id.mulu_yihuancun_count) TextView mTextView_mulu_yihuancun_count;
    @BindView(R.id.read_tip) ImageView mImageView_read_tip;
    @BindView(R.id.read_iv_category_layout) LinearLayout mLinearLayout_category_layout;
    @BindView(R.id.book_ad) RelativeLayout mRelativeLayout_bookad;
    @BindView(R.id.book_ad_content) RelativeLayout mRelativeLayout_book_ad_content;
    @BindView(R.id.book_ad_content_mengban) RelativeLayout mRelativeLayout_book_ad_content_mengban;
    @BindView(R.id.book_bannerad_content_mengban) RelativeLayout mRelativeLayout_book_bannerad_content_mengban;
    @BindView(R.id.banner_layout) RelativeLayout mRelativeLayout_banner_layout;
    @BindView(R.id.read_ad_miaoshu) TextView mTextView_read_ad_miaoshu;
    @BindView(R.id.read_banner_layout) LinearLayout mLinearLayout_read_banner_layout;
    @BindView(R.id.read_all_layout) RelativeLayout mRelativeLayout_read_all_layout;
    @BindView(R.id.read_vip_tp) TextView mTextView_read_vip_tp;

    /** 剩余免费时长的浮动提示（ReadTimeLeftCountDown） */
    Button btn_floatView;
    View read_sy_time_layout;
    CountDownTimer mCountDownTimer_shichang;
    /** 听书 */
    ReadSpeekDialog mReadSpeekDialog;
    SpeechSynthesizer mSpeechSynthesizer;
    boolean isSpeekTimeFinish;
    private CountDownTimer mSpeekTimer;
    private ReadSpeekTimerDialog mReadSpeekTimerDialog;
    private boolean isSpeeking;
    private static final String SPEAK_ID = "read_page";

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private CollBookBean mCollBook;
    private String mBookId;
    private String mUserId;
    private boolean isCollected;
    private boolean is17k;
    private int mStartChapter;
    private PageLoader mPageLoader;
    private ReadSettingDialog mSettingDialog;
    private ReadAutoDialog mReadAutoDialog;
    private CategoryAdapter mCategoryAdapter;
    private boolean isCategoryReverse;
    private boolean isNightMode;
    private boolean isAutoRead;
    private boolean isAutoVip;
    private int mLeMoney = -1;
    private boolean isPageAdOn;
    private int mNativeImpTime;
    private long mNoAdUntil;
    private int mChapterTurns;
    private int mLastChapterPos = -1;
    /** 本次阅读时长：在前台的毫秒数，mResumeAt 为回到前台的时刻（0 表示不在前台） */
    private long mReadMillis;
    private long mResumeAt;

    private final Runnable mAutoReadTask = new Runnable() {
        @Override
        public void run() {
            if (!isAutoRead) return;
            if (mPvPage.nextPage()) {
                mHandler.postDelayed(this, ReadSettingManager.getInstance().getReadAuto() * 1000L);
            } else {
                stopAutoRead();
            }
        }
    };

    public static void startActivity(Context context, CollBookBean collBook, boolean isCollected, int chapterIndex, boolean is17k) {
        context.startActivity(new Intent(context, ReadActivity.class)
                .putExtra(EXTRA_IS_COLLECTED, isCollected)
                .putExtra(EXTRA_COLL_BOOK, collBook)
                .putExtra(EXTRA_CHAPTER_INDEX, chapterIndex)
                .putExtra(EXTRA_IS_IS17K, is17k));
    }

    /** 百度语音离线模型所在目录（缓存目录下） */
    public static File getCacheFile(Activity activity, String dirName) {
        File dir = new File(activity.getCacheDir(), dirName);
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public static String getFilePath(File dir, String fileName) {
        return new File(dir, fileName).getAbsolutePath();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read;
    }

    @Override
    public void setContentViewZhiQian() {
        if (ReadSettingManager.getInstance().isFullScreen()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    @Override
    protected ReadContract.Presenter bindPresenter() {
        return new ReadPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Intent intent = getIntent();
        mCollBook = intent.getParcelableExtra(EXTRA_COLL_BOOK);
        isCollected = intent.getBooleanExtra(EXTRA_IS_COLLECTED, false);
        is17k = intent.getBooleanExtra(EXTRA_IS_IS17K, false);
        if (intent.getBooleanExtra(EXTRA_IS_WIFIORSD, false)) mCollBook.setIsLocal(true);
        mStartChapter = intent.getIntExtra(EXTRA_CHAPTER_INDEX, -1);
        mBookId = mCollBook.get_id();
        mUserId = PreferencesUtils.getPreferences(this, PreferencesUtils.USER_ID, "");
        isNightMode = ReadSettingManager.getInstance().isNightMode();
        isAutoVip = PreferencesUtils.getPreferences(this, MoreSettingActivity.AUTO_VIP, false);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
        return mCollBook.getTitle();
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        ActionBar actionBar = super.supportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(v -> exit());
        return actionBar;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPageLoader = mPvPage.getPageLoader(mCollBook);
        mPageLoader.setStartChapter(mStartChapter);
        String font = PreferencesUtils.getPreferences(this, ReadSettingDialog.READ_FONT, "");
        File fontFile = new FontFileDownloader(this).getFontTTF("lefeebook_font/", font + ".ttf");
        if (!TextUtils.isEmpty(font) && fontFile.exists()) {
            mPageLoader.setTypeface(Typeface.createFromFile(fontFile));
        }
        mSettingDialog = new ReadSettingDialog(this, mPageLoader);

        mDlSlide.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mLvCategory.setFastScrollEnabled(true);
        mCategoryAdapter.setNigiht(isNightMode);

        BrightnessUtils.setBrightness(this, ReadSettingManager.getInstance().getBrightness(),
                ReadSettingManager.getInstance().isBrightnessAuto());
        updateNightText();
        mCheckBox_money_CheckBox.setChecked(isAutoVip);

        // 剩余免费时长的浮动提示
        FrameLayout floatLayout = new FrameLayout(this);
        btn_floatView = new Button(this);
        btn_floatView.setTextSize(12);
        floatLayout.addView(btn_floatView);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.topMargin = ScreenUtils.dpToPx(56);
        floatLayout.setVisibility(View.GONE);
        mRelativeLayout_read_all_layout.addView(floatLayout, lp);
        read_sy_time_layout = floatLayout;

        // 福利悬浮球：恢复上次拖到的位置
        if (mCollBook.isLocal() || !PreferencesUtils.getPreferences(this, MoreSettingActivity.XUAN_FU_QIU, true)
                || PreferencesUtils.getQSN_MODE(this) == 0) {
            mDraggintView.setVisibility(View.GONE);
        } else {
            mDraggintView.post(new DraggingButtonRestoreTask(this, PreferencesUtils.getPreferences(this, DRAGGING_X, -100),
                    PreferencesUtils.getPreferences(this, DRAGGING_Y, -100)));
        }

        if (mCollBook.isLocal()) {
            mTvBrief.setVisibility(View.GONE);
            mTvCommunity.setVisibility(View.GONE);
            mTextView_jubao.setVisibility(View.GONE);
            mTextView_read_tv_comment.setVisibility(View.GONE);
        }
        if (!PreferencesUtils.getPreferences(this, READ_TIP, false)) {
            mImageView_read_tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mPageLoader.setOnPageChangeListener(new PageLoader.OnPageChangeListener() {
            @Override
            public void onChapterChange(int pos) {
                onChapterOpened(pos);
            }

            @Override
            public void requestChapters(List<TxtChapter> requestChapters) {
                loadChapters(requestChapters);
            }

            @Override
            public void onCategoryFinish(List<TxtChapter> chapters) {
                refreshCategory();
            }

            @Override
            public void onPageCountChange(int count) {
                mSbChapterProgress.setMax(Math.max(0, count - 1));
                mSbChapterProgress.setProgress(0);
                mSbChapterProgress.setEnabled(count > 1);
            }

            @Override
            public void onPageChange(int pos) {
                mSbChapterProgress.post(() -> mSbChapterProgress.setProgress(pos));
            }

            @Override
            public void onBookEnd() {
                stopAutoRead();
                if (mCollBook.isLocal()) {
                    ToastUtils.show("已经是最后一页了");
                } else {
                    ReadEndTuiJianActivity.startActivity(ReadActivity.this, mBookId);
                }
            }
        });

        mPvPage.setTouchListener(new PageView.TouchListener() {
            @Override
            public boolean onTouch() {
                if (mAblTopMenu.getVisibility() == View.VISIBLE) {
                    toggleMenu();
                    return false;
                }
                if (isAutoRead) {
                    showAutoDialog();
                    return false;
                }
                if (isSpeeking) {
                    mReadSpeekDialog.showDialog(true, true);
                    return false;
                }
                return true;
            }

            @Override
            public void center() {
                toggleMenu();
            }

            @Override
            public void prePage() {
            }

            @Override
            public void nextPage() {
            }

            @Override
            public void cancel() {
            }
        });

        mSbChapterProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (mLlBottomMenu.getVisibility() == View.VISIBLE) {
                    mTvPageTip.setText((progress + 1) + "/" + (mSbChapterProgress.getMax() + 1));
                    mTvPageTip.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (seekBar.getProgress() != mPageLoader.getPagePos()) {
                    mPageLoader.skipToPage(seekBar.getProgress());
                }
                mTvPageTip.setVisibility(View.GONE);
            }
        });

        mTvPreChapter.setOnClickListener(v -> mPageLoader.skipPreChapter());
        mTvNextChapter.setOnClickListener(v -> mPageLoader.skipNextChapter());
        mTvNightMode.setOnClickListener(v -> toggleNightMode());
        mTvSetting.setOnClickListener(v -> {
            toggleMenu();
            mSettingDialog.show();
        });
        mSettingDialog.setOnDismissListener(dialog -> mPresenter.sendUserReadSetting(mUserId,
                ReadSettingManager.getInstance().getPageMode(), ReadSettingManager.getInstance().getTextSize()));

        // 目录
        mTvCategory.setOnClickListener(v -> {
            toggleMenu();
            int pos = mPageLoader.getChapterPos();
            mLvCategory.setSelection(isCategoryReverse ? mCategoryAdapter.getCount() - 1 - pos : pos);
            mDlSlide.openDrawer(GravityCompat.START);
        });
        mLvCategory.setOnItemClickListener((parent, view, position, id) -> {
            mDlSlide.closeDrawer(GravityCompat.START);
            mPageLoader.skipToChapter(isCategoryReverse ? mCategoryAdapter.getCount() - 1 - position : position);
        });
        mImageView_read_mulu_paixu.setOnClickListener(v -> {
            isCategoryReverse = !isCategoryReverse;
            refreshCategory();
        });

        // 听书、自动翻页
        mTvspeek.setOnClickListener(v -> startSpeek());
        mTvauto.setOnClickListener(v -> startAutoRead());

        // 社区、简介、评论、分享、纠错
        mTvCommunity.setOnClickListener(v -> QuanZiActivity.startActivity(this));
        mTvBrief.setOnClickListener(v -> BookDetailActivity.startActivity(this, mBookId, false));
        mTextView_read_tv_comment.setOnClickListener(v ->
                BookDetailCommentListActivity.startActivity(this, mCollBook.getCover(), mCollBook.getTitle(), mBookId));
        mTextView_read_tv_fenxiang.setOnClickListener(v -> {
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, "我正在读《" + mCollBook.getTitle() + "》，推荐给你！");
            startActivity(Intent.createChooser(share, "分享"));
        });
        mTextView_jubao.setOnClickListener(v -> {
            TxtChapter chapter = mPageLoader.getCurChapter();
            if (chapter == null) return;
            JiuCuoActivity.startActivity(this, mBookId, mCollBook.getTitle(),
                    String.valueOf(chapter.getChapter_id()), chapter.getTitle());
        });

        // VIP 章节
        mMoney_btn.setOnClickListener(v -> buyCurChapter());
        mCheckBox_money_CheckBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            isAutoVip = isChecked;
            PreferencesUtils.savePreferences(this, MoreSettingActivity.AUTO_VIP, isChecked);
        });
        layout_reload.setOnClickListener(v -> {
            layout_reload.setVisibility(View.GONE);
            if (mPageLoader.getChapterCategory().isEmpty()) {
                loadCategory();
            } else {
                mPageLoader.openChapter();
            }
        });

        mDraggintView.setOnClickListener((View.OnClickListener) v -> FuLiActivity.startActivity(this));
        mImageView_read_tip.setOnClickListener(v -> {
            mImageView_read_tip.setVisibility(View.GONE);
            PreferencesUtils.savePreferences(this, READ_TIP, true);
        });

        subscribeEvents();
    }

    private void subscribeEvents() {
        RxBus bus = RxBus.getInstance();
        addDisposable(bus.toObservable(ReadAutoMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    if (m.isExit) stopAutoRead();
                }));
        addDisposable(bus.toObservable(ReadSpeekMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSpeekMessage));
        addDisposable(bus.toObservable(ReadSpeekTimerMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> startSpeekTimer(m.timer)));
        addDisposable(bus.toObservable(ReadThemeChangeMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    isNightMode = ReadSettingManager.getInstance().isNightMode();
                    updateNightText();
                }));
        addDisposable(bus.toObservable(BookReadAutonMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> mCheckBox_money_CheckBox.setChecked(m.isAutoVip)));
        addDisposable(bus.toObservable(BookReadXuanFuQiuMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> mDraggintView.setVisibility(m.isXuanFuQiu && !mCollBook.isLocal() ? View.VISIBLE : View.GONE)));
        addDisposable(bus.toObservable(ReadNativieADQuChuSuccessMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> mNoAdUntil = System.currentTimeMillis() + m.time * 60_000L));
        addDisposable(bus.toObservable(MeToReadShengYuTimeMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> {
                    if (mCountDownTimer_shichang != null) mCountDownTimer_shichang.cancel();
                    mCountDownTimer_shichang = new ReadTimeLeftCountDown(this, m.countDown * 1000L, 1000, m).start();
                }));
        // 时长用完后的"退出"
        addDisposable(bus.toObservable(ReadActivityCloseMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> exit_add()));
        // 从广告墙回来：重新取剩余时长
        addDisposable(bus.toObservable(GetShengYuTimeMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> mPresenter.getShengYuReadTime(mUserId)));
        // 从书籍详情目录进入了另一章：关掉这里
        addDisposable(bus.toObservable(BookDetailCatalogMessage.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(m -> finish()));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (mCollBook.isLocal()) {
            mPageLoader.refreshChapterList();
            return;
        }
        List<BookChapterBean> chapters = mCollBook.getBookChapters();
        if (chapters != null && !chapters.isEmpty()) {
            mPageLoader.refreshChapterList();
        }
        loadCategory();
        if (!TextUtils.isEmpty(mUserId)) {
            mPresenter.getMeData(mUserId);
            // 阅读页的广告与计时配置（finishNoAd）
            mPresenter.sendNoAd(mUserId, 1, false, PreferencesUtils.getQSN_MODE(this));
        }
    }

    private void loadCategory() {
        mPresenter.loadCategory(mBookId, false, mUserId, is17k, mCollBook.getSource_bookid());
    }

    /******************************章节**************************************/

    private void loadChapters(List<TxtChapter> chapters) {
        TxtChapter cur = mPageLoader.getCurChapter();
        List<TxtChapter> free = new ArrayList<>();
        for (TxtChapter chapter : chapters) {
            if (!chapter.isVip()) free.add(chapter);
        }
        if (chapters.get(0) == cur && cur.isVip()) {
            showVipLayout(cur);
        }
        if (free.isEmpty()) return;
        if (is17k) {
            mPresenter.loadChapter_17k(mBookId, free, false, mUserId, mCollBook.getSource_bookid());
        } else {
            mPresenter.loadChapter(mBookId, free, false, mUserId);
        }
    }

    private void onChapterOpened(int pos) {
        layout_reload.setVisibility(View.GONE);
        if (mPageLoader.getPageStatus() != PageLoader.STATUS_VIP) {
            mMoney_layout_vip.setVisibility(View.GONE);
        }
        mCategoryAdapter.setChapter(isCategoryReverse ? mCategoryAdapter.getCount() - 1 - pos : pos);
        mTvPreChapter.setEnabled(pos > 0);
        mTvNextChapter.setEnabled(pos < mPageLoader.getChapterCategory().size() - 1);
        if (pos == mLastChapterPos) return;   // 同一章重新打开（如下载完成）
        boolean isFirst = mLastChapterPos < 0;
        mLastChapterPos = pos;
        TxtChapter chapter = mPageLoader.getCurChapter();
        if (!mCollBook.isLocal() && chapter != null && !TextUtils.isEmpty(mUserId)) {
            mPresenter.sendReadChapter(mBookId, String.valueOf(chapter.getChapter_id()), mUserId);
        }
        if (isFirst) return;
        // 每翻过 PAGE_INDEX 章出一次翻页广告（服务器为会员、青少年模式关掉；免广告期间、听书和自动阅读时不出）
        mChapterTurns++;
        int every = Math.max(1, PreferencesUtils.getPageIndex(this));
        if (mChapterTurns % every == 0 && isPageAdOn && !isSpeeking && !isAutoRead
                && System.currentTimeMillis() > mNoAdUntil) {
            ReadNativeADActivity.startActivity(this, mPageLoader.getBgColor(), mPageLoader.getTextColor(), -1,
                    chapter == null ? "" : chapter.getTitle(), "【看视频免除广告】", "", "", mNativeImpTime);
        }
    }

    private void refreshCategory() {
        List<TxtChapter> chapters = new ArrayList<>(mPageLoader.getChapterCategory());
        if (isCategoryReverse) Collections.reverse(chapters);
        mCategoryAdapter.refreshItems(chapters);
        int pos = mPageLoader.getChapterPos();
        mCategoryAdapter.setChapter(isCategoryReverse ? chapters.size() - 1 - pos : pos);
        int cached = 0;
        if (!mCollBook.isLocal()) {
            for (TxtChapter chapter : chapters) {
                if (BookManager.isChapterCached(mBookId, chapter.getTitle())) cached++;
            }
            mTextView_mulu_yihuancun_count.setText("已缓存" + cached + "章");
        }
    }

    @Override
    public void finshCategory(List<BookChapterBean> bookChapterBeans, boolean isVip) {
        mCollBook.setBookChapters(bookChapterBeans);
        if (isCollected) BookRepository.getInstance().saveBookChaptersWithAsync(bookChapterBeans);
        mPageLoader.refreshChapterList();
    }

    @Override
    public void finishChapter() {
        mPageLoader.onChapterLoaded();
        if (isSpeeking && !TextUtils.isEmpty(mPageLoader.getCurPageText())) {
            mHandler.post(new SpeakPageTask(this));
        }
    }

    @Override
    public void errorChapter(boolean isVip) {
        if (isVip) {
            ToastUtils.show("购买失败，请稍后重试");
            return;
        }
        if (mPageLoader.getPageStatus() == PageLoader.STATUS_LOADING || mPageLoader.getChapterCategory().isEmpty()) {
            mPageLoader.chapterError();
            layout_reload.setVisibility(View.VISIBLE);
        }
    }

    /******************************VIP 章节**************************************/

    private int getChapterPrice(TxtChapter chapter) {
        List<BookChapterBean> beans = mCollBook.getBookChapters();
        int pos = mPageLoader.getChapterCategory().indexOf(chapter);
        return beans != null && pos >= 0 && pos < beans.size() ? beans.get(pos).getPrice() : 0;
    }

    private void showVipLayout(TxtChapter chapter) {
        int price = getChapterPrice(chapter);
        mTextView_read_vip_tp.setText("本章为VIP章节，需" + price + "乐豆");
        mMoney_balance.setText(mLeMoney < 0 ? "" : "余额：" + mLeMoney + "乐豆");
        mMoney_layout_vip.setVisibility(View.VISIBLE);
        if (isAutoVip && mLeMoney >= price) {
            buyCurChapter();
        }
    }

    private void buyCurChapter() {
        TxtChapter chapter = mPageLoader.getCurChapter();
        if (chapter == null) return;
        int price = getChapterPrice(chapter);
        if (mLeMoney >= 0 && mLeMoney < price) {
            new AlertDialog.Builder(this)
                    .setTitle("乐豆不足")
                    .setMessage("本章需要" + price + "乐豆，您的余额为" + mLeMoney + "乐豆，是否前往充值？")
                    .setPositiveButton("去充值", new RechargeConfirmListener(this))
                    .setNegativeButton("取消", new RechargeCancelListener(this))
                    .show();
            return;
        }
        mPresenter.loadChapter(mBookId, Collections.singletonList(chapter), true, mUserId);
    }

    @Override
    public void vipSuccessRefreshView(int leMoney) {
        mLeMoney = leMoney;
        PreferencesUtils.savePreferences(this, PreferencesUtils.USER_LEDOU, String.valueOf(leMoney));
        mMoney_layout_vip.setVisibility(View.GONE);
        TxtChapter chapter = mPageLoader.getCurChapter();
        if (chapter != null) {
            RxBus.getInstance().post(new MuLuVipGouMaiMessage(String.valueOf(chapter.getChapter_id()), false));
        }
    }

    @Override
    public void meDataResult(MeBean meBean) {
        if (meBean == null) return;
        try {
            mLeMoney = Integer.parseInt(meBean.getLe_money());
            PreferencesUtils.savePreferences(this, PreferencesUtils.USER_LEDOU, meBean.getLe_money());
        } catch (NumberFormatException e) {
            LogUtils.e(e);
        }
        if (mMoney_layout_vip.getVisibility() == View.VISIBLE && mPageLoader.getCurChapter() != null) {
            showVipLayout(mPageLoader.getCurChapter());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_RECHARGE) {
            // 充值回来：刷新余额
            mPresenter.getMeData(mUserId);
        } else if (requestCode == ReadSettingDialog.REQUEST_MORE_SETTING) {
            if (ReadSettingManager.getInstance().isFullScreen()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }
    }

    /******************************剩余时长、广告**************************************/

    @Override
    public void finishShengYuReadTime(ShengYuTimeBean bean) {
        if (bean == null || !bean.ok) return;
        // 服务器只算已上报的时长：减去本次打开后还没上报的秒数
        long unsent = mReadMillis + (mResumeAt > 0 ? SystemClock.elapsedRealtime() - mResumeAt : 0);
        int left = bean.getShengYuTime() - (int) (unsent / 1000);
        if (left > 0) {
            RxBus.getInstance().post(new MeToReadShengYuTimeMessage(left, bean.getRewardTime(),
                    bean.getRewardLeDou(), bean.getIsShowTip()));
        }
    }

    @Override
    public void finishNoAd(NoAdBean noAdBean, boolean noAdFlag) {
        if (noAdBean == null || !noAdBean.ok) return;
        isPageAdOn = noAdBean.getInitNativeVideo() == 1;
        mNativeImpTime = noAdBean.getNativeImpTime();
        if (noAdBean.getInitReadTime() == 1) {
            mPresenter.getShengYuReadTime(mUserId);
        }
    }

    @Override
    public void finishReadNativeVideoKey(ReadNativeVideoListBean readNativeVideoListBean) {
    }

    @Override
    public void finishReadChapter() {
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {
    }

    /******************************菜单、夜间**************************************/

    private void toggleMenu() {
        boolean show = mAblTopMenu.getVisibility() != View.VISIBLE;
        mAblTopMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mLlBottomMenu.setVisibility(show ? View.VISIBLE : View.GONE);
        mTvPageTip.setVisibility(View.GONE);
    }

    private void toggleNightMode() {
        isNightMode = !isNightMode;
        ReadSettingManager.getInstance().setNightMode(isNightMode);
        PreferencesUtils.savePreferencesZWZX_NIGHT(this, isNightMode);
        mPageLoader.setNightMode(isNightMode);
        mCategoryAdapter.setNigiht(isNightMode);
        updateNightText();
        RxBus.getInstance().post(new BookReadBgMessage(0));
    }

    private void updateNightText() {
        mTvNightMode.setText(isNightMode ? "日间" : "夜间");
    }

    /******************************自动翻页**************************************/

    private void startAutoRead() {
        if (isSpeeking) {
            ToastUtils.show("请先退出听书");
            return;
        }
        toggleMenu();
        isAutoRead = true;
        mHandler.removeCallbacks(mAutoReadTask);
        mHandler.postDelayed(mAutoReadTask, ReadSettingManager.getInstance().getReadAuto() * 1000L);
        ToastUtils.show("已开启自动翻页，点击屏幕可调节速度或退出");
    }

    private void showAutoDialog() {
        if (mReadAutoDialog == null) {
            mReadAutoDialog = new ReadAutoDialog(this, mPageLoader, mSpeechSynthesizer);
        }
        mReadAutoDialog.showDialog(true, false);
    }

    private void stopAutoRead() {
        isAutoRead = false;
        mHandler.removeCallbacks(mAutoReadTask);
        if (mReadAutoDialog != null && mReadAutoDialog.isShowing()) mReadAutoDialog.dismiss();
    }

    /******************************听书**************************************/

    private void startSpeek() {
        if (isAutoRead) stopAutoRead();
        if (mAblTopMenu.getVisibility() == View.VISIBLE) toggleMenu();
        if (mSpeechSynthesizer == null) {
            ReadSettingManager settings = ReadSettingManager.getInstance();
            mSpeechSynthesizer = SpeechSynthesizer.getInstance();
            mSpeechSynthesizer.setContext(this);
            mSpeechSynthesizer.setSpeechSynthesizerListener(new SpeechSynthesizerListener() {
                @Override
                public void onSynthesizeStart(String id) {
                }

                @Override
                public void onSynthesizeDataArrived(String id, byte[] data, int progress, int engineType) {
                }

                @Override
                public void onSynthesizeFinish(String id) {
                }

                @Override
                public void onSpeechStart(String id) {
                }

                @Override
                public void onSpeechProgressChanged(String id, int progress) {
                }

                @Override
                public void onSpeechFinish(String id) {
                    // 读完一页翻到下一页接着读
                    if (isSpeeking && !isSpeekTimeFinish && SPEAK_ID.equals(id)) {
                        if (mPvPage.nextPage()) {
                            mHandler.post(new SpeakPageTask(ReadActivity.this));
                        } else {
                            ResetSpeekDialog();
                        }
                    }
                }

                @Override
                public void onError(String id, SpeechError error) {
                    LogUtils.e("朗读出错 " + error.description);
                }
            });
            String[] speakers = {"0", "1", "3", "4"};
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER, speakers[Math.max(0, Math.min(3, settings.getSpeechMode()))]);
            mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, String.valueOf(settings.getSpeed()));
            mSpeechSynthesizer.initTts(TtsMode.MIX);
        }
        if (mReadSpeekDialog == null) {
            mReadSpeekDialog = new ReadSpeekDialog(this, mPageLoader, mSpeechSynthesizer);
        }
        isSpeeking = true;
        isSpeekTimeFinish = false;
        mReadSpeekDialog.showDialog(true, true);
        playPageSet();
    }

    /** 朗读当前页；正文还没加载时等 finishChapter 再读 */
    void playPageSet() {
        if (!isSpeeking || isSpeekTimeFinish) return;
        String text = mPageLoader.getCurPageText();
        mSpeechSynthesizer.stop();
        if (!TextUtils.isEmpty(text)) {
            mSpeechSynthesizer.speak(text, SPEAK_ID);
        }
    }

    private void onSpeekMessage(ReadSpeekMessage m) {
        if (!isSpeeking) return;
        if (m.isShowTimerDialog) {
            if (mReadSpeekTimerDialog == null) mReadSpeekTimerDialog = new ReadSpeekTimerDialog(this);
            mReadSpeekTimerDialog.show();
            return;
        }
        if (m.isExitPlayMode) {
            ResetSpeekDialog();
            return;
        }
        if (m.nextOrOld == 0) {
            mPageLoader.skipNextChapter();
            mHandler.post(new SpeakPageTask(this));
        } else if (m.nextOrOld == 1) {
            mPageLoader.skipPreChapter();
            mHandler.post(new SpeakPageTask(this));
        } else if (m.ischeckResult) {
            // 语速或声音改变：从当前页重新读
            mHandler.post(new SpeakPageTask(this));
        }
    }

    /** 定时关闭：0 为不开启 */
    private void startSpeekTimer(int minutes) {
        if (!isSpeeking) return;
        if (mSpeekTimer != null) mSpeekTimer.cancel();
        mSpeekTimer = null;
        if (minutes <= 0) {
            if (mReadSpeekDialog != null) mReadSpeekDialog.setCountTV("0");
            return;
        }
        mSpeekTimer = new SpeakTimeCountDown(this, minutes * 60_000L, 1000).start();
    }

    /** 退出听书 */
    void ResetSpeekDialog() {
        isSpeeking = false;
        if (mSpeechSynthesizer != null) mSpeechSynthesizer.stop();
        if (mSpeekTimer != null) mSpeekTimer.cancel();
        mSpeekTimer = null;
        if (mReadSpeekDialog != null && mReadSpeekDialog.isShowing()) mReadSpeekDialog.dismiss();
    }

    /******************************退出**************************************/

    @Override
    public void onBackPressed() {
        if (mDlSlide.isDrawerOpen(GravityCompat.START)) {
            mDlSlide.closeDrawer(GravityCompat.START);
            return;
        }
        if (mAblTopMenu.getVisibility() == View.VISIBLE) {
            toggleMenu();
            return;
        }
        exit();
    }

    /** 不在书架上的书先问是否加入书架，再退出 */
    private void exit() {
        if (!isCollected && !mCollBook.isLocal()) {
            new AlertDialog.Builder(this)
                    .setTitle("加入书架")
                    .setMessage("喜欢本书就加入书架吧")
                    .setPositiveButton("加入", (dialog, which) -> {
                        isCollected = true;
                        if (!TextUtils.isEmpty(mUserId)) mPresenter.sendDataCount(mBookId, mUserId, 1);   // 服务器书架
                        mHandler.post(new ReadExitTask(this));
                    })
                    .setNegativeButton("不了", (dialog, which) -> mHandler.post(new ReadExitTask(this)))
                    .show();
            return;
        }
        mHandler.post(new ReadExitTask(this));
    }

    /** 保存阅读进度（在书架上的书更新最近阅读时间）后退出 */
    void exit_add() {
        mPageLoader.saveRecord();
        if (isCollected) {
            mCollBook.setLastRead(new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA).format(new Date()));
            mCollBook.setUpdate(false);
            BookRepository.getInstance().saveCollBookWithAsync(mCollBook);
        }
        RxBus.getInstance().post(new ReadExitMessage());
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (ReadSettingManager.getInstance().isVolumeTurnPage()) {
            if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
                mPvPage.prevPage();
                return true;
            }
            if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
                mPvPage.nextPage();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mResumeAt = SystemClock.elapsedRealtime();
    }

    private void stopReadClock() {
        if (mResumeAt > 0) mReadMillis += SystemClock.elapsedRealtime() - mResumeAt;
        mResumeAt = 0;
    }

    /** 离开阅读页：把本次阅读时长（秒）交给书架（或书籍详情）上报 */
    @Override
    public void finish() {
        stopReadClock();
        RxBus.getInstance().post(new ReadTimeEvent(String.valueOf(mReadMillis / 1000), System.currentTimeMillis(), false));
        mReadMillis = 0;
        super.finish();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopReadClock();
        mPageLoader.saveRecord();
        if (mDraggintView.getVisibility() == View.VISIBLE) {
            PreferencesUtils.savePreferences(this, DRAGGING_X, (int) mDraggintView.getX());
            PreferencesUtils.savePreferences(this, DRAGGING_Y, (int) mDraggintView.getY());
        }
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer_shichang != null) mCountDownTimer_shichang.cancel();
        if (mSpeekTimer != null) mSpeekTimer.cancel();
        if (mSpeechSynthesizer != null) mSpeechSynthesizer.release();
        if (mSettingDialog.isShowing()) mSettingDialog.dismiss();
        if (mReadSpeekDialog != null && mReadSpeekDialog.isShowing()) mReadSpeekDialog.dismiss();
        mPageLoader.closeBook();
        super.onDestroy();
    }
}
