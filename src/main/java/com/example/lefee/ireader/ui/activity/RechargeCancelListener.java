/*
 * Dialog button listener whose click runs no code of its own, so nothing in the activity changes.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.DialogInterface;

class RechargeCancelListener implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    RechargeCancelListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
