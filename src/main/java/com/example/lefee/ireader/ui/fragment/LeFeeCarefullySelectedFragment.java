/*
 * Builds a book-recommendation home screen in a fragment. It has a collapsing app bar holding an
 * image banner and a search entry, four radio shortcuts that open other screens, and a content
 * column rebuilt from a list of modules the presenter delivers. Loading starts in processLogic
 * after a 500 ms delay, and the reload listener and two RxBus events send the same LoadBannerUrl
 * request again. finishLoadBannerUrl clears the old content and sends the banner module to the
 * banner, the first other non-empty module to a fixed grid, and each later module to an inflated
 * section chosen by its type. Every book, category and "more" tap starts another activity.
 * initClick relies on setUpAdapter having already created mCarefullyHotAdapter and bound its
 * listeners' targets.
 */
package com.example.lefee.ireader.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.presenter.BookCarefullyPresenter;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.test.ArcView;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.BookStoreListActivity;
import com.example.lefee.ireader.ui.activity.CarefullyTypeActivity;
import com.example.lefee.ireader.ui.activity.CarefullyTypeWanBenActivity;
import com.example.lefee.ireader.ui.activity.RankingNewActivity;
import com.example.lefee.ireader.ui.activity.SearchActivity;
import com.example.lefee.ireader.ui.activity.UserBookjListActivity;
import com.example.lefee.ireader.ui.adapter.CarefullyBookAdapter;
import com.example.lefee.ireader.ui.adapter.CarefullyHorizontalBookAdapter;
import com.example.lefee.ireader.ui.adapter.CarefullyHotAdapter;
import com.example.lefee.ireader.ui.adapter.CarefullyTypeAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * MVP view for the selected-books screen. It is also the listener of its own radio group, so
 * checking any shortcut button ends up in onCheckedChanged below rather than in a separate
 * listener object.
 */
public class LeFeeCarefullySelectedFragment extends BaseMVPFragment<BookCarefullySelectContract.Presenter> implements BookCarefullySelectContract.View, RadioGroup.OnCheckedChangeListener {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    /**
     * Search entry inside the expanded app bar. It is hidden while the bar is fully collapsed and
     * shown again otherwise, and a tap on it opens SearchActivity.
     */
    @BindView(R.id.care_search_layout)
    RelativeLayout mRelativeLayout_care_search_layout;

