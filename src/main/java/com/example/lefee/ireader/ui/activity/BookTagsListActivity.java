/*
 * Shows a paged list of books for one tag, whose title and id arrive as Intent extras or from
 * saved state. processLogic asks the presenter for the first page of 8 at offset start, using the
 * stored user id and the tag id. finishRefresh fills the adapter, sets start and isFirstFinish.
 * After that, the load-more listener asks for the next page only while isLoadMore is set, and
 * clears it until finishMore or showMoreError sets it again. A page shorter than 8 marks the list
 * as ended. A plain item click opens book details, and a category click opens a store list built
 * from the item's fields.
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
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.BookTagsListPresenter;
import com.example.lefee.ireader.presenter.contract.BookTagsListContract;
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

public class BookTagsListActivity extends BaseMVPActivity<BookTagsListContract.Presenter>
implements BookTagsListContract.View{
    /**
     * Keys shared by startActivity, initData and onSaveInstanceState, so the title and tag id are
     * written and read under the same names.
     */
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";

    @BindView(R.id.ranking_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;
    /**
     * Built in setUpAdapter; initClick dereferences it, so the adapter must already exist when
     * listeners are attached.
     */
    private RanKingListAdapter mDetailAdapter;

    private String title;
    /**
     * Tag id for the list; the local variables named ID in the request calls hold the stored user
     * id instead.
     */
    private String ID;
    /**
     * Set only once the first page has arrived; until then onLoadMore ignores scroll events, so a
     * next-page request cannot overtake the first one.
     */
    boolean isFirstFinish = false;
    /**
     * Offset for the next request, equal to the items loaded so far: a first page of 8 gives 8,
     * then a second page of 5 gives 13.
     */
    private int start = 0;
    /**
     * Works as a gate. It is cleared when a next-page request is sent and set again when that
     * request ends, so only one such request runs at a time. It also stays cleared once the list
     * is known to be exhausted.
     */
    public boolean isLoadMore = true;

    @Override
    protected void processLogic() {
        super.processLogic();
        isFirstFinish = false;
        mRefreshLayout.showLoading();
        // The stored user id defaults to an empty string when none was saved; the tag id and a
        // page size of 8 go with it.
        String ID = PreferencesUtils.getPreferences(BookTagsListActivity.this, "USER_ID", "");
        mPresenter.refreshBookListDetail(ID, this.ID, start, 8);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                LogUtils.e("isLoadMore == " + isLoadMore);
                // Both conditions must hold: the first page has finished and no next-page request
                // is pending or the list is not exhausted.
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    String ID = PreferencesUtils.getPreferences(BookTagsListActivity.this, "USER_ID", "");
                    mPresenter.moreBookListDetail(ID, BookTagsListActivity.this.ID, start, 8);
                }
            }
        });
        mDetailAdapter.setOnItemCategoryClickListener(new RanKingListAdapter.OnItemCategoryClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The outer try swallows any failure, such as a missing item, a null field or a
                // non-numeric segment, so a bad item makes the click do nothing.
                try {
                    String bookType = mDetailAdapter.getItem(position).getMajorCate();
                    // 分类名可能以"|"分隔,取第一段
                    try {
                        String[] bookTypes = mDetailAdapter.getItem(position).getMajorCate().split("\\|");
                        // Only when the category has more than one segment is the first one used;
                        // otherwise the whole value from the line above stays.
                        if (bookTypes.length > 1) {
                            bookType = bookTypes[0];
                        }
                    } catch (Exception e) {

                    }
                    // The rate field is split on "|", and its second segment is parsed as an int
                    // for the store list: "5|12" yields 12. Without a "|" the click does nothing.
                    String[] str = mDetailAdapter.getItem(position).getRatenum().split("\\|");
                    if (str != null && str.length > 1) {
                        BookStoreListActivity.startActivity(BookTagsListActivity.this, Integer.parseInt(str[1]), bookType);
                    }
                } catch (Exception e) {

                }
            }
        });
        mDetailAdapter.setOnItemClickListener((view, pos) -> BookDetailActivity.startActivity(BookTagsListActivity.this, mDetailAdapter.getItem(pos).get_id(), false));
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // A reload after an error repeats the first-page request with the current offset
                // and page size 8.
                mRefreshLayout.showLoading();
                String ID = PreferencesUtils.getPreferences(BookTagsListActivity.this, "USER_ID", "");
                mPresenter.refreshBookListDetail(ID, BookTagsListActivity.this.ID, start,
                        8);
            }
        });
    }

    private void setUpAdapter() {
        // The adapter receives the tag id, which initData reads from the Intent or saved state.
        mDetailAdapter = new RanKingListAdapter(this, new WholeAdapter.Options(), ID, true);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The title is passed through StringUtils.setTextLangage for both the action bar and the
        // returned value.
        getSupportActionBar().setTitle(StringUtils.setTextLangage(title));
        return StringUtils.setTextLangage(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, title);
        outState.putString(EXTRA_ID, ID);
    }

    public static void startActivity(Context context, String title, String id) {
        Intent intent = new Intent(context, BookTagsListActivity.class);
        intent.putExtra(EXTRA_NAME, title);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes priority over the Intent, so a recreated activity keeps the values
        // written in onSaveInstanceState.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_NAME);
            ID = savedInstanceState.getString(EXTRA_ID);
        } else {
            title = getIntent().getStringExtra(EXTRA_NAME);
            ID = getIntent().getStringExtra(EXTRA_ID);
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_booktags_list;
    }

    @Override
    protected BookTagsListContract.Presenter bindPresenter() {
        return new BookTagsListPresenter();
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
    public void finishRefresh(List<CollBookBean> books) {
        // A null result shows the empty state. A non-null empty list continues: it gives start 0,
        // and because 8 > 0 the list is marked as having no more.
        if (books == null) {
            mRefreshLayout.showEmpty();
            return;
        }
        mDetailAdapter.refreshItems(books);
        // The refresh replaces all items, so the offset resets to the size of this page.
        start = books.size();
        // 完成请求,如果数量小于8,说明可以不用再次请求了
        if (8 > books.size()) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
        // Only now can onLoadMore send requests.
        isFirstFinish = true;
    }

    @Override
    public void finishMore(List<CollBookBean> books) {
        // Re-armed before the result is checked; a no-more result clears it again below.
        isLoadMore = true;
        if (books == null || books.size() == 0) {
            mDetailAdapter.setNoMore();
        } else {
            // The limit is the count before adding plus one full page. With 16 items held and a
            // page of 5 arriving, the limit is 24 and the list holds 21, so it is marked as ended.
            int limit = mDetailAdapter.getItems().size() + 8;
            mDetailAdapter.addItems(books);
            start += books.size();

            // 完成请求,如果数量未达到limit,说明没有更多了
            if (limit > mDetailAdapter.getItemSize()) {
                mDetailAdapter.setNoMore();
                isLoadMore = false;
            }
        }
    }

    @Override
    public void showMoreError() {
        // Re-arming lets the next load-more event retry after the footer shows the error.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page and session analytics calls are paired with the matching ones in onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
