/*
 * Has two constructors: the three-argument one fills time, end_time and isInitApp and leaves
 * isNotChange false, while the flag-only one leaves time null, end_time zero and isInitApp false.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读界面时间
 */

public class ReadTimeEvent {
    public String time;
    public long end_time;
    public boolean isInitApp ;
    public boolean isNotChange = false;

    public ReadTimeEvent(String time, long end_time, boolean isInitApp) {
        this.time = time;
        this.isInitApp = isInitApp;
        this.end_time = end_time;
    }

    public ReadTimeEvent(boolean isNotChange) {
        this.isNotChange = isNotChange;
    }
}
