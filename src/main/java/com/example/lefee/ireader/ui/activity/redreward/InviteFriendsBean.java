package com.example.lefee.ireader.ui.activity.redreward;

/** 抢红包记录里的一条：谁、抢到多少、何时 */
public class InviteFriendsBean {
    private String name;
    private String reward;
    private String date;

    public String getName() { return name; }
    public String getReward() { return reward; }
    public String getDate() { return date; }
}
