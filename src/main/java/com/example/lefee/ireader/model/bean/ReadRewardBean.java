package com.example.lefee.ireader.model.bean;

/** 阅读时长奖励的一档 */
public class ReadRewardBean {
    private String id;
    private String content;
    private int reward;
    private int state;          // 0: 已领取，1: 可领取，2: 未达成
    private boolean isDouble;   // 会员双倍

    public String getId() { return id; }
    public String getContent() { return content; }
    public int getReward() { return reward; }
    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public boolean isDouble() { return isDouble; }
}
