package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookListDetailBean;
import com.example.lefee.ireader.presenter.BookListDetailPresenter;
import com.example.lefee.ireader.presenter.contract.BookListDetailContract;
import com.example.lefee.ireader.ui.adapter.BookListDetailAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * 书单详情：书单里的书
 */
public class BookListDetailActivity extends BaseMVPActivity<BookListDetailContract.Presenter> implements BookListDetailContract.View {
    private static final String EXTRA_DETAIL_ID = "extra_detail_id";
    private static final String EXTRA_NAME = "extra_name";

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private BookListDetailAdapter mDetailAdapter;
    private String mDetailId;
    private String mName;

    public static void startActivity(Context context, String detailId, String name) {
        Intent intent = new Intent(context, BookListDetailActivity.class);
        intent.putExtra(EXTRA_DETAIL_ID, detailId);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            mDetailId = from.getString(EXTRA_DETAIL_ID);
            mName = from.getString(EXTRA_NAME);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_DETAIL_ID, mDetailId);
        outState.putString(EXTRA_NAME, mName);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return StringUtils.setTextLangage(mName);
    }

    @Override
    protected BookListDetailContract.Presenter bindPresenter() {
        return new BookListDetailPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mDetailAdapter = new BookListDetailAdapter(this, new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDetailAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mDetailAdapter.getItem(pos).get_id(), false));
        mRefreshLayout.setOnReloadingListener(() -> mPresenter.refreshBookListDetail(mDetailId));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        mPresenter.refreshBookListDetail(mDetailId);
    }

    @Override
    public void finishRefresh(BookListDetailBean detail) {
        if (detail == null || detail.getBooks() == null || detail.getBooks().isEmpty()) {
            mRefreshLayout.showEmpty();
            return;
        }
        List<BookListDetailBean.BooksBean.BookBean> books = new ArrayList<>();
        for (BookListDetailBean.BooksBean item : detail.getBooks()) {
            books.add(item.getBook());
        }
        mDetailAdapter.refreshItems(books);
        mDetailAdapter.setNoMore();
        mRefreshLayout.showFinish();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
    }
}
