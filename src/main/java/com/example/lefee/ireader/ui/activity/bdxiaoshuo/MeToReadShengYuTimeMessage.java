/*
 * Bundles four public int values, countDown, rewardTime, rewardLeDou and isShowTip, which the
 * single constructor fills so they travel together as one message object.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

public class MeToReadShengYuTimeMessage {

    public int countDown = 0;
    public int rewardTime = 0;
    public int rewardLeDou = 0;
    public int isShowTip = 0;

    public MeToReadShengYuTimeMessage(int countDown,int rewardTime,int rewardLeDou,int isShowTip){
        this.countDown = countDown;
        this.rewardTime = rewardTime;
        this.rewardLeDou = rewardLeDou;
        this.isShowTip = isShowTip;
    }

}
