/*
 * Shows a full-screen sign-in result dialog with a title, an optional reward count, an optional
 * video button and a native ad that is loaded once the content is set. The dialog must be shown
 * first, because onCreate binds the views that showContent then fills and resizes. showContent
 * records in isShowLeDou whether the reward is shown. showADView runs later on the main thread
 * when the ad arrives and reads that flag to pick its heights. dismiss stops the ad loader, and
 * the video button hands off to other code through an RxBus message.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lannoto.book.LannoToBookNative;
import com.lannoto.book.LannoToBookNativeAdInfo;
import com.lannoto.book.listener.LannoToBookNativeListener;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.QianDaoVideoMessage;
import com.example.lefee.ireader.utils.PreferencesUtils;

public class QianDaoVideoDialog extends Dialog {
  @BindView(R.id.dialog_me_vip_layout) LinearLayout mLinearLayout_dialog_me_vip_layout;
  @BindView(R.id.qiandao_dialog_ledou) TextView mTextView_qiandao_dialog_ledou;
  @BindView(R.id.qiandao_dialog_ledou1) TextView mTextView_qiandao_dialog_ledou1;
  @BindView(R.id.qiandao_dialog_title) TextView mTextView_qiandao_dialog_title;
  @BindView(R.id.dialog_qiandao_LinearLayout) LinearLayout mLinearLayout_dialog_qiandao_bg;
  @BindView(R.id.dialog_qiandao_RelativeLayout) RelativeLayout mLinearLayout_dialog_qiandao_RelativeLayout;
  @BindView(R.id.dialog_qiandao_bt) LinearLayout mLinearLayout_dialog_qiandao_bt;
  @BindView(R.id.book_ad) RelativeLayout mRelativeLayout_bookad;
  @BindView(R.id.book_ad_content) RelativeLayout mRelativeLayout_book_ad_content;
  private LannoToBookNative mLannoToBookNative;
  /**
   * Requested ad size, passed to loadAd as width and height.
   */
  public static final int ad_w = 230;
  public static final int ad_h = 177;
  /**
   * Bound to the main looper, so the ad success callback changes views only on the UI thread,
   * whatever thread it arrives on.
   */
  public Handler mHandler = new Handler(Looper.getMainLooper());
  AppCompatActivity mActivity;

  public QianDaoVideoDialog(AppCompatActivity context) {
    super(context, R.style.CommonDialog_MeVip);
    mActivity = context;
  }

  @Override public void show() {
    super.show();
  }

  /**
   * Written by showContent and read by showADView, so the ad layout keeps the extra room for the
   * reward line.
   */
  boolean isShowLeDou = false;

  /**
   * Needs the bound views, so call it after show. A goldcount of 0 hides both reward texts and
   * uses the short heights. Any other value, negative included, shows "+goldcount" and makes both
   * boxes 30dp taller. Each call then builds a new ad loader and starts a load.
   */
  public void showContent(String title, int goldcount) {
    mTextView_qiandao_dialog_ledou.setText("+"+goldcount);
    if (goldcount == 0){
      isShowLeDou = false;
      int l = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_145);
      int l2 = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_175);

      mTextView_qiandao_dialog_ledou1.setVisibility(View.GONE);
      mTextView_qiandao_dialog_ledou.setVisibility(View.GONE);
      // The outer container stays 30dp taller than the background box. Both heights go back
      // through setLayoutParams so that a new layout pass happens.
      ViewGroup.LayoutParams layoutParams = mLinearLayout_dialog_qiandao_RelativeLayout.getLayoutParams();
      layoutParams.height = l2;
      mLinearLayout_dialog_qiandao_RelativeLayout.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = mLinearLayout_dialog_qiandao_bg.getLayoutParams();
      layoutParams1.height = l;
      mLinearLayout_dialog_qiandao_bg.setLayoutParams(layoutParams1);
    }else {
      isShowLeDou = true;
      int l = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_175);
      int l2 = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_205);

      mTextView_qiandao_dialog_ledou1.setVisibility(View.VISIBLE);
      mTextView_qiandao_dialog_ledou.setVisibility(View.VISIBLE);
      ViewGroup.LayoutParams layoutParams = mLinearLayout_dialog_qiandao_RelativeLayout.getLayoutParams();
      layoutParams.height = l2;
      mLinearLayout_dialog_qiandao_RelativeLayout.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = mLinearLayout_dialog_qiandao_bg.getLayoutParams();
      layoutParams1.height = l;
      mLinearLayout_dialog_qiandao_bg.setLayoutParams(layoutParams1);
    }

    // The video button appears only when the saved preference allows playing a video.
    if (  	PreferencesUtils.isPlayVideo(mActivity)){
      mLinearLayout_dialog_qiandao_bt.setVisibility(View.VISIBLE);
    } else {
      mLinearLayout_dialog_qiandao_bt.setVisibility(View.GONE);
    }
    mTextView_qiandao_dialog_title.setText(title);

      // The failure callback is empty, so after a failed request the heights set above stay as
      // they are.
      mLannoToBookNative = new LannoToBookNative(mActivity, "YOUR_AD_PLACEMENT_ID",
              new LannoToBookNativeListener() {

                @Override public void onRequestNativeAdSuccess(final LannoToBookNativeAdInfo lannoToBookNativeAds) {
                  mHandler.post(new Runnable() {
                    @Override public void run() {
                      showADView(lannoToBookNativeAds);
                    }
                  });
                }

                @Override public void onRequestNativeAdFail(int code) {

                }
              });
      if (mLannoToBookNative != null){
        mLannoToBookNative.loadAd(ad_w,ad_h);
      }
  }

  /**
   * Makes room for the ad by growing both boxes by 100dp over what showContent set. With a reward,
   * 175/205dp become 275/305dp; without one, 145/175dp become 245/275dp. The null checks let the
   * method skip the ad views when they are null.
   */
  public void showADView(LannoToBookNativeAdInfo lannoToBookNativeAdInfo) {
    if (mRelativeLayout_bookad != null) {
      mRelativeLayout_bookad.setVisibility(View.VISIBLE);
    }

    if (isShowLeDou){
      int w = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_275);
      int h = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_305);
      ViewGroup.LayoutParams layoutParams = mLinearLayout_dialog_qiandao_RelativeLayout.getLayoutParams();
      layoutParams.height = h;
      mLinearLayout_dialog_qiandao_RelativeLayout.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = mLinearLayout_dialog_qiandao_bg.getLayoutParams();
      layoutParams1.height = w;
      mLinearLayout_dialog_qiandao_bg.setLayoutParams(layoutParams1);
    } else {
      int w = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_245);
      int h = mActivity.getResources().getDimensionPixelSize(R.dimen.dp_275);
      ViewGroup.LayoutParams layoutParams = mLinearLayout_dialog_qiandao_RelativeLayout.getLayoutParams();
      layoutParams.height = h;
      mLinearLayout_dialog_qiandao_RelativeLayout.setLayoutParams(layoutParams);
      ViewGroup.LayoutParams layoutParams1 = mLinearLayout_dialog_qiandao_bg.getLayoutParams();
      layoutParams1.height = w;
      mLinearLayout_dialog_qiandao_bg.setLayoutParams(layoutParams1);
    }
    RelativeLayout.LayoutParams relativeLayoutParams =
            new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT);

    // -1 is RelativeLayout.TRUE, so the ad view fills its container and is centered in it.
    relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
    if (mRelativeLayout_book_ad_content != null){
      // Clearing first keeps a new ad from stacking on the previous one. The ad object is itself
      // the child view that gets added.
      mRelativeLayout_book_ad_content.removeAllViews();
      mRelativeLayout_book_ad_content.addView(lannoToBookNativeAdInfo, relativeLayoutParams);
      lannoToBookNativeAdInfo.attachAdView(mRelativeLayout_book_ad_content);
    }

  }

  /**
   * Stops the loader's thread and drops the reference; because of the null check, a repeated
   * dismiss skips this step.
   */
  @Override public void dismiss() {
    super.dismiss();
    if (mLannoToBookNative != null){
      mLannoToBookNative.clearThread();
      mLannoToBookNative = null;
    }
  }

  /**
   * Order matters: the content view must exist before ButterKnife binds, and the click listeners
   * need the bound views.
   */
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.dialog_qiandao_video);
    ButterKnife.bind(this);
    setUpWindow();
    initClick();
  }

  private void setUpWindow() {
    Window window = this.getWindow();
    WindowManager.LayoutParams attrs = window.getAttributes();
    attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
    attrs.height = ViewGroup.LayoutParams.MATCH_PARENT;
    attrs.gravity = Gravity.CENTER;
    window.setAttributes(attrs);
  }

  public void initClick() {
    mLinearLayout_dialog_me_vip_layout.setOnClickListener(v -> {
      dismiss();
    });
    // The dialog closes before the message is posted, so any subscriber reacts with the dialog
    // already gone.
    mLinearLayout_dialog_qiandao_bt.setOnClickListener(v -> {
      dismiss();
      RxBus.getInstance().post(new QianDaoVideoMessage());
    });
  }

}
