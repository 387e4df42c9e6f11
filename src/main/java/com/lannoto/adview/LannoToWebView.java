/*
 * Shows an ad link in a full-screen WebView with a bottom toolbar of back, forward, stop/refresh,
 * share and close buttons, and reports the ad click to an adapter at most once. onCreate builds
 * the layout unless the intent marks an S2S interstitial; creatContentView then calls init, which
 * reads the intent extras and passes tel, market and http mp3/mp4 links to other activities
 * through loadFilter. Any other link is loaded into a configured WebView. Progress callbacks
 * switch the middle button between a looping spinner that stops loading and a refresh icon, and
 * loadComplete enables back and forward only when the history allows them. The click is sent when
 * a page finishes, when a filtered link is handed off, or when a 2000 ms timer fires, whichever
 * comes first; downloads go to an update service and close the activity.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renbeto.anim.LannoToShareAnimationHelper;
import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.controller.LannoToJsSingleton;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.service.LannoToUpdateService;
import com.lannoto.interstitial.LannoToInterstitialVideoSendCount;
import com.lannoto.splash.LannoToSplash;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Browser webview Activity
 */
public class LannoToWebView extends Activity implements DownloadListener {

	/**
	 * Delay in milliseconds before the task scheduled by startTimer calls sendClick, even if no
	 * page has finished by then.
	 */
	private static final int REQ_TIMEOUT = 2000;

	/**
	 * The WebView is laid out ABOVE the view with this id, so the bar must keep it for the page
	 * area to end at the toolbar.
	 */
	private static final int BAR_ID = 51;
	/**
	 * Button view ids; BtnOnTouchListener picks its action from the id of the touched view.
	 */
	private static final int BTN_TO_LAST = 1;
	private static final int BTN_TO_NEXT = 2;
	private static final int BTN_DO_REFRESH = 3;
	private static final int BTN_DO_SHARE = 4;
	private static final int BTN_DO_CLOSE = 5;
	/**
	 * The stop/refresh slot keeps this id permanently; its tag switches between BTN_DO_STOP and
	 * BTN_DO_REFRESH to choose between stopping and reloading.
	 */
	private static final int BTN_DO_STOP = 6;

	/**
	 * Offset for the press-background views: each one gets id BTN_BG_VALUE plus its button id, so
	 * share (4) maps to 11 and stop (6) to 13, clear of the button ids 1 to 6 and the bar id 51.
	 */
	private static final int BTN_BG_VALUE = 7;

	public static boolean isopenweb;

	// the shortcut bar of bottom
	private LinearLayout barLayout;
	WebView adWebView;
	ImageView btnToLast;
	ImageView btnToNext;
	ImageView btnDoRefresh;
	LannoToSharePopupWindow popupWindow;
	FrameLayout mainLayout;
	private RelativeLayout ProgressLayout;

	private String durl;
	private String iurl;
	private String rurl;
	private String pkg;
	private String title;
	/**
	 * Forwarded unchanged to the update service when a download starts; stays 0 for splash pages,
	 * which never read it.
	 */
	private int promptInstall = 0;
	private String mDownloadTrack;

	/**
	 * Set by onWebViewLoad and cleared by loadComplete, so the spinner is started once per load
	 * rather than on every progress tick.
	 */
	boolean isLoading = false;

	int screenWidth = -1;
	private Timer reqTimeListenerTimer;
	protected RelativeLayout mLayout;
	private View mCustomView;
	private FrameLayout mBrowserFrameLayout;
	private FrameLayout mCustomViewContainer;
	private FrameLayout mContentView;
	private WebChromeClient.CustomViewCallback mCustomViewCallback;
	private Handler mHadler;

	private BitmapDrawable webview_bar_bgimg;
	private BitmapDrawable webview_bar_bgimg_prs;
	private String sendClickSingletonStr;
	/**
	 * Latches on the first sendClick call, so later page finishes or a late timer tick report
	 * nothing more.
	 */
	private boolean isSendCountClick = false;

	/**
	 * Read from the "isSplash" extra; when true, close, back and download also notify the splash
	 * listener.
	 */
	private boolean isSplash = false;// splash
	/**
	 * Adapter found in the JS singleton map under the sendClickSingleton key; told when the
	 * browser opens, jumps, finishes and closes.
	 */
	private LannoToAdapter adslefeeAdapter;
	ArrayList<BtnOnTouchListener> touchList;

	/**
	 * Key of the entry that onDestroy removes from the interstitial video adapter map when
	 * isS2sInterstitial is set.
	 */
	private String adslefeeInterstitialSendCount;

