/*
 * A bottom-anchored dialog controls text-to-speech reading through a Baidu SpeechSynthesizer
 * passed in by the caller. onCreate binds the views, sizes the window, and restores the saved
 * speed and voice from ReadSettingManager, then attaches the listeners. The controls never read
 * page text themselves. They change synthesizer parameters, pause or resume it, save settings, and
 * post ReadSpeekMessage events on RxBus for whatever subscriber drives the reading. The isPlay
 * flag is shared by every listener and by showDialog: most listeners send its old value in a
 * message and then set it true. show and dismiss also post a BookReadBannerShowMessage, so a
 * banner is hidden while the dialog is visible.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.tts.client.SpeechSynthesizer;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadBannerShowMessage;
import com.example.lefee.ireader.event.ReadSpeekMessage;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.contract.ReadTimerContract;
import com.example.lefee.ireader.ui.activity.ReadActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.NetworkUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.page.PageLoader;

import java.io.File;

public class ReadSpeekDialog extends Dialog {


    public Activity mActivity;
    public PageLoader mPageLoader;
    public SpeechSynthesizer mSpeechSynthesizer;

    @BindView(R.id.read_Speech_tv_qianjin)
    ImageView mImageView_qianjin;
    @BindView(R.id.read_Speech_tv_houtui)
    ImageView mImageView_shangyizhang;
    @BindView(R.id.read_Speech_tv_bofang)
    ImageView mImageView_kaishi;
    @BindView(R.id.read_Speech_sb_brightness)
    SeekBar mSbSpeed;
    @BindView(R.id.read_Speech_tv_exit)
    TextView mTextView_exit;
    @BindView(R.id.read_Speech_tv_timer)
    TextView mTextView_timer;
    @BindView(R.id.read_speek_rg_voice_mode)
    RadioGroup mRgVoiceMode;
    @BindView(R.id.read_Speech_tv_fast)
    TextView mTextView_read_Speech_tv_fast;
    @BindView(R.id.read_Speech_tv_slow)
    TextView mTextView_read_Speech_tv_slow;

    @BindView(R.id.read_speek_rg_voice_pnan)
    RadioButton mRbpnan;
    @BindView(R.id.read_speek_rg_voice_pnv)
    RadioButton mRbpnv;
    @BindView(R.id.read_speek_rg_voice_qinggannan)
    RadioButton mRbQinggannan;
    @BindView(R.id.read_speek_rg_voice_qingganertong)
    RadioButton mRbQingganertong;


    private ReadSettingManager mSettingManager;

    private int mSpeechMode;

    /**
     * Whether speech counts as playing. It decides the play/pause icon and the pause-or-resume
     * choice, and it is overwritten by showDialog.
     */
    boolean isPlay = false;
    /**
     * When false, taps on the play/pause button are ignored. Only showDialog changes it.
     */
    boolean isClick = true;

    /**
     * Voice-mode values saved through ReadSettingManager. initData maps them to radio buttons, and
     * the voice listener maps the buttons back to them.
     */
    public final static int SPEECH_NV = 0;
    public final static int SPEECH_NAN = 1;
    public final static int SPEECH_QING_NAN = 2;
    public final static int SPEECH_ERTONG = 3;

    public ReadSpeekDialog(Activity context, PageLoader pageLoader, SpeechSynthesizer speechSynthesizer) {
        super(context, R.style.ReadSettingDialog);
        this.mActivity = context;
        this.mPageLoader = pageLoader;
        this.mSpeechSynthesizer = speechSynthesizer;
    }

    @Override
    public void show() {
        // The banner-hide message is posted after the dialog is shown; dismiss posts the opposite
        // value after hiding it.
        super.show();
        RxBus.getInstance().post(new BookReadBannerShowMessage(false));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        RxBus.getInstance().post(new BookReadBannerShowMessage(true));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_read_speek);

        // Binding must follow setContentView, and both initData and initClick depend on the bound
        // fields.
        ButterKnife.bind(this);

        setUpWindow();

        // initData runs before initClick, so checking the saved voice button happens while no
        // checked-change listener is attached. Restoring the voice therefore does not stop the
        // synthesizer or post a message.
        initData();


        initClick();
    }

    private void initData() {
        // The bar's progress is used as the synthesizer speed string without scaling, so its range
        // 0..9 is the speed range.
        mSbSpeed.setMax(9);

        mSettingManager = ReadSettingManager.getInstance();
        mSbSpeed.setProgress(mSettingManager.getSpeed());

        // A saved mode outside the four constants leaves no voice button checked.
        int speechMode = mSettingManager.getSpeechMode();
        switch (speechMode) {
            case SPEECH_NV:
                mRbpnv.setChecked(true);
                break;
            case SPEECH_NAN:
                mRbpnan.setChecked(true);
                break;
            case SPEECH_QING_NAN:
                mRbQinggannan.setChecked(true);
                break;
            case SPEECH_ERTONG:
                mRbQingganertong.setChecked(true);
                break;
        }
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The dialog spans the full screen width, takes only the height its content needs, and
        // sits at the bottom edge.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);
    }

    public void setReadTimerContract(ReadTimerContract readTimerContract) {

    }

    public void initClick() {

        mTextView_timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A timer tap only posts a one-argument message; nothing local changes.
                RxBus.getInstance().post(new ReadSpeekMessage(true));
            }
        });

        mTextView_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The synthesizer is stopped before the message is posted, and the last argument
                // true marks this as the exit message. isPlay is sent as it is and left unchanged,
                // and the dialog is not dismissed here.
                if (mSpeechSynthesizer != null) {
                    mSpeechSynthesizer.stop();
                }
                RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, 0, true));

            }
        });
        mImageView_qianjin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The message carries isPlay's value from before the tap, with 0 as the third
                // argument for this button and 1 for the other arrow. The flag is then set true,
                // but the icon is not updated.
                RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, 0, false));
                isPlay=true;
            }
        });

        mImageView_shangyizhang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, 1, false));
                isPlay=true;
            }
        });

        mSbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The speed is applied only when the drag ends, not for each intermediate value,
                // because onProgressChanged is empty. The handler stops the synthesizer, sets and
                // saves the speed, posts a message with -1 as the third argument, and shows the
                // pause icon, the same steps the fast and slow buttons take.
                int progress = seekBar.getProgress() ;
                LogUtils.e("语速 == " + progress);

                mSpeechSynthesizer.stop();//终止
                mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, progress+"");//取值范围[0,9]，数值越大，朗读速度越快
                ReadSettingManager.getInstance().setSpeed(progress);
                RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, -1, false));
                isPlay=true;
                mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
            }
        });

        mTextView_read_Speech_tv_fast.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check keeps the speed within 0..9. For example, at progress 4 a tap sets
                // speed "5", moves the bar to 5 and saves 5; at progress 9 the tap does nothing.
                // Calling setProgress from code does not fire onStopTrackingTouch, so no second
                // message is posted.
                if (mSbSpeed.getProgress() < 9) {
                    mSpeechSynthesizer.stop();
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, (mSbSpeed.getProgress() + 1)+"");
                    mSbSpeed.setProgress(mSbSpeed.getProgress() + 1);
                    ReadSettingManager.getInstance().setSpeed(mSbSpeed.getProgress());
                    RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, -1, false));
                    isPlay=true;
                    mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
                }
            }
        });

        mTextView_read_Speech_tv_slow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This mirrors the fast button: at progress 0 the tap is ignored; otherwise the
                // speed, bar and saved value all drop by one.
                if (mSbSpeed.getProgress() > 0) {
                    mSpeechSynthesizer.stop();
                    mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEED, (mSbSpeed.getProgress() - 1)+"");
                    mSbSpeed.setProgress(mSbSpeed.getProgress() - 1);
                    ReadSettingManager.getInstance().setSpeed(mSbSpeed.getProgress());
                    RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, -1, false));
                    isPlay=true;
                    mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);


                }
            }
        });

        mImageView_kaishi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pausing sends false as the second argument. Resuming sends the same shape of
                // message plus the extra "kaishi" string, so a subscriber can tell resume apart
                // from pause.
                if (isClick) {
                    if (isPlay) {
                        //点暂停
                        mSpeechSynthesizer.pause();
                        isPlay = false;
                        mImageView_kaishi.setImageResource(R.drawable.read_speech_bofang);
                        RxBus.getInstance().post(new ReadSpeekMessage(isPlay, false, -1, false));
                    } else {
                        //点继续
                        mSpeechSynthesizer.resume();
                        isPlay = true;
                        mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
                        RxBus.getInstance().post(new ReadSpeekMessage(isPlay, false, -1, false, "kaishi"));
                    }
                }

            }
        });

        mRgVoiceMode.setOnCheckedChangeListener((group, checkedId) -> {
            // The network check picks the voice source. Online, only the speaker parameter is set
            // ("0", "1", "3" or "4" by button). Offline, a text model and a per-voice speech model
            // are loaded from files in the cache directory; all four voices use the same text
            // model. The chosen mode is saved either way.
            boolean aBoolean = NetworkUtils.isAvailable();
            Activity activity = mActivity;
            // The cache directory is resolved on every change, even when the network is available
            // and the model files are not needed.
            File dir = ReadActivity.getCacheFile(activity, "lefeebook_baiduTts_361");
            mSpeechSynthesizer.stop();
            switch (checkedId) {
                case R.id.read_speek_rg_voice_pnv:
                    if (aBoolean){
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER,"0");
                    }else {
                        mSpeechSynthesizer.loadModel(ReadActivity.getFilePath(dir, "bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat"),
                                ReadActivity.getFilePath(dir, "bd_etts_common_speech_f7_mand_eng_high_am-mgc_v3.6.0_20190117.dat"));
                    }
                    mSettingManager.setSpeechMode(SPEECH_NV);
                    break;
                case R.id.read_speek_rg_voice_pnan:
                    if (aBoolean){
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER,"1");
                    }else {
                        mSpeechSynthesizer.loadModel(ReadActivity.getFilePath(dir, "bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat"),
                                ReadActivity.getFilePath(dir, "bd_etts_common_speech_m15_mand_eng_high_am-mgc_v3.6.0_20190117.dat"));
                    }
                    mSettingManager.setSpeechMode(SPEECH_NAN);
                    break;
                case R.id.read_speek_rg_voice_qinggannan:
                    if (aBoolean){
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER,"3");
                    }else {
                        mSpeechSynthesizer.loadModel(ReadActivity.getFilePath(dir, "bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat"),
                                ReadActivity.getFilePath(dir, "bd_etts_common_speech_yyjw_mand_eng_high_am-mgc_v3.6.0_20190117.dat"));
                    }
                    mSettingManager.setSpeechMode(SPEECH_QING_NAN);
                    break;
                case R.id.read_speek_rg_voice_qingganertong:
                    if (aBoolean){
                        mSpeechSynthesizer.setParam(SpeechSynthesizer.PARAM_SPEAKER,"4");
                    }else {
                        mSpeechSynthesizer.loadModel(ReadActivity.getFilePath(dir, "bd_etts_common_text_txt_all_mand_eng_middle_big_v3.4.2_20210319.dat"),
                                ReadActivity.getFilePath(dir, "bd_etts_common_speech_as_mand_eng_high_am-mgc_v3.6.0_20190117.dat"));
                    }
                    mSettingManager.setSpeechMode(SPEECH_ERTONG);
                    break;
            }
            // This runs for any checked id, even one outside the four cases: the state is marked
            // as playing, the pause icon is shown, and a message with -1 asks for reading to
            // continue with the new voice.
            isPlay=true;
            mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
            RxBus.getInstance().post(new ReadSpeekMessage(isPlay, true, -1, false));
        });
    }

    /**
     * countTV must be a decimal count of seconds. "0" shows the default timer label, and any other
     * value goes through getTime, so "125" becomes 2 minutes 5 seconds. A non-numeric string makes
     * parseInt throw, and null throws at equals.
     */
    public void setCountTV(String countTV) {

        // Before onCreate has bound the views there is nothing to update, so the call is ignored.
        if (mTextView_timer == null) {
            return;
        }
        if (!countTV.equals("0")) {
            countTV = getTime(Integer.parseInt(countTV));
            mTextView_timer.setText(countTV);
        } else {
            mTextView_timer.setText(mActivity.getResources().getString(R.string.dingshiguanbi));
        }

    }

    /**
     * show must come before the icon is set: on the first show, onCreate binds mImageView_kaishi,
     * and before that the field is null. Playing shows the pause icon; otherwise the play icon is
     * shown.
     */
    public void showDialog(boolean isPlay, boolean isClick) {
        this.isClick = isClick;
        this.isPlay = isPlay;
        if (!isShowing()) {
            show();
        }
        if (isPlay) {
            mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
        } else {
            mImageView_kaishi.setImageResource(R.drawable.read_speech_bofang);
        }

    }

    /**
     * The null check lets this be called before onCreate has bound the button.
     */
    public void setImageViewZanting() {
        if (mImageView_kaishi != null) {
            mImageView_kaishi.setImageResource(R.drawable.read_speech_zanting);
        }

    }

    /**
     * 此处将秒数传入 转换成我们需要的格式
     */
    public static String getTime(int time) {
        // Seconds are split into hours, minutes and seconds, and each number is written without
        // zero padding. For example, 45 gives "45" plus the seconds suffix, 125 gives 2, "分", 5
        // and the suffix, and 3725 gives 1 hour, 2 minutes and 5 seconds. Inside each range, the
        // nested checks against 10 build identical strings.
        String time2 = "";
        if (time < 10) {
            time2 = time + StringUtils.setTextLangage("秒后关闭");
        } else if (time < 60) {
            time2 = time + StringUtils.setTextLangage("秒后关闭");
        } else if (time < 3600) {
            // Here m is whole minutes and s the seconds left over. For 125, m is 2 and s is 5.
            int m = time / 60; //分钟

            int s = time - m * 60;
            if (m < 10) {
                if (s < 10) {
                    time2 = m + StringUtils.setTextLangage("分") + s + StringUtils.setTextLangage("秒后关闭");
                } else {
                    time2 = m + StringUtils.setTextLangage("分") + s + StringUtils.setTextLangage("秒后关闭");
                }
            } else {
                if (s < 10) {
                    time2 = m + StringUtils.setTextLangage("分") + s + StringUtils.setTextLangage("秒后关闭");
                } else {
                    time2 = m + StringUtils.setTextLangage("分") + s + StringUtils.setTextLangage("秒后关闭");
                }

            }
        } else {
            // In this branch f is minutes and m is seconds. For 3725, h is 1, residue is 125, f is
            // 2 and m is 5.
            int h = time / 3600;//小时
            int residue = time - h * 3600;
            int f = residue / 60; //分
            int m = residue - f * 60;//秒


            if (h < 10) {
                if (f < 10) {
                    if (m < 10) {
                        time2 = h + StringUtils.setTextLangage("小时") + f + StringUtils.setTextLangage("分") + m+StringUtils.setTextLangage("秒后关闭");
                    } else {
                        time2 = h + StringUtils.setTextLangage("小时") + f + StringUtils.setTextLangage("分") + m + StringUtils.setTextLangage("秒后关闭");
                    }
                } else {
                    if (m < 10) {
                        // From here on, the whole joined string is passed to
                        // StringUtils.setTextLangage at once instead of one label at a time, as
                        // the branch above does.
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m + "秒后关闭");
                    } else {
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m + "秒后关闭");
                    }
                }
            } else {
                if (f < 10) {
                    if (m < 10) {
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m+ "秒后关闭");
                    } else {
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m + "秒后关闭");
                    }
                } else {
                    if (m < 10) {
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m+ "秒后关闭");
                    } else {
                        time2 = StringUtils.setTextLangage(h + "小时" + f + "分" + m + "秒后关闭");
                    }
                }
            }

        }
        // Negative input falls into the first branch, for example -5 gives "-5" plus the suffix.
        return time2;
    }


}
