/*
 * Empty marker type; instances hold no payload of any kind.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读福利关闭界面
 */

public class ReadFuLiCloseMessage {
    public ReadFuLiCloseMessage() {
    }
}
