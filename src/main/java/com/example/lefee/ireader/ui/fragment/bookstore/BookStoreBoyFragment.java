/*
 * Builds a bookstore page with a cover-flow carousel of books, a two-column grid of categories and
 * two ranking headers, filled from two presenter requests. processLogic, and the reload listener
 * after an error, send LoadBookClass and refreshBookListDetail together. The answers arrive in
 * finishLoadBookClass and finishRefresh, and each sets its own ready flag. The loading state ends
 * only once both have succeeded. The carousel list is reordered so its first book sits in the
 * middle, and setUserVisibleHint scrolls back there each time the page becomes visible.
 */
package com.example.lefee.ireader.ui.fragment.bookstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookStoreFragmetTuiJianBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.presenter.BookStoreBoyPresenter;
import com.example.lefee.ireader.presenter.contract.BookStoreBoyContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.BookStoreListActivity;
import com.example.lefee.ireader.ui.activity.RankingListActivity;
import com.example.lefee.ireader.ui.adapter.BookStoreBoyAdapter;
import com.example.lefee.ireader.ui.adapter.BookStoreHotAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.BookStoreRecyclerViewSpacesItemDecoration;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

public class BookStoreBoyFragment extends BaseMVPFragment<BookStoreBoyContract.Presenter>
        implements BookStoreBoyContract.View{

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_boy_rv)
    RecyclerView mRecyclerView;

    private GridLayoutManager gridLayoutManager;
    /**
     * Grid adapter created in setUpAdapter; initClick and finishLoadBookClass both use it, so it
     * must exist before they run.
     */
    private BookStoreBoyAdapter mBookStoreBoyAdapter;

    @BindView(R.id.shucheng_renqibang_layout)
    RelativeLayout mRelativeLayout_title_0;
    @BindView(R.id.shucheng_rexiao_layout)
    RelativeLayout mRelativeLayout_title_1;
    @BindView(R.id.shucheng_rexiao_img)
    ImageView mImageView_shucheng_title_1_img;
    @BindView(R.id.shucheng_renqi_img)
    ImageView mImageView_shucheng_titile_0_img;

    @BindView(R.id.shucheng_renqibang)
    TextView mTextView_shucheng_title_0;
    @BindView(R.id.shucheng_rexiaobang)
    TextView mTextView_shucheng_title_1;

    @BindView(R.id.data_layout)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.list)
    RecyclerCoverFlow mRecyclerview_hot;

    // 数据一: 轮播书单
    boolean isOne = false;
    // 数据二: 分类
    boolean isTwo = false;

    /**
     * Ranking entries from the last successful finishLoadBookClass; entries 0 and 1 feed the two
     * header titles and their click targets, and it stays null until that first success.
     */
    ArrayList<BookStoreFragmetTuiJianBean> HotRecoList;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookstore_boy;
    }

    @Override
    protected BookStoreBoyContract.Presenter bindPresenter() {
        return new BookStoreBoyPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }


    private void setUpAdapter() {
        // Turns off the overscroll effect on the outer scroll view that holds the grid.
        mNestedScrollView.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // Two items per row in the category grid.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBookStoreBoyAdapter = new BookStoreBoyAdapter();

        mRecyclerView.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(getContext(),
                17, 1));
        mRecyclerView.setAdapter(mBookStoreBoyAdapter);

        CornerTransform cornerTransform = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
        cornerTransform.setExceptCorner(false, false, false, false);
        // Loads the two header background drawables as bitmaps straight into their image views.
        Glide.with(getContext()).
                asBitmap().
                load(R.drawable.nanshucheng_rexiao_bg).
                into(mImageView_shucheng_titile_0_img);

        CornerTransform cornerTransformtwo = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
        cornerTransformtwo.setExceptCorner(false, false, false, false);
        Glide.with(getContext()).
                asBitmap().
                load(R.drawable.nanshucheng_renqi_bg).
                into(mImageView_shucheng_title_1_img);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // 点击排行榜标题, 跳转到对应的排行榜
        mRelativeLayout_title_0.setOnClickListener(view -> {
            // Does nothing until a category response has stored the ranking list; the ranking id
            // is turned into a String by concatenation before RankingListActivity receives it.
            if (HotRecoList != null) {
                if (HotRecoList.get(0) != null) {
                    RankingListActivity.startActivity(getContext(),
                            HotRecoList.get(0).getName(),
                            HotRecoList.get(0).getRanking_id() + "");
                }
            }
        });

        // The second header opens the ranking at index 1 of the same list.
        mRelativeLayout_title_1.setOnClickListener(view -> {
            if (HotRecoList != null) {
                RankingListActivity.startActivity(getContext(),
                        HotRecoList.get(1).getName(),
                        HotRecoList.get(1).getRanking_id() + "");
            }
        });

        // 点击跳转到booklist
        mBookStoreBoyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // Each grid item is a category; its name becomes the list page title and its type
                // selects which list is shown.
                String title = mBookStoreBoyAdapter.getItem(pos).getName();
                BookStoreListActivity.startActivity(getContext(),
                        mBookStoreBoyAdapter.getItem(pos).getType(), title);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Retry after an error: both flags are cleared so the loading view stays up until
                // both requests succeed again, then the same two requests as processLogic are
                // sent.
                mRefreshLayout.showLoading();
                isOne = false;
                isTwo = false;
                // An empty string is sent as the user id when none has been stored.
                String UserID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(UserID, 1);
                mPresenter.refreshBookListDetail(UserID, "94", 0, 21);
            }
        });
    }


    /**
     * 书库轮播图的位置控制
     */
    @Override
    public void finishRefresh(List<CollBookBean> collBookBeans) {
        // A null or empty book list counts as failure; isOne stays false, so a later category
        // success alone cannot end the loading state.
        if (collBookBeans == null || collBookBeans.size() <= 0) {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }else {
            // 代表书单加载完成
            isOne = true;
            // 数据三
            boolean isThree = true;
            // Ends loading here only if the category response already succeeded; otherwise
            // finishLoadBookClass does it when it arrives.
            if (isThree && isTwo) {
                isThree = false;
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // 重新排序: 偶数位置的书倒序放在前半部分, 奇数位置的书放在后半部分

            // 数量为偶数时去掉最后一个, 保证数量为奇数
            if (collBookBeans.size() % 2 == 0) {
                // Drops the last book from the list that was passed in, so for example 8 books
                // become 7 and there is a single middle slot.
                collBookBeans.remove(collBookBeans.size() -1);
            }

            Integer month = 0;
            // month fills slots from 0 upward and beginDate from just past the middle; for 7 books
            // beginDate starts at 4.
            Integer beginDate = collBookBeans.size() / 2 + 1;

            ArrayList<CollBookBean> newCollBookBeans = new ArrayList<>();
            // The copy only provides a list of the right size; the two loops below overwrite every
            // slot.
            newCollBookBeans.addAll(collBookBeans);

            // Even positions are written in reverse: for 7 books, old items 6, 4, 2 and 0 go to
            // slots 0 to 3, so the first book lands in slot 3, the middle.
            for (int i = 0; i < collBookBeans.size(); i++) {
                if (i % 2 == 0) {
                    newCollBookBeans.set(month, collBookBeans.get(collBookBeans.size() - i - 1));
                    month += 1;

                }
            }

            // Odd positions follow in order after the middle: old items 1, 3 and 5 go to slots 4
            // to 6, so the final order is 6,4,2,0,1,3,5.
            for (int i = 0; i < collBookBeans.size(); i++) {
                if (i % 2 != 0) {
                    newCollBookBeans.set(beginDate, collBookBeans.get(i));
                    beginDate += 1;

                }
            }

            // A new adapter is built on each successful refresh, so the click listener below reads
            // from the list this adapter was filled with.
            BookStoreHotAdapter mAdapter=  new BookStoreHotAdapter();
            mAdapter.refreshItems(newCollBookBeans);
            mRecyclerview_hot.setAdapter(mAdapter);
            // size/2 is the slot that holds the first book, for example 3 for 7 books.
            mRecyclerview_hot.scrollToPosition(newCollBookBeans.size() / 2);
            mRecyclerview_hot.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
                @Override
                public void onItemSelected(int position) {
                }
            });

            mAdapter.setOnItemClickListener((view, position) -> {
                // Moves the tapped cover to the centre first; the detail page opens 300 ms later
                // through mHandler, with the book id read from the adapter at that position.
                mRecyclerview_hot.scrollToPosition(position);
                // 延迟打开书籍详情页面
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String bookID = mAdapter.getItem(position).get_id();
                        BookDetailActivity.startActivity(getContext(), bookID, false);
                    }
                }, 300);
            });
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // 如果用户在最前面
        if (isVisibleToUser) {
            // 轮播图滚动回中间
            if (mRecyclerview_hot != null &&
                    mRecyclerview_hot.getAdapter() != null &&
                    mRecyclerview_hot.getAdapter().getItemCount() > 0) {
                // The carousel and its adapter may not exist yet when visibility changes, hence
                // the checks; item count / 2 is the same middle slot used after reordering.
                mRecyclerview_hot.scrollToPosition(mRecyclerview_hot.getAdapter().getItemCount() / 2);
            }
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The loading view shows at once, and the requests follow after a delay.
        mRefreshLayout.showLoading();
        // Both requests are posted 500 ms later on the grid view; the reload listener repeats the
        // same arguments, so a change here must be made there too.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String UserID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(UserID, 1);
                // 这里写死了 94
                mPresenter.refreshBookListDetail(UserID, "94", 0, 21);
            }
        }, 500);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // Hides the grid but leaves the ready flags as they are.
        mRefreshLayout.showError();
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadBookClass(BookStorePackage bookStorePackage) {
        // A missing package, or one whose ok flag is false, counts as failure, and isTwo stays
        // false.
        if (bookStorePackage == null || !bookStorePackage.ok) {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }else {
            // 代表数据二准备完成
            isTwo = true;
            // 数据三
            boolean isThree = true;
            // Ends loading only if the carousel response already succeeded.
            if (isOne && isThree) {
                isThree = false;
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // The category list fills the grid whether or not loading has ended yet.
            mBookStoreBoyAdapter.refreshItems(bookStorePackage.getCategoryList());

            // Stored for the header click listeners as well as the titles below; each title is
            // checked on its own for a null entry.
            HotRecoList = bookStorePackage.getHotRecoList();
            if (HotRecoList != null) {
                if (HotRecoList.get(0) != null) {
                    mTextView_shucheng_title_0.setText(StringUtils.setTextLangage(HotRecoList.get(0).getName()));
                }

                if (HotRecoList.get(1) != null) {
                    mTextView_shucheng_title_1.setText(StringUtils.setTextLangage(HotRecoList.get(1).getName()));
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end calls are paired in onResume and onPause so Umeng records each
        // visible period under this page name.
        MobclickAgent.onPageStart("BookStoreBoyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStoreBoyFragment");
    }
}
