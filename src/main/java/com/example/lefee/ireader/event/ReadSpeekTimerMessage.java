/*
 * Wraps a single int timer, set by the only constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读听书中的时间
 */

public class ReadSpeekTimerMessage {
    public int timer;

    public ReadSpeekTimerMessage(int timer) {
        this.timer = timer;
    }
}
