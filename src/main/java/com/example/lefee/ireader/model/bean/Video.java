package com.example.lefee.ireader.model.bean;

/** 福利任务：看视频领乐豆 */
public class Video extends TaskBean {
}
