/*
 * Screen for sending books over Wi-Fi: it shows the connected network's name and an http address
 * built from the Wi-Fi IP and Defaults.getPort(), and starts ServerRunner when an IP exists.
 * Upload progress arrives as WifiBookLoadingMessage events on RxBus, and a single subscription
 * switches the layout from the address panel to the loading panel and keeps a count of finished
 * uploads. Leaving through back or the toolbar arrow goes through exit, which stops the server.
 * Enter and end messages are posted on RxBus when the screen opens and when it is destroyed.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.WifiBookLoadingMessage;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.widget.CustomStatusView;
import com.example.lefee.ireader.wifitransfer.Defaults;
import com.example.lefee.ireader.wifitransfer.ServerRunner;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class WifiBookActivity extends BaseActivity {

    @BindView(R.id.ip_layout)
    RelativeLayout mRelativeLayout_ip_layout;
    @BindView(R.id.load_layout)
    LinearLayout mLinearLayout_load_layout;
    @BindView(R.id.as_status)
    CustomStatusView mCustomStatusView;
    @BindView(R.id.load_layout_load_text_number)
    TextView load_layout_load_text_number;
    @BindView(R.id.load_layout_load_text)
    TextView load_layout_load_text;
    @BindView(R.id.mTvWifiName)
    TextView mTvWifiName;
    @BindView(R.id.mTvWifiIp)
    TextView mTvWifiIp;
    @BindView(R.id.tvRetry)
    TextView tvRetry;
    /**
     * These three values match the isShow codes tested in the subscription: 0 upload started, 1
     * upload finished, 2 upload failed; the handler compares against the literals rather than
     * these names.
     */
    public static final int START = 0;
    public static final int FINISH = 1;
    public static final int FAIL = 2;

    /**
     * Counts finished uploads for this activity instance; it only grows, by one per isShow == 1
     * event, and is shown through the wifi_book_count string.
     */
    public int wifi_number=0;

    /**
     * Set once the loading subscription exists, so that repeated initDatas calls from retry do not
     * add a second subscriber that would handle each event twice and double the count.
     */
    private boolean mLoadingSubscribed = false;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, WifiBookActivity.class));
    }

    protected void processLogic() {
        super.processLogic();
        RxBus.getInstance().post(new MainEnterDataMessage("wifi传书"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("wifi传书"));
        super.onDestroy();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_wifi_book;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.wifichuanshu));
        return getResources().getString(R.string.wifichuanshu);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initDatas();
    }

    public void initDatas() {
        String wifiName = NetworkUtils.getConnectWifiSsid(this);
        if (!TextUtils.isEmpty(wifiName)) {
            // Removes every double quote from the network name before showing it; an empty or null
            // name shows the fallback text instead.
            mTvWifiName.setText(wifiName.replace("\"", ""));
        } else {
            mTvWifiName.setText("Unknow");
        }
        if (!TextUtils.isEmpty(NetworkUtils.getConnectWifiIp(this))) {
            tvRetry.setVisibility(View.GONE);
            mTvWifiIp.setText("http://" + NetworkUtils.getConnectWifiIp(this) + ":" + Defaults.getPort());
            ServerRunner.startServer(this);
        } else {
            mTvWifiIp.setText(getResources().getString(R.string.qingkaiqiwifi));
            tvRetry.setVisibility(View.VISIBLE);
        }
        if (mLoadingSubscribed) {
            return;
        }
        mLoadingSubscribed = true;
        // Events are moved to the main thread because every branch changes views, and the
        // disposable is registered with the base class.
        addDisposable(RxBus.getInstance().toObservable(WifiBookLoadingMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isBusy -> {
                    // Start event: the address panel is hidden and the loading panel is shown with
                    // the in-progress text and the current count.
                    if (isBusy.isShow == 0) {
                        load_layout_load_text.setText(getResources().getString(R.string.shangchuanzhong));
                        load_layout_load_text_number .setText(getResources().getString(R.string.wifi_book_count,wifi_number));
                        mRelativeLayout_ip_layout.setVisibility(View.GONE);
                        mLinearLayout_load_layout.setVisibility(View.VISIBLE);
                        mCustomStatusView.loadLoading();
                    }else if (isBusy.isShow == 1){
                        // Finish event: the count goes up before it is displayed, so after the
                        // first upload the text shows 1.
                        wifi_number=wifi_number+1;
                        load_layout_load_text.setText(getResources().getString(R.string.shangchaunwanbi));
                        load_layout_load_text_number .setText(getResources().getString(R.string.wifi_book_count,wifi_number));
                        mCustomStatusView.loadSuccess();
                    }else if(isBusy.isShow == 2){
                        // Failure is only shown while the text still reads as uploading, so a fail
                        // event that arrives after a success does not overwrite the success state.
                        if(load_layout_load_text.getVisibility() == View.VISIBLE){
                            if(load_layout_load_text.getText().toString().equals(getResources().getString(R.string.shangchuanzhong))){
                                load_layout_load_text.setText(getResources().getString(R.string.shangchuanzhongzhi));
                                load_layout_load_text_number .setText(getResources().getString(R.string.wifi_book_count,wifi_number));
                                mCustomStatusView.loadFailure();
                            }
                        }
                    }

                }));

    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // The toolbar arrow calls exit rather than the default up behaviour, so the server is
        // stopped on this path too.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        return actionBar;
    }


    @Override
    public void onBackPressed() {
        exit();
    }

    /**
     * Shared by the back key and the toolbar arrow; the server is stopped after finish is
     * requested, so each way out shuts it down.
     */
    public void exit() {
        finish();
        ServerRunner.stopServer();
        super.onBackPressed();
    }

    /**
     * Runs the whole setup again, which may start the server if Wi-Fi is now connected; the
     * subscription guard keeps the listener count at one.
     */
    @OnClick(R.id.tvRetry)
    public void retry() {
        initDatas();
    }

    public void onResume() {
        super.onResume();
        // Page and session timing for analytics begin here and end in onPause.
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
