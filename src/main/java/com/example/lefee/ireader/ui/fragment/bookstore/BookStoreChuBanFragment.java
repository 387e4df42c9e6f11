/*
 * Shows a two-column grid of book categories, using the same presenter, layout and grid adapter as
 * BookStoreBoyFragment but asking LoadBookClass for category type 3 only. processLogic and the
 * reload listener send that single request, and finishLoadBookClass either fills the grid or shows
 * the error view. If finishRefresh is called, it loads the carousel in the order received, centred
 * on the middle index. Tapping a carousel book opens its detail page at once.
 */
package com.example.lefee.ireader.ui.fragment.bookstore;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.presenter.BookStoreBoyPresenter;
import com.example.lefee.ireader.presenter.contract.BookStoreBoyContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.BookStoreListActivity;
import com.example.lefee.ireader.ui.adapter.BookStoreBoyAdapter;
import com.example.lefee.ireader.ui.adapter.BookStoreHotAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.BookStoreRecyclerViewSpacesItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

/**
 * Reuses BookStoreBoyContract, so it must also implement finishRefresh even though its own
 * requests only call LoadBookClass.
 */
public class BookStoreChuBanFragment extends BaseMVPFragment<BookStoreBoyContract.Presenter>
        implements BookStoreBoyContract.View{

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_boy_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.list)
    RecyclerCoverFlow mRecyclerview_hot;

    private GridLayoutManager gridLayoutManager;
    private BookStoreBoyAdapter mBookStoreBoyAdapter;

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

    /**
     * Same two-column grid and spacing as the other bookstore page; this class binds no header
     * views, so no images are loaded here.
     */
    private void setUpAdapter() {
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBookStoreBoyAdapter = new BookStoreBoyAdapter();

        mRecyclerView.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(getContext(),
                17, 1));
        mRecyclerView.setAdapter(mBookStoreBoyAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // 点击跳转到booklist
        mBookStoreBoyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // The category's name becomes the list page title, and its type selects the list.
                String title = mBookStoreBoyAdapter.getItem(pos).getName();

                BookStoreListActivity.startActivity(getContext(),
                        mBookStoreBoyAdapter.getItem(pos).getType(), title);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // There are no ready flags here: the single response alone decides between finish
                // and error.
                mRefreshLayout.showLoading();
                String UserID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(UserID, 3);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        // The request is posted 500 ms later on the grid view, after the loading view is already
        // showing.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String UserID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(UserID, 3);
            }
        }, 500);
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void finishLoadBookClass(BookStorePackage bookStorePackage) {
        // Failure is judged by a null or empty category list rather than by an ok flag, so a
        // package with ok set to false but with categories still shows them.
        if (bookStorePackage == null ||
                bookStorePackage.getCategoryList() == null ||
                bookStorePackage.getCategoryList().size() <= 0) {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }else {
            // Content is shown as soon as this one response succeeds.
            mRefreshLayout.showFinish();
            mRecyclerView.setVisibility(View.VISIBLE);

            // 加载分类
            mBookStoreBoyAdapter.refreshItems(bookStorePackage.getCategoryList());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause so Umeng records each visible period under this page
        // name.
        MobclickAgent.onPageStart("BookStoreChuBanFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStoreChuBanFragment");
    }

    @Override
    public void finishRefresh(List<CollBookBean> collBookBeans) {
        // A null list is ignored and the carousel keeps what it showed before; an empty list gives
        // an empty adapter scrolled to position 0.
        if (collBookBeans != null) {
            BookStoreHotAdapter mAdapter = new BookStoreHotAdapter();
            mAdapter.refreshItems(collBookBeans);
            mRecyclerview_hot.setAdapter(mAdapter);
            // No reordering happens here, so size/2 is just the middle book as received, for
            // example index 3 of 7.
            mRecyclerview_hot.scrollToPosition(collBookBeans.size() / 2);
            mRecyclerview_hot.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
                @Override
                public void onItemSelected(int position) {
                }
            });

            mAdapter.setOnItemClickListener((view, position) -> {
                // Opens the detail page right away, without first moving the tapped cover to the
                // centre.
                String bookID = mAdapter.getItem(position).get_id();
                BookDetailActivity.startActivity(getContext(), bookID, false);
            });
        }
    }
}
