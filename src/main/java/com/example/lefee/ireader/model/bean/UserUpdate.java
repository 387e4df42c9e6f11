package com.example.lefee.ireader.model.bean;

/** 福利任务：完善资料 */
public class UserUpdate extends TaskBean {
}
