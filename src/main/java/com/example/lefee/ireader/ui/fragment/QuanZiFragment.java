/*
 * Shows a scrolling list of QuanZilBean items with a header of up to four "hot" entries, driven by
 * QuanZiPresenter through the QuanZiContract view callbacks. processLogic asks for the first
 * refreshComment after a 500 ms delay. Pull-to-refresh, reload, RxBus messages of Type 4 or 5, and
 * a successful finishBookCircle all request it again, and finishRefresh then fills the adapter and
 * the header. Item taps open other activities, some only for logged-in users. The per-item toggle
 * calls sendBookCircle with 4 directly, or with 5 after a confirmation dialog, and isClickGuanzhu
 * blocks a second request until finishBookCircle arrives.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.QuanZilBean;
import com.example.lefee.ireader.model.bean.packages.QuanZiPackage;
import com.example.lefee.ireader.presenter.QuanZiPresenter;
import com.example.lefee.ireader.presenter.contract.QuanZiContract;
import com.example.lefee.ireader.ui.activity.BookDetailCommentDetailsActivity;
import com.example.lefee.ireader.ui.activity.BookDetailCommentListActivity;
import com.example.lefee.ireader.ui.activity.LoginActivity;
import com.example.lefee.ireader.ui.activity.UserDataActivity;
import com.example.lefee.ireader.ui.adapter.QuanZiAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.refresh.ScrollRefreshRecyclerView;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class QuanZiFragment extends BaseMVPFragment<QuanZiContract.Presenter> implements QuanZiContract.View
{
    /**
     * Switches between loading, error and finished states; its reload listener restarts paging
     * from offset 0.
     */
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    /**
     * Hosts the list and its own pull-to-refresh spinner, which finishRefresh and showError stop.
     */
    @BindView(R.id.refresh_rv_content)
    ScrollRefreshRecyclerView mRvContent;

    /**
     * Holds the list items and the header, and carries every item click listener registered in
     * initClick.
     */
    private QuanZiAdapter mHotCommentAdapter;


    /**
     * Created once in setUpAdapter; the adapter calls its onCreateView to build the header row.
     */
    private HeadertemView mHeadertemView;

    /**
     * Header slots assigned in HeadertemView.onCreateView. They stay null until the adapter builds
     * the header, which is why finishRefresh checks mTextView_header_1 before writing to them.
     */
    private ImageView mImageView_header_1, mImageView_header_2, mImageView_header_3, mImageView_header_4;
    private TextView mTextView_header_1, mTextView_header_2, mTextView_header_3, mTextView_header_4;

    /**
     * Hot list from the last successful refresh. The header click lambdas read this field when
     * clicked, so a click always uses the list that is current at that moment.
     */
    private List<QuanZilBean> mQuanZilBeans_hot;

    /**
     * Created lazily on the first toggle tap; dismissed in showError, in the failure branch of
     * finishRefresh, and in finishBookCircle.
     */
    private CustomProgressDialog mProgressDialog1;
    /**
     * Bound to the main looper, so runnables posted from the cover-loading thread and the delayed
     * RxBus refresh run on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected int getContentId()
    {
        return R.layout.fragment_quanzi;
    }

    /**
     * Set only after a successful finishRefresh; until then load-more requests are ignored.
     */
    boolean isFirstFinish = false;
    /**
     * Cleared when a load-more request is sent and set back to true only by the reload listener,
     * so at most one such request is in flight.
     */
    boolean isLoadMore = true;
    /**
     * Offset passed by reload and load-more; reload resets it to 0.
     */
    private int start = 0;


    @Override
    protected void initWidget(Bundle savedInstanceState)
    {
        // initClick dereferences mHotCommentAdapter, so the adapter must already exist when
        // listeners are registered.
        setUpAdapter();
    }

    private void setUpAdapter()
    {
        mHotCommentAdapter = new QuanZiAdapter(getContext(), new WholeAdapter.Options(), true);
        // Stable ids let the RecyclerView keep row identity across refreshItems calls.
        mHotCommentAdapter.setHasStableIds(true);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.setAdapter(mHotCommentAdapter);
        mHeadertemView = new HeadertemView();
        // The header is added after the adapter is attached; its views are built later, when the
        // adapter creates the header row.
        mHotCommentAdapter.addHeaderView(mHeadertemView);

    }

    @Override
    protected void initClick()
    {
        super.initClick();
        mRvContent.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh()
            {
                // Pull-to-refresh uses arguments 1 and 1, while the other refresh paths pass 0 and
                // 0 or start and 8.
                String userID = PreferencesUtils.getUserId(getContext());
                mPresenter.refreshComment(userID, 1, 1);
            }

        });

        mHotCommentAdapter.setOnItemImageClickListener(new QuanZiAdapter.OnItemImageClickListener()
        {
            @Override
            public void onItemImageClickListener(String userId)
            {
                // When logged out, an avatar tap does nothing rather than opening the login
                // screen.
                if (PreferencesUtils.isLogin(getContext())) {
                    UserDataActivity.startActivity(getContext(), userId);
                }
            }
        });
        mHotCommentAdapter.setOnItemShangBanBuClickListener(new QuanZiAdapter.OnItemShangBanBuClickListener()
        {
            @Override
            public void onItemShangBanBuClickListener(int position)
            {
                // Opens the comment list for the tapped item, passing that item's cover, title and
                // id plus the flag true.
                BookDetailCommentListActivity.startActivity(getContext(), mHotCommentAdapter.getItem(position).getCover(),
                        mHotCommentAdapter.getItem(position).getTitle(),
                        mHotCommentAdapter.getItem(position).get_id(), true);
            }
        });
        mHotCommentAdapter.setOnItemContentListener(new QuanZiAdapter.OnItemContentListener()
        {
            @Override
            public void onItemContentListener(HotCommentBean bean, int position)
            {
                // Logged-in users get the detail page, which receives the tapped comment bean plus
                // the cover, title and id of its item; anyone else is sent to login.
                if (PreferencesUtils.isLogin(getContext())) {

                    QuanZilBean quanZilBean = mHotCommentAdapter.getItem(position);

                    BookDetailCommentDetailsActivity.startActivity(getContext(), bean, quanZilBean.getCover(), quanZilBean.getTitle(), quanZilBean.get_id());
                } else {
                    LoginActivity.startActivity(getContext());
                }
            }
        });

        mHotCommentAdapter.setOnItemGuanZhueClickListener(new QuanZiAdapter.OnItemGuanZhuClickListener()
        {
            @Override
            public void onItemGuanZhuClickListener(int position)
            {
                // The tapped item and its position are stored in fields, so the background thread
                // and the dialog callbacks below can read them after this method returns.
                if (PreferencesUtils.isLogin(getContext())) {


                    guanzhu_bean = mHotCommentAdapter.getItem(position);
                    guanzhu_bean_index = position;

                    if (mProgressDialog1 == null) {
                        mProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(getContext());
                    }

                    final String userID = PreferencesUtils.getUserId(getContext());
                    // Not yet added: send code 4 at once, guarded by the latch. Already added:
                    // load the cover and ask for confirmation before sending code 5.
                    if (!guanzhu_bean.isAddBookCircle()) {
                        if (isClickGuanzhu) {
                            isClickGuanzhu = false;
                            mPresenter.sendBookCircle(guanzhu_bean.get_id(), userID, 4);
                        }
                    } else {
                        // Cleared so that a drawable left over from an earlier tap cannot appear
                        // on this dialog.
                        cancel_quanzi_Drawable = null;
                        // Load the circle cover off the main thread to use it as the dialog icon
                        new Thread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try {

                                    // Same caching and priority as the header images, with a
                                    // center crop and no error placeholder.
                                    RequestOptions options = new RequestOptions();
                                    options.skipMemoryCache(false);
                                    options.diskCacheStrategy(DiskCacheStrategy.ALL);
                                    options.priority(Priority.HIGH);
                                    options.centerCrop();

                                    // get() blocks until the bitmap is decoded, which is why this
                                    // runs on a separate thread; SIZE_ORIGINAL keeps the source
                                    // dimensions.
                                    Bitmap bitmap = Glide.with(getContext())
                                            .asBitmap()
                                            .load(guanzhu_bean.getCover())
                                            .apply(options)
                                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                            .get();

                                    cancel_quanzi_Drawable = new BitmapDrawable(getContext().getResources(), bitmap);
                                    // Dialogs must be built on the UI thread, so the result is
                                    // handed to the main handler.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            showCancelDialog(userID, guanzhu_bean.get_id(), cancel_quanzi_Drawable);
                                        }
                                    });
                                } catch (Exception e) {
                                    // Any failure in loading or decoding still shows the
                                    // confirmation dialog, just without an icon.
                                    mHandler.post(new Runnable()
                                    {
                                        @Override
                                        public void run()
                                        {
                                            showCancelDialog(userID, guanzhu_bean.get_id(), null);
                                        }
                                    });
                                }
                            }
                        }).start();
                    }
                } else {
                    LoginActivity.startActivity(getContext());
                }

            }
        });


        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener()
        {
            @Override
            public void onReload()
            {
                // Reset paging state before requesting again, so load-more stays blocked until
                // this refresh finishes.
                start = 0;
                isFirstFinish = false;
                isLoadMore = true;
                mRefreshLayout.showLoading();
                String userID = PreferencesUtils.getUserId(getContext());
                mPresenter.refreshComment(userID, start, 8);
            }
        });

        mHotCommentAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener()
        {
            @Override
            public void onLoadMore()
            {
                // Both flags must be true: the first page has arrived and no load-more request is
                // pending.
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    String userID = PreferencesUtils.getUserId(getContext());
                    mPresenter.loadMoreComment(userID, start, 8);
                }
            }
        });
        // Registered through addDisposable, so the subscription is collected with the fragment's
        // other disposables. Handlers run on the main thread.
        addDisposable(RxBus.getInstance()
                .toObservable(CommnetRefreshMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(commnetRefreshMessage -> {
                    // 4 and 5 are the same codes this fragment passes to sendBookCircle. A 300 ms
                    // delay is used before refreshing with 0 and 0.
                    if (commnetRefreshMessage.Type == 4 || commnetRefreshMessage.Type == 5) {
                        mHandler.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                String userID = PreferencesUtils.getUserId(getContext());
                                mPresenter.refreshComment(userID, 0, 0);
                            }
                        }, 300);

                    }

                }));
    }

    @Override
    protected void processLogic()
    {
        super.processLogic();
        // The loading state shows at once. The request is posted 500 ms later through the layout's
        // own queue, so it runs on the UI thread after the view is attached.
        mRefreshLayout.showLoading();
        mRefreshLayout.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                String userID = PreferencesUtils.getUserId(getContext());
                mPresenter.refreshComment(userID, 0, 0);
            }
        }, 500);

    }

    /**
     * Nothing extra is needed here; the UI is settled in finishRefresh and showError.
     */
    @Override
    public void complete()
    {

    }

    /**
     * Dismisses any progress dialog, switches to the error layout and stops the list spinner, so
     * no loading indicator stays visible.
     */
    @Override
    public void showError()
    {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        mRefreshLayout.showError();
        mRvContent.finishRefresh();
    }


    /**
     * Intentionally empty; a failed load-more changes no UI.
     */
    @Override
    public void showMoreError()
    {
    }

    @Override
    protected QuanZiContract.Presenter bindPresenter()
    {
        return new QuanZiPresenter();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Paired with onPageEnd in onPause, so analytics time each visible period of this page.
        MobclickAgent.onPageStart("QuanZiFragment");
    }

    @Override
    public void onPause()
    {
        super.onPause();
        MobclickAgent.onPageEnd("QuanZiFragment");
    }

    /**
     * Always stops both loading indicators first. On an ok package, the items are replaced, the
     * hot list is swapped in, up to four header slots are filled, and load-more is marked
     * finished. On a null or not-ok package, the error layout is shown instead.
     */
    @Override
    public void finishRefresh(QuanZiPackage quanZiPackage)
    {
        mRvContent.finishRefresh();
        mRefreshLayout.showFinish();
        LogUtils.e("圈子返回数据");
        if (quanZiPackage != null && quanZiPackage.ok) {
            mHotCommentAdapter.refreshItems(quanZiPackage.getCircles());
            // The old list is emptied before the field is pointed at the new one.
            if (mQuanZilBeans_hot != null) {
                mQuanZilBeans_hot.clear();
            }
            mQuanZilBeans_hot = quanZiPackage.getHot();
            // If the header has not been built yet, this block is skipped and onCreateView later
            // fills the slots from mQuanZilBeans_hot. An empty or null hot list leaves the header
            // as it was.
            if (mTextView_header_1 != null && mQuanZilBeans_hot != null && mQuanZilBeans_hot.size() > 0) {

                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                // Both the error image and the placeholder use ic_load_error, so a missing cover
                // looks the same as one still loading.
                options.error(R.drawable.ic_load_error);
                options.placeholder(R.drawable.ic_load_error);

                if (mQuanZilBeans_hot.get(0) != null) {
                    mTextView_header_1.setText("# "+mQuanZilBeans_hot.get(0).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(0).getCover()).apply(options).into(mImageView_header_1);
                    // The lambda reads index 0 of the field at click time, not the item captured
                    // now.
                    mTextView_header_1.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(0).getCover(),
                                mQuanZilBeans_hot.get(0).getTitle(),
                                mQuanZilBeans_hot.get(0).get_id(), true);
                    });
                }
                // Each slot checks the size on its own. For example, a hot list of size 2 fills
                // slots 1 and 2, while slots 3 and 4 keep whatever they showed before.
                if (mQuanZilBeans_hot.size() > 1 && mQuanZilBeans_hot.get(1) != null) {
                    mTextView_header_2.setText("# "+mQuanZilBeans_hot.get(1).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(1).getCover()).apply(options).into(mImageView_header_2);
                    mTextView_header_2.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(1).getCover(),
                                mQuanZilBeans_hot.get(1).getTitle(),
                                mQuanZilBeans_hot.get(1).get_id(), true);
                    });
                }
                if (mQuanZilBeans_hot.size() > 2 && mQuanZilBeans_hot.get(2) != null) {
                    mTextView_header_3.setText("# "+mQuanZilBeans_hot.get(2).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(2).getCover()).apply(options).into(mImageView_header_3);
                    mTextView_header_3.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(2).getCover(),
                                mQuanZilBeans_hot.get(2).getTitle(),
                                mQuanZilBeans_hot.get(2).get_id(), true);
                    });
                }
                if (mQuanZilBeans_hot.size() > 3 && mQuanZilBeans_hot.get(3) != null) {
                    mTextView_header_4.setText("# "+mQuanZilBeans_hot.get(3).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(3).getCover()).apply(options).into(mImageView_header_4);
                    mTextView_header_4.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(3).getCover(),
                                mQuanZilBeans_hot.get(3).getTitle(),
                                mQuanZilBeans_hot.get(3).get_id(), true);
                    });
                }
            }
            // After a refresh the list is shown as complete, and isFirstFinish lets later
            // load-more triggers pass the first guard.
            mHotCommentAdapter.setNoMore();
            mHotCommentAdapter.setTYPE_HIDE();
            isFirstFinish = true;
        } else {
            // Also dismisses a progress dialog that may still be open from a toggle tap.
            if (mProgressDialog1 != null) {
                mProgressDialog1.dismiss();
            }
            mRefreshLayout.showError();
        }
    }

    @Override
    public void finishLoadMore(QuanZiPackage quanZiPackage)
    {

    }

    /**
     * Latch that allows one sendBookCircle request at a time: cleared when a request is sent,
     * restored at the start of finishBookCircle.
     */
    private boolean isClickGuanzhu = true;
    /**
     * Item from the latest toggle tap; a newer tap replaces it before earlier async work reads it.
     */
    private QuanZilBean guanzhu_bean;
    private int guanzhu_bean_index;

    /**
     * The latch is released before anything else, so the toggle works again whatever the outcome.
     * A null bean shows a network toast, a not-ok bean is only logged, and an ok bean triggers a
     * refresh, scrolling to the top first when isAddBookCircleTrue.
     */
    @Override
    public void finishBookCircle(MeBean meBean, boolean isAddBookCircleTrue)
    {

        isClickGuanzhu = true;
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        if (meBean != null) {
            if (!meBean.ok) {
                LogUtils.e("关注 ok == false return");
                return;
            } else {
                if (isAddBookCircleTrue) {
                    mRvContent.setsCcrollToPosition(0);
                }
                String userID = PreferencesUtils.getUserId(getContext());
                mPresenter.refreshComment(userID, 0, 0);
            }
        } else {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }


    /**
     * Written by the cover-loading thread and read in the runnable that thread posts to mHandler.
     */
    private Drawable cancel_quanzi_Drawable = null;

    /**
     * Asks for confirmation before sending code 5. The positive button obeys the same latch as the
     * direct send; the negative button only closes the dialog. A null drawable leaves the dialog
     * without an icon.
     */
    public void showCancelDialog(final String userID, final String bookid, Drawable drawable)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getResources().getString(R.string.nb_common_tip))
                .setMessage(getResources().getString(R.string.quedingquxiaoquanzi))
                .setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        if (isClickGuanzhu) {
                            isClickGuanzhu = false;
                            mPresenter.sendBookCircle(bookid, userID, 5);
                        }
                    }
                })
                .setNegativeButton(getResources().getString(R.string.quxiao), null);
        AlertDialog dialog = builder.create();
        // Only the buttons dismiss the dialog; taps outside it do not.
        dialog.setCanceledOnTouchOutside(false);
        if (drawable != null) {
            dialog.setIcon(drawable);
        }
        dialog.show();
    }


    /**
     * Builds the header row. If hot data arrived before the adapter created this view, the slots
     * are filled here from the current mQuanZilBeans_hot. onBindView is empty, so later updates
     * come only from finishRefresh through the stored fields.
     */
    class HeadertemView implements WholeAdapter.ItemView
    {
        @Override
        public View onCreateView(ViewGroup parent)
        {
            // Inflated with attachToRoot false; the adapter attaches the returned view itself.
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.quanzi_header_layout, parent, false);

            // Stores the slots in fields of the fragment, which is how finishRefresh reaches them
            // later.
            mImageView_header_1 = headerView.findViewById(R.id.quanzi_header_img_1);
            mImageView_header_2 = headerView.findViewById(R.id.quanzi_header_img_2);
            mImageView_header_3 = headerView.findViewById(R.id.quanzi_header_img_3);
            mImageView_header_4 = headerView.findViewById(R.id.quanzi_header_img_4);


            mTextView_header_1 = headerView.findViewById(R.id.quanzi_header_tv_1);
            mTextView_header_2 = headerView.findViewById(R.id.quanzi_header_tv_2);
            mTextView_header_3 = headerView.findViewById(R.id.quanzi_header_tv_3);
            mTextView_header_4 = headerView.findViewById(R.id.quanzi_header_tv_4);
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);
            // Same filling rules as finishRefresh: each of the four slots needs enough entries and
            // a non-null item.
            if (mQuanZilBeans_hot != null && mQuanZilBeans_hot.size() > 0) {
                if (mQuanZilBeans_hot.get(0) != null) {
                    mTextView_header_1.setText("# "+mQuanZilBeans_hot.get(0).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(0).getCover()).apply(options).into(mImageView_header_1);
                    mTextView_header_1.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(0).getCover(),
                                mQuanZilBeans_hot.get(0).getTitle(),
                                mQuanZilBeans_hot.get(0).get_id(), true);
                    });

                }
                if (mQuanZilBeans_hot.size() > 1 && mQuanZilBeans_hot.get(1) != null) {
                    mTextView_header_2.setText("# "+mQuanZilBeans_hot.get(1).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(1).getCover()).apply(options).into(mImageView_header_2);
                    mTextView_header_2.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(1).getCover(),
                                mQuanZilBeans_hot.get(1).getTitle(),
                                mQuanZilBeans_hot.get(1).get_id(), true);
                    });
                }
                if (mQuanZilBeans_hot.size() > 2 && mQuanZilBeans_hot.get(2) != null) {
                    // Builds the same "# " prefix as the other slots.
                    mTextView_header_3.setText("#"+" "+mQuanZilBeans_hot.get(2).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(2).getCover()).apply(options).into(mImageView_header_3);
                    mTextView_header_3.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(2).getCover(),
                                mQuanZilBeans_hot.get(2).getTitle(),
                                mQuanZilBeans_hot.get(2).get_id(), true);
                    });
                }
                if (mQuanZilBeans_hot.size() > 3 && mQuanZilBeans_hot.get(3) != null) {
                    mTextView_header_4.setText("# "+mQuanZilBeans_hot.get(3).getTitle());
                    Glide.with(getContext()).load(mQuanZilBeans_hot.get(3).getCover()).apply(options).into(mImageView_header_4);
                    mTextView_header_4.setOnClickListener(view -> {
                        BookDetailCommentListActivity.startActivity(getContext(), mQuanZilBeans_hot.get(3).getCover(),
                                mQuanZilBeans_hot.get(3).getTitle(),
                                mQuanZilBeans_hot.get(3).get_id(), true);
                    });
                }
            }

            // Returned to the adapter, which places it above the list items.
            return headerView;
        }

        @Override
        public void onBindView(View headerView)
        {
        }
    }


}
