/*
 * Empty marker type; its instances carry no payload at all.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述 启动页跟阅界面更换换源
 */

public class GengHuanEvent {
    public GengHuanEvent() {
    }
}
