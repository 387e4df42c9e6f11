/*
 * Drives banner ad rotation: it picks the next ad source from the ration manager, builds that
 * source's adapter on the view's handler, and receives the adapter's success or failure through
 * the core listener callbacks. Adapters are cached in an insertion-ordered map keyed by the
 * adapter's string form, with curReqAdapterKey naming the adapter being requested and
 * curImpAdapterKey the one on screen. After an impression, a failure or an empty round,
 * getNextRationWithDelayAndState schedules a RotateTimerTask that re-enters core(int) in the
 * success or fail state. startRotate and puseRotate toggle isStop and record timestamps so a
 * paused rotation resumes with its remaining delay, and results that arrive while stopped are
 * parked in adModel. A second timer calls the view's thirtyMinutesRefresh every rt minutes, and
 * impression, click and empty-round reports go to LannoToCountService on new threads.
 */
package com.lannoto.controller;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.adview.LannoToBannerView;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountOld;
import com.lannoto.controller.count.LannoToCountService;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.controller.listener.LannoToListener;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToModel;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToType;
import com.lannoto.util.LannoToUtil;
import com.lannoto.util.AppendToFile;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * LannoTo SDK核心类,负责广告的轮换
 */
public class LannoToBannerCore implements LannoToCoreListener {
    /**
     * adSDKLayout 外层布局
     */
    public LannoToBannerView adslefeeLayout;
    /**
     * rationManager 广告比例管理，里面存放整个配置信息
     */
    private LannoToRationManager rationManager;
    /**
     * rotateTimer 轮播延时定时器
     */
    private Timer rotateTimer;

    /**
     * 广告回调的listener
     */
    private LannoToListener adslefeeListener;

    /**
     * 发送的统计对象
     */
    protected LannoToCount ribAdcount;

    /**
     * 是否显示了自定义广告
     */
    public boolean isShowedDefined = false;

    /**
     * 当前轮换的广告要绑定的key，每次准备展示新广告前赋值
     */
    protected String curReqAdapterKey;
    /**
     * 当前展示的广告绑定的key，展示成功时赋值为当前正在请求的key
     */
    protected String curImpAdapterKey;
    /**
     * 缓存请求的广告adapter
     */
    protected LinkedHashMap<String, WeakReference<LannoToAdapter>> adapterMap;

    /**
     * 当一条广告被点击之后在下一条广告被加载之前这个值都为true,使得某条广告在未切换之前不会多次触发点击行为
     */
    private boolean isClicked = false;

    /**
     * 获取到即将联网请求广告的时间点毫秒数
     */
    long imStartTime = -1;
    /**
     * 当前window状态
     */
    private boolean adWindowFocus = true;
    /**
     * 即将联网请求广告时的lifecycle状态
     */
    private boolean lannotoStart = true;

    /**
     * 轮换停止后返回时间点毫秒数
     */
    long puseTime = -1;
    /**
     * 重新启动时间
     */
    long reStartTime = -1;
    /**
     * Holds a success result that arrived while isStop was set. Width and height of -3 mark a
     * result from the two-argument requestAdSuccess, so startRotate can replay it through the
     * matching overload.
     */
    LannoToModel adModel = null;

    /**
     * 当前请求状态
     */
    private int requestState = 0;

    /**
     * Values for the state passed to core(int) and RotateTimerTask. Success reloads the config and
     * starts a fresh pick with getNextRation(true); fail calls getNextRation(false) to step on to
     * another source within the same round.
     */
    private int AdRequestStateSuccess = 1;
    private int AdRequestStateFail = 0;

    /**
     * 30分钟刷新定时器
     */
    private Timer thirtyMinutesRefreshTimer;
    /**
     * The pending refresh task. It is rebuilt on every restart because a TimerTask that has been
     * scheduled once cannot be scheduled again.
     */
    private TimerTask thirtyMinutesRefreshTimerTask;

    /**
     * 广告轮播是否停止
     */
    public boolean isStop = true;
    /**
     * Extra config captured at construction. Only its tracks and scid are read from this field, by
     * the count reports; the rotation timings reread the current config on each use.
     */
    private LannoToExtra extra;

    /**
     * 记录失败时的广告key
     */
    private String curFailAdapterKey;
    /**
     * 记录并保存开发者设置的广告大小
     */
    private int developersSetAdSize = 0;

    /**
     * Sets only the layout and an empty adapter map. rationManager, rotateTimer, extra and
     * ribAdcount stay null, so rotation is set up by the two-argument constructor.
     */
    public LannoToBannerCore(LannoToBannerView adslefeeLayout) {
        this.adslefeeLayout = adslefeeLayout;
        adapterMap = new LinkedHashMap<String, WeakReference<LannoToAdapter>>();
    }

    /**
     * @param adslefeeLayout
     * @param adslefeeListener
     */
    public LannoToBannerCore(LannoToBannerView adslefeeLayout, LannoToListener adslefeeListener) {
        this.adslefeeLayout = adslefeeLayout;
        this.adslefeeListener = adslefeeListener;

        // The ration manager keeps the source list and weights. core(int) re-initialises it from
        // the config center on every success-state round.
        rationManager = new LannoToRationManager(adslefeeLayout.configCenter);
        //保存开发者调用setAdSize函数设置的广告尺寸，以便在广告平台修改adSize参数时恢复广告尺寸
        developersSetAdSize = adslefeeLayout.configCenter.getAdSize();
        // Replaced on each scheduling in getNextRationWithDelayAndState, because a cancelled Timer
        // accepts no new tasks.
        rotateTimer = new Timer();
        adapterMap = new LinkedHashMap<String, WeakReference<LannoToAdapter>>();

        extra = this.adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();

        // Needs extra to be set first, because it reads extra.tracks.
        initRibAdcount();
    }

    /**
     * Builds a fresh report object. RotateTimerTask calls this again for every success-state
     * round, so each round gets its own rid and an empty set of tried sources.
     */
    public void initRibAdcount() {
        ribAdcount = new LannoToCount(adslefeeLayout.activityReference.get());
        //at:广告类型
        ribAdcount.setAt(adslefeeLayout.configCenter.getAdType());
        //sid:站点ID
        ribAdcount.setSid(adslefeeLayout.configCenter.getAppid());
        ribAdcount.setTracks(extra.tracks);
        //rid:请求统计ID
        String ridString = adslefeeLayout.configCenter.getAppid() + LannoToDeviceInfo.getIDByMAC(adslefeeLayout.activityReference.get()) + System.currentTimeMillis();
        ribAdcount.setRid(ridString);
        //判断经纬度是否设置
        String laAl = adslefeeLayout.configCenter.getLatitudeAndlongitude();
        // The value is expected as "lat,lng". "31.2,121.5" sets lat "31.2" and lng "121.5"; a
        // value without a comma sets neither.
        if (!TextUtils.isEmpty(laAl)) {
            String[] latAndLong = laAl.split(",");
            if (latAndLong.length > 1) {
                ribAdcount.setLat(latAndLong[0]);
                ribAdcount.setLng(latAndLong[1]);
            }
        }
    }

