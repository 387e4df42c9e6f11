// Stand-in for the GDT (优量汇) SDK's RewardVideoAD (com.qq.e.ads.rewardvideo.RewardVideoAD), a service that is not
// rebuilt: own code, called members only. No network: loadAD answers onADLoad/onVideoCached; showAD plays a (blank)
// video to the end: onADShow, onADExpose, then after the video length onVideoComplete, onReward and onADClose.
// Callbacks come on the main thread, as from the real SDK.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class RewardVideoAD {

    /** 视频时长 */
    static final long VIDEO_MILLIS = 15000;
    /** 真实 SDK 的错误码：广告位 id 无效 */
    private static final int ERROR_POS_ID = 4001;

    private final String posId;
    private final RewardVideoADListener listener;
    private boolean loaded;
    private boolean played;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    private static void post(Runnable r, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(r, delayMillis);
    }

    public void loadAD() {
        post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(posId)) {
                    listener.onError(new AdError(ERROR_POS_ID, "posId is empty"));
                    return;
                }
                loaded = true;
                listener.onADLoad();
                listener.onVideoCached();
            }
        }, 0);
    }

    /** 未加载或已展示过时不展示 */
    public void showAD() {
        if (!loaded || played) {
            return;
        }
        played = true;
        post(new Runnable() {
            @Override
            public void run() {
                listener.onADShow();
                listener.onADExpose();
            }
        }, 0);
        post(new Runnable() {
            @Override
            public void run() {
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<String, Object>();
                reward.put("transId", UUID.randomUUID().toString());
                listener.onReward(reward);
                listener.onADClose();
            }
        }, VIDEO_MILLIS);
    }
}
