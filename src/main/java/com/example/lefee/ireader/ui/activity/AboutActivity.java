/*
 * Shows the about screen: app name and version, a badge and update dialog when the server version
 * beats a fixed build number, links to web pages, network diagnosis and permission settings, and a
 * "rate us" row. The AboutVersion bean arrives as the "bean" extra or from saved state in
 * initData, and setUpAdapter and checkVersion read it, so it must be set before initWidget runs.
 * Updating downloads the APK on a worker thread with a progress dialog and hands it to
 * OSUtils.installApk. The rate row matches a fixed list of store packages against installed apps
 * and opens the app's store page. Enter and end messages go out on RxBus, and Umeng tracks the
 * page on resume and pause.
 */
package com.example.lefee.ireader.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.ContentItemListener;
import com.example.lefee.ireader.ui.dialog.ListDialog;
import com.example.lefee.ireader.utils.OSUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.PingLunShiChangPopwindow;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.umeng.analytics.MobclickAgent;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * des:关于作者
 */
public class AboutActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {
	@BindView(R.id.about_check_version)
	RelativeLayout mRelativeLayout_about_check_version;
	@BindView(R.id.me_adbout_tip)
	ImageButton mImageButton_me_adbout_tip;
	@BindView(R.id.iv_icon_layout_version)
	TextView mTextView_iv_icon_layout_version;
	@BindView(R.id.iv_icon)
	ImageView mImageView_iv_icon;
	@BindView(R.id.networok_layout)
	LinearLayout mLinearLayout_networok_layout;
	@BindView(R.id.about_UserProtocol)
	LinearLayout mLinearLayout_about_UserProtocol;
	@BindView(R.id.about_mianze)
	LinearLayout mLinearLayout_about_mianze;
	@BindView(R.id.about_yinsi)
	LinearLayout mLinearLayout_about_yinsi;
	@BindView(R.id.haoping_layout)
	LinearLayout mLinearLayout_haoping_layout;
	@BindView(R.id.about_yinsi_set)
	LinearLayout mLinearLayout_about_yinsi_set;
	/**
	 * Stays null when neither the intent nor saved state held a bean; every reader checks for that
	 * first, and the download path is only reached after checkVersion's check.
	 */
	private AboutVersion mAboutVersion = null;
	/**
	 * Bound to the main looper so the download thread can post dialog and toast work back to the
	 * UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Rebuilt by each getFilterInstallMarkets call, in the same order as pkgs; the popup's click
	 * handler reads it by slot index.
	 */
	private ArrayList<AboutActivity.AppInfo> appInfos = new ArrayList<>();
	/**
	 * Filled with candidate store packages in setUpAdapter; their order decides the order of
	 * appInfos and the popup slots.
	 */
	private ArrayList<String> pkgs = new ArrayList<>();
	ContentItemListener contentItemListener;
	ListDialog listDialog;
	private PingLunShiChangPopwindow mPopwindow;

	@Override
	protected void onDestroy() {
		// Pairs with the enter message posted in processLogic, sent before the base class tears
		// down.
		RxBus.getInstance().post(new MainEndDataMessage("关于我们"));
		super.onDestroy();
	}

	@Override
	protected int getContentId() {
		return R.layout.activity_adbout;
	}

