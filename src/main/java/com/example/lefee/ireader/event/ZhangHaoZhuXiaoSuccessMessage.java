/*
 * Marker type with no fields; every instance is interchangeable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述:账号注销成功
 */

public class ZhangHaoZhuXiaoSuccessMessage {
    public ZhangHaoZhuXiaoSuccessMessage() {
    }
}
