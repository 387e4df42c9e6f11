/*
 * Carries reading-screen ad and reward settings: sleep times, a gold count, timing and reward
 * values, and six separate id strings. Each field has one getter and setter, and nothing here
 * relates them. Any link between maxTime, usableTime, reward and rewardTime lives with callers.
 */
package com.example.lefee.ireader.model.bean;

public class ReadAdListDateBean extends BaseBean {
    String msg;
    //广告休眠时间
    int csjSleep ;
    //广告休眠时间 单位分
    int gdtSleep ;
    //易游金币字段
    int egold;
    //计算时长
    int maxTime;
    //弹窗剩余时间
    int usableTime;
    //弹窗奖励
    int reward;
    //计算时长
    int rewardTime;
    //穿山甲广告的id
    String csjid1;
    /**
     * The six ids are separate fields rather than a list. Adding a seventh means a new field plus
     * a getter and setter, and unset ids stay null.
     */
    String csjid2;
    String csjid3;
    String csjid4;
    String csjid5;
    String csjid6;


    /**
     * All int fields default to 0 when an object is built with new, so an unset reward or sleep
     * time reads as zero.
     */
    public int getRewardTime() {
        return rewardTime;
    }

    public void setRewardTime(int rewardTime) {
        this.rewardTime = rewardTime;
    }

    public int getReward() {
        return reward;
    }

    public void setReward(int reward) {
        this.reward = reward;
    }

    public int getUsableTime() {
        return usableTime;
    }

    public void setUsableTime(int usableTime) {
        this.usableTime = usableTime;
    }

    public int getMaxTime() {
        return maxTime;
    }

    public void setMaxTime(int maxTime) {
        this.maxTime = maxTime;
    }

    public int getGdtSleep() {
        return gdtSleep;
    }

    public void setGdtSleep(int gdtSleep) {
        this.gdtSleep = gdtSleep;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCsjid1() {
        return csjid1;
    }

    public void setCsjid1(String csjid1) {
        this.csjid1 = csjid1;
    }

    public int getCsjSleep() {
        return csjSleep;
    }

    public void setCsjSleep(int csjSleep) {
        this.csjSleep = csjSleep;
    }

    public String getCsjid2() {
        return csjid2;
    }

    public void setCsjid2(String csjid2) {
        this.csjid2 = csjid2;
    }

    public String getCsjid3() {
        return csjid3;
    }

    public void setCsjid3(String csjid3) {
        this.csjid3 = csjid3;
    }

    public int getEgold() {
        return egold;
    }

    public void setEgold(int egold) {
        this.egold = egold;
    }

    public String getCsjid4() {
        return csjid4;
    }

    public void setCsjid4(String csjid4) {
        this.csjid4 = csjid4;
    }

    public String getCsjid5() {
        return csjid5;
    }

    public void setCsjid5(String csjid5) {
        this.csjid5 = csjid5;
    }

    public String getCsjid6() {
        return csjid6;
    }

    public void setCsjid6(String csjid6) {
        this.csjid6 = csjid6;
    }
}
