/*
 * Bottom dialog that sets the automatic page-turn interval, stored in seconds through
 * ReadSettingManager. The seek bar runs from 0 to 9, and the interval is 13 minus the progress, so
 * 0 gives 13 seconds and 9 gives 4. initData puts the saved value into the bar. The drag handler
 * and both step buttons write the value back and refresh the label. Showing and dismissing post
 * banner messages, and the exit text posts a ReadAutoMessage for other code to act on.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadBannerShowMessage;
import com.example.lefee.ireader.event.ReadAutoMessage;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.contract.ReadTimerContract;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.page.PageLoader;

public class ReadAutoDialog extends Dialog {
  @BindView(R.id.read_Speech_sb_brightness) SeekBar mSbSpeed;
  @BindView(R.id.read_Speech_tv_exit) TextView mTextView_exit;
  @BindView(R.id.read_Speech_tv_timer) TextView mTextView_timer;
  @BindView(R.id.read_Speech_tv_slow) TextView mTextView_read_Speech_tv_slow;
  @BindView(R.id.read_Speech_tv_fast) TextView mTextView_read_Speech_tv_fast;
  public PageLoader mPageLoader;
  private ReadSettingManager mSettingManager;
  public AppCompatActivity mActivity;
  private int mSpeechMode;

  public ReadAutoDialog(AppCompatActivity context, PageLoader pageLoader, SpeechSynthesizer synthesizer) {
    super(context, R.style.ReadSettingDialog);
    mActivity = context;
    this.mPageLoader = pageLoader;
  }

  @Override public void show() {
    super.show();
    // Posts false here and true in dismiss, so subscribers see the banner flag off only while the
    // dialog is open.
    RxBus.getInstance().post(new BookReadBannerShowMessage(false));
  }

  @Override
  public void dismiss() {
    super.dismiss();
    RxBus.getInstance().post(new BookReadBannerShowMessage(true));
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_read_auto);
    ButterKnife.bind(this);
    setUpWindow();
    initData();
    initClick();
  }

  private void initData() {
    mSbSpeed.setMax(9);
    //初始化间隔时间
    mSettingManager = ReadSettingManager.getInstance();
    // Converts the stored interval to a bar position: a saved 10 seconds gives progress 3, and the
    // label shows 13 - 3 = 10. setProgress clamps a value outside 4 to 13 seconds, while the label
    // still shows the saved number.
    int speed = 13 - mSettingManager.getReadAuto();
    mSbSpeed.setProgress(speed);
    mTextView_timer.setText(
        StringUtils.setTextLangage("当前翻页速度:" + (13 - speed) + "秒"));
  }

  private void setUpWindow() {
    Window window = this.getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attrs.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    attrs.gravity = Gravity.BOTTOM;
    window.setAttributes(attrs);
  }

  public void initClick() {
    mTextView_exit.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        RxBus.getInstance().post(new ReadAutoMessage(true,false));
      }
    });

    //设置翻页速度的显示
    mSbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

      }

      @Override public void onStartTrackingTouch(SeekBar seekBar) {
      }

      // Saves only when the finger lifts, not at each drag step. setProgress from the buttons does
      // not reach this callback, so the buttons save on their own.
      @Override public void onStopTrackingTouch(SeekBar seekBar) {
        int progress = seekBar.getProgress();
        progress = 13 - progress;
        //设置Auto
        mSettingManager.setReadAuto(progress);
        //设置文本
        mTextView_timer.setText(
            StringUtils.setTextLangage("当前翻页速度:" + progress + "秒"));
      }
    });

    // Moves one step faster, up to progress 9. At progress 5 the bar goes to 6, and the interval
    // becomes 13 - 5 - 1 = 7 seconds, which matches the new position.
    mTextView_read_Speech_tv_fast.setOnClickListener(v -> {
      if (mSbSpeed.getProgress() < 9) {
        //改变滑动条
        int progress = mSbSpeed.getProgress();
        mSbSpeed.setProgress(progress + 1);
        //获取当前进度
        progress = 13 - progress - 1;
        //设置Auto
        mSettingManager.setReadAuto(progress);
        //设置文本
        mTextView_timer.setText(
            StringUtils.setTextLangage("当前翻页速度:" + progress + "秒"));
      }
    });

    // Mirrors the fast button, down to progress 0. At 5 the bar goes to 4, and the interval
    // becomes 13 - 5 + 1 = 9 seconds.
    mTextView_read_Speech_tv_slow.setOnClickListener(v -> {
      if (mSbSpeed.getProgress() > 0) {
        //改变滑动条
        int progress = mSbSpeed.getProgress();
        mSbSpeed.setProgress(progress - 1);
        //获取当前进度
        progress = 13 - progress + 1;
        //设置Auto
        mSettingManager.setReadAuto(progress);
        //设置文本
        mTextView_timer.setText(
            StringUtils.setTextLangage("当前翻页速度:" + progress + "秒"));
      }
    });
  }

  public void setReadTimerContract(ReadTimerContract readTimerContract) {
  }
  /**
   * Calls show only when the dialog is not already open, so the banner message is not posted
   * twice.
   */
  public void showDialog(boolean auto, boolean speech){
    if (isShowing()) {
    } else {
      show();
    }
  }
}
