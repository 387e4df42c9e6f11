package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookSubCategoryBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.SortBookBean;
import com.example.lefee.ireader.presenter.BookStorePresenter;
import com.example.lefee.ireader.presenter.contract.BookStoreContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.adapter.BookSortListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个分类下的书（不筛选，分页）
 */
public class BookSortListFragment extends BaseMVPFragment<BookStoreContract.Presenter> implements BookStoreContract.View {
    private static final String EXTRA_TYPE = "extra_type";
    private static final int LIMIT = 10;

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private BookSortListAdapter mBookSortListAdapter;
    private int mType;
    private int mStart;

    public static BookSortListFragment newInstance(int type) {
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, type);
        BookSortListFragment fragment = new BookSortListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected BookStoreContract.Presenter bindPresenter() {
        return new BookStorePresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mType = getArguments() != null ? getArguments().getInt(EXTRA_TYPE) : 0;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mBookSortListAdapter = new BookSortListAdapter(getContext(), new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.addItemDecoration(new DividerItemDecoration(getContext()));
        mRvContent.setAdapter(mBookSortListAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBookSortListAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(getContext(), mBookSortListAdapter.getItem(pos).get_id(), false));
        mBookSortListAdapter.setOnLoadMoreListener(() -> mPresenter.moreBookListDetail(userId(), mType, mStart, LIMIT, 0, buxian(), buxian()));
        mRefreshLayout.setOnReloadingListener(this::refresh);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        refresh();
    }

    private void refresh() {
        mRefreshLayout.showLoading();
        mPresenter.refreshBookListDetail(userId(), mType, 0, LIMIT, 0, buxian(), buxian());
    }

    private String userId() {
        return PreferencesUtils.getUserId(getContext());
    }

    private String buxian() {
        return getResources().getString(R.string.buxian);
    }

    /**
     * 接口给的是书籍（CollBookBean），分类列表用 SortBookBean（同名字段）
     */
    private static List<SortBookBean> toSortBooks(List<CollBookBean> books) {
        Gson gson = new Gson();
        List<SortBookBean> list = new ArrayList<>();
        for (CollBookBean book : books) {
            list.add(gson.fromJson(gson.toJsonTree(book), SortBookBean.class));
        }
        return list;
    }

    @Override
    public void finishGetSubCategoryList(BookSubCategoryBean subCategory) {
    }

    @Override
    public void finishRefresh(List<CollBookBean> books) {
        if (books == null || books.isEmpty()) {
            mRefreshLayout.showEmpty();
            return;
        }
        mBookSortListAdapter.refreshItems(toSortBooks(books));
        mStart = books.size();
        if (books.size() < LIMIT) {
            mBookSortListAdapter.setNoMore();
        }
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishMore(List<CollBookBean> books) {
        if (books == null || books.isEmpty()) {
            mBookSortListAdapter.setNoMore();
            return;
        }
        mBookSortListAdapter.addItems(toSortBooks(books));
        mStart += books.size();
        if (books.size() < LIMIT) {
            mBookSortListAdapter.setNoMore();
        }
    }

    @Override
    public void showMoreError() {
        mBookSortListAdapter.showLoadError();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
    }
}
