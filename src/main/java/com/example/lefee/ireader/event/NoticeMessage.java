/*
 * Empty marker type; an instance carries nothing but its class.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：重新刷新消息页面
 */

public class NoticeMessage {
    public NoticeMessage() {
    }
}
