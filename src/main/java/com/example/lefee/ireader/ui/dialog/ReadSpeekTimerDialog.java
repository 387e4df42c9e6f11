/*
 * Shows a full-width sheet at the bottom of the screen for picking a stop timer for speech
 * reading. Each option posts a ReadSpeekTimerMessage carrying a number on the RxBus and then
 * closes the dialog; the exit option posts 0. Showing and dismissing also post
 * BookReadBannerShowMessage with false and then true, so subscribers can hide a banner while the
 * sheet is open and bring it back afterwards.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadBannerShowMessage;
import com.example.lefee.ireader.event.ReadSpeekTimerMessage;

public class ReadSpeekTimerDialog extends Dialog {

    AppCompatActivity mActivity;
    @BindView(R.id.read_Speech_tv_exit)
    TextView mTextView_read_Speech_tv_exit;
    @BindView(R.id.read_Speech_tv_15)
    TextView mTextView_read_Speech_tv_15;
    @BindView(R.id.read_Speech_tv_30)
    TextView mTextView_read_Speech_tv_30;
    @BindView(R.id.read_Speech_tv_60)
    TextView mTextView_read_Speech_tv_60;
    @BindView(R.id.read_Speech_tv_90)
    TextView mTextView_read_Speech_tv_90;

    public ReadSpeekTimerDialog(AppCompatActivity activity) {
        super(activity, R.style.ReadSettingDialog);
        this.mActivity = activity;
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so the layout and click handlers exist
        // before the hide-banner message goes out.
        super.show();
        RxBus.getInstance().post(new BookReadBannerShowMessage(false));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Every option handler ends in dismiss(), so each choice posts its timer message first and
        // the show-banner message after it.
        RxBus.getInstance().post(new BookReadBannerShowMessage(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_speek_timer);
        // Binding must follow setContentView because the binder searches the window's decor view
        // for the ids.
        ButterKnife.bind(this);

        setUpWindow();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        // The window attributes are changed after the content is set, so the window spans the full
        // screen width at the bottom edge and its height follows the layout.
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void initClick() {
        mTextView_read_Speech_tv_exit.setOnClickListener(v -> {
            // 0 carries the exit choice; the subscriber decides what a zero timer means.
            RxBus.getInstance().post(new ReadSpeekTimerMessage(0));
            dismiss();
        });
        mTextView_read_Speech_tv_15.setOnClickListener(v -> {
            RxBus.getInstance().post(new ReadSpeekTimerMessage(15));
            dismiss();
        });
        mTextView_read_Speech_tv_30.setOnClickListener(v -> {
            RxBus.getInstance().post(new ReadSpeekTimerMessage(30));
            dismiss();
        });
        mTextView_read_Speech_tv_60.setOnClickListener(v -> {
            RxBus.getInstance().post(new ReadSpeekTimerMessage(45));
            dismiss();
        });
        mTextView_read_Speech_tv_90.setOnClickListener(v -> {
            RxBus.getInstance().post(new ReadSpeekTimerMessage(60));
            dismiss();
        });
    }
}
