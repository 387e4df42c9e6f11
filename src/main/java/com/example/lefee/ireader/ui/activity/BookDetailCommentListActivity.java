/*
 * Shows one book's header and a paged list of its comments, and lets the user follow or unfollow
 * the book's circle, like a comment, write a comment or open a comment's details. The book id,
 * url, name and isQuanZi flag come from the launching intent or from saved state. They drive
 * presenter calls whose results come back through the view callbacks: the two finishRefresh
 * overloads, finishLoad, finishBookCircle and finishReplyBookReviews. Paging keeps two values:
 * start, the offset for the next request, and tid, the id of the last loaded comment. The
 * isFirstFinish and isLoadMore flags decide when a load-more request may go out. RxBus
 * CommnetRefreshMessage events from other screens either reload the page or patch single rows in
 * place.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.packages.HotCommentPackage;
import com.example.lefee.ireader.presenter.BookCommentListPresenter;
import com.example.lefee.ireader.presenter.contract.BookCommentListContract;
import com.example.lefee.ireader.ui.adapter.HotCommentAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

import jp.wasabeef.blurry.Blurry;

/**
 * Implements BookCommentListContract.View, so the presenter made in bindPresenter reports every
 * network result through the public callback methods further down.
 */
@SuppressWarnings("unchecked")
public class BookDetailCommentListActivity extends BaseMVPActivity<BookCommentListContract.Presenter>
        implements BookCommentListContract.View {


    /**
     * Same as the four-argument overload, but also stores isQuanZi; only when it is true does
     * tapping the cover open BookDetailActivity.
     */
    public static void startActivity(Context context, String book_url, String book_name, String book_id, boolean isquanzi) {
        Intent intent = new Intent(context, BookDetailCommentListActivity.class);
        intent.putExtra("book_url", book_url);
        intent.putExtra("book_name", book_name);
        intent.putExtra("book_id", book_id);
        intent.putExtra("isQuanZi", isquanzi);
        context.startActivity(intent);
    }


    /**
     * Leaves out the isQuanZi extra, so initData falls back to its default of false.
     */
    public static void startActivity(Context context, String book_url, String book_name, String book_id) {
        Intent intent = new Intent(context, BookDetailCommentListActivity.class);
        intent.putExtra("book_url", book_url);
        intent.putExtra("book_name", book_name);
        intent.putExtra("book_id", book_id);
        context.startActivity(intent);
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved under the same keys as the intent extras, so initData reads either source with
        // identical names.
        outState.putString("book_id", book_id);
        outState.putString("book_url", book_url);
        outState.putString("book_name", book_name);
        outState.putBoolean("isQuanZi", isQuanZi);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail_comment_list;
    }


    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The title is set on the support action bar and also returned, which the base
        // setUpToolbar contract expects as a String.
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.shuquan));
        return this.getResources().getString(R.string.shuquan);
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // Load-more stays blocked until finishRefresh for the first comment page sets this flag
        // back to true.
        isFirstFinish = false;
        // The user id is read once here and reused by later presenter calls; the RxBus handlers
        // for Type 0 and Type 4 read it again so a login made elsewhere is picked up.
        UserID = PreferencesUtils.getUserId(BookDetailCommentListActivity.this);
        mRefreshLayout.showLoading();
        // start is still 0 from its initializer, and 8 is the page size; finishRefresh and
        // finishLoad both compare against the same 8 to detect the last page.
        mPresenter.refreshComment(book_id, UserID, start, 8);
        mPresenter.refreshBookDetail(book_id, UserID);
        // Paired with the MainEndDataMessage that onDestroy posts with the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("书圈"));
    }


    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("书圈"));
        super.onDestroy();
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Restored state wins over the intent, so a recreated activity keeps the book it was
        // showing.
        if (savedInstanceState != null) {
            book_url = savedInstanceState.getString("book_url");
            book_name = savedInstanceState.getString("book_name");
            book_id = savedInstanceState.getString("book_id");
            isQuanZi = savedInstanceState.getBoolean("isQuanZi");
        } else {
            book_url = getIntent().getStringExtra("book_url");
            book_name = getIntent().getStringExtra("book_name");
            book_id = getIntent().getStringExtra("book_id");
            isQuanZi = getIntent().getBooleanExtra("isQuanZi", false);
        }
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // initClick registers listeners on mHotCommentAdapter, which setUpAdapter creates here.
        setUpAdapter();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mIvCover.setOnClickListener(v -> {
            // Without the isQuanZi flag, taps on the cover do nothing.
            if (isQuanZi) {
                BookDetailActivity.startActivity(BookDetailCommentListActivity.this, book_id, false);
            }
        });

        //关注圈子
        mTextView_book_detail_tv_quanzi.setOnClickListener(v -> {
            boolean isLogin = PreferencesUtils.isLogin(BookDetailCommentListActivity.this);
            if (isLogin) {
                // The one progress dialog is created lazily and shared by follow, unfollow and
                // like; finishBookCircle and finishReplyBookReviews dismiss it.
                if (mProgressDialog1 == null) {
                    mProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(BookDetailCommentListActivity.this);
                }
                String userId = PreferencesUtils.getUserId(BookDetailCommentListActivity.this);
                // isAddBookCircleAlready comes from the server in finishRefresh(BookDetailBean) or
                // from finishBookCircle. When it is false the request goes out with 4; when it is
                // true, a confirmation dialog sends 5.
                if (!isAddBookCircleAlready) {
                    mProgressDialog1.show();
                    mPresenter.sendBookCircle(book_id, userId, 4);
                } else {
                    // Both branches end with showCancelDialog running on the main looper through
                    // mHandler; the else branch starts a thread whose only job is to post that
                    // call.
                    if (cancel_quanzi_Drawable != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                showCancelDialog(userId);
                            }
                        });
                    } else {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        showCancelDialog(userId);
                                    }
                                });
                            }
                        }).start();
                    }
                }
            } else {
                // Unlike the author-name tap further down, this tap sends a signed-out user to the
                // login screen.
                LoginActivity.startActivity(BookDetailCommentListActivity.this);
            }
        });


        //作者查询
        mTvAuthor.setOnClickListener(v -> {
            // Passes whatever author text the header shows, which finishRefresh(BookDetailBean)
            // may have cut down to the part after a full-width colon.
            AuthorListActivity.startActivity(BookDetailCommentListActivity.this, mTvAuthor.getText().toString());
        });

        //返回键
        mImageView_toolbar_fanhui.setOnClickListener(v -> {
            finish();
        });

        mHotCommentAdapter.setOnItemNameClickListener(new HotCommentAdapter.OnItemNameClickListener() {
            @Override
            public void onItemNameClickListener(int position) {
                boolean isLogin = PreferencesUtils.isLogin(BookDetailCommentListActivity.this);
                if (isLogin) {
                    HotCommentBean item = mHotCommentAdapter.getItem(position);
                    // Rows without an author object are skipped rather than opening a user page
                    // with no id.
                    if (item != null && item.getAuthor() != null) {
                        UserDataActivity.startActivity(BookDetailCommentListActivity.this, item.getAuthor().getUserId());
                    }
                }
            }
        });

        //点赞
        mHotCommentAdapter.setOnItemImageClickListener(new HotCommentAdapter.OnItemImageClickListener() {
            @Override
            public void onItemImageClickListener(int position) {
                boolean isLogin = PreferencesUtils.isLogin(BookDetailCommentListActivity.this);
                if (isLogin) {
                    // Only a comment not yet liked (isClick 0) sends a request. The position and
                    // bean are kept so that finishReplyBookReviews can update the same row when
                    // the asynchronous reply arrives.
                    if (mHotCommentAdapter.getItem(position).getIsClick() == 0) {
                        dianzai_index = position;
                        bean_dianzan = mHotCommentAdapter.getItem(position);
                        if (mProgressDialog1 == null) {
                            mProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(BookDetailCommentListActivity.this);
                        }
                        mProgressDialog1.show();
                        mPresenter.sendReplyBookReviews(book_id, UserID, bean_dianzan.getTid(), 1);
                    }
                } else {
                    LoginActivity.startActivity(BookDetailCommentListActivity.this);
                }
            }
        });

        //数据重新加载
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // A reload restarts paging from offset 0 and closes load-more until the new first
                // page arrives.
                start = 0;
                isFirstFinish = false;
                isLoadMore = true;
                mRefreshLayout.showLoading();
                mPresenter.refreshComment(book_id, UserID, start, 8);
                mPresenter.refreshBookDetail(book_id, UserID);
            }
        });


        //写评论
        mLinearLayout_edit_comment.setOnClickListener(v -> {
            boolean isLogin = PreferencesUtils.isLogin(BookDetailCommentListActivity.this);
            if (isLogin) {
                BookDetailCommentWrite.startActivity(BookDetailCommentListActivity.this, book_id);
            } else {
                LoginActivity.startActivity(BookDetailCommentListActivity.this);
            }
        });

        //点击评论
        mHotCommentAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                boolean isLogin = PreferencesUtils.isLogin(BookDetailCommentListActivity.this);
                if (isLogin) {
                    HotCommentBean hotCommentBean = mHotCommentAdapter.getItem(position);
                    BookDetailCommentDetailsActivity.startActivity(BookDetailCommentListActivity.this, hotCommentBean, book_url, book_name, book_id);
                } else {
                    LoginActivity.startActivity(BookDetailCommentListActivity.this);
                }
            }
        });


        //加载更多
        mHotCommentAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Both flags must hold: the first page has loaded and no load-more request is in
                // flight. Clearing isLoadMore here keeps repeated scroll triggers from sending
                // duplicate requests. finishLoad, showLoadError or showMoreError set it back.
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    // start is the number of comments already loaded, and tid is the id of the
                    // last one, so the server can continue after it.
                    mPresenter.loadMoreComment(book_id, UserID, start, 8, tid);
                }
            }
        });


        //评论刷新
        addDisposable(RxBus.getInstance()
                .toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    // Type 0 reloads only when the sender reports success. It passes 0 directly
                    // rather than resetting the start field, because finishRefresh overwrites
                    // start with the new page size anyway.
                    if (message.Type == 0) {//评论刷新
                        if (message.isSuccess) {
                            UserID = PreferencesUtils.getUserId(BookDetailCommentListActivity.this);
                            mRefreshLayout.showLoading();
                            isFirstFinish = false;
                            isLoadMore = true;
                            mPresenter.refreshBookDetail(book_id, UserID);
                            mPresenter.refreshComment(book_id, UserID, 0, 8);
                        }
                    } else if (message.Type == 1) {
                        // Any exception while patching rows, such as a null tid or helpful object,
                        // is swallowed, which can leave rows before the failure updated and rows
                        // after it not.
                        try {
                            int size = mHotCommentAdapter.getItems().size();
                            for (int i = 0; i < size; i++) {
                                HotCommentBean item = mHotCommentAdapter.getItem(i);
                                if (item.getTid().equals(message.tid)) {
                                    // Type 1 copies a vote from another screen: isClick 1 writes
                                    // sum_count as the yes count, isClick 0 writes it as the no
                                    // count, and the click state is stored either way.
                                    if (message.isClick == 1) {
                                        item.getHelpful().setYes(message.sum_count);
                                    } else if (message.isClick == 0) {
                                        item.getHelpful().setNo(message.sum_count);
                                    }
                                    item.getHelpful().setIsClick(message.isClick);
                                    // The notified position is one past the list index i, matching
                                    // how this adapter places its rows.
                                    mHotCommentAdapter.notifyItemChanged(i + 1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if (message.Type == 6) {
                        try {
                            int size = mHotCommentAdapter.getItems().size();
                            for (int i = 0; i < size; i++) {
                                HotCommentBean item = mHotCommentAdapter.getItem(i);
                                if (item.getTid().equals(message.tid)) {
                                    // Type 6 carries the new reply count for one comment, matched
                                    // by tid.
                                    item.setReplies(message.sum_count);
                                    mHotCommentAdapter.notifyItemChanged(i + 1);
                                }
                            }
                        } catch (Exception e) {
                        }
                    } else if (message.Type == 4) {
                        // Type 4 reloads both the header and the comments without checking
                        // isSuccess, and it also sets isInitDetailHeader back to true.
                        UserID = PreferencesUtils.getUserId(BookDetailCommentListActivity.this);
                        mRefreshLayout.showLoading();
                        isFirstFinish = false;
                        isInitDetailHeader = true;
                        isLoadMore = true;
                        mPresenter.refreshComment(book_id, UserID, 0, 8);
                        mPresenter.refreshBookDetail(book_id, UserID);
                    }
                }));
    }


    private void setUpAdapter() {
        /**
         * 设置actionbar
         */
        mActionBar = getSupportActionBar();
        // The default home and title are turned off because a custom view inflated below takes
        // their place.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setDisplayShowHomeEnabled(false);
        if (mToolbar.getMenu().findItem(R.id.action_fenxiang) != null) {
            mToolbar.getMenu().findItem(R.id.action_fenxiang).setVisible(false);
        }
        if (mActionBar != null) {
            // A throwaway LinearLayout parent with attach set to false lets the layout params of
            // the XML root be resolved without adding the view anywhere.
            View view = LayoutInflater.from(this).inflate(R.layout.book_detaile_actionbar, new LinearLayout(this), false);
            mActionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            mActionBar.setCustomView(view);
            mImageView_toolbar_fanhui = view.findViewById(R.id.book_detail_toolbar_fanhui);
            mImageView_toolbar_fenxiang = view.findViewById(R.id.book_detail_toolbar_fenxiang);
            mImageView_toolbar_fenxiang.setVisibility(View.INVISIBLE);
            mTextView_toolbar_title = view.findViewById(R.id.book_detail_toolbar_title);
            mTextView_toolbar_title.setText(this.getResources().getString(R.string.shuquan));
        }
        //缩放更改颜色
        app_bar_layout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // The bar counts as fully collapsed once the offset reaches the whole scroll
                // range. For example, with a range of 300, an offset of -300 picks the black back
                // icon and the collapsed title color, while -120 keeps the white icons and title.
                // The background gets the same color in both cases.
                if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
                    mTextView_toolbar_title.setTextColor(getResources().getColor(R.color.book_detalie_title_shouqi));
                    mImageView_toolbar_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(BookDetailCommentListActivity.this, Color.BLACK));
                    mImageView_toolbar_fenxiang.setImageResource(R.drawable.book_detaile_fenxiang_shouqi);
                    collapsing_toolbar_layout.setBackgroundColor(getResources().getColor(R.color.tongyong_bai));
                } else {
                    mImageView_toolbar_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(BookDetailCommentListActivity.this, Color.WHITE));
                    mImageView_toolbar_fenxiang.setImageResource(R.drawable.book_detaile_fenxiang_zhankai);
                    mTextView_toolbar_title.setTextColor(getResources().getColor(R.color.tongyong_bai));
                    collapsing_toolbar_layout.setBackgroundColor(getResources().getColor(R.color.tongyong_bai));
                }
            }
        });

        // Built with default WholeAdapter options and true as the third argument; initClick later
        // attaches all item, load-more and like listeners to this instance.
        mHotCommentAdapter = new HotCommentAdapter(this, new WholeAdapter.Options(), true);
        mRvHotComment.setLayoutManager(new LinearLayoutManager(this));
        mRvHotComment.addItemDecoration(new DividerItemDecoration(this));
        mRvHotComment.setAdapter(mHotCommentAdapter);
        ((SimpleItemAnimator) mRvHotComment.getItemAnimator()).setSupportsChangeAnimations(false);
    }


    /**
     * isFirstFinish is true only after a non-empty first page; isLoadMore is false only while a
     * load-more request is in flight or after the last page.
     */
    boolean isFirstFinish = false;
    boolean isLoadMore = true;
    /**
     * Offset of the next page: the page size after finishRefresh, then increased by each
     * finishLoad.
     */
    private int start = 0;
    @BindView(R.id.book_detail_title_bg)
    ImageView mImageView_book_detail_title_bg;
    private HotCommentAdapter mHotCommentAdapter;
    @BindView(R.id.book_detail_rv_hot_comment)
    RecyclerView mRvHotComment;

    @BindView(R.id.comment_refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.book_detail_tv_quanzi)
    TextView mTextView_book_detail_tv_quanzi;
    @BindView(R.id.book_detail_tv_fensi)
    TextView mTextView_book_detail_tv_fensi;
    @BindView(R.id.book_detail_tiezi)
    TextView mTextView_book_detail_tiezi;
    @BindView(R.id.book_detail_iv_cover)
    ImageView mIvCover;
    @BindView(R.id.shuquan_count)
    TextView mTextView_shuquan_count;
    /**
     * actionbar
     **/
    private ActionBar mActionBar;
    /**
     * 菜单actionbar
     **/
    private ImageView mImageView_toolbar_fanhui;
    private ImageView mImageView_toolbar_fenxiang;
    private TextView mTextView_toolbar_title;
    /**
     * Id of the last loaded comment, sent with each load-more request; finishLoad sets it to the
     * empty string after an empty page.
     */
    String tid;
    String book_id;
    String book_url;
    String book_name;
    String book_zuozhe;
    String book_leibie;
    String book_fensi;
    String book_tiezi;
    int book_zishu;
    String book_riqi;
    /**
     * Whether the user already follows this book's circle; it decides whether the button sends 4
     * or opens the cancel dialog.
     */
    boolean isAddBookCircleAlready;
    @BindView(R.id.book_detail_tv_author)
    TextView mTvAuthor;
    @BindView(R.id.book_detail_tv_title)
    TextView mTvTitle;
    @BindView(R.id.edit_comment)
    LinearLayout mLinearLayout_edit_comment;
    private CustomProgressDialog mProgressDialog1;
    /**
     * Target of the pending like request: the comment bean and its adapter position, set together
     * before the request is sent.
     */
    HotCommentBean bean_dianzan;
    int dianzai_index;
    private String UserID;
    @BindView(R.id.collapsing_toolbar_layout)
    CollapsingToolbarLayout collapsing_toolbar_layout;
    @BindView(R.id.app_bar_layout)
    AppBarLayout app_bar_layout;
    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    Drawable cancel_quanzi_Drawable = null;
    private boolean isInitDetailHeader = true;
    private boolean isQuanZi = false;

    @Override
    protected BookCommentListContract.Presenter bindPresenter() {
        return new BookCommentListPresenter();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }


    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    /**************************************************加入书圈************************************************/

    @Override
    public void finishBookCircle(MeBean meBean, boolean isAdd) {
        // The dialog is dismissed first, whatever the result. A null meBean only shows a
        // network-error toast and keeps the current follow state.
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        if (meBean != null) {
            ToastUtils.show(meBean.getMsg());
            if (isAdd) {
                isAddBookCircleAlready = true;
                mTextView_book_detail_tv_quanzi.setText(this.getResources().getString(R.string.yiguanzhu));
            } else {
                isAddBookCircleAlready = false;
                mTextView_book_detail_tv_quanzi.setText(this.getResources().getString(R.string.guanzhu));
            }
            mRefreshLayout.showLoading();
            // Reloading the header re-reads isAddBookCircle from the server, which overwrites the
            // state just set and refreshes the counts.
            mPresenter.refreshBookDetail(book_id, UserID);
        } else {
            ToastUtils.show(this.getResources().getString(R.string.wangluoyichang));
        }
    }


    /**************************************************书评的刷新************************************************/
    @Override
    public void finishRefresh(HotCommentPackage hotCommentPackage) {
        List<HotCommentBean> reviews = hotCommentPackage.getReviews();
        // On an empty page the old rows stay, paging is marked finished, and isFirstFinish is left
        // unset, so load-more stays blocked.
        if (reviews == null || reviews.size() == 0) {
            LogUtils.e("书评列表，服务返回空");
            mHotCommentAdapter.setNoMore();
            mHotCommentAdapter.setTYPE_HIDE();
            return;
        }
        // Old rows are dropped before the new page goes in, so a refresh replaces the list rather
        // than adding to it.
        mHotCommentAdapter.clear();
        mHotCommentAdapter.notifyDataSetChanged();
        mTextView_shuquan_count.setText(this.getResources().getString(R.string.gongtiao, hotCommentPackage.getTotal()));
        tid = reviews.get(reviews.size() - 1).getTid();
        mHotCommentAdapter.refreshItems(reviews);
        // The next offset equals this page's size. For example, 8 returned gives start 8 and more
        // may follow, while 5 returned is below 8 and the list is marked as having no more.
        start = reviews.size();
        if (8 > start) {
            mHotCommentAdapter.setNoMore();
        }
        isFirstFinish = true;
    }

    @Override
    public void finishLoad(HotCommentPackage hotCommentPackage) {
        List<HotCommentBean> reviews = hotCommentPackage.getReviews();
        // The flag is restored before anything else and is cleared again below only when this
        // turns out to be the last page.
        isLoadMore = true;
        // expire is the row count expected if a full page of 8 arrives. For example, with 16 rows
        // and 8 returned, getItemSize() is 24, which is not below expire, so paging goes on. With
        // 3 returned it is 19, which is below 24, so the list ends.
        int expire = mHotCommentAdapter.getItems().size() + 8;
        if (reviews != null) {
            mHotCommentAdapter.addItems(reviews);
            start = start + reviews.size();
        }
        if (reviews != null && reviews.size() > 0) {
            tid = reviews.get(reviews.size() - 1).getTid();
        } else {
            tid = "";
        }
        if (expire > mHotCommentAdapter.getItemSize()) {
            mHotCommentAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    @Override
    public void showLoadError() {
        // After an error on the first page, load-more is released but the list is marked as having
        // no more.
        isLoadMore = true;
        mHotCommentAdapter.setNoMore();
    }

    @Override
    public void finishReplyBookReviews(MeBean meBean) {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        // On success the stored row becomes liked with its count increased by one, and a Type 3
        // message carries its tid to other screens.
        boolean ok = meBean.ok;
        if (ok) {
            bean_dianzan.setIsClick(1);
            bean_dianzan.setLikeCount(bean_dianzan.getLikeCount() + 1);
            mHotCommentAdapter.notifyItemChanged(dianzai_index);
            RxBus.getInstance().post(new CommnetRefreshMessage(3, bean_dianzan.getTid()));
        }
    }

    @Override
    public void showMoreError() {
        // Unlike showLoadError, this keeps paging open: the adapter shows its load-error state and
        // the released flag lets a later load-more try again.
        isLoadMore = true;
        mHotCommentAdapter.showLoadError();
    }


    /**************************************************书的刷新************************************************/
    @Override
    public void finishRefresh(BookDetailBean book) {
        //显示书籍的基本信息
        try {
            // The header is made visible only once book data has arrived.
            app_bar_layout.setVisibility(View.VISIBLE);
            book_zuozhe = book.getAuthor();
            book_leibie = book.getMajorCate();
            book_zishu = book.getWordCount();
            book_riqi = book.getUpdated();
            book_tiezi = book.getReviewsnum();
            book_fensi = book.getSumfollow();
            RequestOptions options = new RequestOptions();
            // Memory and disk caching are both on and the request runs at high priority; the error
            // drawable also serves as the placeholder, and the cover is center-cropped.
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);
            options.centerCrop();
            Glide.with(this).load(book.getCover()).apply(options).into(mIvCover);
            mTextView_book_detail_tiezi.setText(book_tiezi);
            mTextView_book_detail_tv_fensi.setText(book_fensi);
            mTvTitle.setText(StringUtils.setTextLangage(book_name));
            // An author string with exactly one full-width colon shows only the part after it; for
            // example "label：name" shows "name". Any other form is shown as it is.
            String[] split = book_zuozhe.split("：");
            if (split.length == 2) {
                mTvAuthor.setText(StringUtils.setTextLangage(split[1]));
            } else {
                mTvAuthor.setText(StringUtils.setTextLangage(book_zuozhe));
            }

            // Glide's get() blocks, so the full-size bitmap is fetched on a new thread. The blur
            // with radius 10 and sampling 3 is then posted to the background view. Any failure is
            // ignored, and the background stays as it was.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Bitmap myBitmap_select = Glide.with(BookDetailCommentListActivity.this).asBitmap().load(book.getCover()).into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        mImageView_book_detail_title_bg.post(new Runnable() {
                            @Override
                            public void run() {
                                Blurry.with(BookDetailCommentListActivity.this).radius(10).sampling(3).async().from(myBitmap_select).into(mImageView_book_detail_title_bg);
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            }).start();


            // The follow button text and state follow the server's flag on every header load.
            if (book.isAddBookCircle()) {
                isAddBookCircleAlready = true;
                mTextView_book_detail_tv_quanzi.setText(this.getResources().getString(R.string.yiguanzhu));
            } else {
                isAddBookCircleAlready = false;
                mTextView_book_detail_tv_quanzi.setText(this.getResources().getString(R.string.guanzhu));
            }

        } catch (Exception e) {
            e.printStackTrace();
            mRefreshLayout.showError();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Page tracking by class name, closed by the matching onPageEnd in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * 显示弹出对话框
     */
    public void showCancelDialog(String userID) {
        // Positive sends the unfollow request with 5 and shows the shared progress dialog, which
        // the follow button handler has already created before this dialog can appear; negative
        // only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(BookDetailCommentListActivity.this);
        builder.setTitle(this.getResources().getString(R.string.nb_common_tip))
                .setMessage(this.getResources().getString(R.string.quedingquxiaoquanzi))
                .setPositiveButton(this.getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        mProgressDialog1.show();
                        mPresenter.sendBookCircle(book_id, userID, 5);
                    }
                }).setNegativeButton(this.getResources().getString(R.string.quxiao), null);
        AlertDialog dialog = builder.create();
        // The dialog closes only through its buttons, not by a touch outside it.
        dialog.setCanceledOnTouchOutside(false);
        if (cancel_quanzi_Drawable != null) {
            dialog.setIcon(cancel_quanzi_Drawable);
        }
        dialog.show();
    }
}
