/*
 * Shows an in-app web page picked by a title string passed in the launching Intent. The static
 * startActivity puts the title in the extras, initData reads it back (preferring the saved-state
 * copy), and onSaveInstanceState stores it again so it survives recreation. setUpAdapter maps each
 * known title to a fixed document page, or loads the title itself when it parses as an http or
 * https URI. setUpToolbar shows known titles as the heading and a generic label for anything else.
 * Entry and exit are announced on the RxBus, and the analytics agent is told of every resume and
 * pause.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.Constant;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.umeng.analytics.MobclickAgent;

public class AboutWebviewActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    /**
     * Bound by the view binding; setUpAdapter also looks the view up again by the same id before
     * configuring it.
     */
    @BindView(R.id.aboutus_webview)
    ProgressWebView mWebView;

    /**
     * Key that chooses both the page to load and the toolbar text; it is kept under the "title"
     * key in the Intent extras and in saved state.
     */
    private String title;

    @Override
    protected void processLogic() {
        super.processLogic();
        // Pairs with the MainEndDataMessage posted from onDestroy; both carry the same label text.
        RxBus.getInstance().post(new MainEnterDataMessage("webview加载h5界面"));
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, so listeners hear of the exit while the activity is still
        // alive.
        RxBus.getInstance().post(new MainEndDataMessage("webview加载h5界面"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    /**
     * Configures the web view and picks what to load from title. title must already be set by
     * initData, because every branch calls equals on it.
     */
    private void setUpAdapter() {

        mWebView = findViewById(R.id.aboutus_webview);

        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false);
        // JavaScript is on and caching is off, so each visit fetches the page from the network
        // again.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //不使用缓存

        // Titles are matched exactly. The first three compare against string resources, so they
        // follow the current locale; the rest compare against fixed literals.
        if (title.equals(getResources().getString(R.string.mianzeshengming))) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/Disclaimer.html?vtyp=4");
        } else if (title.equals(getResources().getString(R.string.yinsibaohu))) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/NPrivacyAgreemen.html?vtyp=4");
        } else if (title.equals(getResources().getString(R.string.yonghufuwu))) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/UserProtocol.html?vtyp=4");
        } else if (title.equals("乐豆规则说明")) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/LedouDesc.html");
        } else if (title.equals("申诉重置")) {
            // The appeal page is per user: the stored user id is substituted into the
            // Constant.QSN_SHENSU format string.
            String userId = PreferencesUtils.getUserId(this);
            String url = String.format(Constant.QSN_SHENSU,userId);
            mWebView.loadUrl(url);
        } else if (title.equals("儿童个人信息保护规则")) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/ProtectChild.html?vtyp=4");
        } else if (title.equals("青少年文明公约")) {
            mWebView.loadUrl("https://docs.novelapp.example/doc/Young.html?vtyp=4");
        } else {
            String scheme = Uri.parse(title).getScheme();
            if ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) {
                mWebView.loadUrl(title);
            }
        }

        // Every navigation the page requests afterwards is handed to an ACTION_VIEW Intent so
        // another app opens it. Returning true keeps the web view from loading it itself.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                LogUtils.e("loadurl == " + url);
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                return true;
            }
        });

    }


    @Override
    protected void initWidget() {
        super.initWidget();
        // Runs the web view setup as part of widget initialisation.
        this.setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state takes precedence over the Intent, so a recreated activity keeps the page it
        // had.
        if (savedInstanceState != null) {
            title = savedInstanceState.getString("title");
        } else {
            title = getIntent().getStringExtra("title");
        }
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Clears the action bar's own title; the string this method returns is the heading used
        // instead.
        getSupportActionBar().setTitle("");

        // Known titles are returned as the heading. Any other title, such as a raw URL, falls
        // through to the generic label at the end.
        if (title.equals(getResources().getString(R.string.mianzeshengming))) {
            return title;
        } else if (title.equals(getResources().getString(R.string.yinsibaohu))) {
            return title;
        } else if (title.equals(getResources().getString(R.string.yonghufuwu))) {
            return title;
        } else if (title.equals("乐豆规则说明")) {
            return title;
        } else if (title.equals("申诉重置")) {
            return title;
        } else if (title.equals("儿童个人信息保护规则")) {
            return title;
        } else if (title.equals("青少年文明公约")) {
            return title;
        }

        return "详情";
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stored under the same "title" key that initData reads back with getString.
        outState.putSerializable("title",title);
    }

    /**
     * The title decides which page loads, so callers pass either one of the known titles or a full
     * http(s) address.
     */
    public static void startActivity(Context context,String title){
        Intent intent = new Intent(context,AboutWebviewActivity.class);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId(){
    return R.layout.activity_adbout_webview;
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }

    /**
     * The only view callback that reacts; complete and AboutResult below do nothing.
     */
    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    @Override
    public void AboutResult(AboutVersion aboutVersion) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here is paired with onPageEnd in onPause, under the class name.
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
    public void onBackPressed() {
        // Both the back key and the toolbar arrow close the screen through exit.
        exit();
    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        // The up arrow is shown only when an action bar exists, but the navigation listener on
        // mToolbar is set either way and finishes through exit.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        return actionBar;
    }

    public void exit() {
        finish();
    }
}
