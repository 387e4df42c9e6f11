package com.example.lefee.ireader.model.bean;

/** 福利任务：应用评分 */
public class Rating extends TaskBean {
}
