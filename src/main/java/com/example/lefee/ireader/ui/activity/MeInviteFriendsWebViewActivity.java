/*
 * Hosts an invite page in a WebView and lets that page open a share sheet that sends an image
 * built from the invite code to WeChat. The page url and invite code arrive as intent extras
 * through startActivity and survive recreation through the saved-state bundle. The page calls
 * share() on the "lefee" JavaScript bridge, which hops to the main thread, checks that the WebView
 * is still on the launch url's host, and shows a SharePopwindow. Picking a target builds the
 * bitmap, writes it to a JPEG file, and sends an image request with a 200x200 thumbnail through
 * App.mWxApi.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.RegisterPresenter;
import com.example.lefee.ireader.presenter.contract.RegisterContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.FuLiFenXiangBitmapUtil;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.example.lefee.ireader.widget.SharePopwindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 邀请好友H5
 */

public class MeInviteFriendsWebViewActivity extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View {

    @BindView(R.id.haoyou_back)
    ImageView mImageView_haoyou_back;

    @BindView(R.id.aboutus_webview)
    ProgressWebView mWebView;

    /**
     * Launch page address, and also the reference whose host isInvitePage compares against, so the
     * bridge stops acting once navigation leaves that host.
     */
    private String url;
    private String code;



    /**
     * JavaScript bridge calls arrive on a WebView background thread, so share() posts its view
     * work to this main-looper handler because views may only be touched on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /** 分享的弹窗 */
    private SharePopwindow mPopwindow;

    /**
     * Attached to every popup that share() creates; mPopwindow is assigned before that popup is
     * shown, so it is non-null whenever this runs.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        public void onClick(View v) {
            mPopwindow.dismiss();
            mPopwindow.backgroundAlpha(MeInviteFriendsWebViewActivity.this, 1f);
            switch (v.getId()) {
                case R.id.pengyouquan:
                    // Each tap builds a fresh bitmap because WXsharePic recycles the bitmap it is
                    // given.
                    fenxiangBitMap = FuLiFenXiangBitmapUtil.mergeBitmap(MeInviteFriendsWebViewActivity.this, null, code, R.drawable.fenxiang_img);
                    shareToMoment(fenxiangBitMap, 1);
                    break;
                case R.id.weixinghaoyou:
                    fenxiangBitMap = FuLiFenXiangBitmapUtil.mergeBitmap(MeInviteFriendsWebViewActivity.this, null, code, R.drawable.fenxiang_img);
                    shareToMoment(fenxiangBitMap, 0);
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    protected void processLogic() {
        super.processLogic();
        // Announces entry with the same label that onDestroy uses for the matching end message.
        RxBus.getInstance().post(new MainEnterDataMessage("邀请好友h5"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("邀请好友h5"));
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state wins over the intent, so a recreated activity keeps the values written by
        // onSaveInstanceState; either source yields null if the extra was never set.
        if (savedInstanceState != null) {
            url = savedInstanceState.getString("url");
            code = savedInstanceState.getString("code");
        } else {
            url = getIntent().getStringExtra("url");
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keys must match those read in initData and written by startActivity.
        outState.putString("url", url);
        outState.putString("code", code);

    }

    @Override
    protected void initClick() {
        super.initClick();

        //左上角返回
        mImageView_haoyou_back.setOnClickListener(v -> finish());
    }

    private void setUpAdapter() {

        mImageView_haoyou_back.setImageDrawable(ImageUtils.getSystemBackIMG(this,-1));

        mWebView = findViewById(R.id.aboutus_webview);

        //水平滚动条不显示
        mWebView.setHorizontalScrollBarEnabled(false);
        //垂直滚动条显示
        mWebView.setVerticalScrollBarEnabled(true);

        // JavaScript must be on for the page to reach the bridge; LOAD_NO_CACHE makes every load
        // go to the network instead of the cache.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        // Only methods annotated @JavascriptInterface, here just share(), are callable from the
        // page as lefee.share().
        mWebView.addJavascriptInterface(new JavaScriptinterface(this), "lefee");

        //解决打开另一个URL仍需要返回的方法
        mWebView.setWebViewClient(new WebViewClient() {
            // Loading the url in this same view and returning true keeps link taps inside the
            // WebView, so isInvitePage sees every page the user reaches.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        // Reads the url field, so initData must have run before this.
        mWebView.loadUrl(url);
    }
    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);

        getSupportActionBar().setTitle(getResources().getString(R.string.yaoqinghaoyou));
        return getResources().getString(R.string.yaoqinghaoyou);
    }


    /**
     * params becomes the "url" extra and code the "code" extra that initData reads back.
     */
    public static void startActivity(Context context, String params, String code) {
        Intent intent = new Intent(context, MeInviteFriendsWebViewActivity.class);
        intent.putExtra("url", params);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_fuli_friends_webview;
    }

