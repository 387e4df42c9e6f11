/*
 * Shows another user's avatar at full size in a zoomable PhotoView, with a button to report it.
 * The activity is opened with the user's id and the image URL. The bitmap is loaded synchronously
 * with Glide on a worker thread, then handed to the main thread through mHandler, which sets it
 * and refreshes the PhotoViewAttacher. The report button calls the presenter, and its result
 * arrives in finishReportUserImage. The other UserDataContract.View callbacks are empty here. In
 * onDestroy, the activity posts the end event matching the one from processLogic and cleans up the
 * attacher.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.presenter.UserDataPresenter;
import com.example.lefee.ireader.presenter.contract.UserDataContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.concurrent.ExecutionException;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class UserImageActivity extends BaseMVPActivity<UserDataContract.Presenter> implements UserDataContract.View {

    @BindView(R.id.photoView)
    PhotoView mImageView;
    @BindView(R.id.user_image_jubao)
    TextView mTextView_user_image_jubao;

    private String userId;
    /**
     * Avatar URL passed by the caller. It is kept in saved state together with userId.
     */
    private String image_url;
    private CustomProgressDialog mCustomProgressDialog1;
    /**
     * Adds pinch and zoom to mImageView. It must be refreshed after the bitmap changes, and
     * cleaned up in onDestroy.
     */
    private PhotoViewAttacher mAttacher;
    /**
     * Bound to the main looper, so posted work runs on the UI thread that owns the views.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString("userId", userId);
        outState.putString("image_url", image_url);
    }

    public static void startActivity(Context context, String userId, String image_url) {
        Intent intent = new Intent(context, UserImageActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("image_url", image_url);
        context.startActivity(intent);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(StringUtils.setTextLangage("TA的头像"));
        return StringUtils.setTextLangage("TA的头像");
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_user_image;
    }

    @Override
    protected UserDataContract.Presenter bindPresenter() {
        return new UserDataPresenter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();

        // Paired with the MainEndDataMessage posted in onDestroy, using the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("TA的头像"));
    }

    @Override
    protected void onDestroy() {

        RxBus.getInstance().post(new MainEndDataMessage("TA的头像"));

        super.onDestroy();

        // Releases the attacher's hold on the view once the activity is destroyed.
        if (null != mAttacher) {
            mAttacher.cleanup();
            mAttacher = null;
        }

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        // Saved state takes priority over the Intent, matching what onSaveInstanceState writes.
        if (savedInstanceState != null) {

            userId = savedInstanceState.getString("userId");
            image_url = savedInstanceState.getString("image_url");

        } else {

            userId = getIntent().getStringExtra("userId");
            image_url = getIntent().getStringExtra("image_url");

        }

    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //进度条
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(UserImageActivity.this);

        // The attacher is created before the bitmap arrives. update() is called later so it
        // rescales for the new image.
        mAttacher = new PhotoViewAttacher(mImageView);
        /**
         * 设置加载内容
         */
        RequestOptions options = new RequestOptions();
        // Caching is disabled, so the image is downloaded on every open.
        options.skipMemoryCache(true);
        options.diskCacheStrategy(DiskCacheStrategy.NONE);
        options.priority(Priority.HIGH);
        options.error(R.drawable.ic_default_portrait);
        options.placeholder(R.drawable.ic_default_portrait);

        // Glide's get() blocks until the bitmap is ready, so it runs on a separate thread.
        // SIZE_ORIGINAL requests the image at its own dimensions rather than scaled to the view.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Bitmap myBitmap_select = Glide.with(UserImageActivity.this)
                            .asBitmap()
                            .load(image_url)
                            .apply(options)
                            .into(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                            .get();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // The runnable may run after the view field has been cleared, so it
                            // sets the bitmap only while the field is non-null.
                            if (mImageView != null) {
                                mImageView.setImageBitmap(myBitmap_select);
                                mAttacher.update();
                            }
                        }
                    });
                } catch (InterruptedException e) {
                    e.printStackTrace();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    protected void initClick() {
        super.initClick();

        //举报头像
        mTextView_user_image_jubao.setOnClickListener(v -> {
            if (mCustomProgressDialog1 != null) {
                mCustomProgressDialog1.show();
            }

            String userId = PreferencesUtils.getUserId(UserImageActivity.this);
            // Reports the viewed user's avatar, sending the viewed id first and the id stored in
            // preferences second.
            mPresenter.reportUserImage(UserImageActivity.this.userId, userId);
        });

    }

    @Override
    public void finishReportUserImage(MeBean meBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }

        // A null response or one without ok shows the generic network error. Otherwise the
        // server's message is shown.
        if (meBean == null || !meBean.ok) {
            ToastUtils.show(getString(R.string.wangluocuowudianjichongshi));
        } else {

            ToastUtils.show(meBean.getMsg());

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
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    public void finishUserData(MeBean meBean) {

    }

    @Override
    public void finishSendMessage(MeBean meBean) {

    }

    @Override
    public void finishNotSendMessage(MeBean meBean) {

    }

}
