/*
 * Runs a rotating video-ad loop: startRotate clears the stop flag and calls core, which checks the
 * activity and the ration manager, picks the next ration and posts a runnable on the video's
 * handler that builds an adapter and calls its handle method. Adapters report back through the
 * listener methods implemented here, which notify the video's listener on the handler and schedule
 * the next round on a Timer through getNextRationWithDelayAndState. Adapters are kept as weak
 * references in adapterMap, keyed by their toString(), and the cur*AdapterKey fields record which
 * adapter is requesting, has loaded, was shown or has ended. Counting events share one
 * LannoToCount, ribAdcount, and each is sent on a new thread by RIBCountRunnable.
 */
package com.lannoto.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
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

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements the core and video listener interfaces so that bulidAndRequestAdapter can register
 * this same object as every callback of each adapter it builds.
 */
public class LannoToVideoCore implements LannoToCoreListener, LannoToVideoCloseedListener,LannoToVideoClickListener,LannoToVideoShowListener,LannoToVideoRewardListener{
    /**
     * Read once in the constructor from the current config data; its scid, tracks and reward are
     * used by every count and by the reward callback, while cycleTime is read again from the
     * config center at the moment it is needed.
     */
    private LannoToExtra extra;



    /**
     * Order matters: adslefeeVideo and extra must be assigned before initRibAdcount, which reads
     * the activity, the config center and extra.tracks. Field initializers such as isStop = true
     * run before this body, so nothing rotates until startRotate.
     */
    public LannoToVideoCore(LannoToVideo adslefeeVideo) {
        this.adslefeeVideo = adslefeeVideo;
        rationManager = new LannoToRationManager(adslefeeVideo
                .getadslefeeConfigCenter());
        // Insertion order is kept, so clear() finishes adapters oldest first.
        adapterMap = new LinkedHashMap<String, WeakReference<LannoToAdapter>>();
        extra = adslefeeVideo.configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
        initRibAdcount();
    }

    protected LannoToVideo adslefeeVideo;
    
    /**
     * Replaced with a new instance by RotateTimerTask at the start of each full round; each
     * adapter gets the instance current when it was built, through setRibAdcout.
     */
    protected LannoToCount ribAdcount;

    /** 稍后轮播 **/
    private Timer rotateTimer;

    /**是否停止广告任务**/
    protected boolean isStop = true;
    /**
     * Set true by requestAdSuccess and set false on the handler just before startVideo in
     * showVideoAD.
     */
    public boolean isReady;
    /**
     * 本次请求成功的广告id
     */
    protected String curReqSucceedAdapterKey;
    /**
     * 本次请求广告id
     */
    protected String curReqAdapterKey;
    /**
     * 本次showed的广告id adapter的key
     */
    protected String curImpAdapterKey;
    /**
     * 本次结束的广告id
     */
    protected String curEndAdapterKey;

    /**
     * Supplies rations; initConfigData is called only at the start of a full round.
     */
    private LannoToRationManager rationManager;
    /**
     * State 1 starts a full round: the config is reloaded, a round count is sent and getNextRation
     * is called with true. State 0 continues the current round with getNextRation(false).
     */
    private int AdRequestStateSuccess = 1;
    private int AdRequestStateFail = 0;
    /**
     * Values are weak references, so the map does not keep adapters alive; a collected adapter
     * leaves an entry whose get() returns null.
     */
    protected LinkedHashMap<String, WeakReference<LannoToAdapter>> adapterMap;

    public void setStop(boolean isStop) {
        this.isStop = isStop;
    }

    public boolean isReady() {
        return isReady;
    }

    public void setReady(boolean isReady) {
        this.isReady = isReady;
    }

    /**
     * The rid joins the app id, a device id from LannoToDeviceInfo.getIDByMAC and the current time
     * in milliseconds, so each rebuild gets a new rid. Latitude and longitude come from one
     * "lat,lng" string; for "31.2,121.5" lat is "31.2" and lng "121.5", and a string without a
     * comma leaves both unset.
     */
    public void initRibAdcount(){

        ribAdcount = new LannoToCount(adslefeeVideo.activityReference.get());
        ribAdcount.setAt(adslefeeVideo.configCenter.getAdType());
        ribAdcount.setSid(adslefeeVideo.configCenter.getAppid());
        ribAdcount.setTracks(extra.tracks);

        ribAdcount.setRid(adslefeeVideo.configCenter.getAppid()+
                LannoToDeviceInfo.getIDByMAC((Context)adslefeeVideo.getActivityReference().get())+System.currentTimeMillis());
        String latAndlng =  adslefeeVideo.configCenter.getLatitudeAndlongitude();
        if ((!TextUtils.isEmpty(latAndlng)) ){
            String[] data = latAndlng.split(",");
            if (data.length > 1){
                ribAdcount.setLat(data[0]);
                ribAdcount.setLng(data[1]);

            }
        }
    }

