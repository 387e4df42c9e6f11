/*
 * Plays an open-book transition for a bookshelf item and reverses it later. On a click, when
 * clicks are enabled and the book is not open, the view copies its cover into a full-window
 * overlay added through WindowManager at the item's window position. The overlay also holds a
 * background tinted by the reading theme and a spinning loading icon, and it animates them to fill
 * the screen while the cover turns about its left edge. Every animator reports to onAnimationEnd:
 * mTotalOpenBookAnim counts those started, and mAnimationCount climbs to that total on opening,
 * then falls to zero on closing, when the overlay is removed.
 */
package com.example.lefee.ireader.widget;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * @desc 书本开启页面功能
 */


public class BookView extends RelativeLayout implements Animator.AnimatorListener {
    private Context mContext;
    /**
     * Set through setIsItemClick; while it is false, clicks never start the opening animation.
     */
    boolean isClick;
    /**
     * Assigned on click before the animation starts and never cleared here, so it keeps the most
     * recently clicked book.
     */
    public static BookView sOpenedBookView; // 唯一标识正在展开的书
    private static final int OPEN_ANIMATION_DURATION = 800; // 开启动画的时长
    /**
     * 关闭书本动画的时长
     */
    public static final int CLOSE_ANIMATION_DURATION = 800;
    /**
     * 当前动画的总个数
     */
    private int mTotalOpenBookAnim;
    private int[] mLocation = new int[2];
    private ImageView mCover = null;
    private ImageView mLoadingIcon;
    private ImageView mAnimCover;
    //是不是开了书的模式
    private AtomicBoolean mIsOpen = new AtomicBoolean(false);
    /**
     * Count of finished animators shared by both phases: it is raised toward mTotalOpenBookAnim as
     * opening animators end and lowered toward zero as closing ones end.
     */
    private AtomicInteger mAnimationCount = new AtomicInteger(0);
    /**
     * 打开动画的最终x座标
     */
    private float mOpenBookEndBgX = 0;
    //打开动画的最终y坐标
    private float mOpenBookEndBgY = 0;
    /**
     * 响应动画监听的事件
     */
    private OpenBookAnimEndListener mOpenBookAnimEndListener;
    /**
     * 背景x 坐标的缩放尺寸
     */
    private float mBgScaleX;
    /**
     * 背景y坐标的缩放尺寸
     */
    private float mBgScaleY;
    /**
     * x坐标的缩放
     */
    private float mCoverScaleX;
    /**
     * Equals the background scale, while the horizontal cover scale is a third of it, so the
     * turned cover ends a third as wide as the background.
     */
    private float mCoverScaleY;
    /**
     * 背景图片展示的imageview
     */
    public ImageView mAnimBackground;
    /**
     * 开始阅读的回调方法
     */
    private OnItemClickListener mOnItemClickListener;
    /**
     * 打开动画所需要的容器
     */
    private FrameLayout mWmRootView;

    public interface OnItemClickListener {
        void onItemClick();
    }
    public interface OpenBookAnimEndListener {
        void onOpenBookAnimEnd();
    }
    /**
     * Obtained in the three-argument constructor, which the other constructors chain to, and used
     * to add and remove the overlay.
     */
    public WindowManager mWindowManager;

