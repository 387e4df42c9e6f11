/*
 * Shows a full-screen promotional image on the bookcase and routes a tap on it to a destination
 * chosen by the bean's type and url. The constructor keeps the host activity. onCreate, which runs
 * on the first show, binds the views, sizes the window and wires the clicks. showContent then
 * loads the bean's image into the bound view. Because the views exist only after onCreate, callers
 * must call show() before showContent(), and showContent() before the image can be tapped.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookCaseRecAlertBean;
import com.example.lefee.ireader.ui.activity.AboutWebviewActivity;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.CarefullyMHActivity;
import com.example.lefee.ireader.ui.activity.MeVipActivity;
import com.example.lefee.ireader.utils.LogUtils;

public class BookCaseAlertDialog extends Dialog {
    @BindView(R.id.dialog_book_case_layout)
    RelativeLayout mRelativeLayout;

    @BindView(R.id.bookcase_alert_img)
    ImageView mImageView;
    @BindView(R.id.bookcase_alert_img_close)
    ImageView mImageView_book_case_dialog_close;

    /**
     * Set by showContent and read on every image tap; it is null until then.
     */
    BookCaseRecAlertBean mBookCaseRecAlertBean;
    Activity mActivity;

    /**
     * The activity is kept, not just the dialog's context, because every navigation below starts
     * from it.
     */
    public BookCaseAlertDialog(Activity activity) {
        super(activity, R.style.CommonDialog_MeVip);
        mActivity = activity;
    }

    @Override
    public void show() {
        super.show();
    }

    public void showContent(BookCaseRecAlertBean rec) {
        mBookCaseRecAlertBean = rec;
        RequestOptions myOptions = new RequestOptions();
        myOptions.skipMemoryCache(false);
        myOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        myOptions.priority(Priority.HIGH);
        myOptions.error(R.drawable.ic_load_error);
        myOptions.placeholder(R.drawable.ic_load_error);
        // The error drawable also serves as the placeholder, so a slow load and a failed load look
        // the same. mImageView is still null here if the dialog has never been shown.
        Glide.with(getContext()).load(mBookCaseRecAlertBean.getImg_url()).apply(myOptions).into(mImageView);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_book_case);
        ButterKnife.bind(this);
        setUpWindow();
        initClick();
    }

    /**
     * Stretches the dialog window to fill the screen in both directions; the layout inside decides
     * what is visible.
     */
    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void initClick() {
        mImageView_book_case_dialog_close.setOnClickListener(v -> {
            dismiss();
        });
        // The dialog is dismissed before any navigation, so it closes even when the jump fails. A
        // type other than 0, 1 or 2 only dismisses.
        mImageView.setOnClickListener(v -> {
            dismiss();
            if (mBookCaseRecAlertBean.getType() == 0) {
                // 书籍详情
                BookDetailActivity.startActivity(mActivity, mBookCaseRecAlertBean.getUrl(), false);
            } else if (mBookCaseRecAlertBean.getType() == 1) {
                // webView
                AboutWebviewActivity.startActivity(mActivity, mBookCaseRecAlertBean.getUrl());
            } else if (mBookCaseRecAlertBean.getType() == 2) {
                // 具体url
                if (mBookCaseRecAlertBean.getUrl().equals("1")) {
                    // 漫画页
                    CarefullyMHActivity.startActivity(mActivity, "漫画", 7);
                } else if (mBookCaseRecAlertBean.getUrl().equals("2")) {
                    // 充值页
                    MeVipActivity.startActivity(mActivity);
                } else {
                    // Any other url under type 2 is taken as a fully qualified activity class
                    // name. For example, a value like com.example.Foo is loaded with Class.forName
                    // and started with an empty intent. A missing class or a failed start is
                    // caught and logged, and the user stays where they were.
                    Intent intent = new Intent();
                    try {
                        Class<?> whateverClass = Class.forName(mBookCaseRecAlertBean.getUrl());
                        intent.setClass(mActivity, whateverClass);
                        mActivity.startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUtils.e("弹窗自定义类跳转失败  " + e.getMessage());
                    }

                }

            }
        });
    }

}
