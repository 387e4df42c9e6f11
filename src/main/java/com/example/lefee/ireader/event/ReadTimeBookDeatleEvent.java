/*
 * Holds an int duration, a long end_time and an int allduration, all three assigned together by
 * the single constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：
 * 详情的阅读
 */

public class ReadTimeBookDeatleEvent {
    public int duration;
    public long end_time;
    public int allduration;

    public ReadTimeBookDeatleEvent(int duration, long end_time, int allduration) {
        this.duration = duration;
        this.end_time = end_time;
        this.allduration = allduration ;
    }
}
