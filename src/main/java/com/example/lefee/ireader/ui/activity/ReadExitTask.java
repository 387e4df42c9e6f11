/*
 * Runnable that calls the activity's exit_add when run, so it can be posted or scheduled.
 */
package com.example.lefee.ireader.ui.activity;

class ReadExitTask implements Runnable {
    final ReadActivity activity;

    ReadExitTask(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.exit_add();
    }
}
