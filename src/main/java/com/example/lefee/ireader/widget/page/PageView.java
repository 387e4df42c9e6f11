package com.example.lefee.ireader.widget.page;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;

/**
 * 阅读页：画 PageLoader 的当前页。点左侧/右侧翻页，点中间呼出菜单；横向滑动翻页（滚动模式为纵向滑动）。
 * 仿真、覆盖、平移、无动画四种模式共用同一种绘制（直接换页）。
 */
public class PageView extends View {

    public interface TouchListener {
        /** 返回 false 时本次触摸交给菜单处理（如关闭菜单），不翻页 */
        boolean onTouch();

        void center();

        void prePage();

        void nextPage();

        void cancel();
    }

    private PageLoader mPageLoader;
    private TouchListener mTouchListener;
    private int mPageMode = ReadSettingManager.PAGE_MODE_COVER;
    private final int mTouchSlop;
    private float mStartX;
    private float mStartY;
    private boolean isMove;
    private boolean isTouchValid;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** 取（首次时创建）这本书的 PageLoader */
    public PageLoader getPageLoader(CollBookBean collBook) {
        if (mPageLoader == null) {
            mPageLoader = new PageLoader(this, collBook);
            mPageMode = mPageLoader.getPageMode();
            if (getWidth() != 0) {
                mPageLoader.prepareDisplay(getWidth(), getHeight());
            }
        }
        return mPageLoader;
    }

    public void setTouchListener(TouchListener listener) {
        mTouchListener = listener;
    }

    void setPageMode(int pageMode) {
        mPageMode = pageMode;
    }

    /** 重画当前页 */
    public void drawCurPage() {
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mPageLoader != null && w > 0 && h > 0) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageLoader != null) {
            mPageLoader.drawPage(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = x;
                mStartY = y;
                isMove = false;
                isTouchValid = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > mTouchSlop || Math.abs(mStartY - y) > mTouchSlop;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!isTouchValid) break;
                if (!isMove) {
                    int w = getWidth();
                    int h = getHeight();
                    if (x > w / 3f && x < w * 2 / 3f && y > h / 3f && y < h * 2 / 3f) {
                        if (mTouchListener != null) mTouchListener.center();
                    } else if (x < w / 2f) {
                        prevPage();
                    } else {
                        nextPage();
                    }
                } else if (mPageMode == ReadSettingManager.PAGE_MODE_SCROLL) {
                    if (y < mStartY) nextPage();
                    else prevPage();
                } else {
                    if (x < mStartX) nextPage();
                    else prevPage();
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchListener != null) mTouchListener.cancel();
                break;
        }
        return true;
    }

    /** 翻到下一页（自动阅读、朗读、音量键也用它） */
    public boolean nextPage() {
        if (mPageLoader == null) return false;
        if (mTouchListener != null) mTouchListener.nextPage();
        return mPageLoader.next();
    }

    public boolean prevPage() {
        if (mPageLoader == null) return false;
        if (mTouchListener != null) mTouchListener.prePage();
        return mPageLoader.prev();
    }
}