    /**
     * Shortcut group whose four buttons each launch a screen; this fragment registers itself as
     * the group's checked-change listener in setUpAdapter.
     */
    @BindView(R.id.radio_group)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_paihang)
    RadioButton mRadioButton_paihang;//排行
    @BindView(R.id.radio_bookhome)
    RadioButton mRadioButton_bookhome;//精品书库
    @BindView(R.id.radio_quanben)
    RadioButton mRadioButton_quanben;//全本
    @BindView(R.id.radio_lianzai)
    RadioButton mRadioButton_lianzai;//限时免费

    //推荐
    @BindView(R.id.carefully_tuijian_rv)
    RecyclerView mRecyclerView_TuiJian;
    /**
     * Title of the fixed grid above the dynamic sections. It is hidden at the start of every load
     * and made visible only when some module fills the grid, together with the more link bound
     * next to it.
     */
    @BindView(R.id.carefully_tuijian_tv)
    TextView mTextView_tuijian;
    @BindView(R.id.carefull_more)
    TextView mTextView_tuijian_more;

    //这个要动态添加的
    @BindView(R.id.jingxuan_layout)
    LinearLayout mLinearLayout_jingxuan_layout;

    @BindView(R.id.data_layout)
    NestedScrollView data_layout;

    /**
     * Container that switches between loading, error and finished overlays. This class only calls
     * showLoading, showError and showFinish on it, and its reload listener repeats the first
     * request.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    //轮播图
    @BindView(R.id.banner)
    Banner banner;
    //高斯背景
    @BindView(R.id.huxing_image)
    ArcView mArcView;

    /**
     * Adapter of the fixed grid at the top of the content. It is emptied on every load and
     * refilled with the first non-banner module that has articles, and whether it is empty decides
     * whether each later module fills the grid or becomes an inflated section.
     */
    private CarefullyHotAdapter mCarefullyHotAdapter;
    /**
     * Handler bound to the main looper, used to post the delayed reloads that RxBus events
     * request. Because it runs on the main thread, its runnables may touch views and call the
     * presenter directly.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Article list of the banner module from the latest load. The banner click listener and the
     * page-change blur thread both index into it by banner position, so it has to stay the same
     * list that was given to setImages.
     */
    private List<CollBookBean> banner_beans;
    private boolean isOneSendBookStore = true;



    @Override
    protected int getContentId() {
        return R.layout.fragment_carefullyselected;
    }

    /**
     * Widget setup hook; all of the work is delegated to setUpAdapter.
     */
    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }

    /**
     * Configures the collapsing toolbar, wires the app-bar offset listener and the radio group,
     * builds the fixed grid and sizes the four radio icons. It must run before initClick, which
     * registers click listeners on the mCarefullyHotAdapter created here.
     */
    private void setUpAdapter() {


        // The title starts empty and is only filled in by the offset listener when the app bar is
        // fully collapsed; every other offset empties it again.
        collapsing_toolbar_layout.setTitle("");
        collapsing_toolbar_layout.setCollapsedTitleGravity(Gravity.CENTER);
        collapsing_toolbar_layout.setExpandedTitleGravity(Gravity.CENTER);
        collapsing_toolbar_layout.setCollapsedTitleTextColor(getResources().getColor(R.color.nb_text_common_h1));
        // The next call sets the expanded title colour again and replaces this value, so the
        // expanded title is drawn transparent and only the collapsed title can be seen.
        collapsing_toolbar_layout.setExpandedTitleColor(getResources().getColor(R.color.colorPrimary_toolbar));
        collapsing_toolbar_layout.setExpandedTitleColor(Color.TRANSPARENT);


        // verticalOffset is zero when the bar is fully expanded and becomes more negative as it
        // collapses, down to minus getTotalScrollRange(). With a range of 600 px, an offset of
        // -600 takes the collapsed branch and -599 takes the other one, so the switch happens only
        // at full collapse.
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                /**
                 * 完全折叠时走此条件
                 */
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    // Fully collapsed: the banner and search box are hidden, 17 dp of top padding
                    // is added to the app bar, and the title text and toolbar background colour
                    // are applied.
                    banner.setVisibility(View.GONE);
                    mRelativeLayout_care_search_layout.setVisibility(View.GONE);
                    app_bar_layout.setPadding(0, ScreenUtils.dpToPx(17), 0, 0);
                    toolbar.setTitleTextColor(getResources().getColor(R.color.nb_text_common_h1));
                    collapsing_toolbar_layout.setTitle(getResources().getString(R.string.nb_fragment_title_community));
                    collapsing_toolbar_layout.setBackgroundColor(getResources().getColor(R.color.colorPrimary_toolbar));


                } else {
                    /**
                     * 未完全折叠时走此条件
                     */
                    banner.setVisibility(View.VISIBLE);
                    // Not fully collapsed: only visibility, padding and title are put back. The
                    // toolbar title colour and the layout background keep whatever the collapsed
                    // branch last set.
                    mRelativeLayout_care_search_layout.setVisibility(View.VISIBLE);
                    app_bar_layout.setPadding(0, ScreenUtils.dpToPx(0), 0, 0);
                    collapsing_toolbar_layout.setTitle("");
                }
            }
        });

        //设置监听器
        mRadioGroup.setOnCheckedChangeListener(this);


        // Fixed grid of the first non-banner module. It is created empty here and filled later by
        // finishLoadBannerUrl.
        mCarefullyHotAdapter = new CarefullyHotAdapter(getContext());
        // Four columns with vertical scrolling turned off, so vertical drags go to the enclosing
        // scroll container instead of the grid.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // Item 0 spans all four columns and every other item takes one column. With nine items the
        // rows are item 0 alone, then items 1 to 4, then items 5 to 8.
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 4;
                } else {
                    return 1;
                }
            }
        });
        mRecyclerView_TuiJian.setLayoutManager(manager);
        mRecyclerView_TuiJian.addItemDecoration(new DividerItemDecoration(getContext()));
        mRecyclerView_TuiJian.setAdapter(mCarefullyHotAdapter);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };


        // Pixel size of the dp_37 dimension, used as the width and height of every radio icon.
        // setCompoundDrawables draws each drawable with the bounds already set on it, so these
        // setBounds calls decide the icon size.
        int dp_37 = getResources().getDimensionPixelSize(R.dimen.dp_37);

        Drawable drawable_1 = getResources().getDrawable(R.drawable.icon_paihang);
        // This icon alone has its top at ScreenUtils.dpToPx(2) instead of 0, so it is that many
        // pixels shorter than the other three icons, which span 0 to dp_37 in both directions.
        drawable_1.setBounds(0, ScreenUtils.dpToPx(2), dp_37, dp_37);
        mRadioButton_paihang.setCompoundDrawables(null, drawable_1, null, null);


        Drawable drawable_2 = getResources().getDrawable(R.drawable.icon_jingpin);
        drawable_2.setBounds(0, 0, dp_37, dp_37);
        mRadioButton_bookhome.setCompoundDrawables(null, drawable_2, null, null);


        Drawable drawable_3 = getResources().getDrawable(R.drawable.icon_quanben);
        drawable_3.setBounds(0, 0, dp_37, dp_37);
        mRadioButton_quanben.setCompoundDrawables(null, drawable_3, null, null);


        Drawable drawable_4 = getResources().getDrawable(R.drawable.icon_mianfei);
        drawable_4.setBounds(0, 0, dp_37, dp_37);
        mRadioButton_lianzai.setCompoundDrawables(null, drawable_4, null, null);
    }

    /**
     * Registers click handlers and two RxBus subscriptions. It dereferences mCarefullyHotAdapter,
     * banner and mRefreshLayout, so the views must be bound and setUpAdapter must already have
     * run.
     */
    @Override
    protected void initClick() {
        super.initClick();

        LogUtils.e("乐飞精选initClick");


        // Tapping the search box opens SearchActivity with no extras.
        mRelativeLayout_care_search_layout.setOnClickListener((View v)->{
            startActivity(new Intent(getContext(), SearchActivity.class));
        });


        // Tapping a grid book opens BookDetailActivity with the id of the item at that adapter
        // position.
        mCarefullyHotAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                String beam = mCarefullyHotAdapter.getItem(pos).get_id();
                BookDetailActivity.startActivity(getContext(), beam,false);
            }
        });

        // Category tap on a grid item opens the book-store list for that item's major category.
        mCarefullyHotAdapter.setOnItemCategoryClickListener(new CarefullyHotAdapter.OnItemCategoryClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                try {
                    String majorCate = mCarefullyHotAdapter.getItem(pos).getMajorCate();
                    // getRatenum() is split on a literal '|'; the backslash escape is needed
                    // because a bare '|' is regex alternation. For "a|7" the pieces are "a" and
                    // "7", and 7 is the number passed on with the category.
                    String[] splits = mCarefullyHotAdapter.getItem(pos).getRatenum().split("\\|");//防止为空抛错
                    // A value with fewer than two pieces, such as one with no '|', opens nothing.
                    // A null ratenum or a second piece that is not an integer throws, and the
                    // empty catch drops the tap without any message.
                    if (splits != null && splits.length > 1) {
                        BookStoreListActivity.startActivity(getContext(), Integer.parseInt(splits[1]), majorCate);
                    }
                } catch (Exception e) {

                }
            }
        });

        // The position indexes banner_beans, which is the same list handed to setImages, so it
        // picks the book of the tapped page.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                //跳转详情

                String beam = banner_beans.get(position).get_id();
                BookDetailActivity.startActivity(getContext(), beam,false);
            }
        });

        //加载刷新
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            // Reload from the error overlay: it shows the loading state again and repeats the
            // request that processLogic makes.
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                // The user id and the READ_LIKE preference are read at reload time, so a change of
                // user or preference since the last load is picked up.
                String userId = PreferencesUtils.getUserId(getContext());
                String read_like = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
                // The first argument is 1 here, as in every other LoadBannerUrl call in this
                // class.
                mPresenter.LoadBannerUrl(1, userId, read_like);
            }
        });

        //评论后的刷新
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CommnetRefreshMessage>() {
                    @Override
                    public void accept(CommnetRefreshMessage message) throws Exception {
                        // Only messages whose Type is 4 trigger a reload; every other value is
                        // ignored. Unlike the reload listener and processLogic, this path does not
                        // call showLoading, so the current content stays visible until the new
                        // result arrives.
                        if (message.Type == 4) {
                            // The reload is posted 300 ms later on the main handler and skipped
                            // when the fragment has no context by then, that is once it is
                            // detached, since PreferencesUtils needs one.
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() != null) {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        String read_like = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
                                        mPresenter.LoadBannerUrl(1, userId, read_like);
                                    }
                                }
                            }, 300);
                        }
                    }
                }));


        //协议同意后的刷新
        addDisposable(RxBus.getInstance().toObservable(SplashXieYiSuccesstMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<SplashXieYiSuccesstMessage>() {
                    @Override
                    public void accept(SplashXieYiSuccesstMessage message) throws Exception {
                        // Same delayed, overlay-free reload as the previous subscription, here
                        // triggered by a SplashXieYiSuccesstMessage whose type is 1.
                        if (message.type == 1) {
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() != null) {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        String read_like = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
                                        mPresenter.LoadBannerUrl(1, userId, read_like);
                                    }
                                }
                            }, 300);
                        }
                    }
                }));


    }

    /**
     * First data load. It shows the loading overlay at once and sends the request 500 ms later
     * through a runnable posted to mRefreshLayout.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        mRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The context check skips the request if the fragment was detached during the 500
                // ms delay.
                if (getContext() != null) {
                    String userId = PreferencesUtils.getUserId(getContext());
                    String read_like = PreferencesUtils.getPreferences(getContext(), "READ_LIKE", "");
                    mPresenter.LoadBannerUrl(1, userId, read_like);
                }
            }
        }, 500);
    }

    /**
     * Supplies the presenter; every load in this class goes through mPresenter.LoadBannerUrl.
     */
    @Override
    protected BookCarefullySelectContract.Presenter bindPresenter() {
        return new BookCarefullyPresenter();
    }

    /**
     * No work on completion; the loading overlay is ended in finishLoadBannerUrl or in
     * showErrorTip instead.
     */
    @Override
    public void complete() {

    }

    /**
     * The message text is not shown. Only the error overlay appears, and its reload listener lets
     * the user repeat the request.
     */
    @Override
    public void showErrorTip(String msg) {
        //显示错误的浮层
        mRefreshLayout.showError();
    }

    /**
     * Rebuilds the whole content from one response, visiting modules in list order. The banner
     * module goes to the banner, the first other module with articles fills the fixed grid, and
     * each later module is inflated by type 1 to 5 and appended; other types add nothing. Example:
     * [banner(5), A type 3 (8), B type 2 (5), C type 4 (3)] gives 5 banner pages, A in the fixed
     * grid whatever its type, B with two featured books and three scrolling ones, and nothing for
     * C.
     */
    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage mCarefullyPackage) {
        // A null package or an empty module list skips all building and shows the error overlay in
        // the else branch.
        if ( mCarefullyPackage != null && mCarefullyPackage.getCareModuleList().size() > 0) {
            // Dismisses the loading or error overlay before the content is rebuilt, so a failure
            // further down has to show the error overlay again itself.
            mRefreshLayout.showFinish();

            // The fixed grid's title and more link stay hidden unless some module in this response
            // fills the grid.
            mTextView_tuijian.setVisibility(View.GONE);
            mTextView_tuijian_more.setVisibility(View.GONE);

            try {

                // Clearing the grid first means the first qualifying module of this response fills
                // it, not a module left from an earlier load.
                if (mCarefullyHotAdapter != null) {
                    mCarefullyHotAdapter.clear();
                    mCarefullyHotAdapter.notifyDataSetChanged();
                }
                // Sections from the previous load are removed so that a reload does not append
                // them a second time.
                mLinearLayout_jingxuan_layout.removeAllViews();
                // Every lookup uses index i, so the order of getCareModuleList() is both the
                // processing order and the on-screen order of the sections.
                for (int i = 0; i < mCarefullyPackage.getCareModuleList().size(); i++) {


                    // A module needs a non-null, non-empty article list to appear anywhere, the
                    // banner included. Modules without one are skipped silently and do not count
                    // as the grid module.
                    if ( mCarefullyPackage.getCareModuleList().get(i).getArticles() != null &&  mCarefullyPackage.getCareModuleList().get(i).getArticles().size() != 0) {


                        // Matching is by exact module name, so a module with this name feeds the
                        // banner whatever its type.
                        if (mCarefullyPackage.getCareModuleList().get(i).getName().equals("轮播图")) {


                            //设置数据
                            banner_beans = mCarefullyPackage.getCareModuleList().get(i).getArticles();
                            // setImages receives the article beans themselves, so the image loader
                            // below gets a CollBookBean as its path object. Autoplay then turns
                            // the pages every 5000 ms.
                            banner.setImages(banner_beans);
                            banner.isAutoPlay(true);
                            banner.setDelayTime(5000);

                            //设置监听器
                            banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                                }

                                // Each time a page is selected, that book's cover is fetched and
                                // blurred into the ArcView behind the banner.
                                @Override
                                public void onPageSelected(final int position) {


                                    // A new thread is started for each page change, because
                                    // Glide's blocking get() must not be called on the main
                                    // thread.
                                    new Thread(new Runnable() {
                                        @Override
                                        public void run() {

                                            try {
                                                RequestOptions vOptions = new RequestOptions().centerCrop();
                                                // Loads the cover of the selected book at its
                                                // original size with centre-crop and waits for the
                                                // bitmap. Any failure, including a missing context,
                                                // is swallowed, and the previous background stays.
                                                Bitmap myBitmap_select = Glide.with(getContext()).asBitmap().load(banner_beans.get(position).getCover()).apply(vOptions).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();


                                                // Blurring and setting the image are posted back to
                                                // the view's thread. Blurry then works
                                                // asynchronously with radius 10 on a bitmap sampled
                                                // down by 4.
                                                mArcView.post(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        try {
                                                            Blurry.with(getContext())
                                                                    .radius(10)
                                                                    .sampling(4)
                                                                    .async()
                                                                    .from(myBitmap_select)
                                                                    .into(mArcView);
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            } catch (Exception e) {

                                            }
                                        }
                                    }).start();

                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {

                                }
                            });

                            //设置图片加载器
                            banner.setImageLoader(new ImageLoader() {
                                // Banner image loader: each page's cover is loaded with Glide
                                // through a CornerTransform built with ScreenUtils.dpToPx(10),
                                // using both memory and disk caching.
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // The cast holds because every object handed to setImages is
                                    // an element of banner_beans.
                                    CollBookBean vBean = (CollBookBean) path;

                                    CornerTransform transformation = new CornerTransform(context, ScreenUtils.dpToPx(10));
                                    transformation.setExceptCorner(false, false, false, false);

                                    RequestOptions mRequestOptions = new RequestOptions();
                                    mRequestOptions.skipMemoryCache(false);
                                    mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    mRequestOptions.transform(transformation);


                                    Glide.with(context).asBitmap().load(vBean.getCover()).apply(mRequestOptions).into(imageView);
                                }
                            });
                            // start() runs after the images, timing, listener and loader are set,
                            // and it runs again on every load that contains a banner module.
                            banner.start();


                        } else {

                            // Options for the cover images of featured books in inflated sections:
                            // cached in memory and on disk, loaded at high priority, with the
                            // error drawable also used as the placeholder.
                            RequestOptions requestOptions = new RequestOptions();
                            //是否跳过内存
                            requestOptions.skipMemoryCache(false);
                            //是否缓存
                            requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
                            requestOptions.priority(Priority.HIGH);
                            requestOptions.error(R.drawable.ic_load_error);
                            requestOptions.placeholder(R.drawable.ic_load_error);


                            // A non-empty grid means an earlier module in this pass already filled
                            // it, so this module becomes an inflated section. Otherwise the final
                            // else branch uses it to fill the grid.
                            if ( mCarefullyHotAdapter.getItems() != null &&  mCarefullyHotAdapter.getItems().size() != 0) {


                                // Type 2 needs at least two articles for its two featured slots,
                                // so a type 2 module with a single article adds nothing.
                                if (  mCarefullyPackage.getCareModuleList().get(i).getType() == 2 && mCarefullyPackage.getCareModuleList().get(i).getArticles().size() >= 2) {

                                    // The section is inflated with a null parent, so the XML
                                    // layout params of its root are ignored and addView later
                                    // gives it the container's default params.
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    LinearLayout linearLayout_paihang = (LinearLayout) inflater.inflate(R.layout.fragment_carefullyselected_item_horizontal, null);


                                    // Every section has a more link. It opens
                                    // UserBookjListActivity with the module name, the user id read
                                    // at click time, and the more type and at id captured here.
                                    TextView more = (TextView) linearLayout_paihang.findViewById(R.id.carefull_more);
                                    final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();
                                    final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                    final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();
                                    more.setVisibility(View.VISIBLE);
                                    more.setOnClickListener((View v) -> {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                    });


                                    TextView tv = (TextView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_tv);
                                    RecyclerView recyclerView_six = (RecyclerView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_rv);


                                    tv.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));
                                    // This is the module's own list, so the removals further down
                                    // change it in place.
                                    List<CollBookBean> pazhuishuBooks_beans = mCarefullyPackage.getCareModuleList().get(i).getArticles();

                                    //第一本书
                                    ImageView imageView_1 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover);
                                    TextView tv_1 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name);
                                    TextView tv_2 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author);
                                    RelativeLayout relativeLayout = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout);
                                    TextView tv_4 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro);
                                    TextView tv_5 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category);

                                    // Indexes 0 and 1 exist because of the size check on this
                                    // branch.
                                    CollBookBean first_beans = pazhuishuBooks_beans.get(0);
                                    Glide.with(getContext()).load(first_beans.getCover()).apply(requestOptions).into(imageView_1);

                                    tv_1.setText(StringUtils.setTextLangage(first_beans.getTitle()));
                                    tv_2.setText(StringUtils.setTextLangage(first_beans.getAuthor()));
                                    tv_5.setText(StringUtils.setTextLangage(first_beans.getMajorCate()));

                                    // Category tap on the first featured book. It is parsed the
                                    // same way as the grid's: the second '|' piece of getRatenum()
                                    // is the number passed on, and any parse failure is dropped
                                    // silently.
                                    tv_5.setOnClickListener((View v) -> {
                                        try {
                                            String majorCate = first_beans.getMajorCate();
                                            String[] splits = first_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1) {
                                                BookStoreListActivity.startActivity(getContext(), Integer.parseInt(splits[1]), majorCate);
                                            }
                                        } catch (Exception e) {

                                        }
                                    });

                                    // trim() throws on a null short intro. That exception reaches
                                    // the outer catch, which removes every section and shows the
                                    // error overlay.
                                    tv_4.setText(StringUtils.setTextLangage(first_beans.getShortIntro().trim()));
                                    // Tapping the first featured book's card opens its detail
                                    // screen by id.
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = first_beans.get_id();
                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });

                                    //第二本书
                                    ImageView imageView_11 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover_2);
                                    TextView tv_11 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name_2);
                                    TextView tv_22 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author_2);
                                    RelativeLayout relativeLayout_2 = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout_2);
                                    TextView tv_44 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro_2);
                                    TextView tv_55 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category_2);

                                    // The second featured book is bound the same way into the
                                    // views with the _2 ids.
                                    CollBookBean two_beans = pazhuishuBooks_beans.get(1);
                                    Glide.with(getContext()).load(two_beans.getCover()).apply(requestOptions).into(imageView_11);

                                    tv_11.setText(StringUtils.setTextLangage(two_beans.getTitle()));
                                    tv_22.setText(StringUtils.setTextLangage(two_beans.getAuthor()));
                                    tv_55.setText(StringUtils.setTextLangage(two_beans.getMajorCate()));

                                    tv_55.setOnClickListener((View v) -> {
                                        try {
                                            String majorCate = two_beans.getMajorCate();
                                            String[] splits = two_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1) {
                                                BookStoreListActivity.startActivity(getContext(), Integer.parseInt(splits[1]), majorCate);
                                            }
                                        } catch (Exception e) {

                                        }
                                    });

                                    tv_44.setText(StringUtils.setTextLangage(two_beans.getShortIntro().trim()));
                                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = two_beans.get_id();
                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });


                                    // The two featured books are removed from the module list and
                                    // the rest is copied into a new list for the horizontal strip.
                                    // With five articles the strip gets three; with exactly two it
                                    // is empty.
                                    List<CollBookBean> pazhuishuBooks_beans_Horizontal = new ArrayList<>();
                                    pazhuishuBooks_beans.remove(0);
                                    pazhuishuBooks_beans.remove(0);
                                    pazhuishuBooks_beans_Horizontal.addAll(pazhuishuBooks_beans);//去掉前两本书

                                    // Each section gets its own adapter, which only the
                                    // RecyclerView and the click lambda below keep a reference to.
                                    CarefullyHorizontalBookAdapter mCarefullyHorizontalBookAdapter = new CarefullyHorizontalBookAdapter();
                                    mCarefullyHorizontalBookAdapter.refreshItems(pazhuishuBooks_beans_Horizontal);

                                    // The manager is built vertical and switched to horizontal
                                    // below; the horizontal orientation is what makes the strip
                                    // scroll sideways.
                                    LinearLayoutManager linearLayoutManager_sex = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return true;
                                        }
                                    };

                                    linearLayoutManager_sex.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    recyclerView_six.setLayoutManager(linearLayoutManager_sex);
                                    recyclerView_six.addItemDecoration(new DividerItemDecoration(getContext()));
                                    recyclerView_six.setAdapter(mCarefullyHorizontalBookAdapter);
                                    // Overscroll effects are turned off for the strip.
                                    recyclerView_six.setOverScrollMode(View.OVER_SCROLL_NEVER);

                                    // A strip tap opens the book at that adapter position, which
                                    // is the third article onward of the original module.
                                    mCarefullyHorizontalBookAdapter.setOnItemClickListener((View view, int pos) -> {
                                        String beam = mCarefullyHorizontalBookAdapter.getItem(pos).get_id();
                                        BookDetailActivity.startActivity(getContext(), beam,false);
                                    });


                                    // Sections are appended in module order, so their order on
                                    // screen follows the response.
                                    mLinearLayout_jingxuan_layout.addView(linearLayout_paihang);

                                } else if ( mCarefullyPackage.getCareModuleList().get(i).getType() == 1) {

                                    // Type 1: a non-scrolling vertical list of all the module's
                                    // articles, with no minimum count beyond the non-empty check.
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    LinearLayout linearLayout_paihang = (LinearLayout) inflater.inflate(R.layout.fragment_carefullyselected_item, null);

                                    TextView more = (TextView) linearLayout_paihang.findViewById(R.id.carefull_more);
                                    final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();
                                    final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                    final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();
                                    more.setVisibility(View.VISIBLE);
                                    more.setOnClickListener((View v) -> {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                    });


                                    CarefullyBookAdapter mMianFeiAdapter = new CarefullyBookAdapter();

                                    // Unlike types 2 and 5, the article list is handed over
                                    // without removing anything.
                                    mMianFeiAdapter.refreshItems(mCarefullyPackage.getCareModuleList().get(i).getArticles());


                                    TextView tv = (TextView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_tv);
                                    RecyclerView recyclerView_six = (RecyclerView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_rv);


                                    tv.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));
                                    recyclerView_six.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    recyclerView_six.addItemDecoration(new DividerItemDecoration(getContext()));
                                    recyclerView_six.setAdapter(mMianFeiAdapter);


                                    // Category taps in this list use the same '|' split and
                                    // integer parse as elsewhere, and failures are ignored.
                                    mMianFeiAdapter.setOnItemCategoryClickListener(new CarefullyBookAdapter.OnItemCategoryClickListener() {
                                        @Override
                                        public void onItemClick(View view, int pos) {
                                            try {
                                                String majorCate = mMianFeiAdapter.getItem(pos).getMajorCate();
                                                String[] splits = mMianFeiAdapter.getItem(pos).getRatenum().split("\\|");//防止为空抛错
                                                if (splits != null && splits.length > 1) {
                                                    BookStoreListActivity.startActivity(getContext(), Integer.parseInt(splits[1]), majorCate);
                                                }
                                            } catch (Exception e) {
                                            }
                                        }
                                    });


                                    // A row tap opens the book at that position by id.
                                    mMianFeiAdapter.setOnItemClickListener((View view, int pos) -> {
                                        String beam = mMianFeiAdapter.getItem(pos).get_id();
                                        BookDetailActivity.startActivity(getContext(), beam,false);
                                    });


                                    mLinearLayout_jingxuan_layout.addView(linearLayout_paihang);


                                } else if ( mCarefullyPackage.getCareModuleList().get(i).getType() == 3) {


                                    //两行四列
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Type 3: all articles in a four-column grid that does not
                                    // scroll itself, with no minimum count. Unlike the fixed grid,
                                    // no item spans the full width.
                                    LinearLayout linearLayout_paihang = (LinearLayout) inflater.inflate(R.layout.fragment_carefullyselected_lianghangsilie, null);

                                    TextView more = (TextView) linearLayout_paihang.findViewById(R.id.carefull_more);
                                    final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();

                                    more.setVisibility(View.VISIBLE);

                                    final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                    final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();

                                    more.setOnClickListener((View v) -> {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                    });


                                    CarefullyTypeAdapter mCarefullyTypeAdapter = new  CarefullyTypeAdapter();

                                    mCarefullyTypeAdapter.refreshItems(mCarefullyPackage.getCareModuleList().get(i).getArticles());


                                    TextView tv = (TextView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_tv);
                                    RecyclerView recyclerView_six = (RecyclerView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_rv);


                                    tv.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));
                                    recyclerView_six.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return false;
                                        }
                                    });
                                    recyclerView_six.addItemDecoration(new DividerItemDecoration(getContext()));
                                    recyclerView_six.setAdapter(mCarefullyTypeAdapter);


                                    // A grid tap opens the book at that position by id.
                                    mCarefullyTypeAdapter.setOnItemClickListener((View view, int pos) -> {
                                        String beam = mCarefullyTypeAdapter.getItem(pos).get_id();
                                        BookDetailActivity.startActivity(getContext(), beam,false);
                                    });


                                    mLinearLayout_jingxuan_layout.addView(linearLayout_paihang);

                                } else if ( mCarefullyPackage.getCareModuleList().get(i).getType() == 4 && mCarefullyPackage.getCareModuleList().get(i).getArticles().size() >= 4) {

                                    //两行两列
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Type 4, checked for at least four articles: four fixed book
                                    // cards filled from the first four articles. Any further
                                    // articles are not shown, and a module with three or fewer
                                    // adds nothing.
                                    LinearLayout linearLayout_paihang = (LinearLayout) inflater.inflate(R.layout.fragment_carefullyselected_item_lianghanglianglie, null);

                                    TextView more = (TextView) linearLayout_paihang.findViewById(R.id.carefull_more);
                                    final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();
                                    more.setVisibility(View.VISIBLE);


                                    final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                    final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();

                                    more.setOnClickListener((View v) -> {

                                        String userId = PreferencesUtils.getUserId(getContext());
                                        UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                    });


                                    TextView tv = (TextView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_tv);

                                    tv.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));
                                    // The module list is only read here; unlike types 2 and 5,
                                    // nothing is removed.
                                    List<CollBookBean> pazhuishuBooks_beans = mCarefullyPackage.getCareModuleList().get(i).getArticles();

                                    //第一本书
                                    ImageView imageView_1 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover);
                                    TextView tv_1 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name);
                                    TextView tv_2 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author);
                                    RelativeLayout relativeLayout = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout);
                                    TextView tv_4 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro);
                                    TextView tv_5 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category);

                                    // First card. The cover, title, author, category with its tap
                                    // handler, trimmed short intro and card tap are bound the same
                                    // way for all four cards.
                                    CollBookBean first_beans = pazhuishuBooks_beans.get(0);
                                    Glide.with(getContext()).load(first_beans.getCover()).apply(requestOptions).into(imageView_1);

                                    tv_1.setText(StringUtils.setTextLangage(first_beans.getTitle()));
                                    tv_2.setText(StringUtils.setTextLangage(first_beans.getAuthor()));
                                    tv_5.setText(StringUtils.setTextLangage(first_beans.getMajorCate()));

                                    tv_5.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = first_beans.getMajorCate();
                                            String[] splits = first_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });


                                    tv_4.setText(StringUtils.setTextLangage(first_beans.getShortIntro().trim()));
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = first_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });

                                    //第二本书
                                    ImageView imageView_11 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover_2);
                                    TextView tv_11 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name_2);
                                    TextView tv_22 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author_2);
                                    RelativeLayout relativeLayout_2 = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout_2);
                                    TextView tv_44 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro_2);
                                    TextView tv_55 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category_2);

                                    // Second card, using the views with the _2 ids.
                                    CollBookBean two_beans = pazhuishuBooks_beans.get(1);
                                    Glide.with(getContext()).load(two_beans.getCover()).apply(requestOptions).into(imageView_11);
                                    tv_11.setText(StringUtils.setTextLangage(two_beans.getTitle()));
                                    tv_22.setText(StringUtils.setTextLangage(two_beans.getAuthor()));
                                    tv_55.setText(StringUtils.setTextLangage(two_beans.getMajorCate()));

                                    tv_55.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = two_beans.getMajorCate();
                                            String[] splits = two_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });

                                    tv_44.setText(StringUtils.setTextLangage(two_beans.getShortIntro().trim()));
                                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = two_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });


                                    //第三本书
                                    ImageView imageView_three = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover_three);
                                    TextView tv_three = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name_three);
                                    TextView tv_author_three = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author_three);
                                    RelativeLayout relativeLayout_three = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout_three);
                                    TextView tv_shortIntro_three = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro_three);
                                    TextView tv_category_three = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category_three);

                                    // Third card, using the views with the _three ids.
                                    CollBookBean three_beans = pazhuishuBooks_beans.get(2);
                                    Glide.with(getContext()).load(three_beans.getCover()).apply(requestOptions).into(imageView_three);
                                    tv_three .setText(StringUtils.setTextLangage(three_beans.getTitle()));
                                    tv_author_three.setText(StringUtils.setTextLangage(three_beans.getAuthor()));
                                    tv_category_three.setText(StringUtils.setTextLangage(three_beans.getMajorCate()));

                                    tv_category_three.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = three_beans.getMajorCate();
                                            String[] splits = three_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });

                                    tv_shortIntro_three.setText(StringUtils.setTextLangage(three_beans.getShortIntro().trim()));
                                    relativeLayout_three.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = three_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });


                                    //第四本书
                                    ImageView imageView_four = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover_four);
                                    TextView tv_four = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name_four);
                                    TextView tv_author_four = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author_four);
                                    RelativeLayout relativeLayout_four = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout_four);
                                    TextView tv_shortIntro_four = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro_four);
                                    TextView tv_category_four = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category_four);

                                    // Fourth card, using the views with the _four ids; index 3
                                    // exists because of the size check.
                                    CollBookBean four_beans = pazhuishuBooks_beans.get(3);
                                    Glide.with(getContext()).load(four_beans.getCover()).apply(requestOptions).into(imageView_four);
                                    tv_four .setText(StringUtils.setTextLangage(four_beans.getTitle()));
                                    tv_author_four.setText(StringUtils.setTextLangage(four_beans.getAuthor()));
                                    tv_category_four.setText(StringUtils.setTextLangage(four_beans.getMajorCate()));

                                    tv_category_four.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = four_beans.getMajorCate();
                                            String[] splits = four_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });

                                    tv_shortIntro_four.setText(StringUtils.setTextLangage(four_beans.getShortIntro().trim()));
                                    relativeLayout_four.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = four_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });


                                    //添加
                                    mLinearLayout_jingxuan_layout.addView(linearLayout_paihang);
                                } else if ( mCarefullyPackage.getCareModuleList().get(i).getType() == 5 && mCarefullyPackage.getCareModuleList().get(i).getArticles().size() >= 2) {

                                    //上面两本书，下面横向滚动
                                    LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                                    // Type 5: the same binding as type 2, with two featured books
                                    // and the remaining articles in a horizontal strip, but
                                    // inflated from its own layout. It also needs at least two
                                    // articles.
                                    LinearLayout linearLayout_paihang = (LinearLayout) inflater.inflate(R.layout.fragment_carefullyselected_item_shangshutwo_xiagundong, null);

                                    TextView more = (TextView) linearLayout_paihang.findViewById(R.id.carefull_more);
                                    final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();
                                    more.setVisibility(View.VISIBLE);

                                    final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                    final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();


                                    more.setOnClickListener((View v) -> {
                                        String userId = PreferencesUtils.getUserId(getContext());
                                        UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                    });


                                    TextView tv = (TextView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_tv);
                                    RecyclerView recyclerView_six = (RecyclerView) linearLayout_paihang.findViewById(R.id.carefully_tuijian_rv);


                                    tv.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));
                                    // The module's own list; the two removals further down shorten
                                    // it in place.
                                    List<CollBookBean> pazhuishuBooks_beans = mCarefullyPackage.getCareModuleList().get(i).getArticles();

                                    //第一本书
                                    ImageView imageView_1 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover);
                                    TextView tv_1 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name);
                                    TextView tv_2 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author);
                                    RelativeLayout relativeLayout = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout);
                                    TextView tv_4 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro);
                                    TextView tv_5 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category);

                                    CollBookBean first_beans = pazhuishuBooks_beans.get(0);
                                    Glide.with(getContext()).load(first_beans.getCover()).apply(requestOptions).into(imageView_1);
                                    tv_1.setText(StringUtils.setTextLangage(first_beans.getTitle()));
                                    tv_2.setText(StringUtils.setTextLangage(first_beans.getAuthor()));
                                    tv_5.setText(StringUtils.setTextLangage(first_beans.getMajorCate()));

                                    tv_5.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = first_beans.getMajorCate();
                                            String[] splits = first_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });

                                    tv_4.setText(StringUtils.setTextLangage(first_beans.getShortIntro().trim()));
                                    relativeLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = first_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });

                                    //第二本书
                                    ImageView imageView_11 = (ImageView) linearLayout_paihang.findViewById(R.id.carefully_book_iv_cover_2);
                                    TextView tv_11 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_name_2);
                                    TextView tv_22 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_author_2);
                                    RelativeLayout relativeLayout_2 = (RelativeLayout) linearLayout_paihang.findViewById(R.id.layout_2);
                                    TextView tv_44 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_tv_shortIntro_2);
                                    TextView tv_55 = (TextView) linearLayout_paihang.findViewById(R.id.carefully_book_category_2);

                                    CollBookBean two_beans = pazhuishuBooks_beans.get(1);
                                    Glide.with(getContext()).load(two_beans.getCover()).apply(requestOptions).into(imageView_11);
                                    tv_11.setText(StringUtils.setTextLangage(two_beans.getTitle()));
                                    tv_22.setText(StringUtils.setTextLangage(two_beans.getAuthor()));
                                    tv_55.setText(StringUtils.setTextLangage(two_beans.getMajorCate()));

                                    tv_55.setOnClickListener((View v) -> {
                                        try{
                                            String majorCate = two_beans.getMajorCate();
                                            String[] splits = two_beans.getRatenum().split("\\|");//防止为空抛错
                                            if (splits != null && splits.length > 1){
                                                BookStoreListActivity.startActivity(getContext(),Integer.parseInt(splits[1]),majorCate);
                                            }
                                        }catch (Exception e){
                                        }
                                    });

                                    tv_44.setText(StringUtils.setTextLangage(two_beans.getShortIntro().trim()));
                                    relativeLayout_2.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            //跳转详情

                                            String beam = two_beans.get_id();

                                            BookDetailActivity.startActivity(getContext(), beam,false);
                                        }
                                    });


                                    // As in type 2, the first two articles are removed and the
                                    // rest, possibly none, feed the strip.
                                    List<CollBookBean> pazhuishuBooks_beans_Horizontal = new ArrayList<>();
                                    pazhuishuBooks_beans.remove(0);
                                    pazhuishuBooks_beans.remove(0);
                                    pazhuishuBooks_beans_Horizontal.addAll(pazhuishuBooks_beans);//去掉前两本书

                                    CarefullyHorizontalBookAdapter mCarefullyHorizontalBookAdapter = new CarefullyHorizontalBookAdapter();
                                    mCarefullyHorizontalBookAdapter.refreshItems(pazhuishuBooks_beans_Horizontal);

                                    LinearLayoutManager linearLayoutManager_sex = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false) {
                                        @Override
                                        public boolean canScrollVertically() {
                                            return true;
                                        }
                                    };

                                    linearLayoutManager_sex.setOrientation(LinearLayoutManager.HORIZONTAL);
                                    recyclerView_six.setLayoutManager(linearLayoutManager_sex);
                                    recyclerView_six.addItemDecoration(new DividerItemDecoration(getContext()));
                                    recyclerView_six.setAdapter(mCarefullyHorizontalBookAdapter);
                                    recyclerView_six.setOverScrollMode(View.OVER_SCROLL_NEVER);

                                    mCarefullyHorizontalBookAdapter.setOnItemClickListener((View view, int pos) -> {
                                        String beam = mCarefullyHorizontalBookAdapter.getItem(pos).get_id();
                                        BookDetailActivity.startActivity(getContext(), beam,false);
                                    });

                                    // Appended after any earlier sections of this pass.
                                    mLinearLayout_jingxuan_layout.addView(linearLayout_paihang);
                                }


                            } else {



                               // Fills the fixed grid with this module's articles. For the rest of
                               // this pass the non-empty grid sends every later module to the
                               // typed branches above.
                               mCarefullyHotAdapter.refreshItems(mCarefullyPackage.getCareModuleList().get(i).getArticles());

                                // The grid title and more link become visible only here, so a
                                // response with no such module leaves them hidden.
                                mTextView_tuijian.setText(StringUtils.setTextLangage(mCarefullyPackage.getCareModuleList().get(i).getName()));

                                mTextView_tuijian_more.setVisibility(View.VISIBLE);
                                mTextView_tuijian.setVisibility(View.VISIBLE);

                                final String pCarefullybooksMorename = mCarefullyPackage.getCareModuleList().get(i).getName();
                                final int more_type = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreType();
                                final int more_atId = mCarefullyPackage.getCareModuleList().get(i).getCarefullyMoreAtId();


                                // The grid's more link is bound again on every load with this
                                // module's name, more type and at id.
                                mTextView_tuijian_more.setOnClickListener((View v) -> {
                                    String userId = PreferencesUtils.getUserId(getContext());
                                    UserBookjListActivity.startActivity(getContext(), StringUtils.setTextLangage(pCarefullybooksMorename), userId, more_type, more_atId);
                                });

                            }

                        }

                    }


                }
            } catch (Exception e) {
                // Any exception while building lands here, for example a null short intro on a
                // featured book.
                e.printStackTrace();

                // Sections added before the failure are removed and the error overlay is shown.
                // The fixed grid and the banner keep whatever was set before the exception.
                mLinearLayout_jingxuan_layout.removeAllViews();
                //显示错误的浮层
                mRefreshLayout.showError();
            }



        } else {
            mRefreshLayout.showError();
        }


    }





    /**
     * Contract callback with no work on this screen.
     */
    @Override
    public void finishUpdate() {

    }

    /**
     * Contract callback with no work; errors are shown through showErrorTip.
     */
    @Override
    public void showError() {

    }

    /**
     * Each shortcut button starts its screen and then unchecks itself, so the button is shown
     * unchecked when the user returns. Three of them pass the button's own label and a fixed
     * number to a type screen; the ranking button passes only the context.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        LogUtils.e("点击RadioGroup == " + checkedId);

        if (mRadioButton_bookhome.getId() == checkedId) {
            // The label is read from the button when it is tapped, so the screen title follows the
            // button's text.
            CarefullyTypeActivity.startActivity(getContext(), mRadioButton_bookhome.getText().toString(), 2);
            mRadioButton_bookhome.setChecked(false);
        } else if (mRadioButton_lianzai.getId() == checkedId) {
            CarefullyTypeActivity.startActivity(getContext(), mRadioButton_lianzai.getText().toString(), 4);
            mRadioButton_lianzai.setChecked(false);
        } else if (mRadioButton_paihang.getId() == checkedId) {
            RankingNewActivity.startActivity(getContext());
            mRadioButton_paihang.setChecked(false);
        } else if (mRadioButton_quanben.getId() == checkedId) {
            CarefullyTypeWanBenActivity.startActivity(getContext(), mRadioButton_quanben.getText().toString(), 3);
            mRadioButton_quanben.setChecked(false);
        }
    }

    /**
     * Page-start analytics event. It pairs with onPageEnd in onPause under the same page name, so
     * the two strings must stay equal.
     */
    @Override
    public void onResume() {
        super.onResume();
        //统计页面
        MobclickAgent.onPageStart("LeFeeCarefullySelectedFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page event opened in onResume, after the superclass has paused.
        MobclickAgent.onPageEnd("LeFeeCarefullySelectedFragment");
    }
}
