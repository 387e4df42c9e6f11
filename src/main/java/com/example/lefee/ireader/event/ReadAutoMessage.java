/*
 * Carries two flags, isExit and isStartFanYe; the false initializers are overwritten by the only
 * constructor.
 */
package com.example.lefee.ireader.event;

/**
 * 类描述：阅读界面 自动阅读
 */

public class ReadAutoMessage {
    public boolean isExit = false;
    public boolean isStartFanYe = false;

    public ReadAutoMessage(boolean isExit,boolean isStartFanYe) {
        this.isExit = isExit;
        this.isStartFanYe = isStartFanYe;
    }

}
