/*
 * Runnable that logs a notice, then has the activity run playPageSet on whatever thread executes
 * it.
 */
package com.example.lefee.ireader.ui.activity;

import com.example.lefee.ireader.utils.LogUtils;

class SpeakPageTask implements Runnable {
    final ReadActivity activity;

    SpeakPageTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        LogUtils.e("收到eventBus通知，playPageSet");
        this.activity.playPageSet();
    }
}
