/*
 * Dialog button listener that opens RechargeActivity from the reading activity and expects a
 * result back under request code 2.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class RechargeConfirmListener implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    RechargeConfirmListener(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, RechargeActivity.class);
        // The boolean extra's key is the literal string "true", and any reader of it must use that
        // same key.
        intent.putExtra("true", true);
        this.activity.startActivityForResult(intent, 2);
    }
}
