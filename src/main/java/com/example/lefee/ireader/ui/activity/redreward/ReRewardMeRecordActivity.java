/*
 * Shows the signed-in user's own red-envelope reward records in a list, with loading, empty and
 * error states. On start it reads the stored user ID, asks the presenter for the whole list and
 * posts a page-entry message on RxBus. The presenter answers through finishMyHongBaoListResult,
 * which fills the adapter in one step and marks it as having no more items. Reloading from the
 * error state repeats the same request with the saved user ID, and onDestroy posts the matching
 * exit message.
 */
package com.example.lefee.ireader.ui.activity.redreward;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.packages.HongBaoBean;
import com.example.lefee.ireader.presenter.HongBaoPresenter;
import com.example.lefee.ireader.presenter.contract.HongBaoContract;
import com.example.lefee.ireader.ui.adapter.MyHongBaolAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.umeng.analytics.MobclickAgent;

public class ReRewardMeRecordActivity extends BaseMVPActivity<HongBaoContract.Presenter> implements View.OnClickListener, HongBaoContract.View {

	@Override
	protected HongBaoContract.Presenter bindPresenter() {
		return new HongBaoPresenter();
	}
	@Override
	public void onClick(View v) {

	}

	/**
	 * 首次加载完成
	 */
	boolean isFirstFinish = false;
	@BindView(R.id.my_wallet_refresh_rv_content)
	RecyclerView mRvContent;
	@BindView(R.id.my_wallet_refresh_layout)
	RefreshLayout mRefreshLayout;
	@BindView(R.id.qiaodanb_fanhui)
	ImageView mImageView_qiaodanb_fanhui;
	// adapter
	private MyHongBaolAdapter mDetailAdapter;
	private String userID;

	private int start = 0;
	boolean isLoadMore = true;

	@Override
	protected void processLogic() {
		super.processLogic();
		// When USER_ID is absent this yields an empty string, and that value is still sent to the
		// presenter.
		userID = PreferencesUtils.getPreferences(this, "USER_ID", "");
		isFirstFinish = false;
		// Loading is shown before the request so the layout has a state until
		// finishMyHongBaoListResult or showError replaces it.
		mRefreshLayout.showLoading();
		mPresenter.getMyHongBaoList(userID);
		RxBus.getInstance().post(new MainEnterDataMessage("我的红包记录"));
	}

	@Override
	protected int getContentId() {
		return R.layout.activity_redreward_myrecord;
	}

	@Override
	protected void onDestroy() {
		// The exit message pairs with the entry message posted in processLogic and carries the
		// same page label.
		RxBus.getInstance().post(new MainEndDataMessage("我的红包记录"));
		super.onDestroy();
	}

	@Override
	public void showError() {
		mRefreshLayout.showError();
	}

	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		getSupportActionBar().setTitle(getResources().getString(R.string.wodezhangdan));
		return getResources().getString(R.string.wodezhangdan);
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
				mRefreshLayout.showLoading();
				// Reload reuses the userID read in processLogic rather than reading preferences
				// again.
				mPresenter.getMyHongBaoList(userID);
			}
		});
	}

	private void setUpAdapter() {
		// The back icon is drawn in white; tapping it finishes the activity through the listener
		// set in initClick.
		mImageView_qiaodanb_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(this, Color.WHITE));

		mDetailAdapter = new MyHongBaolAdapter(this, new WholeAdapter.Options());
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
		Intent intent = new Intent(context, ReRewardMeRecordActivity.class);
		context.startActivity(intent);
	}

	public void showMoreError() {
		// Restores isLoadMore and has the adapter show its own load-error footer, separate from
		// the page-level error view.
		isLoadMore = true;
		mDetailAdapter.showLoadError();
	}

	@Override
	public void finishHongBaoListResult(HongBaoBean bean) {

	}

	@Override
	public void finishMyHongBaoListResult(HongBaoBean bean) {
		// Loading ends first, and each branch below then sets the final empty, content or error
		// state.
		mRefreshLayout.showFinish();
		if (bean != null) {
			if (bean.ok) {
				// An ok response with zero records shows the empty view instead of a blank list.
				if (bean.getReward_list().size() == 0) {
					mRefreshLayout.showEmpty();
				} else {
					mDetailAdapter.refreshItems(bean.getReward_list());
					// The full list arrives in a single response, so the adapter is told at once
					// that no further page exists.
					mDetailAdapter.setNoMore();
				}

			} else {
				// A response that is not ok shows the error view and toasts the message it
				// carries.
				mRefreshLayout.showError();
				ToastUtils.show(bean.getMsg());
			}

		} else {
			mRefreshLayout.showError();
		}
		// Set on every outcome, errors included.
		isFirstFinish = true;
	}

	@Override
	public void finishChouHongBao(LoginBean bean) {

	}

	@Override
	public void finishAddLotteryLog(LoginBean bean) {

	}

	@Override
	public void onResume() {
		super.onResume();
		// Page and session timing for analytics. onPageStart here pairs with onPageEnd in onPause,
		// and both use the class name as the key.
		MobclickAgent.onPageStart(this.getClass().getName());
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getName());
		MobclickAgent.onPause(this);
	}

}
