/*
 * Lists the user's membership purchase records eight at a time. processLogic loads the first page
 * into VipDetailResult, and scrolling to the end asks for the next page, which arrives in
 * finishMore. The start offset and the isFirstFinish and isLoadMore flags are shared between these
 * callbacks. They make sure only one load-more request runs at a time, and none before the first
 * page has arrived.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.BuyVipDetailBean;
import com.example.lefee.ireader.presenter.VipDetailPresenter;
import com.example.lefee.ireader.presenter.contract.VipDetailContract;
import com.example.lefee.ireader.ui.adapter.VipDetailAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MeVipDetailActivity extends BaseMVPActivity<VipDetailContract.Presenter> implements VipDetailContract.View {


    @BindView(R.id.my_wallet_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.my_wallet_refresh_rv_content)
    RecyclerView mRvContent;
    //判断第一次加载更多完毕，不能连续请求
    boolean isFirstFinish = false;
    /**
     * Read once in processLogic and reused for every later request.
     */
    private String userID;
    //数据的开始
    private int start = 0;
    private VipDetailAdapter mDetailAdapter;

    /**
     * Gate for load-more: cleared while a request is in flight or once the end is reached, and set
     * again by finishMore and showMoreError.
     */
    boolean isLoadMore = true;

    @Override
    protected VipDetailContract.Presenter bindPresenter() {
        return new VipDetailPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        userID = PreferencesUtils.getPreferences(this, "USER_ID", "");
        isFirstFinish = false;
        mRefreshLayout.showLoading();
        // Page size 8 is used for every request and in both end-of-data checks.
        mPresenter.getVipDetail(userID, start, 8);
        RxBus.getInstance().post(new MainEnterDataMessage("会员购买记录"));
    }

    @Override
    protected void onDestroy() {
        // The exit message is posted before the base class tears down.
        RxBus.getInstance().post(new MainEndDataMessage("会员购买记录"));
        super.onDestroy();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();

    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("购买记录");
        return "购买记录";
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();

    }

    @Override
    protected void initClick() {
        super.initClick();

        mRefreshLayout.setOnReloadingListener(
                new RefreshLayout.OnReloadingListener() {
                    @Override
                    public void onReload() {
                        mRefreshLayout.showLoading();
                        // Retries with the current start offset and page size 8.
                        mPresenter.getVipDetail(userID, start, 8);

                    }
                }
        );


        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (isFirstFinish && isLoadMore) {
                    // Cleared before the request so repeated end-of-list callbacks do not send
                    // duplicate requests.
                    isLoadMore = false;
                    mPresenter.moreVipDetail(userID, start, 8);


                }
            }
        });

    }

    private void setUpAdapter() {
        mDetailAdapter = new VipDetailAdapter(this, new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        setUpAdapter();
    }


    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MeVipDetailActivity.class));

    }


    @Override
    public void VipDetailResult(List<BuyVipDetailBean> buyVipDetailBeans) {
        // A null or empty first page shows the empty state, and paging never starts because
        // isFirstFinish stays false.
        if (buyVipDetailBeans == null || buyVipDetailBeans.size() == 0) {
            mRefreshLayout.showEmpty();
        } else {
            mDetailAdapter.refreshItems(buyVipDetailBeans);
            // A page shorter than 8 means there is nothing more to fetch, so the footer shows the
            // end and load-more is disabled.
            if (buyVipDetailBeans.size() < 8) {
                mDetailAdapter.setNoMore();
                isLoadMore = false;
            }
            // The first page replaces the list, so the offset equals its length.
            start = buyVipDetailBeans.size();
            isFirstFinish = true;

        }
    }

    @Override
    public void finishMore(List<BuyVipDetailBean> buyVipDetailBeans) {
        isLoadMore=true;
        // Worked example: with 8 rows shown the expected total is 16. If 5 rows return,
        // getItemSize reaches 13, which is below 16, so paging stops.
        int expectedSize = mDetailAdapter.getItems().size() + 8;
        mDetailAdapter.addItems(buyVipDetailBeans);
        start += buyVipDetailBeans.size();
        //是否没数据了标志
        boolean isDateOver = expectedSize > mDetailAdapter.getItemSize();
        if (isDateOver) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    @Override
    public void showMoreError() {
        // Re-arms load-more so the next scroll can retry the failed page.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName()); // 保证 onPageEnd 在onPause 之前调用
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_tx_detail;
    }
}
