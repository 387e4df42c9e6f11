package com.example.lefee.ireader.widget.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;

/**
 * 阅读页：画 PageLoader 的当前页。点左侧/右侧翻页，点中间呼出菜单；横向拖动翻页，页面跟着手指，
 * 松手后（Scroller）翻完或退回（往回拖则退回）。各翻页模式：
 * 无：直接换页；覆盖：下一页从右边盖过当前页；平移：两页一起移动；
 * 仿真：拖起书角，折线为角与手指移动后位置的垂直平分线，画出折起的纸背（PageAnimation）；
 * 滚动：纵向拖动，本章（及后续章节）的页上下相接连续滚动，滚过页边界即翻页。
 * 翻页动画用两张位图：翻页前的当前页和要翻到的页（PageLoader.drawNeighbour，跨章时用那一章的正文）。
 * 点击和 nextPage()/prevPage() 立即翻页（页码马上改变），再把两张位图之间的动画放完。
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

    private final Scroller mScroller;
    private final PageAnimation mAnimation = new PageAnimation();
    private Bitmap mCurBitmap;          // 翻页前的当前页
    private Bitmap mOtherBitmap;        // 要翻到的页（滚动模式：下一页）
    private boolean isTurning;          // 左右翻页的动画中（拖动中或松手后）
    private boolean isSettling;         // 松手后由 Scroller 带着走
    private boolean isInTurn;           // 正由本视图翻页（PageLoader 回调 drawCurPage 时不打断动画）
    private int mTurnDir;               // 1 下一页，-1 上一页
    private float mOffsetX;
    private float mOffsetY;
    private float mCornerY;
    private float mLastX;
    private boolean isMovingBack;       // 最后一次移动是往回的
    // 滚动模式
    private float mScrollY;             // 当前页顶端在视图上边之上多少（0 到高度）
    private float mScrollBase;
    private boolean isNextStale = true;
    private boolean hasNext;

    public PageView(Context context) {
        this(context, null);
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new Scroller(context);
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
        stopTurn();
        mScrollY = 0;
    }

    /** 重画当前页；不是本视图翻的页（跳章、加载完成、改设置）时结束翻页动画，滚动回到页顶 */
    public void drawCurPage() {
        isNextStale = true;
        if (!isInTurn) {
            stopTurn();
            mScrollY = 0;
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        stopTurn();
        mScrollY = 0;
        if (w > 0 && h > 0) {
            mCurBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mOtherBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            isNextStale = true;
        }
        if (mPageLoader != null && w > 0 && h > 0) {
            mPageLoader.prepareDisplay(w, h);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mPageLoader != null) {
            if (isSettling) {
                if (mScroller.computeScrollOffset()) {
                    mOffsetX = mScroller.getCurrX();
                    mOffsetY = mScroller.getCurrY();
                }
                if (mScroller.isFinished()) {
                    isSettling = false;
                    isTurning = false;
                } else {
                    postInvalidateOnAnimation();
                }
            }
            if (mPageMode == ReadSettingManager.PAGE_MODE_SCROLL && mCurBitmap != null) {
                canvas.save();
                canvas.translate(0, -mScrollY);
                mPageLoader.drawPage(canvas);
                canvas.restore();
                if (mScrollY > 0 && updateNext()) {
                    canvas.drawBitmap(mOtherBitmap, 0, getHeight() - mScrollY, null);
                }
            } else if (isTurning) {
                mAnimation.draw(canvas, mPageMode, mTurnDir, mCurBitmap, mOtherBitmap,
                        mOffsetX, mOffsetY, mCornerY, mPageLoader.getBgColor());
            } else {
                mPageLoader.drawPage(canvas);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopTurn();
                mStartX = x;
                mStartY = y;
                mLastX = x;
                isMovingBack = false;
                mScrollBase = mScrollY;
                isMove = false;
                isTouchValid = mTouchListener == null || mTouchListener.onTouch();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMove) {
                    isMove = Math.abs(mStartX - x) > mTouchSlop || Math.abs(mStartY - y) > mTouchSlop;
                    if (isMove && isTouchValid) startDrag(x < mStartX ? 1 : -1);
                }
                if (isMove && isTouchValid) {
                    if (x != mLastX) isMovingBack = (x - mLastX) * mTurnDir > 0;
                    mLastX = x;
                    if (mPageMode == ReadSettingManager.PAGE_MODE_SCROLL) {
                        scrollContent(mScrollBase + mStartY - y);
                    } else if (isTurning) {
                        mOffsetX = mTurnDir > 0 ? Math.min(0, x - mStartX) : Math.max(0, x - mStartX);
                        mOffsetY = y - mStartY;
                        invalidate();
                    }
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
                    // 内容已随手指移动；书的最后一页再往上拖时交给 PageLoader（读完全书）
                    if (y < mStartY && mScrollY == 0 && !updateNext()) turnPage(1);
                } else {
                    boolean cancel = isMovingBack || (mStartX - x) * mTurnDir <= 0;
                    releaseDrag(cancel);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (isTurning && !isSettling) releaseDrag(true);
                if (mTouchListener != null) mTouchListener.cancel();
                break;
        }
        return true;
    }

    /** 翻到下一页（自动阅读、朗读、音量键也用它） */
    public boolean nextPage() {
        return turn(1);
    }

    public boolean prevPage() {
        return turn(-1);
    }

    /** 立即翻页，再放翻页动画 */
    private boolean turn(int dir) {
        if (mPageLoader == null) return false;
        stopTurn();
        boolean animate = animates();
        if (animate) mPageLoader.drawPage(new Canvas(mCurBitmap));
        if (!turnPage(dir)) return false;
        mScrollY = 0;
        if (animate) {
            mPageLoader.drawPage(new Canvas(mOtherBitmap));
            mTurnDir = dir;
            mOffsetX = 0;
            mOffsetY = 0;
            mCornerY = getHeight();
            isTurning = true;
            settle(-dir * getWidth());
        }
        return true;
    }

    private boolean turnPage(int dir) {
        if (mTouchListener != null) {
            if (dir > 0) mTouchListener.nextPage();
            else mTouchListener.prePage();
        }
        isInTurn = true;
        try {
            return dir > 0 ? mPageLoader.next() : mPageLoader.prev();
        } finally {
            isInTurn = false;
        }
    }

    /** 横向拖动开始：画好当前页和相邻页；没有相邻页（书的首尾）或无动画模式时不跟手 */
    private void startDrag(int dir) {
        mTurnDir = dir;
        if (mPageLoader == null || !animates()) return;
        mPageLoader.drawPage(new Canvas(mCurBitmap));
        if (mPageLoader.drawNeighbour(new Canvas(mOtherBitmap), dir)) {
            mOffsetX = 0;
            mOffsetY = 0;
            mCornerY = mStartY > getHeight() / 2f ? getHeight() : 0;
            isTurning = true;
        }
    }

    /** 左右翻页有动画：覆盖、平移、仿真（视图已有大小） */
    private boolean animates() {
        return mCurBitmap != null && mPageMode != ReadSettingManager.PAGE_MODE_NONE
                && mPageMode != ReadSettingManager.PAGE_MODE_SCROLL;
    }

    /** 松手：翻过去（PageLoader 翻页）或退回 */
    private void releaseDrag(boolean cancel) {
        boolean turned = !cancel && turnPage(mTurnDir);
        if (isTurning) settle(turned ? -mTurnDir * getWidth() : 0);
    }

    private void settle(int toX) {
        int fromX = Math.round(mOffsetX);
        int fromY = Math.round(mOffsetY);
        int duration = 100 + 300 * Math.abs(toX - fromX) / Math.max(1, getWidth());
        mScroller.startScroll(fromX, fromY, toX - fromX, -fromY, duration);
        isSettling = true;
        invalidate();
    }

    private void stopTurn() {
        if (isTurning) {
            mScroller.forceFinished(true);
            isTurning = false;
            isSettling = false;
            invalidate();
        }
    }

    /** 滚动模式：内容移到 scrollY（相对拖动开始时的页），越过页边界就翻页；书的首尾停住 */
    private void scrollContent(float scrollY) {
        int h = getHeight();
        while (scrollY >= h && updateNext() && turnPage(1)) {
            scrollY -= h;
            mScrollBase -= h;
        }
        while (scrollY < 0 && turnPage(-1)) {
            scrollY += h;
            mScrollBase += h;
        }
        if (scrollY < 0 || !updateNext()) scrollY = 0;
        mScrollY = Math.min(scrollY, h);
        invalidate();
    }

    /** 滚动模式的下一页画在 mOtherBitmap；返回有没有下一页 */
    private boolean updateNext() {
        if (mOtherBitmap == null) return false;
        if (isNextStale) {
            hasNext = mPageLoader.drawNeighbour(new Canvas(mOtherBitmap), 1);
            isNextStale = false;
        }
        return hasNext;
    }
}