	@Override
	protected void initClick() {
		super.initClick();
		String s = android.os.Build.MANUFACTURER;

		mLinearLayout_haoping_layout.setOnClickListener(view -> {
			// Zero installed stores gives a toast, two or more open a popup built from appInfos,
			// and exactly one opens that store directly.
			ArrayList<String> filterInstallMarkets = getFilterInstallMarkets(AboutActivity.this, pkgs);
			if (filterInstallMarkets.size() == 0) {
				ToastUtils.show(getResources().getString(R.string.shangpingtishi));
			} else if (filterInstallMarkets.size() > 1) {
				mPopwindow = new PingLunShiChangPopwindow(AboutActivity.this, itemsFenXiangOnClick, appInfos);
				mPopwindow.setRelativeLayoutBG(ReadSettingManager.getInstance().isNightMode());
				//显示窗口
				mPopwindow.showAtLocation(mLinearLayout_haoping_layout, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			} else {
				// Opens this app's own details page, limited to the single store found.
				launchAppDetail(getPackageName(AboutActivity.this), filterInstallMarkets.get(0));
			}
		});

		mRelativeLayout_about_check_version.setOnClickListener(view -> checkVersion());

		mLinearLayout_networok_layout.setOnClickListener(view -> NetworkDiagnosisActivity.startActivity(AboutActivity.this));

		mLinearLayout_about_mianze.setOnClickListener(view -> {
			AboutWebviewActivity.startActivity(AboutActivity.this, getResources().getString(R.string.mianzeshengming));
		});

		mLinearLayout_about_yinsi.setOnClickListener(view -> {
			AboutWebviewActivity.startActivity(AboutActivity.this, getResources().getString(R.string.yinsibaohu));
		});

		mLinearLayout_about_UserProtocol.setOnClickListener(view -> {
			AboutWebviewActivity.startActivity(AboutActivity.this, getResources().getString(R.string.yonghufuwu));
		});

		mLinearLayout_about_yinsi_set.setOnClickListener(view -> {
			PermissionPageUtils permissionPageUtils = new PermissionPageUtils(AboutActivity.this);
			permissionPageUtils.jumpPermissionPage();
		});
	}

	@Override
	protected void processLogic() {
		super.processLogic();
		RxBus.getInstance().post(new MainEnterDataMessage("关于我们"));
	}

	private void setUpAdapter() {
		pkgs.add("com.tencent.android.qqdownloader");
		pkgs.add("com.huawei.appmarket");
		pkgs.add("com.xiaomi.market");
		pkgs.add("com.bbk.appstore");

		// Set before the bean check so the local version label shows even when no server data
		// arrived.
		mTextView_iv_icon_layout_version.setText(getResources().getString(R.string.app_name) + " " + getVerName(this));

		if (mAboutVersion == null) {
			ToastUtils.show(getResources().getString(R.string.jianceshibai));
			return;
		}

		// Same fixed build number as in checkVersion; both must change together, or the badge and
		// the update dialog will disagree.
		if (10506 < mAboutVersion.getVersion()) {
			mImageButton_me_adbout_tip.setVisibility(View.VISIBLE);
		}

		// Corner radius of 10 dp converted to pixels for the launcher icon drawn below.
		CornerTransform transformation = new CornerTransform(this, ScreenUtils.dpToPx(10));
		transformation.setExceptCorner(false, false, false, false);
		RequestOptions options = new RequestOptions();
		options.skipMemoryCache(false);
		options.diskCacheStrategy(DiskCacheStrategy.ALL);
		options.priority(Priority.HIGH);
		options.transform(transformation);
		options.fitCenter();
		Glide.with(this).load(R.mipmap.ic_launcher).apply(options).into(mImageView_iv_icon);
	}

	@Override
	protected void initWidget() {
		super.initWidget();
		setUpAdapter();
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		super.initData(savedInstanceState);
		// Saved state wins after recreation; the "bean" key must match onSaveInstanceState and
		// startActivity.
		if (savedInstanceState != null) {
			mAboutVersion = (AboutVersion) savedInstanceState.getSerializable("bean");
		} else {
			mAboutVersion = (AboutVersion) getIntent().getSerializableExtra("bean");
		}
	}

	@Override
	protected String setUpToolbar(Toolbar toolbar) {
		super.setUpToolbar(toolbar);
		getSupportActionBar().setTitle("");
		// The action bar's own title is emptied and this string is returned to the base class
		// instead.
		return getResources().getString(R.string.guanyuwomen);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("bean", mAboutVersion);
	}

	/**
	 * Entry point; the bean passed here is what initData reads back under "bean".
	 */
	public static void startActivity(Context context, AboutVersion aboutVersion) {
		Intent intent = new Intent(context, AboutActivity.class);
		intent.putExtra("bean", aboutVersion);
		context.startActivity(intent);
	}

	@Override
	protected AboutContract.Presenter bindPresenter() {
		return new AboutVersionPresenter();
	}

	@Override
	public void complete() {
	}

	@Override
	public void showError() {
		// Presenter error callback; it only shows a network-failure toast.
		ToastUtils.show(getResources().getString(R.string.wangluoyichang));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page tracking uses the class name, paired with onPageEnd in onPause.
		MobclickAgent.onPageStart(getClass().getName());
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getClass().getName());
		MobclickAgent.onPause(this);
	}

