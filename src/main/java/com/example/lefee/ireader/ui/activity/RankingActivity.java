/*
 * Shows the list of rankings that the presenter loads for the USER_ID stored in preferences.
 * Tapping an entry opens RankingListActivity with that ranking's name and id. A non-cancelable
 * progress dialog covers each request and is dismissed by showError, complete or an empty result.
 * The error layout doubles as a retry button. initClick and processLogic use the dialog and
 * adapter built in setUpAdapter, so initWidget must have run before them.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RankingBean;
import com.example.lefee.ireader.presenter.RankingPresenter;
import com.example.lefee.ireader.presenter.contract.RanKingContract;
import com.example.lefee.ireader.ui.adapter.RanKingAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 排行榜界面实现
 */

public class RankingActivity extends BaseMVPActivity<RanKingContract.Presenter>
        implements RanKingContract.View {

    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.error)
    RelativeLayout error_layout;
    private RanKingAdapter mDetailAdapter;
    private CustomProgressDialog mProgressDialog;

    @Override
    protected int getContentId() {
        return R.layout.activity_ranking;
    }

    @Override
    protected void processLogic() {
        // The dialog is shown before the request so it is already up when the presenter calls
        // back; USER_ID falls back to an empty string when it is unset.
        super.processLogic();
        //加载Rankings
        mProgressDialog.show();
        String str = PreferencesUtils.getPreferences(RankingActivity.this, "USER_ID", "");
        mPresenter.getRanking(str);
    }

    @Override
    protected void initClick() {
        super.initClick();
        // The name and id are both read from the adapter item at the clicked position and passed
        // on to the detail list.
        mDetailAdapter.setOnItemClickListener((view, pos) -> {
            //列表详情
            RankingListActivity.startActivity(RankingActivity.this, mDetailAdapter.getItem(pos).getRanking_name(), mDetailAdapter.getItem(pos).getRanking_id());
        });

        // A tap on the error layout repeats the same request with a fresh USER_ID read.
        error_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mProgressDialog.show();
                String str = PreferencesUtils.getPreferences(RankingActivity.this, "USER_ID", "");
                mPresenter.getRanking(str);
            }
        });

    }

    private void setUpAdapter() {
        mProgressDialog = new CustomProgressDialog(RankingActivity.this, R.style.CustomDialog);
        mProgressDialog.setProgressStyle(CustomProgressDialog.STYLE_SPINNER);
        // Not cancelable, so the user cannot close the spinner while a request runs; only the View
        // callbacks dismiss it.
        mProgressDialog.setCancelable(false);

        mDetailAdapter = new RanKingAdapter(this);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    /**********************View********************/
    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The title is set on the action bar and also returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.paihangbang));
        return getResources().getString(R.string.paihangbang);
    }

    /********************Activity跳转(startActivity)****************/
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RankingActivity.class));
    }

    /****************************Contract********************************/
    @Override
    protected RanKingContract.Presenter bindPresenter() {
        return new RankingPresenter();
    }

    @Override
    public void showError() {
        // Hides the list and shows the error layout, which is also where a retry starts.
        mProgressDialog.dismiss();
        error_layout.setVisibility(View.VISIBLE);
        mRvContent.setVisibility(View.GONE);
    }

    @Override
    public void complete() {
        mProgressDialog.dismiss();
        error_layout.setVisibility(View.GONE);
        mRvContent.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking uses the class name as the page name, and onPause closes the page
        // opened here.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finishRanking(List<RankingBean> list) {
        // A null or empty list is handled like an error, with the error layout shown. The
        // non-empty branch only swaps visibility and refreshes the adapter, leaving the dialog to
        // complete().
        if (list == null || list.size() == 0) {
            mProgressDialog.dismiss();
            error_layout.setVisibility(View.VISIBLE);
            mRvContent.setVisibility(View.GONE);
        } else {
            error_layout.setVisibility(View.GONE);
            mRvContent.setVisibility(View.VISIBLE);
            mDetailAdapter.refreshItems(list);
        }
    }
}
