/*
 * Shows the signed-in user's bookshelf: a header with a banner, a scrolling recommendation line, a
 * reading-time entry and a sign-in entry, above a RecyclerView of CollBookBean items that switches
 * between one and three columns. The BookShelfContract.Presenter does the loading and calls back
 * into the View methods here (finishRefresh, finishSyncBookshelf, finishUpdate, finishBookCaseRec,
 * finishLoadBannerUrl, finishReadTime and the rest), and those callbacks write the results into
 * CollBookAdapter, the local BookRepository and preferences. RxBus subscriptions and a broadcast
 * receiver let other screens trigger refreshes, a shelf resync after login, read-time reporting
 * and deletions. The fields isReqing, isLoadNanNving, isShowNanNv, isShowGrid, isBookCaseError and
 * click_collBook are shared state between these paths. setUpAdapter, reached through initWidget,
 * creates the views, the adapter and the ad loaders, and the listeners attached in initClick need
 * all of them to exist first.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.lannoto.util.LannoToLog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.event.AppExitMessage;
import com.example.lefee.ireader.event.BookReadBgMessage;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.DeleteResponseEvent;
import com.example.lefee.ireader.event.DeleteTaskEvent;
import com.example.lefee.ireader.event.DownloadServiceRestartMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.MainReadTimerMessage;
import com.example.lefee.ireader.event.ReadSendCollBookEvent;
import com.example.lefee.ireader.event.ReadTimeBookDeatleEvent;
import com.example.lefee.ireader.event.ReadTimeBookShellEvent;
import com.example.lefee.ireader.event.ReadTimeEvent;
import com.example.lefee.ireader.event.RecommendBookEvent;
import com.example.lefee.ireader.model.bean.BookCaseRecAlertBean;
import com.example.lefee.ireader.model.bean.BookCaseRecBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.FontPackage;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.BookShelfPresenter;
import com.example.lefee.ireader.presenter.contract.BookShelfContract;
import com.example.lefee.ireader.ui.activity.AboutWebviewActivity;
import com.example.lefee.ireader.ui.activity.AccountExceptionActivity;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.CarefullyMHActivity;
import com.example.lefee.ireader.ui.activity.LoginActivity;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.MeVipActivity;
import com.example.lefee.ireader.ui.activity.QianDaoLiActivity;
import com.example.lefee.ireader.ui.activity.ReadActivity;
import com.example.lefee.ireader.ui.activity.ReadTimeJiangLiActivity;
import com.example.lefee.ireader.ui.adapter.CollBookAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.dialog.BookCaseAlertDialog;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.ReceiverUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.RxUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.BookView;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.refresh.RefreshLinearLayout;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.paradoxie.autoscrolltextview.VerticalTextview;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class BookShelfFragment extends BaseMVPFragment<BookShelfContract.Presenter>
        implements BookShelfContract.View {

    @BindView(R.id.tvSelectAll)
    TextView mTextView_tvSelectAll;
    @BindView(R.id.tvDelete)
    TextView mTextView_tvDelete;
    /**
     * The visibility of this bar also serves as the batch-management flag: item clicks, footer
     * clicks, long clicks and downRefresh all do nothing while it is VISIBLE.
     */
    @BindView(R.id.llBatchManagement)
    LinearLayout llBatchManagement;
    private static final String TAG = "BookShelfFragment";
    /**
     * Holds the displayed list. Several checks treat a list of size 1 as a shelf with no books:
     * downRefresh stops at once and showDialogSync takes no snapshot. finishRefresh and
     * finishSyncBookshelf look for items whose getIsFooter is false to decide whether there are
     * real books.
     */
    CollBookAdapter mCollBookAdapter;
    private GridLayoutManager gridLayoutManager;
    RecyclerView mRvContent;
    VerticalTextview mTextView_shujia_tuijian;
    TextView mTextView_shujia_tv_fenzhong;

    /**
     * Filled by finishLoadBannerUrl. Its click listener indexes banner_beans by the clicked
     * position.
     */
    Banner banner;
    LinearLayout shujia_fenzhong_layout;
    LinearLayout mLinearLayout_qiandao_layout;
    @BindView(R.id.qiandao_img)
    ImageView mImageView_qiandao_img;
    @BindView(R.id.mefragment_scroll)
    RefreshLinearLayout mRefreshLinearLayout;

    /**
     * Shown at most once per splash start, from finishBookCaseRec, when the server alert has
     * isShow 1 and isSplash_init is still set.
     */
    public BookCaseAlertDialog mBookCaseAlertDialog;
    /**
     * Articles of the banner module from the last finishLoadBannerUrl. downRefresh asks for the
     * banner again only while this is null or empty.
     */
    private List<CollBookBean> banner_beans;
    /**
     * Set to true just before a recommended-books load starts from RecommendBookEvent. While it is
     * true, finishRefresh returns early on an empty shelf without opening the sex-choice dialog. A
     * network result or showErrorTip clears it.
     */
    private boolean isLoadNanNving = false;

    /***********************解决生命周期引起的bug******************************************/
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Mirrors the grid manager's span count: true for three columns, false for one. showAd and
     * downRefresh read it to decide which ad loader to use.
     */
    public boolean isShowGrid = false;
    private LayoutInflater inflater;
    /**
     * Set to true when finishBookCaseRec gets no bean or a bean that is not ok. While set,
     * shujiaError triggers a refresh and a tap on the recommendation line opens the system
     * settings screen. A later successful finishBookCaseRec clears it.
     */
    public boolean isBookCaseError = false;
    /**
     * Set to true in LoadBannerUrl only when the one-shot isSplash preference was present.
     * finishBookCaseRec clears it when it shows the alert dialog, so the alert appears at most
     * once per such start.
     */
    private boolean isSplash_init = false;
    /***********************解决生命周期引起的bug******************************************/


    /***************同步书架功能***************************/
    CollBookBean click_collBook;
    /**
     * Snapshot of the adapter items taken by showDialogSync before the sync request.
     * finishSyncBookshelf deletes these entries from the repository and the adapter, then merges
     * in the server list.
     */
    private ArrayList<CollBookBean> tongbushi_list = new ArrayList<>();
    /**
     * Becomes true once finishRefresh has asked MainActivity for the sex-choice dialog. From then
     * on finishBookCaseRec no longer auto-opens a book.
     */
    private boolean isShowNanNv = false;
    /**
     * Guards showDialogSync against overlapping requests. The sync, recommendation and
     * pull-to-refresh paths set it; finishRefresh (for network data), finishSyncBookshelf,
     * finishSyncBookshelfError, finishUpdate and showErrorTip clear it.
     */
    private boolean isReqing = false;
    /***************同步书架功能***************************/

    /***************广播功能***************************/

    private LOGIN_BroadcastReceiver mLOGIN_broadcastReceiver;
    /**
     * Second action the shelf receiver listens for. When received, the refresh layout scrolls back
     * to the top.
     */
    public static final String READ_EXIT_ACTION = "READ_EXIT_ACTION";
    /***************广播功能***************************/


    /***************广告***************************/
    private LannoToBookNative mLannoToBookNative_liebiao_rijian;//白天
    /**
     * The three native ad loaders are each paired with a flag that a success callback sets to true
     * and a failure callback sets to false. A true flag stops showAd and switchLayout from
     * requesting that list ad again. This loader is the one used for the list layout in night
     * mode.
     */
    private LannoToBookNative mLannoToBookNative_liebiao_yejian;//夜间
    private LannoToBookNative mLannoToBookNative_biaoge;
    private boolean isAd_liebiao_rijian = false;
    /**
     * The grid ad flag is checked only in switchLayout. showAd and downRefresh request the grid ad
     * whatever its value.
     */
    private boolean isAD_biaoge = false;
    private boolean isAd_liebiao_yejian = false;
    /***************广告***************************/

    private boolean isReqReadLike = false;

    private boolean isReadExitShuaXin = false;


    @Override
    protected int getContentId() {
        // The fragment layout only provides the refresh container and the batch bar. The list and
        // header come from a separate layout that setUpAdapter inflates.
        return R.layout.fragment_shujia;
    }

    @Override
    protected BookShelfContract.Presenter bindPresenter() {
        // A new presenter is created each time this is called. The base class keeps it as
        // mPresenter.
        LogUtils.e("BookShelfContract.Presenter bindPresenter()");
        return new BookShelfPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // setUpAdapter uses the bound mRefreshLinearLayout, so it runs after the superclass setup.
        super.initWidget(savedInstanceState);
        setUpAdapter();
    }

    /**
     * Enters batch mode only when the adapter has a list whose size is not 1 or 2. For example, a
     * size of 2 is refused and a size of 3 shows the bar. Every item gets its checkbox flag set,
     * and then the whole list is rebound.
     */
    public void showBatchManage() {
        if (mCollBookAdapter.getItems() != null && mCollBookAdapter.getItems().size() != 1 && mCollBookAdapter.getItems().size() != 2) {
            LogUtils.e("mCollBookAdapter.getItems() == " + mCollBookAdapter.getItems().size());
            llBatchManagement.setVisibility(View.VISIBLE);
            for (CollBookBean myChallengeModel : mCollBookAdapter.getItems()) {
                myChallengeModel.setShowCheckBox(true);
            }
            mCollBookAdapter.notifyDataSetChanged();
        }
    }

    public void showBatchManage_select(boolean qx) {
        // The adapter applies the selection itself. A full notifyDataSetChanged is used so every
        // visible checkbox redraws.
        mCollBookAdapter.setSelectAll(qx);
        mCollBookAdapter.notifyDataSetChanged();
    }

    /**
     * Leaves batch mode without deleting anything. The null check covers calls made before the
     * views are bound. Because everything is gated on the bar being visible, a second call does
     * nothing. It clears the checkboxes, the select-all state and the removal list, then restores
     * both button labels through StringUtils.setTextLangage.
     */
    public void hideBatchManage1() {
        if (llBatchManagement == null) return;
        if (llBatchManagement.getVisibility() == View.VISIBLE) {
            llBatchManagement.setVisibility(View.GONE);
            for (CollBookBean myChallengeModel : mCollBookAdapter.getItems()) {
                myChallengeModel.setShowCheckBox(false);
            }
            mCollBookAdapter.setSelectAll(false);
            mCollBookAdapter.clernRemove_mItems();
            mCollBookAdapter.notifyDataSetChanged();
            mTextView_tvDelete.setText(StringUtils.setTextLangage("完成"));
            mTextView_tvSelectAll.setText(StringUtils.setTextLangage("全选"));
        }
    }


    /**
     * Runs deleteBook on every item in the adapter's removal list. Local books each open their own
     * confirmation dialog, and remote books are removed asynchronously, so items leave the adapter
     * later. The removal list is cleared only after the loop has gone through all of them.
     */
    public void hideRemoveBatchManage() {
        llBatchManagement.setVisibility(View.GONE);
        for (int i = 0; i < mCollBookAdapter.getRemove_mItems().size(); i++) {
            deleteBook(mCollBookAdapter.getRemove_mItems().get(i));
        }
        for (CollBookBean myChallengeModel : mCollBookAdapter.getItems()) {
            myChallengeModel.setShowCheckBox(false);
        }
        mCollBookAdapter.setSelectAll(false);
        mCollBookAdapter.clernRemove_mItems();
        mCollBookAdapter.notifyDataSetChanged();
    }

    public void shujiaError() {
        // Acts only after a failed bookcase recommendation request. It shows the refresh spinner
        // by hand because downRefresh is being called directly, not through a pull gesture.
        if (isBookCaseError) {
            mRefreshLinearLayout.startRefresh();
            downRefresh();
        }
    }


    /**
     * Toggles between one and three columns and saves the choice under IS_GRID_Layout, the same
     * key setUpAdapter reads on the next start. It then rebinds every item so cells are re-laid
     * out for the new mode, and requests the ad for the new layout if that ad has not loaded yet.
     */
    public void switchLayout() {

        // gridLayoutManager is created in setUpAdapter, so a call before that returns without
        // doing anything.
        if (gridLayoutManager == null) return;
        if (gridLayoutManager.getSpanCount() == 1) {
            gridLayoutManager.setSpanCount(3);
            PreferencesUtils.savePreferences(getContext(), "IS_GRID_Layout", true);
            isShowGrid = true;
            mCollBookAdapter.setIsGrid(true);
            mRvContent.setBackgroundColor(getResources().getColor(R.color.colorPrimary_toolbar));
        } else {
            gridLayoutManager.setSpanCount(1);
            PreferencesUtils.savePreferences(getContext(), "IS_GRID_Layout", false);
            isShowGrid = false;
            mCollBookAdapter.setIsGrid(false);
            mRvContent.setBackgroundColor(getResources().getColor(R.color.colorPrimary_toolbar));
        }
        LogUtils.e("mCollBookAdapter.getItemCount() == " + mCollBookAdapter.getItemCount());
        // Rebinds the range from 0 to getItemCount so every holder picks up the adapter's new grid
        // flag.
        mCollBookAdapter.notifyItemRangeChanged(0, mCollBookAdapter.getItemCount());
        if (!isShowGrid) {
            // In list mode the night or day ad is chosen from the reader's night setting. Its
            // width is the full screen width in pixels, and the dp_20 dimension is passed as the
            // second argument.
            if (ReadSettingManager.getInstance().isNightMode()) {
                if (mLannoToBookNative_liebiao_yejian != null && !isAd_liebiao_yejian) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_yejian.loadAd(screenWidth, padding);
                }
            } else {
                if (mLannoToBookNative_liebiao_rijian != null && !isAd_liebiao_rijian) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_rijian.loadAd(screenWidth, padding);
                }
            }


        } else {
            // The grid ad is requested with the fixed values 95 and 159, not with sizes measured
            // from the screen.
            if (mLannoToBookNative_biaoge != null && !isAD_biaoge)
                mLannoToBookNative_biaoge.loadAd(95, 159);
        }
    }

    public boolean isGrid() {
        return isShowGrid;
    }

    /**
     * Builds the list part of the shelf by hand: it inflates the item layout, configures the
     * auto-scrolling recommendation text (4000 ms pause, 500 ms switch animation) and hands the
     * layout to mRefreshLinearLayout. It then picks the layout mode, creates the adapter and ad
     * loaders, and registers the shelf broadcast receiver.
     */
    private void setUpAdapter() {

        inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        RelativeLayout mRelativeLayout = (RelativeLayout) inflater.inflate(R.layout.fragment_shujia_item, null);
        mRvContent = mRelativeLayout.findViewById(R.id.book_shelf_rv_content);
        RelativeLayout mRelativeLayout_shuajia_jiangli = mRelativeLayout.findViewById(R.id.shuajia_jiangli_zuo_layou);
        mLinearLayout_qiandao_layout = mRelativeLayout.findViewById(R.id.qiandao_layout);
        mTextView_shujia_tuijian = mRelativeLayout.findViewById(R.id.shujia_tuijian);
        mTextView_shujia_tuijian.setText(12, 0, Color.parseColor("#ff555555"));
        mTextView_shujia_tuijian.setTextStillTime(4000);//停留时长ms
        mTextView_shujia_tuijian.setAnimTime(500);//切换动画时长 ms
        mTextView_shujia_tuijian.startAutoScroll();
        shujia_fenzhong_layout = mRelativeLayout.findViewById(R.id.shujia_fenzhong_layout);
        mTextView_shujia_tv_fenzhong = mRelativeLayout.findViewById(R.id.shujia_tv_fenzhong);
        banner = mRelativeLayout.findViewById(R.id.banner);
        // The RecyclerView sits inside the refresh container's scrolling content, so nested
        // scrolling is turned off and the outer container handles scrolling.
        mRvContent.setNestedScrollingEnabled(false);
        mRefreshLinearLayout.addBookShuJiaView(mRelativeLayout);
        mRefreshLinearLayout.hideEmptyView();
        // When nothing is stored the default is true, so a first start shows the grid.
        boolean isOpen = PreferencesUtils.getPreferences(getContext(), "IS_GRID_Layout", true);
        LogUtils.e("设置是否为表格布局  " + isOpen);
        int qsn_mode = PreferencesUtils.getQSN_MODE(App.getContext());
        // When the mode value is 0, the banner, the scrolling-notice and the shelf header layouts
        // are hidden and the list layout is forced. The day list ad loader is not created, so the
        // later ad calls that check it for null skip it.
        if (qsn_mode == 0) {
            mRelativeLayout.findViewById(R.id.shuajia_banner_layout).setVisibility(View.GONE);
            mRelativeLayout.findViewById(R.id.shujia_laba_layout).setVisibility(View.GONE);
            mRelativeLayout.findViewById(R.id.shujia_layout).setVisibility(View.GONE);
            isOpen = false;
        } else {
            // Turns on the ad library's debug logging before the day list ad loader is created.
            LannoToLog.debug_Develop = true;
            LannoToLog.debug = true;
            // Day-mode list ad loader. A success stores the ad in the adapter with setAD1 and
            // marks it loaded.
            mLannoToBookNative_liebiao_rijian = new LannoToBookNative(getActivity(), "YOUR_AD_ID_LIST_DAY", new LannoToBookNativeListener() {

                @Override
                public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo ad) {
                    isAd_liebiao_rijian = true;
                    mCollBookAdapter.setAD1(ad);
                }


                @Override
                public void onRequestNativeAdFail(int i) {
                    isAd_liebiao_rijian = false;
                }
            });


        }
        if (isOpen) {
            isShowGrid = true;
            // Three columns in grid mode, one in list mode. switchLayout later changes the same
            // manager's span count instead of replacing it.
            gridLayoutManager = new GridLayoutManager(getContext(), 3);
            mRvContent.setBackgroundColor(getResources().getColor(R.color.colorPrimary_toolbar));
        } else {
            gridLayoutManager = new GridLayoutManager(getContext(), 1);
            mRvContent.setBackgroundColor(getResources().getColor(R.color.colorPrimary_toolbar));
            isShowGrid = false;
        }
        mRvContent.setLayoutManager(gridLayoutManager);
        // Decoration is added once here. Switching layout later reuses the same RecyclerView, so
        // the decoration is not added again.
        mRvContent.addItemDecoration(new DividerItemDecoration(getContext()));
        // The adapter receives the grid manager as well as the context, and setIsGrid has to agree
        // with the span count chosen just above.
        mCollBookAdapter = new CollBookAdapter(gridLayoutManager, getContext());
        if (isShowGrid) {
            mCollBookAdapter.setIsGrid(true);
        } else {
            mCollBookAdapter.setIsGrid(false);
        }
        mRvContent.setAdapter(mCollBookAdapter);
        // Starts from an empty list. Real items arrive with finishRefresh or finishUpdate once the
        // presenter answers.
        mCollBookAdapter.refreshItems(new ArrayList<>());


        //书架广播通知  接收登录成功和退出阅读的消息
        mLOGIN_broadcastReceiver = new LOGIN_BroadcastReceiver();
        // The filter carries the login action string and READ_EXIT_ACTION. onDestroy unregisters
        // this receiver through the context.
        IntentFilter filter = new IntentFilter();
        filter.addAction("LOGIN_BroadcastReceiver");
        filter.addAction(READ_EXIT_ACTION);
        ReceiverUtils.registerAppOnly(getContext(), mLOGIN_broadcastReceiver, filter);

        mBookCaseAlertDialog = new BookCaseAlertDialog(getActivity());
        // Grid ad loader. The grid and night list loaders are created whatever the mode value
        // above, and they get the same success and failure flag handling as the day loader.
        mLannoToBookNative_biaoge = new LannoToBookNative(getActivity(), "YOUR_AD_ID_GRID", new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo ad) {
                isAD_biaoge = true;
                mCollBookAdapter.setAD3(ad);
            }


            @Override
            public void onRequestNativeAdFail(int i) {
                isAD_biaoge = false;
            }
        });

        // Night-mode list ad loader. A success stores the ad with setAD1_yejian.
        mLannoToBookNative_liebiao_yejian = new LannoToBookNative(getActivity(), "YOUR_AD_ID_LIST_NIGHT", new LannoToBookNativeListener() {
            @Override
            public void onRequestNativeAdSuccess(LannoToBookNativeAdInfo ad) {
                isAd_liebiao_yejian = true;
                mCollBookAdapter.setAD1_yejian(ad);
            }


            @Override
            public void onRequestNativeAdFail(int i) {
                isAd_liebiao_yejian = false;
            }
        });


    }


    /**
     * 广播接收消息
     */
    public class LOGIN_BroadcastReceiver extends BroadcastReceiver {

        /**
         * After login, clears the remembered book, marks remote books for new reading addresses,
         * reloads from the repository and starts a bookshelf sync. showDialogSync is posted to the
         * main looper so it runs after this receive call returns.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("LOGIN_BroadcastReceiver".equals(action)) {
                LogUtils.e("书架界面收到登录成功广播，刷新");
                click_collBook = null;
                loginClearnCash();
                mPresenter.refreshCollBooks();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        showDialogSync();
                    }
                });
            } else if (READ_EXIT_ACTION.equals(action)) {
                // A reader-exit broadcast only scrolls the shelf back to the top. No data is
                // reloaded here.
                mRefreshLinearLayout.moveTop();

            }
        }
    }

    /**
     * Rebuilds the shelf after an account change. Every non-local book is flagged with
     * setIsLoginIntent and a DeleteTaskEvent is posted for it. All books, local ones included, are
     * kept in the new list, and the book and chapter tables are wiped before the list is saved
     * again asynchronously. If the adapter or its list is null, nothing happens.
     */
    public void loginClearnCash() {
        List<CollBookBean> new_list = new ArrayList<>();
        if (mCollBookAdapter != null) {
            if (mCollBookAdapter.getItems() != null) {
                for (CollBookBean bean : mCollBookAdapter.getItems()) {
                    if (!bean.getIsLocal()) {
                        bean.setIsLoginIntent(true);//重新生成新的阅读地址
                        RxBus.getInstance().post(new DeleteTaskEvent(bean, false, true));
                    }
                    new_list.add(bean);
                }
                mCollBookAdapter.refreshItems(new_list);
                // The wipe runs before the save, so the saved shelf list is the only thing that
                // survives the account change. Cached book data and chapters must be fetched
                // again.
                BookRepository.getInstance().deleteBooks();
                BookRepository.getInstance().deleteBookChapters();
                BookRepository.getInstance().saveCollBooksWithAsync(new_list);
            }
        }
    }


    @Override
    protected void initClick() {
        super.initClick();
        LogUtils.e("书架initClick initClick initClick");
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class).observeOn(AndroidSchedulers.mainThread())//刷新小黄点通知评论
                .subscribe(mCommnetRefreshMessage -> {
                    if (mCommnetRefreshMessage.Type == 4) {
                        mHandler.postDelayed(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                    }
                                }, 300
                        );
                    }
                }));
        // An app-exit message finishes the host, which must be a MainActivity for the cast to
        // work, and then kills the whole process.
        addDisposable(RxBus.getInstance().toObservable(AppExitMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(mCommnetRefreshMessage -> {
            ((MainActivity) getContext()).finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }));

        // This event is posted by the ReadTimeEvent handler below whenever the shelf is not behind
        // a detail screen, and it starts the upload of the session's reading time.
        addDisposable(RxBus.getInstance().toObservable(ReadTimeBookShellEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReadTimeBookShellEvent>() {
            @Override
            public void accept(ReadTimeBookShellEvent mReadTimeBookShellEvent) throws Exception {
                LogUtils.e("调用sendReandTimer sendReandTimer");
                sendReandTimer(mReadTimeBookShellEvent.duration, mReadTimeBookShellEvent.end_time, mReadTimeBookShellEvent.allduration);
            }
        }));
        // Remembers the book the reader reports as open. finishRefresh uses it to reset that
        // book's login-intent flag and to strip its stored chapter index.
        addDisposable(RxBus.getInstance().toObservable(ReadSendCollBookEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReadSendCollBookEvent>() {
            @Override
            public void accept(ReadSendCollBookEvent mReadTimeBookShellEvent) throws Exception {
                click_collBook = mReadTimeBookShellEvent.mCollBookBean;
            }
        }));


        // Shows the cached total reading time from the time_R preference (default "0") and
        // forwards the formatted text to MainActivity. When the total changed and this is not the
        // start-up call, it routes the session duration by top activity. Example: time "120" with
        // a stored total of "3000" sends ReadTimeBookShellEvent(120, end_time, 3000) unless
        // BookDetailActivity is on top.
        addDisposable(RxBus.getInstance().toObservable(ReadTimeEvent.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ReadTimeEvent>() {
            @Override
            public void accept(ReadTimeEvent mReadTime) throws Exception {
                String time = PreferencesUtils.getPreferences(getContext(), "time_R", "0");
                if (mReadTime.isNotChange) {
                    mTextView_shujia_tv_fenzhong.setText(StringUtils.getTime(Integer.parseInt(time)));
                    RxBus.getInstance().post(new MainReadTimerMessage(StringUtils.getTime(Integer.parseInt(time))));
                } else {
                    mTextView_shujia_tv_fenzhong.setText(StringUtils.getTime(Integer.parseInt(time)));
                    RxBus.getInstance().post(new MainReadTimerMessage(StringUtils.getTime(Integer.parseInt(time))));
                    if (!mReadTime.isInitApp) {
                        if (OSUtils.getTopActivity(getContext()).equals(BookDetailActivity.class.getName())) {
                            RxBus.getInstance().post(new ReadTimeBookDeatleEvent(Integer.parseInt(mReadTime.time), mReadTime.end_time, Integer.parseInt(time)));
                        } else {
                            RxBus.getInstance().post(new ReadTimeBookShellEvent(Integer.parseInt(mReadTime.time), mReadTime.end_time, Integer.parseInt(time)));
                        }
                    }
                }
            }
        }));

        // Type 5 repeats the login reset of loginClearnCash without wiping the book and chapter
        // tables, then reloads the shelf from the repository.
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class).observeOn(AndroidSchedulers.mainThread())//刷新书架
                .subscribe(new Consumer<CommnetRefreshMessage>() {
                    @Override
                    public void accept(CommnetRefreshMessage mCommnetRefreshMessage) throws Exception {
                        if (mCommnetRefreshMessage.Type == 5) {
                            click_collBook = null;
                            List<CollBookBean> new_list = new ArrayList<>();
                            if (mCollBookAdapter != null) {
                                if (mCollBookAdapter.getItems() != null) {
                                    for (CollBookBean bean : mCollBookAdapter.getItems()) {
                                        if (!bean.getIsLocal()) {
                                            bean.setIsLoginIntent(true);
                                            RxBus.getInstance().post(new DeleteTaskEvent(bean, false, true));
                                        }
                                        new_list.add(bean);
                                    }
                                    mCollBookAdapter.refreshItems(new_list);
                                    BookRepository.getInstance().saveCollBooksWithAsync(new_list);
                                }
                            }
                            mPresenter.refreshCollBooks();
                        }
                    }
                }));
        //为点击推荐书本跳转加一个刷新界面
        addDisposable(RxBus.getInstance().toObservable(RecommendBookEvent.class).subscribe(new Consumer<RecommendBookEvent>() {
            // isLoadNanNving and isReqing are set before the request. An empty shelf result then
            // skips the sex-choice dialog, and showDialogSync ignores calls until the load ends.
            @Override
            public void accept(RecommendBookEvent mRecommendBookEvent) throws Exception {
                mRefreshLinearLayout.startRefresh();
                String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                isLoadNanNving = true;//来自书城
                isReqing = true;
                mPresenter.loadRecommendBooks(mRecommendBookEvent.sex, u);
            }
        }));
        //页面监听DownloadService通知
        addDisposable(RxBus.getInstance().toObservable(DownloadServiceRestartMessage.class)
                .subscribe(new Consumer<DownloadServiceRestartMessage>() {
                    // A restart notice from the download service is only logged; the shelf changes
                    // nothing.
                    @Override
                    public void accept(DownloadServiceRestartMessage downloadServiceRestartMessage) throws Exception {
                        LogUtils.e("收到DownloadService重启通知");
                    }
                }));
        addDisposable(RxBus.getInstance().toObservable(BookReadBgMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<BookReadBgMessage>() {
            // Only an intBG of 0 recolours the opening-book animation. Night mode always uses the
            // night colour; otherwise themes 0 to 4 map to nb_read_bg_1 to nb_read_bg_5, so theme
            // 2 gives nb_read_bg_3. Any other theme leaves the drawable null.
            @Override
            public void accept(BookReadBgMessage mBookReadBgMessage) throws Exception {
                if (mBookReadBgMessage.intBG == 0) {
                    ColorDrawable mColorDrawable = null;
                    if (ReadSettingManager.getInstance().isNightMode()) {
                        mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_night));

                    } else {
                        int ReadBgTheme = ReadSettingManager.getInstance().getReadBgTheme();
                        switch (ReadBgTheme) {
                            case 0:
                                mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_1));
                                break;
                            case 1:
                                mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_2));
                                break;
                            case 2:
                                mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_3));
                                break;
                            case 3:
                                mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_4));
                                break;
                            case 4:
                                mColorDrawable = new ColorDrawable(getContext().getResources().getColor(R.color.nb_read_bg_5));
                                break;
                        }
                    }
                    // The static sOpenedBookView is set only while a book-opening animation is
                    // showing. When it is null there is nothing to recolour.
                    if (BookView.sOpenedBookView != null) {
                        BookView.sOpenedBookView.mAnimBackground.setBackgroundDrawable(mColorDrawable);
                    }
                }
            }
        }));
        addDisposable(RxBus.getInstance().toObservable(DeleteResponseEvent.class).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DeleteResponseEvent>() {
                    @Override
                    public void accept(DeleteResponseEvent event) throws Exception {
                        LogUtils.e("书架接收到删除通知");
                        // A delete request that is allowed follows the same remote path as
                        // deleteBook: it reports statistic type 3, shows a progress dialog and
                        // deletes in Rx. The item leaves the adapter only inside the success
                        // callback.
                        if (event.isDelete) {
                            String userid = PreferencesUtils.getUserId(getContext());
                            mPresenter.sendDataCount(event.collBook.get_id(), userid, 3);
                            final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
                            mProgressDialog.setMessage(StringUtils.setTextLangage("正在删除中"));
                            mProgressDialog.show();
                            BookRepository.getInstance()
                                    .deleteCollBookInRx(event.collBook)
                                    .compose(RxUtils::toSimpleSingle)
                                    .subscribe(aVoid -> {
                                        LogUtils.e("书架接收到删除通知 ----- 删除适配器");
                                        mCollBookAdapter.removeItem(event.collBook);
                                        mProgressDialog.dismiss();
                                    });
                        } else {
                            // A false isDelete means the book's task is still running. The user is
                            // told to pause it first and nothing is deleted.
                            new AlertDialog.Builder(getContext())
                                    .setTitle("您的任务正在加载")
                                    .setMessage("先请暂停任务再进行删除")
                                    .setPositiveButton("确定", (dialog, which) -> {
                                        dialog.dismiss();
                                    })
                                    .create()
                                    .show();
                        }
                    }
                }));


        mRefreshLinearLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh and shujiaError both end up in downRefresh.
                downRefresh();
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position comes from the banner and indexes banner_beans, the same list passed to
                // setImages, so the two stay in step.
                String id = banner_beans.get(position).get_id();
                BookDetailActivity.startActivity(getContext(), id, false);
            }
        });

        mCollBookAdapter.setOnItemFooterClickListener((view1, position) -> {
            // Footer taps are ignored in batch mode. Otherwise MainActivity switches to the book
            // store.
            if (llBatchManagement.getVisibility() == View.VISIBLE) return;
            ((MainActivity) getContext()).onFooterClickBookStore();
        });
        mCollBookAdapter.setOnItemClickListener((view1, position) -> {
            // Before opening, three checks apply: the item must not be null, its author must not
            // equal the fixed removed-book marker, and the network must be up. If any check fails,
            // a toast is shown, the book-opening animation is reversed and the method returns.
            if (llBatchManagement != null && llBatchManagement.getVisibility() != View.VISIBLE) {
                click_collBook = mCollBookAdapter.getItem(position);
                if (click_collBook == null) {
                    ToastUtils.show("数据异常，请稍后重试");
                    if (BookView.sOpenedBookView != null) {
                        BookView.sOpenedBookView.startCloseBookAnimation();
                    }
                    return;
                }
                if (click_collBook.getAuthor().equals("乐读文学下架小说")) {
                    ToastUtils.show("此小说已下架");
                    if (BookView.sOpenedBookView != null) {
                        BookView.sOpenedBookView.startCloseBookAnimation();
                    }
                    return;
                }

                if (!NetworkUtils.isConnected()) {
                    ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
                    if (BookView.sOpenedBookView != null) {
                        BookView.sOpenedBookView.startCloseBookAnimation();
                    }
                    return;
                }

                // An allvisit value with at least two parts when split on "|" marks a comic, which
                // opens CartoonJumpReadActivity instead of the text reader.
                if (click_collBook.getAllvisit() != null && click_collBook.getAllvisit().split("\\|").length > 1) {
                    Intent intent = new Intent(getContext(), CartoonJumpReadActivity.class);
                    intent.putExtra("extra_coll_book", click_collBook);
                    intent.putExtra("bookid", click_collBook.get_id());
                    getContext().startActivity(intent);
                } else {
                    //开始跳转
             int   index_chapter = -1;
                // getMajorCate may carry a chapter index after "|". For example "A|12" gives 12. A
                // value without "|", or one that fails to parse, leaves -1.
                try {
                    String[] str = click_collBook.getMajorCate().split("\\|");
                    if (str.length > 1) {
                         index_chapter = Integer.parseInt(str[1]);
                    }
                } catch (Exception ex) {

                }
                LogUtils.e("打开小说时 index_chapter === " + index_chapter);
                // Books flagged by the login reset open as not collected, while still getting the
                // parsed chapter index. finishRefresh clears the flag once this book comes back in
                // a refresh.
                if (click_collBook.getIsLoginIntent()) {
                    LogUtils.d("点击小说，getIsLoginIntent == true那种  " + click_collBook.getTitle());
                    this.startActivity(new Intent(getContext(), ReadActivity.class)
                            .putExtra("BOOK_DETALE_CHAPTER_INDEX", index_chapter)
                            .putExtra("extra_is_collected", false)
                            .putExtra("extra_coll_book", click_collBook)
                            .putExtra("extra_is_is17k", click_collBook.isIs17k())
                            .putExtra("extra_is_wifiorsd", false)
                            .putExtra("CLOSE_TIP", false));
                } else {
                    if (click_collBook.isLocal()) {
                        // For local books getCover holds the path of the imported file, so the
                        // file's existence decides whether the book can open.
                        String url = click_collBook.getCover();
                        boolean isExists = new File(url).exists();
                        if (isExists) {
                            LogUtils.e("wzc 2");
                            Intent intent = new Intent(getContext(), ReadActivity.class);
                            intent.putExtra("extra_is_collected", true);
                            intent.putExtra("extra_coll_book", click_collBook);
                            intent.putExtra("extra_is_is17k", false);
                            intent.putExtra("extra_is_wifiorsd", true);
                            this.startActivity(intent);

                        } else {
                            // If the imported file is gone, the user may remove the entry. That
                            // deletes the shelf record and the reading record and removes it from
                            // the adapter.
                            new AlertDialog.Builder(getContext())
                                    .setTitle(getResources().getString(R.string.nb_common_tip))
                                    .setMessage("文件不存在,是否删除")
                                    .setPositiveButton(getResources().getString(R.string.nb_common_sure), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            BookRepository.getInstance().deleteCollBook(click_collBook);
                                            BookRepository.getInstance().deleteBookRecord(click_collBook.get_id());
                                            mCollBookAdapter.removeItem(click_collBook);
                                        }
                                    })
                                    .setNegativeButton(getResources().getString(R.string.nb_common_cancel), null)
                                    .show();
                        }
                    } else {
                        // A book flagged for cache clearing has its cached book data deleted
                        // first, and its chapters too unless isUpdate is set. The flag is then
                        // reset on the in-memory bean only.
                        if (click_collBook.isClearCache()) {
                            BookRepository.getInstance().deleteBook(click_collBook.get_id());
                            if (!click_collBook.isUpdate()) {
                                BookRepository.getInstance().deleteBookChapter(click_collBook.get_id());
                            }
                            click_collBook.setClearCache(false);
                        }
                        Intent intent = new Intent(getContext(), ReadActivity.class);
                        intent.putExtra("extra_is_collected", true);
                        intent.putExtra("BOOK_DETALE_CHAPTER_INDEX", index_chapter);
                        intent.putExtra("extra_coll_book", click_collBook);
                        intent.putExtra("extra_is_is17k", click_collBook.isIs17k());
                        intent.putExtra("extra_is_wifiorsd", false);
                        this.startActivity(intent);
                    }
                }
                }


            }
        });
        // Ignored in batch mode. The dialog title quotes the book's title, and on confirm
        // deleteBook looks the item up again at the same position.
        mCollBookAdapter.setOnItemLongClickListener((view, position) -> {
            if (llBatchManagement.getVisibility() != View.VISIBLE) {
                String s = StringUtils.setTextLangage("确定删除《") + mCollBookAdapter.getItem(position).getTitle()
                        + "》吗？";

                CommomDialog mCommomDialog = new CommomDialog(getContext(), R.style.dialog, s,
                        new CommomDialog.OnCloseListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    deleteBook(mCollBookAdapter.getItem(position));
                                }
                                dialog.dismiss();
                            }
                        });
                mCommomDialog.setTitle(s);
                mCommomDialog.show();
                mCommomDialog.setContentGone();
            }
        });


        //选中监听
        mCollBookAdapter.setOnRemoveListener(new CollBookAdapter.OnRemoveListener() {
            // The adapter reports a code, not a count, and each code sets only the labels it
            // affects. Code 1 shows the delete label, code 2 restores the done and select-all
            // labels, code 3 shows cancel-select-all and code 4 shows select-all. Comparing the
            // text first avoids needless setText calls.
            @Override
            public void onRemoveListener(int num_mRemove_mItems) {
                if (num_mRemove_mItems == 1) {
                    if (!mTextView_tvDelete.getText().toString().equals(StringUtils.setTextLangage("删除"))) {
                        mTextView_tvDelete.setText(StringUtils.setTextLangage("删除"));
                    }
                } else if (num_mRemove_mItems == 2) {
                    if (!mTextView_tvDelete.getText().toString().equals(StringUtils.setTextLangage("完成"))) {
                        mTextView_tvDelete.setText(StringUtils.setTextLangage("完成"));
                    }
                    if (!mTextView_tvSelectAll.getText().toString().equals(StringUtils.setTextLangage("全选"))) {
                        mTextView_tvSelectAll.setText(StringUtils.setTextLangage("全选"));
                    }
                } else if (num_mRemove_mItems == 3) {
                    if (!mTextView_tvSelectAll.getText().toString().equals(StringUtils.setTextLangage("取消全选"))) {
                        mTextView_tvSelectAll.setText(StringUtils.setTextLangage("取消全选"));
                    }
                } else if (num_mRemove_mItems == 4) {
                    if (!mTextView_tvSelectAll.getText().toString().equals(StringUtils.setTextLangage("全选"))) {
                        mTextView_tvSelectAll.setText(StringUtils.setTextLangage("全选"));
                    }
                }
            }
        });

        mLinearLayout_qiandao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-in needs a logged-in user, so a guest is sent to LoginActivity instead.
                if (PreferencesUtils.isLogin(getContext())) {
                    QianDaoLiActivity.startActivity(getContext());
                } else {
                    LoginActivity.startActivity(getContext());
                }
            }
        });
        shujia_fenzhong_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the layout and the text open the reward screen, passing the reading-time
                // text currently shown.
                ReadTimeJiangLiActivity.startActivity(getContext(), mTextView_shujia_tv_fenzhong.getText().toString());
            }
        });
        mTextView_shujia_tv_fenzhong.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReadTimeJiangLiActivity.startActivity(getContext(), mTextView_shujia_tv_fenzhong.getText().toString());
            }
        });

        mTextView_tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button always finishes batch mode and deletes whatever is selected. With
                // nothing selected it simply closes the bar.
                hideRemoveBatchManage();

            }
        });
        mTextView_tvSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current label holds the select-all state. Cancelling also clears the
                // adapter's removal list so a later delete removes nothing.
                if (mTextView_tvSelectAll.getText().toString().equals(StringUtils.setTextLangage("全选"))) {
                    showBatchManage_select(true);
                    mTextView_tvSelectAll.setText(StringUtils.setTextLangage("取消全选"));
                    if (!mTextView_tvDelete.getText().toString().equals(StringUtils.setTextLangage("删除"))) {
                        mTextView_tvDelete.setText(StringUtils.setTextLangage("删除"));
                    }

                } else {
                    showBatchManage_select(false);
                    mCollBookAdapter.clernRemove_mItems();
                    mTextView_tvSelectAll.setText(StringUtils.setTextLangage("全选"));
                    if (!mTextView_tvDelete.getText().toString().equals(StringUtils.setTextLangage("完成"))) {
                        mTextView_tvDelete.setText(StringUtils.setTextLangage("完成"));
                    }
                }
            }
        });

    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Start-up work is done in LoadBannerUrl.
        LoadBannerUrl();


    }

    /**
     * Settles reading time first, then requests the banner (argument 6), fonts and the bookcase
     * recommendation. The one-shot isSplash preference is cleared as soon as it is read, so only
     * the first load after a splash screen uploads cached reading time or allows the alert dialog.
     */
    private void LoadBannerUrl() {
        String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");

        if (PreferencesUtils.getPreferences(getContext(), "isSplash", false)) {
            isSplash_init = true;
            PreferencesUtils.savePreferences(getContext(), "isSplash", false);
            if (PreferencesUtils.isLogin(getContext())) {
                String PreferencesTime = PreferencesUtils.getPreferences(getContext(), "time_R", "0");
                Gson gson = new Gson();
                String app_on_status_list = PreferencesUtils.getPreferences(getContext(), "read_time_list", "");
                // Gson returns null for the empty default, so read_list is null when nothing is
                // cached.
                ArrayList<ReadTime> read_list = gson.fromJson(app_on_status_list,
                        new TypeToken<ArrayList<ReadTime>>() {
                        }.getType());
                mPresenter.sedReadTime(u, read_list, Integer.parseInt(PreferencesTime), true);
                // The cache is cleared right after the upload starts. If the upload fails,
                // finishReadTimeError writes the unsent entries back.
                PreferencesUtils.savePreferences(getContext(), "read_time_list", "");

            } else {
                //统计可用阅读时长
                RxBus.getInstance().post(new ReadTimeEvent(String.valueOf(0), 0L, true));
            }
        } else {
            isSplash_init = false;
            // Without a splash start, only a ReadTimeEvent built by its one-argument constructor
            // is posted to redraw the stored total.
            RxBus.getInstance().post(new ReadTimeEvent(true));
        }
        int qsn_mode = PreferencesUtils.getQSN_MODE(App.getContext());
        mPresenter.LoadBannerUrl(6, u);
        mPresenter.getFont(u);
        mPresenter.getBookCaseRec(u, qsn_mode);
    }

    /**
     * Uploads this session's duration together with any cached unsent entries, with allduration as
     * the new total. Example: a session of 120 with two cached entries sends a list of three, the
     * session entry first. The cache is cleared straight away; finishReadTimeError puts the list
     * back on failure.
     */
    private void sendReandTimer(int duration, long end_time, int allduration) {
        //发请求 上报本次及缓存的阅读时长
        ArrayList<ReadTime> read_list = new ArrayList<>();
        ReadTime mReadTime = new ReadTime();
        mReadTime.setDuration(duration);
        mReadTime.setTime(end_time);
        read_list.add(mReadTime);
        Gson gson1 = new Gson();
        // Each cached entry is copied into a new ReadTime that keeps only its duration and time.
        List<ReadTime> list1 = gson1.fromJson(PreferencesUtils.getPreferences(getContext(), "read_time_list", ""), new TypeToken<List<ReadTime>>() {
        }.getType());
        if (list1 != null) {
            if (list1.size() > 0) {
                for (int j = 0; j < list1.size(); j++) {
                    ReadTime mReadTime_1 = new ReadTime();
                    mReadTime_1.setDuration(list1.get(j).getDuration());
                    mReadTime_1.setTime(list1.get(j).getTime());
                    read_list.add(mReadTime_1);
                }
            }
        }
        String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
        mPresenter.sedReadTime(u, read_list, allduration, false);
        PreferencesUtils.savePreferences(getContext(), "read_time_list", "");
    }

    /**
     * Shows a menu built from the nb_menu_local_book array with the book title as heading.
     * Choosing an entry goes to onItemMenuClick.
     */
    private void openItemDialog(final CollBookBean bean) {
        final String[] menus = getResources().getStringArray(R.array.nb_menu_local_book);

        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(bean.getTitle())
                .setAdapter(new ArrayAdapter<>(getContext(),
                        android.R.layout.simple_list_item_1, menus),
                        (dialog1, which) -> onItemMenuClick(menus[which], bean))
                .setNegativeButton(null, null)
                .setPositiveButton(null, null)
                .create();
        dialog.show();

        //解决对话框文字颜色问题
        try {
            // Reaches the private mAlert controller of the AppCompat dialog by reflection to
            // recolour its message and title views. This only works after show(), when those views
            // exist. A missing field is caught and printed.
            Field field = AlertDialog.class.getDeclaredField("mAlert");
            field.setAccessible(true);
            Object obj = field.get(dialog);
            field = obj.getClass().getDeclaredField("mMessageView");
            field.setAccessible(true);
            TextView tv = (TextView) field.get(obj);
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.nb_text_common_h1));
            field = obj.getClass().getDeclaredField("mTitleView");
            field.setAccessible(true);
            tv = (TextView) field.get(obj);
            tv.setTextColor(ContextCompat.getColor(getContext(),
                    R.color.nb_text_common_h1));
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        }
    }

    private void onItemMenuClick(String menu, CollBookBean bean) {
        LogUtils.e("aa  " + menu);
        // Only the localized delete entry does anything. It is matched by the same setTextLangage
        // conversion used for the menu.
        if (menu.equals(StringUtils.setTextLangage("删除"))) {
            LogUtils.e("删除按钮点击");
            deleteBook(bean);
        }
    }


    /**
     * 下载书籍
     */
    private void downloadBook(final CollBookBean collBook) {
        mPresenter.createDownloadTask(collBook);
    }

    /**
     * 删除书籍
     */
    final void deleteBook(final CollBookBean collBook) {
        // Shelf deletions go through the two-argument form with true.
        deleteBook(collBook, true);
    }

    /**
     * Local books ask first, and the checkbox decides whether the file at getCover is deleted as
     * well. Either way the shelf and reading records and the adapter item are removed at once.
     * Remote books report statistic type 3 and are deleted through the repository's Rx call, and
     * the adapter item goes only when it succeeds.
     */
    private void deleteBook(final CollBookBean mCollBookBean, boolean isInShelf) {

        //如果是本地书籍需要多提示一次是否删除文件。
        if (mCollBookBean.isLocal()) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_delete, null);
            CheckBox cb = view.findViewById(R.id.delete_cb_select);
            new AlertDialog.Builder(getContext())
                    .setTitle(StringUtils.setTextLangage("删除文件"))
                    .setView(view)
                    .setPositiveButton(getResources().getString(R.string.nb_common_sure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //判断是否删除源文件
                                    if (cb.isChecked()) {
                                        // 加载进度条
                                        final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
                                        // The progress dialog is shown and dismissed within this
                                        // same click callback, around the synchronous file and
                                        // repository deletes.
                                        mProgressDialog.setMessage(StringUtils.setTextLangage("正在删除中"));
                                        mProgressDialog.show();
                                        File file = new File(mCollBookBean.getCover());
                                        if (file.exists()) {
                                            file.delete();
                                        }

                                        BookRepository.getInstance().deleteCollBook(mCollBookBean);
                                        BookRepository.getInstance().deleteBookRecord(mCollBookBean.get_id());
                                        mCollBookAdapter.removeItem(mCollBookBean);
                                        mProgressDialog.dismiss();
                                    } else {
                                        BookRepository.getInstance().deleteCollBook(mCollBookBean);
                                        BookRepository.getInstance().deleteBookRecord(mCollBookBean.get_id());
                                        mCollBookAdapter.removeItem(mCollBookBean);
                                    }
                                }
                            })
                    .setNegativeButton(getResources().getString(R.string.nb_common_cancel), null)
                    .show();
        } else {
            String userid = PreferencesUtils.getUserId(getContext());
            mPresenter.sendDataCount(mCollBookBean.get_id(), userid, 3);
            final ProgressDialog mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage(StringUtils.setTextLangage("正在删除中"));
            mProgressDialog.show();
            BookRepository.getInstance()
                    .deleteCollBookInRx(mCollBookBean)
                    .compose(RxUtils::toSimpleSingle)
                    .subscribe(aVoid -> {
                        LogUtils.e("书架接收到删除通知 ----- 删除适配器");
                        mCollBookAdapter.removeItem(mCollBookBean);
                        mProgressDialog.dismiss();
                    });
        }
    }

    /*******************************View method*********************************************/
    @Override
    public void finishRefresh(List<CollBookBean> collBookBeans, boolean isNetWork) {
        // isSHowDialog stays true for a null list, an empty list or a list made only of footer
        // items. Example: [footer] gives true and [book, footer] gives false on the first element.
        boolean isSHowDialog = true;
        if (collBookBeans != null) {
            for (int i = 0; i < collBookBeans.size(); i++) {
                CollBookBean collBookBean = collBookBeans.get(i);
                if (!collBookBean.getIsFooter()) {
                    isSHowDialog = false;
                    break;
                }
                isSHowDialog = true;
            }
        }
        // On the first result after app start the ad for the current layout is requested before
        // anything else.
        if (App.isInit) {
            showAd();

        }
        LogUtils.e("加载完成数据，列表显示 isNetWork ==  " + isNetWork + "  collBookBeans.size " + collBookBeans.size() + " isSHowDialog " + isSHowDialog);
        if (isSHowDialog) {//推荐书架 书籍不够
            // An empty shelf with a recommended-books load running returns quietly and waits for
            // that load's own result. Otherwise the sex-choice dialog opens, and when
            // READ_LIKE_REQ_LIST is set, MainActivity switches fragment once, guarded by
            // isReqReadLike.
            if (isLoadNanNving) {
                return;
            }
            isShowNanNv = true;
            ((MainActivity) getContext()).showSexChooseDialog();

            if (PreferencesUtils.getPreferences(getContext(), "READ_LIKE_REQ_LIST", false) && !isReqReadLike) {
                ((MainActivity) getContext()).setCarefullyFragmet();
                isReqReadLike = true;
            }
            return;
        } else {
            // Once the shelf has real books, both the guard and READ_LIKE_REQ_LIST are reset so an
            // empty shelf later can trigger the switch again.
            isReqReadLike = false;
            PreferencesUtils.savePreferences(getContext(), "READ_LIKE_REQ_LIST", false);
        }
        if (isNetWork) {
            // Only network results end a sync or a recommendation load. A local result arriving in
            // between leaves both flags set.
            isReqing = false;//同步标志
            isLoadNanNving = false;
        }
        //书架列表显示数据
        if (click_collBook != null) {
            // For the remembered book, the login-intent flag is cleared and the stored chapter
            // index is trimmed. "A|12" becomes "A", so the next open of that book parses no index
            // and passes -1.
            for (int i = 0; i < collBookBeans.size(); i++) {
                CollBookBean bean = collBookBeans.get(i);
                if (bean.get_id().equals(click_collBook.get_id())) {
                    if (click_collBook.getIsLoginIntent()) {
                        LogUtils.e("加载完成数据，列表显示 " + bean.getTitle() + " 设置成setIsLoginIntent == false");
                        bean.setIsLoginIntent(false);
                    }
                }
                try {
                    String[] str = bean.getMajorCate().split("\\|");
                    if (str != null) {
                        if (bean.get_id().equals(click_collBook.get_id())) {
                            if (str.length > 1) {
                                bean.setMajorCate(str[0]);
                            }
                        }
                    }
                } catch (Exception ex) {
                }
            }
        } else {
            LogUtils.e("click_collBook == null");
        }
        // The adapter is refreshed before the database is consulted, so the shelf updates without
        // waiting for storage.
        mCollBookAdapter.refreshItems(collBookBeans);
        //更新完虚拟书架后再更新实际数据库
        if (isNetWork) {
            //本地书架有数据才执行
            List<CollBookBean> list = BookRepository.getInstance().getCollBooks();
            // After network data, the shelf is reloaded from the repository, but only if local
            // storage already holds books.
            if (list != null && list.size() > 0) {
                mPresenter.refreshCollBooks();
            }
        }
        // App.isInit is cleared here, so this block runs once per app start. It posts
        // MainEnterDataMessage and, when the first data came from local storage, asks the
        // presenter to update the displayed books after the list has been laid out.
        if (App.isInit) {
            RxBus.getInstance().post(new MainEnterDataMessage("书架"));
            App.isInit = false;
            mRvContent.post(new Runnable() {
                @Override
                public void run() {
                    if (!isNetWork) {
                        LogUtils.e("加载完成数据，列表显示 程序启动，首次进入 更新书籍");
                        String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                        mPresenter.updateCollBooks(u, mCollBookAdapter.getItems());
                    }
                }
            });
        }
    }

    /**
     * Logs width, height, density and smallest width, for diagnosis only.
     */
    public void printResolution(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int heightPixels = metrics.heightPixels;
        int widthPixels = metrics.widthPixels;
        int densityDpi = metrics.densityDpi;
        int smallestWidthDp = context.getResources().getConfiguration().smallestScreenWidthDp;

        LogUtils.e("屏幕分辨率:" + widthPixels + "*" + heightPixels + ",dpi:" + densityDpi + ",sw:" + smallestWidthDp);
    }

    /**
     * Requests the ad that fits the current layout. The list ads are skipped once loaded, but the
     * grid ad is requested whatever isAD_biaoge says. finishRefresh calls this on the first
     * result, and setUserVisibleHint calls it whenever the fragment becomes visible.
     */
    public void showAd() {

        if (!isShowGrid) {
            if (ReadSettingManager.getInstance().isNightMode()) {
                if (mLannoToBookNative_liebiao_yejian != null && !isAd_liebiao_yejian) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_yejian.loadAd(screenWidth, padding);
                }
            } else {
                if (mLannoToBookNative_liebiao_rijian != null && !isAd_liebiao_rijian) {

                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_rijian.loadAd(screenWidth, padding);
                }
            }


        } else {
            if (mLannoToBookNative_biaoge != null) {
                mLannoToBookNative_biaoge.loadAd(95, 159);
            }
        }
    }

    @Override
    public void finishSyncBookshelf(List<CollBookBean> collBookeans) {
        // The server list is judged the same way as in finishRefresh. A null list or one made only
        // of footers counts as an empty reply.
        boolean isSHowDialog = true;
        if (collBookeans != null) {
            for (int i = 0; i < collBookeans.size(); i++) {
                CollBookBean collBookBean = collBookeans.get(i);
                if (!collBookBean.getIsFooter()) {
                    isSHowDialog = false;
                    break;
                }
                isSHowDialog = true;
            }
        }
        if (isSHowDialog) {
            //所有数据都是FOOTER
            isReqing = false;
            // An empty reply only releases the sync guard. The shelf and the snapshot are left
            // untouched, and no toast appears.
            LogUtils.e("同步接口 服务返回空 同步失败 不用提示用户");
            return;
        } else {
            PreferencesUtils.savePreferences(getContext(), "READ_LIKE_REQ_LIST", false);
        }
        // Each real book in the snapshot is deleted from the repository, and the book and chapter
        // tables are wiped once per such book.
        for (int i = 0; i < tongbushi_list.size(); i++) {
            CollBookBean bean = tongbushi_list.get(i);
            LogUtils.e("删除书架小说  " + bean.getTitle());
            if (!bean.getIsFooter()) {
                BookRepository.getInstance().deleteCollBook(bean);
                BookRepository.getInstance().deleteBooks();
                BookRepository.getInstance().deleteBookChapters();
            }
        }
        // The snapshot items are removed from the adapter and the server list is saved. The
        // adapter's remaining items are then appended to the server list, and duplicates are
        // dropped before display.
        mCollBookAdapter.getItems().removeAll(tongbushi_list);
        mCollBookAdapter.notifyDataSetChanged();
        BookRepository.getInstance().saveCollBooksWithAsync(collBookeans);
        collBookeans.addAll(mCollBookAdapter.getItems());
        //去除list中重复数据
        List<CollBookBean> new_collBookeans = getSingle(collBookeans);
        mCollBookAdapter.refreshItems(new_collBookeans);
        ToastUtils.show(StringUtils.setTextLangage("同步书架成功"));
        isReqing = false;
    }

    /**
     * Keeps the first occurrence of each item, in order, using CollBookBean's equals through
     * contains. For example [A, B, A] gives [A, B]. Each check scans the new list, so the work
     * grows with the square of the list size.
     */
    public static ArrayList<CollBookBean> getSingle(List<CollBookBean> list) {
        ArrayList<CollBookBean> newlist = new ArrayList<>();
        for (Object CouponB : list) {
            if (!newlist.contains(CouponB)) {
                newlist.add((CollBookBean) CouponB);
            }
        }
        return newlist;
    }

    @Override
    public void finishSyncBookshelfError() {
        // Releases the sync guard so a later login or call can retry.
        isReqing = false;
        ToastUtils.show(StringUtils.setTextLangage("同步失败,请稍后重试。"));
    }

    @Override
    public void finishUpdate() {
        isReqing = false;
        // Reloads the displayed shelf straight from the repository after the presenter's update
        // has finished.
        mCollBookAdapter.refreshItems(BookRepository.getInstance().getCollBooks());
    }

    @Override
    public void showErrorTip(String msg) {
        // One specific error message counts the recommendation request as done, so finishRefresh
        // will not switch MainActivity's fragment for it. Every error ends the sync and
        // recommendation flags.
        if (msg.equals("推荐异常")) {
            isReqReadLike = true;
        }
        isReqing = false;
        isLoadNanNving = false;
    }


    @Override
    public void showError() {

    }

    @Override
    public void complete() {
        // Stops only a spinner that is actually running. The spinner may already have been stopped
        // by downRefresh's one-second timer.
        if (mRefreshLinearLayout.isRefreshing()) {
            mRefreshLinearLayout.finishRefresh();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the fragment becomes visible to the user, the ad for the current layout is
        // requested.
        if (isVisibleToUser) {
            showAd();
        }
    }

    @Override
    public void finishFont(FontPackage fontPackage) {
        if (fontPackage.ok) {
            // The font list is saved as JSON under font_list only when the reply is ok and not
            // empty. Otherwise the previously saved list stays.
            if (fontPackage.getFont_list() != null && fontPackage.getFont_list().size() > 0) {
                Gson gson = new Gson();
                String s = gson.toJson(fontPackage.getFont_list());
                PreferencesUtils.savePreferences(getContext(), "font_list", s);
            }
        } else {
            LogUtils.e("获取字库 Ok == false");
        }
    }

    @Override
    public void finishReadTime(int duration, boolean isManual) {
        // The new total is stored as a string in time_R, which the ReadTimeEvent handler and
        // downRefresh read back with Integer.parseInt.
        PreferencesUtils.savePreferences(getContext(), "time_R", String.valueOf(duration));
        mTextView_shujia_tv_fenzhong.setText(StringUtils.getTime(duration));
        RxBus.getInstance().post(new MainReadTimerMessage(StringUtils.getTime(duration)));
        // A manual upload also posts a ReadTimeEvent carrying the new total, with end time 0.
        if (isManual) {
            RxBus.getInstance().post(new ReadTimeEvent(String.valueOf(duration), 0L, true));
        }
    }

    @Override
    public void finishReadTimeError(boolean isManual, ArrayList<ReadTime> read_list) {
        Gson gson = new Gson();
        String readtimelist = PreferencesUtils.getPreferences(getContext(), "read_time_list", "");
        if (!TextUtils.isEmpty(readtimelist)) {
            ArrayList<ReadTime> list = gson.fromJson(readtimelist,
                    new TypeToken<ArrayList<ReadTime>>() {
                    }.getType());
            if (read_list != null) {
                read_list.addAll(list);
            }
        }


        String jsonString = new Gson().toJson(read_list);
        //本地化为json文件串
        PreferencesUtils.savePreferences(getContext(), "read_time_list", jsonString);
        if (isManual) {
            if (PreferencesUtils.isLogin(getContext())) {
                RxBus.getInstance().post(new ReadTimeEvent(String.valueOf(0), 0L, true));
            }
        }
    }

    @Override
    public void finishBookCaseRec(BookCaseRecBean bean) {
        // On failure the recommendation line shows one network-failure message, and
        // isBookCaseError makes its clicks open the system settings. The tap listener from the
        // last success is not replaced, but that flag reroutes it.
        if (bean == null || !bean.ok) {
            isBookCaseError = true;
            ArrayList<String> strings_list = new ArrayList<>();
            strings_list.add(StringUtils.setTextLangage("联网失败，点击检查网络设置后，请下拉刷新界面。"));
            mTextView_shujia_tuijian.setTextList(strings_list);
            boolean isAutoRead = PreferencesUtils.getPreferences(getContext(), "isAutoRead", false);
            int qsn_MODE = PreferencesUtils.getQSN_MODE(App.getContext());
            if (qsn_MODE == 0) {
                isAutoRead = false;
            }
            boolean isSplash_auto = PreferencesUtils.getPreferences(getContext(), "isSplash_auto", false);
            LogUtils.e("1111111111111 ? " + isSplash_auto);
            // Auto-reading needs both isAutoRead and the one-shot isSplash_auto, and is turned off
            // when the mode value is 0. It opens the adapter item at index 1, only when more than
            // one item exists and the sex-choice dialog has not been shown.
            if (isAutoRead && isSplash_auto) {

                if (mCollBookAdapter != null && mCollBookAdapter.getItems().size() > 1 && !isShowNanNv) {
                    if (mCollBookAdapter.getItem(1).getAuthor().equals("乐读文学下架小说")) {
                        ToastUtils.show("此小说已下架");
                        return;
                    }
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
                        return;
                    }
                    if (!TextUtils.isEmpty(mCollBookAdapter.getItem(1).getAllvisit()) && mCollBookAdapter.getItem(1).getAllvisit().split("\\|").length > 1) {
                        Intent intent = new Intent(getContext(), CartoonJumpReadActivity.class);
                        intent.putExtra("extra_coll_book", mCollBookAdapter.getItem(1));
                        intent.putExtra("bookid", mCollBookAdapter.getItem(1).get_id());
                        this.startActivity(intent);
                    } else {
                        Intent intent = new Intent(getContext(), ReadActivity.class);
                        intent.putExtra("extra_is_collected", true);
                        intent.putExtra("extra_coll_book", mCollBookAdapter.getItem(1));
                        intent.putExtra("extra_is_is17k", mCollBookAdapter.getItem(1).isIs17k());
                        intent.putExtra("extra_is_wifiorsd", mCollBookAdapter.getItem(1).getIsLocal());
                        this.startActivity(intent);

                    }
                }
            }

            // isSplash_auto is cleared on every path that gets this far, so auto-opening happens
            // at most once per splash start.
            PreferencesUtils.savePreferences(getContext(), "isSplash_auto", false);
            return;
        } else {
            // A page ad index of 0 is stored as 5; any other value is stored unchanged.
            if (bean.getPage_ad_index() == 0) {
                PreferencesUtils.savePreferencesPageIndex(App.getContext(), 5);
            } else {
                PreferencesUtils.savePreferencesPageIndex(App.getContext(), bean.getPage_ad_index());
            }
            if (bean.getSmdev() == 0) {//0异常1正常
                AccountExceptionActivity.startActivity(getContext());
            } else {
                boolean isAutoRead = PreferencesUtils.getPreferences(getContext(), "isAutoRead", false);
                int qsn_MODE = PreferencesUtils.getQSN_MODE(App.getContext());
                if (qsn_MODE == 0) {
                    isAutoRead = false;
                }
                boolean isSplash_auto = PreferencesUtils.getPreferences(getContext(), "isSplash_auto", false);

                if (isAutoRead && isSplash_auto) {
                    if (mCollBookAdapter != null && mCollBookAdapter.getItems().size() > 1 && !isShowNanNv) {
                        try {
                            if (mCollBookAdapter.getItem(1).getAuthor().equals("乐读文学下架小说")) {
                                ToastUtils.show("此小说已下架");
                                return;
                            }
                            if (!NetworkUtils.isConnected()) {
                                ToastUtils.show(getResources().getString(R.string.wangluojianceshibai));
                                return;
                            }

                            // Same comic test as an item click, inverted: an empty allvisit, or
                            // one with fewer than two parts, opens the text reader, and anything
                            // else opens the comic screen.
                            if (TextUtils.isEmpty(mCollBookAdapter.getItem(1).getAllvisit()) || mCollBookAdapter.getItem(1).getAllvisit().split("\\|").length <= 1) {
                                LogUtils.e("wzc 4");
                                Intent intent = new Intent(getContext(), ReadActivity.class);
                                intent.putExtra("extra_is_collected", true);
                                intent.putExtra("extra_coll_book", mCollBookAdapter.getItem(1));
                                intent.putExtra("extra_is_is17k", mCollBookAdapter.getItem(1).isIs17k());
                                intent.putExtra("extra_is_wifiorsd", mCollBookAdapter.getItem(1).getIsLocal());
                                this.startActivity(intent);
                            } else {
                                Intent intent = new Intent(getContext(), CartoonJumpReadActivity.class);
                                intent.putExtra("extra_coll_book", mCollBookAdapter.getItem(1));
                                intent.putExtra("bookid", mCollBookAdapter.getItem(1).get_id());
                                getContext().startActivity(intent);
                            }

                        } catch (Exception ex) {
                            //数据错误
                            ToastUtils.show("自动打开小说失败");
                        }
                    }
                } else {
                    BookCaseRecAlertBean alertBean = bean.getAlert();
                    if (alertBean != null) {
                        // isSplash_init is true only after a splash start. Clearing it on the next
                        // line keeps the alert from showing again when the recommendation is
                        // reloaded.
                        if (alertBean.getIsShow() == 1 && isSplash_init) {
                            //弹窗  弹出对话框
                            isSplash_init = false;
                            if (mBookCaseAlertDialog != null) {
                                mBookCaseAlertDialog.show();
                                mBookCaseAlertDialog.showContent(alertBean);
                            }
                        }
                    }

                }
                PreferencesUtils.savePreferences(getContext(), "isSplash_auto", false);
            }
        }


        ArrayList<String> desc_list = new ArrayList<>();
        ArrayList<String> url_list = new ArrayList<>();
        // Descriptions and targets are joined by the separator "ldwx". Splitting "a" + "ldwx" +
        // "b" gives two entries, and a value without the separator gives one. Entry i of url_list
        // is the target for line i of desc_list.
        if (!TextUtils.isEmpty(bean.getDescribe())) {
            String[] str = bean.getDescribe().split("ldwx");
            if (str.length > 1) {
                for (int i = 0; i < str.length; i++) {
                    desc_list.add(str[i]);
                }
            } else {
                desc_list.add(str[0]);
            }
        }
        if (!TextUtils.isEmpty(bean.getUrl())) {
            String[] str = bean.getUrl().split("ldwx");
            if (str.length > 1) {
                for (int i = 0; i < str.length; i++) {
                    url_list.add(str[i]);
                }
            } else {
                url_list.add(str[0]);
            }
        }
        mTextView_shujia_tuijian.setOnItemClickListener(new VerticalTextview.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The flag is read at click time. A success sets it false at the end of this
                // method, so clicks then go by bean.getType.
                if (isBookCaseError) {//联网失败设置
                    startActivity(new Intent(Settings.ACTION_SETTINGS));
                } else {
                    // Type 0 treats the target as a book id for the detail screen, and type 1
                    // treats it as a web address.
                    if (bean.getType() == 0) {//打开详情页
                        BookDetailActivity.startActivity(getContext(),
                                url_list.get(position), false);
                    } else if (bean.getType() == 1) {
                        AboutWebviewActivity.startActivity(getContext(), url_list.get(position));
                    } else if (bean.getType() == 2) {
                        // For type 2, the target "1" opens the comic list and "2" opens the VIP
                        // screen. Anything else is loaded as an activity class name, and a failure
                        // there is only logged.
                        if (url_list.get(position).equals("1")) {//跳转到漫画界面
                            CarefullyMHActivity.startActivity(getContext(), "漫画", 7);
                        } else if (url_list.get(position).equals("2")) {//跳转到VIP界面
                            MeVipActivity.startActivity(getContext());

                        } else {
                            Intent intent1 = new Intent();
                            try {
                                //按类名跳转
                                Class<?> mClass = Class.forName(url_list.get(position));

                                intent1.setClass(getContext(), mClass);
                                startActivity(intent1);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                LogUtils.e("书架自定义类跳转失败  " + ex.getMessage());
                            }
                        }


                    }
                }

            }
        });
        // Cleared only after the new listener is attached, so a tap in between still follows the
        // failure route.
        isBookCaseError = false;
        mTextView_shujia_tuijian.setTextList(desc_list);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking, which onPause ends with the same page name.
        MobclickAgent.onPageStart("BookShelfFragmet"); //统计页面
        LogUtils.e("书架界面onResume");
        ((MainActivity) getContext()).bookShelfFragment = this;
        // Returning to the shelf reverses any book-opening animation still showing, then reloads
        // the shelf from the repository on every resume.
        if (BookView.sOpenedBookView != null) {
            BookView.sOpenedBookView.startCloseBookAnimation();
        }
        mPresenter.refreshCollBooks();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver registered in setUpAdapter is unregistered here.
        getContext().unregisterReceiver(mLOGIN_broadcastReceiver);
        // Each ad loader's thread is cleared and the field set to null, so any later showAd,
        // switchLayout or downRefresh call skips it.
        if (mLannoToBookNative_liebiao_rijian != null) {
            mLannoToBookNative_liebiao_rijian.clearThread();
            mLannoToBookNative_liebiao_rijian = null;
        }
        if (mLannoToBookNative_biaoge != null) {
            mLannoToBookNative_biaoge.clearThread();
            mLannoToBookNative_biaoge = null;
        }
        if (mLannoToBookNative_liebiao_yejian != null) {
            mLannoToBookNative_liebiao_yejian.clearThread();
            mLannoToBookNative_liebiao_yejian = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only logs the change in visibility.
        if (hidden) {
            LogUtils.e("onHiddenChanged onHiddenChanged不可见");
        } else {
            LogUtils.e("onHiddenChanged onHiddenChanged可见");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends the analytics page that onResume started.
        MobclickAgent.onPageEnd("BookShelfFragmet"); //统计页面
    }

    /**
     * Pull-to-refresh handler, also called from shujiaError. In batch mode it only stops the
     * spinner.
     */
    public void downRefresh() {
        LogUtils.e("书架列表下拉刷新");
        if (llBatchManagement.getVisibility() == View.VISIBLE) {
            mRefreshLinearLayout.finishRefresh();
            return;
        }
        //下载轮播图
        String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
        // The banner is requested again only when none has loaded yet.
        if (banner_beans == null || banner_beans.size() == 0) {
            mPresenter.LoadBannerUrl(6, u);
        }

        // With only one item (or no list) there is nothing to sync, so the spinner stops at once.
        // Otherwise cached reading time is uploaded and cleared, the books are updated, isReqing
        // is set, and the spinner is stopped after 1000 ms whether or not the requests have
        // finished.
        if (mCollBookAdapter.getItems() == null || mCollBookAdapter.getItems().size() == 1) {
            mRefreshLinearLayout.finishRefresh();
        } else {
            String PreferencesTime = PreferencesUtils.getPreferences(getContext(), "time_R", "0");
            Gson gson = new Gson();
            String app_on_status_list = PreferencesUtils.getPreferences(getContext(), "read_time_list", "");
            ArrayList<ReadTime> read_list = gson.fromJson(app_on_status_list,
                    new TypeToken<ArrayList<ReadTime>>() {
                    }.getType());
            mPresenter.sedReadTime(u, read_list, Integer.parseInt(PreferencesTime), true);
            PreferencesUtils.savePreferences(getContext(), "read_time_list", "");
            mPresenter.updateCollBooks(u, mCollBookAdapter.getItems());
            isReqing = true;
            mRvContent.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mRefreshLinearLayout.finishRefresh();
                }
            }, 1000);
        }

        // Fonts and the bookcase recommendation are reloaded on every refresh, whatever the shelf
        // holds.
        int qsn_mode = PreferencesUtils.getQSN_MODE(App.getContext());
        mPresenter.getFont(u);
        mPresenter.getBookCaseRec(u, qsn_mode);
        if (!isShowGrid) {

            // Unlike showAd, this reloads the current layout's ad even if it already loaded, so
            // each pull fetches a fresh ad.
            if (ReadSettingManager.getInstance().isNightMode()) {
                if (mLannoToBookNative_liebiao_yejian != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_yejian.loadAd(screenWidth, padding);
                }
            } else {
                if (mLannoToBookNative_liebiao_rijian != null) {
                    DisplayMetrics dm = new DisplayMetrics();
                    getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                    int screenWidth = dm.widthPixels;
                    int padding = (int) getContext().getResources().getDimension(R.dimen.dp_20);
                    mLannoToBookNative_liebiao_rijian.loadAd(screenWidth, padding);
                }
            }

        } else {
            if (mLannoToBookNative_biaoge != null)
                mLannoToBookNative_biaoge.loadAd(95, 159);

        }
    }

    /**
     * Starts a bookshelf sync unless a request is already running. The current items are copied
     * into tongbushi_list only when there are more than one, so a one-item shelf syncs with an
     * empty snapshot. The result arrives in finishSyncBookshelf or finishSyncBookshelfError, and
     * both release isReqing.
     */
    public void showDialogSync() {
        if (isReqing) {
            return;
        }
        isReqing = true;
        tongbushi_list.clear();
        if (mCollBookAdapter != null && mCollBookAdapter.getItems().size() > 1) {
            tongbushi_list.addAll(mCollBookAdapter.getItems());
        }
        ToastUtils.show(StringUtils.setTextLangage("书架同步中"));
        mRefreshLinearLayout.startRefresh();
        String u = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
        mPresenter.getSyncBookshelf(u);
    }

    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage cnp) {
        // Uses the first module named with the banner label that has articles, and sets up
        // autoplay every 5000 ms. Any exception, such as a null module list, is printed and leaves
        // the banner as it was.
        try {
            for (int i = 0; i < cnp.getCareModuleList().size(); i++) {
                if (cnp.getCareModuleList().get(i).getArticles() != null && cnp.getCareModuleList().get(i).getArticles().size() != 0) {
                    if (cnp.getCareModuleList().get(i).getName().equals("轮播图")) {
                        banner_beans = cnp.getCareModuleList().get(i).getArticles();
                        banner.setImages(banner_beans);
                        banner.isAutoPlay(true);
                        banner.setDelayTime(5000);
                        banner.setImageLoader(new com.youth.banner.loader.ImageLoader() {
                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // Each banner image path is a CollBookBean. Its cover is loaded
                                // through Glide as a bitmap with 10 dp rounded corners, memory
                                // caching on and all disk caching.
                                CollBookBean bean1 = (CollBookBean) path;
                                CornerTransform transformation = new CornerTransform(context, ScreenUtils.dpToPx(10));
                                transformation.setExceptCorner(false, false, false, false);
                                RequestOptions options = new RequestOptions();
                                options.skipMemoryCache(false);
                                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                options.transform(transformation);
                                Glide.with(context).asBitmap().load(bean1.getCover()).apply(options).into(imageView);
                            }

                            @Override
                            public ImageView createImageView(Context context) {
                                ImageView img = new ImageView(context);

                                return super.createImageView(context);
                            }
                        });
                        banner.start();
                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