    /**
     * Public entry point; always asks for a full round and logs, rather than throws, any
     * exception.
     */
    public void core() {
        try {
            core(AdRequestStateSuccess);
        }catch (Exception e){
            LannoToLog.e("adslefee SDK", "video Core core err:"+e);
        }
    }
    /**
     *
     * @param adRequestState -- adRequestState: 0 part 1 -- core all
     */
    private void core(int adRequestState) throws Exception{
        // isStop is true until startRotate, and is set again when a full round is not scheduled
        // under manual refresh.
        if (isStop) {
            LannoToLog.e("adslefee SDK", "full core is isStop");
            return;
        }
        if(rationManager==null){
            LannoToLog.e("adslefee SDK", "full core rationManager is null");
            return;
        }
        // Stops the loop, with no retry scheduled, when the ration weights sum to zero.
        if(!rationManager.isHaveValidRations()){
            LannoToLog.e("adslefee SDK", "Sum of ration weights is 0 - no ads to be shown");
            return;
        }
        // A collected activity makes get() return null, so isFinishing() throws; the catch treats
        // that the same as a finishing activity and stops.
        try {
            if (adslefeeVideo.activityReference.get().isFinishing()){
                LannoToLog.e(
                        "adslefee SDK",
                        "展示视频广告activity 销毁 159"
                        );
                return;
            }
        }catch (Exception e) {
            LannoToLog.e(
                    "adslefee SDK",
                    "展示视频广告activity 异常 164"
                    );
            return;
        }
        // Only a full round reloads config data and sends the round count; a retry after a failed
        // adapter skips both.
        boolean isRotate = adRequestState == AdRequestStateSuccess ? true : false;
        if (isRotate) {
            rationManager.initConfigData(adslefeeVideo.configCenter);
            countReqRound();
        }
        LannoToRation ration = null;
        try {
            // An exception here leaves ration null and falls through to the no-ration branch
            // below.
            ration = rationManager.getNextRation(isRotate);
        }catch (Exception e){
            LannoToLog.e("adslefee SDK", "video core getNextRation err:"+e);
        }
        LannoToLog.i("adslefee SDK", "private void core ration -->"+ration);
        if(ration != null){
            // Runs before the new adapter is built, because curReqAdapterKey still names the
            // previous requesting adapter until bulidAndRequestAdapter runs later on the handler.
            removeReqAdap();
            adslefeeVideo.handler.post(new BulidAndRequestAdapterRunnable(ration));
        }else{
            removeReqAdap();
            // Default wait of 10 seconds; for ad type 5 the config's cycleTime is used instead, so
            // a cycleTime of 30 gives a 30000 ms delay below.
            int cycleTime = 10;
            if (adslefeeVideo != null
                    && adslefeeVideo.configCenter != null) {
                if (adslefeeVideo.getadslefeeConfigCenter().getAdType() == 5) {
                    cycleTime = adslefeeVideo.getadslefeeConfigCenter().adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime;
                }
                if(adslefeeVideo.getadslefeeVideoListener()!=null) {
                    adslefeeVideo.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            adslefeeVideo.getadslefeeVideoListener().onVideoFail();
                        }
                    });
                }

