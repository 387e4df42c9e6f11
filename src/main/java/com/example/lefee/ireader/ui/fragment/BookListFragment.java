package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.BookTagsListPresenter;
import com.example.lefee.ireader.presenter.contract.BookTagsListContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.adapter.BookListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单：一个标签下的书（分页）
 */
public class BookListFragment extends BaseMVPFragment<BookTagsListContract.Presenter> implements BookTagsListContract.View {
    private static final String EXTRA_TAG = "extra_tag";
    private static final int LIMIT = 10;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private BookListAdapter mBookListAdapter;
    private String mTag;
    private int mStart;

    public static BookListFragment newInstance(String tag) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TAG, tag);
        BookListFragment fragment = new BookListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected BookTagsListContract.Presenter bindPresenter() {
        return new BookTagsListPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mTag = getArguments() != null ? getArguments().getString(EXTRA_TAG) : null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mBookListAdapter = new BookListAdapter(getContext(), new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.addItemDecoration(new DividerItemDecoration(getContext()));
        mRvContent.setAdapter(mBookListAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBookListAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(getContext(), mBookListAdapter.getItem(pos).get_id(), false));
        mBookListAdapter.setOnLoadMoreListener(() -> mPresenter.moreBookListDetail(userId(), mTag, mStart, LIMIT));
        mRefreshLayout.setOnReloadingListener(this::refresh);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        refresh();
    }

    private void refresh() {
        mRefreshLayout.showLoading();
        mPresenter.refreshBookListDetail(userId(), mTag, 0, LIMIT);
    }

    private String userId() {
        return PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
    }

    /**
     * 接口给的是书籍（CollBookBean），书单列表用 BookListBean（同名字段）
     */
    private static List<BookListBean> toBookList(List<CollBookBean> books) {
        Gson gson = new Gson();
        List<BookListBean> list = new ArrayList<>();
        for (CollBookBean book : books) {
            list.add(gson.fromJson(gson.toJsonTree(book), BookListBean.class));
        }
        return list;
    }

    @Override
    public void finishRefresh(List<CollBookBean> books) {
        if (books == null || books.isEmpty()) {
            mRefreshLayout.showEmpty();
            return;
        }
        mBookListAdapter.refreshItems(toBookList(books));
        mStart = books.size();
        if (books.size() < LIMIT) {
            mBookListAdapter.setNoMore();
        }
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishMore(List<CollBookBean> books) {
        if (books == null || books.isEmpty()) {
            mBookListAdapter.setNoMore();
            return;
        }
        mBookListAdapter.addItems(toBookList(books));
        mStart += books.size();
        if (books.size() < LIMIT) {
            mBookListAdapter.setNoMore();
        }
    }

    @Override
    public void showMoreError() {
        mBookListAdapter.showLoadError();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
    }
}
