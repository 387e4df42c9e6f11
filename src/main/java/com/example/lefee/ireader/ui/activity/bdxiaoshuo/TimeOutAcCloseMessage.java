package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

/**
 * Field-less marker event; when one arrives on RxBus, TimeOutLookAdActivity finishes itself.
 */
public class TimeOutAcCloseMessage {

    public TimeOutAcCloseMessage() {
    }
}
