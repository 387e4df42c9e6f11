package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.presenter.BillBookPresenter;
import com.example.lefee.ireader.presenter.contract.BillBookContract;
import com.example.lefee.ireader.ui.adapter.BillBookAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;

import java.util.List;

/**
 * 一个榜单的书
 */
public class OtherBillBookActivity extends BaseMVPActivity<BillBookContract.Presenter> implements BillBookContract.View {
    private static final String EXTRA_BILL_ID = "extra_bill_id";
    private static final String EXTRA_BILL_NAME = "extra_bill_name";

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private BillBookAdapter mBillBookAdapter;
    private String mBillId;
    private String mBillName;

    public static void startActivity(Context context, String billId, String billName) {
        Intent intent = new Intent(context, OtherBillBookActivity.class);
        intent.putExtra(EXTRA_BILL_ID, billId);
        intent.putExtra(EXTRA_BILL_NAME, billName);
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
            mBillId = from.getString(EXTRA_BILL_ID);
            mBillName = from.getString(EXTRA_BILL_NAME);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BILL_ID, mBillId);
        outState.putString(EXTRA_BILL_NAME, mBillName);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return StringUtils.setTextLangage(mBillName);
    }

    @Override
    protected BillBookContract.Presenter bindPresenter() {
        return new BillBookPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mBillBookAdapter = new BillBookAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mBillBookAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBillBookAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mBillBookAdapter.getItem(pos).get_id(), false));
        mRefreshLayout.setOnReloadingListener(() -> mPresenter.refreshBookBrief(mBillId));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        mPresenter.refreshBookBrief(mBillId);
    }

    @Override
    public void finishRefresh(List<BillBookBean> billBooks) {
        if (billBooks == null || billBooks.isEmpty()) {
            mRefreshLayout.showEmpty();
            return;
        }
        mBillBookAdapter.refreshItems(billBooks);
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
