package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookDetailDelectMessage;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.MainReadTimerMessage;
import com.example.lefee.ireader.event.ReadTimeBookDeatleEvent;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.presenter.BookDetailPresenter;
import com.example.lefee.ireader.presenter.contract.BookDetailContract;
import com.example.lefee.ireader.ui.adapter.BookListAdapterHengXiang;
import com.example.lefee.ireader.ui.adapter.HotCommentAdapter;
import com.example.lefee.ireader.ui.adapter.SearchBookAdapter;
import com.example.lefee.ireader.ui.adapter.UserDataXiHaoAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.RxUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.ExpandableTextView;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 书籍详情：加入书架、阅读、分享、标签、目录、书圈与热评、同类推荐、作者作品
 */
public class BookDetailActivity extends BaseMVPActivity<BookDetailContract.Presenter>
        implements BookDetailContract.View {
    private static final String EXTRA_BOOK_ID = "extra_book_id";
    private static final String EXTRA_IS_17K = "extra_is_17k";

    /* 由 BookDetailActivity_ViewBinding 绑定 */
    LinearLayout mLinearLayout_book_category_layout;
    RefreshLayout mRefreshLayout;
    ImageView mIvCover;
    TextView mTvTitle;
    TextView mTextView_book_detail_tushuxiangguan;
    TextView mTextView_book_detail_tv_mulu;
    ImageView mImageView_book_detail_tv_mulu_img;
    TextView mTextView_book_detail_tv_mulu_tv;
    LinearLayout mLinearLayout_book_zuixin_layout;
    TextView mTextView_book_detail_tv_zuixin;
    TextView mTvAuthor;
    TextView mTextView_book_isSerial;
    TextView mTvType;
    RecyclerView mRecyclerView_user_xihao_list;
    View mView_book_tags_line;
    LinearLayout mLinearLayout_book_tags;
    TextView mTextView_book_detail_banquan;
    TextView mTvWordCount;
    TextView mTvLatelyUpdate;
    TextView mTvChase;
    TextView mTvRead;
    TextView mTvFollowerCount;
    TextView mTvRetention;
    TextView mTvDayWordCount;
    ExpandableTextView mTvBrief;
    TextView mTvMoreComment;
    RelativeLayout mRelativeLayout_book_detaile_bottom_id;
    RecyclerView mRvHotComment;
    RelativeLayout mRvCommunity;
    TextView mTvCommunity;
    TextView mTvPostsCount;
    TextView mTvRecommendBookList;
    LinearLayout mLinearLayout_xiangsi;
    LinearLayout mLinearLayout_zuozhezuopin;
    RecyclerView mRvRecommendBookList;
    RecyclerView mRvzuozheBookList;
    TextView mTextView_book_comment_write;
    TextView mTextView_book_detail_tv_fensi;
    TextView mTextView_book_comment_all;
    ImageView mImageView_book_detail_title_bg;
    LinearLayout mLinearLayout_book_detail_jiaru_layout;
    LinearLayout mLinearLayout_book_detail_yuedu_layout;
    LinearLayout mLinearLayout_book_detail_fenxiang_layout;
    TextView mTextView_book_detail_tv_xiangtong;
    RelativeLayout mRelativeLayout_bookad;
    RelativeLayout mRelativeLayout_book_ad_content;
    RelativeLayout mRelativeLayout_book_ad_content_mengban;
    AppBarLayout app_bar_layout;
    CollapsingToolbarLayout collapsing_toolbar_layout;
    NestedScrollView mNestedScrollView;

    String mBookId;
    boolean isCollected = false;
    private boolean is17k;
    private String mUserId;
    private BookDetailBean mBookDetailBean;
    private CollBookBean mCollBookBean;
    private List<BookChapterBean> mBookChapters;

    private HotCommentAdapter mHotCommentAdapter;
    private BookListAdapterHengXiang mRecommendAdapter;
    private SearchBookAdapter mAuthorBookAdapter;
    private UserDataXiHaoAdapter mTagAdapter;
    private CustomProgressDialog mProgressDialog;
    private TextView mTextView_toolbar_title;
    private int mLikeIndex = -1;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public static void startActivity(Context context, String bookId, boolean is17k) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        intent.putExtra(EXTRA_IS_17K, is17k);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle data = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        mBookId = data.getString(EXTRA_BOOK_ID);
        is17k = data.getBoolean(EXTRA_IS_17K, false);
        mUserId = PreferencesUtils.getUserId(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID, mBookId);
        outState.putBoolean(EXTRA_IS_17K, is17k);
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.book_detaile_actionbar, new LinearLayout(this), false);
            actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
            actionBar.setCustomView(view);
            view.findViewById(R.id.book_detail_toolbar_fanhui).setOnClickListener(v -> finish());
            view.findViewById(R.id.book_detail_toolbar_fenxiang).setOnClickListener(v -> share());
            mTextView_toolbar_title = view.findViewById(R.id.book_detail_toolbar_title);
        }
        return actionBar;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRelativeLayout_bookad.setVisibility(View.GONE);
        mRelativeLayout_book_detaile_bottom_id.setVisibility(View.GONE);
        //收起后标题显示书名
        app_bar_layout.addOnOffsetChangedListener((appBarLayout, verticalOffset) -> {
            if (mTextView_toolbar_title != null && mBookDetailBean != null) {
                boolean collapsed = Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange();
                String title = collapsed ? StringUtils.setTextLangage(mBookDetailBean.getTitle()) : "";
                //布局时也会回调：文字不变就不再 setText，免得反复重新布局
                if (!title.contentEquals(mTextView_toolbar_title.getText())) {
                    mTextView_toolbar_title.setText(title);
                }
            }
        });

        mHotCommentAdapter = new HotCommentAdapter(this, new WholeAdapter.Options(), false);
        mRvHotComment.setNestedScrollingEnabled(false);
        mRvHotComment.setLayoutManager(new LinearLayoutManager(this));
        mRvHotComment.setAdapter(mHotCommentAdapter);

        mRecommendAdapter = new BookListAdapterHengXiang(true);
        mRvRecommendBookList.setNestedScrollingEnabled(false);
        mRvRecommendBookList.setLayoutManager(new GridLayoutManager(this, 4));
        mRvRecommendBookList.setAdapter(mRecommendAdapter);

        mAuthorBookAdapter = new SearchBookAdapter();
        mRvzuozheBookList.setNestedScrollingEnabled(false);
        mRvzuozheBookList.setLayoutManager(new LinearLayoutManager(this));
        mRvzuozheBookList.setAdapter(mAuthorBookAdapter);

        mTagAdapter = new UserDataXiHaoAdapter();
        mRecyclerView_user_xihao_list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView_user_xihao_list.setAdapter(mTagAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnReloadingListener(() -> {
            mRefreshLayout.showLoading();
            mPresenter.refreshBookDetail(mBookId, mUserId, false);
        });
        mLinearLayout_book_detail_jiaru_layout.setOnClickListener(v -> toggleBookShelf());
        mLinearLayout_book_detail_yuedu_layout.setOnClickListener(v -> read());
        mLinearLayout_book_detail_fenxiang_layout.setOnClickListener(v -> share());
        mLinearLayout_book_category_layout.setOnClickListener(v -> openCatalog());
        mLinearLayout_book_zuixin_layout.setOnClickListener(v -> openCatalog());
        mTvAuthor.setOnClickListener(v -> {
            if (mBookDetailBean != null) {
                AuthorListActivity.startActivity(this, mBookDetailBean.getAuthor());
            }
        });
        mTagAdapter.setOnItemClickListener((view, pos) ->
                BookTagsListActivity.startActivity(this, mTagAdapter.getItem(pos), mTagAdapter.getItem(pos)));

        //书圈
        View.OnClickListener toCommentList = v -> {
            if (mBookDetailBean != null) {
                BookDetailCommentListActivity.startActivity(this, mBookDetailBean.getCover(),
                        mBookDetailBean.getTitle(), mBookId);
            }
        };
        mRvCommunity.setOnClickListener(toCommentList);
        mTvMoreComment.setOnClickListener(toCommentList);
        mTextView_book_comment_all.setOnClickListener(toCommentList);
        mTextView_book_comment_write.setOnClickListener(v -> {
            if (PreferencesUtils.isLogin(this)) {
                BookDetailCommentWrite.startActivity(this, mBookId);
            } else {
                LoginActivity.startActivity(this);
            }
        });

        //热评
        mHotCommentAdapter.setOnItemClickListener((view, pos) -> {
            if (PreferencesUtils.isLogin(this)) {
                BookDetailCommentDetailsActivity.startActivity(this, mHotCommentAdapter.getItem(pos),
                        mBookDetailBean.getCover(), mBookDetailBean.getTitle(), mBookId);
            } else {
                LoginActivity.startActivity(this);
            }
        });
        mHotCommentAdapter.setOnItemNameClickListener(pos -> {
            HotCommentBean item = mHotCommentAdapter.getItem(pos);
            if (PreferencesUtils.isLogin(this) && item.getAuthor() != null) {
                UserDataActivity.startActivity(this, item.getAuthor().getUserId());
            }
        });
        mHotCommentAdapter.setOnItemImageClickListener(pos -> {
            if (!PreferencesUtils.isLogin(this)) {
                LoginActivity.startActivity(this);
            } else if (mHotCommentAdapter.getItem(pos).getIsClick() == 0 && mLikeIndex < 0) {
                mLikeIndex = pos;
                mPresenter.sendReplyBookReviews(mBookId, mUserId, mHotCommentAdapter.getItem(pos).getTid(), 1);
            }
        });

        mRecommendAdapter.setOnItemClickListener((view, pos) ->
                startActivity(this, mRecommendAdapter.getItem(pos).get_id(), false));
        mAuthorBookAdapter.setOnItemClickListener((view, pos) ->
                startActivity(this, mAuthorBookAdapter.getItem(pos).get_id(), mAuthorBookAdapter.getItem(pos).isIs17k()));

        //写了书评或登录后刷新
        addDisposable(RxBus.getInstance().toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    if ((message.Type == CommnetRefreshMessage.write_type && message.isSuccess)
                            || message.Type == CommnetRefreshMessage.login_suess) {
                        mUserId = PreferencesUtils.getUserId(this);
                        mPresenter.refreshBookDetail(mBookId, mUserId, true);
                    }
                }));
        //从阅读页回到详情时上报阅读时长
        addDisposable(RxBus.getInstance().toObservable(ReadTimeBookDeatleEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> sendReadTime(event.duration, event.end_time, event.allduration)));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        mPresenter.refreshBookDetail(mBookId, mUserId, false);
        RxBus.getInstance().post(new MainEnterDataMessage("书籍详情"));
    }

    @Override
    protected BookDetailContract.Presenter bindPresenter() {
        return new BookDetailPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        //在阅读页中加入了书架
        if (!isCollected && mCollBookBean != null && BookRepository.getInstance().getCollBook(mBookId) != null) {
            mHandler.post(new BookDetailCollectRunnable(this));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("书籍详情"));
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**************************************书的详情*****************************************/

    @Override
    public void finishRefresh(BookDetailBean bean) {
        mBookDetailBean = bean;
        RequestOptions options = new RequestOptions().centerCrop()
                .placeholder(R.drawable.ic_load_error).error(R.drawable.ic_load_error);
        Glide.with(this).load(bean.getCover()).apply(options).into(mIvCover);
        Glide.with(this).load(bean.getCover()).apply(options).into(mImageView_book_detail_title_bg);
        mTvTitle.setText(StringUtils.setTextLangage(bean.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(bean.getAuthor()));
        mTvType.setText(StringUtils.setTextLangage(bean.getMajorCate()));
        int words = bean.getWordCount();
        mTvWordCount.setText(words >= 10000 ? String.format("%.1f万字", words / 10000f) : words + "字");
        mTvLatelyUpdate.setText(StringUtils.dateConvert(bean.getUpdated(), "yyyy-MM-dd'T'HH:mm:ss"));
        mTvBrief.setText(StringUtils.setTextLangage(bean.getShortIntro()));
        mTextView_book_detail_tv_zuixin.setText(StringUtils.setTextLangage(bean.getLastChapter()));
        mTvCommunity.setText(StringUtils.setTextLangage(bean.getTitle() + "的书圈"));
        mTvPostsCount.setText(bean.getReviewsnum() + "帖子");
        mTextView_book_detail_tv_fensi.setText(bean.getSumfollow() + "关注");
        mTvFollowerCount.setText(bean.getSumfollow());

        if (bean.getTags() != null && !bean.getTags().isEmpty()) {
            mTagAdapter.refreshItems(bean.getTags());
            mLinearLayout_book_tags.setVisibility(View.VISIBLE);
            mView_book_tags_line.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout_book_tags.setVisibility(View.GONE);
            mView_book_tags_line.setVisibility(View.GONE);
        }

        is17k = is17k || bean.isIs17k();
        //是否已在书架
        CollBookBean collBook = BookRepository.getInstance().getCollBook(mBookId);
        isCollected = collBook != null;
        if (collBook == null) {
            collBook = new CollBookBean();
            collBook.set_id(bean.get_id() != null ? bean.get_id() : mBookId);
            collBook.setTitle(bean.getTitle());
            collBook.setAuthor(bean.getAuthor());
            collBook.setShortIntro(bean.getShortIntro());
            collBook.setCover(bean.getCover());
            collBook.setMajorCate(bean.getMajorCate());
            collBook.setUpdated(bean.getUpdated());
            collBook.setLastChapter(bean.getLastChapter());
            collBook.setIs17k(is17k);
            collBook.setSource_bookid(bean.getSource_bookid());
            collBook.setAllvisit(bean.getAllvisit());
            collBook.setUpdate(false);
        }
        if (collBook.getAllvisit() == null) {
            collBook.setAllvisit("");
        }
        mCollBookBean = collBook;
        mTvChase.setText(isCollected ? getResources().getString(R.string.nb_book_detail_chase_already_add) : "加入书架");
        mTvRead.setText(isCollected ? getResources().getString(R.string.jixuyuedu) : "开始阅读");
        mRelativeLayout_book_detaile_bottom_id.setVisibility(View.VISIBLE);
    }

    @Override
    public void finishCategory(List<BookChapterBean> bookChapterBeans) {
        mBookChapters = bookChapterBeans;
        mTextView_book_detail_tv_mulu_tv.setText("共" + bookChapterBeans.size() + "章");
    }

    @Override
    public void finishHotComment(List<HotCommentBean> hotCommentBeans) {
        mLikeIndex = -1;
        if (hotCommentBeans == null || hotCommentBeans.isEmpty()) {
            mHotCommentAdapter.clear();
            mTvMoreComment.setText("还没有书评，快来抢沙发");
        } else {
            mHotCommentAdapter.refreshItems(hotCommentBeans);
            mTvMoreComment.setText("查看全部书评");
        }
        mHotCommentAdapter.setTYPE_HIDE();
    }

    @Override
    public void finishRecommendBookList(List<BookListBean> bookListBeans) {
        if (bookListBeans == null || bookListBeans.isEmpty()) {
            mLinearLayout_xiangsi.setVisibility(View.GONE);
            return;
        }
        mLinearLayout_xiangsi.setVisibility(View.VISIBLE);
        mRecommendAdapter.refreshItems(bookListBeans);
    }

    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> booksBeans) {
        List<SearchBookPackage.BooksBean> others = new ArrayList<>();
        if (booksBeans != null && mBookDetailBean != null) {
            for (SearchBookPackage.BooksBean b : booksBeans) {
                if (!mBookId.equals(b.get_id()) && TextUtils.equals(b.getAuthor(), mBookDetailBean.getAuthor())) {
                    others.add(b);
                }
            }
        }
        mLinearLayout_zuozhezuopin.setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
        mAuthorBookAdapter.refreshItems(others);
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    /**************************************书架*****************************************/

    private void toggleBookShelf() {
        if (mCollBookBean == null) return;
        if (!isCollected) {
            mPresenter.addToBookShelf(mCollBookBean, mUserId);
            return;
        }
        addDisposable(BookRepository.getInstance().deleteCollBookInRx(mCollBookBean)
                .compose(RxUtils::toSimpleSingle)
                .subscribe(ok -> {
                    isCollected = false;
                    mTvChase.setText("加入书架");
                    RxBus.getInstance().post(new BookDetailDelectMessage(true, mBookId));
                }, e -> ToastUtils.show("移出书架失败")));
    }

    @Override
    public void waitToBookShelf() {
        if (mProgressDialog == null) {
            mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        }
        mProgressDialog.show();
    }

    @Override
    public void errorToBookShelf() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        ToastUtils.show("加入书架失败，请检查网络");
    }

    @Override
    public void succeedToBookShelf() {
        if (mProgressDialog != null) mProgressDialog.dismiss();
        ToastUtils.show("加入书架成功");
        mHandler.post(new BookDetailCollectRunnable(this));
    }

    /**************************************阅读、目录、分享*****************************************/

    private void read() {
        if (mCollBookBean == null) return;
        if (mCollBookBean.getAllvisit().split("\\|").length > 1) {   // 漫画
            startActivity(new Intent(this, CartoonJumpReadActivity.class)
                    .putExtra("extra_coll_book", mCollBookBean).putExtra("bookid", mCollBookBean.get_id()));
            return;
        }
        ReadActivity.startActivity(this, mCollBookBean, isCollected, -1, is17k);
    }

    private void openCatalog() {
        if (mCollBookBean == null || mBookChapters == null) return;
        BookDetailCatalogActivity.startActivity(this, mBookChapters, mBookId, mCollBookBean, is17k);
    }

    private void share() {
        if (mBookDetailBean == null) return;
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "我正在读《" + mBookDetailBean.getTitle() + "》，推荐给你！");
        startActivity(Intent.createChooser(intent, "分享"));
    }

    /**************************************热评点赞*****************************************/

    @Override
    public void finishReplyBookReviews(MeBean meBean) {
        int index = mLikeIndex;
        mLikeIndex = -1;
        if (meBean == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        } else if (meBean.ok && index >= 0 && index < mHotCommentAdapter.getItemSize()) {
            HotCommentBean item = mHotCommentAdapter.getItem(index);
            item.setIsClick(1);
            item.setLikeCount(item.getLikeCount() + 1);
            mHotCommentAdapter.notifyItemChanged(index);
        } else {
            ToastUtils.show(meBean.getMsg());
        }
    }

    @Override
    public void finishBookCircle(MeBean meBean, boolean isAdd) {
        //关注书圈在书圈页（BookDetailCommentListActivity）
    }

    /**************************************阅读时长*****************************************/

    private void sendReadTime(int duration, long endTime, int allDuration) {
        ArrayList<ReadTime> readList = new ArrayList<>();
        ReadTime readTime = new ReadTime();
        readTime.setDuration(duration);
        readTime.setTime(endTime);
        readList.add(readTime);
        readList.addAll(cachedReadTimes());
        PreferencesUtils.savePreferences(this, "read_time_list", "");
        mPresenter.sedReadTime(PreferencesUtils.getUserId(this), readList, allDuration, false);
    }

    private List<ReadTime> cachedReadTimes() {
        List<ReadTime> list = new Gson().fromJson(PreferencesUtils.getPreferences(this, "read_time_list", ""),
                new TypeToken<List<ReadTime>>() {
                }.getType());
        return list != null ? list : new ArrayList<>();
    }

    @Override
    public void finishReadTime(int duration, boolean isManual) {
        PreferencesUtils.savePreferences(this, "time_R", String.valueOf(duration));
        RxBus.getInstance().post(new MainReadTimerMessage(StringUtils.getTime(duration)));
    }

    @Override
    public void finishReadTimeError(boolean isManual, ArrayList<ReadTime> readTimes) {
        //没上报成功的留到下次
        readTimes.addAll(cachedReadTimes());
        PreferencesUtils.savePreferences(this, "read_time_list", new Gson().toJson(readTimes));
    }
}
