/*
 * Shows a curated page for one type. processLogic asks the presenter, through LoadBannerUrl with
 * the type and stored user id, for a package of modules. finishLoadBannerUrl then routes each
 * non-empty module in list order. The module whose name equals a fixed string feeds the top
 * Banner; each other module fills the first still-empty adapter among three grids. The module that
 * fills the first grid also supplies a paging carousel. A progress dialog shown during setup or a
 * retry is closed by complete, showError or showErrorTip. Clicking the error layout repeats the
 * request, and RxBus messages carrying the title are posted on entry and in onDestroy.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.presenter.BookCarefullyPresenter;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.ui.adapter.CarefullyMHAdapter;
import com.example.lefee.ireader.ui.adapter.CarefullyMHTHREEAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.itemdecoration.BookStoreRecyclerViewSpacesItemDecoration;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.makeramen.roundedimageview.RoundedImageView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.util.ArrayList;
import java.util.List;

public class CarefullyMHActivity extends BaseMVPActivity<BookCarefullySelectContract.Presenter>
implements BookCarefullySelectContract.View {
    /**
     * Keys shared by startActivity, initData and onSaveInstanceState.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_TYPE = "type";
    @BindView(R.id.carefully_tuijian_tv)
    TextView mTextView_tuijian;
    @BindView(R.id.carefully_tuijian_rv)
    RecyclerView mRecyclerView_TuiJian;
    @BindView(R.id.carefully_free_tv)
    TextView mTextView_free;
    @BindView(R.id.carefully_mianfei_rv)
    RecyclerView mRecyclerView_MianFei;
    @BindView(R.id.carefully_new_tv)
    TextView mTextView_new;
    @BindView(R.id.carefully_new_rv)
    RecyclerView mRecyclerView_New;
    @BindView(R.id.mz_banner)
    MZBannerView mMZBanner;
    @BindView(R.id.view_line_one)
    View mView_view_line_one;
    @BindView(R.id.view_line_two)
    View mView_view_line_two;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.data_layout)
    NestedScrollView data_layout;
    @BindView(R.id.error)
    RelativeLayout error_layout;

    /**
     * The three section adapters are filled in declaration order by finishLoadBannerUrl; each one
     * takes only the first module that finds it empty.
     */
    private CarefullyMHAdapter mCarefullyTypeAdapter;
    private CarefullyMHTHREEAdapter mMianFeiAdapter;
    private CarefullyMHAdapter mNewAdapter;
    /**
     * Shown in setUpAdapter and on each retry; every presenter callback except finishUpdate and
     * finishLoadBannerUrl dismisses it.
     */
    private CustomProgressDialog mProgressDialog;

    private String title;
    /**
     * Sent to the presenter with every load; it defaults to 1 when the Intent has no such extra.
     */
    private int type;
    /**
     * Backs the carousel pages and their click lookups. It is cleared and refilled rather than
     * replaced, so the click listener always reads the current contents.
     */
    private List<CollBookBean> mz_lubo_list = new ArrayList<>();
    /**
     * Assigned only when the banner module arrives; banner clicks index into it by position.
     */
    private List<CollBookBean> banner_beans;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, title);
        outState.putInt(EXTRA_TYPE, type);
    }

    public static void startActivity(Context context, String title, int type) {
        Intent intent = new Intent(context, CarefullyMHActivity.class);
        intent.putExtra(EXTRA_NAME, title);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_NAME);
            type = savedInstanceState.getInt(EXTRA_TYPE);
        } else {
            title = getIntent().getStringExtra(EXTRA_NAME);
            type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(title);
        return title;
    }


    //设置适配器
    private void setUpAdapter() {
        // The dialog appears here, before processLogic sends the first request.
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        mProgressDialog.show();
        mCarefullyTypeAdapter = new CarefullyMHAdapter();
        mMianFeiAdapter = new CarefullyMHTHREEAdapter();
        mNewAdapter = new CarefullyMHAdapter();

        // Each grid refuses vertical scrolling so the enclosing NestedScrollView scrolls the whole
        // page as one. This grid and the last one use two columns.
        GridLayoutManager gridLayoutManager_TuiJian = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView_TuiJian.setLayoutManager(gridLayoutManager_TuiJian);
        mRecyclerView_TuiJian.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_TuiJian.setAdapter(mCarefullyTypeAdapter);

        // The middle section uses three columns.
        GridLayoutManager gridLayoutManager_MianFei = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView_MianFei.setLayoutManager(gridLayoutManager_MianFei);
        mRecyclerView_MianFei.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_MianFei.setAdapter(mMianFeiAdapter);

        GridLayoutManager gridLayoutManager_New = new GridLayoutManager(this, 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRecyclerView_New.setLayoutManager(gridLayoutManager_New);
        mRecyclerView_New.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_New.setAdapter(mNewAdapter);
    }


    //设置点击事件
    @Override
    protected void initClick() {
        super.initClick();
        mCarefullyTypeAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mCarefullyTypeAdapter.getItem(pos).get_id(), false));
        mMianFeiAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mMianFeiAdapter.getItem(pos).get_id(), false));
        mNewAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mNewAdapter.getItem(pos).get_id(), false));


        //设置轮播图点击监听，点击单个，加载详情
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Positions match banner_beans because the same list was passed to setImages.
                String id = banner_beans.get(position).get_id();
                BookDetailActivity.startActivity(CarefullyMHActivity.this, id, false);
            }
        });

        //设置加载失败监听，重新加载页面
        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A retry sends the same request. The error layout is hidden again only when
                // finishLoadBannerUrl receives at least one module.
                mProgressDialog.show();
                //读取储存的用户id
                String user_id = PreferencesUtils.getUserId(CarefullyMHActivity.this);
                mPresenter.LoadBannerUrl(type, user_id);
            }
        });
    }


    //获取数据（入口）
    @Override
    protected void processLogic() {
        super.processLogic();
        //读取储存的用户id
        String user_id = PreferencesUtils.getUserId(this);
        mPresenter.LoadBannerUrl(type, user_id);
        // The entry message pairs with the end message posted in onDestroy, both carrying the
        // title.
        RxBus.getInstance().post(new MainEnterDataMessage(title));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so the end message goes out while the activity is still
        // being torn down.
        RxBus.getInstance().post(new MainEndDataMessage(title));
        super.onDestroy();
    }

    @Override
    public void showError() {
        mProgressDialog.dismiss();
    }

    @Override
    public void complete() {
        mProgressDialog.dismiss();
    }

    @Override
    protected BookCarefullySelectContract.Presenter bindPresenter() {
        return new BookCarefullyPresenter();
    }

    @Override
    public void finishUpdate() {

    }

    @Override
    public void showErrorTip(String str) {
        // Any error tip swaps the data layout for the error layout, whatever the text.
        mProgressDialog.dismiss();
        error_layout.setVisibility(View.VISIBLE);
        data_layout.setVisibility(View.GONE);
    }

    //加载成功，初始化数据
    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage carefullyNewPackage) {
        // A null package or an empty module list shows the error layout; nothing is routed.
        if (carefullyNewPackage == null || carefullyNewPackage.getCareModuleList().size() <= 0) {
            error_layout.setVisibility(View.VISIBLE);
            data_layout.setVisibility(View.GONE);
        } else {
            error_layout.setVisibility(View.GONE);
            data_layout.setVisibility(View.VISIBLE);
            try {
                // Modules are handled in list order, so the banner module can appear at any
                // position and the others are assigned by order alone.
                for (int i = 0; i < carefullyNewPackage.getCareModuleList().size(); i++) {
                    //过滤空列表
                    if (carefullyNewPackage.getCareModuleList().get(i).getArticles() != null &&
                            carefullyNewPackage.getCareModuleList().get(i).getArticles().size() != 0) {

                        //如果是轮播图模块，加载轮播图
                        if (carefullyNewPackage.getCareModuleList().get(i).getName().equals("轮播图")) {
                            // The module whose name equals the fixed string feeds the top Banner;
                            // banner_beans keeps the list so click positions map back to books.
                            banner_beans = carefullyNewPackage.getCareModuleList().get(i).getArticles();
                            banner.setImages(banner_beans);
                            banner.isAutoPlay(true);
                            // Autoplay advances every 5000 ms.
                            banner.setDelayTime(5000);
                            banner.setImageLoader(new ImageLoader() {
                                @Override
                                public void displayImage(Context context, Object path, ImageView imageView) {
                                    // The images were set as CollBookBean objects, so the loader
                                    // receives each bean as its path argument and casts it back.
                                    CollBookBean bookBean = (CollBookBean) path;
                                    // CornerTransform is given 10dp converted to pixels, and its
                                    // four exception flags are set to false.
                                    CornerTransform transformation = new CornerTransform(context, ScreenUtils.dpToPx(10));
                                    transformation.setExceptCorner(false, false, false, false);
                                    RequestOptions options = new RequestOptions();
                                    options.skipMemoryCache(false);
                                    options.diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .transform(transformation);
                                    Glide.with(context)
                                            .asBitmap()
                                            .load(bookBean.getCover())
                                            .apply(options)
                                            .into(imageView);
                                }
                            });
                            banner.start();

                        } else {

                            // The first empty adapter takes the module. For modules in the order
                            // [banner, A, B, C], A goes to the two-column top grid, B to the
                            // three-column grid and C to the lower grid. A fifth non-banner module
                            // finds all three filled and is dropped.
                            if (mCarefullyTypeAdapter.getItems() == null || mCarefullyTypeAdapter.getItems().size() == 0) {
                                mCarefullyTypeAdapter.refreshItems(carefullyNewPackage.getCareModuleList().get(i).getArticles());
                                mTextView_tuijian.setText(StringUtils.setTextLangage(carefullyNewPackage.getCareModuleList().get(i).getName()));
                                mTextView_tuijian.setVisibility(View.VISIBLE);
                                mView_view_line_one.setVisibility(View.VISIBLE);
                                //加载轮播列表
                                mz_lubo_list.clear();
                                // Only the module that fills the first grid supplies carousel
                                // pages; if it has none, the carousel is hidden.
                                if (carefullyNewPackage.getCareModuleList().get(i).getArticles_lunbo() != null &&
                                        carefullyNewPackage.getCareModuleList().get(i).getArticles_lunbo().size() > 0) {
                                    mz_lubo_list.addAll(carefullyNewPackage.getCareModuleList().get(i).getArticles_lunbo());
                                    mMZBanner.setIndicatorVisible(false);
                                    // Carousel pages advance every 2000 ms.
                                    mMZBanner.setDelayedTime(2000);
                                    mMZBanner.setBannerPageClickListener(new MZBannerView.BannerPageClickListener() {
                                        @Override
                                        public void onPageClick(View view, int i) {
                                            // This i is the clicked page index into mz_lubo_list,
                                            // not the loop counter.
                                            BookDetailActivity.startActivity(CarefullyMHActivity.this, mz_lubo_list.get(i).get_id(), false);
                                        }
                                    });
                                    // The creator makes a new holder for each page, so each holder
                                    // keeps its own image view.
                                    mMZBanner.setPages(mz_lubo_list, new MZHolderCreator<CarefullyMHActivity.BannerViewHolder>() {
                                        @Override
                                        public CarefullyMHActivity.BannerViewHolder createViewHolder() {
                                            return new CarefullyMHActivity.BannerViewHolder();
                                        }
                                    });
                                    mMZBanner.start();
                                } else {
                                    mMZBanner.setVisibility(View.GONE);
                                }
                            } else if (mMianFeiAdapter.getItems() == null || mMianFeiAdapter.getItems().size() == 0) {
                                mMianFeiAdapter.refreshItems(carefullyNewPackage.getCareModuleList().get(i).getArticles());
                                mTextView_free.setText(StringUtils.setTextLangage(carefullyNewPackage.getCareModuleList().get(i).getName()));
                                mTextView_free.setVisibility(View.VISIBLE);
                                mView_view_line_two.setVisibility(View.VISIBLE);
                            } else if (mNewAdapter.getItems() == null || mNewAdapter.getItems().size() == 0) {
                                mNewAdapter.refreshItems(carefullyNewPackage.getCareModuleList().get(i).getArticles());
                                mTextView_new.setText(StringUtils.setTextLangage(carefullyNewPackage.getCareModuleList().get(i).getName()));
                                mTextView_new.setVisibility(View.VISIBLE);
                            }

                        }

                    }
                }
            } catch (Exception e) {
                // An exception while filling, such as a module with a null name, shows the error
                // layout, while sections filled earlier keep their items.
                e.printStackTrace();
                error_layout.setVisibility(View.VISIBLE);
                data_layout.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Static, so it holds no reference to the activity. createView inflates the page layout and
     * keeps its image view, which onBind then loads.
     */
    public static class BannerViewHolder implements MZViewHolder<CollBookBean> {

        private RoundedImageView mImageView;

        @Override
        public View createView(Context context) {
            // Inflated with a null parent, so the page view is not attached by the inflater.
            View view = LayoutInflater.from(context).inflate(R.layout.carefully_mh_banner_item, null);
            mImageView = (RoundedImageView) view.findViewById(R.id.imageView);
            return view;
        }

        @Override
        public void onBind(Context context, int position, CollBookBean bookBean) {
            String url = bookBean.getCover();
            // The cover loads with Glide's default options, unlike the top banner, which adds the
            // corner transform and disk caching.
            Glide.with(context).load(bookBean.getCover()).into(mImageView);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        // The carousel starts and pauses with the activity's lifecycle; the null check covers
        // calls made when the field was never bound.
        if (mMZBanner != null) {
            //开始轮播
            mMZBanner.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);

        if (mMZBanner != null) {
            //停止轮播
            mMZBanner.pause();
        }
    }

    @Override
    protected int getContentId() {
        // Layout whose ids the @BindView fields above must all match.
        return R.layout.activity_carefully_mh;
    }
}
