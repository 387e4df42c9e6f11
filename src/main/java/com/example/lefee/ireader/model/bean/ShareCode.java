package com.example.lefee.ireader.model.bean;

/** 福利任务：填写好友邀请码 */
public class ShareCode extends TaskBean {
}
