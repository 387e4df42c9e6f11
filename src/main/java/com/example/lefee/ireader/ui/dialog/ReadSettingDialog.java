package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BookReadBannerShowMessage;
import com.example.lefee.ireader.event.BookReadBgMessage;
import com.example.lefee.ireader.event.ReadThemeChangeMessage;
import com.example.lefee.ireader.model.bean.FontBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.ui.activity.MoreSettingActivity;
import com.example.lefee.ireader.ui.adapter.ReadBgAdapter;
import com.example.lefee.ireader.ui.adapter.view.FontHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.BaseViewHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.utils.BrightnessUtils;
import com.example.lefee.ireader.utils.FontFileDownloader;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.page.PageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;
import butterknife.ButterKnife;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 阅读设置：亮度、字号、翻页模式、字体、背景、更多设置
 */
public class ReadSettingDialog extends Dialog {
    /** 当前字体名（空为系统字体） */
    public static final String READ_FONT = "read_font";
    public static final int REQUEST_MORE_SETTING = 1;
    private static final String FONT_DIR = "lefeebook_font/";
    private static final String READ_SETTING_TIP = "read_setting_tip";

    @BindView(R.id.read_setting_iv_brightness_minus) ImageView mIvBrightnessMinus;
    @BindView(R.id.read_setting_sb_brightness) SeekBar mSbBrightness;
    @BindView(R.id.read_setting_iv_brightness_plus) ImageView mIvBrightnessPlus;
    @BindView(R.id.read_setting_cb_brightness_auto) CheckBox mCbBrightnessAuto;
    @BindView(R.id.read_setting_tv_font_minus) TextView mTvFontMinus;
    @BindView(R.id.read_setting_tv_font) TextView mTvFont;
    @BindView(R.id.read_setting_tv_font_plus) TextView mTvFontPlus;
    @BindView(R.id.read_setting_cb_font_default) CheckBox mCbFontDefault;
    @BindView(R.id.read_setting_rg_page_mode) RadioGroup mRgPageMode;
    @BindView(R.id.read_setting_rb_simulation) RadioButton mRbSimulation;
    @BindView(R.id.read_setting_rb_cover) RadioButton mRbCover;
    @BindView(R.id.read_setting_rb_slide) RadioButton mRbSlide;
    @BindView(R.id.read_setting_rb_scroll) RadioButton mRbScroll;
    @BindView(R.id.read_setting_rb_none) RadioButton mRbNone;
    @BindView(R.id.read_setting_font) RecyclerView mRvFont;
    @BindView(R.id.read_setting_rv_bg) RecyclerView mRvBg;
    @BindView(R.id.read_setting_tv_more) TextView mTvMore;
    @BindView(R.id.read_tip) ImageView mImageView_read_tip;

    private final Activity mActivity;
    private final PageLoader mPageLoader;
    private ReadSettingManager mSettingManager;
    private ReadBgAdapter mReadBgAdapter;
    private BaseListAdapter<FontBean> mFontAdapter;
    private String mFontName;

    public ReadSettingDialog(Activity activity, PageLoader pageLoader) {
        super(activity, R.style.ReadSettingDialog);
        mActivity = activity;
        mPageLoader = pageLoader;
    }

