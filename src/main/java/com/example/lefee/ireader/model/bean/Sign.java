package com.example.lefee.ireader.model.bean;

/** 福利任务：每日签到 */
public class Sign extends TaskBean {
}
