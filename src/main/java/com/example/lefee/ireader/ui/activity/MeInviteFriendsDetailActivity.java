/*
 * Lists the invitation records of the current user. The user id comes from preferences, the
 * presenter is asked for the records, and the result is shown in a RecyclerView inside a
 * RefreshLayout. The RefreshLayout starts in the loading state and moves to finish, then to empty,
 * error or content depending on what reaches finishMyHongBaoListResult. Its reload listener
 * repeats the same request. As on the invite screen, creation and destruction post paired RxBus
 * messages with the same title text, and resume and pause report page timing to Umeng.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.packages.MyFriendsRecordBean;
import com.example.lefee.ireader.presenter.MeFriendsRecordPresenter;
import com.example.lefee.ireader.presenter.contract.MeFriendSRecordContract;
import com.example.lefee.ireader.ui.adapter.MyFriendsRecordAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class MeInviteFriendsDetailActivity extends BaseMVPActivity<MeFriendSRecordContract.Presenter>
        implements View.OnClickListener, MeFriendSRecordContract.View {


    @BindView(R.id.my_wallet_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.my_wallet_refresh_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.qiaodanb_fanhui)
    ImageView mImageView_qiaodanb_fanhui;

    private MyFriendsRecordAdapter mDetailAdapter;
    /**
     * Set to false before the first request and to true once any result arrives.
     */
    boolean isFirstFinish = false;
    private int start = 0;
    /**
     * showMoreError sets this back to true.
     */
    boolean isLoadMore = true;
    private String userID;

    @Override
    protected MeFriendSRecordContract.Presenter bindPresenter() {
        return new MeFriendsRecordPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_me_friends_record;
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // The default is an empty string, so the request is sent even when no id is stored.
        userID = PreferencesUtils.getPreferences(MeInviteFriendsDetailActivity.this, "USER_ID", "");
        isFirstFinish = false;
        // Loading is shown before the request, so the presenter's later callback decides the final
        // state.
        mRefreshLayout.showLoading();
        mPresenter.getMyHongBaoList(userID);
        RxBus.getInstance().post(new MainEnterDataMessage("邀请记录"));

    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("邀请记录"));
        super.onDestroy();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The empty return leaves no toolbar title text.
        return "";
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mImageView_qiaodanb_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // A reload repeats the first request with the same user id and shows loading
                // again.
                mRefreshLayout.showLoading();
                mPresenter.getMyHongBaoList(userID);
            }
        });
    }

    private void setUpAdapter() {
        mImageView_qiaodanb_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(MeInviteFriendsDetailActivity.this, -1));
        mDetailAdapter = new MyFriendsRecordAdapter(this, new WholeAdapter.Options());
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        // The orientation value 1 equals DividerItemDecoration.VERTICAL, so dividers appear
        // between rows of the vertical list.
        mRvContent.addItemDecoration(new DividerItemDecoration(this, 1));
        mRvContent.setAdapter(mDetailAdapter);
    }


    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MeInviteFriendsDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Shows the adapter's load-error footer and sets isLoadMore back to true.
     */
    public void showMoreError() {
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void finishMyHongBaoListResult(List<MyFriendsRecordBean> listBaseBeanBean) {
        mRefreshLayout.showFinish();
        if (listBaseBeanBean != null) {
            if (listBaseBeanBean.size() == 0) {
                mRefreshLayout.showEmpty();
            } else {
                mDetailAdapter.refreshItems(listBaseBeanBean);
                mDetailAdapter.setNoMore();
            }
        } else {
            mRefreshLayout.showError();
        }
        isFirstFinish = true;
    }
}
