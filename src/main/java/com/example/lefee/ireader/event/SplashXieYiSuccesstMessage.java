/*
 * Carries an int type; the 0 initializer is overwritten by the constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：欢迎界面
 */

public class SplashXieYiSuccesstMessage {
    public int type = 0;

    public SplashXieYiSuccesstMessage(int type) {
        this.type = type;
    }
}
