package com.example.lefee.ireader.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadAutonMessage;
import com.example.lefee.ireader.event.BookReadXuanFuQiuMessage;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;

import butterknife.BindView;

/**
 * 阅读器的更多设置：音量键翻页、全屏、自动购买 VIP 章节、福利悬浮球
 */
public class MoreSettingActivity extends BaseActivity {
    /** 自动购买下一 VIP 章节 */
    public static final String AUTO_VIP = "read_auto_vip";
    /** 阅读界面显示福利悬浮球 */
    public static final String XUAN_FU_QIU = "read_xuanfuqiu";

    @BindView(R.id.more_setting_rl_volume) RelativeLayout mRlVolume;
    @BindView(R.id.more_setting_sc_volume) SwitchCompat mScVolume;
    @BindView(R.id.more_setting_rl_full_screen) RelativeLayout mRlFullScreen;
    @BindView(R.id.more_setting_sc_full_screen) SwitchCompat mScFullScreen;
    @BindView(R.id.more_setting_rl_autovip) RelativeLayout mRlAutoVip;
    @BindView(R.id.more_setting_sc_autovip) SwitchCompat mScAutoVip;
    @BindView(R.id.more_setting_rl_xuanfuqiuf) RelativeLayout mRlXuanFuQiu;
    @BindView(R.id.more_setting_sc_xuanfuqiu_screen) SwitchCompat mScXuanFuQiu;

    public static void startActivityForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, MoreSettingActivity.class), requestCode);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_more_setting;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        if (getSupportActionBar() != null) getSupportActionBar().setTitle("");
        return "更多设置";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        ReadSettingManager settings = ReadSettingManager.getInstance();
        mScVolume.setChecked(settings.isVolumeTurnPage());
        mScFullScreen.setChecked(settings.isFullScreen());
        mScAutoVip.setChecked(PreferencesUtils.getPreferences(this, AUTO_VIP, false));
        mScXuanFuQiu.setChecked(PreferencesUtils.getPreferences(this, XUAN_FU_QIU, true));
    }

    @Override
    protected void initClick() {
        super.initClick();
        ReadSettingManager settings = ReadSettingManager.getInstance();
        mRlVolume.setOnClickListener(v -> mScVolume.toggle());
        mRlFullScreen.setOnClickListener(v -> mScFullScreen.toggle());
        mRlAutoVip.setOnClickListener(v -> mScAutoVip.toggle());
        mRlXuanFuQiu.setOnClickListener(v -> mScXuanFuQiu.toggle());

        mScVolume.setOnCheckedChangeListener((v, isChecked) -> settings.setVolumeTurnPage(isChecked));
        mScFullScreen.setOnCheckedChangeListener((v, isChecked) -> settings.setFullScreen(isChecked));
        mScAutoVip.setOnCheckedChangeListener((v, isChecked) -> {
            PreferencesUtils.savePreferences(this, AUTO_VIP, isChecked);
            RxBus.getInstance().post(new BookReadAutonMessage(isChecked));
        });
        mScXuanFuQiu.setOnCheckedChangeListener((v, isChecked) -> {
            PreferencesUtils.savePreferences(this, XUAN_FU_QIU, isChecked);
            RxBus.getInstance().post(new BookReadXuanFuQiuMessage(isChecked));
        });
    }

    @Override
    public void finish() {
        setResult(RESULT_OK);
        super.finish();
    }
}
