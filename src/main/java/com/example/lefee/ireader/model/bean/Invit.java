package com.example.lefee.ireader.model.bean;

/** 福利任务：邀请好友 */
public class Invit extends TaskBean {
    private String invitCode;   // 我的邀请码
    private String rule;
    private String url;         // 邀请页 H5

    public String getInvitCode() { return invitCode; }
    public String getRule() { return rule; }
    public String getUrl() { return url; }
}
