/*
 * Runnable that puts the activity's dragging button back at a saved x and y position, then makes
 * it visible.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;

class DraggingButtonRestoreTask implements Runnable {
    final ReadActivity activity;
    final int x;
    final int y;

    DraggingButtonRestoreTask(ReadActivity activity, int i, int i2) {
        this.activity = activity;
        this.x = i;
        this.y = i2;
    }

    @Override
    public void run() {
        // -100 means no stored position; keep the layout's default placement
        if (this.x != -100) {
            this.activity.mDraggintView.setX(this.x);
            this.activity.mDraggintView.setY(this.y);
        }
        // This runs on both paths, so the button appears even when no position was saved.
        this.activity.mDraggintView.setVisibility(View.VISIBLE);
    }
}
