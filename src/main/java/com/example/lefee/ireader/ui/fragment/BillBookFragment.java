package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.presenter.BillBookPresenter;
import com.example.lefee.ireader.presenter.contract.BillBookContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.adapter.BillBookAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;

import java.util.List;

/**
 * 一个榜单的书（Fragment 版）
 */
public class BillBookFragment extends BaseMVPFragment<BillBookContract.Presenter> implements BillBookContract.View {
    private static final String EXTRA_BILL_ID = "extra_bill_id";

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private BillBookAdapter mBillBookAdapter;
    private String mBillId;

    public static BillBookFragment newInstance(String billId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_BILL_ID, billId);
        BillBookFragment fragment = new BillBookFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_refresh_list;
    }

    @Override
    protected BillBookContract.Presenter bindPresenter() {
        return new BillBookPresenter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        mBillId = getArguments() != null ? getArguments().getString(EXTRA_BILL_ID) : null;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        super.initWidget(savedInstanceState);
        mBillBookAdapter = new BillBookAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvContent.addItemDecoration(new DividerItemDecoration(getContext()));
        mRvContent.setAdapter(mBillBookAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mBillBookAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(getContext(), mBillBookAdapter.getItem(pos).get_id(), false));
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
