/*
 * Lists the books written by one author. The author's name arrives in the "name" extra and doubles
 * as the toolbar title. processLogic starts a presenter search with that name, and the
 * RefreshLayout's reload action repeats the same search. Results return through finishBooks, which
 * keeps only books whose author exactly equals the name, fills the adapter, and switches the
 * layout to its empty or finished state. Tapping a row opens BookDetailActivity for that book's
 * id; presenter errors show the layout's error state.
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
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.presenter.SearchPresenter;
import com.example.lefee.ireader.presenter.contract.SearchContract;
import com.example.lefee.ireader.ui.adapter.SearchBookAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 作者书架
 */

public class AuthorListActivity extends BaseMVPActivity<SearchContract.Presenter> implements SearchContract.View {
    private static final String TAG = "AuthorListActivity";
    /**
     * One key for both the Intent extra and the saved-state bundle, so both paths restore the same
     * name.
     */
    private static final String EXTRA_NAME = "name";
    @BindView(R.id.refresh_layout)
    RefreshLayout mRlRefresh;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvSearch;

    private static final int TAG_LIMIT = 8;

    private SearchBookAdapter mSearchAdapter;

    /**
     * Author name: used as the search query, the toolbar title and the filter applied to the
     * results.
     */
    private String title;

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");

        return title;
    }

    @Override
    protected SearchContract.Presenter bindPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_NAME, title);
    }

    public static void startActivity(Context context, String name) {
        Intent intent = new Intent(context, AuthorListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Saved state takes precedence over the Intent, so a recreated screen keeps its author.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString(EXTRA_NAME);
        } else {
            title = getIntent().getStringExtra(EXTRA_NAME);
        }
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
        mRlRefresh.setBackgroundColor(getResources().getColor(R.color.white));
    }

    /**
     * The adapter is created here but attached to the RecyclerView only when the first results
     * arrive in finishBooks.
     */
    private void setUpAdapter() {
        mSearchAdapter = new SearchBookAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new DividerItemDecoration(this));
    }

    @Override
    protected void initClick() {
        super.initClick();
        // A click looks up the adapter's current item at that position; the false argument is
        // passed through to BookDetailActivity unchanged.
        mSearchAdapter.setOnItemClickListener((view, pos) -> BookDetailActivity.startActivity(this, mSearchAdapter.getItem(pos).get_id(),false));

        mRlRefresh.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
                    @Override
                    public void onReload() {
                        searchBook(title);
                    }
                }
        );
    }

    /**
     * 搜索
     */
    private void searchBook(String query) {
        // The name is converted by StringUtils.FtochangeJ before use. If the converted query is
        // empty, no search runs and the layout keeps its current state.
        query = StringUtils.FtochangeJ(query);
        if (!query.equals("")) {
            mRlRefresh.setVisibility(View.VISIBLE);
            mRlRefresh.showLoading();
            // The user id is read from preferences under "USER_ID", defaulting to an empty string
            // when none is stored, and is sent along with the query.
            String userId = PreferencesUtils.getPreferences(this, "USER_ID", "");

            mPresenter.searchBook(userId, query);
            mRlRefresh.showLoading();
        }

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The first search starts here, so the list begins loading as soon as the screen starts.
        searchBook(title);
        RxBus.getInstance().post(new MainEnterDataMessage("作者书籍列表"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("作者书籍列表"));
        super.onDestroy();
    }

    @Override
    public void showError() {
        mRlRefresh.showError();
    }

    @Override
    public void complete() {
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_author;
    }

    @Override
    public void showMoreError() {

    }

    @Override
    public void finishRefresh(List<CollBookBean> collBookBeans) {

    }

    @Override
    public void finishMore(List<CollBookBean> collBookBeans) {

    }

    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> books) {
        // The presenter returns general search hits, and only exact author matches are kept. For
        // example, a search for "Li" drops a book by "Li Bai", because equals compares the whole
        // string. A null or empty result gives an empty list and the empty state.
        List<SearchBookPackage.BooksBean> data = new ArrayList<>();
        if (null != books && books.size() > 0) {
            for (int i = 0; i < books.size(); i++) {
                if (books.get(i).getAuthor().equals(title)) {
                    data.add(books.get(i));
                }
            }
        }
        // The filtered list is handed to the adapter even when it is empty, before the layout
        // state is chosen.
        mSearchAdapter.refreshItems(data);
        if (data.size() == 0) {
            mRlRefresh.showEmpty();
        } else {
            mRlRefresh.showFinish();
        }
        // The adapter is attached on the first result only; later calls reuse it.
        if (!(mRvSearch.getAdapter() instanceof SearchBookAdapter)) {
            mRvSearch.setAdapter(mSearchAdapter);
        }
    }

    @Override
    public void errorBooks() {
        mRlRefresh.showError();
    }

    @Override
    public void finishKeyWords(List<String> wordList) {

    }

    @Override
    public void finishHotWords(List<String> wordList) {

    }

    @Override
    public void finishRefreshError(List<CollBookBean> collBookBeans) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause, under the class name.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
