package com.example.lefee.ireader.ui.activity;

import android.content.DialogInterface;

class ReadActivityClosure27 implements DialogInterface.OnClickListener {
    final ReadActivity activity;

    ReadActivityClosure27(ReadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