    /**
     * Cancels any existing refresh timer and creates a new one, because a cancelled Timer cannot
     * schedule tasks again.
     */
    private void initThirtyMinutesRefreshTimer() {
        LannoToLog.d("adslefee SDK", "initThirtyMinutesRefreshTimer");
        if (thirtyMinutesRefreshTimer != null) {
            cancelThirtyRefreshMinutesTimer();
            thirtyMinutesRefreshTimer = null;
        }
        thirtyMinutesRefreshTimer = new Timer();
    }

    /**
     * Creates a new task whose run goes to thirtyMinutesRefreshTimeOut, and stores it in the field
     * so destroyThirtyMinutesRefresh can cancel it.
     */
    private TimerTask initThirtyMinutesRefreshTimerTask() {
        LannoToLog.d("adslefee SDK", "initThirtyMinutesRefreshTimerTask");
        if (thirtyMinutesRefreshTimerTask == null) {
            cancelThirtyMinutesRefreshTimerTask();
            thirtyMinutesRefreshTimerTask = null;
        }
        thirtyMinutesRefreshTimerTask = new TimerTask() {
            @Override
            public void run() {
                thirtyMinutesRefreshTimeOut();
            }
        };
        return thirtyMinutesRefreshTimerTask;
    }

    /**
     * After this call startThirtyMinutesRefreshTimer does nothing until
     * initThirtyMinutesRefreshTimer creates a timer again.
     */
    public void destroyThirtyMinutesRefresh() {
        LannoToLog.d("adslefee SDK", "destroyThirtyMinutesRefresh");
        if (thirtyMinutesRefreshTimerTask != null) {
            cancelThirtyMinutesRefreshTimerTask();
            thirtyMinutesRefreshTimerTask = null;
        }
        if (thirtyMinutesRefreshTimer != null) {
            cancelThirtyRefreshMinutesTimer();
            thirtyMinutesRefreshTimer = null;
        }
    }

    /**
     * Schedules a single run after rt minutes; rt of 30 gives 30 * 60 * 1000 = 1,800,000 ms. The
     * repeat comes from thirtyMinutesRefreshTimeOut scheduling again, not from a fixed-rate timer.
     * An rt of 0 or less schedules nothing.
     */
    private void startThirtyMinutesRefreshTimer() {
        LannoToLog.d("adslefee SDK", "banner core startThirtyMinutesRefreshTimer");
        if (thirtyMinutesRefreshTimer != null) {
            if (adslefeeLayout != null) {
                try {
                    if (adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt > 0) {
                        thirtyMinutesRefreshTimer.schedule(initThirtyMinutesRefreshTimerTask(),
                                adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt * 60 * 1000);
                    }
                } catch (Exception e) {
                    // A failed config lookup or a schedule on a cancelled timer is printed and
                    // ignored, leaving the refresh off until the next core().
                    e.printStackTrace();
                }
            } else {
                destroyThirtyMinutesRefresh();
            }
        }
    }

    /**
     * Exceptions are swallowed so teardown paths never throw.
     */
    private void cancelThirtyRefreshMinutesTimer() {
        try {
            if (thirtyMinutesRefreshTimer != null) {
                thirtyMinutesRefreshTimer.cancel();
            }
        } catch (Exception e) {
        }
    }

