/*
 * Bus event that the fragment uses to stop or start its reading countdown.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

public class BdAdBeginOrExitMessage {
    int i = 0;//0退出页面，1进入页面

    public BdAdBeginOrExitMessage(int i) {

        this.i = i;
    }
}
