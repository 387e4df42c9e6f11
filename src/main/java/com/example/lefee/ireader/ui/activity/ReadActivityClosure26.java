package com.example.lefee.ireader.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;

class ReadActivityClosure26 implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    ReadActivityClosure26(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(this.activity, RechargeActivity.class);
        intent.putExtra("true", true);
        this.activity.startActivityForResult(intent, 2);
    }
}
