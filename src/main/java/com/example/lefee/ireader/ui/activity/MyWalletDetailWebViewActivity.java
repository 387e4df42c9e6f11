/*
 * Shows a web page inside the app under a toolbar titled from a string resource. Callers launch it
 * through the static startActivity, which puts "url" and "code" into the intent. initData restores
 * both values from saved state or reads them from the intent, and onSaveInstanceState writes them
 * back so they survive recreation. initWidget then sets up the WebView and loads url, keeping link
 * clicks inside the same view. The activity pairs with a register presenter through the register
 * view contract, where only showError acts, and it reports page start and end to Umeng analytics
 * on resume and pause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.presenter.RegisterPresenter;
import com.example.lefee.ireader.presenter.contract.RegisterContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.example.lefee.ireader.widget.SharePopwindow;
import com.umeng.analytics.MobclickAgent;

public class MyWalletDetailWebViewActivity extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View{


    @BindView(R.id.aboutus_webview)
    ProgressWebView mWebView;
    @BindView(R.id.haoyou_back)
    ImageView mImageView_haoyou_back;
    private String url;

    private SharePopwindow mPopwindow;
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Bitmap fenxiangBitMap;
    private String code;

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A non-null bundle means the activity is being recreated, so the values saved by
        // onSaveInstanceState take priority; on first launch the bundle is null and the extras set
        // by startActivity are used instead.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            code = savedInstanceState.getString("code");
        }else {
            url = getIntent().getStringExtra("url");
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in initData.
        outState.putString("url",url);
        outState.putString("code",code);
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    private void setUpAdapter() {

        mWebView = (ProgressWebView) findViewById(R.id.aboutus_webview);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(true);
        // JavaScript is turned on for the loaded pages, and LOAD_NO_CACHE makes every load ignore
        // the cache and fetch from the network.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the requested URL into this same view and returning true keeps link
            // navigation inside this WebView instead of handing it to an external browser.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                LogUtils.e("url ==  "+url);
                view.loadUrl(url);
                return true;
            }
        });
        // Loads the url field that initData filled in.
        mWebView.loadUrl(url);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs the WebView setup and first page load once the base class has prepared the widgets.
        setUpAdapter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_fuli_friends_webview;
    }


    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        // Sets the action bar title and returns the same string to the base class.
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.wodezhangdan));
        return getResources().getString(R.string.wodezhangdan);
    }

    /**
     * The extra keys here are the ones initData reads, so a caller passes both the page address
     * and the code through this method.
     */
    public static void startActivity(Context context, String url,String code) {
        Intent intent = new Intent(context, MyWalletDetailWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected RegisterContract.Presenter bindPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        // The only contract callback with behaviour, it reports a network error with a toast.
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void ValidateCodeResult(RegisterBean data) {

    }

    @Override
    public void RegisterResult(RegisterBean data) {

    }

    @Override
    public void ResetPasswordResult(RegisterBean data) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // The page is named by the class's full name, the same name that onPageEnd uses in
        // onPause, so each start is paired with its end.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }
}
