package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.ui.activity.redreward.InviteFriendsBean;

import java.util.ArrayList;
import java.util.List;

/** 抢红包：活动时段、剩余次数、中奖记录、规则 */
public class HongBaoBean extends BaseBean {
    private String msg;
    private String begin;       // HH:mm
    private String end;
    private int mychance;       // 今日剩余次数
    private boolean finish;     // 今日不能再抽
    private ArrayList<InviteFriendsBean> reward_list;
    private List<String> rule;

    public String getMsg() { return msg; }
    public String getBegin() { return begin; }
    public String getEnd() { return end; }
    public int getMychance() { return mychance; }
    public boolean isFinish() { return finish; }
    public ArrayList<InviteFriendsBean> getReward_list() { return reward_list; }
    public List<String> getRule() { return rule; }
}
