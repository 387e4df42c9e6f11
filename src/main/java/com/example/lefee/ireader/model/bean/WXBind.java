package com.example.lefee.ireader.model.bean;

/** 福利任务：绑定微信 */
public class WXBind extends TaskBean {
}
