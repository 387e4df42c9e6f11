package com.example.lefee.ireader.model.bean;

/** 福利任务：抢红包 / 分享 */
public class QiangHongBaoBean extends TaskBean {
}
