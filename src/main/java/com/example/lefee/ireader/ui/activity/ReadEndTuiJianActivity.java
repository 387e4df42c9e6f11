/*
 * Shows the screen reached after finishing a book: a fixed banner image loaded by Glide and a grid
 * of similar-book recommendations fetched through a BookDetailPresenter. initData takes the book
 * id from the saved state or the launching intent. processLogic then shows the loading state and
 * asks the presenter for that book's details with the stored user id. The presenter answers
 * through the View callbacks, of which only finishRecommendBookList and showError do anything
 * here. Entering and leaving the screen post a pair of RxBus messages with the same label, and
 * page timing is reported to MobclickAgent in onResume and onPause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.presenter.BookDetailPresenter;
import com.example.lefee.ireader.presenter.contract.BookDetailContract;
import com.example.lefee.ireader.ui.adapter.BookListAdapterHengXiang;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadEndTuiJianActivity extends BaseMVPActivity<BookDetailContract.Presenter>
        implements BookDetailContract.View{


    /**
     * Container of the recommendation section; it is hidden when the presenter delivers a null or
     * empty list.
     */
    @BindView(R.id.book_detail_xiangsi)
    LinearLayout mLinearLayout_xiangsi;//相似
    /**
     * Tapping this block opens the comment-writing screen for the current book, or the login
     * screen when no user is logged in.
     */
    @BindView(R.id.book_detail_yuedu_layout)
    LinearLayout mLinearLayout_book_detail_yuedu_layout;//关于阅读部分
    /**
     * Key used both for the intent extra and for the saved-instance bundle, so a recreated
     * activity restores the same book id.
     */
    private static final String EXTRA_ID = "id";
    @BindView(R.id.refresh_layout) RefreshLayout mRefreshLayout;
    @BindView(R.id.read_end_img) ImageView mImageView;
    /**
     * Id of the book whose recommendations are shown; set in initData and sent again on every
     * reload.
     */
    public String mBookId;
    //-----------相似推荐------------
    @BindView(R.id.book_detail_rv_recommend_book_list)RecyclerView mRvRecommendBookList;
    /**
     * Stays null until finishRecommendBookList receives a non-empty list and creates it.
     */
    private BookListAdapterHengXiang mBookListAdapterHengXiang;
    /**
     * The id passed here becomes mBookId when initData reads the intent extra.
     */
    public static void startActivity(Context context, String id) {
        Intent intent = new Intent(context, ReadEndTuiJianActivity.class);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the intent so the id survives recreation; if
        // neither holds the key, mBookId is null.
        if (savedInstanceState != null) {
            mBookId = savedInstanceState.getString(EXTRA_ID);
        } else {
            mBookId = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading state is ended by showFinish in finishRecommendBookList.
        mRefreshLayout.showLoading();
        String user_id= PreferencesUtils.getUserId(ReadEndTuiJianActivity.this);
        // Results come back asynchronously through the View callbacks below, not as a return
        // value.
        mPresenter.refreshBookDetail(mBookId,user_id,false);
        // Paired with the MainEndDataMessage posted in onDestroy; both use the same label string.
        RxBus.getInstance().post(new MainEnterDataMessage("阅读界面推荐"));
    }

    protected void onDestroy() {
        // Closes the enter message posted in processLogic, using the same label.
        RxBus.getInstance().post(new MainEndDataMessage("阅读界面推荐"));
        super.onDestroy();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Blanks the action bar title, and the method also returns an empty string.
        getSupportActionBar().setTitle("");
        return "";
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A reload repeats the steps of processLogic: show loading, then request the same book
        // with the current stored user id.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String user_id= PreferencesUtils.getUserId(ReadEndTuiJianActivity.this);
                mPresenter.refreshBookDetail(mBookId,user_id,false);
            }
        });
        mLinearLayout_book_detail_yuedu_layout.setOnClickListener(view -> {
            // Login is checked on each tap rather than at setup, so logging in later takes effect
            // without recreating the screen.
            if(PreferencesUtils.isLogin(this)){
                BookDetailCommentWrite.startActivity(this,mBookId);

            }else {
                LoginActivity.startActivity(this);
            }
        });
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        // Installs the toolbar as the action bar and enables the up arrow; a null action bar only
        // skips the arrow setup.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The navigation arrow simply finishes this activity.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        return actionBar;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read_end_tuijian;
    }
    /**
     * Like the other empty callbacks below, this contract method has no effect on this screen,
     * which uses only the recommendation list and the error toast.
     */
    @Override
    public void waitToBookShelf() {

    }

    @Override
    public void succeedToBookShelf() {

    }

    @Override
    public void errorToBookShelf() {

    }
    @Override
    protected BookDetailContract.Presenter bindPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same key that initData reads from a restored bundle.
        outState.putString(EXTRA_ID, mBookId);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // A failed request is reported only by a toast; the reload listener on mRefreshLayout is
        // the way to retry.
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void onResume(){
        super.onResume();
        // onPageStart here pairs with onPageEnd in onPause, both keyed by the class name, so the
        // time on this screen is counted.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();

        MobclickAgent.onPageEnd(getClass().getName()); //统计页面
        MobclickAgent.onPause(this);
    }
    @Override
    public void finishRefresh(BookDetailBean bookDetailBean) {

    }

    @Override
    public void finishRecommendBookList(List<BookListBean> bookListBeans) {
        // The loading state ends before the empty check, so a null or empty list still finishes
        // the refresh layout and hides the similar-books section.
        mRefreshLayout.showFinish();
        if (bookListBeans == null || bookListBeans.isEmpty()) {
            mLinearLayout_xiangsi.setVisibility(View.GONE);
            return;
        }
        mBookListAdapterHengXiang = new BookListAdapterHengXiang(true);
        // Four items per row; with vertical scrolling refused and nested scrolling turned off, the
        // grid does not scroll by itself.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(this, 4) {
            @Override
            public boolean canScrollVertically() {
                // 禁止滑动
                return false;
            }
        };
        mRvRecommendBookList.setNestedScrollingEnabled(false);
        mRvRecommendBookList.setLayoutManager(linearLayoutManager);
        mRvRecommendBookList.addItemDecoration(new DividerItemDecoration(this));
        mRvRecommendBookList.setAdapter(mBookListAdapterHengXiang);
        // Items are added after the adapter is attached; a tap opens the detail page of the book
        // at that position by its id, with false as the last argument.
        mBookListAdapterHengXiang.addItems(bookListBeans);
        mBookListAdapterHengXiang.setOnItemClickListener((view, pos)
                -> BookDetailActivity.startActivity(this,mBookListAdapterHengXiang.getItem(pos).get_id(),false));

    }

    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> booksBeans) {

    }

    @Override
    public void finishCategory(List<BookChapterBean> bookChapterBeans) {

    }

    @Override
    public void finishHotComment(List<HotCommentBean> hotCommentBeans) {

    }

    @Override
    public void finishReadTime(int error,boolean key) {

    }
    @Override
    public void finishReadTimeError(boolean error, ArrayList<ReadTime> readTime) {

    }
    @Override
    public void finishReplyBookReviews(MeBean bookistBean) {

    }
    @Override
    public void finishBookCircle(MeBean meBean, boolean mPostReply) {

    }
    private void setUpAdapter() {
        // The banner is a bundled drawable; the error image also serves as the placeholder until
        // the load completes, and the result is center-cropped and cached on disk.
        RequestOptions mRequestOptions = new RequestOptions();
        mRequestOptions.skipMemoryCache(false);
        mRequestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        mRequestOptions.priority(Priority.HIGH);
        mRequestOptions.error(R.drawable.ic_load_error);
        mRequestOptions.placeholder(R.drawable.ic_load_error);
        mRequestOptions.centerCrop();
        Glide.with(this).load(R.drawable.timg).apply(mRequestOptions)
                .listener(new RequestListener() {
                    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                        return false;
                    }
                    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                        return resource instanceof GifDrawable ? false : false;

                    }
                })
                .into(mImageView);
    }

}
