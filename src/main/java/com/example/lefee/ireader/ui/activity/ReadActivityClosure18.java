package com.example.lefee.ireader.ui.activity;

class ReadActivityClosure18 implements Runnable {
    final ReadActivity activity;

    ReadActivityClosure18(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.exit_add();
    }
}
