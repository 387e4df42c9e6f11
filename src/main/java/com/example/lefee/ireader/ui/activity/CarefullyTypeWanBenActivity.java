/*
 * Shows a book-selection screen for one type: it asks the presenter for modules and fills an
 * auto-playing banner and up to three fixed-height book lists from the reply. The title and type
 * come from the launch intent, or from saved state after recreation. They drive the toolbar, the
 * request and the RxBus enter/end messages. processLogic shows the loading state and sends the
 * request, finishLoadBannerUrl or showErrorTip ends it, and the reload listener repeats it.
 * initWidget must create the adapters before initClick, which registers tap listeners on them that
 * open book details or a category list.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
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
import com.example.lefee.ireader.model.bean.BookClassBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.presenter.BookCarefullyPresenter;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.ui.adapter.CarefullyBookAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.RoundImageView;
import com.umeng.analytics.MobclickAgent;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

public class CarefullyTypeWanBenActivity extends BaseMVPActivity<BookCarefullySelectContract.Presenter>
        implements BookCarefullySelectContract.View{
    /**
     * These keys are shared by the launch intent extras and the saved instance state, so both
     * paths read the same names.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_TYPE = "type";

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.data_layout)
    NestedScrollView data_layout;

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

    @BindView(R.id.banner)
    Banner banner;
    /**
     * These adapters are filled in order: each non-banner module goes to the first adapter whose
     * list is still null or empty.
     */
    private CarefullyBookAdapter mTuiJianAdapter;
    private CarefullyBookAdapter mMianFeiAdapter;
    private CarefullyBookAdapter mNewAdapter;

    /**
     * Used as the action bar title and as the payload of both RxBus messages.
     */
    private String title;
    /**
     * Passed to the presenter with every request; it is 1 when the intent has no type extra.
     */
    private int type;
    /**
     * Set from the banner module in finishLoadBannerUrl; banner taps look up book ids in it by
     * position.
     */
    private List<CollBookBean> banner_beans;
    private BookClassBean bean;

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    // 存储临时变量
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(EXTRA_NAME, title);
        outState.putInt(EXTRA_TYPE, type);
    }

    /**
     * Intended entry point; it stores name and type under the keys that initData reads back.
     */
    public static void startActivity(Context context, String name, int type) {
        Intent intent = new Intent(context, CarefullyTypeWanBenActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TYPE, type);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity keeps the title and type it
        // had before.
        if (savedInstanceState != null) {
            title=savedInstanceState.getString(EXTRA_NAME);
            type = savedInstanceState.getInt(EXTRA_TYPE);
        } else {
            title = getIntent().getStringExtra(EXTRA_NAME);
            type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        }
    }
    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Sets the action bar text from title and also returns it to the caller.
        getSupportActionBar().setTitle(title);
        return title;
    }
    /**
     * Creates the three adapters that initClick and finishLoadBannerUrl later use, so it must run
     * before both.
     */
    private void setUpAdapter(){
        mTuiJianAdapter=new CarefullyBookAdapter();
        mMianFeiAdapter=new CarefullyBookAdapter();
        mNewAdapter=new CarefullyBookAdapter();
        // 设置布局管理器
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false){
            // Vertical scrolling is turned off for the list, leaving the surrounding
            // NestedScrollView to scroll the whole page.
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_TuiJian.setLayoutManager(mLayoutManager);
        mRecyclerView_TuiJian.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView_TuiJian.setAdapter(mTuiJianAdapter);

        // Each list gets its own layout manager because RecyclerView does not allow one
        // LayoutManager to serve two views.
        LinearLayoutManager m2LayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false){
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_MianFei.setLayoutManager(m2LayoutManager);
        mRecyclerView_MianFei.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView_MianFei.setAdapter(mMianFeiAdapter);

        LinearLayoutManager m3LayoutManager = new LinearLayoutManager(this
                , LinearLayoutManager.VERTICAL, false){
            public boolean canScrollVertically() {
                return false;
            }
        };

        mRecyclerView_New.setLayoutManager(m3LayoutManager);
        mRecyclerView_New.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRecyclerView_New.setAdapter(mNewAdapter);


    }

    @Override
    protected void initClick() {
        super.initClick();
        // A tap on a book opens its detail page by id, passing false as the second flag.
        mTuiJianAdapter.setOnItemClickListener(((view, pos)
                ->BookDetailActivity.startActivity(this,mTuiJianAdapter.getItem(pos).get_id()
                ,false)));
        mTuiJianAdapter.setOnItemCategoryClickListener(new CarefullyBookAdapter.OnItemCategoryClickListener(){

            @Override
            public void onItemClick(View itemView, int pos) {
                try{
                    String majorCate=mTuiJianAdapter.getItem(pos).getMajorCate();
                    String numchar=mTuiJianAdapter.getItem(pos).getRatenum();
                    // The rate string is split on a literal pipe (escaped because split takes a
                    // regex); for "x|12" the second field 12 becomes the list id. A string without
                    // a pipe gives one element and nothing opens. A null value or a non-numeric
                    // field throws, and the catch drops the tap.
                    String[]ss=numchar.split("\\|");
                    if(ss!=null&&ss.length>1){

                        BookStoreListActivity.startActivity(CarefullyTypeWanBenActivity.this
                                ,Integer.parseInt(ss[1]),majorCate);
                    }
                }catch (Exception e){

                }
            }
        });
        mMianFeiAdapter.setOnItemClickListener(((view, pos)
                ->BookDetailActivity.startActivity(this,mMianFeiAdapter.getItem(pos).get_id()
                ,false)));

        // Same category handling as the first list, reading the item from the second adapter.
        mMianFeiAdapter.setOnItemCategoryClickListener(new CarefullyBookAdapter.OnItemCategoryClickListener(){

            @Override
            public void onItemClick(View itemView, int pos) {
                try{
                    String majorCate=mMianFeiAdapter.getItem(pos).getMajorCate();
                    String numchar=mMianFeiAdapter.getItem(pos).getRatenum();
                    String[]ss=numchar.split("\\|");
                    if(ss!=null&&ss.length>1){

                        BookStoreListActivity.startActivity(CarefullyTypeWanBenActivity.this
                                ,Integer.parseInt(ss[1]),majorCate);
                    }
                }catch (Exception e){

                }
            }
        });
        mNewAdapter.setOnItemClickListener(((view, pos)
                ->BookDetailActivity.startActivity(this,mNewAdapter.getItem(pos).get_id()
                ,false)));
        // Same category handling again, for the third adapter.
        mNewAdapter.setOnItemCategoryClickListener(new CarefullyBookAdapter.OnItemCategoryClickListener(){

            @Override
            public void onItemClick(View itemView, int pos) {
                try{
                    String majorCate=mNewAdapter.getItem(pos).getMajorCate();
                    String numchar=mNewAdapter.getItem(pos).getRatenum();
                    String[]ss=numchar.split("\\|");
                    if(ss!=null&&ss.length>1){

                        BookStoreListActivity.startActivity(CarefullyTypeWanBenActivity.this
                                ,Integer.parseInt(ss[1]),majorCate);
                    }
                }catch (Exception e){

                }
            }
        });
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Position indexes banner_beans, which holds the same list handed to
                // banner.setImages.
                String id=banner_beans.get(position).get_id();
                BookDetailActivity.startActivity(CarefullyTypeWanBenActivity.this,id,false);
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener(){
            @Override
            public void onReload() {
                // Retry shows loading again and repeats the request that processLogic sends.
                mRefreshLayout.showLoading();
                String careuserid=PreferencesUtils.getUserId(CarefullyTypeWanBenActivity.this);
                mPresenter.LoadBannerUrl(type,careuserid);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        // The saved user id is sent together with type, so the reply depends on both.
        String careuserid=PreferencesUtils.getUserId(CarefullyTypeWanBenActivity.this);
        mPresenter.LoadBannerUrl(type,careuserid);
        // Paired with the end message in onDestroy; both carry the same title.
        RxBus.getInstance().post(new MainEnterDataMessage(title));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so the end message goes out while the activity is still
        // alive.
        RxBus.getInstance().post(new MainEndDataMessage(title));
        super.onDestroy();
    }

    @Override
    protected BookCarefullySelectContract.Presenter bindPresenter() {
        return new BookCarefullyPresenter();
    }

    @Override
    public void showError() {
    }

    @Override
    public void complete() {

    }
    @Override
    public void showErrorTip(String msg) {
        // Hides the content and shows the error state, whose reload listener lets the user retry.
        data_layout.setVisibility(View.GONE);
        mRefreshLayout.showError();
    }

    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage book) {
        // A null package or an empty module list counts as a failure and shows the error view
        // instead of empty sections.
        if(book==null||book.getCareModuleList().size()<=0){
            data_layout.setVisibility(View.GONE);
            mRefreshLayout.showError();
            return;
        }
        data_layout.setVisibility(View.VISIBLE);
        mRefreshLayout.showFinish();
        try{
            // Modules whose article list is null or empty are skipped. The module whose name
            // equals the literal below feeds the banner, and every other module fills a list
            // section.
            for(int i=0;i<book.getCareModuleList().size();i++){
                if(book.getCareModuleList().get(i).getArticles()==null){
                    continue;
                }
                if(book.getCareModuleList().get(i).getArticles().size()==0){
                    continue;
                }
                if(book.getCareModuleList().get(i).getName().equals("轮播图")){
                    banner_beans=book.getCareModuleList().get(i).getArticles();
                    banner.setImages(banner_beans);
                    // Pages advance on their own every 5000 ms.
                    banner.isAutoPlay(true);
                    banner.setDelayTime(5000);
                    banner.setImageLoader(new ImageLoader() {
                        @Override
                        public ImageView createImageView(Context context) {
                            // Each banner page is drawn in a RoundImageView.
                            RoundImageView roundImageView = new RoundImageView(context);
                            return roundImageView;
                        }
                        @Override
                        public void displayImage(Context context, Object path, ImageView imageView) {
                            // path is one element of banner_beans, which is why the cast to
                            // CollBookBean holds.
                            CollBookBean item = (CollBookBean) path;
                            // The cover loads as a bitmap with memory and disk caching on, high
                            // priority, scaled with fitCenter.
                            RequestOptions options  = new RequestOptions()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .priority(Priority.HIGH)
                                    .fitCenter();
                            Glide.with(context)
                                    .asBitmap()
                                    .load(item.getCover())
                                    .apply(options)
                                    .into(imageView);
                        }
                    });
                    // The banner starts only after its images, timing and loader are set.
                    banner.start();
                    continue;
                }
                // Slots are taken by emptiness, so module order decides placement: for [banner, A,
                // B, C, D], A fills the first list, B the second, C the third, and D is not shown.
                // Once all three hold items, later replies add nothing to them.
                if(mTuiJianAdapter.getItems()==null||mTuiJianAdapter.getItems().size()==0){
                    mTuiJianAdapter.refreshItems(book.getCareModuleList().get(i).getArticles());
                    // Each section header shows the module name passed through
                    // StringUtils.setTextLangage and becomes visible only when its list is filled.
                    mTextView_tuijian.setText(StringUtils.setTextLangage(book.getCareModuleList().get(i).getName()));
                    mTextView_tuijian.setVisibility(View.VISIBLE);
                }else if(mMianFeiAdapter.getItems()==null||mMianFeiAdapter.getItems().size()==0){
                    mMianFeiAdapter.refreshItems(book.getCareModuleList().get(i).getArticles());
                    mTextView_free.setText(StringUtils.setTextLangage(book.getCareModuleList().get(i).getName()));
                    mTextView_free.setVisibility(View.VISIBLE);
                }else if(mNewAdapter.getItems()==null||mNewAdapter.getItems().size()==0){
                    mNewAdapter.refreshItems(book.getCareModuleList().get(i).getArticles());
                    mTextView_new.setText(StringUtils.setTextLangage(book.getCareModuleList().get(i).getName()));
                    mTextView_new.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
            // Any exception while sorting modules hides the content and shows the error view,
            // which the reload listener can retry.
            data_layout.setVisibility(View.GONE);
            mRefreshLayout.showError();
            return;
        }
    }
    @Override
    public void finishUpdate() {

    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page and session tracking starts here and is ended by the matching calls in
        // onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_carefully_type_wan_ben;
    }
}
