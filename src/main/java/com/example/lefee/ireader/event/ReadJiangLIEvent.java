/*
 * Field-less marker type whose instances are all interchangeable.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：刷新阅读界面奖励
 */

public class ReadJiangLIEvent {
    public ReadJiangLIEvent() {
    }
}