    public BookView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mWindowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        initListener();
    }

    public BookView(Context context) {

        this(context, null);

        // The chained constructor already stored the context and registered the listener;
        // setOnClickListener replaces the earlier one, so a single listener stays.
        mContext = context;
        initListener();

    }


    public BookView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

        mContext = context;

        initListener();

    }

    /**
     * 设置点击书本后的回调
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }
    /**
     * 是否响应点击 不响应则不会加载
     */
    public void setIsItemClick(boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * 监听打开的书本监听事件
     */
    private void initListener() {
        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // mIsOpen stays true from the end of opening until the overlay is removed, so
                // clicks in that span are ignored.
                if (!mIsOpen.get() && isClick) {
                    sOpenedBookView = BookView.this;
                    startOpenBookAnimation();
                }
            }
        });
    }
    public synchronized void startOpenBookAnimation() {
        // No end listener is passed, so when opening ends, onAnimationEnd calls startActivity
        // instead.
        startOpenBookAnimation(null, getParent());
    }

    /**
     * 书本打开的动画效果
     */
    public synchronized void startOpenBookAnimation(OpenBookAnimEndListener openBookAnimEndListener, ViewParent viewParent) {
        // The listener is stored even when the method returns early below.
        mOpenBookAnimEndListener = openBookAnimEndListener;
        // Any exception during setup is caught and dropped, so the method simply returns.
        try {
            if (!mIsOpen.get()) {
                mCover = (ImageView) findViewById(R.id.coll_book_iv_cover_gird);
                // The layout must contain this ImageView; without it, nothing is shown and the
                // open state is unchanged.
                if (mCover == null) return;
                mWmRootView = new FrameLayout(mContext);
                //获取这个view在window中的绝对位置 0 位x坐标 1为y坐标
                this.getLocationInWindow(mLocation);
                // The overlay fills the window, so its origin matches the coordinates from
                // getLocationInWindow, and mLocation serves directly as the start translation of
                // both copies.
                mWindowManager.addView(mWmRootView, getDefaultWindowParams());
                mAnimCover = new ImageView(mContext);
                mAnimCover.setScaleType(mCover.getScaleType());
                mAnimCover.setImageDrawable(mCover.getDrawable());

                mAnimBackground = new ImageView(mContext);
                mAnimBackground.setScaleType(mCover.getScaleType());
                // Theme values 0 to 4 each choose a color; any other value leaves drawable null,
                // so the background copy gets no color.
                ColorDrawable drawable = null;
                //设置模式的时候直接设置
                if (ReadSettingManager.getInstance().isNightMode()) {
                    drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_night));
                }else{
                    //根据模式设置应该展示的 bookview的主题色
                    switch (ReadSettingManager.getInstance().getReadBgTheme()) {
                        case 0:
                            drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_1));
                            break;
                        case 1:
                            drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_2));
                            break;
                        case 2:
                            drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_3));
                            break;
                        case 3:
                            drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_4));
                            break;
                        case 4:
                            drawable = new ColorDrawable(mContext.getResources().getColor(R.color.nb_read_bg_5));
                            break;
                    }
                }
                mAnimBackground.setBackgroundDrawable(drawable);
                //旋转动画的属性
                Animation animation=AnimationUtils.loadAnimation(mContext, R.anim.rotate_anim);
                LinearInterpolator lin = new LinearInterpolator();
                animation.setInterpolator(lin);
                mLoadingIcon = new ImageView(mContext);
                mLoadingIcon.setBackgroundResource(R.drawable.ic_refresh);
                mLoadingIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                //添加旋转动画
                mLoadingIcon.setAnimation(animation);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                // The cover's own layout params are reused so both copies start at the cover's
                // width and height; the loading icon instead wraps its content, centered.
                ViewGroup.LayoutParams reallayoutParams = mCover.getLayoutParams();
                //添加属性
                mWmRootView.addView(mAnimBackground, reallayoutParams);
                mWmRootView.addView(mAnimCover, reallayoutParams);
                mWmRootView.addView(mLoadingIcon, layoutParams);
                DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
                int w = dm.widthPixels;
                int h = dm.heightPixels;
                // Worked example: a 1080x1920 screen and a 200x300 cover give scaleX 5.4 and
                // scaleY 6.4. The larger value, 6.4, scales the background both ways and the cover
                // vertically, the cover's horizontal scale is 6.4/3, about 2.13, and the end x is
                // (1080 - 200*6.4)/2 = -100, which centers the 1280-pixel-wide background.
                float scaleX = (float) w / mCover.getWidth();
                float scaleY = (float) h / mCover.getHeight();
                mBgScaleX = scaleX >= scaleY ? scaleX : scaleY;
                mBgScaleY = scaleX >= scaleY ? scaleX : scaleY;
                mCoverScaleX = scaleX >= scaleY ? scaleX / 3 : scaleY / 3;
                mCoverScaleY = scaleX >= scaleY ? scaleX : scaleY;
                // Only the case where height limits the fit recenters horizontally; otherwise
                // mOpenBookEndBgX keeps its previous value, initially 0, and mOpenBookEndBgY is
                // never changed from 0.
                if (scaleX < scaleY) {
                    mOpenBookEndBgX = (w - mCover.getWidth() * scaleY) / 2;
                }
                startFlipCoverAnimation();
            }
        } catch (Exception e) {
        }
    }
    private void startFlipCoverAnimation() {
        // Pivots at the top-left corner make the copies grow right and down from their translated
        // origin and make rotationY swing the cover about its left edge.
        ViewHelper.setPivotX(mAnimBackground, 0F);
        ViewHelper.setPivotY(mAnimBackground, 0F);
        ViewHelper.setPivotX(mAnimCover, 0F);
        ViewHelper.setPivotY(mAnimCover, 0F);
        // Reset before the eleven starts below, so that it equals the number of animator ends
        // onAnimationEnd must count.
        mTotalOpenBookAnim = 0;
        //图移动效果
        startIndividualAnim(mLoadingIcon, "scaleX", 0f, 1f, true);
        startIndividualAnim(mLoadingIcon, "scaleY", 0f, 1f, true);
        startIndividualAnim(mAnimBackground, "translationX", mLocation[0], mOpenBookEndBgX, true);
        startIndividualAnim(mAnimBackground, "translationY", mLocation[1], mOpenBookEndBgY, true);
        startIndividualAnim(mAnimBackground, "scaleX", 1f, mBgScaleX, true);
        startIndividualAnim(mAnimBackground, "scaleY", 1f, mBgScaleY, true);
        startIndividualAnim(mAnimCover, "translationX", mLocation[0], mOpenBookEndBgX, true);
        startIndividualAnim(mAnimCover, "translationY", mLocation[1], mOpenBookEndBgY, true);
        startIndividualAnim(mAnimCover, "scaleX", 1f, mCoverScaleX, true);
        startIndividualAnim(mAnimCover, "scaleY", 1f, mCoverScaleY, true);
        startIndividualAnim(mAnimCover, "rotationY", 0, -100, true);
    }


    /**
     * A full-window panel with the fullscreen flag; RGBA_8888 gives the window an alpha channel,
     * so areas outside the copies can stay see-through.
     */
    private WindowManager.LayoutParams getDefaultWindowParams() {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT,
                0,
                0,
                WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                PixelFormat.RGBA_8888);
        return params;
    }
    /**
     * 关闭书本的动画
     */
    public synchronized void startCloseBookAnimation() {
        // Acts only after opening has finished; mIsOpen stays true throughout, so onAnimationEnd
        // takes its decrementing branch.
        if (mIsOpen.get()) {
            // 隐藏加载图标
            if (mLoadingIcon != null) {
                mLoadingIcon.setVisibility(View.GONE);
            }
            mTotalOpenBookAnim = 0;
            // Each call mirrors one opening animator with from and to swapped, so the copies
            // return to mLocation, normal scale and no rotation.
            startIndividualAnim(mLoadingIcon, "scaleX", 1f, 0f, false);
            startIndividualAnim(mLoadingIcon, "scaleY", 1f, 0f, false);
            startIndividualAnim(mAnimBackground, "translationX", mOpenBookEndBgX, mLocation[0], false);
            startIndividualAnim(mAnimBackground, "translationY", mOpenBookEndBgY, mLocation[1], false);
            startIndividualAnim(mAnimBackground, "scaleX", mBgScaleX, 1f, false);
            startIndividualAnim(mAnimBackground, "scaleY", mBgScaleY, 1f, false);
            startIndividualAnim(mAnimCover, "translationX", mOpenBookEndBgX, mLocation[0], false);
            startIndividualAnim(mAnimCover, "translationY", mOpenBookEndBgY, mLocation[1], false);
            startIndividualAnim(mAnimCover, "scaleX", mCoverScaleX, 1f, false);
            startIndividualAnim(mAnimCover, "scaleY", mCoverScaleY, 1f, false);
            startIndividualAnim(mAnimCover, "rotationY", -100, 0, false);
        }
    }

    private void startIndividualAnim(final View view, final String propertyName, float from, float to, final boolean open){
        // Counted before starting, so the total is complete by the time any of these animators
        // ends.
        mTotalOpenBookAnim++;
        // All animators share one duration and start together, and this view listens to every one
        // of them.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, propertyName, from, to).setDuration(OPEN_ANIMATION_DURATION);
        animator.addListener(this);
        animator.start();
    }

    /**
     * Returns the live flag rather than its value, so callers see later changes and can also
     * change it.
     */
    public AtomicBoolean isOpen() {
        return mIsOpen;
    }
    public void hideLoadingView(){
        if(mLoadingIcon!=null){
            mLoadingIcon.setVisibility(View.GONE);
        }
    }
    /**
     * remove windowview 截止动画显示
     */
    public void removeWindowView() {
        // Clearing the flag first lets a later click start opening again.
        mIsOpen.set(false);
        if (mWmRootView != null) {
            try {
                mWindowManager.removeView(mWmRootView);
            } catch (Exception e) {
                e.printStackTrace();
                LogUtils.e("BookView Exception:  " + e.getMessage());
            }
            // Nulling the reference means a repeated call skips removeView.
            mWmRootView = null;
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Open phase: each end raises the counter, and with eleven animators the eleventh end
        // marks the book open and then runs the end listener or startActivity.
        if (!mIsOpen.get()) {
            if (mAnimationCount.incrementAndGet() >= mTotalOpenBookAnim) {
                mIsOpen.set(true);
                if (mOpenBookAnimEndListener != null) {
                    mOpenBookAnimEndListener.onOpenBookAnimEnd();
                } else {
                    startActivity();
                }
            }
        } else {
            // Close phase: each end lowers the counter, and when it reaches zero the overlay is
            // removed and mIsOpen is cleared.
            if(mAnimationCount.decrementAndGet()<=0){
                removeWindowView();
            }
        }
    }

    /**
     * mOnItemClickListener must be set before an opening started by a click finishes, since it is
     * called without a null check, and mContext must be an AppCompatActivity for the cast.
     */
    private void startActivity() {
        //先执行点击事件中的内容
        mOnItemClickListener.onItemClick();
        ((AppCompatActivity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 移除动画容器
     */
    public void removemmRootView() {
        // Unlike removeWindowView, this leaves mWmRootView and mIsOpen unchanged and ignores any
        // exception from removeView.
        try {
            mWindowManager.removeView(mWmRootView);
        } catch (Exception e) {
        }
    }

    /**
     * Cancel, repeat and start need no handling; only animator ends drive the counter.
     */
    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }
}