    @Override
    public void show() {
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
        setContentView(R.layout.dialog_read_setting);
        ButterKnife.bind(this);
        setUpWindow();
        initData();
        initWidget();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void initData() {
        mSettingManager = ReadSettingManager.getInstance();
        mFontName = PreferencesUtils.getPreferences(mActivity, READ_FONT, "");
    }

    private void initWidget() {
        mSbBrightness.setMax(255);
        mSbBrightness.setProgress(mSettingManager.getBrightness());
        mCbBrightnessAuto.setChecked(mSettingManager.isBrightnessAuto());
        mTvFont.setText(String.valueOf(mSettingManager.getTextSize()));
        mCbFontDefault.setChecked(mSettingManager.isDefaultTextSize());

        switch (mSettingManager.getPageMode()) {
            case ReadSettingManager.PAGE_MODE_SIMULATION: mRbSimulation.setChecked(true); break;
            case ReadSettingManager.PAGE_MODE_COVER: mRbCover.setChecked(true); break;
            case ReadSettingManager.PAGE_MODE_SLIDE: mRbSlide.setChecked(true); break;
            case ReadSettingManager.PAGE_MODE_SCROLL: mRbScroll.setChecked(true); break;
            default: mRbNone.setChecked(true); break;
        }

        // 背景
        int[] colors = {R.color.nb_read_bg_1, R.color.nb_read_bg_2, R.color.nb_read_bg_3, R.color.nb_read_bg_4, R.color.nb_read_bg_5};
        List<Drawable> drawables = new ArrayList<>();
        for (int color : colors) {
            drawables.add(new ColorDrawable(ContextCompat.getColor(mActivity, color)));
        }
        mReadBgAdapter = new ReadBgAdapter();
        mReadBgAdapter.setBgChecked(mSettingManager.getReadBgTheme());
        mRvBg.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvBg.setAdapter(mReadBgAdapter);
        mReadBgAdapter.refreshItems(drawables);

        // 字体：系统字体 + 服务器下发的字库（书架保存在 font_list）
        List<FontBean> fonts = new ArrayList<>();
        FontBean def = new FontBean();
        def.setName("默认");
        fonts.add(def);
        try {
            List<FontBean> list = new Gson().fromJson(PreferencesUtils.getPreferences(mActivity, PreferencesUtils.FONT_LIST, ""),
                    new TypeToken<List<FontBean>>() {}.getType());
            if (list != null) fonts.addAll(list);
        } catch (Exception e) {
            LogUtils.e(e);
        }
        mFontAdapter = new BaseListAdapter<FontBean>() {
            @Override
            protected IViewHolder<FontBean> createViewHolder(int viewType) {
                return new FontHolder();
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                String name = position == 0 ? "" : getItem(position).getName();
                if (name.equals(mFontName)) ((FontHolder) ((BaseViewHolder<FontBean>) holder).holder).setChecked();
            }
        };
        mRvFont.setLayoutManager(new LinearLayoutManager(mActivity, LinearLayoutManager.HORIZONTAL, false));
        mRvFont.setAdapter(mFontAdapter);
        mFontAdapter.refreshItems(fonts);

        boolean showTip = PreferencesUtils.getPreferences(mActivity, READ_SETTING_TIP, true);
        mImageView_read_tip.setVisibility(showTip ? View.VISIBLE : View.GONE);
    }

    private void initClick() {
        mImageView_read_tip.setOnClickListener(v -> {
            mImageView_read_tip.setVisibility(View.GONE);
            PreferencesUtils.savePreferences(mActivity, READ_SETTING_TIP, false);
        });

        // 亮度
        mIvBrightnessMinus.setOnClickListener(v -> setBrightness(mSbBrightness.getProgress() - 10));
        mIvBrightnessPlus.setOnClickListener(v -> setBrightness(mSbBrightness.getProgress() + 10));
        mSbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                setBrightness(seekBar.getProgress());
            }
        });
        mCbBrightnessAuto.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSettingManager.setAutoBrightness(isChecked);
            BrightnessUtils.setBrightness(mActivity, mSettingManager.getBrightness(), isChecked);
        });

        // 字号
        mTvFontMinus.setOnClickListener(v -> {
            mCbFontDefault.setChecked(false);
            setTextSize(Integer.parseInt(mTvFont.getText().toString()) - 1);
        });
        mTvFontPlus.setOnClickListener(v -> {
            mCbFontDefault.setChecked(false);
            setTextSize(Integer.parseInt(mTvFont.getText().toString()) + 1);
        });
        mCbFontDefault.setOnCheckedChangeListener((buttonView, isChecked) -> {
            mSettingManager.setDefaultTextSize(isChecked);
            if (isChecked) {
                // 与 ReadSettingManager 的默认字号（28sp）一致
                setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 28,
                        mActivity.getResources().getDisplayMetrics()));
            }
        });

        // 翻页模式
        mRgPageMode.setOnCheckedChangeListener((group, checkedId) -> {
            int pageMode;
            if (checkedId == R.id.read_setting_rb_simulation) pageMode = ReadSettingManager.PAGE_MODE_SIMULATION;
            else if (checkedId == R.id.read_setting_rb_cover) pageMode = ReadSettingManager.PAGE_MODE_COVER;
            else if (checkedId == R.id.read_setting_rb_slide) pageMode = ReadSettingManager.PAGE_MODE_SLIDE;
            else if (checkedId == R.id.read_setting_rb_scroll) pageMode = ReadSettingManager.PAGE_MODE_SCROLL;
            else pageMode = ReadSettingManager.PAGE_MODE_NONE;
            mSettingManager.setPageMode(pageMode);
            mPageLoader.setPageMode(pageMode);
        });

        // 背景（选背景即回到日间）
        mReadBgAdapter.setOnItemClickListener((view, pos) -> {
            mSettingManager.setReadBgTheme(pos);
            mPageLoader.setPageStyle(pos);
            if (mSettingManager.isNightMode()) {
                mSettingManager.setNightMode(false);
                mPageLoader.setNightMode(false);
                RxBus.getInstance().post(new ReadThemeChangeMessage());
            }
            RxBus.getInstance().post(new BookReadBgMessage(0));
        });

        // 字体
        mFontAdapter.setOnItemClickListener((view, pos) -> {
            String name = pos == 0 ? "" : mFontAdapter.getItem(pos).getName();
            if (TextUtils.isEmpty(name)) {
                applyFont("", Typeface.DEFAULT);
                return;
            }
            FontFileDownloader downloader = new FontFileDownloader(mActivity);
            File file = downloader.getFontTTF(FONT_DIR, name + ".ttf");
            if (file.exists()) {
                applyFont(name, Typeface.createFromFile(file));
                return;
            }
            String url = mFontAdapter.getItem(pos).getUrl();
            ToastUtils.show("正在下载字体...");
            Single.fromCallable(() -> downloader.download(url, FONT_DIR, name + ".ttf"))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(f -> applyFont(name, Typeface.createFromFile(f)),
                            e -> ToastUtils.show("字体下载失败"));
        });

        mTvMore.setOnClickListener(v ->
                MoreSettingActivity.startActivityForResult(mActivity, REQUEST_MORE_SETTING));
    }

    private void setBrightness(int brightness) {
        brightness = Math.max(0, Math.min(255, brightness));
        mSbBrightness.setProgress(brightness);
        mCbBrightnessAuto.setChecked(false);
        mSettingManager.setBrightness(brightness);
        BrightnessUtils.setBrightness(mActivity, brightness, false);
    }

    private void setTextSize(int textSize) {
        if (textSize < 10) return;
        mTvFont.setText(String.valueOf(textSize));
        mSettingManager.setTextSize(textSize);
        mPageLoader.setTextSize(textSize);
    }

    private void applyFont(String name, Typeface typeface) {
        mFontName = name;
        PreferencesUtils.savePreferences(mActivity, READ_FONT, name);
        mPageLoader.setTypeface(typeface);
        mFontAdapter.notifyDataSetChanged();
    }
}
