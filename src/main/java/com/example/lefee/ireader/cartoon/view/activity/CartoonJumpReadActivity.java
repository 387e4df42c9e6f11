/*
 * Acts as a pass-through screen with the load_dialog layout. It reads a book id, an optional
 * chapter id and a CollBookBean from the launching intent, then asks the presenter for that book's
 * reading history. When the presenter answers through setHistory, it opens the comic at the chosen
 * position and closes itself.
 */
package com.example.lefee.ireader.cartoon.view.activity;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.base.activity.BaseActivity;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.contract.CartoonJumpReadContract;
import com.example.lefee.ireader.cartoon.presenter.CartoonJumpReadPresenter;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.utils.LogUtils;

public class CartoonJumpReadActivity extends BaseActivity<CartoonJumpReadContract.IPresenter> implements CartoonJumpReadContract.IView {
    private int BookId = 0;
    private int chapter_id = -1;

    private CollBookBean mCollBookBean;

    @Override
    protected int getLayoutId() {
        return R.layout.load_dialog;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new CartoonJumpReadPresenter(activity, this);
    }

    @Override
    protected void initView() {
        super.initView();

    }

    @Override
    protected void initData() {
        super.initData();
        // The bookid extra arrives as a string, and Integer.parseInt throws NumberFormatException
        // if it is absent or not numeric.
        BookId = Integer.parseInt(getIntent().getStringExtra("bookid"));
        // A value of -1 means the caller asked for no specific chapter.
        chapter_id = getIntent().getIntExtra("chapter_id", -1);
        mCollBookBean = getIntent().getParcelableExtra("extra_coll_book");
        LogUtils.e("跳转界面 取到的ID == 0");
        // The presenter reports its result through setHistory, so this call, not initData, decides
        // where reading starts.
        mPresenter.getHistoryRead(BookId);
    }

    @Override
    public void setHistory(ChapterBean chapterBean) {
        int comicId = BookId;
        // An explicit chapter from the intent wins over history and opens at page 0. For example,
        // chapter_id 5 gives goComic(BookId, 5, 0, bean) whatever the history holds.
        if (chapter_id == -1) {
            if (chapterBean == null) {
                mPresenter.goComic(comicId, mCollBookBean);
            } else {
                mPresenter.goComic(BookId, chapterBean.getChapter_id(), chapterBean.getYuedudaoYe(), mCollBookBean);
            }
        } else {
            mPresenter.goComic(comicId, chapter_id, 0, mCollBookBean);
        }
        finish();
    }
}
