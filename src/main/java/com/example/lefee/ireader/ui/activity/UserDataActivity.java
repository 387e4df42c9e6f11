/*
 * Shows another user's profile: avatar, nickname, id, gender, reading tags, and a switch for their
 * private-message setting. The activity is opened with the viewed user's id. It asks
 * UserDataPresenter for the profile, and the presenter answers through the UserDataContract.View
 * callbacks. The loaded MeBean is kept in mMeBean; the bookshelf link and the message menu read it
 * later. The private-message switch changes is_send_msg optimistically before the request.
 * finishNotSendMessage then either confirms the change or flips both the flag and the switch back.
 * The RxBus enter and end messages are posted in pairs, both carrying the same label.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.NoticeWebViewMessage;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.presenter.UserDataPresenter;
import com.example.lefee.ireader.presenter.contract.UserDataContract;
import com.example.lefee.ireader.ui.adapter.UserDataXiHaoAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.UserDataSiXinDialog;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.SelectPicPopupWindow;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class UserDataActivity extends BaseMVPActivity<UserDataContract.Presenter> implements UserDataContract.View {

    /**
     * Views injected by UserDataActivity_ViewBinding. Each field must keep its id and type
     * matching that class.
     */
    @BindView(R.id.userdata_chakan_booklist)
    RelativeLayout mRelativeLayout_userdata_chakan_booklist;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.user_xihao_list)
    RecyclerView mRecyclerView_user_xihao_list;
    @BindView(R.id.mydata_header)
    ImageView mImageView_mydata_header;
    @BindView(R.id.mydata_nickname)
    TextView mEditText_mydata_nickname;
    @BindView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_male)
    RadioButton mRadioButton_nan;
    @BindView(R.id.radio_female)
    RadioButton mRadioButton_nv;
    @BindView(R.id.mydata_userid)
    TextView mTextView_mydata_userid;
    @BindView(R.id.linear_me_sixin_sc)
    public SwitchCompat mSc_linear_me_sixin_sc;

    /**
     * Id of the profile being viewed. It comes from the launching Intent, or from saved state
     * after the activity is recreated.
     */
    private String userId;

    SelectPicPopupWindow menuWindow;
    /**
     * Last successful profile. It stays null until finishUserData accepts a response.
     */
    private MeBean mMeBean;
    /**
     * Local copy of the server's private-message flag. Clicking the switch flips it between 0 and
     * 1 before the request, and finishNotSendMessage undoes the flip on failure.
     */
    private int is_send_msg;
    private CustomProgressDialog mCustomProgressDialog1;
    private String picture = null;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saving the id lets initData restore it from the bundle when the system recreates the
        // activity, because the Intent extra is not read in that case.
        outState.putString("userId", userId);
    }

    /**
     * Launches the profile for userId. When the QSN_MODE preference is 0, it returns without
     * starting anything.
     */
    public static void startActivity(Context context, String userId) {

        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 0) {
            return;
        }

        Intent intent = new Intent(context, UserDataActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.chakanziliao));
        return getResources().getString(R.string.chakanziliao);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_user_data;
    }

    @Override
    protected UserDataContract.Presenter bindPresenter() {
        return new UserDataPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        mRefreshLayout.showLoading();

        String userId = PreferencesUtils.getUserId(this);
        // The local variable shadows the field. The first argument is the viewed profile's id, and
        // the second is the id stored in preferences.
        mPresenter.getUserData(this.userId, userId);

        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);

        // Paired with the MainEndDataMessage posted in onDestroy, using the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("TA的资料"));
    }

    @Override
    protected void onDestroy() {

        RxBus.getInstance().post(new MainEndDataMessage("TA的资料"));

        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state takes priority over the Intent, so a recreated activity keeps the id it was
        // showing.
        if (savedInstanceState != null) {

            userId = savedInstanceState.getString("userId");

        } else {

            userId = getIntent().getStringExtra("userId");

        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRefreshLayout.showLoading();
    }

    @Override
    protected void initClick() {
        super.initClick();

        //头像显示
        mImageView_mydata_header.setOnClickListener(v -> {
            // Passes the viewed id and the loaded avatar URL to the full-size image screen.
            UserImageActivity.startActivity(UserDataActivity.this, userId, mMeBean.getImage());
        });

        /**
         * 获取网络数据失败，重新请求用户资料
         */
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                //点击错误布局重新刷新
                mRefreshLayout.showLoading();

                String userId = PreferencesUtils.getUserId(UserDataActivity.this);
                // Repeats the same request as processLogic after the error layout is tapped.
                mPresenter.getUserData(UserDataActivity.this.userId, userId);
            }
        });

        /**
         * 看看Ta的书架
         */
        mRelativeLayout_userdata_chakan_booklist.setOnClickListener(v -> {
            // Opens the bookshelf only when the profile has loaded and its bookshelf flag is 1. An
            // unloaded profile falls through to the permission toast.
            if (mMeBean != null && mMeBean.getIs_check_bookshellf() == 1) {
                UserBookjListActivity.startActivity(UserDataActivity.this, "TA正在阅读的书籍", userId);
            } else {
                ToastUtils.show("主人设置了权限，访问失败。");
            }
        });

        /**
         * 不接受私信
         */
        mSc_linear_me_sixin_sc.setOnClickListener(v -> {
            if (mCustomProgressDialog1 != null) {
                mCustomProgressDialog1.show();
            }

            // Flips the flag before sending, so the request carries the new value. For example, 0
            // becomes 1, and notSendMsg is called with 1.
            if (is_send_msg == 0) {
                is_send_msg = 1;
            } else {
                is_send_msg = 0;
            }

            String userId = PreferencesUtils.getUserId(UserDataActivity.this);
            mPresenter.notSendMsg(this.userId, userId, is_send_msg);
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {

            case R.id.user_data_sixin:
                // Before the profile arrives, the message item does nothing beyond the default
                // handling.
                if(mMeBean == null){
                    return super.onOptionsItemSelected(item);
                }

                // A receive flag of 1 opens the compose dialog, titled with the user's name.
                // Otherwise the user is told that messages are not accepted.
                if (mMeBean != null && mMeBean.getIs_receive_msg() == 1) {
                    UserDataSiXinDialog myDialog = new UserDataSiXinDialog(this, R.style.dialog, "", new UserDataSiXinDialog.OnCloseListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm, String content) {
                            // Only a confirmed dialog sends. The progress dialog shown here is
                            // dismissed in finishSendMessage.
                            if (confirm) {

                                if (mCustomProgressDialog1 != null) {
                                    mCustomProgressDialog1.show();
                                }

                                String userId = PreferencesUtils.getUserId(UserDataActivity.this);
                                mPresenter.sendMessage(UserDataActivity.this.userId, userId, content);
                            }
                        }
                    });

                    myDialog.setTitle(mMeBean.getName());
                    myDialog.show();
                }else{
                    ToastUtils.show("对方不接收私信噢！");
                }

                break;

        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (menu!=null){
            if(menu instanceof MenuBuilder){
                try {
                    // MenuBuilder's setOptionalIconsVisible is not public, so it is called
                    // reflectively to make menu icons show. Any failure is only printed, and the
                    // panel is still prepared.
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu);
    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing before inflating stops the items from being added again each time the menu is
        // prepared.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_user_data, menu);
        return super.onPrepareOptionsMenu(menu);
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
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {

    }


    @Override
    public void finishUserData(MeBean meBean) {
        // The loading view is finished first. A null response or one without ok then switches to
        // the error layout, which offers reload.
        mRefreshLayout.showFinish();

        if (meBean == null || !meBean.ok) {
            mRefreshLayout.showError();
        } else {

            mMeBean = meBean;

            RequestOptions options = new RequestOptions();
            // Memory and disk caching are both turned off, so the avatar is fetched fresh on every
            // load. The default portrait covers both loading and failure.
            options.skipMemoryCache(true);
            options.diskCacheStrategy(DiskCacheStrategy.NONE);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_default_portrait);
            options.placeholder(R.drawable.ic_default_portrait);
            options.transform(new CircleTransform(this));
            Glide.with(this).load(meBean.getImage()).apply(options).into(mImageView_mydata_header);

            mTextView_mydata_userid.setText(userId);

            mEditText_mydata_nickname.setText(StringUtils.setTextLangage(meBean.getName()));

            is_send_msg = mMeBean.getIs_send_msg();
            if (is_send_msg == 1) {
                mSc_linear_me_sixin_sc.setChecked(true);
            } else {
                mSc_linear_me_sixin_sc.setChecked(false);
            }

            // A sex value of "1" checks the male button. Any other value checks the female button.
            if(meBean.getSex().equals("1")){
                mRadioButton_nan.setChecked(true);
            }else{
                mRadioButton_nv.setChecked(true);
            }

            if (!TextUtils.isEmpty(meBean.getRead_label())) {
                ArrayList<String> keywordArray = new ArrayList<>();

                // Tags are comma-separated. "a,b" yields two items, and a value with no comma,
                // such as "a", is added whole as one item.
                String read_label[] = meBean.getRead_label().split(",");
                if (read_label.length > 1) {
                    for (int i = 0; i < read_label.length; i++) {
                        keywordArray.add(read_label[i]);
                    }
                } else {
                    keywordArray.add(meBean.getRead_label());
                }

                UserDataXiHaoAdapter mUserDataXiHaoAdapter = new UserDataXiHaoAdapter();
                mUserDataXiHaoAdapter.refreshItems(keywordArray);

                mUserDataXiHaoAdapter.setOnItemClickListener((view, position) -> {
                    String item = mUserDataXiHaoAdapter.getItem(position);

                    // Each tag can carry a numeric suffix after "ldwx". For example,
                    // "Fantasyldwx3" splits to ["Fantasy","3"] and opens the store list with id 3
                    // and title "Fantasy". A tag without the marker is ignored on click.
                    String item1[] = item.split("ldwx");

                    if (item1.length > 1) {
                        BookStoreListActivity.startActivity(UserDataActivity.this, Integer.parseInt(item1[1]), item1[0]);
                    }
                });

                LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
                    @Override
                    public boolean canScrollVertically() {
                        return true;
                    }
                };

                // The manager is built vertical, but its orientation is then set to horizontal, so
                // the tags lay out in a row.
                mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                mRecyclerView_user_xihao_list.setLayoutManager(mLinearLayoutManager);
                mRecyclerView_user_xihao_list.addItemDecoration(new DividerItemDecoration(UserDataActivity.this));
                mRecyclerView_user_xihao_list.setAdapter(mUserDataXiHaoAdapter);
                mRecyclerView_user_xihao_list.setOverScrollMode(View.OVER_SCROLL_NEVER);

            }

        }

    }

    @Override
    public void finishReportUserImage(MeBean meBean) {

    }

    @Override
    public void finishSendMessage(MeBean meBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }

        // A failed send shows the generic network error. A successful one shows the server's
        // message.
        if (meBean == null || !meBean.ok) {
            ToastUtils.show(getString(R.string.wangluocuowudianjichongshi));
        } else {

            ToastUtils.show(meBean.getMsg());

        }

    }

    @Override
    public void finishNotSendMessage(MeBean meBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }

        // On failure, the optimistic flip from the switch click is reverted. The switch is set to
        // match, and the network error is shown.
        if (meBean == null || !meBean.ok) {
            if (is_send_msg == 0) {
                is_send_msg = 1;
                mSc_linear_me_sixin_sc.setChecked(true);
            } else {
                is_send_msg = 0;
                mSc_linear_me_sixin_sc.setChecked(false);
            }
            ToastUtils.show(getString(R.string.wangluocuowudianjichongshi));
        } else {

            ToastUtils.show(meBean.getMsg());

            // Only a successful change posts NoticeWebViewMessage.
            RxBus.getInstance().post(new NoticeWebViewMessage());

        }
    }
}