    private void cancelThirtyMinutesRefreshTimerTask() {
        try {
            if (thirtyMinutesRefreshTimerTask != null) {
                thirtyMinutesRefreshTimerTask.cancel();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Runs on the refresh Timer's thread. It asks the view to refresh, then rebuilds the timer and
     * task and schedules again, so the refresh recurs every rt minutes for as long as the layout
     * exists.
     */
    private void thirtyMinutesRefreshTimeOut() {
        LannoToLog.d("adslefee SDK", "banner core thirtyMinutesRefreshTimeOut");
        if (adslefeeLayout != null) {
            adslefeeLayout.thirtyMinutesRefresh();
            initThirtyMinutesRefreshTimer();
            initThirtyMinutesRefreshTimerTask();
            startThirtyMinutesRefreshTimer();
        } else {
            destroyThirtyMinutesRefresh();
        }
    }
    /**
     * 轮播核心
     */
    public void core() {
        try {
            AppendToFile.appendMethodB(ribAdcount.getRid() + "\t" + "开始轮换");

            core(AdRequestStateSuccess);
            //开始30分钟计时
            initThirtyMinutesRefreshTimer();
            initThirtyMinutesRefreshTimerTask();
            startThirtyMinutesRefreshTimer();
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "Core core err:" + e);
        }

    }

    /**
     * 当前请求状态
     * 如果是fail，requestState.value = 0
     * 如果是success，requestState.value = 1
     *
     * @throws Exception
     */
    private void core(int requestState) throws Exception {
        // The parameter shadows the requestState field; only the parameter is read here.
        LannoToLog.i("adslefee SDK", "core requestState:" + (requestState == AdRequestStateFail ? "AdRequestStateFail" : "AdRequestStateSuccess"));
        //判断rationManager是否为null
        if (rationManager == null) {
            LannoToLog.e("adslefee SDK", "Core core rationManager is null");
            return;
        }
        // 当前请求广告是否成功，请求成功则getNextRation出要加载广告的元素类第一位的广告商(权重最大的)
        // 未请求成功则拿到广告商失败递增ration上次加载广告商的位置，（索引值+1），因为要将要加载的广告商并不一定是权重最大的
        boolean isSuccess = requestState == AdRequestStateSuccess ? true : false;

        //如果从平台成功方法进入重新赋值引擎配置匹配配置数据
        if (isSuccess) {
            //根据配置重新赋值轮换时间
            if (!adslefeeLayout.configCenter.isManualRefresh() &&
                    adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime < 254) {
                // Rotation period in milliseconds. For example, a cycleTime of 20 gives 20000 ms,
                // while manual refresh or a cycleTime of 254 or more falls back to 15000 ms.
                RotationTime = adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
            } else {
                RotationTime = 15000;
            }
            LannoToLog.e("adslefee SDK", "isSuccess ==  " + isSuccess + "  重新赋值 RotationTime ==" + RotationTime);
            // The config is reloaded before the isStop check, so a stopped core still picks up new
            // config but requests nothing.
            rationManager.initConfigData(adslefeeLayout.configCenter);
        }

        if (isStop) {
            return;
        }
        //校验配置中是否有有效的广告商，没有则不进行轮播
        if (!rationManager.isHaveValidRations()) {
            LannoToLog.e("adslefee SDK", "Sum of ration weights is 0 - no ads to be shown");
            // A config with no valid source stops rotation. Only startRotate clears isStop again.
            isStop = true;
            return;
        }
        // 拿到轮播的广告商
        LannoToRation ration = null;
        try {
            // An exception here leaves ration null, so the round is handled as empty.
            ration = rationManager.getNextRation(isSuccess);
        } catch (Exception e) {
            e.printStackTrace();
            LannoToLog.e("adslefee SDK", "getNextRation err:" + e);
        }
        LannoToLog.i("adslefee SDK", "private void core ration -->" + ration);
        if (ration != null) {
            // Adapter creation and the network request are posted to the layout's handler rather
            // than run on the calling timer thread.
            adslefeeLayout.handler.post(new BulidAndRequestAdapterRunnable(ration));
        } else {
            LannoToLog.e("adslefee SDK", " 轮空了");

            // The empty-round report and onFailedReceiveAd(0) fire only when at least one source
            // was tried this round. nidAndType is filled by bulidAndRequestAdapter and reset by
            // each new success-state report object.
            if (null != ribAdcount && ribAdcount.getNidAndType().size() > 0) {
                countBye();
                if (adslefeeListener != null)
                    adslefeeListener.onFailedReceiveAd(0);
            }

            if (null != adslefeeLayout && null != adslefeeLayout.configCenter) {
                // While the activity flag is off, a new round is retried every 60 s in the success
                // state.
                if (!adslefeeLayout.activityStateFlag_banner_core) {
                    LannoToLog.i("adslefee SDK", "banner activity is stop,不请求广告 " + 60 * 1000 + "ms 后重新轮换");
                    getNextRationWithDelayAndState(60 * 1000, AdRequestStateSuccess);
                } else {
                    // When rotating, the retry waits cycleTime seconds, for example 20 gives 20000
                    // ms. Manual refresh or a cycleTime of 254 or more retries after 15 s.
                    if (!adslefeeLayout.configCenter.isManualRefresh() &&
                            adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime < 254) {
                        //非手动刷新广告
                        getNextRationWithDelayAndState(adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime * 1000, AdRequestStateSuccess);
                    } else {
                        LannoToLog.e("adslefee SDK", "banner 轮空，设置不轮换，15秒请求下一轮");
                        getNextRationWithDelayAndState(15000, AdRequestStateSuccess);
                    }
                }
            }
        }
    }


    /**
     * Carries the chosen ration onto the handler's thread so bulidAndRequestAdapter runs there.
     */
    class BulidAndRequestAdapterRunnable implements Runnable {
        LannoToRation ration;

        public BulidAndRequestAdapterRunnable(LannoToRation ration) {
            this.ration = ration;
        }

        @Override
        public void run() {
            bulidAndRequestAdapter(ration);
        }

    }

    /**
     * 创建广告商的adapter并执行
     *
     */
    protected void bulidAndRequestAdapter(LannoToRation ration) {
        // Marks when this request started.
        reStartTime = System.currentTimeMillis();
        try {
            // A banner with a developer-set width and height only accepts sources with nwid 2000
            // or 1200. Any other source goes down the failure path with curReqAdapterKey cleared,
            // so requestAdFail removes no cached adapter and records no failed key.
            if (adslefeeLayout.configCenter.getadslefeeType() == LannoToType.Banner &&
                    adslefeeLayout.configCenter.getWidth() > 0 && adslefeeLayout.configCenter.getHeight() > 0) {
                if (ration.nwid != 2000 && ration.nwid != 1200) {
                    LannoToLog.w("adslefee SDK", "banner自定义尺寸不支持 " + ration.nwnm + "  " + ration.nwid);
                    curReqAdapterKey = null;
                    requestAdFail(null);
                    return;
                }
            }
        } catch (Exception e) {
            // A config lookup error is logged and the request goes ahead.
            LannoToLog.w("adslefee SDK", "adslefeeCore bulidAndRequestAdapter Exception " + e.getMessage());
        }

        // 根据ration创建广告商对应的Adapter 执行联网请求
        final LannoToAdapter adapter = LannoToAdapterFactory.getNetworkAdapter(adslefeeLayout, ration.clone(), true);

        LannoToLog.d_developer("adslefee SDK", "bulidAndRequestAdapter:  " + ration.nwnm + "  " + ration.nwid);

        // The factory gets a clone of the ration. A null adapter falls to the failure path below,
        // which moves on to another source at once.
        if (adapter != null) {
            // Records the tried source as "nwid|kid|ciid", with kid left blank when it is 0. For
            // example, nwid 5, kid 0 and ciid 2 give "5||2". The size of this map gates all three
            // count reports.
            if (ration.kid == 0) {
                ribAdcount.getNidAndType().put(ration.nwid + "|" + "" + "|" + ration.ciid, ration.nwid + "|" + "" + "|" + ration.ciid);
            } else {
                ribAdcount.getNidAndType().put(ration.nwid + "|" + ration.kid + "|" + ration.ciid, ration.nwid + "|" + ration.kid + "|" + ration.ciid);
            }

            adapter.setRibAdcout(ribAdcount);
            LannoToLog.d_developer("adslefee SDK", String.format(
                    "request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key, ration.kid, ration.nwid, ration.nwnm));

            //将之前的adapter 执行finish方法
            if (adapterMap != null && adapterMap.size() > 0) {
                // The loop keeps the last key. In an insertion-ordered LinkedHashMap that is the
                // most recently cached adapter, which is finished before the new request starts.
                String oldAdapterKey = "";
                for (Object o : adapterMap.keySet()) {
                    oldAdapterKey = o.toString();
                }

                if (!TextUtils.isEmpty(oldAdapterKey)) {
                    // The key comes from the key set, so the entry exists, but the weak referent
                    // may already have been collected.
                    LannoToAdapter oldAdapter = adapterMap.get(oldAdapterKey).get();
                    if (oldAdapter != null) {
                        oldAdapter.finish();
                    }
                }
            }

            if (adslefeeListener != null) {
                String nwnmString = "";
                if (ration != null) {
                    // A source with a blank name is reported to the listener as "补余".
                    nwnmString = ration.nwnm.equals("") ? "补余" : ration.nwnm;
                }
                adslefeeListener.onRequestAd(nwnmString);
            }

            // The adapter's string form is the key that callbacks and click handling use to find
            // this adapter. Two adapters with equal strings would share one map entry.
            String tempKey = adapter.toString();
            curReqAdapterKey = tempKey;

            // 存到缓存中，主要用于广告商的回调
            WeakReference<LannoToAdapter> adapterWeakReference = new WeakReference<LannoToAdapter>(adapter);
            if (!TextUtils.isEmpty(curReqAdapterKey)) {
                if (null != adapterMap)
                    adapterMap.put(curReqAdapterKey, adapterWeakReference);
            }
            //重置广告尺寸
            adslefeeLayout.configCenter.setAdSize(developersSetAdSize);
            // The adapter reports back through this object's requestAdSuccess and requestAdFail.
            adapter.setadslefeeCoreListener(this);
            adapter.setadslefeeCore(this);//----核心类
            LannoToLog.d_developer("adslefee SDK", ration.nwnm + " is handle");

            LannoToDeviceInfo.getScreenSize(adslefeeLayout.activityReference.get());
            LannoToScreenCalc.getDensity(adslefeeLayout.activityReference.get());
            adapter.handle();//----发起广告请求
            AppendToFile.appendMethodB("请求平台");
        } else {
            LannoToLog.d_developer("adslefee SDK", "Request Adapter is null");
            // 按请求失败处理
            requestAdFail(null);
        }
    }

    /**
     * Returns the nwid of the on-screen adapter's ration, or 0 when there is no shown key, no map
     * entry, a collected adapter or no ration.
     */
    public int getCurImpAdapterType() {
        int type = 0;
        if (!TextUtils.isEmpty(curImpAdapterKey)) {
            if ((null != adapterMap && !adapterMap.isEmpty())) {
                WeakReference<LannoToAdapter> weakReference = adapterMap.get(curImpAdapterKey);
                if (null != weakReference) {
                    LannoToAdapter adapter = weakReference.get();
                    if (null != adapter) {
                        LannoToRation ration = adapter.getRation();
                        if (null != ration) {
                            type = ration.nwid;
                        }

                    }
                }
            }
        }
        return type;
    }

    /**
     * @param ctx
     * @return 获取手机尺寸
     */
    public static Point getScreenMetrics(Context ctx) {
        // Width and height of the display in pixels, taken from the context's display metrics.
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        int w_screen = dm.widthPixels;
        int h_screen = dm.heightPixels;
        return new Point(w_screen, h_screen);
    }

    /**
     * @param view
     * @return 判定View是否被某一个view给覆盖 , 会检测整个view tree
     */
    public boolean isViewCovered(final View view) {
        // Reports the view as covered when it is not fully visible on screen, when any ancestor is
        // not VISIBLE, or when a later sibling of the view or of any ancestor overlaps it.
        LannoToLog.d("adslefee SDK", "view.getScrollX() " + view.getScrollX());
        LannoToLog.d("adslefee SDK", "view.getScrollY() " + view.getScrollY());
        final int mScrollX = Math.abs(view.getScrollX());
        final int mScrollY = Math.abs(view.getScrollY());
        boolean isCover = false;
        final Rect currentViewRect = new Rect();
        final boolean currentVisible = view.getGlobalVisibleRect(currentViewRect);
        // Full visibility means the visible rect, less the absolute scroll offset, is at least the
        // measured size. With a measured height of 100 and a visible height of 100, a scrollY of 0
        // passes, but a scrollY of 10 leaves 90 and counts as covered.
        boolean heightVisible = (currentViewRect.bottom - currentViewRect.top - mScrollY) >= view.getMeasuredHeight();
        boolean widthVisible = (currentViewRect.right - currentViewRect.left - mScrollX) >= view.getMeasuredWidth();
        boolean totalViewVisible = currentVisible && heightVisible && widthVisible;
        if (!totalViewVisible) {
            return true;
        }
        // 向上遍历所有的 ParentView 对象，并检测是否被后面的兄弟View覆盖，以及父容器是否隐藏
        View tempView = view;
        // Walks up while the parent is a ViewGroup. A hidden ancestor returns true at once, while
        // an overlap only sets isCover and the walk goes on to the top.
        while (tempView.getParent() instanceof ViewGroup) {
            ViewGroup currentParent = (ViewGroup) tempView.getParent();
            if (currentParent.getVisibility() != View.VISIBLE) {
                return true;
            }
            // Only siblings after the view in child order are checked, since those are drawn later
            // and so sit above it in default drawing order.
            int start = indexOfViewInParent(tempView, currentParent) + 1;
            for (int i = start; i < currentParent.getChildCount(); i++) {
                final Rect viewRect = new Rect();
                view.getGlobalVisibleRect(viewRect);
                final View otherView = currentParent.getChildAt(i);
                final Rect otherViewRect = new Rect();
                otherView.getGlobalVisibleRect(otherViewRect);
                // Overlap is tested against the original view's rect at every level, not against
                // the current ancestor's rect.
                if (Rect.intersects(viewRect, otherViewRect)) {
                    isCover = true;
                    break;
                }
            }
            tempView = currentParent;
        }
        return isCover;
    }

    /**
     * @param view
     * @param parent
     * @return view 在 parent 中所处的位置
     */
    private int indexOfViewInParent(View view, ViewGroup parent) {
        // Returns the child count when the view is not found, so the sibling loop then checks
        // nothing.
        int index;
        for (index = 0; index < parent.getChildCount(); index++) {
            if (parent.getChildAt(index) == view)
                break;
        }
        return index;
    }

    /**
     * Runs on rotateTimer's thread and starts the next pass of core(int) in the state it was
     * created with.
     */
    class RotateTimerTask extends TimerTask {
        int state = 0;

        public RotateTimerTask(int state) {
            this.state = state;
        }

        @Override
        public void run() {
            // Clears the scheduling time, since the delay this task stood for has now passed.
            imStartTime = -1;
            // Only success-state rounds wait for a stopped activity. Fail-state steps go on, so
            // the current round can finish trying its sources.
            if (!adslefeeLayout.activityStateFlag_banner_core && AdRequestStateSuccess == state) {
                LannoToLog.i("adslefee SDK", "banner activity is stop,不请求广告 " + 60 * 1000 + "ms 后重新轮换");
                getNextRationWithDelayAndState(60 * 1000, AdRequestStateSuccess);
                return;
            }
            /**
             * 刷新ribcount对象
             */
            if (AdRequestStateSuccess == state) {
                // A new report object per success-state round resets rid and the tried-source map.
                // Fail-state steps keep adding to the current round's object.
                ribAdcount = null;
                initRibAdcount();
                AppendToFile.appendMethodB(ribAdcount.getRid() + "\t" + "开始轮换");
            }
            try {
                core(state);
            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", "Core RotateTimerTask err:" + e);
            }
        }

    }
    //延时后按请求状态开始下一轮轮换
    private void getNextRationWithDelayAndState(int delay, int state) {
        // Cancelling first leaves at most one rotation task pending on this core.
        if (rotateTimer != null) {
            rotateTimer.cancel();
        }
        if (AdRequestStateFail != state) {
            // Only non-fail waits are logged to the trace file.
            AppendToFile.appendMethodHuanHang("等待下一轮轮换");
        }

        // The coverage result is only logged; it does not change the scheduling.
        LannoToLog.w("adslefee SDK", "bannerview 是否被遮挡   " + isViewCovered(adslefeeLayout));

        //非失败状态并且配置为不轮换的时候停止轮换并将数据置空
        try {
            // Because && binds tighter than ||, the fail state always schedules. Any other state
            // schedules only when configCenter is set and either rotation is not manual or
            // cycleTime is under 30 * 1000. Otherwise rotation stops and the pending request key
            // is dropped.
            if (state == AdRequestStateFail || null != adslefeeLayout.configCenter && (!adslefeeLayout.configCenter.isManualRefresh() ||
                    adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime < 30 * 1000)) {
                synchronized (rotateTimer) {
                    // A new Timer is needed because the old one was cancelled above.
                    rotateTimer = new Timer();
                    rotateTimer.schedule(new RotateTimerTask(state), delay);
                }
                // imStartTime marks when the delay started, and puseTime of -1 means no pause
                // since then. startRotate uses both to work out the remaining delay.
                imStartTime = System.currentTimeMillis();
                puseTime = -1;
            } else {
                isStop = true;
                curReqAdapterKey = null;
            }
        } catch (Exception e) {
            // When the condition throws, the task is scheduled anyway, so rotation is not lost on
            // a config error.
            synchronized (rotateTimer) {
                rotateTimer = new Timer();
                rotateTimer.schedule(new RotateTimerTask(state), delay);
            }
            imStartTime = System.currentTimeMillis();
            puseTime = -1;
            LannoToLog.e("adslefee SDK", "getNextRationWithDelayAndState Exception:" + e.getMessage());
        }
    }

    /**
     * 轮换时间（毫秒），-11 表示尚未初始化
     */
    private long RotationTime = -11;

    /**
     * 开始轮播广告
     *
     * @param isWindowFocus 是否是窗口生命周期
     */
    public void startRotate(boolean isWindowFocus) {
        // Starts rotation only when both the window-focus flag and the start flag are true. Each
        // call sets one of them according to isWindowFocus, and puseRotate clears the window flag.
        LannoToLog.d_developer("adslefee SDK", "startRotate");
        LannoToLog.d("adslefee SDK", "isWindowFocus :" + isWindowFocus);
        LannoToLog.d("adslefee SDK", "adWindowFocus :" + adWindowFocus + " lannotoStart:" + lannotoStart);

        //首次进入时初始化轮换时间
        if (RotationTime == -11) {
            if (!adslefeeLayout.configCenter.isManualRefresh() &&
                    adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime < 254) {
                RotationTime = adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
            } else {
                RotationTime = 15000;
            }
            LannoToLog.d("adslefee SDK", "  赋值 RotationTime ==" + RotationTime);
        }

        if (isWindowFocus) {
            adWindowFocus = true;
        } else {
            lannotoStart = true;
        }
        if (adWindowFocus && lannotoStart) {
            LannoToLog.d("adslefee SDK", "core startRotate");
        } else {
            return;
        }

        // 判断此次请求是否无效
        if (!isStop) {
            LannoToLog.i("adslefee SDK", "startRotate not Stop");
            return;
        }

        // For ad type 16 with rotation of defined ads turned off, once a defined ad has been shown
        // rotation is not restarted.
        if (adslefeeLayout.configCenter.getAdType() == 16 && !adslefeeLayout.configCenter.isRotate_DEFINED_AD() && isShowedDefined) {
            LannoToLog.i("adslefee SDK", "GETINFO_DEFINED_AD not Rotate");
            return;
        }

        // isStop is cleared before any replay below, so a replayed requestAdSuccess shows its view
        // instead of parking it again.
        isStop = false;

        if (requestState != -1) {
            // 当前请求的广告尚未展示时，先处理暂停期间缓存的请求结果
            if (curReqAdapterKey != null && curImpAdapterKey != curReqAdapterKey) {
                if (adModel != null) {
                    synchronized (adModel) {
                        int nw_w = adModel.getWidth();
                        int nw_h = adModel.getHeight();
                        ViewGroup adView = adModel.getAdView();
                        int adType = adModel.getType();
                        LannoToLog.v("adslefee SDK", "adModel is not null,type > " + adType);
                        // adModel is cleared before the replay so the result is not replayed
                        // twice.
                        adModel = null;
                        // Sizes of -3 mark a result from the two-argument callback, so the
                        // matching overload is used.
                        if (nw_w > -3 && nw_h > -3) {
                            requestAdSuccess(adView, adType, nw_w, nw_h);
                        } else {
                            requestAdSuccess(adView, adType);
                        }

                    }
                } else if (!TextUtils.isEmpty(curFailAdapterKey) && curFailAdapterKey.equals(curReqAdapterKey)) {
                    LannoToLog.v("adslefee SDK", "curFailAdapterKey = curReqAdapterKey");
                    // Re-running the failure schedules a fail-state step, which moves on to
                    // another source.
                    requestAdFail(null);
                }
                return;
            }
        }

        // oz of 1 forces an immediate new round and ignores any remaining delay.
        int oz = adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().oz;
        boolean flag = false;  //默认为false , 配置为1才设置为true
        if (oz == 1) {
            flag = true;
        }
        if (puseTime == -1 || flag) {
            LannoToLog.v("adslefee SDK", "this core");
            this.core();
        } else {
            LannoToLog.e("adslefee SDK", "RotationTime==   " + RotationTime);
            // Remaining delay is RotationTime minus the time between scheduling and pausing. For
            // example, 20000 ms scheduled at 1000 and paused at 8000 leaves 13000 ms. A negative
            // value clamps to 0, and RotationTime keeps the remainder so a second pause subtracts
            // from it.
            long surplusTime = RotationTime - (puseTime - imStartTime);
            LannoToLog.v("adslefee SDK", "surplusTime > " + surplusTime);
            if (surplusTime < 0) surplusTime = 0;
            RotationTime = surplusTime;
            LannoToLog.v("adslefee SDK", "surplus Time > " + surplusTime);
            getNextRationWithDelayAndState((int) surplusTime, AdRequestStateSuccess);
        }
    }

    /**
     * 停止轮播
     */
    public void puseRotate() {
        // Clears the window flag, so startRotate needs a window-focus call to resume. If rotation
        // was running, it stops the pending task and records when it paused.
        adWindowFocus = false;
        if (!isStop) {
            LannoToLog.i("adslefee SDK", "core puseRotate");
            isStop = true;
            rotateTimer.cancel();
            puseTime = System.currentTimeMillis();
        }

    }

    @Override

    public void requestAdFail(final ViewGroup nwv) {
        // Called by an adapter, or by this core itself, when a source returns no ad.
        AppendToFile.appendMethodB("平台失败");
        //将最顶部的广告整个都清除
        if (nwv != null && adslefeeLayout != null) {
            // The failed source's view is removed from the layout on the handler.
            adslefeeLayout.handler.post(new RemoveAdView(nwv));
        }
        //删除adapterMap中当前请求的key
        if (adapterMap != null && adapterMap.size() > 0) {
            // The failed adapter leaves the map. The posted work hands it to ClearAdapterCache
            // with isSeccuss false, so it is finished and its cache cleared.
            final WeakReference<LannoToAdapter> weak = adapterMap.remove(curReqAdapterKey);

            if (adslefeeLayout != null) {
                adslefeeLayout.handler.post(new Runnable() {

                    @Override
                    public void run() {
                        if (weak != null) {
                            if (adslefeeLayout != null) {
                                adslefeeLayout.handler.post(new ClearAdapterCache(weak, false));
                            }
                        }
                    }
                });
            }
        }
        // The failed key is saved so that a startRotate after a pause can re-run this failure. The
        // immediate fail-state schedule steps to another source; if rotation is stopped, core(int)
        // returns at its isStop check and the step waits for startRotate.
        requestState = 1;
        curFailAdapterKey = curReqAdapterKey;
        getNextRationWithDelayAndState(0, AdRequestStateFail);

    }


    @Override
    public void requestAdSuccess(final ViewGroup nwv, final int adType) {

        // Called by an adapter when its ad view is ready without explicit size.
        AppendToFile.appendMethodB("平台成功:" + adType);
        requestState = 1;

        // The layout is held weakly, so the result is dropped once the layout is gone.
        LannoToBannerView core = adslefeeLayout.adslefeeLayoutReference.get();
        if (core == null) {
            return;
        }
        // 如果标识停止 那么本次请求无效 将会在新的窗口执行时再次发起一次核心请求
        if (isStop && core.configCenter.getAdType() != 1) {
            // While stopped, and the ad type is not 1, the result is parked with the -3 size
            // sentinel for startRotate to replay. Ad type 1 is shown even while stopped.
            adModel = new LannoToModel(-3, -3);
            adModel.setAdView(nwv);
            adModel.setType(adType);
            return;
        } else {
            // For ad type 16 with rotation of defined ads turned off, the ad is shown and rotation
            // stops; isShowedDefined then blocks startRotate from restarting.
            if (core.configCenter.getAdType() == 16 && !core.configCenter.isRotate_DEFINED_AD()) {
                LannoToLog.i("adslefee SDK", "GETINFO_DEFINED_AD not Rotate");
                isStop = true;
                isShowedDefined = true;
            } else {
                isStop = false;
                isShowedDefined = false;
            }
        }
        adModel = null;

        // Display is posted to the view's handler through its ViewAdRunnable.
        core.handler.post(new LannoToBannerView.ViewAdRunnable(core, nwv, adType));
    }

    @Override
    public void requestAdSuccess(final ViewGroup nwv, final int adType, int nw_w, int nw_h) {
        // Same flow as the two-argument overload, but it parks the real width and height, so
        // startRotate picks this overload back.
        AppendToFile.appendMethodB("平台返回广告");
        requestState = 1;

        LannoToBannerView core = adslefeeLayout.adslefeeLayoutReference.get();
        if (core == null) {
            return;
        }
        // 如果标识停止 那么本次请求无效 将会在新的窗口执行时再次发起一次核心请求
        if (isStop && core.configCenter.getAdType() != 1) {
            adModel = new LannoToModel(nw_w, nw_h);
            adModel.setAdView(nwv);
            adModel.setType(adType);
            return;
        } else {
            if (core.configCenter.getAdType() == 16 && !core.configCenter.isRotate_DEFINED_AD()) {
                LannoToLog.i("adslefee SDK", "GETINFO_DEFINED_AD not Rotate");
                isStop = true;
                isShowedDefined = true;
            } else {
                isStop = false;
                isShowedDefined = false;
            }
        }
        adModel = null;


        core.handler.post(new LannoToBannerView.ViewAdRunnable(core, nwv, adType, nw_w, nw_h));
    }

    /**
     * 广告展示成功，swap广告对象，统计展示并安排下一轮轮换
     */
    public void rationNextAndCountRIB(final ViewGroup nwv) {
        // The previously shown adapter leaves the map. ClearAdapterCache runs with isSeccuss true,
        // so it only clears its cache and skips finish.
        if (!TextUtils.isEmpty(curImpAdapterKey)) {
            if (null != adapterMap && !adapterMap.isEmpty()) {
                WeakReference<LannoToAdapter> weakReference = adapterMap.remove(curImpAdapterKey);
                if (null != weakReference) {
                    if (adslefeeLayout != null) {
                        adslefeeLayout.handler.post(new ClearAdapterCache(weakReference, true));
                    }
                }
            }
        }

        // 当前请求的key作为展示中的key
        curImpAdapterKey = curReqAdapterKey;
        LannoToRation tempRation = null;


        // The new shown key must still have a map entry for its ration to be read and the
        // impression reported.
        if (!TextUtils.isEmpty(curImpAdapterKey) && null != adapterMap && !adapterMap.isEmpty() && null != adapterMap.get(curImpAdapterKey) && null != this.adslefeeLayout) {
            WeakReference<LannoToAdapter> adapterWeakReference = adapterMap.get(curImpAdapterKey);


            if (adapterWeakReference != null) {

                LannoToAdapter adapter = adapterWeakReference.get();
                tempRation = adapter.getRation();

                countScreen(tempRation);


            }
        }


        // Resets the click guard so the new ad can count one click.
        isClicked = false;

        // With manual refresh or a cycleTime of 254 or more, rotation stops after this impression
        // and the view is marked as not refreshing.
        if (adslefeeLayout.configCenter.isManualRefresh() ||
                adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime > 253) {
            // 设置为不轮换时，广告展示成功后停止轮播
            LannoToLog.e("adslefee SDK", "展示成功，banner 设置不轮换");
            isStop = true;

            curReqAdapterKey = null;
            adslefeeLayout.isNotRefreshReq = true;
        } else {
            // While the activity flag is off, the next round waits 60 s.
            if (!adslefeeLayout.activityStateFlag_banner_core) {
                LannoToLog.i("adslefee SDK", "banner activity is stop,不请求广告 " + 60 * 1000 + "ms 后重新轮换");
                getNextRationWithDelayAndState(60 * 1000, AdRequestStateSuccess);
            } else {
                //根据不同的广告ration不同的时间开启轮播
                int delay;
                // 如果当前广告商不为null则取该广告商的轮换时间 反之取默认的
                if (tempRation != null) {
                    // ration的nwdt大于0时使用nwdt，否则使用默认的轮换时间
                    if (tempRation.nwdt > 0) {
                        // A source-specific nwdt wins when positive. For example, nwdt 10 gives
                        // 10000 ms, and otherwise a cycleTime of 20 gives 20000 ms.
                        delay = tempRation.nwdt * 1000;
                    } else {
                        delay = adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
                    }
                } else {
                    delay = adslefeeLayout.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime * 1000;
                }

                LannoToLog.d("adslefee SDK", "After " + delay + "ms in rotation");
                getNextRationWithDelayAndState(delay, AdRequestStateSuccess);
            }
        }

        // The listener gets the shown view and its source name, with a blank name reported as
        // "补余".
        if (adslefeeListener != null) {
            String nwnm = "";
            if (adapterMap != null) {
                WeakReference<LannoToAdapter> ref = adapterMap.get(curImpAdapterKey);
                if (ref != null) {
                    LannoToAdapter impAdapter = ref.get();
                    if (impAdapter != null) {
                        LannoToRation ration = impAdapter.getRation();
                        if (ration != null) {
                            nwnm = ration.nwnm.equals("") ? "补余" : ration.nwnm;
                        }
                    }
                }
            }
            adslefeeListener.onReceiveAd(nwv, nwnm);
        }
    }


    /**
     * onRealClickAd fires on every click that has a shown adapter entry. onClickAd and the click
     * report fire only for the first click of each impression while the adapter is still
     * referenced, until rationNextAndCountRIB resets isClicked.
     */
    public void countClick(LannoToRation tempRation) {
        LannoToLog.i("adslefee SDK", "banner core countClick");
        if (!TextUtils.isEmpty(curImpAdapterKey)) {
            if (null != adapterMap && !adapterMap.isEmpty()) {
                if (adslefeeListener != null)
                    adslefeeListener.onRealClickAd();
                WeakReference<LannoToAdapter> adapterWeakReference = adapterMap.get(curImpAdapterKey);
                if ((null != adapterWeakReference) && (null != adapterWeakReference.get())) {
                    if (!isClicked) {
                        isClicked = true;
                        if (adslefeeListener != null) {
                            String nwnm = "";
                            if (tempRation != null) {
                                nwnm = tempRation.nwnm.equals("") ? "补余" : tempRation.nwnm;
                            }
                            adslefeeListener.onClickAd(nwnm);
                        }
                        countClickLeFee(tempRation);
                    }
                }
            }
        }
    }


    /**
     * Sends a click report with tp 4 on a new thread, only if the current round has tried sources.
     */
    public void countClickLeFee(LannoToRation tempRation) {
        LannoToLog.i("adslefee SDK", "banner core 点击 " + tempRation.nwnm);

        if (null != ribAdcount && ribAdcount.getNidAndType().size() > 0) {
            Context context = null;
            if (null != adslefeeLayout) {
                context = adslefeeLayout.activityReference.get();
            }
            //tp：回传类型  0：轮空回传，3：展示回传，4：点击回传
            ribAdcount.setTp(4);
            //scid:统计标签ID
            ribAdcount.setScid(extra.scid);
            //win:平台ID|从开始轮换到当前轮换的总次数|分平台请求次数|广告ID
            String win;
            // win is "nwid|kid|ciid|adid" with kid blank when 0. For example, 5, 0, 2 and 77 give
            // "5||2|77", which is then encoded.
            if (tempRation.kid == 0) {
                win = tempRation.nwid + "|" + "" + "|" + tempRation.ciid + "|" + tempRation.adid;
            } else {
                win = tempRation.nwid + "|" + tempRation.kid + "|" + tempRation.ciid + "|" + tempRation.adid;
            }
            LannoToLog.i("adslefee SDK", "countScreen win == " + win);
            String winning = LannoToUtil.encodeString(win);
            ribAdcount.setWin(winning);
            // The shared ribAdcount object itself is handed to the thread, not a copy made here.
            RIBCountRunnable ribCountRunnable = new RIBCountRunnable(ribAdcount, context);
            new Thread(ribCountRunnable).start();

        }
    }

    /**
     * Sends an impression report with tp 3, using the same gating and win format as the click
     * report.
     */
    public void countScreen(LannoToRation tempRation) {
        LannoToLog.e("adslefee SDK", "banner core 展示 " + tempRation.nwnm);

        if (null != ribAdcount && ribAdcount.getNidAndType().size() > 0) {
            Context context = null;
            if (null != adslefeeLayout) {
                context = adslefeeLayout.activityReference.get();
            }
            //tp：回传类型  0：轮空回传，3：展示回传，4：点击回传
            ribAdcount.setTp(3);
            //scid:统计标签ID
            ribAdcount.setScid(extra.scid);
            //win:平台ID|从开始轮换到当前轮换的总次数|分平台请求次数|广告ID
            String win;
            if (tempRation.kid == 0) {
                win = tempRation.nwid + "|" + "" + "|" + tempRation.ciid + "|" + tempRation.adid;
            } else {
                win = tempRation.nwid + "|" + tempRation.kid + "|" + tempRation.ciid + "|" + tempRation.adid;
            }
            LannoToLog.i("adslefee SDK", "countScreen win == " + win);
            String winning = LannoToUtil.encodeString(win);
            ribAdcount.setWin(winning);
            RIBCountRunnable ribCountRunnable = new RIBCountRunnable(ribAdcount, context);
            new Thread(ribCountRunnable).start();
        }
    }

    /**
     * Sends an empty-round report with tp 0. It sets no win value here.
     */
    public void countBye() {
        LannoToLog.i("adslefee SDK", "banner core countBye 轮空");
        if (null != ribAdcount && ribAdcount.getNidAndType().size() > 0) {
            Context context = null;
            if (null != adslefeeLayout) {
                context = adslefeeLayout.activityReference.get();
            }
            //scid:统计标签ID
            ribAdcount.setScid(extra.scid);
            //tp：回传类型  0：轮空回传，3：展示回传，4：点击回传
            ribAdcount.setTp(0);
            RIBCountRunnable ribCountRunnable = new RIBCountRunnable(ribAdcount, context);
            new Thread(ribCountRunnable).start();
        }
    }

    /**
     * Runs one report on its own thread, passing the report's tp as the type.
     */
    class RIBCountRunnable implements Runnable {
        public LannoToCount adCount;
        public Context context;

        public RIBCountRunnable(LannoToCount adCount, Context context) {
            this.adCount = adCount;
            this.context = context;
        }

        @Override
        public void run() {
            LannoToCountService counter = new LannoToCountService();
            counter.countLefeeRIB(adCount, context, adCount.getTp());
        }
    }

    /**
     * Left empty for this banner core.
     */
    @Override
    public void ErrorPlayEnd(int i, LannoToCount count) {
    }

    @Override
    public void playEnd() {
    }

    @Override
    public void requestAdFailSplash(ViewGroup group, int i, LannoToCount count) {
    }

    /**
     * 点击的时候调用，为adslefeeLayout统一设置一个onclick事件，点击时获取当前的adapter，
     * 由adapter处理点击并返回对应的ration，用于点击统计。
     */
    public void adslefeeLayoutClickDelegate() {
        // A click on the layout goes to the shown adapter. Its click() returns the ration to
        // count, or null, in which case nothing is counted.
        LannoToLog.e("adslefee SDK", "adslefeeLayoutClickDelegate");

        if (!TextUtils.isEmpty(curImpAdapterKey)) {
            if (null != adapterMap && !adapterMap.isEmpty()) {
                WeakReference<LannoToAdapter> adapterWeakReference = adapterMap.get(curImpAdapterKey);
                if (adapterWeakReference != null) {
                    LannoToAdapter adapter = adapterWeakReference.get();
                    if (adapter != null) {
                        LannoToRation tempRation = adapter.click();
                        if (tempRation != null) {
                            countClick(tempRation);
                        }
                    }
                }
            }
        }


    }

    public LannoToListener getadslefeeListener() {
        return adslefeeListener;
    }

    public void setadslefeeListener(LannoToListener adslefeeListener) {
        this.adslefeeListener = adslefeeListener;
    }

    /**
     * 清理缓存
     */
    public void clear() {
        // Finishes and clears every cached adapter, then empties the map and sets it to null.
        // After that the null checks elsewhere skip map work, and new adapters are not cached.
        if (adapterMap != null && adapterMap.size() > 0) {
            String oldAdapterKey = "";
            for (Object o : adapterMap.keySet()) {
                oldAdapterKey = o.toString();
                if (!TextUtils.isEmpty(oldAdapterKey)) {
                    LannoToAdapter oldAdapter = adapterMap.get(oldAdapterKey).get();
                    if (oldAdapter != null) {
                        LannoToLog.e("adslefee SDK", "清空数据 oldAdapter " + oldAdapter.toString());
                        oldAdapter.finish();
                        oldAdapter.clearCache();
                    }
                }
            }
            adapterMap.clear();
            adapterMap = null;
        }
        // Only a request to the runtime; collection is not guaranteed.
        System.gc();
    }


    /**
     * Releases an adapter on the handler. isSeccuss false also finishes the adapter before
     * clearing its cache, and the weak reference is cleared either way.
     */
    class ClearAdapterCache implements Runnable {
        WeakReference<LannoToAdapter> weak;
        boolean isSeccuss;

        public ClearAdapterCache(WeakReference<LannoToAdapter> weak, boolean isSeccuss) {
            this.weak = weak;
            this.isSeccuss = isSeccuss;
        }

        @Override
        public void run() {
            if (weak != null) {
                LannoToAdapter adapter = weak.get();
                if (adapter != null) {
                    if (!isSeccuss) {
                        adapter.finish();
                    }
                    adapter.clearCache();
                }
                weak.clear();
                weak = null;
            }
        }
    }

    /**
     * Removes a failed source's view from the layout on the handler, if the layout still exists.
     */
    class RemoveAdView implements Runnable {

        ViewGroup adView;

        public RemoveAdView(ViewGroup adView) {
            this.adView = adView;
        }

        @Override
        public void run() {
            if (adslefeeLayout == null) {
                return;
            }
            if (adslefeeLayout != null && adView != null) {
                LannoToLog.i("adslefee SDK", "RemoveAdView>" + adView);
                adslefeeLayout.removeView(adView);
            }
        }

    }

    /**
     * Sends an old-style click report through LannoToCountService. It holds the layout weakly and
     * does nothing once the layout is gone.
     */
    class ClickCountRunnable implements Runnable {

        WeakReference<LannoToBannerView> adslefeeLayoutReference;
        LannoToRation ration;
        LannoToCountOld adsCount;

        public ClickCountRunnable(LannoToBannerView adslefeeLayout, LannoToRation ration, LannoToCountOld adsCount) {
            this.adslefeeLayoutReference = new WeakReference<LannoToBannerView>(adslefeeLayout);
            this.ration = ration;
            this.adsCount = adsCount;
        }

        @Override
        public void run() {
            LannoToBannerView layout = adslefeeLayoutReference.get();
            if (layout == null) {
                return;
            }

            LannoToCountService counter = new LannoToCountService();
            counter.countClick(layout, ration, adsCount);

        }

    }
}