	/**
	 * With no bean it shows the check-failed toast; a server version above 10506 opens the update
	 * dialog, anything else shows the up-to-date toast.
	 */
	public void checkVersion() {
		if (mAboutVersion == null) {
			ToastUtils.show(getResources().getString(R.string.jianceshibai));
			return;
		}

		if (10506 < mAboutVersion.getVersion()) {
			showDialogUpdate();
		} else {
			ToastUtils.show(getResources().getString(R.string.dangqianxinbanben));
		}
	}

	private void showDialogUpdate() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(getResources().getString(R.string.banbenshengji))
				.setIcon(R.mipmap.ic_launcher)
				.setMessage(getResources().getString(R.string.faxianxinbanben))
				.setPositiveButton(getResources().getString(R.string.queding), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						loadNewVersionProgress();
					}
				})
				.setNegativeButton(getResources().getString(R.string.quxiao), null);
		AlertDialog dialog = builder.create();
		// Only the buttons close it; the negative button has no listener, so it just dismisses.
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/**
	 * The progress dialog cannot be cancelled, so it stays until the worker thread dismisses it
	 * after install or on error. The total and current values are whole megabytes, set by
	 * getFileFromServer.
	 */
	private void loadNewVersionProgress() {
		final String uri = mAboutVersion.getApk_url();
		final ProgressDialog pd;    //进度条对话框
		pd = new ProgressDialog(this);
		pd.setCanceledOnTouchOutside(false);
		pd.setCancelable(false);
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage(getResources().getString(R.string.zhengzaixiazai));
		pd.setProgressNumberFormat("%1d Mb /%2d Mb");
		pd.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = getFileFromServer(uri, pd);
					sleep(3000);
					OSUtils.installApk(file, AboutActivity.this);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
					// Any failure while downloading or installing is shown from the main thread
					// through mHandler.
					mHandler.post(new Runnable() {
						public void run() {
							pd.dismiss();
							ToastUtils.show(getResources().getString(R.string.xiazaixinbanbenshibai));
						}
					});
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Returns null when external storage is not mounted. On Android 10 and later the file goes
	 * into the app's own Downloads directory, otherwise into the storage root, named with the
	 * current milliseconds so repeat downloads never overwrite each other.
	 */
	public File getFileFromServer(String path, ProgressDialog pd) throws Exception {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			//如果相等的话表示sd卡存在，获取sd的目录
			URL url = new URL(path);
			long mSysTime = System.currentTimeMillis();
			File file;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
				file = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), mSysTime + "updata.apk");
			} else {
				file = new File(Environment.getExternalStorageDirectory(), mSysTime + "updata.apk");
			}

			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			//获取到文件的大小
			pd.setMax(conn.getContentLength() / (1024 * 1024));
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			BufferedInputStream bis = new BufferedInputStream(is);
			byte[] buffer = new byte[1024];
			int len;
			int total = 0;
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				total += len;
				//获取当前下载量
				pd.setProgress(total / (1024 * 1024));
			}
			fos.close();
			bis.close();
			is.close();
			return file;
		} else {
			return null;
		}
	}

	/**
	 * Returns the empty string if the package lookup fails.
	 */
	public static String getVerName(Context context) {
		String verName = "";
		try {
			verName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return verName;
	}

	/**
	 * Resolves this app's package through PackageManager and returns null on any exception;
	 * launchAppDetail treats null or empty as nothing to open.
	 */
	public static synchronized String getPackageName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Also clears and refills appInfos as a side effect, even when the inputs are null or empty
	 * and the result is empty. The outer loop runs over markets, so results follow marketPkgs
	 * order rather than install order, and the break stops at the first match, so each market
	 * appears at most once.
	 */
	public ArrayList<String> getFilterInstallMarkets(Context mContext, ArrayList<String> marketPkgs) {
		appInfos.clear();
		ArrayList<String> result = new ArrayList<>();
		if (null != mContext && marketPkgs != null && marketPkgs.size() != 0) {
			PackageManager packageManager = mContext.getPackageManager();
			List<PackageInfo> packageInfo = packageManager.getInstalledPackages(0);
			int pkgSize = packageInfo.size();
			int marketSize = marketPkgs.size();
			for (int j = 0; j < marketSize; ++j) {
				for (int i = 0; i < pkgSize; ++i) {
					String market = marketPkgs.get(j);
					PackageInfo pack = packageInfo.get(i);
					String pkgName = "";

					try {
						pkgName = pack.packageName;
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (!TextUtils.isEmpty(pkgName) && pkgName.equals(market)) {
						AppInfo newInfo = new AppInfo();
						// Label and icon are loaded with this activity's PackageManager, not
						// mContext's.
						newInfo.setAppName(pack.applicationInfo.loadLabel(getPackageManager()).toString());
						newInfo.setAppIcon(pack.applicationInfo.loadIcon(getPackageManager()));
						newInfo.setPackageName(pack.packageName);
						newInfo.setVersionCode(pack.versionCode);
						newInfo.setVersionName(pack.versionName);
						appInfos.add(newInfo);
						result.add(pkgName);
						break;
					}
				}
			}

		}

		return result;
	}

	public void launchAppDetail(String toPacname, String fPackageName) {
		try {
			if (TextUtils.isEmpty(toPacname)) {
				return;
			}

			Uri uri = Uri.parse("market://details?id=" + toPacname);
			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
			if (!TextUtils.isEmpty(fPackageName)) {
				intent.setPackage(fPackageName);
			}

			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Closes the popup, restores full window opacity, and maps buttons one to four onto appInfos
	 * indexes 0 to 3, the same order the stores were found in.
	 */
	private View.OnClickListener itemsFenXiangOnClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			mPopwindow.dismiss();
			//关闭后恢复背景不透明
			mPopwindow.backgroundAlpha(AboutActivity.this, 1f);
			switch (v.getId()) {
				case R.id.one:
					launchAppDetail(getPackageName(AboutActivity.this), appInfos.get(0).getPackageName());

					break;
				case R.id.two:
					launchAppDetail(getPackageName(AboutActivity.this), appInfos.get(1).getPackageName());

					break;
				case R.id.three:
					launchAppDetail(getPackageName(AboutActivity.this), appInfos.get(2).getPackageName());

					break;
				case R.id.four:
					launchAppDetail(getPackageName(AboutActivity.this), appInfos.get(3).getPackageName());

					break;
			}

		}
	};

	/**
	 * Holds the label, icon, package and version of one installed store, for the popup to show.
	 */
	public class AppInfo {

		private String appName;
		private Drawable appIcon;
		private String packageName;
		private int versionCode;
		private String versionName;

		public AppInfo() {
		}

		public String getAppName() {
			return this.appName;
		}

		public void setAppName(String appName) {
			this.appName = appName;
		}

		public Drawable getAppIcon() {
			return this.appIcon;
		}

		public void setAppIcon(Drawable appIcon) {
			this.appIcon = appIcon;
		}

		public String getPackageName() {
			return this.packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}

		public int getVersionCode() {
			return this.versionCode;
		}

		public void setVersionCode(int versionCode) {
			this.versionCode = versionCode;
		}

		public String getVersionName() {
			return this.versionName;
		}

		public void setVersionName(String versionName) {
			this.versionName = versionName;
		}
	}

	@Override
	public void AboutResult(AboutVersion aboutVersion) {
	}

}
