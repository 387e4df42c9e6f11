/*
 * Field-less marker type; receivers can read no data from it.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述:刷新我的签到网页
 */

public class NoticeWebViewMessage {
    public NoticeWebViewMessage() {
    }
}
