package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.presenter.BookCommentWritePresenter;
import com.example.lefee.ireader.presenter.contract.BookCommentWriteContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;

/**
 * 写书评
 */
public class BookDetailCommentWrite extends BaseMVPActivity<BookCommentWriteContract.Presenter>
        implements BookCommentWriteContract.View {
    private static final String EXTRA_BOOK_ID = "book_id";

    private RatingBar mRatingBar;
    private EditText mEtContent;
    private TextView mTvSubmit;
    private CustomProgressDialog mProgressDialog;
    private String book_id;

    public static void startActivity(Context context, String bookId) {
        Intent intent = new Intent(context, BookDetailCommentWrite.class);
        intent.putExtra(EXTRA_BOOK_ID, bookId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_comment_write;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        book_id = savedInstanceState != null ? savedInstanceState.getString(EXTRA_BOOK_ID)
                : getIntent().getStringExtra(EXTRA_BOOK_ID);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_BOOK_ID, book_id);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return "写书评";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRatingBar = findViewById(R.id.comment_write_rating);
        mEtContent = findViewById(R.id.comment_write_content);
        mTvSubmit = findViewById(R.id.comment_write_submit);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mTvSubmit.setOnClickListener(v -> {
            String content = mEtContent.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.show("请输入书评内容");
                return;
            }
            if (!PreferencesUtils.isLogin(this)) {
                LoginActivity.startActivity(this);
                return;
            }
            if (mProgressDialog == null) {
                mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
            }
            mProgressDialog.show();
            int rating = Math.max(1, Math.round(mRatingBar.getRating()));
            mPresenter.sendComment(book_id, PreferencesUtils.getUserId(this), content, rating);
        });
    }

    @Override
    protected BookCommentWriteContract.Presenter bindPresenter() {
        return new BookCommentWritePresenter();
    }

    @Override
    public void finishSendComment(MeBean meBean) {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        if (meBean == null) {
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
            return;
        }
        ToastUtils.show(meBean.getMsg());
        if (meBean.ok) {
            RxBus.getInstance().post(new CommnetRefreshMessage(CommnetRefreshMessage.write_type, true));
            finish();
        }
    }

    @Override
    public void showError() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {
    }
}
