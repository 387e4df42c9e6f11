/*
 * Shows the current user's ReadRewardBean list and lets the user send a request for one row.
 * all_Duration arrives through the intent or saved state in initData, initWidget then fills the
 * header and creates the adapter, initClick wires the row and reload listeners, and processLogic
 * asks the presenter for the list. The presenter answers through finishRewardList and
 * finishSendRewarrd, and click_bean and click_index carry the tapped row from the click to the
 * send reply. RxBus messages with the same label mark entry to and exit from the screen.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.ReadRewardBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.ReadRewardPresenter;
import com.example.lefee.ireader.presenter.contract.ReadRewadContract;
import com.example.lefee.ireader.ui.adapter.ReadTimeJiangliAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ReadTimeJiangLiActivity extends BaseMVPActivity<ReadRewadContract.Presenter> implements ReadRewadContract.View {
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.image_logo)
    ImageView mImageView_image_logo;
    @BindView(R.id.text_name)
    TextView mTextView_text_name;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.jiangli_fanhui)
    ImageView mImageView_jiangli_fanhui;
    @BindView(R.id.jiangli_title)
    TextView mTextView_jiangli_title;
    @BindView(R.id.jiangli_benzhouyuedushichang)
    TextView mTextView_jiangli_benzhouyuedushichang;
    @BindView(R.id.jiangli_user_logo)
    ImageView mImageView_jiangli_user_logo;
    @BindView(R.id.jiangli_user_logo_vip)
    ImageView mImageView_jiangli_user_logo_vip;
    @BindView(R.id.data_layout)
    NestedScrollView mNestedScrollView;
    /**
     * Raw text from the caller, shown as is in mTextView_text_name and, if it parses as an int,
     * formatted into the header string.
     */
    private String all_Duration;
    /**
     * Bound to the main looper so presenter replies can update views whatever thread they arrive
     * on.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private ReadTimeJiangliAdapter mDetailAdapter;
    /**
     * Reused buffer for the latest list, cleared and refilled on each finishRewardList.
     */
    private List<ReadRewardBean> list_bean = new ArrayList<>();
    private CustomProgressDialog mProgressDialog;
    /**
     * Row tapped for the pending sendRewad call, with its adapter position (-1 until a tap on a
     * state 1 row). Only the latest tap is kept, so a second tap before the reply overwrites both.
     */
    private ReadRewardBean click_bean = null;
    private int click_index = -1;

    /**
     * Starts the first load: shows the loading state, requests the list for the stored user id,
     * and posts the enter message that onDestroy pairs with an end message under the same label.
     */
    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        String user_id = PreferencesUtils.getUserId(this);
        mPresenter.getRewadList(user_id);
        //阅读奖励
        RxBus.getInstance().post(new MainEnterDataMessage("阅读奖励"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("阅读奖励"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        mImageView_jiangli_fanhui.setOnClickListener(v -> finish());
        // Reload repeats the same request as processLogic, after showError has put the layout into
        // its error state.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                String user_id = PreferencesUtils.getUserId(ReadTimeJiangLiActivity.this);
                mPresenter.getRewadList(user_id);
            }
        });
        mDetailAdapter.setOnItemJiangLiClickListener(new ReadTimeJiangliAdapter.OnItemJiangLiClickListener() {
            @Override
            public void onItemJiangLiClickListener(int position) {
                // State 1 sends a request for this row's id and remembers the row; state 2 only
                // shows a toast; any other state, such as the 0 set after a send, does nothing.
                if (mDetailAdapter.getItem(position).getState() == 1) {
                    // The dialog is created lazily once and reused for later taps.
                    if (mProgressDialog == null) {
                        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(ReadTimeJiangLiActivity.this);
                    }
                    mProgressDialog.show();
                    String user_id = PreferencesUtils.getUserId(ReadTimeJiangLiActivity.this);
                    mPresenter.sendRewad(user_id, mDetailAdapter.getItem(position).getId());
                    click_bean = mDetailAdapter.getItem(position);
                    click_index = position;
                } else if (mDetailAdapter.getItem(position).getState() == 2) {
                    ToastUtils.show(getResources().getString(R.string.ninhaimeiyouyuedugou));
                }
            }
        });
    }

    /**
     * Fills the header from all_Duration and stored preferences, then creates the adapter and
     * attaches it with a vertical layout and dividers.
     */
    private void setUpAdapter() {
        // For example "120" parses and is formatted into the header string as "120"; "1.5" throws
        // NumberFormatException, so the raw text is shown instead.
        try {
            int time = Integer.parseInt(all_Duration);
            mTextView_jiangli_benzhouyuedushichang.setText(getResources().getString(R.string.benzhouyiyuedu, time + ""));
        } catch (Exception e) {
            mTextView_jiangli_benzhouyuedushichang.setText(all_Duration);
        }
        mTextView_jiangli_title.setText(getResources().getString(R.string.yudujiangli));
        String image = PreferencesUtils.getPreferences(this, "USER_IMAGE", "");
        mImageView_jiangli_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(this, ContextCompat.getColor(this, R.color.white)));
        // USER_VIP defaults to 0 when unset, giving the non-VIP badge; any other value gives the
        // VIP badge.
        if (PreferencesUtils.getPreferences(this, "USER_VIP", 0) == 0) {
            mImageView_jiangli_user_logo_vip.setBackgroundResource(R.drawable.user_vip_un);
        } else {
            mImageView_jiangli_user_logo_vip.setBackgroundResource(R.drawable.user_vip);
        }
        // Memory and disk caching are both off, so the avatar is fetched on each load; the default
        // portrait covers loading and failure, and CircleTransform crops the image round.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.priority(Priority.HIGH);
        options.error(R.drawable.ic_default_portrait);
        options.placeholder(R.drawable.ic_default_portrait);
        options.transform(new CircleTransform(this));
        //加载圆形图片
        Glide.with(this)
                .load(image)
                .apply(options)
                .into(mImageView_jiangli_user_logo);
        mTextView_text_name.setText(all_Duration);
        mDetailAdapter = new ReadTimeJiangliAdapter(this);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        if (savedInstanceState != null) {
            all_Duration = savedInstanceState.getString("all_Duration");
        } else {
            all_Duration = getIntent().getStringExtra("all_Duration");
        }
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.yudujiangli));
        return getResources().getString(R.string.yudujiangli);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Written with putSerializable and read back in initData with getString; a String works
        // either way.
        outState.putSerializable("all_Duration", all_Duration);
    }

    /**
     * Entry point for callers; all_Duration is passed as text and read back in initData.
     */
    public static void startActivity(Context mContext, String all_Duration) {
        Intent intent = new Intent(mContext, ReadTimeJiangLiActivity.class);
        intent.putExtra("all_Duration", all_Duration);
        mContext.startActivity(intent);
    }

    @Override
    protected ReadRewadContract.Presenter bindPresenter() {
        return new ReadRewardPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_read_jiangli;
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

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
    public void finishSendRewarrd(RegisterBean bean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissed for every outcome; the click handler showed it before calling
                // sendRewad.
                mProgressDialog.dismiss();
                if (bean != null && bean.ok) {
                    // When USER_VIP is 1 the whole list is reloaded from the presenter; otherwise
                    // only the tapped row is set to state 0 and redrawn, so tapping it again does
                    // nothing.
                    if (PreferencesUtils.getPreferences(ReadTimeJiangLiActivity.this, "USER_VIP", 0) == 1) {
                        mRefreshLayout.showLoading();
                        String user_id = PreferencesUtils.getUserId(ReadTimeJiangLiActivity.this);
                        mPresenter.getRewadList(user_id);
                    } else {
                        click_bean.setState(0);
                        mDetailAdapter.notifyItemChanged(click_index);
                    }
                    ToastUtils.show(StringUtils.setTextLangage(bean.getMsg()));
                    RxBus.getInstance().post(new ReadJiangLIEvent());
                    RxBus.getInstance().post(new CommnetRefreshMessage(7, true));
                } else if (bean != null && bean.getMsg().equals("已领取该奖励")) {
                    click_bean.setState(0);
                    mDetailAdapter.notifyItemChanged(click_index);
                    ToastUtils.show(StringUtils.setTextLangage(bean.getMsg()));
                    RxBus.getInstance().post(new ReadJiangLIEvent());
                    RxBus.getInstance().post(new CommnetRefreshMessage(7, true));
                } else {
                    ToastUtils.show(getResources().getString(R.string.wangluoyichang));
                }
            }
        });
    }

    @Override
    public void finishRewardList(List<ReadRewardBean> list) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        mRefreshLayout.showFinish();
        list_bean.clear();
        list_bean.addAll(list);
        // An empty list counts as an error: the error view and network toast appear, and the
        // adapter keeps its previous rows.
        if (list_bean != null && list_bean.size() > 0) {
            mDetailAdapter.refreshItems(list_bean);
            // The scroll reset waits 50 ms so it runs on a later pass of the main loop, after
            // refreshItems has updated the rows inside the scroll view.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNestedScrollView.scrollTo(0, 0);
                }
            }, 50);
        } else {
            mRefreshLayout.showError();
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }
}
