/*
 * Runs an interstitial ad slot as a series of rounds. Each round asks the ration manager for the
 * next network ration, builds an adapter for it on the interstitial's handler, and reacts to the
 * adapter's callbacks for load success, failure, show, close and end. Four string keys record
 * which adapter reached the requested, loaded, shown and ended stages, and comparing them decides
 * whether a show call displays the ad, waits for it, or starts a new request. The next round is
 * scheduled through a rotate timer, deferred by a polling timer while the screen check fails, and
 * a separate timer calls a refresh every rt minutes. Issue, chance, show and click statistics go
 * out on background threads through the count service, each carrying a win key built from the
 * ration fields.
 */
package com.lannoto.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.adapters.LannoToAdapterFactory;
import com.lannoto.controller.LannoToRationManager;
import com.lannoto.controller.count.LannoToCount;
import com.lannoto.controller.count.LannoToCountService;
import com.lannoto.controller.listener.LannoToCoreListener;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtil;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Adapters call back into this core through the three listener interfaces and the core-listener
 * methods, and bulidAndRequestAdapter registers the core as every listener on each new adapter.
 */
public class LannoToInterstitialCore implements LannoToCoreListener,
        LannoToInterstitialCloseedListener,//关闭插屏
        LannoToInterstitialShowListener {

    /**
     * True when the host asked for a show before an ad was loaded, so requestAdSuccess shows the
     * ad at once; change it through setWait so the state listener is told.
     */
    private boolean coreIsWait = false;

    /**
     * Starts true, so core(int) returns at once until startRotate clears it;
     * getNextRationWithDelayAndState sets it back to true when manual refresh stops the rotation.
     */
    protected boolean isStop = true;
    /**
     * Limits the click statistic and the host click callback to the first click of each adapter
     * round; bulidAndRequestAdapter resets it.
     */
    private boolean isClicked = false;
    /**
     * Set when the loaded ad expired or the activity changed; while it is set, showInterstitialAD
     * schedules a new round instead of showing.
     */
    private boolean isStaleDated = false;

    /**
     * Each key holds the toString of the adapter that reached a stage: requested, loaded, shown,
     * ended. An ad is loaded but not yet shown when the requested key equals the loaded key but
     * differs from the shown and ended keys.
     */
    protected String curReqAdapterKey;
    protected String curReqSucceedAdapterKey;
    protected String curImpAdapterKey;
    protected String curEndAdapterKey;
    /**
     * Keyed by adapter toString; the references are weak, so every lookup must handle both a
     * missing entry and a cleared referent.
     */
    protected LinkedHashMap<String, WeakReference<LannoToAdapter>> adapterMap;
    protected LannoToInterstitial adslefeeInterstitial;
    private LannoToRationManager rationManager;
    private LannoToExtra extra;
    private Timer rotateTimer;
    /**
     * Statistics record for the current round; RotateTimerTask rebuilds it for success-state
     * rounds, and bulidAndRequestAdapter adds one nid entry per built adapter.
     */
    protected LannoToCount ribAdcount;
    /**
     * Polls the screen state every 3 s while a request is deferred; isLocked keeps the last result
     * of the check.
     */
    private Timer lockedTimer;
    private boolean isLocked;
    private LannoToInterstitialStateListener adslefeeInterstitialStateListener;

    /**
     * Success state starts a fresh round, reloading rations and rebuilding the record; fail state
     * moves to the next ration of the same round and schedules even when manual refresh is on.
     */
    private int AdRequestStateSuccess = 1;
    private int AdRequestStateFail = 0;

    public void setadslefeeInterstitialStateListener(LannoToInterstitialStateListener adslefeeInterstitialStateListener) {
        this.adslefeeInterstitialStateListener = adslefeeInterstitialStateListener;
    }

    /**
     * Reads extra once from the current config data, and every statistic uses its tracks and scid;
     * initRibAdcount needs the activity reference to be set.
     */
    public LannoToInterstitialCore(LannoToInterstitial adslefeeInterstitial) {
        this.adslefeeInterstitial = adslefeeInterstitial;
        rationManager = new LannoToRationManager(adslefeeInterstitial.getadslefeeConfigCenter());
        adapterMap = new LinkedHashMap<String, WeakReference<LannoToAdapter>>();
        extra = this.adslefeeInterstitial.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
        initRibAdcount();
    }

    /**
     * Forwards a cancel only to the adapter that last loaded; it does nothing when that key is
     * empty or the adapter has been collected.
     */
    public void sendAdapterCenel() {
        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            if (adapterMap != null) {
                WeakReference<LannoToAdapter> weakReference = adapterMap.get(curReqSucceedAdapterKey);
                if (weakReference != null) {
                    LannoToAdapter lefeeAdapter = weakReference.get();
                    if (lefeeAdapter != null) {
                        lefeeAdapter.sendAdapterCancel();
                    }
                }
            }
        }
    }

    public void setWait(boolean wait) {
        this.coreIsWait = wait;
        if (adslefeeInterstitialStateListener != null) {
            adslefeeInterstitialStateListener.onInterstitialStateChange(wait);
        }
    }

    public boolean isCoreIsWait() {
        return coreIsWait;
    }

    public void setStop(boolean stop) {
        this.isStop = stop;
    }

    /**
     * Builds the round's record. rid joins appid, the device ID and the current millis, for
     * example appid 123, ID ab, time 1000 gives "123ab1000", so each round gets a different rid.
     */
    public void initRibAdcount() {
        ribAdcount = new LannoToCount(adslefeeInterstitial.activityReference.get()); //下发环节
        ribAdcount.setAt(adslefeeInterstitial.configCenter.getAdType()); //客户端广告类型
        ribAdcount.setSid(adslefeeInterstitial.configCenter.getAppid()); // appid
        ribAdcount.setTracks(extra.tracks);
        ribAdcount.setRid(String.valueOf(adslefeeInterstitial.configCenter.getAppid())
                + LannoToDeviceInfo.getIDByMAC(adslefeeInterstitial.getActivityReference().get())
                + System.currentTimeMillis());//请求唯一标识
        String latitudeAndlongitude = adslefeeInterstitial.configCenter.getLatitudeAndlongitude();
        if (!TextUtils.isEmpty(latitudeAndlongitude)) {
            // The value is expected as "lat,lng": "31.2,121.5" sets lat "31.2" and lng "121.5". A
            // value with no comma leaves both unset.
            String[] split = latitudeAndlongitude.split(",");
            if (split.length > 1) {
                String latitude = split[0];//纬度
                ribAdcount.setLat(latitude);
                String longitude = split[1];
                ribAdcount.setLng(longitude);//经度
            }
        }
    }


    /**
     * 广告定时刷新
     */
    private Timer thirtyMinutesRefreshTimer;

    /**
     * One-shot task for the periodic refresh; a new one is created for each scheduling because a
     * TimerTask can be scheduled only once.
     */
    private TimerTask thirtyMinutesRefreshTimerTask;


    /**
     * Cancels any old timer before replacing it, which ends that timer's background thread, and
     * the fresh Timer can then accept a new schedule.
     */
    private void initThirtyMinutesRefreshTimer() {
        LannoToLog.e("adslefee SDK", "initThirtyMinutesRefreshTimer");
        if (thirtyMinutesRefreshTimer != null) {
            cancelThirtyRefreshMinutesTimer();
            thirtyMinutesRefreshTimer = null;
        }
        thirtyMinutesRefreshTimer = new Timer();
    }

    /**
     * Returns the new task so the caller can pass it straight to schedule.
     */
    private TimerTask initThirtyMinutesRefreshTimerTask() {
        LannoToLog.e("adslefee SDK", "initThirtyMinutesRefreshTimerTask");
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
     * Cancels and drops both the task and the timer; afterwards startThirtyMinutesRefreshTimer
     * does nothing because the timer is null.
     */
    public void destroyThirtyMinutesRefresh() {
        LannoToLog.e("adslefee SDK", "destroyThirtyMinutesRefresh");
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
     * Schedules one run after rt minutes; rt 30 gives 30 * 60 * 1000 = 1,800,000 ms. An rt of zero
     * or below schedules nothing, and exceptions from the config lookup are only printed.
     * Repetition comes from thirtyMinutesRefreshTimeOut arming it again.
     */
    private void startThirtyMinutesRefreshTimer() {
        LannoToLog.e("adslefee SDK", "banner core startThirtyMinutesRefreshTimer");

        if (thirtyMinutesRefreshTimer != null) {
            if (adslefeeInterstitial != null) {
                try {
                    if (adslefeeInterstitial.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt > 0) {
                        thirtyMinutesRefreshTimer.schedule(initThirtyMinutesRefreshTimerTask(),
                                adslefeeInterstitial.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra().rt * 60 * 1000);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                destroyThirtyMinutesRefresh();
            }
        }

    }

    /**
     * Exceptions are ignored so that teardown always goes on to null the field.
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
     * Runs on the refresh timer's thread. It refreshes the interstitial, then replaces the timer
     * and task and schedules again, which makes the one-shot timer periodic; java.util.Timer lets
     * a task cancel its own timer, and the running task still completes.
     */
    private void thirtyMinutesRefreshTimeOut() {
        LannoToLog.e("adslefee SDK", "banner core thirtyMinutesRefreshTimeOut");
        if (adslefeeInterstitial != null) {
            adslefeeInterstitial.thirtyMinutesRefresh();
            initThirtyMinutesRefreshTimer();
            initThirtyMinutesRefreshTimerTask();
            startThirtyMinutesRefreshTimer();
        } else {
            destroyThirtyMinutesRefresh();
        }
    }

    /**
     * Public entry for one success-state round, which also arms the refresh timer; exceptions are
     * only logged.
     */
    public void core() {
        try {
            core(AdRequestStateSuccess);
            initThirtyMinutesRefreshTimer();
            initThirtyMinutesRefreshTimerTask();
            startThirtyMinutesRefreshTimer();
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "full Core core err:" + e);
        }
    }

    /**
     * Each guard returns without scheduling anything, so the rotation halts until startRotate or a
     * later callback restarts it.
     */
    private void core(int requestState) throws Exception {//请求状态

        if (isStop) {
            LannoToLog.e("adslefee SDK", "full core is isStop");
            return;
        }

        if (rationManager == null) {
            LannoToLog.e("adslefee SDK", "full core rationManager is null");
            return;
        }
        if (!rationManager.isHaveValidRations()) {
            LannoToLog.e("adslefee SDK", "Sum of ration weights is 0 - no ads to be shown");
            return;
        }

        // A success state reloads the rations from the config center before picking, so
        // getNextRation starts over; a fail state keeps walking the current list.
        boolean isConfigRequest = requestState == AdRequestStateSuccess;//请求状态 判定是否是配置请求
        if (isConfigRequest) {//请求配置
            rationManager.initConfigData(adslefeeInterstitial.configCenter);
        }

        LannoToRation ration = null;
        // An exception here is logged and handled the same way as having no ration left.
        try {
            ration = rationManager.getNextRation(isConfigRequest);
        } catch (Exception e) {
            LannoToLog.e("adslefee SDK", "full core getNextRation err:" + e);
        }

        LannoToLog.i("adslefee SDK", "private void core ration -->" + ration);


        if (ration != null) {
            // curReqAdapterKey still names the previous adapter, so removing it first leaves only
            // the new adapter in the map.
            removeReqAdap(); //移除上一个请求的adapter
            // Posted so that building the adapter and its handle call run on the interstitial's
            // handler thread, not on the timer thread.
            adslefeeInterstitial.handler.post(new BulidAndRequestAdapterRunnable(ration));
        } else {
            removeReqAdap();
            // The retry delay defaults to 10 s; for ad type 1 the config's cycleTime replaces it,
            // so cycleTime 20 retries after 20,000 ms. The failure callback, the tp 0 statistic
            // and the retry all need a non-null configCenter.
            int time = 10;//重新请求的延迟（秒）
            if (adslefeeInterstitial != null)
                if (adslefeeInterstitial.configCenter != null) {
                    if (adslefeeInterstitial.getadslefeeConfigCenter().getAdType() == 1) {
                        time = adslefeeInterstitial.getadslefeeConfigCenter().adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime;
                    }

                    if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
                        adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialFailed();
                    }
                    countReq(0);
                    getNextRationWithDelayAndState(time * 1000, AdRequestStateSuccess);
                }

        }

    }

    /**
     * Maps the config ad type to a statistics ad type: 1 becomes 6, 5 becomes 11, and any other
     * value becomes 0.
     */
    private int getlefeeAdType() {

        int adType = 0;
        if (adslefeeInterstitial.configCenter.getAdType() == 1) {
            adType = 6;
        } else if (adslefeeInterstitial.configCenter.getAdType() == 5) {
            adType = 11;
        }
        return adType;
    }


    public void countReq(int tp) {
        LannoToLog.i("adslefee SDK", "插屏 core countReq 请求");
        countSend(tp);
    }

    /**
     * Carries the chosen ration onto the handler so that bulidAndRequestAdapter runs there.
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
     * 构建 请求adapter
     *
     * @param ration
     */
    private void bulidAndRequestAdapter(LannoToRation ration) {
        // The factory and the count record each get their own clone of the ration; the original is
        // used only for the nid key and for logging.
        LannoToAdapter adapter = LannoToAdapterFactory.getNetworkAdapter(adslefeeInterstitial, (LannoToRation) ration.clone(), false);
        LannoToLog.d_developer("adslefee SDK", "bulidAndRequestAdapter:  " + ration.nwnm + "  " + ration.nwid);
        if (adapter != null) {
            LannoToRation countRation = (LannoToRation) ration.clone();
            // The nid key is nwid|kid|ciid with kid left empty when it is 0: nwid 7, kid 0, ciid 3
            // gives "7||3", and kid 5 gives "7|5|3". This entry lets the countSend variants send
            // for this record.
            if (countRation.kid == 0) {  //表示没有kid值
                ribAdcount.getNidAndType().put(ration.nwid + "" + "|" + "|" + ration.ciid, ration.nwid + "" + "|" + "|" + ration.ciid);//getNidAndType()用于存广告、花费类型、广告位隶属信息
            } else {
                ribAdcount.getNidAndType().put(ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid, ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid);
            }
            LannoToLog.d_developer("adslefee SDK",
                    String.format("request ad info: \n" + "key: %s\n" + "nid: %s\n" + "type: %s\n" + "name:%s",
                            ration.key, ration.kid, ration.nwid, ration.nwnm));
            // From here on, this adapter is the requested one that all the key comparisons refer
            // to.
            curReqAdapterKey = adapter.toString();
            WeakReference<LannoToAdapter> weak = new WeakReference<LannoToAdapter>(adapter);
            adapterMap.put(curReqAdapterKey, weak);

            // The adapter shares the round's record, so its statistics and the core's accumulate
            // in the same object.
            adapter.setRibAdcout(ribAdcount);//设置计数

            adapter.setadslefeeCoreListener(this);//广告请求成功失败统计展示等

            adapter.setadslefeeInterstitialShowListener(this);

            adapter.setadslefeeCorePlayEndListener(this);//触发拉取新的一轮广告

            adapter.setadslefeeInterstitialCloseedListener(this);//关闭插屏


            adapter.setadslefeeInterstitialCore(this);


            // Both flags belong to the new adapter round.
            isClicked = false;

            isStaleDated = false;

            adapter.handle();
        } else {
            LannoToLog.d_developer("adslefee SDK", "Request Adapter is null");

            // When no adapter exists for this network, the core moves straight to the next ration
            // of the same round.
            getNextRationWithDelayAndState(0, AdRequestStateFail);
        }

    }

    private void getNextRationWithDelayAndState(int delay,//延迟时间
                                                int requestState) {//请求广告的状态

        // Cancelling both timers keeps at most one pending next round, whichever caller came last.
        if (rotateTimer != null) {
            rotateTimer.cancel();
        }
        if (lockedTimer != null) {
            lockedTimer.cancel();
        }
        // A false result defers the request: the timer polls every 3 s starting at once, and
        // ScreenLockedTask calls this method again with the same delay and state once the check
        // returns true.
        boolean screenLocked = LannoToDeviceInfo.isScreenLocked(adslefeeInterstitial.activityReference.get());  //true表示已解锁
        if (!screenLocked) {
            LannoToLog.d("adslefee SDK", "屏幕锁屏  启动监听屏幕timer");
            lockedTimer = new Timer();
            lockedTimer.schedule(new ScreenLockedTask(delay, requestState), 0, 3 * 1000);
        } else {
            LannoToLog.d("adslefee SDK", "插屏getNextRationWithDelayAndState delay == " + delay);

            try {

                // && binds tighter than ||: a fail state always schedules, while a success state
                // schedules only when the config center exists and manual refresh is off.
                // Otherwise isStop stops the rotation until startRotate.
                if (requestState == AdRequestStateFail
                        || adslefeeInterstitial.configCenter != null
                        && !adslefeeInterstitial.configCenter.isManualRefresh()) {
                    rotateTimer = new Timer();
                    rotateTimer.schedule(new RotateTimerTask(requestState), delay);
                } else {
                    isStop = true;
                }

            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", "getNextRationWithDelayAndState Exception:" + e.getMessage());
                // When the config check throws, the round is scheduled anyway so that the rotation
                // keeps going.
                rotateTimer = new Timer();
                rotateTimer.schedule(new RotateTimerTask(requestState), delay);
            }


        }

    }

    /**
     * Works only from the stopped state, so a second call while rounds are running cannot start a
     * parallel rotation.
     */
    public void startRotate() {
        LannoToLog.d_developer("adslefee SDK", "core startRotate");
        if (!isStop) {
            LannoToLog.e("adslefee SDK", "interstitialcore startRotate isStop is false");
            return;
        }
        isStop = false;
        core();
    }

    /**
     * Marks the requested adapter as loaded and shows it at once if the host is waiting. Adapters
     * whose isSupportLoad is false return before the issue statistic and the ready callback; nwid
     * 100 and 102 skip only the issue statistic.
     */
    @Override
    public void requestAdSuccess(ViewGroup adsContainer, int netWorkType) {
        LannoToLog.d("adslefee SDK", "core requestAdSuccess netWorkType:" + netWorkType);
        curReqSucceedAdapterKey = curReqAdapterKey;
        LannoToLog.d("adslefee SDK", "requestAdSuccess netWorkType:" + netWorkType + ",isWait:" + coreIsWait);
        if (coreIsWait) {
            showInterstitialAD();
        }

        //平台渲染无展示类统计
        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            WeakReference<LannoToAdapter> reference = adapterMap.get(curReqSucceedAdapterKey);
            if (reference != null) {
                LannoToAdapter adapter = reference.get();
                if (adapter != null && !(adapter.isSupportLoad())) {
                    return;
                }
            }
        }

        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            WeakReference<LannoToAdapter> reference = adapterMap.get(curReqSucceedAdapterKey);
            if (reference != null) {

                LannoToRation ration = reference.get().getRation();
                LannoToCount adcount = reference.get().getRibAdcout();
                LannoToLog.e("adslefee SDK", adslefeeInterstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.nwid);
                if (ration.nwid != 100 && ration.nwid != 102) {//100、102不统计
                    countiIssued(1, ration, adcount);
                }
            }
        }
        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialReadyed();
        }
    }


    /**
     * Marks the failed adapter as ended, removes it, and moves at once to the next ration of the
     * same round.
     */
    @Override
    public void requestAdFail(ViewGroup adsContainer) {

        curEndAdapterKey = curReqAdapterKey;
        removeReqAdap();
        getNextRationWithDelayAndState(0, AdRequestStateFail);
    }

    /**
     * The map entry is removed now, so lookups by the old key fail at once, while finish and
     * clearCache run later on the handler; the JS count flag is reset before finish.
     */
    private void removeReqAdap() {
        if (adslefeeInterstitial == null) {
            return;
        }
        WeakReference<LannoToAdapter> weak = adapterMap.remove(curReqAdapterKey);
        Handler handler = adslefeeInterstitial.getHandler();
        if (handler == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (weak != null) {
                    LannoToAdapter adapter = weak.get();
                    if (adapter != null) {
                        adslefeeInterstitial.configCenter.setIsJsCount(false);
                        adapter.finish();
                        adapter.clearCache();
                    }
                    weak.clear();
                }
            }
        });
    }

    /**
     * kId and type are ignored; handled like the two-argument form.
     */
    @Override
    public void requestAdSuccess(ViewGroup adsContainer, int netWorkType, int kId, int type) {
        requestAdSuccess(adsContainer, netWorkType);
    }

    @Override
    public void requestAdFailSplash(ViewGroup adsContainer, int shaketag, LannoToCount ribimpcout) {

    }

    @Override
    public void ErrorPlayEnd(int errorType, LannoToCount ribimpcout) {

    }

    @Override
    public void playEnd() {

    }

    @Override
    public void onInterstitialShowed() {

    }

    /**
     * Clears the wait, marks the loaded adapter as shown, and passes the host the network name, or
     * "补余" when nwnm is empty. The show statistic uses tp 3 with the adapter's record; if the
     * adapter is gone, the record stays null and countShow only logs.
     */
    public void sendInterstitialShowSucceed(com.lannoto.model.obj.LannoToRation ration) {
        setWait(false);
        LannoToLog.d("adslefee SDK", "core sendInterstitialShowSucceed ration:" + ration);
        curImpAdapterKey = curReqSucceedAdapterKey;
        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            String AdName = "补余";
            if (!TextUtils.isEmpty(ration.nwnm)) {
                AdName = ration.nwnm;
            }
            adslefeeInterstitial.getadslefeeInterstitialListener().onShowInterstitialScreen(AdName);
        }
        LannoToCount bannerAdcount = null;

        if (adapterMap != null) {
            if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
                WeakReference<LannoToAdapter> reference = adapterMap.get(curReqSucceedAdapterKey);
                if (reference != null) {
                    LannoToAdapter adapter = reference.get();
                    if (adapter != null) {

                        if (!(adapter.isSupportLoad())) {
                            LannoToLog.e("adslefee SDK", adslefeeInterstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.nwid);
                        }
                        adapter.getRIBInterstitialCount();


                        bannerAdcount = adapter.getRibAdcout();  //展示统计用的计数

                    }
                }
            }
        }

        LannoToLog.e("adslefee SDK", adslefeeInterstitial.configCenter.getIsJsCount() + "   +++插屏+++   " + ration.nwid);


        countShow(3, ration, bannerAdcount);
    }

    /**
     * Shows only an adapter that reports a successful request, and the show is posted to the
     * handler. Ad type 1 calls showInterstitialAd; any other type calls startVideo.
     */
    private void showInterstitialAD() {
        LannoToLog.e("adslefee SDK", "IC showInterstitialAD");
        if (adapterMap != null) {
            LannoToLog.d("adslefee SDK", "showInterstitialAD adapterMap not is null");
            WeakReference<LannoToAdapter> curReqWeak = adapterMap.get(curReqSucceedAdapterKey);
            if (curReqWeak != null) {
                LannoToLog.d("adslefee SDK", "showInterstitialAD curReqWeak not is null");
                final LannoToAdapter curReqAdapter = curReqWeak.get();
                if (curReqAdapter != null) {
                    LannoToLog.d("adslefee SDK", "curReqAdapter.isRequestSucceed:" + curReqAdapter.isRequestSucceed());
                    if (curReqAdapter.isRequestSucceed()) {
                        curReqAdapter.isSupportLoad();
                        adslefeeInterstitial.handler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (adslefeeInterstitial.getadslefeeConfigCenter().getAdType() == 1) {
                                    LannoToLog.d("adslefee SDK", "showInterstitialAD curReqAdapter.showInterstitialAd() " + curReqAdapter.toString());
                                    curReqAdapter.showInterstitialAd();
                                } else {
                                    curReqAdapter.startVideo();
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Each exit records a tp 2 chance statistic. If the host is already waiting, or nothing has
     * been requested, it only records it, and the second case also stores the wait flag so the
     * next load shows.
     */
    public void showInterstitialAD(boolean isWait) {
        LannoToLog.d("adslefee SDK", "showInterstitialAD isWait：" + isWait);
        LannoToCount adCount = null;
        if (coreIsWait) {
            LannoToLog.d("adslefee SDK", "showInterstitialAD coreIsWait is true");
            countChance(null, 2, null);
            return;
        }
        if (TextUtils.isEmpty(curReqAdapterKey)) {
            setWait(isWait);
            countChance(null, 2, null);
            LannoToLog.d("adslefee SDK", "showInterstitialAD curReqAdapterKey is null");
            return;
        }

        boolean notShow = true;
        // When the requested ad is already shown and not ended, it is on screen, so nothing more
        // happens. When it has ended, notShow stays true: the wait is stored and the next loaded
        // ad shows from requestAdSuccess.
        if (curReqAdapterKey.equals(curImpAdapterKey)) {
            LannoToLog.e("adslefee SDK", "curReqAdapterKey = curImpAdapterKey");
            if (!curImpAdapterKey.equals(curEndAdapterKey)) {
                countChance(null, 2, null);
                LannoToLog.d("adslefee SDK", "showInterstitialAD curImpAdapterKey = curReqAdapterKey != curEndAdapterKey");
                return;
            }
        } else if (!curReqAdapterKey.equals(curEndAdapterKey) && curReqAdapterKey.equals(curReqSucceedAdapterKey)
                && isStaleDated) {
            //已过期的广告不展示，重新请求
            isStaleDated = false;
            // Marking the stale ad as ended keeps later calls from treating it as showable while
            // the new round, due in 3 s, loads.
            curEndAdapterKey = curReqAdapterKey;
            if (adslefeeInterstitial != null) {
                getNextRationWithDelayAndState(3000, AdRequestStateSuccess);
            }
        } else {
            // This branch also covers an ad still loading; the private show then does nothing, and
            // the stored wait makes requestAdSuccess show it later.
            notShow = false;
        }

        try {
            // With no rations configured it returns before storing the wait or recording a chance.
            if (adslefeeInterstitial.getadslefeeConfigCenter().adslefeeConfigDataList.getCurConfigData().getRationList() == null
                    || adslefeeInterstitial.getadslefeeConfigCenter().adslefeeConfigDataList.getCurConfigData().getRationList().size() <= 0) {
                LannoToLog.d("adslefee SDK", "showInterstitialAD RationList <= 0");
                return;
            }
        } catch (Exception e) {
            LannoToLog.d("adslefee SDK", "showInterstitialAD err：" + e);
            return;
        }

        LannoToRation ration = null;
        // Takes the ration and record from the loaded adapter so that the chance statistic carries
        // its win key; with no adapter, countChance builds a record of its own.
        if (!TextUtils.isEmpty(curReqSucceedAdapterKey) && adapterMap != null) {
            WeakReference<LannoToAdapter> reference = adapterMap.get(curReqSucceedAdapterKey);
            if (reference != null) {
                LannoToAdapter adapter = reference.get();
                if (adapter != null) {
                    adapter.sendAdapterIswait(isWait);
                    ration = adapter.getRation();
                    adapter.getRIBInterstitialCount();
                    adCount = adapter.getRibAdcout();
                }
            }
        }
        setWait(isWait);
        LannoToLog.d("adslefee SDK", "showInterstitialAD notShow:" + notShow);
        countChance(adCount, 2, ration);
        if (!notShow) {
            showInterstitialAD();
        }
    }

    /**
     * Returns null when the host has no listener.
     */
    public View onInterstitialGetView() {
        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            return adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialGetView();
        }
        return null;
    }

    /**
     * A user close clears the loaded key so the closed ad cannot be shown again, marks the adapter
     * as ended, tells the host with false, and starts a fresh round after 3 s.
     */
    @Override
    public void onInterstitialCloseed() {
        LannoToLog.d("adslefee SDK", "onInterstitialCloseed");
        curReqSucceedAdapterKey = "";
        int state = AdRequestStateSuccess;
        curEndAdapterKey = curReqAdapterKey; //先触发关闭在回调

        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialCloseAd(false);

        }

        if (adslefeeInterstitial != null) {
            getNextRationWithDelayAndState(3000, state);
        }
    }

    /**
     * Same as a user close, except that the host is told true for an automatic close.
     */
    @Override
    public void onInterstitialAutomaticClosingCloseed() {
        curEndAdapterKey = curReqAdapterKey; //先触发关闭在回调
        curReqSucceedAdapterKey = "";
        LannoToLog.d("adslefee SDK", "onInterstitialAutomaticClosingCloseed");
        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialCloseAd(true);
        }

        if (adslefeeInterstitial != null) {
            getNextRationWithDelayAndState(3000, AdRequestStateSuccess);
        }
    }

    /**
     * The next round normally starts fresh. It continues the current round in fail state only when
     * every key is set, the requested adapter loaded but was neither shown nor ended, and
     * isSupportLoad is false; any exception in the check keeps the success state.
     */
    @Override
    public void onInterstitialEnd() {//展示结束

        LannoToLog.i("adslefee SDK", "InterstitialCore onInterstitialEnd");
        int state = AdRequestStateSuccess;

        //当前轮请求成功但尚未展示、尚未结束时，按失败状态继续请求
        try {
            if (!(adapterMap == null || TextUtils.isEmpty(curReqAdapterKey) || TextUtils.isEmpty(curReqSucceedAdapterKey) ||
                    TextUtils.isEmpty(curImpAdapterKey) || TextUtils.isEmpty(curEndAdapterKey))) {

                if (curReqSucceedAdapterKey.equals(curReqAdapterKey) && !curReqSucceedAdapterKey.equals(curImpAdapterKey) &&
                        !curReqSucceedAdapterKey.equals(curEndAdapterKey)) {

                    WeakReference<LannoToAdapter> reference = adapterMap.get(curReqSucceedAdapterKey);
                    if (reference != null) {
                        LannoToAdapter adapter = reference.get();
                        if (adapter != null && !adapter.isSupportLoad()) {
                            state = AdRequestStateFail;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }

        // The adapter is marked as ended before scheduling, and the next round starts without
        // delay.
        curEndAdapterKey = curReqAdapterKey;
        if (adslefeeInterstitial != null) {
            getNextRationWithDelayAndState(0, state);
        }
    }

    /**
     * Acts on the requested adapter, which may differ from the one shown.
     */
    public void closeInterstitialAD() {
        if (adapterMap != null) {
            WeakReference<LannoToAdapter> reference = adapterMap.get(curReqAdapterKey);
            if (reference != null) {
                LannoToAdapter adapter = reference.get();
                if (adapter != null) {
                    adapter.closeInterstitialAD();
                }
            }
        }
    }


    /**
     * Finds the shown adapter. The host's real-click callback runs on every click, while the tp 4
     * statistic and the click callback run only on the first click of the round. The name is empty
     * for a null ration and "补余" for an empty nwnm; with no host listener, the statistic is still
     * sent once.
     */
    public void countClick(final LannoToRation ration) {//点击统计

        LannoToLog.d("adslefee SDK", "core countClick ration:" + ration);
        if (!TextUtils.isEmpty(curImpAdapterKey) && adapterMap != null && !adapterMap.isEmpty()) {
            WeakReference<LannoToAdapter> curImpWeak = adapterMap.get(curImpAdapterKey);
            if (curImpWeak != null && adslefeeInterstitial != null) {
                LannoToAdapter adapter = curImpWeak.get();
                if (adapter != null) {
                    adapter.getRibAdcout();

                    if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
                        String AdName = "";
                        if (ration != null) {
                            if ((ration.nwnm).equals("")) {
                                AdName = "补余";
                            } else {
                                AdName = ration.nwnm;
                            }
                        }

                        adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialRealClickAd(AdName);
                        if (!isClicked) {
                            countSend(4, ration);//点击
                            isClicked = true;
                            adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialClickAd(AdName);//触发业务方回调
                        }

                        return;
                    }

                    if (!isClicked) {

                        countSend(4, ration);
                        isClicked = true;
                    }
                }
            }
        }
    }

    /**
     * Expects ration to be non-null whenever adCount is non-null; showInterstitialAD takes both
     * from the same adapter.
     */
    public void countChance(LannoToCount adCount, int tp, LannoToRation ration) {
        LannoToLog.i("adslefee SDK", "插屏 core 展示机会 ");
        if (adCount != null) {
            LannoToLog.i("adslefee SDK", "插屏 core 展示机会  ribAdcount != null ");
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            String key;
            // The win key adds adid to the nid key: nwid 7, kid 0, ciid 3, adid 9 gives "7||3|9".
            if (ration.kid == 0) {
                key = ration.nwid + "" + "|" + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid
            } else {
                key = ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid
            }
            adCount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(adCount, context, tp, key))
                    .start();
        } else {
            LannoToLog.e("adslefee SDK", "插屏 core 展示机会 ribAdcount == null  或者 getNidAndType().size ==0");
            //没有可用计数时新建一个不带rid的计数
            LannoToCount chanceCount = new LannoToCount(adslefeeInterstitial.activityReference.get());
            chanceCount.setAt(adslefeeInterstitial.configCenter.getAdType());
            chanceCount.setSid(adslefeeInterstitial.configCenter.getAppid());
            chanceCount.setTracks(extra.tracks);
            chanceCount.setRid("");
            String latitudeAndlongitude = adslefeeInterstitial.configCenter.getLatitudeAndlongitude();
            if (!TextUtils.isEmpty(latitudeAndlongitude)) {
                String[] split = latitudeAndlongitude.split(",");
                if (split.length > 1) {
                    chanceCount.setLat(split[0]);
                    chanceCount.setLng(split[1]);
                }
            }
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            chanceCount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(chanceCount, context, tp))
                    .start();
        }
    }

    /**
     * If the host listener returns true, the ad is only flagged stale and the next show call
     * starts a new round. Otherwise, manual refresh flags it stale and automatic refresh marks it
     * ended, and both request a success-state round, which under manual refresh stops the rotation
     * instead.
     */
    public void onInterstitialStaleDated(String AdName) {
        LannoToLog.e("adslefee SDK", "插屏过期了 AdName:" + AdName);
        boolean handled = adslefeeInterstitial.getadslefeeInterstitialListener() != null
                && adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialStaleDated(AdName);
        if (handled) {
            isStaleDated = true;
        } else if (adslefeeInterstitial != null) {
            if (adslefeeInterstitial.configCenter != null && adslefeeInterstitial.configCenter.isManualRefresh()) {
                isStaleDated = true;
            } else {
                curEndAdapterKey = curReqAdapterKey;
            }
            getNextRationWithDelayAndState(0, AdRequestStateSuccess);
        }
    }

    /**
     * Returns the host's answer, or false when there is no listener.
     */
    public boolean closeInterstitialButtonAD() {
        if (adslefeeInterstitial.getadslefeeInterstitialListener() != null) {
            return adslefeeInterstitial.getadslefeeInterstitialListener().onInterstitialClickCloseButton();
        }
        return false;
    }

    /**
     * Flags the current ad stale and drops the wait first. A shown, unended ad has its adapter
     * told of the change; a loaded ad with isSupportLoad false has its timer cancelled. Otherwise
     * a loaded ad is ended and an unloaded one is failed through the adapter.
     */
    public void changeCurrentActivity(Activity activity) {
        isStaleDated = true; //表示已经过期了所等待下一轮
        coreIsWait = false;

        if (TextUtils.isEmpty(curReqAdapterKey)) {
            return;
        }

        if (curReqAdapterKey.equals(curReqSucceedAdapterKey) && curReqAdapterKey.equals(curImpAdapterKey)) {
            if (!curReqAdapterKey.equals(curEndAdapterKey)) {
                if (adapterMap != null) {
                    WeakReference<LannoToAdapter> curReqWeak = adapterMap.get(curReqAdapterKey);
                    if (curReqWeak != null) {
                        LannoToAdapter adapter = curReqWeak.get();
                        if (adapter != null) {
                            adapter.changeCurrentActivity();
                        }
                    }
                }
            }


            return;
        }

        if (curReqAdapterKey.equals(curReqSucceedAdapterKey)) {
            if (adapterMap != null) {
                WeakReference<LannoToAdapter> curReqWeak = adapterMap.get(curReqAdapterKey);
                if (curReqWeak != null) {
                    LannoToAdapter adapter = curReqWeak.get();
                    if (adapter != null && !adapter.isSupportLoad()) {
                        adapter.cancelTimer();
                        return;
                    }
                }
            }
        }

        WeakReference<LannoToAdapter> weak = adapterMap.get(curReqAdapterKey);
        if (weak != null) {
            LannoToAdapter adapter = weak.get();
            if (adapter != null) {
                if (curReqAdapterKey.equals(curReqSucceedAdapterKey)) {
                    adapter.coreSendInterstitialEnd();
                } else {
                    adapter.coreSendInterstitialFailure();
                }
            }
        }
    }

    /**
     * Runs every 3 s on lockedTimer; once the check returns true, the call it makes cancels
     * lockedTimer, which ends the polling, and schedules the deferred round.
     */
    class ScreenLockedTask extends TimerTask {

        int delay;
        int state;

        public ScreenLockedTask(int delay, int state) {
            this.delay = delay;
            this.state = state;

        }

        @Override
        public void run() {
            isLocked = LannoToDeviceInfo.isScreenLocked(adslefeeInterstitial.activityReference.get());

            LannoToLog.d("adslefee SDK", "是否解锁  " + isLocked);

            if (isLocked) {
                getNextRationWithDelayAndState(delay, state);
            }

        }

    }

    /**
     * A success state gives the new round a fresh record with a new rid and no nid entries; a fail
     * state keeps the record, so entries build up across the rations of one round.
     */
    class RotateTimerTask extends TimerTask {
        int state = 0;

        public RotateTimerTask(int state) {
            this.state = state;
        }

        @Override
        public void run() {
            try {
                if (AdRequestStateSuccess == state) {
                    ribAdcount = null;
                    initRibAdcount();//重置 ribAdcount
                }
                core(state);
            } catch (Exception e) {
                LannoToLog.e("adslefee SDK", "full or video Core RotateTimerTask err:" + e);
            }
        }
    }

    /**
     * Runs one statistic on its own thread. A tp of -1 means the record's own tp is used, and a
     * win key is encoded with LannoToUtil.encodeString before sending.
     */
    class RIBCountRunnable implements Runnable {
        public Context context;
        public LannoToCount adCount;
        private int tp = -1;
        private String win = null;


        public RIBCountRunnable(LannoToCount adCount, Context context) {
            super();
            this.adCount = adCount;
            this.context = context;
        }

        public RIBCountRunnable(LannoToCount adCount, Context context, int tp) {
            super();
            this.adCount = adCount;
            this.context = context;
            this.tp = tp;
        }

        public RIBCountRunnable(LannoToCount adCount, Context context, int tp, String win) {
            super();
            this.adCount = adCount;
            this.context = context;
            this.tp = tp;
            this.win = win;
        }


        @Override
        public void run() {
            if (tp == -1) {
                tp = adCount.getTp();
            }
            if (win != null) {
                adCount.setWin(LannoToUtil.encodeString(win));
            }
            new LannoToCountService().countLefeeRIB(adCount, context, tp);

        }

    }


    /**
     * Skips sending while the record has no nid entries, that is, before any adapter was built for
     * it; otherwise it adds the win key and sends on a new thread.
     */
    public void countSend(LannoToCount adCount, int tp, LannoToRation ration) {
        if (adCount == null || adCount.getNidAndType().size() == 0) {
            LannoToLog.e("adslefee SDK", "插屏 core  ribAdcount == null  或者 getNidAndType().size ==0");
        } else {
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            String key;
            if (ration.kid == 0) {
                key = ration.nwid + "" + "|" + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid

            } else {
                key = ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid

            }
            adCount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(adCount, context, tp, key))
                    .start();
        }
    }

    /**
     * Same as the three-argument form, but always uses the round's shared record.
     */
    public void countSend(int tp, LannoToRation ration) {
        if (ribAdcount == null || ribAdcount.getNidAndType().size() == 0) {
            LannoToLog.e("adslefee SDK", "插屏 core  ribAdcount == null  或者 getNidAndType().size ==0");
        } else {
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            String key;
            if (ration.kid == 0) {
                key = ration.nwid + "" + "|" + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid

            } else {
                key = ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid

            }
            ribAdcount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(ribAdcount, context, tp, key))
                    .start();
        }
    }

    /**
     * Sends the round's record with no win key, as the tp 0 request statistic does.
     */
    public void countSend(int tp) {
        if (ribAdcount == null || ribAdcount.getNidAndType().size() == 0) {
            LannoToLog.e("adslefee SDK", "插屏 core  ribAdcount == null  或者 getNidAndType().size ==0");
        } else {
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            ribAdcount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(ribAdcount, context, tp))
                    .start();
        }
    }


    /**
     * 下发统计
     *
     * @param tp       统计类型
     * @param ration   广告配置
     * @param ribCount 统计数据
     */
    public void countiIssued(int tp, LannoToRation ration, LannoToCount ribCount) {
        // Issue statistics differ from other sends only in their tp, which requestAdSuccess sets
        // to 1.
        LannoToLog.i("adslefee SDK", "插屏 core 下发 ");

        countSend(ribCount, tp, ration);

    }

    /**
     * 展示统计
     *
     * @param tp       统计类型
     * @param ration   广告配置
     * @param ribCount 统计数据
     */
    public void countShow(int tp, LannoToRation ration, LannoToCount ribCount) {
        // Show statistics follow the same nid-entry rule and win key format as countSend.
        LannoToLog.i("adslefee SDK", "插屏 core 展示 ");

        if (ribCount == null || ribCount.getNidAndType().size() == 0) {
            LannoToLog.e("adslefee SDK", "插屏 core 展示 ribAdcount == null  或者 getNidAndType().size ==0");
        } else {
            Context context = null;
            if (adslefeeInterstitial != null) {
                context = adslefeeInterstitial.activityReference.get();
            }
            String key;
            if (ration.kid == 0) {
                key = ration.nwid + "" + "|" + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid
            } else {
                key = ration.nwid + "" + "|" + ration.kid + "|" + ration.ciid + "|" + ration.adid; //win参数 nwid|kid|ciid|adid
            }
            ribCount.setScid(extra.scid);
            new Thread(new RIBCountRunnable(ribCount, context, tp, key))
                    .start();
        }
    }
}
