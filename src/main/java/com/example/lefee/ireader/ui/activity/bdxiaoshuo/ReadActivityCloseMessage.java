/*
 * Field-less marker event that TimeOutLookAdActivity posts on RxBus from its exit button and when
 * its video ad closes.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

public class ReadActivityCloseMessage {

    public ReadActivityCloseMessage() {
    }
}
