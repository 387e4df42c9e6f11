/*
 * Shows the records for the user id stored under USER_ID in a RecyclerView, fetched from
 * TxDetailContract.Presenter eight at a time. processLogic requests the first page at offset
 * start. TxDetailResult fills the adapter and unlocks paging, after which load-more callbacks
 * continue from start and end in finishMore or showMoreError. The flags isFirstFinish and
 * isLoadMore allow at most one load-more request at a time, and a batch shorter than eight ends
 * paging. Entry and exit are announced on RxBus with matching messages carrying the screen title.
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
import com.example.lefee.ireader.model.bean.TxDetailBean;
import com.example.lefee.ireader.presenter.TxDetailPresenter;
import com.example.lefee.ireader.presenter.contract.TxDetailContract;
import com.example.lefee.ireader.ui.adapter.TxDetailAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class TiXianDetailActivity extends BaseMVPActivity<TxDetailContract.Presenter>
        implements TxDetailContract.View{
    @BindView(R.id.my_wallet_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.my_wallet_refresh_rv_content)
    RecyclerView mRvContent;
    private TxDetailAdapter mDetailAdapter;
    private String userID;
    /**
     * Set only after a non-empty first page; until then load-more callbacks are ignored.
     */
    boolean isFirstFinish = false;
    /**
     * Offset sent with the next request, advanced by the size of each batch received.
     */
    private int start = 0;
    /**
     * Cleared while a load-more is in flight or after the last page. It is set back when a batch
     * or an error arrives.
     */
    boolean isLoadMore = true;
    @Override
    protected TxDetailContract.Presenter bindPresenter() {
        return new TxDetailPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Falls back to an empty string when no USER_ID is stored, and that value is sent to the
        // presenter as is.
        userID = PreferencesUtils.getPreferences(this, "USER_ID", "");
        isFirstFinish = false;
        mRefreshLayout.showLoading();
        mPresenter.getTxDetail(userID, start, 8);
        // Paired with the MainEndDataMessage that onDestroy posts with the same title.
        RxBus.getInstance().post(new MainEnterDataMessage("提现记录"));

    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("提现记录"));
        super.onDestroy();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_tx_detail;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("提现记录");
        return "提现记录";
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                // Retries with the current offset in start, which is still 0 unless a first page
                // has arrived.
                mPresenter.getTxDetail(userID, start, 8);

            }
        });
        // mDetailAdapter is created in initWidget, so that must have run before initClick or this
        // call fails.
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //加载更多
                if (isFirstFinish) {
                    if (isLoadMore) {
                        // Cleared before the request so repeated scroll callbacks cannot issue
                        // duplicate requests for the same offset.
                        isLoadMore = false;
                        mPresenter.moreTxDetail(userID,start, 8);
                    }
                }
            }
        });
    }

    private void setUpAdapter() {

        mDetailAdapter = new TxDetailAdapter(this, new WholeAdapter.Options());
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
        context.startActivity(new Intent(context,TiXianDetailActivity.class));
    }

    @Override
    public void TxDetailResult(List<TxDetailBean> mList) {
        if (mList!=null&&mList.size()!=0) {
           mDetailAdapter.refreshItems(mList);
           // A first page under 8 items means there are no more records. For example, with 5 items
           // the footer shows no-more and paging stays off.
           if (mList.size()<8){
               mDetailAdapter.setNoMore();
               isLoadMore = false;
           }
           // The next offset equals the number of items shown, for example 8 after a full first
           // page.
           start = mList.size();
           isFirstFinish = true;
        }else {
            // A null or empty result shows the empty state and leaves isFirstFinish false, so
            // load-more stays blocked.
            mRefreshLayout.showEmpty();
        }

    }

    @Override
    public void finishMore(List<TxDetailBean> mList) {
        isLoadMore = true;
        // The threshold is the item count before this batch plus one full page. With getItemSize()
        // counting items, 8 earlier items and a batch of 5 give 16 against 13, so paging stops. A
        // batch of 8 reaches 16 and keeps paging open.
        int page = mDetailAdapter.getItems().size()+8;
        mDetailAdapter.addItems(mList);
        start = start+mList.size();
        if (page>mDetailAdapter.getItemSize()){
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    @Override
    public void showMoreError() {
        // Re-enables load-more so the next scroll retries the failed page at the unchanged offset.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking opens here and closes in onPause under the same class name.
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
