/*
 * Shows one ranking's book list in a paged RecyclerView, asking the presenter for pages of eight
 * books and taking the results back through the View callbacks finishRefresh, finishMore,
 * showError and showMoreError. The first request goes out the first time the fragment becomes
 * visible, or from processLogic if the views were not yet bound at that moment. Boolean flags gate
 * the first load, a deferred load and load-more, while start holds the offset of the next page.
 * Tapping a row opens the book detail, and tapping its category opens a store list.
 */
package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.RankingListPresenter;
import com.example.lefee.ireader.presenter.contract.RanKingListContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.BookStoreListActivity;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class RankingListFragment extends BaseMVPFragment<RanKingListContract.Presenter>
        implements RanKingListContract.View {


    @BindView(R.id.ranking_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;

    /**
     * Stays false until a refresh result arrives, so load-more cannot fire before the first page
     * is shown.
     */
    boolean isFirstFinish = false;
    /**
     * Ensures the visibility-triggered first load happens once, even if setUserVisibleHint is
     * called with true repeatedly.
     */
    boolean isOneSetUserVisibleHint = true;
    /**
     * Set when the first load was due but mRefreshLayout was still null; processLogic then runs
     * the load and clears it.
     */
    boolean isReqSetUserVisibleHintNull = false;
    private RanKingListAdapter mDetailAdapter;
    /**
     * Offset sent with each request: the refresh result size, then increased by each appended
     * page.
     */
    private int start = 0;
    /**
     * Ranking id from the arguments or saved state, passed to every presenter request and to the
     * adapter.
     */
    private String ID = "";
    private static final java.lang.String EXTRA_NAME = "name";
    private static final java.lang.String EXTRA_ID = "id";
    private String title;
    public boolean isLoadMore = true;//true  能加载更多

    /**
     * The id is stored as a Serializable under EXTRA_ID; because it is a String, initData can read
     * it back with getString.
     */
    public static Fragment newInstance(String name1) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_ID, name1);
        Fragment fragment = new RankingListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state wins over the arguments, so a recreated fragment keeps the id written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            ID = savedInstanceState.getString(EXTRA_ID);
        } else {
            ID = getArguments().getString(EXTRA_ID);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_ID, ID);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        //仅在首次可见时加载数据
        if (isVisibleToUser && isOneSetUserVisibleHint) {
            isOneSetUserVisibleHint = false;
            // Views are bound only after inflation, so a hint arriving earlier finds
            // mRefreshLayout null and has to defer the request.
            if (mRefreshLayout != null) {
                isFirstFinish = false;
                mRefreshLayout.showLoading();
                String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.refreshBookListDetail(userId, ID, start, 8);
            } else {
                //此时加载控件还没实例化  等到processLogic的时候加载
                isReqSetUserVisibleHintNull = true;
            }
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        if (isReqSetUserVisibleHintNull) {
            isFirstFinish = false;
            mRefreshLayout.showLoading();
            String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
            mPresenter.refreshBookListDetail(userId, ID, start, 8);
            isReqSetUserVisibleHintNull = false;
        }
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }

    private void setUpAdapter() {
        // The adapter is given the ranking id; the same adapter instance later receives the
        // listeners set in initClick, so initWidget must run first.
        mDetailAdapter = new RanKingListAdapter(getContext(), new WholeAdapter.Options(), ID, true);
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.addItemDecoration(new DividerItemDecoration(getContext()));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                LogUtils.e("isLoadMore == "+isLoadMore);
                //等待该Viewpage加载完成并且可以加载更多时候才能加载更多
                if(isFirstFinish && isLoadMore){
                    isLoadMore = false;
                    String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                    mPresenter.moreBookListDetail(userId, ID, start, 8);
                }

            }
        });
        mDetailAdapter.setOnItemCategoryClickListener(new RanKingListAdapter.OnItemCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any exception here, such as a missing field or a non-numeric count, leaves the
                // tap without effect.
                try {
                    String startcate = mDetailAdapter.getItem(position).getMajorCate();
                    try {
                        // A category of the form "A|B" is reduced to its first part; one without a
                        // separator is used as is.
                        String[] strings = mDetailAdapter.getItem(position).getMajorCate().split("\\|");
                        if (strings.length > 1) {
                            startcate = strings[0];
                        }
                    } catch (Exception e) {
                    }
                    // Only the second part of ratenum is parsed and passed on; with no separator
                    // the store list is not opened.
                    String[] ratenum = mDetailAdapter.getItem(position).getRatenum().split("\\|");
                    if (ratenum != null && ratenum.length > 1) {
                        BookStoreListActivity.startActivity(getContext(), Integer.parseInt(ratenum[1]), startcate);

                    }
                } catch (Exception e) {
                }
            }
        });
        mDetailAdapter.setOnItemClickListener((view, position) -> {
            String mId = mDetailAdapter.getItem(position).get_id();
            BookDetailActivity.startActivity(getContext(), mId, false);
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Reload requests from the current start offset with the stored user id, the same
                // way the first load does.
                mRefreshLayout.showLoading();
                String userId = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.refreshBookListDetail(userId, ID, start, 8);
            }
        });
    }

    @Override
    protected RanKingListContract.Presenter bindPresenter() {
        return new RankingListPresenter();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RankingListFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RankingListFragment");
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishRefresh(List<CollBookBean> rankingItems) {
        if (rankingItems == null) {
            mRefreshLayout.showEmpty();
            return;
        }
        mDetailAdapter.refreshItems(rankingItems);
        start = rankingItems.size();
        // A first page shorter than the page size of eight means nothing is left, e.g. 5 items set
        // start to 5 and turn load-more off.
        if (8 > rankingItems.size()) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
        //解除多次页面加载数据阻塞
        isFirstFinish = true;
    }

    @Override
    public void finishMore(List<CollBookBean> rankingItems) {
        // Re-enabled first so a non-empty full page allows the next scroll to load again.
        isLoadMore = true;//每次加载完成更新
        if (rankingItems == null || rankingItems.size() == 0) {
            mDetailAdapter.setNoMore();
            return;
        }
        // Expected count if a full page of eight arrives, taken before appending: with 8 shown
        // items this is 16.
        int loadLoadTotal = mDetailAdapter.getItems().size() + 8;
        mDetailAdapter.addItems(rankingItems);
        start = start + rankingItems.size();
        // If the page was short, e.g. 5 items giving 13 rather than 16, no more pages remain.
        if (loadLoadTotal > mDetailAdapter.getItemSize()) {
            isLoadMore = false;//加载完这一轮后（8本也不够）已经不能加载更多了
            mDetailAdapter.setNoMore();
        }
    }

    @Override
    public void showMoreError() {
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_ranking_list;
    }

}
