package com.example.lefee.ireader.event;

/**
 * 类描述：绑定手机号码成功 微信 qq 同意好
 */

public class BangDingEvent {
    /**
     * Fieldless signal; the type itself is the whole message.
     */
    public BangDingEvent() {
    }
}
