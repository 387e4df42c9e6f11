/*
 * Bus event carrying a countdown in seconds; a nonzero value closes BdAdActivity.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

public class BdADActivitExitlMessage {
    public int countDown = 0;

    public BdADActivitExitlMessage(int countDown) {
        this.countDown = countDown;
    }
}
