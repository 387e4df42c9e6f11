/*
 * Shows the user's wallet detail entries in a refreshable RecyclerView, fetched from the presenter
 * in pages of 8 keyed by the stored user id. processLogic requests the first page, and
 * MyWalletDetailResult fills the adapter and sets the offset. Reaching the list end then calls
 * moreMyWalletDetail, and finishMore or showMoreError re-arm the next request. The flags
 * isFirstFinish and isLoadMore keep load-more off until a first page has arrived and allow only
 * one page request in flight. Enter and end messages go on the event bus when the screen starts
 * and is destroyed. The options menu is re-inflated on every preparation and shows icons via
 * reflection.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.MyWalletDetailBean;
import com.example.lefee.ireader.presenter.MyWalletDetailPresenter;
import com.example.lefee.ireader.presenter.contract.MyWalletDetailContract;
import com.example.lefee.ireader.ui.adapter.MyWalletDetailAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.List;

public class MyWalletDetailActivity extends BaseMVPActivity<MyWalletDetailContract.Presenter> implements MyWalletDetailContract.View {


    @BindView(R.id.my_wallet_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.my_wallet_refresh_rv_content)
    RecyclerView mRvContent;

    /**
     * True only after a non-empty first page; while false, load-more requests are ignored.
     */
    boolean isFirstFinish = false;
    /**
     * Offset of the next page, equal to the number of entries received so far.
     */
    private int start = 0;
    /**
     * Works as a lock for paging. It is cleared when a load-more is sent or no more pages remain,
     * and set again when a page or its error comes back.
     */
    boolean isLoadMore = true;

    private MyWalletDetailAdapter mDetailAdapter;
    /**
     * Read from preferences in processLogic. It is an empty string when no user id is stored.
     */
    private String userID;


    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MyWalletDetailActivity.class);
        // Lets callers start this screen from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_my_wallet_detail;
    }

    @Override
    protected MyWalletDetailContract.Presenter bindPresenter() {
        return new MyWalletDetailPresenter();
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // The adapter must exist before initClick registers its load-more listener on it.
        setUpAdapter();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Retries with the current start, which stays 0 until a non-empty first page has
                // arrived.
                mRefreshLayout.showLoading();
                mPresenter.getMyWalletDetail(userID, start, 8);
            }
        });
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Skips calls that come before the first page or while a page request is
                // outstanding.
                if (isFirstFinish && isLoadMore){
                    // Cleared before the request so that repeated end-of-list callbacks can't send
                    // duplicate pages.
                    isLoadMore = false;

                    mPresenter.moreMyWalletDetail(userID , start,8);
                }
            }
        });
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.wodezhangdan));
        return getResources().getString(R.string.wodezhangdan);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        userID = PreferencesUtils.getPreferences(this, "USER_ID", "");
        // Reset so that load-more stays disabled until this first request succeeds.
        isFirstFinish = false;
        mRefreshLayout.showLoading();
        mPresenter.getMyWalletDetail(userID, start, 8);
        // The label here must match the one posted in onDestroy so that the enter and end messages
        // pair up.
        RxBus.getInstance().post(new MainEnterDataMessage("乐豆明细"));
    }

    private void setUpAdapter() {
        mDetailAdapter = new MyWalletDetailAdapter(this,new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this,DividerItemDecoration.VERTICAL));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void onDestroy() {
        // Posted before the base teardown runs.
        RxBus.getInstance().post(new MainEndDataMessage("乐豆明细"));
        super.onDestroy();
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
    public void MyWalletDetailResult(List<MyWalletDetailBean> myWalletDetailBean) {
        // A null or empty first page shows the empty state. isFirstFinish then stays false, so
        // load-more never triggers.
        if (myWalletDetailBean != null && myWalletDetailBean.size() != 0) {
            mDetailAdapter.refreshItems(myWalletDetailBean);
            // A page shorter than 8 is the last one. For example, 5 entries mark no more pages and
            // leave start at 5.
            if (myWalletDetailBean.size() < 8){
                mDetailAdapter.setNoMore();
                isLoadMore = false;
            }
            // Set rather than added to, because this is the first page; the next request starts
            // right after it.
            start = myWalletDetailBean.size();
            isFirstFinish = true;
        } else
            mRefreshLayout.showEmpty();
    }

    @Override
    public void finishMore(List<MyWalletDetailBean> myWalletDetailBeans) {
        isLoadMore = true;
        //当前Item数量加上一页的条数
        int listSize = mDetailAdapter.getItems().size() + 8;
        mDetailAdapter.addItems(myWalletDetailBeans);
        // Advanced by the count actually returned, so the next offset follows the last entry
        // received.
        start += myWalletDetailBeans.size();
        if (listSize > mDetailAdapter.getItemSize()) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    @Override
    public void showMoreError() {
        // Re-arms paging so that the next end-of-list callback retries the failed page.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.tixianjilu) {
            // The label string selects the page that the web view screen shows.
            AboutWebviewActivity.startActivity(MyWalletDetailActivity.this,"乐豆规则说明");
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (menu != null) {
            if (menu instanceof MenuBuilder) {
                try {
                    //让菜单项显示图标
                    Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                    method.setAccessible(true);
                    //反射执行方法
                    method.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // This runs before each display of the menu, so clearing first keeps re-inflation from
        // duplicating the items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_ld_mingxi, menu);
        return super.onPrepareOptionsMenu(menu);

    }
}