                // countReq(0) goes through countSend(int), which sends only if nidAndType already
                // holds an entry from an adapter built this round.
                countReq(0);
                // With no ration left, a new full round is scheduled instead of ending the loop,
                // unless getNextRationWithDelayAndState stops it under manual refresh.
                getNextRationWithDelayAndState(cycleTime * 1000,
                        AdRequestStateSuccess);
            }
        }
    }

    /**
     * Sends type 6 for the round on a new thread; context is null when adslefeeVideo is null and
     * may be null if the activity was collected.
     */
    public void countReqRound() {
        LannoToLog.i("adslefee SDK", "video core countReqRound 请求轮次");
        Context context = null;

        if(adslefeeVideo != null){
            context = adslefeeVideo.activityReference.get();
        }

        ribAdcount.setScid(extra.scid);
        RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,6);
        new Thread(ribCountRunnable).start();
    }

    /**
     * Sends type 7 on a new thread; onVideoClick calls this at most once per built adapter.
     */
    public void countClick() {
        LannoToLog.i("adslefee SDK", "video core 激励点击统计");
        Context context = null;

        if(adslefeeVideo != null){
            context = adslefeeVideo.activityReference.get();
        }
        ribAdcount.setScid(extra.scid);
        RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,7);
        new Thread(ribCountRunnable).start();

    }


    /**
     * Sends type 4 on a new thread; onVideoReward calls this at most once per built adapter.
     */
    public void countReward() {

        LannoToLog.i("adslefee SDK", "video core 激励回调统计");
        Context context = null;

        if(adslefeeVideo != null){
            context = adslefeeVideo.activityReference.get();
        }

        ribAdcount.setScid(extra.scid);
        RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,4);
        new Thread(ribCountRunnable).start();



    }

    /**
     * Delegates to countSend(int) with no ration, so no win string is attached.
     */
    public void countReq(int i) {
        LannoToLog.i("adslefee SDK", "视频 core countReq 请求");

        countSend(i);

    }

    /**
     * Sends one LannoToCount through LannoToCountService.countLefeeRIB off the calling thread; the
     * count object passed in is shared, not copied.
     */
    class RIBCountRunnable implements Runnable{

        public LannoToCount adCount;
        public Context context;
        /**
         * -1 means no type was given, so run() takes the type from adCount.getTp().
         */
        private int tp = -1;

        /**
         * When set, it is passed through LannoToUtil.encodeString and stored on adCount before
         * sending.
         */
        private String win = null;

        public RIBCountRunnable(LannoToCount adCount, Context context){
            this.adCount = adCount;
            this.context = context;
        }

        public RIBCountRunnable(LannoToCount adCount, Context context, int tp){
            this.adCount = adCount;
            this.context = context;
            this.tp = tp;
        }

        public RIBCountRunnable(LannoToCount adCount, Context context, int tp,String win){
            this.adCount = adCount;
            this.context = context;
            this.tp = tp;
            this.win = win;
        }

        @Override
        public void run() {
            if(tp == -1){
                tp = adCount.getTp();
            }
            if(win != null){
                adCount.setWin(LannoToUtil.encodeString(win));
            }
            // The local service variable reuses the name adCount; this.adCount still refers to the
            // count field.
            LannoToCountService adCount = new LannoToCountService();
            adCount.countLefeeRIB(this.adCount, context,tp);
        }
    }

    /*** 构建，并请求 */
    class BulidAndRequestAdapterRunnable implements Runnable {
        /**
         * Posted on the video's handler by core, so the adapter is built and started on the
         * handler's thread rather than the Timer thread.
         */
        LannoToRation ration ;
        public BulidAndRequestAdapterRunnable(LannoToRation ration){
            this.ration = ration;
        }
        @Override
        public void run(){
            bulidAndRequestAdapter(ration);
        }
    }

    /**
     * The factory gets a clone of the ration; if it returns null, the next ration of the same
     * round is tried at once with state 0.
     */
    private void bulidAndRequestAdapter(LannoToRation r) {
        LannoToRation ration =r;
        LannoToAdapter adapter = LannoToAdapterFactory.getNetworkAdapter(adslefeeVideo, ration.clone(),false);
        LannoToLog.d_developer("adslefee SDK","bulidAndRequestAdapter:  " +ration.nwnm + "  "+ ration.nwid);
        if (adapter != null) {
            ration.clone();
            // Records the ration in nidAndType, with key and value equal; kid 0 leaves the middle
            // field empty. For nwid 12, ciid 3: kid 0 gives "12||3", kid 5 gives "12|5|3". The
            // countSend variants with a ration send only once this map has an entry.
            if (ration.kid == 0) {
                ribAdcount.getNidAndType().put(ration.nwid + "|" + "|" + ration.ciid,
                        ration.nwid + "|" + "|" + ration.ciid);
            } else {
                ribAdcount.getNidAndType().put(ration.nwid + "|" + ration.kid + "|" + ration.ciid,
                        ration.nwid + "|" + ration.kid + "|" + ration.ciid);

            }
            LannoToLog.d_developer("adslefee SDK",String.format("request ad info: \nkey: %s\nnid: %s\ntype: %s\nname:%s", ration.key, ration.kid, ration.nwid, ration.nwnm));

            /* save current Adapter */
            curReqAdapterKey = adapter.toString();
            // The adapter's toString() becomes its key, and curReqAdapterKey is what removeReqAdap
            // later removes.
            WeakReference<LannoToAdapter> localWeakReference = new WeakReference<LannoToAdapter>(
                    adapter);
            adapterMap.put(curReqAdapterKey, localWeakReference);

            // The adapter shares the current round's ribAdcount and receives this core as every
            // listener, so its callbacks come back to the methods below.
            adapter.setRibAdcout(ribAdcount);
            adapter.setadslefeeCoreListener(LannoToVideoCore.this);
            // 视频播放结束监听
            adapter.setadslefeeCorePlayEndListener(this);
            // 视频关闭监听
            adapter.setadslefeeVideoCloseedListener(this);

            adapter.setLannoToVideoClickListener(this);
            adapter.setLannoToVideoRewardListener(this);

            adapter.setadslefeeVideoCore(this);

            // Per-ad flags are reset before handle(), so the click and reward counts each fire at
            // most once per built adapter.
            isClicked = false;
            isRewarded = false;
            isStaleDated = false;
            //请求
            adapter.handle();
        } else {
            LannoToLog
                    .d_developer("adslefee SDK", "Request Adapter is null");
            getNextRationWithDelayAndState(0, AdRequestStateFail);
        }
    }

    /***
     *构造定时任务
     * */
    private void getNextRationWithDelayAndState(int delay, int art) {
        // Cancelling first leaves at most one pending rotation; a later call always replaces an
        // earlier one.
        if (rotateTimer != null)
            rotateTimer.cancel();
        try {
            // The same activity check as in core: a finishing or unreachable activity stops the
            // loop without scheduling.
            if (adslefeeVideo.activityReference.get().isFinishing()) {
                LannoToLog.e(
                        "adslefee SDK",
                        "展示视频广告activity 销毁 363"
                        );
                return;
            }
        }catch (Exception e) {
            LannoToLog.e(
                    "adslefee SDK",
                    "展示视频广告activity 异常 369"
                    );
            return;
        }
        LannoToLog.d("adslefee SDK","视频getNextRationWithDelayAndState delay == " + delay);
        try{
            // A full-round request under manual refresh, or with no config center, sets isStop and
            // schedules nothing; state 0 retries are always scheduled, and so is any request whose
            // check throws.
            if(art != AdRequestStateFail && (adslefeeVideo.configCenter == null || adslefeeVideo.configCenter.isManualRefresh())){
                isStop = true;
            }else{
                rotateTimer = new Timer();
                // TimerTask.run executes on the Timer's own thread; core then moves adapter work
                // back onto the handler.
                rotateTimer.schedule(new RotateTimerTask(art), delay);
            }
        }catch (Exception e){
            LannoToLog.e("adslefee SDK","getNextRationWithDelayAndState Exception:" + e.getMessage());
            rotateTimer = new Timer();
            rotateTimer.schedule(new RotateTimerTask(art), delay);
        }

    }

    /**
     * Carries the request state from the scheduling call into core.
     */
    class RotateTimerTask extends TimerTask {

        int art = 0;
        public RotateTimerTask(int art){
            this.art = art;
        }
        @Override
        public void run() {
            try{
                // A full round gets a fresh ribAdcount, with new rid and empty nidAndType; a retry
                // keeps the current one so the round's entries accumulate.
                if(AdRequestStateSuccess == art){
                    ribAdcount = null;
                    initRibAdcount();
                }
                core(art);
            }catch (Exception e){
                LannoToLog.e("adslefee SDK", " video Core RotateTimerTask err:"+e);
            }

        }
    }
    /**
     * Returns early when already running, so a second call cannot start a second loop.
     */
    public void startRotate() {
        LannoToLog.d_developer("adslefee SDK","core startRotate");
        if(!isStop){
            LannoToLog.e("adslefee SDK","video core startRotate isStop is false");
            return;
        }
        isStop = false;
        core();

    }

    /**
     * Marks the requesting adapter as ended, drops it and at once tries the next ration of the
     * same round.
     */
    @Override
    public void requestAdFail(ViewGroup adview) {
        curEndAdapterKey = curReqAdapterKey;
        removeReqAdap();
        getNextRationWithDelayAndState(0, AdRequestStateFail);
    }

    /**
     * The map entry is removed at once under the current curReqAdapterKey, but finish and
     * clearCache run later on the handler; no handler means the entry is dropped without finishing
     * the adapter.
     */
    private void removeReqAdap() {
        if(adslefeeVideo == null){
            return;
        }
        final WeakReference<LannoToAdapter> weak = adapterMap
                .remove(curReqAdapterKey);
        Handler handler = adslefeeVideo.getHandler();
        if(handler == null){
            return;
        }
        handler.post(new Runnable() {

            @Override
            public void run() {
                if (weak != null) {
                    LannoToAdapter adapter = weak.get();
                    if (adapter != null) {
                        adslefeeVideo.configCenter.setIsJsCount(false);
                        adapter.finish();
                        adapter.clearCache();
                    }

                    weak.clear();
                }
            }
        });

    }

    /**
     * Marks the video ready and records the requesting adapter as the loaded one, which
     * showVideoAD and sendVideoShowSucceed then look up.
     */
    @Override
    public void requestAdSuccess(ViewGroup adview, int adModel) {

        LannoToLog.d("adslefee SDK","core requestAdSuccess" +
                " netWorkType:" + adModel);
        setReady(true);

        curReqSucceedAdapterKey =  curReqAdapterKey;

        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            WeakReference<LannoToAdapter> adslefeeAdapterWeakReference = adapterMap
                    .get(curReqSucceedAdapterKey);

            if (adslefeeAdapterWeakReference != null) {
                LannoToAdapter adapter = adslefeeAdapterWeakReference.get();
                if (adapter != null) {
                    // An adapter whose isSupportLoad() is false returns here, skipping the type 1
                    // count and the onVideoReadyed callback.
                    if(!adapter.isSupportLoad()){
                        return;
                    }
                }
            }
        }

        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            WeakReference<LannoToAdapter> adslefeeAdapterWeakReference = adapterMap
                    .get(curReqSucceedAdapterKey);
            if (adslefeeAdapterWeakReference != null) {
                LannoToAdapter adapter = adslefeeAdapterWeakReference.get();
                // The count uses the adapter's own cloned ration and its ribAdcount, not this
                // core's current fields.
                LannoToRation ration = adapter.getRation();
                LannoToCount ribAdcout = adapter.getRibAdcout();
                LannoToLog.e("adslefee SDK", adslefeeVideo.configCenter.getIsJsCount()
                        + "   +++视频+++   "+ ration.nwid);
                countiIssued(1, ration, ribAdcout);
            }
        }
            // The ready callback is posted on the handler, so it runs there and not on the
            // caller's thread.
            adslefeeVideo.handler.post(new Runnable() {
                @Override
                public void run() {

                    if(adslefeeVideo.getadslefeeVideoListener() != null){
                        adslefeeVideo.getadslefeeVideoListener().onVideoReadyed();
                    }

                }
            });

    }


    /**
     * Width and height are ignored; handled as the two-argument version.
     */
    @Override
    public void requestAdSuccess(ViewGroup adview, int adModel, int width,
                                 int height) {
        requestAdSuccess(adview, adModel);
    }

    /** 视频开始显示 记录数据**/
    public void sendVideoShowSucceed(LannoToRation ration) {
        // Called when playback starts; marks the loaded adapter as the shown one.
        LannoToLog.d("adslefee SDK","core sendVideoShowSucceed ration:" +
                ration);

        curImpAdapterKey = curReqSucceedAdapterKey;

        if(adslefeeVideo.getadslefeeVideoListener() != null){
            if(!TextUtils.isEmpty(ration.nwnm)){

            }
            adslefeeVideo.handler.post(new Runnable() {
                @Override
                public void run() {

                    if(adslefeeVideo.getadslefeeVideoListener() != null){
                        adslefeeVideo.getadslefeeVideoListener().onVideoShowSuccess();
                    }

                }
            });
        }

        // Left null when the loaded adapter is gone, and then countShow only logs and sends
        // nothing.
        LannoToCount ribCount = null;
        if (adapterMap != null) {
            if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
                WeakReference<LannoToAdapter> adslefeeAdapterWeakReference = adapterMap
                        .get(curReqSucceedAdapterKey);
                if (adslefeeAdapterWeakReference != null) {
                    LannoToAdapter adapter = adslefeeAdapterWeakReference.get();
                    if (adapter != null) {
                        if(!adapter.isSupportLoad()){
                            LannoToLog.e("adslefee SDK", adslefeeVideo.configCenter.getIsJsCount()
                                    + "   +++视频+++   "+ ration.nwid);
                        }

                        ribCount = adapter.getRibAdcout();
                    }
                }
            }
        }

        LannoToLog.e("adslefee SDK", adslefeeVideo.configCenter.getIsJsCount()
                + "   +++视频+++   "+ ration.nwid);
        // Type 3 count for the shown ration.
        countShow(3, ration, ribCount);

    }

    /** 展示视频 */
    public void showVideoAD() {
        // Plays only the adapter recorded by requestAdSuccess; after onVideoCloseed empties that
        // key the lookup finds nothing and this does nothing.
        LannoToLog.e("adslefee SDK", "IC showVideoAD");
        if (adapterMap != null) {
            LannoToLog.d("adslefee SDK", "showVideoAD adapterMap not is null");
            WeakReference<LannoToAdapter> curReqWeak = adapterMap
                    .get(curReqSucceedAdapterKey);

            if (curReqWeak != null) {
                LannoToLog.d("adslefee SDK", "showVideoAD curReqWeak not is null");
                final LannoToAdapter curReqAdapter = curReqWeak.get();

                if (curReqAdapter != null) {

                    LannoToLog.d("adslefee SDK", "curReqAdapter.isRequestSucceed:" + curReqAdapter.isRequestSucceed());
                    // The play call waits for isRequestSucceed(); ready is cleared on the handler
                    // just before startVideo so isReady() turns false once playback starts.
                    if (curReqAdapter.isRequestSucceed()) {
                        curReqAdapter.isSupportLoad();
                        adslefeeVideo.handler.post(new Runnable() {
                            @Override
                            public void run() {

                                setReady(false);

                                curReqAdapter.startVideo();

                            }
                        });


                    }
                }
            }
        }
    }

    /** 统计发送 **/
    public void countSend(LannoToCount ribAdcount, int type, LannoToRation ration) {

        // Sends only when the given count has at least one nidAndType entry. The win string joins
        // nwid, kid, ciid and adid; nwid 12, kid 0, ciid 3, adid 9 gives "12||3|9".
        if (ribAdcount != null && ribAdcount.getNidAndType().size()>0) {

            Context context = null;
            if(adslefeeVideo != null){
                context = adslefeeVideo.activityReference.get();
            }
            String win = null;
            if (ration.kid == 0) {
                win = ration.nwid + "|" + "|" + ration.ciid + "|" + ration.adid;
            } else {
                win = ration.nwid + "|" + ration.kid + "|" + ration.ciid + "|"
                        + ration.adid;
            }

            ribAdcount.setScid(extra.scid);

            RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,type,win);
            new Thread(ribCountRunnable).start();

        } else {
            LannoToLog.e("adslefee SDK", "视频 core  ribAdcount == null "
                            + " 或者 getNidAndType().size ==0"
                    );
        }
    }

    /**
     * Same as the three-argument form but always uses this core's current ribAdcount.
     */
    public void countSend(int type, LannoToRation ration) {

        if (ribAdcount != null && ribAdcount.getNidAndType().size()>0) {

            Context context = null;
            if(adslefeeVideo != null){
                context = adslefeeVideo.activityReference.get();
            }
            String win = null;
            if (ration.kid == 0) {
                win = ration.nwid + "|" + "|" + ration.ciid + "|" + ration.adid;
            } else {
                win = ration.nwid + "|" + ration.kid + "|" + ration.ciid + "|"
                        + ration.adid;
            }
            ribAdcount.setScid(extra.scid);
            RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,type,win);
            new Thread(ribCountRunnable).start();
        } else {
            LannoToLog.e("adslefee SDK", "视频 core  ribAdcount == null "
                            + " 或者 getNidAndType().size ==0"
                    );
        }
    }


    /**
     * No win is attached and the type is passed explicitly, so RIBCountRunnable does not read
     * getTp().
     */
    public void countSend(int type) {

        if (ribAdcount != null && ribAdcount.getNidAndType().size()>0) {

            Context context = null;
            if(adslefeeVideo != null){
                context = adslefeeVideo.activityReference.get();
            }
            ribAdcount.setScid(extra.scid);
            RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,type);
            new Thread(ribCountRunnable).start();
        } else {
            LannoToLog.e("adslefee SDK", "视频 core  ribAdcount == null "
                            + " 或者 getNidAndType().size ==0"
                    );
        }
    }


    /**
     * Type 1 count for an ad that finished loading, sent through countSend with the adapter's own
     * count.
     */
    public void countiIssued(int type,LannoToRation ration, LannoToCount ribAdcount) {
        LannoToLog.i("adslefee SDK", "视频  core 下发 ");
        countSend(ribAdcount,type,ration);
    }

    /**
     * Same send rule and win format as countSend, logged as a show count.
     */
    public void countShow(int type, LannoToRation ration,LannoToCount ribAdcount) {
        LannoToLog.i("adslefee SDK", "视频 core 展示 ");
        if (ribAdcount != null && ribAdcount.getNidAndType().size()>0) {

            Context context = null;
            if(adslefeeVideo != null){
                context = adslefeeVideo.activityReference.get();
            }

            String win = null;

            if (ration.kid == 0) {
                win = ration.nwid + "|" + "|" + ration.ciid + "|" + ration.adid;
            } else {
                win = ration.nwid + "|" + ration.kid + "|" + ration.ciid + "|" + ration.adid;
            }
            ribAdcount.setScid(extra.scid);
            RIBCountRunnable ribCountRunnable= new RIBCountRunnable(ribAdcount, context,type,win);
            new Thread(ribCountRunnable).start();

        } else {
            LannoToLog.e("adslefee SDK", "视频 core 展示 ribAdcount == null "
                            + " 或者 getNidAndType().size ==0"
                    );
        }
    }
    /**
     * Clearing the loaded key stops showVideoAD from replaying the closed ad; the next full round
     * starts after 3000 ms and core's removeReqAdap then drops the requesting adapter.
     */
    @Override
    public void onVideoCloseed() {
        LannoToLog.d("adslefee SDK", "视频控制器 onVideoCloseed");
        int state = AdRequestStateSuccess;
        curReqSucceedAdapterKey = "";
        curEndAdapterKey = curReqAdapterKey;
        if(adslefeeVideo.getadslefeeVideoListener() != null) {
            adslefeeVideo.handler.post(new Runnable() {
                @Override
                public void run() {
                    adslefeeVideo.getadslefeeVideoListener().onVideoClose();
                }
            });
        }
        if (adslefeeVideo != null) {
            getNextRationWithDelayAndState(3000,state);
        }

    }

    @Override
    public void ErrorPlayEnd(int state, LannoToCount adCount) {

    }

    @Override
    public void onVideoShowed() {

    }

    /**
     * Drops the current adapter and schedules the next full round after the cycle time: 10 seconds
     * by default, the config's cycleTime for ad type 5.
     */
    @Override
    public void onVideoEnd() {
        LannoToLog.i("adslefee SDK", "VideoCore onVideoEnd");
        curEndAdapterKey = curReqAdapterKey;
        removeReqAdap();
        int time = 10;
        if(adslefeeVideo != null && adslefeeVideo.configCenter != null ){
            if (adslefeeVideo.getadslefeeConfigCenter().getAdType() == 5) {
                time = adslefeeVideo.getadslefeeConfigCenter().adslefeeConfigDataList.getCurConfigData().getExtra().cycleTime;
            }
            getNextRationWithDelayAndState(time * 1000, AdRequestStateSuccess);
        }
    }

    @Override
    public void playEnd() {

    }
    /**
     * Reset in bulidAndRequestAdapter for each new adapter.
     */
    private boolean isClicked = false;
    private boolean isRewarded = false;
    private boolean isStaleDated = false;


    /** 视频过期  */
    public void onVideoStaleDated(String adName) {
        // The expired adapter is dropped first; the activity check then decides whether a new
        // round is scheduled.
        removeReqAdap();
        LannoToLog.e("adslefee SDK","视频过期了 AdName:"+adName);
        try {
            if(adslefeeVideo.activityReference.get().isFinishing()){

                LannoToLog.e("adslefee SDK","视频过期了 展示视频广告activity 已经销毁");
                return;
            }
        } catch (Exception e) {

            LannoToLog.e("adslefee SDK","视频过期了 获取展示广告activity异常");
            return;
        }
        if(adslefeeVideo != null ){
            // Under manual refresh the full-round request below sets isStop and schedules nothing,
            // so a stale ad stops the loop until startRotate is called.
            if(adslefeeVideo.configCenter != null  && adslefeeVideo.configCenter.isManualRefresh() ){
                isStaleDated = true;
            }else {
                curEndAdapterKey = curReqAdapterKey;
            }
            // Otherwise a new full round starts after 10 seconds.
            getNextRationWithDelayAndState(10 * 1000, AdRequestStateSuccess);
        }
    }


    @Override
    public void onVideoReward() {
        // The count goes out once per ad, but the listener gets extra.reward on every callback.
        LannoToLog.i("adslefee SDK", "视频 控制器 onVideoReward");
        if(!isRewarded)
            countReward();
        isRewarded = true;
        if(adslefeeVideo.getadslefeeVideoListener() != null) {

            adslefeeVideo.handler.post(new Runnable() {
                @Override
                public void run() {
                    adslefeeVideo.getadslefeeVideoListener().onVideoReward(extra.reward);

                }
            });

        }
    }

    @Override
    public void onVideoClick() {
        // The count goes out once per ad, but the listener is called on every click, always with
        // an empty string.
        LannoToLog.i("adslefee SDK", "视频 控制器 onVideoClick");
        if(!isClicked)
            countClick();
        isClicked = true;
        if(adslefeeVideo.getadslefeeVideoListener() != null) {
            adslefeeVideo.handler.post(new Runnable() {
                @Override
                public void run() {
                    adslefeeVideo.getadslefeeVideoListener().onVideoClick("");


                }
            });

        }
    }

    /**
     * Forwards the cancel only to the loaded adapter; nothing happens when no ad is loaded or it
     * was collected.
     */
    public void sendAdapterCenel() {

        if (!TextUtils.isEmpty(curReqSucceedAdapterKey)) {
            if (adapterMap != null) {
                WeakReference<LannoToAdapter> adapterWeakReference = adapterMap.get(curReqSucceedAdapterKey);
                if (adapterWeakReference != null) {
                    LannoToAdapter adapter = adapterWeakReference.get();
                    if (adapter != null) {
                        adapter.sendAdapterCancel();
                    }

                }
            }
        }

    }
    /**
     * After clear() the map is set to null, so later calls to showVideoAD and sendAdapterCenel
     * return without action.
     */
    public void clearnAdapterMap(){


        clear();

        if(adapterMap != null){
            LannoToLog.e("adslefee SDK", "clearnAdapterMap clearnAdapterMap clearnAdapterMap111111111111111111");

            adapterMap = null;

        }
    }

    /**
     * Cancels any pending rotation and finishes every adapter still reachable; isStop is left as
     * it is.
     */
    public void clear(){

        if(rotateTimer != null) {
            rotateTimer.cancel();
            rotateTimer = null;
        }
        if(adapterMap != null && adapterMap.size() > 0) {
            for (String adapterKey: adapterMap.keySet()) {
                if (!TextUtils.isEmpty(adapterKey)) {
                    // Assumes every stored entry holds a reference, since removeReqAdap removes
                    // entries instead of storing null.
                    LannoToAdapter oldAdapter = adapterMap.get(adapterKey).get();

                    if(oldAdapter != null){
                        LannoToLog.e("adslefee SDK", "清空数据 oldAdapter11111111111111111111 " + oldAdapter.toString() );
                        oldAdapter.finish();
                        oldAdapter.clearCache();
                    }
                }
            }
            adapterMap.clear();
        }

        // Only requests garbage collection; the runtime decides whether it runs.
        System.gc();


    }



    /**
     * Orders files newest first by lastModified; equal times return -1, never 0.
     */
    class FileComparator2 implements Comparator<File> {
        @Override
        public int compare(File file1, File file2) {
            if (file1.lastModified() < file2.lastModified()) {
                return 1;
            } else {
                return -1;
            }
        }
    }

    @Override
    public void requestAdFailSplash(ViewGroup adview, int netWorkType, LannoToCount ribCount) {

    }
}
