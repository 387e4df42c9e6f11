/*
 * Drives the speech timer. Each tick pushes the remaining seconds to the speech dialog, and the
 * finish stops speech, sets a flag and resets that dialog.
 */
package com.example.lefee.ireader.ui.activity;

import android.os.CountDownTimer;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.ToastUtils;

class SpeakTimeCountDown extends CountDownTimer {
    final ReadActivity activity;

    SpeakTimeCountDown(ReadActivity activity, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Truncated to whole seconds, so 59999 ms shows as 59.
        String s = millisUntilFinished / 1000 + "";
        if (this.activity.mReadSpeekDialog != null) {
            this.activity.mReadSpeekDialog.setCountTV(s);
        }
    }

    @Override
    public void onFinish() {
        LogUtils.e("阅读界面，倒计时结束回调");
        ToastUtils.show(this.activity.getResources().getString(R.string.tuichulangdumoshi));
        // Unlike the dialog in onTick, mSpeechSynthesizer is used here without a null check, so it
        // must be set.
        this.activity.mSpeechSynthesizer.stop();
        this.activity.isSpeekTimeFinish = true;
        this.activity.ResetSpeekDialog();
    }
}
