/*
 * Shows the books of a single ranking, whose name and id come from the starting intent or the
 * saved state, and pages them from the presenter eight at a time. The first refresh sets start to
 * the number of items received. Load-more requests are allowed only after that refresh, one at a
 * time, until a short page marks the end. Item taps open book details, and category taps open a
 * store list. Entering and leaving this screen are announced on RxBus.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.RankingListPresenter;
import com.example.lefee.ireader.presenter.contract.RanKingListContract;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行版内容展示
 */

public class RankingListActivity extends BaseMVPActivity<RanKingListContract.Presenter>
        implements RanKingListContract.View {
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";

    @BindView(R.id.ranking_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;

    /**
     * Stays false until a refresh delivers a non-null list, which blocks load-more from firing
     * while the list is still empty.
     */
    boolean isFirstFinish = false;
    private String title;
    private String ID;
    private RanKingListAdapter mDetailAdapter;

    /**
     * Offset for the next page: the size of the first page, plus the size of each page appended
     * after it.
     */
    private int start = 0;
    private final int limit = 8;
    /**
     * Acts as both a busy flag and a has-more flag. It is cleared while a load-more request runs
     * or once the end is reached, and set again by finishMore and showMoreError.
     */
    public boolean isLoadMore = true;

    @Override
    protected int getContentId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Reset so that a load-more trigger cannot run before this refresh returns.
        isFirstFinish = false;
        mRefreshLayout.showLoading();
        String str = PreferencesUtils.getPreferences(RankingListActivity.this, "USER_ID", "");
        mPresenter.refreshBookListDetail(str, ID, start, limit);
        RxBus.getInstance().post(new MainEnterDataMessage("排行榜列表"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("排行榜列表"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //可加载更多
                LogUtils.e("isLoadMore == " + isLoadMore);
                // Clearing the flag before the request stops a second scroll event from sending a
                // duplicate page request.
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    String str = PreferencesUtils.getPreferences(RankingListActivity.this, "USER_ID", "");
                    mPresenter.moreBookListDetail(str, ID, start, limit);
                }
            }
        });

        mDetailAdapter.setOnItemCategoryClickListener(new RanKingListAdapter.OnItemCategoryClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                try {
                    // A majorCate such as "a|b" is cut down to "a". Without a '|' the whole value
                    // is kept.
                    String cat_full = ((CollBookBean) mDetailAdapter.getItem(pos)).getMajorCate();
                    try {
                        String[] split = (((CollBookBean) mDetailAdapter.getItem(pos)).getMajorCate()).split("\\|");
                        if (split.length > 1) {
                            cat_full = split[0];
                        }
                    } catch (Exception e) {

                    }

                    // A ratenum needs a '|' with an integer after it. If it has no '|' nothing
                    // happens, and a null or non-numeric part throws into the outer catch, so the
                    // tap has no effect.
                    String[] split = (((CollBookBean) mDetailAdapter.getItem(pos)).getRatenum()).split("\\|");
                    if (split != null && split.length > 1) {
                        BookStoreListActivity.startActivity(RankingListActivity.this, Integer.parseInt(split[1]), cat_full);
                    }
                } catch (Exception e) {

                }
            }
        });

        mDetailAdapter.setOnItemClickListener((view, pos) -> {
            BookDetailActivity.startActivity(
                    RankingListActivity.this, mDetailAdapter.getItem(pos).get_id(), false
            );
        });
        // Reload repeats the refresh with the current start value.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String str = PreferencesUtils.getPreferences(RankingListActivity.this, "USER_ID", "");
                mPresenter.refreshBookListDetail(str, ID, start, limit);
            }
        });
    }

    private void setUpAdapter() {
        // The ranking ID must already be read by initData, since it is passed to the adapter here.
        mDetailAdapter = new RanKingListAdapter(this, new WholeAdapter.Options(), ID, true);

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    /**********************View********************/
    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(StringUtils.setTextLangage(title));
        return StringUtils.setTextLangage(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the title and ID so that initData can restore them after the activity is
        // recreated.
        outState.putString(EXTRA_NAME, title);
        outState.putString(EXTRA_ID, ID);
    }

    /********************Activity跳转(startActivity)****************/
    public static void startActivity(Context context, String name, String id) {
        Intent intent = new Intent(context, RankingListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state wins over the intent, whose extras are the ones written by startActivity.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_NAME);
            ID = savedInstanceState.getString(EXTRA_ID);
        } else {
            title = getIntent().getStringExtra(EXTRA_NAME);
            ID = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    /****************************Contract********************************/
    @Override
    protected RanKingListContract.Presenter bindPresenter() {
        return new RankingListPresenter();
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
    public void finishRefresh(List<CollBookBean> collBookBean) {
        // A null list shows the empty state and leaves isFirstFinish false, so paging never
        // starts.
        if (collBookBean == null) {
            mRefreshLayout.showEmpty();
            return;
        }

        mDetailAdapter.refreshItems(collBookBean);
        start = collBookBean.size();

        // A page shorter than limit means there is nothing more to load. For example, 5 items give
        // start = 5 and mark no-more. An empty list also gives start = 0 and no-more.
        if (limit > collBookBean.size()) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
        isFirstFinish = true;
    }

    @Override
    public void finishMore(List<CollBookBean> collBookBean) {
        // Reset first so that the next scroll can page again, unless the end check below clears
        // it.
        isLoadMore = true;
        if (collBookBean == null || collBookBean.size() == 0) {
            mDetailAdapter.setNoMore();
        } else {
            // The expected total if a full page arrived. With 8 items shown and 5 returned,
            // allCount is 16 while the count, if getItemSize reports the 13 items, is smaller, so
            // no-more is set. A full page of 8 brings the count to 16, and paging continues.
            int allCount = limit + mDetailAdapter.getItems().size();
            mDetailAdapter.addItems(collBookBean);
            start += collBookBean.size();

            if (allCount > mDetailAdapter.getItemSize()) {
                mDetailAdapter.setNoMore();
                isLoadMore = false;
            }
        }
    }

    @Override
    public void showMoreError() {
        // Re-enables load-more so that the user can retry the failed page.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
