/*
 * Lets the user crop an image in a clip layout and hands the result back to the app as JPEG bytes
 * over the event bus, then closes. Save clips the bitmap, compresses it at quality 50, posts a
 * MyDataPicMessage with the bytes and finishes. Cancel finishes without posting anything. The
 * screen binds a BookDetailPresenter through the MVP base class, but all the contract's view
 * callbacks are empty here, so no presenter result changes it. Page start and end, and resume and
 * pause, are reported to the analytics agent.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MyDataPicMessage;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookDetailBean;
import com.example.lefee.ireader.model.bean.BookListBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.presenter.BookDetailPresenter;
import com.example.lefee.ireader.presenter.contract.BookDetailContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.widget.ClipImageLayout;
import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class MyDataSettingCutPictureActivity extends BaseMVPActivity<BookDetailContract.Presenter> implements BookDetailContract.View {
    /**
     * Uses a plain intent with no extras. A context that is not an activity needs
     * FLAG_ACTIVITY_NEW_TASK to start it, and none is added here.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MyDataSettingCutPictureActivity.class));
    }

    /**
     * Filled in by the view binding, and null before binding or after unbinding.
     */
    @BindView(R.id.id_clipImageLayout)
    ClipImageLayout mClipImageLayout;
    @BindView(R.id.cut_save)
    Button save;
    @BindView(R.id.cut_no)
    Button no;

    @Override
    protected int getContentId() {
        return R.layout.activity_my_data_setting_cut_picture;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
    }

    @Override
    protected void initClick() {
        super.initClick();
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cropped bitmap is turned into bytes in memory, so the event carries the
                // image itself rather than a file path.
                Bitmap bitmap = mClipImageLayout.clip();
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                // Quality 50 of 100 trades fidelity for a smaller array, and JPEG drops any
                // transparency in the clipped bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                byte[] byteArray = stream.toByteArray();
                // Posted before finish so that subscribers get the image while this screen is
                // still closing. Any screen that wants the crop must already be subscribed to
                // MyDataPicMessage.
                RxBus.getInstance().post(new MyDataPicMessage(byteArray));
                finish();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancelling posts no event, so subscribers can't tell a cancel apart from the
                // screen never having been opened.
                finish();
            }
        });
    }

    @Override
    public void showError() {

    }

    @Override
    public void complete() {

    }

    @Override
    protected BookDetailContract.Presenter bindPresenter() {
        // Required by the MVP base class. None of its results are acted on by this screen.
        return new BookDetailPresenter();
    }

    /**
     * This and the other contract callbacks below are intentionally empty and ignore whatever the
     * presenter delivers.
     */
    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> booksBean) {

    }

    @Override
    public void finishRefresh(BookDetailBean bookDetailBean) {

    }

    @Override
    public void finishRecommendBookList(List<BookListBean> bookListBeen) {

    }

    @Override
    public void finishHotComment(List<HotCommentBean> bean) {

    }

    @Override
    public void finishCategory(List<BookChapterBean> chapterBeen) {

    }

    @Override
    public void finishReadTime(int time, boolean isAdd) {

    }

    @Override
    public void finishReadTimeError(boolean isAdd, ArrayList<ReadTime> bean) {

    }

    @Override
    public void errorToBookShelf() {

    }

    @Override
    public void succeedToBookShelf() {

    }

    @Override
    public void waitToBookShelf() {

    }

    @Override
    public void finishBookCircle(MeBean meBean, boolean isCancel) {

    }

    @Override
    public void finishReplyBookReviews(MeBean meBean) {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd/onPause in onPause, so each visible period is reported as one page
        // view.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