    @Override
    protected RegisterContract.Presenter bindPresenter() {
        // Of the contract callbacks below, only showError does anything, showing the network-error
        // string as a toast.
        return new RegisterPresenter();
    }


    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void RegisterResult(RegisterBean result) {

    }

    @Override
    public void ResetPasswordResult(RegisterBean result) {

    }

    @Override
    public void ValidateCodeResult(RegisterBean result) {

    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }

    /**
     * 截取scrollview的屏幕
     * **/
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        // Sums child heights to get the full content height, since the ScrollView's own height is
        // only the visible part. Example: one 3000 px child in a 1080 px wide view gives a
        // 1080x3000 RGB_565 bitmap at 2 bytes per pixel, about 6.5 MB. With no children h stays 0
        // and createBitmap throws IllegalArgumentException.
        int h = 0;
        Bitmap bitmap;
        //获取scrollview实际高度
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        //创建对应大小的bitmap
        bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存截屏到本地相册
     *
     */
    public String saveImageToGallery(Bitmap bmp) {
        String filepath;
        // From Android 10 the app-specific pictures directory is used; below that the folder goes
        // under the external storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            filepath = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "dearxy";
        } else {
            filepath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        }
        File appDir = new File(filepath);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filepath + "/" + fileName;
    }

    /**
     * Holds the latest bitmap from itemsOnClick; after WXsharePic recycles it, it must not be
     * drawn or compressed again.
     */
    public Bitmap fenxiangBitMap;

    /**
     * 分享到微信
     *
     * @param scene 微信分享场景（0 好友，1 朋友圈）
     */
    private void shareToMoment(Bitmap bitmap, int scene) {
        // saveImageToGallery always returns a non-empty string, so WXsharePic takes its file-path
        // branch for this caller.
        String path = saveImageToGallery(bitmap);
        WXsharePic("he" + System.currentTimeMillis(), true, bitmap, path, scene);
    }
    /**
     * 图片分享
     */
    public void WXsharePic(String text, boolean isImage, Bitmap bitmap, String bmpPath, int direction) {

        WXImageObject imgObj = null;
        // A non-empty path sends the image by file reference; otherwise the bitmap itself goes
        // into the WXImageObject constructor.
        if (!TextUtils.isEmpty(bmpPath)) {
            imgObj = new WXImageObject();
            imgObj.setImagePath(bmpPath);
        } else {
            imgObj = new WXImageObject(bitmap);
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // Scaled to exactly 200x200 with filtering, ignoring aspect ratio; this must happen before
        // the recycle below, because a recycled bitmap cannot be scaled.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 200, 200,
                true);
        // 回收bitmap
        bitmap.recycle();
        msg.thumbData = getBitmapByte(thumbBmp);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The caller's text, itself ending in a timestamp, gets a second millisecond timestamp
        // appended to form the request's transaction id.
        req.transaction = text
                + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = direction;
        App.mWxApi.sendReq(req);
    }

    /**
     * 把图片变成字节
     */
    public byte[] getBitmapByte(Bitmap bmp) {
        // Quality 100 JPEG written to memory; close has no effect on a ByteArrayOutputStream, so
        // toByteArray still returns all the bytes.
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);

        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    private boolean isInvitePage(String pageUrl) {
        // A null or empty page url or launch url counts as not the invite page, so share() does
        // nothing.
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(url)) {
            return false;
        }
        String pageHost = Uri.parse(pageUrl).getHost();
        String inviteHost = Uri.parse(url).getHost();
        // Compares only hosts, ignoring case, scheme, port and path, so any page on the launch
        // host passes; a url without a host gives null and fails.
        return pageHost != null && pageHost.equalsIgnoreCase(inviteHost);
    }

    /**
     * Inner class so it can reach the activity's handler, WebView and popup; share() uses the
     * outer activity rather than the stored context.
     */
    public class JavaScriptinterface {

        Context context;

        public JavaScriptinterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void share() {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The check runs on the main thread against the WebView's current url, so a
                    // page on another host cannot open the share sheet.
                    if (mWebView == null || !isInvitePage(mWebView.getUrl())) {
                        return;
                    }
                    // A new popup replaces the field on each call, with the night-mode flag
                    // applied to its background.
                    mPopwindow = new SharePopwindow(MeInviteFriendsWebViewActivity.this, itemsOnClick,true);
                    mPopwindow.setRelativeLayoutBG(ReadSettingManager.getInstance().isNightMode());
                    //显示窗口
                    mPopwindow.showAtLocation(mWebView, Gravity.BOTTOM
                            | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
                }
            });

        }
    }
}
