package com.example.lefee.ireader.model.bean;

/** 福利任务：阅读领奖励 */
public class Read extends TaskBean {
}
