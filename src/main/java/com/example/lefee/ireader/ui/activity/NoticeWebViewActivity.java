/*
 * Shows one remote page in a WebView for a url, title and type that startActivity passes in and
 * that are kept across state restores. Links on the same host load in place, and other links go to
 * a system view intent. When a page finishes and type is not 0, the presenter is asked to mark
 * that notice type read, and a successful answer posts NoticeMessage so NoticeActivity refreshes.
 * The page drives the app through a JavaScript bridge whose calls mHandler moves onto the main
 * thread; they open profiles, comment details, further pages or a message dialog, and ask the
 * presenter to block or unblock a user. Presenter answers come back through the finish methods,
 * which close the progress dialog and reload the page after a block change.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.NoticeMessage;
import com.example.lefee.ireader.event.NoticeWebViewMessage;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.presenter.NoticeWebPresenter;
import com.example.lefee.ireader.presenter.contract.NoticeWebContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.UserDataSiXinDialog;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class NoticeWebViewActivity extends BaseMVPActivity<NoticeWebContract.Presenter> implements NoticeWebContract.View{

    @BindView(R.id.aboutus_webview)
    ProgressWebView mWebView;
    @BindView(R.id.haoyou_back)
    ImageView mImageView_haoyou_back;

    /**
     * Progress dialog shown by bridge actions before a presenter call and dismissed in
     * finishSendMessage and finishNotSendMessage.
     */
    private CustomProgressDialog mCustomProgressDialog1;

    private String url;

    private String title;

    /**
     * 0 for pages opened from clickMore and 1 to 4 for the NoticeActivity rows; only non-zero
     * types are reported as read.
     */
    private int type;

    private String userID;

    /**
     * Handler on the main looper. The WebView calls bridge methods off the main thread, so they
     * post their view and dialog work here.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void processLogic() {
        super.processLogic();
        // Paired with the label posted in onDestroy; it differs from NoticeActivity's label, so
        // the two pages can be told apart.
        RxBus.getInstance().post(new MainEnterDataMessage("消息通知h5"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("消息通知h5"));
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A recreated activity restores its values from the bundle written by onSaveInstanceState.
        // A fresh one reads the extras, with type defaulting to 0 and url and title null if they
        // are absent.
        if(savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            title = savedInstanceState.getString("title");
            type = savedInstanceState.getInt("type");
        } else {
            url = getIntent().getStringExtra("url");
            title = getIntent().getStringExtra("title");
            type = getIntent().getIntExtra("type", 0);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("url", url);
        outState.putString("title", title);
        outState.putInt("type", type);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mImageView_haoyou_back.setOnClickListener(v->{
            finish();
        });

        // Each NoticeWebViewMessage reloads the current url; delivery is moved to the main thread
        // because loadUrl touches the view.
        addDisposable(RxBus.getInstance().toObservable(NoticeWebViewMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(noticeWebViewMessage -> {
                    mWebView.loadUrl(url);
                }));
    }

    private void setUpAdapter() {
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        // Used later as the reader id when onPageFinished reports a notice as read.
        userID = PreferencesUtils.getUserId(this);
        mWebView = findViewById(R.id.aboutus_webview);
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(true); //垂直显示
        mWebView.getSettings().setUseWideViewPort(true);
        // 缩放至屏幕的大小
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With caching off, every load, including the reload after a block change, fetches fresh
        // content.
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Pages reach the methods marked @JavascriptInterface through the global name lefee.
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "lefee");

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // For example, with url on host h, a link to h/x loads here, while a link to
                // another host or a mailto link goes to an ACTION_VIEW intent; if that throws, the
                // exception is swallowed. Returning true tells the WebView that the app handled
                // the link either way.
                if (isSameHost(s)) {
                    webView.loadUrl(s);
                } else {
                    try {
                        NoticeWebViewActivity.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(s)));
                    } catch (Exception e) {}
                }
                return true;
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                // Runs after every finished load, reloads included, so the read report can be sent
                // more than once per visit; the presenter call is posted to the main thread.
                if(type != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            mPresenter.sendReadNotice(userID, type);
                        }
                    });
                }

            }
        });

        mWebView.loadUrl(url);
    }

    private boolean isSameHost(String target) {
        // A null url or target counts as no match, so the link is handed to the system.
        if (url == null || target == null) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        // Hosts are compared without regard to case, and a url without a host never matches.
        return host != null && host.equalsIgnoreCase(Uri.parse(target).getHost());
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // title comes from initData, from saved state or the intent extra.
        getSupportActionBar().setTitle(title);
        return title;
    }

    /**
     * type is what onPageFinished reports as read; pass 0 to skip the report.
     */
    public static void startActivity(Context context, String url, String title, int type) {
        Intent intent = new Intent(context, NoticeWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("type", type);
        context.startActivity(intent);

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_fuli_friends_webview;
    }

    @Override
    protected NoticeWebContract.Presenter bindPresenter() {
        return new NoticeWebPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {

    }


    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        /**
         * Calls notSendMsg with ta_id, the current user id and flag 0; unBlockJump makes the same
         * call with flag 1. The answer arrives in finishNotSendMessage.
         */
        @JavascriptInterface
        public void blockJump(String ta_id) {
            String m_id = PreferencesUtils.getUserId(NoticeWebViewActivity.this);
            //拉黑
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mCustomProgressDialog1 != null) {
                        mCustomProgressDialog1.show();
                    }
                    mPresenter.notSendMsg(ta_id, m_id, 0);
                }
            });

        }

        @JavascriptInterface
        public void unBlockJump(String ta_id) {
            String m_id = PreferencesUtils.getUserId(NoticeWebViewActivity.this);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(mCustomProgressDialog1 != null) {
                        mCustomProgressDialog1.show();
                    }
                    mPresenter.notSendMsg(ta_id, m_id, 1);
                }
            });
        }

        /**
         * str holds comma-separated fields: field 0 is the recipient id passed to sendMessage,
         * field 1 is the dialog title, and an optional field 2 that equals 0 replaces the dialog
         * with a toast. For example, "7,x,0" shows only the toast, while "7,x,1" or "7,x" opens
         * the dialog. Input with fewer than two fields, or a third field that is not a number,
         * throws, and the catch drops it so nothing appears.
         */
        @JavascriptInterface
        public void privateJump(final String str) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        final String[] stra = str.split(",");
                        if(stra.length > 2) {
                            if(Integer.parseInt(stra[2]) == 0) {
                                ToastUtils.show("对方不接收私信噢！");
                                return;
                            }
                        }

                        UserDataSiXinDialog userDataSiXinDialog = new UserDataSiXinDialog(NoticeWebViewActivity.this, R.style.dialog, "",
                                new UserDataSiXinDialog.OnCloseListener() {
                                    @Override
                                    public void onClick(Dialog dialog, boolean confirm, String content) {
                                        // Only a confirmed dialog sends a message; the progress
                                        // dialog is then closed in finishSendMessage.
                                        if (confirm) {
                                            if(mCustomProgressDialog1 != null) {
                                                mCustomProgressDialog1.show();
                                            }
                                            String userId = PreferencesUtils.getUserId(NoticeWebViewActivity.this);
                                            mPresenter.sendMessage(stra[0], userId, content);

                                        }
                                    }
                                });
                        userDataSiXinDialog.setTitle(stra[1]);
                        userDataSiXinDialog.show();
                    } catch (Exception e){}


                }
            });
        }

        /**
         * Unlike the other bridge methods, this starts the activity straight from the bridge call
         * without posting to mHandler.
         */
        @JavascriptInterface
        public void clickJump(String str) {
            UserDataActivity.startActivity(context, str);
        }

        /**
         * str is split on the literal ldwxpl into at least four parts: part 0 is JSON for a
         * HotCommentBean, and parts 1 to 3 are passed on unchanged to
         * BookDetailCommentDetailsActivity. Fewer parts or bad JSON throw, and the catch drops the
         * click.
         */
        @JavascriptInterface
        public void clickComment(final String str) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        String[] ss = str.split("ldwxpl");
                        HotCommentBean hotCommentBean = null;
                        Gson gson = new Gson();
                        hotCommentBean = gson.fromJson(ss[0], new TypeToken<HotCommentBean>(){}.getType());
                        BookDetailCommentDetailsActivity.startActivity(NoticeWebViewActivity.this, hotCommentBean, ss[1], ss[2], ss[3]);
                    } catch (Exception e){}
                }
            });

        }

        @JavascriptInterface
        public void share() {

        }

        /**
         * Opens str in a new instance of this activity with type 0, so the detail page does not
         * report a notice as read.
         */
        @JavascriptInterface
        public void clickMore(final String str) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtils.e("str == " + str);
                    try {
                        // Resolves to the static four-argument startActivity of this class.
                        startActivity(NoticeWebViewActivity.this, str, getString(R.string.xiangqing), 0);
                    } catch (Exception e) {}
                }
            });

        }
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
    public void finishSendMessage(MeBean meBean) {
        // The progress dialog closes whatever the result. An ok answer shows the server's message;
        // anything else, null included, shows a generic error.
        if(mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        if(meBean != null && meBean.ok) {
            ToastUtils.show(meBean.getMsg());
        } else {
            ToastUtils.show(getString(R.string.wangluocuowudianjichongshi));
        }
    }

    @Override
    public void finishReadNotice(LoginBean loginBean) {
        // Only a successful report posts NoticeMessage, which makes NoticeActivity request fresh
        // data and update its tip buttons.
        if(loginBean != null && loginBean.ok) {
            RxBus.getInstance().post(new NoticeMessage());
        }
    }

    @Override
    public void finishNotSendMessage(MeBean meBean) {
        // Unlike finishSendMessage, this posts its work to the main thread. On success the page
        // reloads so it shows the new block state.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if(mCustomProgressDialog1 != null) {
                    mCustomProgressDialog1.dismiss();
                }
                if(meBean != null && meBean.ok) {
                    ToastUtils.show(meBean.getMsg());

                    mWebView.loadUrl(url);
                } else {
                    ToastUtils.show(getString(R.string.wangluocuowudianjichongshi));
                }
            }
        });

    }
}
