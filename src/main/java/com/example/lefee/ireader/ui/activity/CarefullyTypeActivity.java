/*
 * Shows one category page of a book store: the name and numeric type passed in the starting intent
 * set the toolbar title and the request sent to the presenter, and the reply fills a banner plus
 * up to three book grids. Setup creates a progress dialog and three adapters, wires the click
 * handlers, then calls LoadBannerUrl with the stored user id. The view callbacks
 * finishLoadBannerUrl, showErrorTip, showError and complete either dismiss the dialog or swap the
 * error and data layouts, and tapping the error layout repeats the same request. Enter and end
 * messages carrying the title go out on RxBus when loading starts and when the activity is
 * destroyed.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.CarefullyPackage;
import com.example.lefee.ireader.presenter.BookCarefullyPresenter;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.ui.adapter.CarefullyTypeAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RoundImageView;
import com.example.lefee.ireader.widget.itemdecoration.BookStoreRecyclerViewSpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class CarefullyTypeActivity extends BaseMVPActivity<BookCarefullySelectContract.Presenter>
        implements BookCarefullySelectContract.View {

    @BindView(R.id.error)
    RelativeLayout error_layout;
    @BindView(R.id.data_layout)
    NestedScrollView data_layout;

    @BindView(R.id.view_line_one)
    View mView_view_line_one;
    @BindView(R.id.view_line_two)
    View mView_view_line_two;

    @BindView(R.id.carefully_tuijian_tv)
    TextView mTextView_tuijian;
    @BindView(R.id.carefully_tuijian_rv)
    RecyclerView mRecyclerView_TuiJian;
    /**
     * Holds the first non-empty, non-banner module of the reply; mMianFeiAdapter and mNewAdapter
     * take the second and third such modules.
     */
    private CarefullyTypeAdapter mCarefullyTypeAdapter;

    @BindView(R.id.carefully_free_tv)
    TextView mTextView_free;
    @BindView(R.id.carefully_mianfei_rv)
    RecyclerView mRecyclerView_MianFei;
    private CarefullyTypeAdapter mMianFeiAdapter;

    @BindView(R.id.carefully_new_tv)
    TextView mTextView_new;
    @BindView(R.id.carefully_new_rv)
    RecyclerView mRecyclerView_New;
    private CarefullyTypeAdapter mNewAdapter;

    //轮播图
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Books currently in the banner, kept so that a banner click at position n opens the book at
     * index n; null until a banner module arrives.
     */
    private List<CollBookBean> banner_beans;

    //页面跳转
    private String title ;
    /**
     * Category type sent to the presenter; 1 when the starting intent carries no type extra.
     */
    private int type ;

    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_NAME = "name";

    /**
     * One dialog shared by the first load and every retry from the error layout; it is created in
     * setUpAdapter, so the callbacks that dismiss it rely on that having run.
     */
    private CustomProgressDialog mProgressDialog ;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saving both values lets initData restore them from the bundle when the activity is
        // recreated.
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, title);
        outState.putInt(EXTRA_TYPE, type);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The action bar shows the category name read in initData rather than a fixed label.
        getSupportActionBar().setTitle(title);
        return title;
    }

    /**
     * Entry point for other screens: name becomes the toolbar title and the RxBus payload, and
     * type selects the category requested from the presenter.
     */
    public static void startActivity(Context context,String name,int type){
        context.startActivity(new Intent(context,CarefullyTypeActivity.class)
                .putExtra(EXTRA_NAME,name)
                .putExtra(EXTRA_TYPE,type));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_carefully_type;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the intent; the default of 1 applies only on the
        // intent path, while a bundle lacking the key would give 0.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_NAME);
            type = savedInstanceState.getInt(EXTRA_TYPE);
        } else{
            title = getIntent().getStringExtra(EXTRA_NAME);
            type = getIntent().getIntExtra(EXTRA_TYPE,1);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    private void setUpAdapter() {
        //加载的View
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        // The dialog is shown before any request goes out and stays up until showError, complete
        // or showErrorTip dismisses it.
        mProgressDialog.show();

        mCarefullyTypeAdapter = new CarefullyTypeAdapter();
        mMianFeiAdapter = new CarefullyTypeAdapter();
        mNewAdapter = new CarefullyTypeAdapter();

        //推荐
        GridLayoutManager tuijian = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_TuiJian.setLayoutManager(tuijian);
        mRecyclerView_TuiJian.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_TuiJian.setAdapter(mCarefullyTypeAdapter);

        //免费
        GridLayoutManager mianfei = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_MianFei.setLayoutManager(mianfei);
        mRecyclerView_MianFei.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_MianFei.setAdapter(mMianFeiAdapter);

        //最新
        GridLayoutManager zuixin = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_New.setLayoutManager(zuixin);
        mRecyclerView_New.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(this, 3, 1));
        mRecyclerView_New.setAdapter(mNewAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Each listener reads the book id from the adapter that was clicked, so every grid opens
        // its own item; these calls need setUpAdapter to have created the adapters first, or they
        // fail on null.
        mCarefullyTypeAdapter.setOnItemClickListener((view, pos) -> {
            BookDetailActivity.startActivity(this, mCarefullyTypeAdapter
                    .getItem(pos).get_id(), false);
        });

        mMianFeiAdapter.setOnItemClickListener((view, pos) -> {
            BookDetailActivity.startActivity(this, mMianFeiAdapter
                    .getItem(pos).get_id(), false);
        });

        mNewAdapter.setOnItemClickListener((view, pos) -> {
            BookDetailActivity.startActivity(this, mNewAdapter
                    .getItem(pos).get_id(), false);
        });

        //轮播图
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes banner_beans, the same list handed to setImages, so the slide
                // shown and the book opened stay in step.
                String bookId = banner_beans.get(position).get_id();
                BookDetailActivity.startActivity(CarefullyTypeActivity.this,bookId,false);
            }
        });

        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //显示加载
                mProgressDialog.show();

                //获取用户的id
                String user_id = PreferencesUtils.getUserId(CarefullyTypeActivity.this);
                // Retry repeats the first request with the same type and a freshly read user id;
                // sections already filled keep their items, because finishLoadBannerUrl only fills
                // adapters that are still empty.
                mPresenter.LoadBannerUrl(type,user_id);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        //获取用户的id
        String user_id = PreferencesUtils.getUserId(this);
        // The user id is read from preferences on each request rather than kept in a field; the
        // enter message posted next pairs with the end message from onDestroy, both carrying the
        // same title.
        mPresenter.LoadBannerUrl(type,user_id);

        //进入数据
        RxBus.getInstance().post(new MainEnterDataMessage(title));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking uses the class name as the page key, matched by onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getName()); //页面统计
        //友盟统计
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        //友盟统计
        MobclickAgent.onPause(this);
    }

    /**
     * Posts the end message before the base teardown runs, closing the pair opened in
     * processLogic.
     */
    @Override
    protected void onDestroy() {
        //退出数据
        RxBus.getInstance().post(new MainEndDataMessage(title));
        super.onDestroy();
    }

    @Override
    public void finishUpdate() {

    }

    /**
     * Only hides the dialog; unlike showErrorTip it leaves the error and data layouts as they are.
     */
    @Override
    public void showError() {
        //取消加载
        mProgressDialog.dismiss();

    }

    @Override
    public void complete() {
        //取消加载
        mProgressDialog.dismiss();

    }

    @Override
    protected BookCarefullySelectContract.Presenter bindPresenter() {
        return new BookCarefullyPresenter();
    }

    /**
     * Switches to the error layout, whose click handler retries the request.
     */
    @Override
    public void showErrorTip(String error) {
        //取消加载
        mProgressDialog.dismiss();

        error_layout.setVisibility(View.VISIBLE);
        data_layout.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage cnp) {
        // A null package or an empty module list counts as failure and shows the error layout, the
        // same as an exception thrown while filling.
        if(cnp != null && cnp.getCareModuleList().size() > 0){
            error_layout.setVisibility(View.GONE);
            data_layout.setVisibility(View.VISIBLE);

            try {
                // Modules are consumed in list order: given banner(5 books), A(8), B(0), C(4),
                // D(6), E(3), the banner takes its 5, B is skipped as empty, A fills the
                // recommended grid, C the free grid, D the new grid, and E finds all three
                // adapters filled and is dropped.
                for (int i = 0;i<cnp.getCareModuleList().size();i++){
                    //每一页的书籍为0，不会创建标题与recyclerView
                    if(cnp.getCareModuleList().get(i).getArticles() == null ||
                            cnp.getCareModuleList().get(i).getArticles().size() == 0)
                        continue;

                    // The banner module is picked out by exact name match wherever it sits in the
                    // list, and such a module never reaches the grids; a null name throws here and
                    // the catch below shows the error layout.
                    if(cnp.getCareModuleList().get(i).getName().equals("轮播图")){
                        //轮播图
                        banner_beans = cnp.getCareModuleList().get(i).getArticles();
                        banner.setImages(banner_beans);
                        banner.isAutoPlay(true);
                        // The delay is in milliseconds, so each slide stays for 5000 ms.
                        banner.setDelayTime(5 * 1000);
                        banner.setImageLoader(new ImageLoader() {
                            @Override
                            public ImageView createImageView(Context context) {
                                return new RoundImageView(context);
                            }

                            @Override
                            public void displayImage(Context context, Object path, ImageView imageView) {
                                // The banner hands back each element of banner_beans as path, so
                                // the cast holds for this list and the book's cover is what gets
                                // loaded.
                                CollBookBean bookBean = (CollBookBean) path;
                                RequestOptions options = new RequestOptions();
                                // Memory cache stays in use, every disk-cache variant is stored,
                                // the request runs at high priority and the bitmap is scaled with
                                // fitCenter.
                                options.skipMemoryCache(false);//不跳过内存缓存
                                options
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)//缓存所有版本图像
                                        .priority(Priority.HIGH);
                                options.fitCenter();
                                Glide
                                        .with(context)
                                        .asBitmap()
                                        .load(bookBean.getCover())
                                        .apply(options)
                                        .into(imageView);
                            }
                        });
                        // start runs after images, autoplay, delay and loader are all set, so it
                        // uses the full configuration.
                        banner.start();
                        continue;
                    }

                    // A slot counts as free while its adapter has null or no items, so slots fill
                    // in the order recommended, free, new, and a later load only fills slots that
                    // are still empty.
                    if(mCarefullyTypeAdapter.getItems() == null || mCarefullyTypeAdapter.getItems().size() == 0){
                        //1 推荐
                        mCarefullyTypeAdapter.refreshItems(cnp.getCareModuleList().get(i).getArticles());
                        // Section titles come from the module name passed through
                        // StringUtils.setTextLangage, and the title and its divider are only made
                        // visible here, once the section has data.
                        mTextView_tuijian.setText(StringUtils.setTextLangage(cnp.getCareModuleList().get(i).getName()));
                        mTextView_tuijian.setVisibility(View.VISIBLE);
                        mView_view_line_one.setVisibility(View.VISIBLE);
                        continue;
                    }else if(mMianFeiAdapter.getItems() == null || mMianFeiAdapter.getItems().size() == 0){
                        //2 免费
                        mMianFeiAdapter.refreshItems(cnp.getCareModuleList().get(i).getArticles());
                        mTextView_free.setText(StringUtils.setTextLangage(cnp.getCareModuleList().get(i).getName()));
                        mTextView_free.setVisibility(View.VISIBLE);
                        mView_view_line_two.setVisibility(View.VISIBLE);
                        continue;
                    }else if(mNewAdapter.getItems() == null || mNewAdapter.getItems().size() == 0){
                        //3 最新
                        mNewAdapter.refreshItems(cnp.getCareModuleList().get(i).getArticles());
                        mTextView_new.setText(StringUtils.setTextLangage(cnp.getCareModuleList().get(i).getName()));
                        // The third section has no divider line of its own to reveal.
                        mTextView_new.setVisibility(View.VISIBLE);
                        continue;
                    }
                }

            }catch (Exception e){
                // Any exception while filling switches to the error layout, while sections filled
                // before it keep their items.
                e.printStackTrace();
                error_layout.setVisibility(View.VISIBLE);
                data_layout.setVisibility(View.GONE);
            }
        }else {
            error_layout.setVisibility(View.VISIBLE);
            data_layout.setVisibility(View.GONE);
        }
    }

}
