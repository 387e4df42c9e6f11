/*
 * Fetches one server-chosen video ad, caches its MP4 on external storage, then plays it full
 * screen with a progress bar, a delayed close button and an optional HTML info page. A scheduler
 * thread runs RequestAdRunnable, which posts the ad JSON for parsing in showApi; the handler then
 * runs displayPublicVideo, which builds the views and either downloads the file on a downThread or
 * reports success at once if it is already cached. startVideo can only show the ad after
 * displayPublicVideo has created adsVideo and mProgressBar. During playback a TimeThread ticks
 * mHandler once a second to move the progress bar and reveal the close button. Clicks go through
 * webviewclick and openCtypeView, which pick an Intent from the ad's ctype and fire the tracking
 * URL lists.
 */
package com.lannoto.adapters.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.lannoto.adview.LannoToVideoView;
import com.lannoto.adview.LannoToWebView;
import com.lannoto.controller.LannoToNetWorkHelper;
import com.lannoto.controller.LannoToSendClickSingleton;
import com.lannoto.controller.configsource.LannoToConfigCenter;
import com.lannoto.encryption.MD5;
import com.lannoto.interstitial.LannoToConfigInterface;
import com.lannoto.model.obj.LannoToBean;
import com.lannoto.model.obj.LannoToExtra;
import com.lannoto.model.obj.LannoToRation;
import com.lannoto.util.LannoToDeviceInfo;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToScheduledExecutorService;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;
import com.lannoto.video.LannoToVideoActivity;
import com.lannoto.video.LannoToVideoContentWrapper;
import com.lannoto.video.BeanUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class LannoToVideoAdapter extends LannoToSuperAdapter {
	public LannoToVideoAdapter(LannoToConfigInterface cfgInt, LannoToRation ration) {
		super(cfgInt, ration);
	}

	/**
	 * Host activity taken from the config interface in handle; the views and Intents below are
	 * built against it.
	 */
	private Activity activity;
	private LannoToConfigInterface adsLeFeeConfigInterface;
	private JSONObject json_data;
	private ProgressBar mProgressBar;
	private LannoToConfigCenter configCenter;
	private boolean isHorizontal = false;
	private WebView bannerView;
	/**
	 * One-shot guard: the vclk list is reported at most once per ad, and handle sets it back to
	 * true for each new request.
	 */
	private boolean isClick = true;
	private ImageButton closeBtn;
	public boolean isNwsSdk = false;
	public boolean isTimeOut = false;
	private LannoToVideoView adsVideo = null;
	public LannoToBean bean;
	/**
	 * Set on resume so the next onPrepared only restarts playback and skips the first-start work.
	 */
	private boolean isPausePlay = false;// 暂停播放
	/**
	 * True from the first startVideo until the video ends, is closed or fails; it also keeps
	 * TimeThread's loop alive.
	 */
	private boolean isplay = false;// 播放状态
	private boolean isplay_pause = false;// 暂停播放
	private String regEx = "[\u4e00-\u9fa5]"; // 匹配单个汉字字符
	private BitmapDrawable adCloseBtnBg;
	private BitmapDrawable adCloseBtnBg_info;
	private Activity videoActivity;
	private int mPositionWhenPaused;

	/**
	 * True until the first onPrepared, so impressions and the TimeThread start only once per view.
	 */
	private boolean isVideoloadfinish = true;
	/**
	 * Remaining playback in milliseconds, written on each progress tick; onCompletion checks it to
	 * decide whether to drop the cached file.
	 */
	public int errorVideoAdTimer;
	/**
	 * Cache path for the current video, set in displayPublicVideo; the download goes to this path
	 * plus ".tmp" and is renamed once complete.
	 */
	private String video_file = "";
	private ImageButton closeBtn_info;
	private LannoToExtra extra;
	private double density;
	private boolean isClickBanner = false;
	/**
	 * Taken from the response's "g3" value, or from extra.g3 when missing; 1 allows the download
	 * off the "2" network type.
	 */
	public int g3;

	/**
	 * Set when the info page finishes loading; the close and completion handlers show the info
	 * page only when this is true.
	 */
	private boolean isAdInfoFinish;

	@Override
	public void handle() {
		LannoToLog.d("adslefee SDK", "LeFeeAdsVideoAdapter API handle");
		// Reset per request so an earlier timeout does not leak into this one.
		this.isTimeOut = false;
		this.isAdInfoFinish = false;
		adsLeFeeConfigInterface = adslefeeConfigInterfaceReference.get();
		if (adsLeFeeConfigInterface == null)
			return;
		isPausePlay = false;
		WeakReference<Activity> acref = adsLeFeeConfigInterface.getActivityReference();
		if (acref == null)
			return;
		activity = acref.get();
		if (activity == null)
			return;
		LannoToScheduledExecutorService scheduler = adsLeFeeConfigInterface.getScheduler();
		if (scheduler == null)
			return;
		configCenter = adsLeFeeConfigInterface.getadslefeeConfigCenter();
		if (configCenter == null)
			return;
		// Per-config extras supply fallbacks used later: the close delay dt and the g3 flag.
		extra = configCenter.adslefeeConfigDataList.getCurConfigData().getExtra();
		this.isClick = true;
		this.startTimer();// 启动计时器
		density = LannoToScreenCalc.getDensity(activity);
		// The request runs off the calling thread; when the scheduler reports true here, the
		// request is treated as failed.
		if (scheduler.schedule(new RequestAdRunnable(), 0, TimeUnit.SECONDS)) {
			sendVideoRequestResult(false);
		}
	}

	/**
	 * 任务超时处理
	 */
	@Override
	public void requestTimeOut() {
		super.requestTimeOut();
		LannoToLog.e("adslefee SDK", "LeFee video  Time out");
		this.isTimeOut = true;
		// Report failure first, then remove the partial download so a later request does not find
		// a half-written ".tmp" file.
		sendVideoRequestResult(false);
		deleteTmp();
	}

	public void deleteTmp() {
		if (!TextUtils.isEmpty(this.video_file + ".tmp")) {
			File file = new File(this.video_file + ".tmp");
			if (file.exists()) {
				LannoToLog.i("adslefee SDK", "LeFee video  Time out,Delete local video is " + file.delete());
			}
		}
	}

	/**
	 * Parses the "ad" JSON into bean and normalises the close delay before posting the view setup
	 * to the handler.
	 */
	public void showApi(String adNetWorkContent) {
		this.isNwsSdk = false;
		bean = parseAd(adNetWorkContent, false);
		if (bean == null) {
			sendVideoRequestResult(false);
			return;
		}
		// A zero delay from the server falls back to the config default.
		if (bean.getDt() == 0) {
			bean.setDt(extra.dt);
		}
		// The delay arrives in seconds and is kept in milliseconds from here on, e.g. 5 becomes
		// 5000, to compare with MediaPlayer positions.
		bean.setDt(bean.getDt() * 1000);
		Handler handler = adsLeFeeConfigInterface.getHandler();
		if (handler == null) {
			sendVideoRequestResult(false);
			LannoToLog.e("adslefee SDK", "LeFeeAdsVideoAdapter ad handler is null");
			return;
		}
		// Views must be created on the handler's thread, so display is posted rather than called
		// directly.
		handler.post(new DisplayPublicVideoRunnable(bean.getMurl()));
	}

	@Override
	public void startVideo() {
		super.startVideo();
		if (adsVideo != null && mProgressBar != null) {
			// isplay blocks a second launch while the ad is already showing.
			if (!isplay) {
				isplay = true;

				isHorizontal = LannoToScreenCalc.getScreenIsHorizontal(activity);
				// The measured orientation is replaced by true, so getContentView takes the
				// landscape branch and the activity is locked to landscape.
				isHorizontal = true;

				// The wrapper hands the prepared views to LannoToVideoActivity; getContentView
				// attaches them to r_layout, and startContent then sets the path, which starts
				// preparation.
				LannoToVideoActivity.startActivity(activity, new LannoToVideoContentWrapper() {
					@Override
					public View getContentView(Activity activity) {
						videoActivity = activity;
						if (isHorizontal) {
							RelativeLayout.LayoutParams video_params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
							video_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							// Full-screen video, a progress bar 5 dp tall pinned to the bottom,
							// and a 30 dp close button in the top-right corner; with density 2
							// these are 10 px and 60 px.
							video_params.setMargins(0, 2, 2, 0);
							r_layout.addView(adsVideo, video_params);
							// 设置进度条的bar
							RelativeLayout.LayoutParams mProgressBar_params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, (int) (5 * density));
							mProgressBar_params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, -1);
							r_layout.addView(mProgressBar, mProgressBar_params);
							RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(
									(int) (30 * density), (int) (30 * density));
							close_params.setMargins(0, (int) (15 * density), (int) (15 * density), 0);
							close_params.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
							close_params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);
							r_layout.addView(closeBtn, close_params);
						} else {
							int screenWidth = Integer.parseInt(LannoToDeviceInfo.getScreenWidth(activity));
							int width = screenWidth;
							// Portrait sizing keeps 16:9: a 1080 px wide screen gives a 607 px
							// tall video, with the bar placed below it by its view id.
							int height = (int) (screenWidth * 0.5625);
							RelativeLayout.LayoutParams video_params = new RelativeLayout.LayoutParams(width, height);
							video_params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
							video_params.setMargins(0, 0, 0, 0);
							r_layout.addView(adsVideo, video_params);
							// 设置进度条的bar
							RelativeLayout.LayoutParams mProgressBar_params = new RelativeLayout.LayoutParams(
									ViewGroup.LayoutParams.FILL_PARENT, (int) (5 * density));
							mProgressBar_params.addRule(RelativeLayout.BELOW, adsVideo.getId());
							r_layout.addView(mProgressBar, mProgressBar_params);
							RelativeLayout.LayoutParams close_params = new RelativeLayout.LayoutParams(
									(int) (30 * density), (int) (30 * density));
							close_params.setMargins(0, (int) (3 * density), (int) (5 * density), 0);
							close_params.addRule(RelativeLayout.ALIGN_TOP, adsVideo.getId());
							close_params.addRule(RelativeLayout.ALIGN_RIGHT, adsVideo.getId());
							r_layout.addView(closeBtn, close_params);
						}
						// The info page is added only when the ad carries HTML; otherwise
						// finishing the video closes the activity.
						if (!TextUtils.isEmpty(bean.getHtml())) {
							DisplayAdInfo(bean.getHtml());
						}
						return r_layout;
					}

					@Override
					public void startContent(Activity activity) {
						// Setting the path triggers preparation, and onPrepared then starts
						// playback.
						adsVideo.setVideoPath(video_file);
					}

					@Override
					public int getScreenOrientation() {
						return isHorizontal ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
								: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
					};

					@Override
					public void onPause() {
						if (adsVideo != null) {
							// 记录视频位置
							mPositionWhenPaused = adsVideo.getCurrentPosition();
							LannoToLog.d("adslefee SDK", "video onPause " + mPositionWhenPaused);
							adsVideo.pause();
						}
					}

					@Override
					public void onResume() {
						LannoToLog.d("adslefee SDK", "video onResume " + mPositionWhenPaused);
						if (adsVideo != null) {
							// Seeks only when a position was saved, then clears it to -1 so a
							// second resume does not seek again.
							if (mPositionWhenPaused > 0) {
								isPausePlay = true;
								adsVideo.seekTo(mPositionWhenPaused);
								mPositionWhenPaused = -1;
							}
							isplay_pause = false;
						}
					};
				});

				// dt is stored in milliseconds, so it is 0 only when both the ad and the config
				// gave 0; in that case the close button stays hidden.
				if (bean != null) {
					if (bean.getDt() == 0) {
						if (closeBtn != null) {
							closeBtn.setVisibility(View.GONE);
						}
					}
				}
			}
		}
	}

	/**
	 * Root layout created in displayPublicVideo and returned as the activity's content view.
	 */
	RelativeLayout r_layout;

	/**
	 * Builds the HTML info page and its own close button over the video; both stay invisible until
	 * playback ends or the user closes the video.
	 */
	private void DisplayAdInfo(String result) {
		if (activity == null)
			return;
		// 广告页面
		bannerView = new WebView(activity);
		bannerView.setVisibility(View.INVISIBLE);
		r_layout.addView(bannerView,
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));

		// 创建关闭按钮
		closeBtn_info = new ImageButton(activity);
		try {
			if (adCloseBtnBg_info == null) {
				// The close icon is read from the classpath first and from the app's assets only
				// when that lookup returns null.
				InputStream is = getClass().getResourceAsStream("/com/lannoto/assets/mg_fullad_close.png");
				if (is == null) {
					is = LannoToUtilTool.getAssetsImage(activity, "mg_fullad_close.png");
				}
				adCloseBtnBg_info = new BitmapDrawable(is);
				is.close();
			}
			closeBtn_info.setBackgroundDrawable(adCloseBtnBg_info);
		} catch (Exception e) {
			e.printStackTrace();
		}

		closeBtn_info.setVisibility(View.INVISIBLE);
		// Closing the info page finishes the video activity and reports the close.
		closeBtn_info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				r_layout.setVisibility(View.GONE);
				videoActivity.finish();
				sendVideoCloseed();
			}
		});

		RelativeLayout.LayoutParams btnParams = new RelativeLayout.LayoutParams((int) (30 * density),
				(int) (30 * density));
		btnParams.setMargins(0, (int) (15 * density), (int) (15 * density), 0);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, -1);
		btnParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, -1);

		r_layout.addView(closeBtn_info, btnParams);

		// JavaScript is enabled so the ad HTML can run its own scripts.
		bannerView.getSettings().setJavaScriptEnabled(true);
		bannerView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		bannerView.setHorizontalScrollBarEnabled(false);// 水平不显示
		bannerView.setVerticalScrollBarEnabled(false); // 垂直不显示
		bannerView.setScrollBarStyle(0x02000000);
		// On API 11 and above, setLayerType is called by reflection to switch the page to software
		// rendering; any failure is ignored and the background is still made transparent.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			try {
				Method m = WebView.class.getMethod("setLayerType", int.class, Paint.class);
				m.invoke(bannerView, View.class.getField("LAYER_TYPE_SOFTWARE").getInt(View.class), null);
			} catch (Exception e) {
			}
			bannerView.setBackgroundColor(Color.TRANSPARENT);
		} else {
			bannerView.setBackgroundColor(Color.TRANSPARENT);
		}
		// The HTML is loaded inline with no base URL, so relative links have nothing to resolve
		// against.
		bannerView.loadDataWithBaseURL(null, result, "text/html", "UTF-8", null);
		bannerView.setWebViewClient(new webViewClient());
		bannerView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Marks that the user touched the page, which lets webViewClient forward later
				// navigations as clicks.
				isClickBanner = true;
				if (bean != null) {
					if (!TextUtils.isEmpty(bean.getCurl())) {
						// With a click URL present, the first touch-down counts as the click and
						// consumes the event, so the page gets no touches of its own.
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							webviewclick(bean.getCurl());
							return true;
						}
					}
				}
				return false;
			}
		});
	}

	/**
	 * Stops every navigation inside the info WebView; a navigation is forwarded to webviewclick
	 * only after the page has been touched.
	 */
	private class webViewClient extends WebViewClient {
		// 返回true表示链接由应用自行处理，不在WebView内加载
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			LannoToLog.e("adslefee SDK", "lannoto video info shouldOverrideUrlLoading  " + url);

			if (isClickBanner) {
				webviewclick(url);
			}

			return true;
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			LannoToLog.e("视频广告adinfo 加载完成");
			// Lets the completion and close handlers show the info page; if the page never
			// finishes loading, they finish the activity instead.
			isAdInfoFinish = true;
		}
	}

	/**
	 * Streams the URL into filePath in 1 KB chunks with 8-second connect and read timeouts, and
	 * returns false on any IOException.
	 */
	public boolean download(String urlStr, String filePath) {
		boolean isSuccess = true;
		try {
			URL url = new URL(urlStr);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(8 * 1000);
			conn.setReadTimeout(8 * 1000);
			conn.setDoInput(true);
			conn.connect();
			InputStream in = conn.getInputStream();
			FileOutputStream f = new FileOutputStream(filePath);
			byte[] bt = new byte[1024];
			// read returns -1 at end of stream, which ends the loop.
			for (int count = 0; (count = in.read(bt)) > 0;) {
				f.write(bt, 0, count);
			}
			f.close();
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			isSuccess = false;
		}
		return isSuccess;

	}

	/**
	 * Downloads the video on its own thread, then moves back to the handler to finish the cache
	 * file and report the result.
	 */
	class downThread implements Runnable {
		Handler handler;
		String str = "";
		String video_file = "";
		long timer_et;

		downThread(String str, String video_file) {
			this.str = str;
			this.video_file = video_file;
			// The handler is captured now so both outcomes can be posted back to its thread.
			handler = adsLeFeeConfigInterface.getHandler();
			if (handler == null) {
				sendVideoRequestResult(false);
				LannoToLog.e("adslefee SDK", "LeFeeAdsVideoAdapter ad handler is null");
			}
		}

		@Override
		public void run() {
			LannoToLog.d("adslefee SDK", "lefee video 开始下载");
			// The file is written as ".tmp" first, so a present final path always means a complete
			// download.
			if (download(str, video_file + ".tmp")) {
				LannoToLog.d("adslefee SDK", "lefee video 下载完成");
				handler.post(new Runnable() {
					@Override
					public void run() {
						File f_rename = new File(video_file + ".tmp");
						// The rename publishes the complete file under its cache name, then
						// deleteCache trims the folder.
						f_rename.renameTo(new File(video_file));
						deleteCache();
						// et is an expiry time in seconds since the epoch, 0 meaning none; e.g. et
						// 1000100 with the clock at 1000000 seconds leaves 100 s, reported as
						// 100000 ms.
						long ets = bean.getEt();
						if (ets == 0) {
							sendVideoRequestResult(true);
						} else {
							long times = System.currentTimeMillis() / 1000;
							timer_et = ets - times;
							// An expiry already passed reports success with no time limit.
							if (timer_et <= 0) {
								sendVideoRequestResult(true);
							} else {
								sendVideoRequestResult(true, timer_et * 1000);
							}
						}
					}
				});
			} else {
				LannoToLog.d("adslefee SDK", "lefee video 下载失败");
				handler.post(new Runnable() {
					@Override
					public void run() {
						// A failed download is reported, and its partial file is removed on a
						// background thread.
						sendVideoRequestResult(false);
						new Thread() {
							public void run() {
								// 开一个线程,删除本地视频
								File file = new File(video_file + ".tmp");
								if (file.exists()) {
									LannoToLog.i("adslefee SDK", "Delete local video is " + file.delete());
								}
							};
						}.start();
					}
				});
			}
		}
	}

	/**
	 * Sends the ad request to the ration's URL and passes the returned "ad" JSON to showApi; any
	 * exception reports failure.
	 */
	class RequestAdRunnable implements Runnable {
		@Override
		public void run() {
			try {
				String nwi = reqJosn(configCenter, activity);
				LannoToLog.i("adslefee SDK",
						"LeFeeAdsVideoAdapter ad req url == " + LannoToVideoAdapter.this.getRation().rurl);
				LannoToLog.i("adslefee SDK", "LeFeeAdsVideoAdapter ad req json == " + nwi);
				// 12000 is the network helper's timeout setting.
				LannoToNetWorkHelper helper = new LannoToNetWorkHelper(12000);
				String adContent = helper.SendRequestAPI(LannoToVideoAdapter.this.getRation().rurl, nwi);
				LannoToLog.i("adslefee SDK", "LeFeeAdsVideoAdapter ad content == " + adContent);

				JSONObject jsonObjectContent = new JSONObject(adContent);
				json_data = jsonObjectContent.getJSONObject("data");

				try {
					// A missing or non-integer g3 falls back to the config default.
					g3 = json_data.getInt("g3");
				} catch (Exception e) {
					g3 = extra.g3;
				}

				try {
					json_data.getJSONArray("nws");
				} catch (Exception e) {
				}
				LannoToLog.e("adslefee SDK", "没有nws节点，展示api广告");
				try {
					// The ad payload is a JSON string nested in "data"; if it is missing, the
					// request fails.
					String adNetWorkContent = json_data.getString("ad");
					showApi(adNetWorkContent);
				} catch (Exception eve) {
					eve.printStackTrace();
					sendVideoRequestResult(false);
				}
			} catch (Exception e) {
				e.printStackTrace();

				LannoToLog
						.e("adslefee SDK", "LeFeeAdsVideoAdapter api RequestAd error : " + e.getMessage());
				sendVideoRequestResult(false);
			}
		}
	}

	/**
	 * Handles a click from the info page: reports vclk once, opens the deep link if present, and
	 * otherwise opens the click URL by ctype.
	 */
	public void webviewclick(String retclick) {
		if (activity == null)
			return;
		if (TextUtils.isEmpty(retclick)) {
			LannoToLog.e("adslefee SDK", "插屏点击后的url为空");
			return;
		}

		if (bean != null) {
			if (bean.getVclk().size() > 0) {
				if (isClick) {
					// The isClick guard makes repeated taps report vclk only once per ad.
					new LoadUrlThread(bean.getVclk(), configCenter.getUa()).start();
					isClick = false;
				}
			}
		}
		try {
			// A deep link takes priority; the click is counted before launching, and dpt is
			// reported after the launch succeeds.
			if (!TextUtils.isEmpty(bean.getDl())) {
				sendClickCount();
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(bean.getDl()));
				activity.startActivity(intent);
				// 点击以后打开上报
				if (bean != null) {
					if (bean.getDpt().size() > 0) {
						new LoadUrlThread(bean.getDpt(), configCenter.getUa()).start();
					}
				}
			} else {
				openCtypeView(retclick, true);
			}
		} catch (Exception e) {
			// When the deep link cannot be launched, the click URL is opened with false, so the
			// click counted above is not counted again.
			openCtypeView(retclick, false);
		}
	}

	/**
	 * Chooses the action from bean's ctype: 4 SMS, 8 video player, 7 audio player, 6 system
	 * browser, 5 mail, 3 phone call, 2 APK download, 1 web page; any other ctype does nothing.
	 * isSuccess decides whether the click is counted here.
	 */
	public void openCtypeView(String urlStr, boolean isSuccess) {
		if (bean != null && bean.getCtype() == 4) {
			// 发短信
			if (isSuccess)
				sendClickCount();
			try {
				Uri smsToUri = Uri.parse(urlStr);
				Intent sendIntent = new Intent(Intent.ACTION_SENDTO, smsToUri);
				sendIntent.putExtra("sms_body", "");
				activity.startActivity(sendIntent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad send sms error ", e);
			}

		} else if (bean != null && bean.getCtype() == 8) {
			// 打开视频
			if (isSuccess)
				sendClickCount();
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri1 = Uri.parse(urlStr);
				intent.setDataAndType(uri1, "video/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad video error ", e);
			}

		} else if (bean != null && bean.getCtype() == 7) {
			// 打开音频
			if (isSuccess)
				sendClickCount();
			try {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri uri1 = Uri.parse(urlStr);
				intent.setDataAndType(uri1, "audio/*");
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.w("adslefee SDK", "lefee ad audio error ", e);
			}

		} else if (bean != null && bean.getCtype() == 6) {
			// 使用手机自带的浏览器打开
			if (isSuccess)
				sendClickCount();
			try {
				// 直接打开android默认的浏览器
				Intent mapIntent = new Intent();
				mapIntent.setAction("android.intent.action.VIEW");
				mapIntent.setData(Uri.parse(urlStr));
				// Targets the stock browser package first; if that fails, the catch sends the same
				// VIEW Intent to any app that handles it.
				mapIntent.setPackage("com.android.browser");
				activity.startActivity(mapIntent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't map:" + e);
				Intent mapIntent = new Intent();
				mapIntent.setAction("android.intent.action.VIEW");
				mapIntent.setData(Uri.parse(urlStr));
				activity.startActivity(mapIntent);
			}
		} else if (bean != null && bean.getCtype() == 5) {
			// 打开邮件
			if (isSuccess)
				sendClickCount();
			try {
				// 创建邮件发送Intent
				Intent intent = new Intent(Intent.ACTION_SENDTO);
				intent.setData(Uri.parse(urlStr));
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't mail:" + e);
			}
		} else if (bean != null && bean.getCtype() == 3) {
			// 拨打电话
			if (isSuccess)
				sendClickCount();
			try {
				Intent intent = new Intent("android.intent.action.CALL", Uri.parse(urlStr));
				activity.startActivity(intent);
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't tel:" + e);
			}
		} else if (bean != null && bean.getCtype() == 2) {
			// 下载APK
			if (isSuccess)
				sendClickCount();
			try {
				// 下载APK
				LannoToUtilTool.downloadAPK(0, urlStr, "", activity, bean.getPkg(), bean.getInstall_list(),
						bean.getRun_list(), bean.getDown_list(), null, bean.getDldb(), bean.getDlde(),
						bean.getInsb(), bean.getInse());
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't download:" + e);
			}
		} else if (bean != null && bean.getCtype() == 1) {
			// 直接打开
			if (isSuccess)
				sendClickCount();
			// 使用内置WebView或系统浏览器打开
			try {
				// When op is 1, the page opens in the SDK's own web activity, which finds this
				// adapter again through the singleton map under its toString key.
				if (bean.getOp() == 1) {
					LannoToSendClickSingleton instance = LannoToSendClickSingleton.getadslefeeSendClickSingleton();
					String LannoToSuperAdapter = this.toString();
					Intent it = new Intent(activity, LannoToWebView.class);
					Bundle data = new Bundle();
					data.putString("link", urlStr);
					instance.getAdapterMap().put(LannoToSuperAdapter, this);
					data.putString("sendClickSingleton", LannoToSuperAdapter);
					it.putExtras(data);
					activity.startActivity(it);
				} else {
					Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
					// Other op values name the stock browser activity directly, and the catch
					// falls back to a plain VIEW Intent if it is missing.
					intent.setClassName("com.android.browser", "com.android.browser.BrowserActivity");
					activity.startActivity(intent);
				}
			} catch (Exception e) {
				LannoToLog.e("adslefee SDK", "LeFeeAdsAdapter Can't browser:" + e);
				Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(urlStr));
				activity.startActivity(intent);
			}
		}
	}

	private void sendClickCount() {
		sendVideoClickCount();
	}

	@Override
	public void clearCache() {
		LannoToLog.e("adslefee SDK", "video s2s clearCache");
		if (bannerView != null) {
			// Drops the info WebView reference before the parent clears its own state.
			bannerView = null;
		}
		super.clearCache();
	}

	@Override
	public String getReqScreenDirection() {
		return ScreenDirectio;
	}

	/**
	 * Builds the cache path, close button, progress bar and video view, then either reuses a
	 * cached file, downloads it, or reports failure. Player listeners are attached at the end,
	 * except when the download is refused.
	 */
	public void displayPublicVideo(String baseStr) {
		if (TextUtils.isEmpty(baseStr)) {
			return;
		}
		// 将地址中的汉字进行URL编码
		Pattern p = Pattern.compile(regEx);
		Matcher m = p.matcher(baseStr);
		// Each single Chinese character is URL-encoded in place; the pattern has no groups, so the
		// inner loop runs once with the whole match.
		while (m.find()) {
			for (int i = 0; i <= m.groupCount(); i++) {
				try {
					baseStr = baseStr.replaceAll(m.group(i), URLEncoder.encode(m.group(i), "utf-8"));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The MD5 of the encoded URL names the cache file, so the same URL always maps to the same
		// file.
		video_file = Environment.getExternalStorageDirectory() + "/lannoto_video/" + MD5.MD5Encode(baseStr);
		// Removes a partial file left by an earlier interrupted download of this URL.
		deleteTmp();
		closeBtn = new ImageButton(activity);
		closeBtn.setVisibility(View.INVISIBLE);
		closeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clearing isplay ends the TimeThread loop, and nulling adsVideo makes later ticks
				// skip their work.
				isplay = false;
				adsVideo.pause();
				mProgressBar.setVisibility(View.GONE);
				adsVideo.setVisibility(View.GONE);
				adsVideo = null;
				closeBtn.setVisibility(View.GONE);
				// Moves to the info page when it has loaded; otherwise closes the activity
				// straight away.
				if (bannerView != null && isAdInfoFinish) {
					bannerView.setVisibility(View.VISIBLE);
					closeBtn_info.setVisibility(View.VISIBLE);
				} else {
					sendVideoCloseed();
					videoActivity.finish();
				}
			}
		});

		FrameLayout.LayoutParams close_params = new FrameLayout.LayoutParams(60, 60);

		try {
			if (adCloseBtnBg == null) {
				InputStream is = getClass().getResourceAsStream("/com/lannoto/assets/mg_fullad_close.png");
				if (is == null) {
					is = LannoToUtilTool.getAssetsImage(activity, "mg_fullad_close.png");
				}
				adCloseBtnBg = new BitmapDrawable(is);
				is.close();
			}
			close_params.gravity = Gravity.TOP | Gravity.RIGHT;
			closeBtn.setBackgroundDrawable(adCloseBtnBg);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 创建播放进度条
		mProgressBar = new ProgressBar(activity);
		// The field is set by reflection so the bar accepts determinate progress;
		// setIndeterminate(false) alone would not enable it.
		BeanUtils.setFieldValue(mProgressBar, "mOnlyIndeterminate", new Boolean(false));
		mProgressBar.setIndeterminate(false);
		mProgressBar.setProgressDrawable(getProgressBarLayerDrawable());
		mProgressBar.setIndeterminateDrawable(
				activity.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
		mProgressBar.setBackgroundColor(Color.argb(100, 128, 155, 173));

		adsVideo = new LannoToVideoView(activity);
		// The fixed id lets the portrait layout position the bar and close button relative to the
		// video.
		adsVideo.setId(1);
		r_layout = new RelativeLayout(activity);

		MediaController mMediaController = new MediaController(activity);
		mMediaController.hide();

		// Only URLs containing ".mp4" or ".MP4" are accepted; anything else fails, but the
		// listeners below are still attached.
		if (baseStr.indexOf(".mp4") == -1 && baseStr.indexOf(".MP4") == -1) {
			LannoToLog.d("adslefee SDK", "video 仅支持mp4格式");
			sendVideoRequestResult(false);
		} else {
			File file = new File(Environment.getExternalStorageDirectory() + "/lannoto_video/");
			if (!file.exists()) {
				file.mkdir();
			}
			// 判断本地是否存在文件
			if (!new File(video_file).exists()) {
				// Network type "2" always downloads; any other type downloads only when g3 is 1,
				// and otherwise fails and returns before the listeners are attached.
				if (LannoToDeviceInfo.getNetworkType(activity).equals("2")) {
					new Thread(new downThread(baseStr, video_file)).start();
				} else {
					if (g3 == 1) {
						new Thread(new downThread(baseStr, video_file)).start();
					} else {
						LannoToLog.i("adslefee SDK", "The network is not WiFi,开发者设置非wifi不缓存广告");
						sendVideoRequestResult(false);
						adsVideo = null;
						return;
					}
				}
			} else {
				LannoToLog.d("adslefee SDK", "video 本地文件存在，通知完成");
				// A cached file reports success at once, with the same expiry rule as after a
				// download.
				long ets = bean.getEt();
				if (ets == 0) {
					sendVideoRequestResult(true);
				} else {
					long times = System.currentTimeMillis() / 1000;
					long timer_et = ets - times;
					if (timer_et <= 0) {
						sendVideoRequestResult(true);
					} else {
						sendVideoRequestResult(true, timer_et * 1000);
					}
				}
			}
		}
		adsVideo.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer player, int arg1, int arg2) {
				LannoToLog.e("adslefee SDK", "视频 Can not play video");
				sendVideoRequestResult(false);

				// After a playback error the views are hidden, the activity is finished, and the
				// cached file is deleted so the next request downloads it again.
				isplay = false;
				if (mProgressBar != null) {
					mProgressBar.setVisibility(View.GONE);
				}
				if (adsVideo != null) {
					adsVideo.setVisibility(View.GONE);
					adsVideo = null;
				}
				if (r_layout != null) {
					r_layout.setVisibility(View.GONE);
				}

				if (videoActivity != null) {
					if (!videoActivity.isFinishing()) {
						videoActivity.finish();
					}
				}
				sendVideoRequestResult(false);
				new Thread() {
					public void run() {
						File file = new File(video_file);
						// 删除本地文件
						if (file.exists()) {
							LannoToLog.i("adslefee SDK", "Delete local video is " + file.delete());
						}
					}
				}.start();

				return true;
			}
		});

		adsVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mp) {
				LannoToLog.e("adslefee SDK", "视频 准备完成，直接播放");
				// The first prepare starts playback, sets the bar's maximum to the duration,
				// starts the ticker and reports the impression; later prepares, after a resume
				// seek, only restart playback if it has stopped.
				if (isVideoloadfinish && !isPausePlay) {
					adsVideo.start();
					mProgressBar.setMax(adsVideo.getDuration());
					new TimeThread().start();
					sendVideoShowSucceed();// 发送曝光
					mProgressBar.setVisibility(View.VISIBLE);
					isVideoloadfinish = false;

					// 上报展示
					if (bean != null) {
						if (bean.getImp_list().size() > 0) {
							new LoadUrlThread(bean.getImp_list(), configCenter.getUa()).start();
						}
					}
				} else {
					if (!adsVideo.isPlaying()) {
						adsVideo.start();
					}
				}
			}
		});

		adsVideo.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				LannoToLog.e("adslefee SDK", "视频 播放完成");
				mp.stop();
				// Remaining time from the last tick; more than 5000 ms left at completion deletes
				// the cached file. With duration 30000 and a last tick at 29200, 800 ms remain and
				// the file is kept.
				if (errorVideoAdTimer > 5000) {
					new Thread() {
						public void run() {
							File file = new File(video_file);
							// 删除本地文件
							if (file.exists()) {
								LannoToLog.i("adslefee SDK", "执行播放完成回调后，总时长-当前时长》5000 删除缓存,Delete local video is "
										+ file.delete());
							}
						}
					}.start();
				}
				isplay = false;
				closeBtn.setVisibility(View.GONE);
				mProgressBar.setVisibility(View.GONE);
				adsVideo.setVisibility(View.GONE);
				adsVideo = null;
				// The reward is sent only here, on natural completion, not on close or error.
				sendVideoReward();
				// 上报点击
				if (bean != null) {
					if (bean.getClk_list().size() > 0) {
						new LoadUrlThread(bean.getClk_list(), configCenter.getUa()).start();
						// Clearing isClick here stops a later info-page click from reporting vclk.
						isClick = false;
					}
				}
				// 判断是否有广告信息 没有的话直接退出
				if (bannerView != null && isAdInfoFinish) {
					bannerView.setVisibility(View.VISIBLE);
					closeBtn_info.setVisibility(View.VISIBLE);
				} else {
					sendVideoCloseed();
					videoActivity.finish();
				}
			}
		});
	}

	/**
	 * Builds a semi-transparent fill clipped horizontally; ProgressBar sets the clip level from
	 * progress, so the fill grows with playback.
	 */
	public LayerDrawable getProgressBarLayerDrawable() {
		GradientDrawable bgShape = new GradientDrawable();
		bgShape.setCornerRadius(0f);
		bgShape.setColor(Color.parseColor("#80ffb600"));
		ClipDrawable bg1 = new ClipDrawable(bgShape, 2, ClipDrawable.HORIZONTAL);
		Drawable[] drawables = { bg1 };
		LayerDrawable layerDrawable = new LayerDrawable(drawables);
		return layerDrawable;
	}

	/**
	 * Runs each once-a-second tick on the main thread, where the views can be changed.
	 */
	public Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if (msg.what == 1 && adsVideo != null) {
				if (mProgressBar.getVisibility() == View.GONE) {
					mProgressBar.setVisibility(View.VISIBLE);
				}

				if (adsVideo.getDuration() > 0) {
					// The close button appears once playback reaches dt, and only when dt is
					// non-zero and no longer than the video; e.g. dt 5000 on a 30000 ms video
					// shows it from 5 s. Otherwise it stays hidden.
					if (bean.getDt() <= adsVideo.getDuration() && bean.getDt() != 0) {
						if (bean.getDt() <= adsVideo.getCurrentPosition()) {
							if (closeBtn.getVisibility() != View.VISIBLE) {
								closeBtn.setVisibility(View.VISIBLE);
							}
						}
					} else {
						if (closeBtn.getVisibility() != View.GONE) {
							closeBtn.setVisibility(View.GONE);
						}
					}

					// The guard keeps the remaining time non-negative before it is stored and the
					// bar moves.
					if (adsVideo.getDuration() - adsVideo.getCurrentPosition() >= 0) {
						errorVideoAdTimer = adsVideo.getDuration() - adsVideo.getCurrentPosition();
						mProgressBar.setProgress(adsVideo.getCurrentPosition());
					}
				} else {
					mProgressBar.setVisibility(View.GONE);
				}

			}
		};
	};

	/**
	 * Polls once a second while isplay is true and posts message 1 only while the video is playing
	 * and not paused. Any exception, such as adsVideo being nulled mid-loop, ends the thread
	 * without reporting.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {
			try {
				while (isplay) {
					if (!isplay_pause && adsVideo.isPlaying()) {
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Carries the video URL so displayPublicVideo runs on the handler's thread.
	 */
	private class DisplayPublicVideoRunnable implements Runnable {
		String url;

		public DisplayPublicVideoRunnable(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			displayPublicVideo(url);
		}
	}

	/**
	 * Orders files newest first by last-modified time.
	 */
	class FileComparator2 implements Comparator<File> {
		@Override
		public int compare(File lhs, File rhs) {
			if (lhs.lastModified() < rhs.lastModified())
				return 1;
			else
				return -1;
		}
	}

	/**
	 * Keeps the cache folder bounded: above 50 files it sorts newest first and deletes the last,
	 * oldest one. Only one file goes per call, so 53 files drop to 52.
	 */
	public void deleteCache() {
		File file_path = new File(Environment.getExternalStorageDirectory() + "/lannoto_video/");
		if (!file_path.exists()) {
			// A missing folder is just created; there is nothing to prune.
			file_path.mkdir();
		} else {
			File[] file = file_path.listFiles();
			int videoCount = file.length;
			LannoToLog.e("视频缓存个数 == " + videoCount);
			if (videoCount > 50) {
				List<File> files2 = new ArrayList<File>();
				for (int i = 0; i < file.length; i++) {
					files2.add(file[i]);
				}
				Collections.sort(files2, new FileComparator2());
				File last_file = files2.get(files2.size() - 1);
				boolean b = last_file.delete();
				LannoToLog.e("删除最早的视频缓存  == " + b);
			}
		}
	}
}
