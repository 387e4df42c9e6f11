/*
 * Shows the invite-friends screen and lets the user share an invite image to WeChat. It takes a
 * rule text and an invite code from saved state or the launching intent and shows both. Tapping
 * the share icon opens a SharePopwindow. Its item clicks merge the code onto a drawable and save
 * the result as a JPEG named after the code. Both the file path and the bitmap then go to
 * WXsharePic, which picks a content URI, a raw path or the bitmap itself as the image source and
 * sends the request through App.mWxApi. Creation and destruction post paired RxBus enter and end
 * messages, and resume and pause report page timing to Umeng.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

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
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.SharePopwindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MeInviteFriends extends BaseMVPActivity<RegisterContract.Presenter> implements RegisterContract.View {

    /**
     * Set in initData and written back in onSaveInstanceState under the same keys, so it survives
     * activity recreation.
     */
    private String tv_guize;
    /**
     * Shown on screen, merged into the share bitmap, and used as the saved image's file name.
     */
    private String code;
    @BindView(R.id.in_friends_scroll)
    ScrollView mScrollView_in_friends_scroll;
    @BindView(R.id.in_friends_LinearLayout)
    LinearLayout mLinearLayout_in_friends_LinearLayout;
    @BindView(R.id.in_f_share)
    ImageView mImageView_in_f_share;
    @BindView(R.id.yaoqing_guize_tv)
    TextView mTextView_yaoqing_guize_tv;
    @BindView(R.id.in_f_servercode)
    TextView mTextView_in_f_servercode;
    @BindView(R.id.haoyou_back)
    ImageView mImageView_haoyou_back;
    @BindView(R.id.haoyou_jilu)
    TextView mTextView_haoyou_jilu;
    /**
     * A new popup is built on every tap of the share icon; itemsOnClick dismisses whichever one
     * was built last.
     */
    private SharePopwindow mPopwindow;

    @Override
    protected int getContentId() {
        return R.layout.activity_fuli_friends;
    }


    @Override
    protected void processLogic() {
        super.processLogic();
        // The end message in onDestroy carries the same title string, so listeners can pair this
        // screen's entry and exit.
        RxBus.getInstance().post(new MainEnterDataMessage(getResources().getString(R.string.yaoqinghaoyou)));

    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage(getResources().getString(R.string.yaoqinghaoyou)));
        super.onDestroy();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Restored state takes priority over the intent extras, so values saved before recreation
        // are not replaced by the original launch values.
        if (savedInstanceState != null) {
            tv_guize = savedInstanceState.getString("tv_guize");
            code = savedInstanceState.getString("code");
        } else {
            tv_guize = getIntent().getStringExtra("tv_guize");
            code = getIntent().getStringExtra("code");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("tv_guize", tv_guize);
        outState.putString("code", code);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mImageView_in_f_share.setOnClickListener(view -> {
            // The popup background follows the night-mode setting, and the popup is anchored at
            // the bottom centre of the window.
            mPopwindow = new SharePopwindow(MeInviteFriends.this, itemsOnClick, true);
            mPopwindow.setRelativeLayoutBG(ReadSettingManager.getInstance().isNightMode());
            mPopwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        });
        mImageView_haoyou_back.setOnClickListener(view -> finish());
        mTextView_haoyou_jilu.setOnClickListener(view -> {
            MeInviteFriendsDetailActivity.startActivity(MeInviteFriends.this);
        });
    }

    private void setUpAdapter() {
        mImageView_haoyou_back.setImageDrawable(ImageUtils.getSystemBackIMG(MeInviteFriends.this, -1));
        mTextView_in_f_servercode.setText(code);
        mTextView_yaoqing_guize_tv.setText(StringUtils.setTextLangage(tv_guize));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The same title string is put on the action bar and returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.yaoqinghaoyou));
        return getResources().getString(R.string.yaoqinghaoyou);
    }

    /**
     * The extra keys must match the ones read in initData.
     */
    public static void startActivity(Context context, String tv_guize, String code) {
        Intent intent = new Intent(context, MeInviteFriends.class);
        intent.putExtra("tv_guize", tv_guize);
        intent.putExtra("code", code);
        context.startActivity(intent);
    }

    @Override
    protected RegisterContract.Presenter bindPresenter() {
        return new RegisterPresenter();
    }

    /**
     * Register, reset-password and validate-code results are ignored here; of the contract
     * callbacks, only showError does anything on this screen.
     */
    @Override
    public void RegisterResult(RegisterBean dataBean) {

    }

    @Override
    public void ResetPasswordResult(RegisterBean dataBean) {

    }

    @Override
    public void ValidateCodeResult(RegisterBean dataBean) {

    }

    @Override
    public void showError() {
        // Shows a network-error toast.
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

    /**
     * PNG is lossless, so the quality value of 100 has no effect on the output.
     */
    public byte[] Bitmap2Bytes(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }


    /**
     * The height is the sum of the children's heights, so the bitmap covers the whole scrollable
     * content and not just the visible part. It must be called after layout: a zero width or
     * height makes createBitmap throw. RGB_565 drops alpha and uses 2 bytes per pixel.
     */
    public static Bitmap scrollViewScreenShot(ScrollView scrollView) {
        int h = 0;
        for (int i = 0; i < scrollView.getChildCount(); i++) {
            h += scrollView.getChildAt(i).getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(scrollView.getWidth(), h,
                Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        scrollView.draw(canvas);
        return bitmap;
    }

    /**
     * On Android 10 (Q) and above, the image goes into the app-specific pictures folder; below
     * that, it goes under the external storage root. The path is returned whether or not the write
     * succeeded, because an IOException is only printed.
     */
    public String saveImageToGallery(Bitmap bmp) {
        String dirPath2;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dirPath2 = getExternalFilesDir(Environment.DIRECTORY_PICTURES).getAbsolutePath() + File.separator + "dearxy";
        } else {
            dirPath2 = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "dearxy";
        }
        File file = new File(dirPath2);
        // mkdir creates only the last directory level, so the parent folder must already exist.
        if (!file.exists()) {
            // 先创建文件夹
            file.mkdir();
        }
        // Because the file is named after the invite code, each share with the same code
        // overwrites the earlier file; for example, code AB12 gives dearxy/AB12.jpg.
        String name = code + ".jpg";
        File appDir = new File(file, name);
        LogUtils.e("getAbsolutePath == " + appDir.getAbsolutePath());
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(appDir);
            // The saved image uses JPEG quality 60, while the thumbnail in getBitmapByte uses 100.
            bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return dirPath2 + "/" + name;
    }

    /**
     * Holds the latest merged bitmap. WXsharePic recycles it after building the thumbnail, so it
     * must not be drawn or saved again afterwards.
     */
    public Bitmap fenxiangBitMap;
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            //隐藏弹出窗
            mPopwindow.dismiss();
            // Puts the window background alpha back to 1 (fully opaque) after the popup is
            // dismissed.
            mPopwindow.backgroundAlpha(MeInviteFriends.this, 1f);
            int id = v.getId();
            // Both branches merge the code onto a different drawable and pass WeChat's scene
            // value: 0 (session) for weixinghaoyou and 1 (timeline) for pengyouquan. Any other id
            // does nothing.
            switch (id) {
                case R.id.weixinghaoyou:
                    fenxiangBitMap = FuLiFenXiangBitmapUtil.mergeBitmap(MeInviteFriends.this, null, code, R.drawable.fenxiang_img_ldwx);
                    shareToMoment(fenxiangBitMap, 0);
                    break;
                case R.id.pengyouquan:
                    fenxiangBitMap = FuLiFenXiangBitmapUtil.mergeBitmap(MeInviteFriends.this, null, code, R.drawable.fenxiang_img);
                    shareToMoment(fenxiangBitMap, 1);
                    break;
            }
        }
    };

    private void shareToMoment(Bitmap headBitmap, int share_typ) {
        // Saving has to come before WXsharePic, because WXsharePic recycles the bitmap it is
        // given.
        String tongjipic = saveImageToGallery(headBitmap);
        WXsharePic("he" + System.currentTimeMillis(), true, headBitmap, tongjipic, share_typ);
    }

    /**
     * Turns the file into a FileProvider content URI under the app's authority and grants the
     * com.tencent.mm package read access to it. For a null or missing file it returns null, and
     * WXsharePic then falls back to the bitmap.
     */
    public String getFileUri(Context context, File f) {
        String pkg = "com.example.lefee.ireader.fileprovider";
        if (f != null && f.exists()) {
            Uri uriForFile = FileProvider.getUriForFile(context, pkg, f);
            context.grantUriPermission("com.tencent.mm", uriForFile, Intent.FLAG_GRANT_READ_URI_PERMISSION);
            return uriForFile.toString();
        }
        return null;
    }

    /**
     * The image source is chosen in this order. If the device is on API 30 or above and
     * checkVersionValid passes, a content URI is used. Otherwise the raw file path is used. In
     * both branches, an empty string falls back to embedding the bitmap.
     */
    public void WXsharePic(String img, boolean isShare, Bitmap bmpoo, String tongjipic,int share_typ) {

        WXImageObject imgObj;
        if (checkAndroidNotBelowN() && checkVersionValid(this)) {
            File u = new File(tongjipic);
            String filecontentUrl = getFileUri(this, u);
            if (!TextUtils.isEmpty(filecontentUrl)) {
                imgObj = new WXImageObject();
                imgObj.setImagePath(filecontentUrl);
            } else {
                imgObj = new WXImageObject(bmpoo);
            }
        } else {
            if (!TextUtils.isEmpty(tongjipic)) {
                imgObj = new WXImageObject();
                imgObj.setImagePath(tongjipic);
            } else {
                imgObj = new WXImageObject(bmpoo);
            }
        }
        final WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        // The thumbnail is forced to 200x200 whatever the aspect ratio. It has to be built before
        // the recycle below, after which bmpoo cannot be used.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmpoo, 200, 200, true);
        bmpoo.recycle();
        msg.thumbData = getBitmapByte(thumbBmp);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time is appended to img; for example, img "he123" at time 456 gives
        // transaction "he123456".
        req.transaction = img + Long.toString(System.currentTimeMillis());
        req.message = msg;
        req.scene = share_typ;

        App.mWxApi.sendReq(req);

    }

    /**
     * Encodes the bitmap as a full-quality JPEG. Closing a ByteArrayOutputStream has no effect, so
     * toByteArray still returns the data.
     */
    public byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {

            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /**
     * @Description: 加载图片资源并绘制文字
     */
    public static Bitmap drawTextToBitmap(Context context,
                                          int gResId, int gText) {
        // The drawable is decoded, then copied to a mutable ARGB_8888 bitmap so a Canvas can draw
        // on it. The text size is 12dp converted to pixels, for example 36 px at density 3.
        String gTextString = String.valueOf(gText);
        Resources resources = context.getResources();
        float scale = resources.getDisplayMetrics().density;
        Bitmap bitmap = BitmapFactory.decodeResource(resources, gResId);
        bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize((int) (12 * scale));
        paint.setDither(true); // 获取跟清晰的图像采样
        paint.setFilterBitmap(true);// 过滤一些
        // Values above 9 (two or more digits) are centred on the drawing x; single digits are
        // right-aligned to it.
        if (gText > 9) {
            paint.setTextAlign(Paint.Align.CENTER);
        } else {
            paint.setTextAlign(Paint.Align.RIGHT);
        }

        Rect bounds = new Rect();
        paint.getTextBounds(gTextString, 0, gTextString.length(), bounds);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        int x = (bitmapWidth - bounds.width()) / 2;
        int y = (bitmapHeight - bounds.height()) / 2;

        // The baseline is placed at fixed pixel coordinates 320, 496, so the text's position does
        // not scale with the bitmap's size.
        canvas.drawText(gTextString, 320, 496, paint);
        return bitmap;
    }

    public boolean checkVersionValid(Context context) {
        // Compares the WeChat API level reported by App.mWxApi with a fixed hex threshold.
        int wxSdkVersion = App.mWxApi.getWXAppSupportAPI();
        return wxSdkVersion >= 0x27000D00;
    }
    public boolean checkAndroidNotBelowN() {
        // True only on API 30 (R) and above.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }
}
