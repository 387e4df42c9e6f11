package com.example.lefee.ireader.model.bean;

/** 福利任务：绑定手机号 */
public class MBBind extends TaskBean {
}
