/*
 * Shows one book review with its replies, and lets a logged-in user reply to the review or to one
 * of its replies, or mark the review helpful or unhelpful. The review bean and the book fields
 * come from the launching intent or from restored state. initWidget builds a header view from the
 * review, and processLogic then asks the presenter for the first page of eight replies. The
 * presenter callbacks (finishRefresh, finishLoadMore, finishReplyContent, finishReplyBookReviews
 * and the error methods) update the shared paging state, the reply target Tid and the vote flag.
 * They also post CommnetRefreshMessage events on RxBus so subscribers can update their own copy of
 * the review.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.packages.CommentsPackage;
import com.example.lefee.ireader.presenter.BookDetailCommentDetailsPresenter;
import com.example.lefee.ireader.presenter.contract.BookDetailCommentDetailsContract;
import com.example.lefee.ireader.ui.adapter.CommentAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.BookCommentContentTextView;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.EasyRatingBar;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * @description：书评论详情
 */

public class BookDetailCommentDetailsActivity extends BaseMVPActivity<BookDetailCommentDetailsContract.Presenter>
        implements BookDetailCommentDetailsContract.View {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    @BindView(R.id.report_contenxt)
    TextInputEditText mTextInputEditText;
    @BindView(R.id.report_contenxt_layout)
    TextInputLayout mTextInputLayout;
    @BindView(R.id.report_contenxt_LinearLayout)
    LinearLayout mLinearLayout_report_contenxt_LinearLayout;
    @BindView(R.id.report_contenxt_submit)
    TextView mTextView_report_contenxt_submit;

    /**
     * The review shown in the header. It comes from the intent or the saved bundle, and Tid is
     * reset to its tid after a reply succeeds.
     */
    HotCommentBean bean111;
    public static final String TAG = "HotCommentBean";


    CommentAdapter mCommentAdapter;
    private DetailHeader mDetailHeader;
    private CustomProgressDialog mProgressDialog;

    /**
     * Id that replies are sent to, and that refresh and load-more requests pass along. It starts
     * as the review's tid, a tap on a reply item switches it to that reply's _id, and a tap on the
     * header switches it back.
     */
    private String Tid;
    String book_id;
    String  userID;
    /**
     * Returns without launching when the review has no author, because initWidget reads the
     * author's user id and nickname unconditionally.
     */
    public static void startActivity(Context context, HotCommentBean mHbean, String book_url, String book_name, String book_id) {
        if (mHbean.getAuthor() == null) return;
        Intent intent = new Intent(context, BookDetailCommentDetailsActivity.class);
        intent.putExtra(TAG, mHbean);
        intent.putExtra("book_id", book_id);
        intent.putExtra("book_url", book_url);
        intent.putExtra("book_name", book_name);
        context.startActivity(intent);
    }


    String book_url;
    String book_name;
    /**
     * Set to 1 for a "yes" vote and 0 for a "no" vote, and stays -1 until one is sent.
     * finishReplyBookReviews checks it to decide which count to bump, and it is forwarded in every
     * CommnetRefreshMessage.
     */
    int helful_type = -1;

    /**
     * Saves the same four values the intent carried, so initData can rebuild the screen from the
     * bundle after the activity is recreated.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(TAG, bean111);
        outState.putString("book_id", book_id);
        outState.putString("book_url", book_url);
        outState.putString("book_name", book_name);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.pinglunxiangqing));
        return getResources().getString(R.string.pinglunxiangqing);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the saved copy is used
        // instead of the intent.
        if (savedInstanceState != null) {
            bean111 = (HotCommentBean) savedInstanceState.getSerializable(TAG);
            book_url = savedInstanceState.getString("book_url");
            book_name = savedInstanceState.getString("book_name");
            book_id = savedInstanceState.getString("book_id");
        } else {
            bean111 = (HotCommentBean) getIntent().getSerializableExtra(TAG);
            book_url = getIntent().getStringExtra("book_url");
            book_name = getIntent().getStringExtra("book_name");
            book_id = getIntent().getStringExtra("book_id");
        }


    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // userID is read here and reused by every later refresh and load-more call. Only the reply
        // and vote requests re-read the id at send time.
        userID = PreferencesUtils.getUserId(this);
        mPresenter.refreshComment(userID, book_id, Tid, start, (int) 8);

        RxBus.getInstance().post(new MainEnterDataMessage("评论详情"));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy so it pairs with the enter message sent in processLogic.
        RxBus.getInstance().post(new MainEndDataMessage("评论详情"));
        super.onDestroy();
    }



    @Override
    protected void initWidget() {
        super.initWidget();

        Tid = bean111.getTid();
        // The adapter gets the review author's user id along with the item options.
        mCommentAdapter = new CommentAdapter(this, new WholeAdapter.Options(), bean111.getAuthor().getUserId());
        mDetailHeader = new DetailHeader();
        mDetailHeader.setCommentDetail(bean111);
        mCommentAdapter.addHeaderView(mDetailHeader);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mCommentAdapter);


        mTextInputLayout.setHint(getResources().getString(R.string.nb_comment_reply_nickname, bean111.getAuthor().getNickname()));
        // Load-more only fires after a first page has arrived (isFirstFinish) and while no other
        // load is pending (isLoadMore). Clearing isLoadMore before the request stops repeated
        // scroll events from sending duplicate requests until finishLoadMore or showMoreError
        // re-arms it.
        mCommentAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    mPresenter.loadMoreComment(userID, book_id, Tid, start, (int) 8);
                }
            }
        });

    }

    @Override
    protected void initClick() {
        super.initClick();
        // An empty or whitespace-only reply is dropped before any dialog appears. Otherwise a
        // non-cancelable spinner blocks input until finishReplyContent or showError dismisses it.
        // The reply goes to the current Tid, which may be a reply rather than the review.
        mTextView_report_contenxt_submit.setOnClickListener((v) -> {
            String content  = mTextInputEditText.getText().toString().trim();
            if (TextUtils.isEmpty(content)) return;
            mProgressDialog = new CustomProgressDialog(this, R.style.CustomDialog);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            mProgressDialog.setCancelable(false);
            String userId = PreferencesUtils.getUserId(this);
            mPresenter.sendReplyBookHuiFu(book_id, userId, Tid, content);
        });

        // A tap on a reply author's name opens that user's profile only when logged in. When
        // logged out it does nothing, unlike the header's avatar and name, which open the login
        // screen.
        mCommentAdapter.setOnItemNameClickListener(new CommentAdapter.OnItemNameClickListener() {
            @Override
            public void onItemNameClickListener(int position) {
                if(PreferencesUtils.isLogin(BookDetailCommentDetailsActivity.this)) {
                    CommentBean commentBean = mCommentAdapter.getItem(position);
                    if (commentBean == null || commentBean.getAuthor() == null) return;
                    UserDataActivity.startActivity(BookDetailCommentDetailsActivity.this, commentBean.getAuthor().getUserId());
                }
            }
        });
        mCommentAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {

            // Selects the tapped reply as the target of the next submitted reply and shows its
            // author's nickname in the input hint.
            @Override
            public void onItemClick(View v, int position) {
                //点击这个评论的回复，  parent_id
                CommentBean commentBean = mCommentAdapter.getItem(position);
                //传给服务区tid
                Tid = commentBean.get_id();
                mTextInputLayout.setHint(getResources().getString(R.string.nb_comment_reply_nickname, commentBean.getAuthor().getNickname()));
            }
        });

        // Reload resets the paging state to its initial values (offset 0, no first page yet,
        // load-more allowed) and shows the loading state before refreshing.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                start = 0;
                isFirstFinish = false;
                isLoadMore = true;
                mRefreshLayout.showLoading();
                mPresenter.refreshComment(userID, book_id, Tid, start, (int) 8);
            }
        });

    }


    /**
     * isFirstFinish becomes true only after a refresh returns at least one reply. isLoadMore is
     * false while a load-more is running or once the last page has been seen.
     */
    boolean isFirstFinish = false;
    boolean isLoadMore = true;

    /**
     * Cleared as soon as a vote is sent or the server reports an earlier vote, so each further tap
     * is ignored. showError sets it back so a failed vote can be retried.
     */
    boolean isClick_youyongwuyong = true;//是否是可以点击‘有用’‘无用’


    /**
     * Total reply count from the latest refresh. The header hides its count view when this is 0.
     */
    int allCommentCount = 0;
    /**
     * Offset of the next page to request. It equals the number of replies loaded so far, e.g. 8
     * after a full first page and 13 after a following page of 5.
     */
    private int start = 0;

    /**
     * Shows a blocking spinner and sends the vote for the review itself (bean111's tid), whatever
     * reply Tid currently points at. finishReplyBookReviews or showError dismisses the spinner.
     */
    public void sendHelpful(int type) {
        mProgressDialog = new CustomProgressDialog(this, R.style.CustomDialog);
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mProgressDialog.show();
        mProgressDialog.setCancelable(false);
        String userId = PreferencesUtils.getUserId(this);
        mPresenter.sendReplyBookReviews(book_id, userId, bean111.getTid(), type);
    }



    @Override
    protected BookDetailCommentDetailsContract.Presenter bindPresenter() {
        return new BookDetailCommentDetailsPresenter();
    }

    @Override
    public void showMoreError() {
        isLoadMore = true;
        mCommentAdapter.showLoadError();
    }

    @Override
    public void showError() {
        if(mProgressDialog!=null)
        mProgressDialog.dismiss();
        isClick_youyongwuyong = true;
        mRefreshLayout.showError();
        if(mLinearLayout_report_contenxt_LinearLayout.getVisibility()  == View.VISIBLE ) {
            mLinearLayout_report_contenxt_LinearLayout.setVisibility(View.GONE);
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_comment_detaill_test;
    }

    @Override
    public void complete() {

    }



    /**
     * Header item placed above the reply list. It renders the review, the book cover and title,
     * the vote counts and the total reply count, and wires the clicks that change Tid, send votes
     * or open profiles.
     */
    class DetailHeader implements WholeAdapter.ItemView {
        HotCommentBean commentDetailBean;

        Unbinder detailUnbinder = null;
        @BindView(R.id.detailHeader_layout)
        LinearLayout   mLinearLayout_detailHeader_layout;
        @BindView(R.id.image_vip)
        ImageView   mImageView_image_vip;

        @BindView(R.id.tvContent)
        BookCommentContentTextView mBookCommentContentTextView;
        @BindView(R.id.ivAuthorAvatar)
        ImageView mImageView_ivAuthorAvatar;
        @BindView(R.id.tvBookAuthor)
        TextView tvBookAuthor;

        @BindView(R.id.ivBookCover)
        ImageView   mImageView_ivBookCover;
        @BindView(R.id.tvBookTitle)
        TextView   mTextView_tvBookTitle;

        @BindView(R.id.hot_comment_erb_rate)
        EasyRatingBar   mEasyRatingBar_hot_comment_erb_rate;
        @BindView(R.id.tvTime)
        TextView    mTextView_tvTime;

        @BindView(R.id.ivHelpfullYes)
        ImageView ivHelpfullYes_iv;
        @BindView(R.id.ivHelpfullNo)
        ImageView ivHelpfullNo_iv;

        @BindView(R.id.tvHelpfullYesCount)
        TextView mTextView_tvHelpfullYesCount;
        @BindView(R.id.tvHelpfullNoCount)
        TextView mTextView_tvHelpfullNoCount;
        @BindView(R.id.tvCommentCount)
        TextView mTextView_tvCommentCount;

        @BindView(R.id.tvHelpfullYes_layout)
        LinearLayout tvHelpfullYes_layout;
        @BindView(R.id.tvHelpfullNo_layout)
        LinearLayout tvHelpfullNo_layout;

    
        public void setCommentDetail(HotCommentBean Bean) {
            commentDetailBean = Bean;
        }

        /**
         * 创建itemView
         *
         * @param p
         * @return
         */
        @Override
        public View onCreateView(ViewGroup p) {
            return LayoutInflater.from(p.getContext()).inflate(R.layout.header_disc_detail_test, p, false);
        }

        @Override
        public void onBindView(View itemView) {
            // onBindView can run many times for the same header, so the view is bound only on the
            // first call.
            if (detailUnbinder == null) {
                detailUnbinder = ButterKnife.bind(this, itemView);
            }
            if (commentDetailBean == null) return;

            // Avatar requests skip both the memory and disk caches, so each bind fetches the image
            // again. It is drawn through CircleTransform, and the default portrait is shown while
            // loading and on error.
            if (commentDetailBean.getAuthor() != null) {
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(true);
                options.diskCacheStrategy(DiskCacheStrategy.NONE);
                options.priority(Priority.HIGH);
                options.error(R.drawable.ic_default_portrait);
                options.placeholder(R.drawable.ic_default_portrait);
                options.transform(new CircleTransform(BookDetailCommentDetailsActivity.this));

                Glide.with(BookDetailCommentDetailsActivity.this)
                        .load(commentDetailBean.getAuthor().getAvatar())
                        .apply(options)
                        .into(mImageView_ivAuthorAvatar);
                tvBookAuthor.setText(StringUtils.setTextLangage(commentDetailBean.getAuthor().getNickname()));

                if(commentDetailBean.getAuthor().getIsVip() == 0) {
                    mImageView_image_vip.setVisibility(View.GONE);
                } else {
                    mImageView_image_vip.setVisibility(View.VISIBLE);
                }



            }
            mTextView_tvTime.setText(StringUtils.setTextLangage(StringUtils.dateConvert(commentDetailBean.getUpdated(), "yyyy-MM-dd'T'HH:mm:ss")));//更新时间

            if (!TextUtils.isEmpty(commentDetailBean.getContent())) {
                // Content is written only while the text view is still empty, so later rebinds
                // leave the text as first set.
                if (TextUtils.isEmpty(mBookCommentContentTextView.getText().toString())) {
                    mBookCommentContentTextView.setText(StringUtils.setTextLangage(commentDetailBean.getContent()));//评论内容
                }
            }

            // Unlike the avatar, the book cover uses the memory cache and caches everything on
            // disk.
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_default_portrait);
            options.placeholder(R.drawable.ic_default_portrait);
            options.fitCenter();
            Glide.with(BookDetailCommentDetailsActivity.this)
                    .load(book_url)
                    .apply(options)
                    .into(mImageView_ivBookCover);
            mTextView_tvBookTitle.setText(StringUtils.setTextLangage(book_name));//书的标题
            mEasyRatingBar_hot_comment_erb_rate.setRating(commentDetailBean.getRating());
            commentDetailBean.getHelpful().getNo();

            // Counts and icons are copied from the bean only while voting is still allowed. After
            // a vote, finishReplyBookReviews shows a locally incremented count that a later rebind
            // would otherwise overwrite with the bean's older value. An isClick of 1 marks an
            // earlier "yes", 0 an earlier "no", and any other value leaves voting open.
            if (isClick_youyongwuyong) {
                mTextView_tvHelpfullNoCount.setText(StringUtils.setTextLangage(commentDetailBean.getHelpful().getNo() + ""));//无用图标的旁边的数
                mTextView_tvHelpfullYesCount.setText(StringUtils.setTextLangage(commentDetailBean.getHelpful().getYes() + ""));////有用图标的旁边的数
                if (commentDetailBean.getHelpful().getIsClick() == 1) {
                    isClick_youyongwuyong = false;
                    ivHelpfullYes_iv.setImageResource(R.drawable.review_useful_yes_pre);
                } else if (commentDetailBean.getHelpful().getIsClick() == 0) {
                    ivHelpfullNo_iv.setImageResource(R.drawable.review_useful_no_pre);
                    isClick_youyongwuyong = false;
                } else {
                    isClick_youyongwuyong = true;
                }
            }

            // allCommentCount is set in finishRefresh, so this reflects the last refresh only when
            // the header is bound again afterwards.
            if (allCommentCount == 0) {
                mTextView_tvCommentCount.setVisibility(View.GONE);
            } else {
                mTextView_tvCommentCount.setVisibility(View.VISIBLE);
                mTextView_tvCommentCount.setText(StringUtils.setTextLangage(getResources().getString(R.string.nb_comment_comment_count, allCommentCount)));
            }
            // A tap on the header makes the review itself the reply target again.
            mLinearLayout_detailHeader_layout.setOnClickListener((v) -> {
                Tid = commentDetailBean.getTid();
                mTextInputLayout.setHint(getResources().getString(R.string.nb_comment_reply_nickname, commentDetailBean.getAuthor().getNickname()));
            });

            // A logged-in user with voting still open sends a "no" (type 0). Clearing the flag
            // right after the send blocks double taps. A user who is not logged in is sent to the
            // login screen.
            tvHelpfullNo_layout.setOnClickListener((v) -> {
                if(PreferencesUtils.isLogin(BookDetailCommentDetailsActivity.this)) {
                    LogUtils.e("isClick_youyongwuyong == " + isClick_youyongwuyong);
                    if (isClick_youyongwuyong) {
                        helful_type = 0;
                        sendHelpful(helful_type);
                        isClick_youyongwuyong = false;
                    }
                } else {
                    LoginActivity.startActivity(BookDetailCommentDetailsActivity.this);
                }
            });

            // Same as the "no" handler but sends type 1. Both share the one flag, so only one vote
            // of either kind can be sent.
            tvHelpfullYes_layout.setOnClickListener((v) -> {
                if(PreferencesUtils.isLogin(BookDetailCommentDetailsActivity.this)) {
                    if (isClick_youyongwuyong) {
                        helful_type = 1;
                        sendHelpful(helful_type);
                        isClick_youyongwuyong = false;
                    }
                } else {
                    LoginActivity.startActivity(BookDetailCommentDetailsActivity.this);
                }
            });

            if (commentDetailBean.getAuthor() != null) {

                mImageView_ivAuthorAvatar.setOnClickListener((v) -> {
                    if(PreferencesUtils.isLogin(BookDetailCommentDetailsActivity.this)) {
                        UserDataActivity.startActivity(BookDetailCommentDetailsActivity.this, commentDetailBean.getAuthor().getUserId());
                    } else {
                        LoginActivity.startActivity(BookDetailCommentDetailsActivity.this);
                    }
                });
                tvBookAuthor.setOnClickListener((v) -> {
                    if(PreferencesUtils.isLogin(BookDetailCommentDetailsActivity.this)) {
                        UserDataActivity.startActivity(BookDetailCommentDetailsActivity.this, commentDetailBean.getAuthor().getUserId());
                    } else {
                        LoginActivity.startActivity(BookDetailCommentDetailsActivity.this);
                    }
                });
            }
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are tracked under the class name and paired in onResume and onPause.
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
    public void finishReplyContent(MeBean bean) {
        if(mProgressDialog!=null)
        mProgressDialog.dismiss();
        if (bean == null) {

            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        } else {
            mTextInputEditText.setText("");
            mTextInputEditText.clearFocus();
            start = 0;
            isFirstFinish = false;
            isLoadMore = true;
            Tid = bean111.getTid();
            mRefreshLayout.showLoading();
            mLinearLayout_report_contenxt_LinearLayout.setVisibility(View.GONE);
            mTextInputLayout.setHint(getResources().getString(R.string.nb_comment_reply_nickname, bean111.getAuthor().getNickname()));

            mPresenter.refreshComment(userID, book_id, Tid, start, (int) 8);

            // Event code 6 carries the review's tid and allCommentCount + 1 as the new reply
            // count.
            RxBus.getInstance().post(new CommnetRefreshMessage(6, bean111.getTid(), helful_type, (allCommentCount + 1)));

        }

    }

    @Override
    public void finishReplyBookReviews(MeBean bean) {
        mProgressDialog.dismiss();

        if (bean.ok) {
            ToastUtils.show(bean.getMsg());

            if (helful_type == 1) {
                mDetailHeader.ivHelpfullYes_iv.setImageResource(R.drawable.review_useful_yes_pre);
                int yes = bean111.getHelpful().getYes();
                yes = yes + 1;
                mDetailHeader.mTextView_tvHelpfullYesCount.setText(StringUtils.setTextLangage(yes + ""));
                RxBus.getInstance().post(new CommnetRefreshMessage(1, bean111.getTid(), helful_type, (yes)));//   有用yes
            } else {
                int no = bean111.getHelpful().getNo();
                no = no + 1;
                mDetailHeader.ivHelpfullNo_iv.setImageResource(R.drawable.review_useful_no_pre);
                mDetailHeader.mTextView_tvHelpfullNoCount.setText(StringUtils.setTextLangage(no + ""));
                RxBus.getInstance().post(new CommnetRefreshMessage(1, bean111.getTid(), helful_type, (no)));// 无用 no
            }

        } else {
            ToastUtils.show(bean.getMsg());
        }
    }


    ////////刷新数据完成
    @Override
    public void finishRefresh(CommentsPackage pag) {
        mRefreshLayout.showFinish();
        if(mLinearLayout_report_contenxt_LinearLayout.getVisibility() !=View.VISIBLE) {
            mLinearLayout_report_contenxt_LinearLayout.setVisibility(View.VISIBLE);
        }
        if(mProgressDialog!=null)
        mProgressDialog.dismiss();
        mRvContent.scrollToPosition(0);
        // With no package or a total of 0, the adapter's setTYPE_HIDE is called and the method
        // returns before isFirstFinish is set, so load-more stays disabled until a later refresh
        // finds replies.
        if (pag == null || pag.getTotal() == 0) {
            mCommentAdapter.setTYPE_HIDE();
            allCommentCount = 0;
            return;
        }
        allCommentCount = pag.getTotal();
        mCommentAdapter.refreshItems(pag.getComments());
        // A first page shorter than 8 is taken as the last one. For example, 3 replies call
        // setNoMore and stop load-more, and start becomes 3.
        if (pag.getComments().size() < 8) {
            mCommentAdapter.setNoMore();
            isLoadMore = false;
        }
        start = pag.getComments().size();
        isFirstFinish = true;
    }

    @Override
    public void finishLoadMore(CommentsPackage pag) {
        isLoadMore = true;
        // count is the item total expected if a full page of 8 had arrived. When getItemSize()
        // afterwards is smaller, as with 8 items followed by a page of 5 (16 expected, 13
        // present), paging stops.
        int count = mCommentAdapter.getItems().size();
        count += 8;
        mCommentAdapter.addItems(pag.getComments());
        start = start + pag.getComments().size();
        if (count > mCommentAdapter.getItemSize()) {
            mCommentAdapter.setNoMore();
            isLoadMore = false;
        }
    }

}
