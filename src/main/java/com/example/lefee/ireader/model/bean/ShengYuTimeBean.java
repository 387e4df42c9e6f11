/*
 * Holds the remaining time, a reward and a display flag for a timed reward.
 */
package com.example.lefee.ireader.model.bean;

public class ShengYuTimeBean extends BaseBean {
    int usableTime = 0;//剩余可获得时间
    private int reward;//达到可获取的时间乐豆奖励
    private int rewardTime;//分钟数
    /**
     * isShowTip starts at 1, so the tip flag reads as shown until it is set otherwise.
     */
    private int isShowTip = 1;//是否显示小达标气泡，0不显示，1显示

    public int getIsShowTip() {
        return isShowTip;
    }

    public void setIsShowTip(int isShowTip) {
        this.isShowTip = isShowTip;
    }

    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    String msg;

    /**
     * Accessor names differ from the fields: getRewardLeDou and setRewardLeDou read and write
     * reward, and getShengYuTime and setShengYuTime use usableTime.
     */
    public int getRewardLeDou() {
        return reward;
    }

    public void setRewardLeDou(int rewardLeDou) {
        this.reward = rewardLeDou;
    }

    public int getShengYuTime() {
        return usableTime;
    }

    public void setShengYuTime(int shengYuTime) {
        this.usableTime = shengYuTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
