/*
 * Displays rotating banner ads inside a RelativeLayout hosted by an Activity and serves as the
 * callback surface that LannoToBannerCore and the config sources reach through
 * LannoToConfigInterface. Construction stores weak references and schedules InitRunnable, which
 * fills the config center, loads the close-button image and starts the config fetch. When
 * isReadyLoadAd reports the config is ready, changeAdviewState starts or pauses rotation from five
 * visibility and state flags, but only while setRotation(true) has been called. Each new ad
 * arrives through pushSubView, which swaps it in with a transition, adds an optional close button
 * and reports the switch to the core on a new thread.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.renbeto.anim.LannoToAnimation;
import com.renbeto.anim.LannoToRotateAnimation;
import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.LannoToBannerCore;
import com.lannoto.controller.LannoToCountryCodeHelp;
import com.lannoto.controller.audiance.LannoToAudiance;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.controller.configsource.LannoToConfigSource;
import com.lannoto.controller.configsource.configfast.LannoToConfigServiceSourceFast;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLayoutPosition;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToNetwork;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToType;
import com.lannoto.util.LannoToUtilTool;
import com.lannoto.util.AppendToFile;

import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class LannoToBannerView extends RelativeLayout implements LannoToConfigInterface {
    /**
     * Static and shared by every banner; init reads it once, so changing it later only affects
     * banners created afterwards, not the visibility of existing ones.
     */
    private static boolean isAllADEnable = true;
    /**
     * Created lazily by ReadyLoadAdRunnable on the main thread and set back to null by
     * clearThread; most callers check it for null first.
     */
    LannoToBannerCore adslefeeCore;
    public WeakReference<Activity> activityReference;
    public WeakReference<LannoToBannerView> adslefeeLayoutReference;
    public WeakReference<RelativeLayout> superViewReference;
    /**
     * User agent read once in init and later passed to the config center by InitRunnable.
     */
    private String ua;
    /**
     * Last ad view handed to pushSubView.
     */
    private ViewGroup view;
    public LannoToConfigCenter configCenter;
    private String ad_id = "";
    /**
     * Starts false, so rotation cannot start until the window has reported VISIBLE at least once
     * through onWindowVisibilityChanged.
     */
    boolean windowVisibilityFlag = false;
    boolean windowFocusChangedFlag = true;
    boolean adViewVisibilityFlag = true;
    boolean activityStateFlag = true;
    /**
     * Master switch checked first in changeAdviewState; while false, the core is only ever paused,
     * no matter what the other flags say.
     */
    private boolean isRotation = false;
    public boolean activityStateFlag_banner_core = true;
    /**
     * Set to true by isReadyLoadAd; until then changeAdviewState never starts loading.
     */
    boolean getInfoFinishFlag = false;
    /**
     * Bound to the main looper so runnables posted from timer and scheduler threads can touch
     * views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final LannoToScheduledExecutorService scheduler = new LannoToScheduledExecutorService();

    Button closeBtn = null;
    RelativeLayout.LayoutParams closeBtnParams = null;
    RelativeLayout closeBtnRelativeLayout = null;
    RelativeLayout.LayoutParams closeBtnRelativeLayoutParams = null;
    RelativeLayout.LayoutParams superViewParams;

    BitmapDrawable adCloseBtnBg;

    boolean ok = true;

    private boolean isADEnable = true;

    public boolean downloadIsShowDialog = false;

    public boolean isOtherSizes = true;

    private boolean isRefresh = true;

    /**
     * When true, changeAdviewState returns without posting a load even if every state flag allows
     * one.
     */
    public boolean isNotRefreshReq = false;

    private Timer animationTimer;
    private LannoToListener adslefeeListener;

    /**
     * Gates close-button hit testing in onInterceptTouchEvent; kept in step with the button's
     * visibility by setCloseButtonVisibility.
     */
    private boolean isRespondClick = true;

    private String namespace = "http://www.%s.com";

    /**
     * Ad view currently on screen; passed as the previous view when the next ad is pushed and
     * replaced at the end of pushSubView.
     */
    private ViewGroup fView = null;

    /**
     * Set just before a rotate transition starts and cleared by the interpolation listener, so the
     * previous view is removed only once per transition.
     */
    private boolean enableRefresh = false;

    /**
     * Only initializes; the caller must add the view to a layout. The position overloads attach it
     * to the Activity right away.
     */
    public LannoToBannerView(Activity context, String keyLannoto) {
        super(context);
        init(context, keyLannoto);
    }

    public LannoToBannerView(Activity context, String keyLannoto, LannoToLayoutPosition position) {
        super(context);
        init(context, keyLannoto);
        addBannerToActivity(position);
    }

    public LannoToBannerView(Activity context, String keyLannoto, LannoToLayoutPosition position,
                             boolean isRefresh) {
        super(context);
        this.isRefresh = isRefresh;
        init(context, keyLannoto);
        addBannerToActivity(position);
    }

    public LannoToBannerView(Activity context, String keyLannoto, boolean isRefresh) {
        super(context);
        this.isRefresh = isRefresh;
        init(context, keyLannoto);
    }

    /**
     * Inflation path: the sid attribute is first tried as a string resource id and, if that gives
     * 0, read as a literal string. An empty value is only logged, and init still runs with it.
     */
    public LannoToBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int keyLannoto = attrs.getAttributeResourceValue(
                String.format(namespace, "lannoto"), "sid", 0);
        String keyStr;
        if (keyLannoto == 0) {
            keyStr = attrs.getAttributeValue(String.format(namespace, "lannoto"),
                    "sid");
        } else {
            keyStr = getResources().getString(keyLannoto);
        }
        if (TextUtils.isEmpty(keyStr)) {
            LannoToLog.e("adslefee SDK", "You forget input sid for xml type!!");
        }

        try {
            // init needs an Activity; inflating with any other Context throws ClassCastException
            // here, which is logged, and the banner is left uninitialized.
            init((Activity)context, keyStr);
        } catch (ClassCastException e) {
            LannoToLog.e("adslefee SDK", "Use inflater Must be in Activity", e);
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "init error", e);
        }
    }

    /**
     * Runs on the caller's thread and sets up only what the view needs at once; the network-bound
     * work is moved elsewhere so the constructor returns quickly.
     */
    protected void init(final Activity context, final String keyLannoto) {
        configCenter = new LannoToConfigCenter();
        try {
            // Uses the static switch, so setAllADEnable(false) before construction creates the
            // banner as GONE.
            if (isAllADEnable) {
                setVisibility(View.VISIBLE);
            } else {
                setVisibility(View.GONE);
            }

            // Logger
            LannoToLog.d_developer("adslefee SDK", "Welcome to use lefee SDK 2.0.6"
                    + "\nYour appId is " + keyLannoto);
            LannoToLog.d("adslefee SDK", "Internal version number :"
                    + "2000601");

            int currentapiVersion = Build.VERSION.SDK_INT;
            // The advertising id lookup runs on its own thread; until it finishes, ad_id stays
            // empty and the config center has no gpid.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ad_id = LannoToDeviceInfo.getAdvertisingIdThread(context);
                    configCenter.setGpid(ad_id);
                    LannoToLog.i("adslefee SDK", "banner adid == " + ad_id);
                }
            }).start();
            ua = LannoToDeviceInfo.getUserAgent(context);
            adslefeeLayoutReference = new WeakReference<LannoToBannerView>(this);
            // Points at this view itself; pushSubView and showCloseAdBtn use it as the container
            // that ad views and the close button are added to.
            superViewReference = new WeakReference<RelativeLayout>(this);
            activityReference = new WeakReference<Activity>(context);
            // With a delay of 0, InitRunnable runs as soon as the scheduler thread picks it up,
            // after the constructor has returned.
            scheduler.schedule(new InitRunnable(this, context, keyLannoto), 0,
                    TimeUnit.SECONDS);
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "adslefeelayout init error ", e);
        }
    }

    /**
     * Places the banner as an extra content layer over the Activity's own layout, wrapping its
     * content size. If the Activity is already gone, nothing is added.
     */
    protected void addBannerToActivity(LannoToLayoutPosition position) {
        Activity activity = null;
        if (activityReference != null) {
            activity = activityReference.get();
        }
        if (activity == null) {
            LannoToLog.d("adslefee SDK",
                    "addContentView failure error: activity is null");
            return;
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        // Each position maps to a FrameLayout gravity; a position that matches none of these
        // branches leaves the params at their default gravity.
        if (position == LannoToLayoutPosition.LEFT_TOP) {
            params.gravity = Gravity.LEFT | Gravity.TOP;
        } else if (position == LannoToLayoutPosition.CENTER_TOP) {
            params.gravity = Gravity.CENTER | Gravity.TOP;
        } else if (position == LannoToLayoutPosition.RIGHT_TOP) {
            params.gravity = Gravity.RIGHT | Gravity.TOP;
        } else if (position == LannoToLayoutPosition.LEFT_MIDDLE) {
            params.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else if (position == LannoToLayoutPosition.CENTER_MIDDLE) {
            params.gravity = Gravity.CENTER;
        } else if (position == LannoToLayoutPosition.RIGHT_MIDDLE) {
            params.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
        } else if (position == LannoToLayoutPosition.LEFT_BOTTOM) {
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
        } else if (position == LannoToLayoutPosition.CENTER_BOTTOM) {
            params.gravity = Gravity.CENTER | Gravity.BOTTOM;
        } else if (position == LannoToLayoutPosition.RIGHT_BOTTOM) {
            params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        }
        activity.addContentView(this, params);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {

        LannoToLog.d("adslefee SDK", "layout onWindowVisibilityChanged");
        // Each of these three callbacks updates one flag and then re-evaluates whether rotation
        // should run or pause.
        windowVisibilityFlag = visibility == VISIBLE;
        changeAdviewState();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        // 设置可见性的时候调用
        LannoToLog.d("adslefee SDK", "layout onVisibilityChanged");
        adViewVisibilityFlag = visibility == VISIBLE;
        changeAdviewState();
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        windowFocusChangedFlag = hasWindowFocus;
        LannoToLog.d("adslefee SDK", "layout onWindowFocusChanged");
        changeAdviewState();
    }

    @Override
    public void setVisibility(int visibility) {
        LannoToLog.d("adslefee SDK", "adslefeeLayout setVisibility" + visibility);

        // Records the flag only; re-evaluation happens when the framework calls
        // onVisibilityChanged. clearAnimation stops any running transition before the visibility
        // changes.
        adViewVisibilityFlag = visibility == VISIBLE;
        clearAnimation();
        super.setVisibility(visibility);
    }

    /**
     * Decides between running and pausing rotation. Loading starts only if rotation is enabled,
     * the window has focus and is visible, this view is visible, the config is loaded and the
     * activity state allows it. Otherwise the core is paused.
     */
    private void changeAdviewState() {

        LannoToLog.d("adslefee SDK", "adslefeeLayout changeAdviewState");

        if (!isRotation) {
            LannoToLog.d("adslefee SDK", "adslefeeLayout changeAdviewState isRotation == false");
            if (adslefeeCore != null) {
                adslefeeCore.puseRotate();
            }
            return;
        }

        LannoToLog.d("adslefee SDK", "windowFocusChangedFlag>" + windowFocusChangedFlag + "<" + "windowVisibilityFlag>"
                + windowVisibilityFlag + "<" + "activityStateFlag>"
                + activityStateFlag + "<" + "adViewVisibilityFlag>"
                + adViewVisibilityFlag + "<" + "getInfoFinishFlag>"
                + getInfoFinishFlag + "<" + "adslefeeCore>"
                + adslefeeCore);

        if (adslefeeCore != null) {
            LannoToLog.d("adslefee SDK", "adslefeeLayout isStop " + adslefeeCore.isStop);
        }

        if (windowFocusChangedFlag == true
                && windowVisibilityFlag == true
                && adViewVisibilityFlag  == true
                && getInfoFinishFlag == true
                && activityStateFlag == true) {

            // A running core is left alone; a load is posted only when no core exists yet or the
            // existing one reports it has stopped, so repeated callbacks do not restart rotation.
            if (adslefeeCore == null || adslefeeCore.isStop == true) {
                try {
                    LannoToLog.i("adslefee SDK", "Banner is not ManualRefresh mode \uff01");
                    if (!isNotRefreshReq) {
                        handler.post(new ReadyLoadAdRunnable());
                    } else {
                        LannoToLog.i("adslefee SDK", "Banner is\u5f00\u53d1\u8005\u8bbe\u7f6e\u4e3a\u4e0d\u8f6e\u6362\uff01");
                        return;
                    }
                } catch (Exception e) {
                    // The exception path makes the same choice as the try block, so a failure
                    // while logging still leads to the same post-or-skip result.
                    if (!isNotRefreshReq) {
                        handler.post(new ReadyLoadAdRunnable());
                    } else {
                        LannoToLog.i("adslefee SDK", "Banner is\u5f00\u53d1\u8005\u8bbe\u7f6e\u4e3a\u4e0d\u8f6e\u6362\uff01");
                        return;
                    }
                }
            }
        } else {
            if (adslefeeCore != null) {
                adslefeeCore.puseRotate();
            }
        }
    }

    /**
     * Posted to the main handler so the core is created and started on the UI thread; the listener
     * set so far is passed to the new core.
     */
    public class ReadyLoadAdRunnable implements Runnable {
        @Override
        public void run() {
            if (adslefeeCore == null) {
                adslefeeCore = new LannoToBannerCore(LannoToBannerView.this,adslefeeListener);
            }
            adslefeeCore.startRotate(true);
        }
    }

    /**
     * Swaps the on-screen ad for nextViewGroup. Every child other than the next and previous views
     * is removed, the next view is added centered at the given size, and the previous view is
     * removed immediately, during a transition, or after one, depending on the animation type.
     */
    public void pushSubView(ViewGroup preViewGroup, final ViewGroup nextViewGroup,
                            int netWorkType, final int adWidth, final int adHeight) {
        RelativeLayout superViewGroup = (RelativeLayout) superViewReference.get();
        if (superViewGroup == null) {
            return;
        }
        view = nextViewGroup;
        final ViewGroup preView = preViewGroup;
        final RelativeLayout superView = (RelativeLayout) superViewGroup;
        boolean isExist = false;
        // 查看现有子view
        int idx = superViewGroup.getChildCount() - 1;
        for (; idx >= 0; idx--) {
            View view = superViewGroup.getChildAt(idx);
            if (nextViewGroup == view) {
                isExist = true;
            } else if ((preView != null) && (preView == view)) {
            } else {
                superViewGroup.removeView(view);
            }
        }

        final int viewAnim = getAdAnimationType();
        // Type 0 means no transition, so the old ad is dropped right away.
        if (viewAnim == 0) {
            this.removeView(preView);
        }
        if (!isExist) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    adWidth, adHeight);
            params.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            try {
                // A view can only have one parent, so the next view is detached from any earlier
                // parent before it is added here.
                ViewParent newParent = (ViewParent) nextViewGroup
                        .getParent();
                if (newParent != null) {
                    ((ViewGroup) newParent).removeView(nextViewGroup);
                }
                // Index 0 places the new ad below the existing children, so the previous ad and
                // the close button stay drawn above it while the transition runs.
                superViewGroup.addView(nextViewGroup, 0, params);
            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", "adslefeelayout pushSubView err: " + e);
            }
        }

        if (viewAnim != 0) {
            // Types 1, 2, 9 and 10 animate the whole container, which must then produce a
            // LannoToRotateAnimation for the casts below; the other types animate the old and new
            // views separately.
            if (viewAnim == 9 || viewAnim == 10 || viewAnim == 1 || viewAnim == 2) {
                final Animation ra = getlefeeAnimation(superViewGroup, viewAnim, true);

                superViewGroup.clearAnimation();

                // the previous view is removed once the rotation passes its midpoint
                ((LannoToRotateAnimation) ra).setInterpolatedTimeListener(new LannoToRotateAnimation.InterpolatedTimeListener() {
                    @Override
                    public void interpolatedTime(float interpolatedTime) {
                        // Past the midpoint the container has turned far enough that the old ad
                        // can be removed; enableRefresh keeps this to a single removal per
                        // transition.
                        if (interpolatedTime > 0.5f & enableRefresh) {
                            enableRefresh = false;
                            if (preViewGroup != null) {
                                superView.removeView(preViewGroup);
                            }
                        }
                    }
                });

                // A null view is passed because the interpolation listener already removes the
                // previous ad, so no fallback removal timer is needed.
                ra.setAnimationListener(new adslefeeAnimationListener(null));
                ((LannoToRotateAnimation) ra).setFillAfter(true);
                enableRefresh = true;

                superViewGroup.startAnimation(ra);
            } else {//动画样式非上面类型
                //播放上一个view的transCurInAnimation
                if (preViewGroup != null) {
                    final Animation preAnim = getlefeeAnimation(preViewGroup, viewAnim, false);
                    fView.clearAnimation();
                    preViewGroup.startAnimation(preAnim);
                }
                //播放当前的transNextInAnimation
                if (nextViewGroup != null) {
                    final Animation ra = getlefeeAnimation(nextViewGroup, viewAnim, true);
                    // The listener gets the previous ad so it can remove it when the animation
                    // ends, or after the 820 ms fallback timer if that fires first.
                    ra.setAnimationListener(new adslefeeAnimationListener(preViewGroup));
                    nextViewGroup.clearAnimation();
                    nextViewGroup.startAnimation(ra);
                }
            }
        }

        LannoToLog.d("adslefee SDK", "Added subview");

        // 关闭广告按钮
        LannoToExtra extra = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
        if ((extra.close == 1 && configCenter.getAdType() == 0) ||
                (extra.close == 1 && configCenter.getAdType() == 16)) {
            showCloseAdBtn(superView, nextViewGroup, adWidth, adHeight);
        }

        // Must be set after the transition is started so the next push treats this ad as the
        // previous one.
        fView = nextViewGroup;

        AppendToFile.appendMethodB("\u6dfb\u52a0\u5230\u5c4f\u5e55");

        if (adslefeeCore != null) {
            if (nextViewGroup != null) {
                // The core is notified of the switch on a separate thread so the main thread is
                // not held up by that work.
                new Thread() {
                    public void run() {
                        adslefeeCore.rationNextAndCountRIB(nextViewGroup);
                    }
                }.start();
            }
        }

    }

    @Override
    public void setCloseButtonVisibility(int visibility) {
        if (closeBtn != null) {
            closeBtn.setVisibility(visibility);
            if (visibility == 0) {
                isRespondClick = true;
            } else {
                isRespondClick = false;
            }
        }
    }

    /**
     * Adds an 18 dp close button (36 px at density 2.0) at the top right of a wrapper layout the
     * size of the ad. If the ad's size is still unknown, sizing is deferred to the wrapper's
     * onSizeChanged. Returns without change if the activity, image, ad view or container is
     * missing.
     */
    private void showCloseAdBtn(final RelativeLayout superView, final ViewGroup adView, final int w, final int h) {
        try {
            final Activity context = activityReference.get();
            if (context == null) {
                return;
            }
            if (adCloseBtnBg == null) {
                return;
            }
            if (adView == null) {
                return;
            }
            if (superView == null) {
                return;
            }
            int width = 0;
            int height = 0;
            // A size counts as usable only if the width is over 100 and the height over 20 px. The
            // explicit arguments are tried first, then the laid-out size, then the measured size.
            if (w > 100 && h > 20) {
                width = w;
                height = h;
            } else {
                width = adView.getWidth();
                height = adView.getHeight();
                if (width > 100 && height > 20) {
                } else {
                    width = adView.getMeasuredWidth();
                    height = adView.getMeasuredHeight();
                }
            }

            boolean canGetViewSize = true;
            if (width > 100 && height > 20) {
                canGetViewSize = true;
            } else {
                canGetViewSize = false;
                // Gives the ad an id so the fallback wrapper can use ALIGN_RIGHT against it.
                adView.setId(10001);
            }
            closeBtnRelativeLayoutParams = null;
            if (canGetViewSize) {
                closeBtnRelativeLayoutParams = new RelativeLayout.LayoutParams(
                        width, height);
                closeBtnRelativeLayoutParams.addRule(
                        RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            } else {
                closeBtnRelativeLayoutParams = new RelativeLayout.LayoutParams(
                        LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT);
                closeBtnRelativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                closeBtnRelativeLayoutParams.addRule(RelativeLayout.ALIGN_RIGHT, (adView.getId()));
            }
            // The button object is reused across ads, so it is detached from the previous wrapper
            // before being placed in a new one.
            if (closeBtnRelativeLayout != null && closeBtn != null) {
                closeBtnRelativeLayout.removeView(closeBtn);
            }

            if (canGetViewSize) {
                closeBtnRelativeLayout = null;
                closeBtnRelativeLayout = new RelativeLayout(context);
                // The button params are built once and then kept; for ad types other than 0 and 16
                // they stay null.
                if (closeBtnParams == null) {
                    if (configCenter.getAdType() == 0) {
                        closeBtnParams = new RelativeLayout.LayoutParams(
                                (int) (18.0 * LannoToScreenCalc.getDensity(context)), (int) (18.0 * LannoToScreenCalc.getDensity(context)));
                        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        closeBtnParams.setMargins(0, 0, 0, 0);
                    } else if (configCenter.getAdType() == 16) {
                        closeBtnParams = new RelativeLayout.LayoutParams(
                                (int) (18.0 * LannoToScreenCalc.getDensity(context)), (int) (18.0 * LannoToScreenCalc.getDensity(context)));
                        closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                        closeBtnParams.setMargins(0, 0, 0, 0);
                    }
                }

                if (closeBtn == null) {
                    closeBtn = null;
                    closeBtn = new Button(context);
                    closeBtn.setBackgroundDrawable(adCloseBtnBg);
                } else {
                    ViewParent parent = (ViewParent) closeBtn.getParent();
                    if (parent != null) {
                        RelativeLayout parentLayout = (RelativeLayout) parent;
                        // Clears the old wrapper, whose only child is the button, so the same
                        // button can be added to the new wrapper.
                        parentLayout.removeAllViews();
                    }
                }

                closeBtnRelativeLayout.addView(closeBtn, closeBtnParams);
            } else {
                closeBtnRelativeLayout = null;
                // size is unknown yet, so the button is placed once the layout gets its size
                closeBtnRelativeLayout = new RelativeLayout(context) {
                    @Override
                    protected void onSizeChanged(int xNew, int yNew, int xOld,
                                                 int yOld) {
                        try {
                            int width = adView.getWidth();
                            int height = adView.getHeight();
                            if (width > 100 || height > 20) {
                            } else {
                                width = adView.getMeasuredWidth();
                                height = adView.getMeasuredHeight();
                            }

                            if (width > 100 && height > 20) {
                            } else {
                                width = superView.getMeasuredWidth();
                                height = superView.getMeasuredHeight();
                            }

                            if (width > 100 && height > 20) {
                            } else {
                                return;
                            }

                            final RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(width, height);
                            p.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
                            if (closeBtnParams == null) {
                                if (configCenter.getAdType() == 0) {
                                    closeBtnParams = new RelativeLayout.LayoutParams(
                                            (int) (18.0 * LannoToScreenCalc.getDensity(context)), (int) (18.0 * LannoToScreenCalc.getDensity(context)));
                                    closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    closeBtnParams.setMargins(0, 0, 0, 0);
                                } else if (configCenter.getAdType() == 16) {
                                    closeBtnParams = new RelativeLayout.LayoutParams(
                                            (int) (18.0 * LannoToScreenCalc.getDensity(context)), (int) (18.0 * LannoToScreenCalc.getDensity(context)));
                                    closeBtnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
                                    closeBtnParams.setMargins(0, 0, 0, 0);
                                }
                            }

                            if (closeBtn == null) {
                                closeBtn = null;
                                closeBtn = new Button(context);
                                closeBtn.setBackgroundDrawable(adCloseBtnBg);
                            } else {
                                ViewParent parent = (ViewParent) closeBtn.getParent();
                                if (parent != null) {
                                    RelativeLayout parentLayout =
                                            (RelativeLayout) parent;
                                    parentLayout.removeAllViews();
                                }
                            }

                            closeBtnRelativeLayout.addView(closeBtn, closeBtnParams);
                            // Resizing the wrapper from inside its own onSizeChanged would run
                            // during layout, so the update is posted to run afterwards.
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    superView
                                            .updateViewLayout(
                                                    closeBtnRelativeLayout,
                                                    p);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
            }

            superView.addView(closeBtnRelativeLayout, closeBtnRelativeLayoutParams);

            // Turns on close-button touch handling once the button is in place.
            setCloseButtonVisibility(VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the transition type from the current config. Type 8 means random: for example, nextInt
     * giving 7 yields 7 % 9 + 1 = 8, which is over 7 and becomes 9, while 3 yields 4. The random
     * branch therefore chooses from types 1 to 7, 9 and 10.
     */
    public int getAdAnimationType() {
        int viewAnim = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().transition;

        //当轮换策略为随机时
        if (viewAnim == 8) {
            viewAnim = Math.abs(new Random().nextInt()) % 9 + 1;
            if (viewAnim > 7) {
                viewAnim += 1;
            }
        }
        return viewAnim;
    }

    /**
     * Builds the transition for the given view; flag selects the incoming (true) or outgoing
     * (false) variant, as used in pushSubView.
     */
    public Animation getlefeeAnimation(ViewGroup containerView, int type, boolean flag) {
        return new LannoToAnimation().setAnimation(type, containerView, activityReference.get(), flag);
    }

    /**
     * Fallback removal: if the animation end callback has not handled the view within 820 ms, the
     * timer thread posts its removal to the main thread.
     */
    private void startAnimationTimer(final ViewGroup view) {
        shoutdownAnimationTimer();
        animationTimer = new Timer();
        animationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                shoutdownAnimationTimer();
                handler.post(new adslefeeRemoveViewRunnable(view));
            }
        }, 820);
    }

    private void shoutdownAnimationTimer() {
        if (animationTimer != null) {
            animationTimer.cancel();
            animationTimer = null;
        }
    }

    /**
     * On ACTION_DOWN, checks whether the touch is on the close button; otherwise it reports an ad
     * click to the core. It never consumes events, so child views still get the touch.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (adslefeeLayoutReference != null) {
                LannoToBannerView adslefeeLayout = null;
                LannoToExtra extra = null;
                try {
                    adslefeeLayout = adslefeeLayoutReference.get();
                    if (adslefeeLayout != null) {
                        extra = adslefeeLayout.configCenter.adslefeeConfigDataList
                                .getCurConfigData().getExtra();
                    }
                } catch (Exception e) {

                }
                if (extra != null && adslefeeLayout != null
                        && extra.close == 1 && isRespondClick == true) {
                    if (closeBtn != null) {
                        Rect closeBtnRect = new Rect();
                        closeBtn.getGlobalVisibleRect(closeBtnRect);
                        Rect adLayoutRect = new Rect();
                        adslefeeLayout.getGlobalVisibleRect(adLayoutRect);
                        // The button's global bounds are shifted into this layout's coordinates to
                        // compare with the event; for example, a button at global left 980 in a
                        // layout at global left 300 gives local left 680.
                        float top = closeBtnRect.top - adLayoutRect.top;
                        float bottom = closeBtnRect.bottom - adLayoutRect.top;
                        float left = closeBtnRect.left - adLayoutRect.left;
                        float right = closeBtnRect.right - adLayoutRect.left;
                        float x = ev.getX();
                        float y = ev.getY();
                        if ((y >= top && y <= bottom) && (x >= left && x <= right)) {
                            boolean hide;
                            if (adslefeeListener != null) {
                                // The listener can keep the banner visible by returning true from
                                // onCloseAd; with no listener the banner is always hidden.
                                hide = !adslefeeListener.onCloseAd();
                            } else {
                                hide = true;
                            }

                            if (hide) {
                                adslefeeLayout.setVisibility(View.GONE);
                            }
                            // Returning here means a touch on the close button is not counted as
                            // an ad click.
                            return super.onInterceptTouchEvent(ev);
                        }

                    }
                }
            }
            if (adslefeeCore != null) {
                adslefeeCore.adslefeeLayoutClickDelegate();
            }
        }

        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Static and holding only a weak reference, so a posted but not yet run task does not keep the
     * banner alive; if it has been collected, the ad is dropped. Uses the current fView as the
     * previous view at run time.
     */
    public static class ViewAdRunnable implements Runnable {
        private WeakReference<LannoToBannerView> lannotoLayoutReference;
        private ViewGroup nextView;
        private int netWorkType, adWidth = -3, adHeight = -3;

        public ViewAdRunnable(LannoToBannerView adslefeeLayout, ViewGroup nextView,
                              int netWorkType) {
            lannotoLayoutReference = new WeakReference<LannoToBannerView>(adslefeeLayout);
            this.nextView = nextView;
            this.netWorkType = netWorkType;
        }

        public ViewAdRunnable(LannoToBannerView adslefeeLayout, ViewGroup nextView,
                              int netWorkType, int adWidth, int adHeight) {
            lannotoLayoutReference = new WeakReference<LannoToBannerView>(adslefeeLayout);
            this.nextView = nextView;
            this.adWidth = adWidth;
            this.adHeight = adHeight;
            this.netWorkType = netWorkType;
        }

        @Override
        public void run() {
            LannoToBannerView adslefeeLayout = lannotoLayoutReference.get();
            if (adslefeeLayout != null) {
                adslefeeLayout.pushSubView(adslefeeLayout.fView, nextView, netWorkType, adWidth, adHeight);
            }
        }
    }

    /**
     * Disables the banner while a transition runs. When constructed with a view, it starts the
     * fallback removal timer for that view at once.
     */
    class adslefeeAnimationListener implements Animation.AnimationListener {
        ViewGroup view;

        public adslefeeAnimationListener(ViewGroup view) {
            if (view != null) {
                this.view = view;
                startAnimationTimer(view);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            LannoToBannerView.this.setEnabled(true);
            // A non-null timer means the fallback has not fired yet; cancelling it ensures the old
            // view is removed only once, by the 50 ms delayed post below.
            if (animationTimer != null) {
                shoutdownAnimationTimer();
                if (view != null) {
                    view.setVisibility(View.GONE);
                    Timer adslefeeRemoveViewTimer = new Timer();
                    adslefeeRemoveViewTimer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            handler.post(new adslefeeRemoveViewRunnable(view));
                        }
                    }, 50);
                }
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            LannoToBannerView.this.setEnabled(false);
        }
    }

    /**
     * Hides and then removes the view from this layout; intended to run on the main thread through
     * the handler.
     */
    class adslefeeRemoveViewRunnable implements Runnable {
        View view;

        public adslefeeRemoveViewRunnable(View view) {
            this.view = view;
        }

        @Override
        public void run() {
            if ((view != null)) {
                view.setVisibility(View.GONE);
                removeView(view);
            }
        }
    }

    /**
     * Always stored here for cores created later; an existing core is given it only if it has no
     * listener of its own yet.
     */
    public void setLannoToListener(LannoToListener adslefeeListener) {
        this.adslefeeListener = adslefeeListener;
        if (adslefeeCore != null && adslefeeCore.getadslefeeListener() == null) {
            adslefeeCore.setadslefeeListener(adslefeeListener);
        }
    }

    public LannoToListener getadslefeeListener() {
        return adslefeeListener;
    }

    /**
     * Toggles this banner only; the static setAllADEnable affects banners created after it is
     * called.
     */
    public void setADEnable(boolean isADEnable) {
        this.isADEnable = isADEnable;
        if (isADEnable) {
            this.setVisibility(View.VISIBLE);
        } else {
            this.setVisibility(View.GONE);
        }
    }

    public boolean isADEnable() {
        return isADEnable;
    }

    public static boolean isAllADEnable() {
        return isAllADEnable;
    }

    public static void setAllADEnable(boolean isAllADEnable) {
        LannoToBannerView.isAllADEnable = isAllADEnable;
    }

    /**
     * Static cleanup shared by all banners: empties the in-memory config cache and stops network
     * tasks.
     */
    public static void clear() {
        LannoToLog.d_developer("adslefee SDK", "cache Is Cleaning");

        if (LannoToConfigCenter.ramConfig != null && !LannoToConfigCenter.ramConfig.isEmpty()) {
            LannoToConfigCenter.ramConfig.clear();
        }

        LannoToNetwork.stopAllNetworkRunnable();
    }

    /**
     * Tears down this banner: stops the scheduler, clears the static adapter list, clears and
     * drops the core, and recycles the close image bitmap. The close image cannot be shown again
     * after this.
     */
    public void clearThread() {
        LannoToLog.d("adslefee SDK", "Thread Is Cleaning");
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler.shutdownNow();
        }
        LannoToAdapter.lefeeAdapterList.clear();
        if (adslefeeCore != null) {
            adslefeeCore.clear();
            adslefeeCore.destroyThirtyMinutesRefresh();
            adslefeeCore = null;
        }
        if (adCloseBtnBg != null) {
            Bitmap bitmap = adCloseBtnBg.getBitmap();
            if ((bitmap != null) && (bitmap.isRecycled() == false)) {
                bitmap.recycle();
            }
        }
        LannoToNetwork.stopAllNetworkRunnable();
    }

    @Override
    public LannoToConfigCenter getadslefeeConfigCenter() {
        return configCenter;
    }

    @Override
    public WeakReference<Activity> getActivityReference() {
        return activityReference;
    }

    /**
     * Called when config loading finishes. It optionally starts a location lookup, marks the
     * config as loaded, tells the listener and then re-evaluates rotation, which can start the
     * first load.
     */
    @Override
    public void isReadyLoadAd() {
        LannoToLog.d_developer("adslefee SDK", "getInfo finish");
        if (configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().locationOn == 1) {
            scheduler.schedule(new GetLatLonRunnable(this),
                    0, TimeUnit.SECONDS);
        }
        getInfoFinishFlag = true;
        if (adslefeeListener != null) {
            adslefeeListener.onInitFinish();
        }
        changeAdviewState();
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public LannoToScheduledExecutorService getScheduler() {
        return scheduler;
    }

    @Override
    public void addLeFeeView(ViewGroup adView, RelativeLayout.LayoutParams subViewLayout) {
        this.addView(adView, 0, subViewLayout);
    }

    @Override
    public boolean getDownloadIsShowDialog() {
        return downloadIsShowDialog;
    }

    @Override
    public boolean getIsOtherSizes() {
        return isOtherSizes;
    }

    /**
     * True only while both this view and its Activity are still referenced and the Activity is not
     * finishing; any exception gives false.
     */
    @Override
    public boolean isGetinfoRefresh() {
        try {
            if (adslefeeLayoutReference != null
                    && adslefeeLayoutReference.get() != null
                    && activityReference != null
                    && activityReference.get() != null
                    && !activityReference.get().isFinishing()) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * Runs a config refresh through the fast config source on the scheduler.
     */
    public void thirtyMinutesRefresh() {
        scheduler.schedule(new ThirtyMinutesRefresh(), 0,
                TimeUnit.SECONDS);
    }

    @Override
    public void removeLeFeeView() {
        this.removeAllViews();
    }

    @Override
    public void isSplashNotGetInfo() {
    }

    public void setRotation(boolean rotation) {
        this.isRotation = rotation;
    }

    class GetLatLonRunnable implements Runnable {
        LannoToBannerView adslefeeLayout;

        public GetLatLonRunnable(LannoToBannerView adslefeeLayout) {
            this.adslefeeLayout = adslefeeLayout;
        }

        @Override
        public void run() {
            new LannoToAudiance(adslefeeLayout)
                    .startLocationAndGeocode(0);
        }
    }

    /**
     * Runs on the scheduler thread: configures the config center for a banner (ad type 0), loads
     * the close-button image and then schedules the config fetch.
     */
    class InitRunnable implements Runnable {
        LannoToBannerView adslefeeLayout;
        final Activity context;
        final String keyLannoto;
        int adSize, width = 0, height = 0;
        boolean isRotate = false, isManualRefresh;
        LannoToType adslefeeType;

        public InitRunnable(LannoToBannerView adslefeeLayout, Activity context,
                            String keyLannoto) {
            this.adslefeeLayout = adslefeeLayout;
            this.context = context;
            this.keyLannoto = keyLannoto;
        }

        @Override
        public void run() {
            configCenter.setAppid(keyLannoto);
            configCenter.setAdType(0);
            configCenter.setCountryCode(LannoToCountryCodeHelp.getCountryCode(context));
            configCenter.setUa(ua);
            configCenter.setExpressMode(false);
            // The constructors' isRefresh value is stored inverted as manual-refresh mode.
            if (!LannoToBannerView.this.isRefresh) {
                LannoToLog.e("adslefee SDK", "banner \u4e0d\u5237\u65b0");
                configCenter.setManualRefresh(true);
            } else {
                LannoToLog.e("adslefee SDK", "banner \u81ea\u52a8\u5237\u65b0");
                configCenter.setManualRefresh(false);
            }
            LannoToBannerView.this.setHorizontalScrollBarEnabled(false);
            LannoToBannerView.this.setVerticalScrollBarEnabled(false);

            try {
                InputStream inputStream = null;
                // A PNG size of 3 selects the image with the _h suffix; each image is looked up on
                // the classpath first and then in the app's assets.
                if (LannoToScreenCalc.getPngSize(context) == 3) {
                    inputStream = getClass().getResourceAsStream(
                            "/com/lannoto/assets/mg_close_h.png");
                    if (inputStream == null) {
                        inputStream = LannoToUtilTool.getAssetsImage(context, "mg_close_h.png");
                    }
                } else {
                    inputStream = getClass().getResourceAsStream(
                            "/com/lannoto/assets/mg_close.png");
                    if (inputStream == null) {
                        inputStream = LannoToUtilTool.getAssetsImage(context, "mg_close.png");
                    }
                }
                // If decoding fails, the exception is caught and adCloseBtnBg stays null, so
                // showCloseAdBtn later returns without adding a button.
                adCloseBtnBg = new BitmapDrawable(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            LannoToLog.d_developer("adslefee SDK", "getInfo start");
            scheduler.schedule(new GetConfigInfoRunnable(this.adslefeeLayout),
                    0, TimeUnit.SECONDS);
        }
    }

    /**
     * Holds the banner weakly and hands it to LannoToConfigSource to fetch the config; it is
     * scheduled at the end of InitRunnable.
     */
    class GetConfigInfoRunnable implements Runnable {
        WeakReference<LannoToBannerView> adslefeeLayoutReference;

        public GetConfigInfoRunnable(LannoToBannerView adslefeeLayout) {
            adslefeeLayoutReference = new WeakReference<LannoToBannerView>(adslefeeLayout);
        }

        @Override
        public void run() {
            LannoToConfigSource configSource = new LannoToConfigSource(adslefeeLayoutReference.get());
            configSource.refreshConfig();
        }
    }

    /**
     * Uses the outer view's weak self-reference, set in init, to give the fast config source its
     * layout.
     */
    class ThirtyMinutesRefresh implements Runnable {
        @Override
        public void run() {
            LannoToConfigServiceSourceFast configSource = new LannoToConfigServiceSourceFast(
                    adslefeeLayoutReference.get());
            configSource.refreshConfig();
        }
    }

}
