/*
 * Counts down the remaining reading time and shows it on the activity's floating button. When time
 * runs out, it opens TimeOutLookAdActivity with the event's reward time and LeDou values.
 */
package com.example.lefee.ireader.ui.activity;

import android.os.CountDownTimer;
import android.view.View;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.MeToReadShengYuTimeMessage;
import com.example.lefee.ireader.ui.activity.bdxiaoshuo.TimeOutLookAdActivity;

class ReadTimeLeftCountDown extends CountDownTimer {
    final ReadActivity activity;
    final MeToReadShengYuTimeMessage event;

    ReadTimeLeftCountDown(ReadActivity activity, long millisInFuture, long countDownInterval, MeToReadShengYuTimeMessage meToReadShengYuTimeMessage) {
        super(millisInFuture, countDownInterval);
        this.activity = activity;
        this.event = meToReadShengYuTimeMessage;
    }

    @Override
    public void onTick(long l) {
        if (this.activity.btn_floatView != null) {
            // Whole seconds, truncated. 125000 ms gives 125, which is above 60, so 125/60 = 2 and
            // the text shows 2 minutes left. 60000 ms gives 60 and stays in seconds.
            int m = (int) (l / 1000);
            if (this.event.isShowTip == 1) {
                if (this.activity.read_sy_time_layout != null && this.activity.read_sy_time_layout.getVisibility() == View.GONE) {
                    this.activity.read_sy_time_layout.setVisibility(View.VISIBLE);
                }
                if (m > 60) {
                    m = m / 60;
                    this.activity.btn_floatView.setText("剩余" + m + "分");
                } else {
                    this.activity.btn_floatView.setText("剩余" + m + "秒");
                }
            } else if (this.event.isShowTip == 0 && this.activity.read_sy_time_layout != null && this.activity.read_sy_time_layout.getVisibility() == View.VISIBLE) {
                this.activity.read_sy_time_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFinish() {
        this.activity.btn_floatView.setText("");
        // Skips opening the new screen once the activity is closing, but the text and the other
        // timer are still handled.
        if (!this.activity.isFinishing()) {
            TimeOutLookAdActivity.startActivity(App.getContext(), this.event.rewardTime, this.event.rewardLeDou);
        }
        if (this.activity.mCountDownTimer_shichang != null) {
            this.activity.mCountDownTimer_shichang.cancel();
        }
    }
}