	private LannoToVideoView adsVideolefee = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The popup is created before the branch so onPause can dismiss it in either mode; in S2S
		// interstitial mode no views are built and init never runs, so adWebView stays null.
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		popupWindow = new LannoToSharePopupWindow(this);
		isS2sInterstitial = intent.getBooleanExtra("isS2sInterstitial", false);
		if (isS2sInterstitial == false) {
			creatContentView();
		}

	}

	private void creatContentView() {
		// The toolbar height comes from 43 and the margin from 10, each converted with the screen
		// density so the bar has the same physical size on every screen.
		double newDensity = LannoToScreenCalc
				.getDensity((Activity) LannoToWebView.this);
		double screenHeight = LannoToScreenCalc.convertToScreenPixels(43,
				newDensity);
		double margin = LannoToScreenCalc.convertToScreenPixels(10, newDensity);
		FrameLayout mFrameLayout = new FrameLayout(this);
		FrameLayout.LayoutParams flayoutParams = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		FrameLayout.LayoutParams flayoutParamsBoder = new FrameLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) margin);
		RelativeLayout mRelativeLayout = new RelativeLayout(this);
		RelativeLayout.LayoutParams relativelParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Keeps the WebView in the space above the toolbar instead of underneath it.
		relativelParams.addRule(RelativeLayout.ABOVE, BAR_ID);
		RelativeLayout.LayoutParams relativelParamsbar = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, (int) screenHeight);
		relativelParamsbar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		adWebView = new WebView(this);
		adWebView.setVerticalScrollBarEnabled(false);
		LinearLayout barlayout = new LinearLayout(this);
		barlayout.setId(BAR_ID);
		barlayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, (int) screenHeight, 1.0f);
		layoutParams.gravity = Gravity.CENTER_VERTICAL;
		// Buttons are created and barLayout is assigned before the bar is attached to the view
		// tree.
		insertImgBtn(barlayout, layoutParams);
		mRelativeLayout.addView(barlayout, relativelParamsbar);
		mRelativeLayout.addView(adWebView, relativelParams);
		mFrameLayout.addView(mRelativeLayout, flayoutParams);
		addContentView(mFrameLayout, new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

		// init needs adWebView to exist, so it runs only after the layout is built.
		init();
	}

	/**
	 * Insert five toolbar buttons in the bottom shortcut bar
	 */
	private void insertImgBtn(LinearLayout barlayout,
			android.widget.LinearLayout.LayoutParams layoutParams) {
		// Calculate the screen to fit the ratio
		double newDensity = LannoToScreenCalc
				.getDensity((Activity) LannoToWebView.this);
		// 8 converted by density; used as the top and bottom padding of the icons and as the
		// margins of the spinner.
		double imgLineWeight = LannoToScreenCalc
				.convertToScreenPixels(8, newDensity);

		// If any image fails to load, the exception is logged and the remaining buttons are not
		// created; barLayout then stays null, so the press-background methods return early.
		try {

			// get background image
			InputStream webviewImg = this.getClass().getResourceAsStream("/com/lannoto/assets/webview_bar_bgimg.png");
			// Each image is looked up first as a classpath resource inside the library package,
			// then in the application's assets through LannoToUtilTool.
			if (webviewImg == null)
				webviewImg = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_bgimg.png");
			webview_bar_bgimg = new BitmapDrawable(webviewImg);
			webviewImg.close();
			// get background image when press down
			InputStream webviewImg_Prs = this.getClass().getResourceAsStream("/com/lannoto/assets/webview_bar_bgimg_prs.png");
			if (webviewImg_Prs == null)
				webviewImg_Prs = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_bgimg_prs.png");
			webview_bar_bgimg_prs = new BitmapDrawable(webviewImg_Prs);
			webviewImg_Prs.close();

			// put button event variables
			InputStream back = this.getClass().getResourceAsStream(
					"/com/lannoto/assets/webview_bar_back_grey.png");
			if (back == null)
				back = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_back_grey.png");
			BitmapDrawable backImg = new BitmapDrawable(back);
			back.close();
			InputStream next = this.getClass().getResourceAsStream(
					"/com/lannoto/assets/webview_bar_next_grey.png");
			if (next == null)
				next = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_next_grey.png");
			BitmapDrawable nextImg = new BitmapDrawable(next);
			next.close();
			InputStream pause = this.getClass().getResourceAsStream(
					"/com/lannoto/assets/webview_bar_pause.png");
			if (pause == null)
				pause = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_pause.png");
			BitmapDrawable pauseImg = new BitmapDrawable(pause);
			pause.close();
			
			// Twelve spinner frames, fetched with the same two-step lookup, for the animation
			// shown while a page loads.
			BitmapDrawable img1 = getImageDrawable("button_refresh_1.png");
			BitmapDrawable img2 = getImageDrawable("button_refresh_2.png");
			BitmapDrawable img3 = getImageDrawable("button_refresh_3.png");
			BitmapDrawable img4 = getImageDrawable("button_refresh_4.png");
			BitmapDrawable img5 = getImageDrawable("button_refresh_5.png");
			BitmapDrawable img6 = getImageDrawable("button_refresh_6.png");
			BitmapDrawable img7 = getImageDrawable("button_refresh_7.png");
			BitmapDrawable img8 = getImageDrawable("button_refresh_8.png");
			BitmapDrawable img9 = getImageDrawable("button_refresh_9.png");
			BitmapDrawable img10 = getImageDrawable("button_refresh_10.png");
			BitmapDrawable img11 = getImageDrawable("button_refresh_11.png");
			BitmapDrawable img12 = getImageDrawable("button_refresh_12.png");
			
			
			InputStream refresh_share = this.getClass().getResourceAsStream(
					"/com/lannoto/assets/webview_bar_share.png");
			if (refresh_share == null)
				refresh_share = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_share.png");
			BitmapDrawable share = new BitmapDrawable(refresh_share);
			refresh_share.close();
			InputStream refresh_close = this.getClass()
					.getResourceAsStream(
							"/com/lannoto/assets/webview_bar_close.png");
			if (refresh_close == null)
				refresh_close = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_close.png");
			BitmapDrawable close = new BitmapDrawable(refresh_close);
			refresh_close.close();

			// Back and forward start with grey icons and no touch listener; loadComplete enables
			// them once the history allows.
			btnToLast = new ImageView(this);
			btnToLast.setId(BTN_TO_LAST);
			btnToLast.setImageDrawable(backImg);
			btnToLast.setPadding(0, (int) imgLineWeight, 0, (int) imgLineWeight);

			btnToNext = new ImageView(this);
			btnToNext.setId(BTN_TO_NEXT);
			btnToNext.setImageDrawable(nextImg);
			btnToNext.setPadding(0, (int) imgLineWeight, 0, (int) imgLineWeight);

			// The refresh icon starts hidden; loadComplete shows it and hides the spinner when
			// loading ends.
			btnDoRefresh = new ImageView(this);
			btnDoRefresh.setImageDrawable(pauseImg);
			btnDoRefresh.setVisibility(View.GONE);
			
			// Holds the spinner and the refresh icon on top of each other, so only one of them is
			// visible at a time.
			ProgressLayout = new RelativeLayout(this);
			ProgressLayout.setId(BTN_DO_STOP);
			ProgressLayout.setTag(BTN_DO_STOP);
			bar = new ImageView(this);
			AnimationDrawable myAnimationDrawable = new AnimationDrawable();
			// 12 frames at 120 ms each make a 1440 ms cycle, which setOneShot(false) repeats until
			// the spinner is hidden.
			myAnimationDrawable.addFrame(img1, 120);
			myAnimationDrawable.addFrame(img2, 120);
			myAnimationDrawable.addFrame(img3, 120);
			myAnimationDrawable.addFrame(img4, 120);
			myAnimationDrawable.addFrame(img5, 120);
			myAnimationDrawable.addFrame(img6, 120);
			myAnimationDrawable.addFrame(img7, 120);
			myAnimationDrawable.addFrame(img8, 120);
			myAnimationDrawable.addFrame(img9, 120);
			myAnimationDrawable.addFrame(img10, 120);
			myAnimationDrawable.addFrame(img11, 120);
			myAnimationDrawable.addFrame(img12, 120);
			
			myAnimationDrawable.setOneShot(false);
			bar.setImageDrawable(myAnimationDrawable);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			params.setMargins(0, (int) imgLineWeight, 0, (int) imgLineWeight);
			ProgressLayout.addView(bar, params);
			ProgressLayout.addView(btnDoRefresh, params);
			ProgressLayout.setOnTouchListener(new BtnOnTouchListener());

			ImageView btnDoShare = new ImageView(this);
			btnDoShare.setId(BTN_DO_SHARE);
			btnDoShare.setImageDrawable(share);
			btnDoShare.setOnTouchListener(new BtnOnTouchListener());
			btnDoShare.setPadding(0, (int) imgLineWeight, 0,
					(int) imgLineWeight);

			ImageView btnDoClose = new ImageView(this);
			btnDoClose.setId(BTN_DO_CLOSE);
			btnDoClose.setImageDrawable(close);
			btnDoClose.setOnTouchListener(new BtnOnTouchListener());
			btnDoClose.setPadding(0, (int) imgLineWeight, 0,
					(int) imgLineWeight);

			// Normal bar background; the pressed look comes from the hidden views added by
			// getToolButton.
			barlayout.setBackgroundDrawable(webview_bar_bgimg);

			// add buttons
			barlayout.addView(getToolButton(btnToLast, BTN_BG_VALUE
					+ BTN_TO_LAST), layoutParams);
			barlayout.addView(getToolButton(btnToNext, BTN_BG_VALUE
					+ BTN_TO_NEXT), layoutParams);
			barlayout.addView(getToolButton(ProgressLayout, BTN_BG_VALUE
					+ BTN_DO_STOP), layoutParams);
			barlayout.addView(getToolButton(btnDoShare, BTN_BG_VALUE
					+ BTN_DO_SHARE), layoutParams);
			barlayout.addView(getToolButton(btnDoClose, BTN_BG_VALUE
					+ BTN_DO_CLOSE), layoutParams);
			// Assigned only after every button has been added, so a failure earlier leaves the
			// field null.
			barLayout = barlayout;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Uses the same classpath-then-assets lookup as insertImgBtn; an IOException from close is
	 * logged, and the drawable built before it is still returned.
	 */
	private BitmapDrawable getImageDrawable(String img_str) {
		BitmapDrawable img = null;
		try {
			InputStream back = this.getClass().getResourceAsStream(
					"/com/lannoto/assets/" + img_str);
			if (back == null)
				back = LannoToUtilTool.getAssetsImage(this, img_str);
			img = new BitmapDrawable(back);
			back.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return img;
	}

	/**
	 * Spinner view; onWebViewLoad shows it and starts its AnimationDrawable.
	 */
	private ImageView bar;

	/**
	 * Wrap a toolbar button with its hidden press background
	 */
	private RelativeLayout getToolButton(View toolButton, int id) {
		// The press background is added first and the button second, both filling the cell and
		// centred, so the background shows behind the icon when it is made visible.
		RelativeLayout layout = new RelativeLayout(this);
		RelativeLayout.LayoutParams standParams = new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		standParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		ImageView mImg = new ImageView(this);
		mImg.setId(id);
		mImg.setVisibility(View.GONE);
		mImg.setBackgroundDrawable(webview_bar_bgimg_prs);
		layout.addView(mImg, standParams);
		layout.addView(toolButton, standParams);
		return layout;
	}

	/**
	 * Display the button background when press down
	 */
	private void showBtnBackground(int id) {
		// id is the touched view's id; for example share 4 gives 11, the id of its press
		// background. Returns early if the bar failed to build.
		if (barLayout == null)
			return;
		int value = BTN_BG_VALUE + id;
		View _v = barLayout.findViewById(value);
		if (_v != null) {
			_v.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Hide button background when press up
	 */
	private void hiddenBtnBackground(int id) {
		// The background is hidden only when the scale animation ends, not at once, so the release
		// shows a short effect.
		if (barLayout == null)
			return;
		int value = BTN_BG_VALUE + id;
		final View v = barLayout.findViewById(value);
		if (v != null) {
			LannoToShareAnimationHelper
					.ScaleInAnimation(v, new Animation.AnimationListener() {

						public void onAnimationStart(Animation animation) {

						}

						public void onAnimationRepeat(Animation animation) {

						}

						public void onAnimationEnd(Animation animation) {
							v.setVisibility(View.GONE);
						}
					});
		}
	}

	/** public webview else splash webview **/
	private void init() {
		// The client is set before loadFilter so that later navigations also pass through the
		// filter and notify the adapter.
		adWebView.setWebViewClient(new webViewClient());
		Intent intent = getIntent();
		Bundle mData = intent.getExtras();
		// The page to open; alert also shares this value.
		adLink = mData.getString("link");
		sendClickSingletonStr = mData.getString("sendClickSingleton");
		// When a click key is given and the JS singleton holds an adapter under it, that adapter
		// is told the browser opened.
		if (!TextUtils.isEmpty(sendClickSingletonStr)) {
			LannoToJsSingleton mSingleton = LannoToJsSingleton
					.getadslefeeJsSingleton();
			if (mSingleton.getAdapterMap().containsKey(sendClickSingletonStr)) {
				adslefeeAdapter = mSingleton.getAdapterMap().get(
						sendClickSingletonStr);
				if (adslefeeAdapter != null) {
					adslefeeAdapter.openlefeeBrowser();
				}
			}

		}
		isSplash = mData.getBoolean("isSplash", false);
		title = mData.getString("lefee_title");
		// Falls back to "APK" because the title is forwarded to the update service as the download
		// name.
		if (TextUtils.isEmpty(title)) {
			title = "APK";
		}
		// Only non-splash pages read the download-tracking extras; for splash they stay null, and
		// ApkDownloadListener then leaves them out of the service intent.
		if (!isSplash) {
			LannoToLog.d("adslefee SDK", "adslefeewebview :　lefee public webview ");
			durl = mData.getString("durl");
			rurl = mData.getString("rurl");
			iurl = mData.getString("iurl");
			pkg = mData.getString("pkg");
			promptInstall = mData.getInt("promptInstall", 0);
		} else {
			LannoToLog.d("adslefee SDK", "adslefeewebview :　lefee splash webview ");
		}
		// The timeout runs only when there is a click key, since sendClick reports nothing without
		// one.
		if (!TextUtils.isEmpty(sendClickSingletonStr)) {
			startTimer();
		}
		// A tel, market or http media link is handed off at once: the click is sent and the
		// activity closes without loading anything.
		int isopen = loadFilter(adLink);
		if (isopen != -1) {
			sendClick();
			finish();
			return;
		}

		adWebView.setDownloadListener(new ApkDownloadListener());
		adWebView.setWebChromeClient(new ProWebChromeClient());
		WebSettings webSettings = adWebView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		// Plugin state is set only on API 8 and above.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			webSettings.setPluginState(WebSettings.PluginState.ON);
		}
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		LannoToUtilTool.hideZoomController(webSettings, adWebView);
		// A 25 percent initial scale together with the wide viewport shows the page zoomed out at
		// first.
		adWebView.setInitialScale(25);
		adWebView.loadUrl(adLink);
	}

	/**
	 * Called on the first progress value below 100; switches the slot to the spinner and sets the
	 * tag so a tap stops loading. The cast relies on insertImgBtn having set an AnimationDrawable.
	 */
	private void onWebViewLoad() {
		try {
			isLoading = true;
			btnDoRefresh.setVisibility(View.GONE);
			bar.setVisibility(View.VISIBLE);
			if(bar.getDrawable() != null){
				((AnimationDrawable)bar.getDrawable()).start();
			}
			ProgressLayout.setTag(BTN_DO_STOP);
			ProgressLayout.setOnTouchListener(new BtnOnTouchListener());
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Runs when progress reaches 100 or after a stop; it reloads the icons from the same lookup
	 * and sets the tag so the next tap reloads.
	 */
	private void loadComplete() {
		try {
			isLoading = false;
			// A null touch listener removes touch handling from the greyed button, so it ignores
			// taps until history allows going back.
			if (adWebView.canGoBack()) {
				InputStream back = this.getClass()
						.getResourceAsStream(
								"/com/lannoto/assets/webview_bar_back.png");
				if (back == null)
					back = LannoToUtilTool.getAssetsImage(this,
							"webview_bar_back.png");
				btnToLast.setImageDrawable(new BitmapDrawable(back));
				back.close();
				btnToLast.setOnTouchListener(new BtnOnTouchListener());
			} else {
				InputStream back_grey = this.getClass()
						.getResourceAsStream(
								"/com/lannoto/assets/webview_bar_back_grey.png");
				if (back_grey == null)
					back_grey = LannoToUtilTool.getAssetsImage(this,
							"webview_bar_back_grey.png");
				btnToLast.setImageDrawable(new BitmapDrawable(back_grey));
				back_grey.close();
				btnToLast.setOnTouchListener(null);
			}

			if (adWebView.canGoForward()) {
				InputStream next = this.getClass()
						.getResourceAsStream(
								"/com/lannoto/assets/webview_bar_next.png");
				if (next == null)
					next = LannoToUtilTool.getAssetsImage(this,
							"webview_bar_next.png");
				btnToNext.setImageDrawable(new BitmapDrawable(next));
				next.close();
				btnToNext.setOnTouchListener(new BtnOnTouchListener());
			} else {
				InputStream next_grey = this.getClass()
						.getResourceAsStream(
								"/com/lannoto/assets/webview_bar_next_grey.png");
				if (next_grey == null)
					next_grey = LannoToUtilTool.getAssetsImage(this,
							"webview_bar_next_grey.png");
				btnToNext.setImageDrawable(new BitmapDrawable(next_grey));
				next_grey.close();
				btnToNext.setOnTouchListener(null);
			}
			InputStream pause = this.getClass()
					.getResourceAsStream(
							"/com/lannoto/assets/webview_bar_refresh.png");
			if (pause == null)
				pause = LannoToUtilTool.getAssetsImage(this,
						"webview_bar_refresh.png");
			btnDoRefresh.setImageDrawable(new BitmapDrawable(pause));
			pause.close();
			
			btnDoRefresh.setVisibility(View.VISIBLE);
			bar.setVisibility(View.GONE);
			
			ProgressLayout.setTag(BTN_DO_REFRESH);
			ProgressLayout.setOnTouchListener(new BtnOnTouchListener());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Share current web page to someone
	 */
	private void alert() {
		if (popupWindow != null) {
			popupWindow.show(barLayout, adLink);
		}
	}

	/** Handle tel, market and mp3/mp4 links outside the webview; returns 0 if handled, -1 otherwise **/
	private int loadFilter(String url) {
		if (url.startsWith("tel:")) {
			try {
				Intent intent = new Intent("android.intent.action.DIAL", Uri
						.parse(url));
				// The tel branch also closes this activity itself; the other branches leave that
				// to the caller.
				startActivity(intent);
				finish();
			} catch (Exception e) {

				LannoToLog.w("adslefee SDK", "open tel err:" + e);
			}
			return 0;
		} else if (url.contains("market://")) {
			Uri uri = Uri.parse(url);
			Intent markeyItent = new Intent(Intent.ACTION_VIEW, uri);
			// Asks the package manager whether any activity can open the market URI, so
			// startActivity is called only when one exists.
			List<ResolveInfo> list = getPackageManager().queryIntentActivities(
					markeyItent, 0);
			if (list.size() > 0) {
				startActivity(markeyItent);
			} else {
				Toast.makeText(LannoToWebView.this, "无可用市场", 200).show();
			}
			return 0;

		} else if (url.startsWith("http:") && url.toLowerCase().endsWith(".mp3")
				|| url.startsWith("http:") && url.toLowerCase().endsWith(".mp4")) {
			if (url.toLowerCase().endsWith(".mp3")) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "audio/*");
					startActivity(intent);
				} catch (Exception ex) {
					LannoToLog.e("adslefee SDK", "splash startActivity err(mp3):" + ex);
				}
			} else if (url.toLowerCase().endsWith(".mp4")) {
				try {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse(url), "video/*");
					startActivity(intent);
				} catch (Exception ex) {
					LannoToLog.e("adslefee SDK", "splash startActivity err(mp4):" + ex);
				}
			}
			// Returns 0 even when starting the player fails, so the WebView never loads these
			// links itself.
			return 0;
		} 
		return -1;
	}

	@Override
	public void onDownloadStart(String url, String userAgent,
			String contentDisposition, String mimetype, long contentLength) {

	}

	class ProWebChromeClient extends WebChromeClient {

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			// A progress of 0 is ignored; 1 to 99 starts the loading state once through isLoading;
			// 100 calls loadComplete each time it is reported.
			if (newProgress > 0) {
				if (newProgress < 100) {
					if (isLoading == false) {
						onWebViewLoad();
					}
				} else {
					loadComplete();
				}
			}
			super.onProgressChanged(view, newProgress);
		}

	}

	class webViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Every navigation tells the adapter about the jump before it is filtered.
			if (adslefeeAdapter != null) {
				adslefeeAdapter.lefeeBrowserJump();
			}
			int isopen = loadFilter(url);
			// 0 means the link was handed to another activity, so the WebView must not load it; -1
			// falls through to the default handling.
			if (isopen == 0) {
				return true;
			} else if (isopen == 1) {
				return false;
			}
			return super.shouldOverrideUrlLoading(view, url);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Only the first call sends anything because of the isSendCountClick latch; the
			// adapter is then told that the page finished.
			sendClick();
			super.onPageFinished(view, url);
			if (adslefeeAdapter != null) {
				adslefeeAdapter.lefeeBrowserFinish();
			}
		}

	}

	private class BtnOnTouchListener implements View.OnTouchListener {

		public BtnOnTouchListener() {
		}

		/**
		 * Down shows the press background; up hides it and acts only if the release point lies
		 * inside the view's visible rect, so dragging off the button cancels the action.
		 */
		public boolean onTouch(View v, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				showBtnBackground(v.getId());
			} else if (event.getAction() == MotionEvent.ACTION_UP) {
				hiddenBtnBackground(v.getId());
				Rect r = new Rect();
				v.getLocalVisibleRect(r);
				if (event.getX() >= r.left && event.getX() <= r.right
						&& event.getY() >= r.top && event.getY() <= r.bottom) {
					if (adWebView != null) {
						int id = v.getId();
						if (id == BTN_TO_LAST) {
							if (adWebView != null)
								adWebView.goBack();

						} else if (id == BTN_TO_NEXT) {
							if (adWebView != null)
								adWebView.goForward();

						} else if (id == BTN_DO_SHARE) {
							alert();

						} else if (id == BTN_DO_REFRESH) {
							if (adWebView != null)
								adWebView.reload();

						}else if (id == BTN_DO_STOP) {
							try {
								// The tag decides what the stop slot does: BTN_DO_STOP stops
								// loading and switches straight to the refresh state, any other
								// tag reloads.
								if(Integer.parseInt(v.getTag().toString()) == BTN_DO_STOP){
									if (adWebView != null){
										adWebView.stopLoading();
										loadComplete();
									}
								}else{
									if (adWebView != null)
										adWebView.reload();
								}	
								
							} catch (Exception e) {
								e.printStackTrace();
							}

						} else if(id == BTN_DO_CLOSE) {

							// The splash listener is told of the close only for splash pages.
							if (LannoToSplash.adslefeeSplashListener != null
									&& isSplash == true) {
								LannoToSplash.adslefeeSplashListener
										.onSplashClose();
							}
							closeadslefeeWebView();
						}
					}
				} else {
					LannoToLog.d("adslefee SDK", event.getX() + "," + r.left + ","
							+ r.right + "," + r.top + "," + r.bottom + ","
							+ event.getY());
				}
			}
			// Always consumes the event so the same view also receives the matching ACTION_UP.
			return true;
		}

	}

	String adLink;

	@Override
	protected void onPause() {
		// Dismisses the share popup so it does not stay attached to a window that is going away.
		if (popupWindow != null)
			popupWindow.dismiss();
		super.onPause();
	}

	public void PauseVideo() {
	}

	public void ResumeVideo() {
	}

	public void initView() {
	}

	public void startVideo() {
	}

	/**
	 * close the webview
	 */
	private void closeadslefeeWebView() {
		finish();
	}

	@Override
	protected void onDestroy() {
		// The adapter is told the browser closed before its reference is dropped.
		if (adslefeeAdapter != null) {
			adslefeeAdapter.lefeeBrowserClose();
			adslefeeAdapter = null;
		}
		// In S2S interstitial mode there is no WebView or timer to release, so only that mode's
		// adapter map entry is removed.
		if (isS2sInterstitial) {
			HashMap<String, LannoToAdapter> map = LannoToInterstitialVideoSendCount
					.getadslefeeInterstitialVideoSendCount().getAdapterMap();
			if (map != null && map.containsKey(adslefeeInterstitialSendCount)) {
				map.remove(adslefeeInterstitialSendCount);
			}
		} else {

			// Cancels a pending timeout so its task cannot call sendClick after destruction.
			shoutdownTimer();
			if (adWebView != null) {
				adWebView.stopLoading();
				adWebView.destroy();
				adWebView = null;
			}
			// Removes the click entry, so a click not yet sent is dropped rather than reported
			// later.
			if (!TextUtils.isEmpty(sendClickSingletonStr)) {
				LannoToSendClickSingleton mSingleton = LannoToSendClickSingleton
						.getadslefeeSendClickSingleton();
				if (mSingleton.getAdapterMap().containsKey(sendClickSingletonStr)) {
					mSingleton.getAdapterMap().remove(sendClickSingletonStr);
				}
			}
		}
		super.onDestroy();
	}

	/**
	 * Start the timer that sends the click once REQ_TIMEOUT has passed
	 */
	private void startTimer() {
		// Cancels any earlier timer so at most one timeout is pending; the Timer thread then runs
		// requestTimeOut in the background, not on the main thread.
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}
		reqTimeListenerTimer = new Timer();
		reqTimeListenerTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				requestTimeOut();
			}
		}, REQ_TIMEOUT);
	}

	private void shoutdownTimer() {
		if (reqTimeListenerTimer != null) {
			reqTimeListenerTimer.cancel();
			reqTimeListenerTimer = null;
		}
	}

	/**
	 * Called when the timer fires; sends the click
	 */
	private void requestTimeOut() {
		sendClick();
	}

	private void sendClick() {
		// Cancels the timer first so a page finish and the timeout cannot both report.
		shoutdownTimer();
		if (!isSendCountClick) {
			// The latch is set before the lookup, so a missing map entry is not retried on later
			// calls.
			isSendCountClick = true;
			if (!TextUtils.isEmpty(sendClickSingletonStr)) {
				LannoToSendClickSingleton mSingleton = LannoToSendClickSingleton
						.getadslefeeSendClickSingleton();
				if (mSingleton.getAdapterMap().containsKey(sendClickSingletonStr)) {
					// remove returns the adapter and deletes its entry in one step, so
					// onPageComplete reaches each adapter once.
					LannoToAdapter adapter = mSingleton.getAdapterMap().remove(
							sendClickSingletonStr);
					adapter.onPageComplete();
				}
			}
		}
	}

	/**
	 * Runnable that calls download with the URL and file path given at construction.
	 */
	class downThread implements Runnable {
		String url = "";
		String filePath = "";

		downThread(String url, String filePath) {
			this.url = url;
			this.filePath = filePath;
		}

		public void run() {
			download(url, filePath);
		}
	}

	/**
	 * Uses 30 s connect and read timeouts and copies 1 KB at a time until read returns -1 at end
	 * of stream. Returns true after a full copy and false after an IOException.
	 */
	public boolean download(String downUrl, String savePath) {
		int byteRead = 0;
		OutputStream out;
		URL url;
		try {
			url = new URL(downUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(30 * 1000);
			conn.setReadTimeout(30 * 1000);
			conn.setDoInput(true);
			conn.connect();
			InputStream inStream = conn.getInputStream();
			out = new FileOutputStream(savePath);
			byte[] buffer = new byte[1024];
			while ((byteRead = inStream.read(buffer)) > 0) {
				out.write(buffer, 0, byteRead);
			}
			out.close();
			inStream.close();
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Hand APK downloads to the update service
	 */
	class ApkDownloadListener implements DownloadListener {
		@Override
		public void onDownloadStart(String url, String userAgent,
				String contentDisposition, String mimetype, long contentLength) {

			// Forwards the title, the download URL and promptInstall; the tracking extras are
			// added only when at least one of them is non-empty.
			Intent intent = new Intent(LannoToWebView.this,
					LannoToUpdateService.class);
			intent.putExtra("lefee_title", title);
			intent.putExtra("lefee_link", url);
			intent.putExtra("promptInstall", promptInstall);
			if (!TextUtils.isEmpty(durl) || !TextUtils.isEmpty(iurl)
					|| !TextUtils.isEmpty(rurl) || !TextUtils.isEmpty(pkg)) {
				intent.putExtra("durl", durl);
				intent.putExtra("iurl", iurl);
				intent.putExtra("rurl", rurl);
				intent.putExtra("pkg", pkg);
			}
			startService(intent);
			// For splash pages the listener is told of the close before this activity finishes.
			if (LannoToSplash.adslefeeSplashListener != null && isSplash) {
				LannoToSplash.adslefeeSplashListener.onSplashClose();
			}
			finish();

		}
	}

	/**
	 * Read from the intent in onCreate; it decides whether views are built, whether back is
	 * ignored, and which cleanup onDestroy performs.
	 */
	private boolean isS2sInterstitial = false;

	public class TimeThread extends Thread {

	}

	private Handler adslefeeHandler = new Handler();

	private TextView video_tv_time = null;
	private ImageView video_close_button = null;

	private boolean isplay = false;
	private int mPositionWhenPaused = -2;
	private boolean isplay_pause = false;

	private String regEx = "[\\u4e00-\\u9fa5]";// match Chinese

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// In S2S interstitial mode back is consumed and the activity stays open; otherwise the
		// splash listener is notified when needed and the activity finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (isS2sInterstitial) {
				return true;
			}
			if (LannoToSplash.adslefeeSplashListener != null && isSplash) {
				LannoToSplash.adslefeeSplashListener.onSplashClose();
			}
			finish();
		}
		super.onKeyDown(keyCode, event);
		// Returns false after super even when back was handled.
		return false;
	}

	private void setHardWare() {
		// Parses the API level from the legacy string field; on API 11 and above it sets a window
		// flag, using the same value for flag and mask.
		int smdkVersion = Integer.valueOf(android.os.Build.VERSION.SDK);
		if (smdkVersion >= 11) {
			getWindow().setFlags(0x1000000, 0x1000000);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private boolean mIsTras = true;

	private boolean isVideoloadfinish = true;
	public String video_file = "";

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {

		super.onWindowFocusChanged(hasFocus);
		// Forwards focus changes to ResumeVideo and PauseVideo, which have empty bodies here.
		if (hasFocus) {
			ResumeVideo();
		} else {
			PauseVideo();
		}
	}

	int buttonHeight = 48;
	int buttonWidth = 48;
	int onTouchDownColor = 0xff444444;
}
