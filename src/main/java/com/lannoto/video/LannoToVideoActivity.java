/*
 * Hosts full-screen video ad content in its own Activity. startActivity wraps a
 * LannoToVideoContentWrapper into a LannoToVideoSharable extra; onCreate unwraps it, lets the
 * wrapper supply the view, layout params and orientation, and starts its content. Pause and resume
 * are passed on to the wrapper, and the back key is ignored so it cannot close the ad.
 */
package com.lannoto.video;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lannoto.util.LannoToLog;

//  AdActivity 启动 广告处理 代理处理器实现
public class LannoToVideoActivity extends Activity {

	//内部字段 用于帮助 AdActivity传递数据
	public static final String CONTENT_WRAPPER_EXTRA = "ContentWrapper";

	//具体展示内容 代理处理器
	private LannoToVideoContentWrapper adActivityContentWrapper = null;
	public static void startActivity(Context context, LannoToVideoContentWrapper contentWrapper) {
		startActivity(context, contentWrapper, null);
	}

	//启动AdActivity
	public static void startActivity(Context context, LannoToVideoContentWrapper contentWrapper, Bundle extras) {
		// Caller extras are added first and the wrapper extra after them, so a caller extra with
		// the same key is overwritten.
		Intent intent = new Intent(context, LannoToVideoActivity.class);
		if (extras != null)
			intent.putExtras(extras);
		intent.putExtra(CONTENT_WRAPPER_EXTRA, new LannoToVideoSharable(contentWrapper, CONTENT_WRAPPER_EXTRA));

		// try to start the ad
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Strip the status bar
		this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// The requestFeature call above has to come before setContentView, so window setup runs
		// first. FLAG_FULLSCREEN OR'd with itself is just that flag, used as both value and mask.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_FULLSCREEN);

		//获取代理处理器对象
		LannoToVideoSharable contentWrapperSharable = getIntent().getExtras().getParcelable(CONTENT_WRAPPER_EXTRA);
		// Requires an Intent built by startActivity; without the wrapper extra, the extras or the
		// parcel is null and onCreate throws.
		adActivityContentWrapper = (LannoToVideoContentWrapper) contentWrapperSharable.obj();

		//设置自定义布局文件 和 布局参数 这里都是布局全屏模式
		setContentView(adActivityContentWrapper.getContentView(this), adActivityContentWrapper.getContentLayoutParams());
		//开始 代理component生命周期
		adActivityContentWrapper.startContent(this);
		//设置横屏 还是 竖屏
		this.setRequestedOrientation(adActivityContentWrapper.getScreenOrientation());
	}

	@Override
	public void onBackPressed() {
		// 不允许 back键退出
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LannoToLog.e("展示视频activity关闭了");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(adActivityContentWrapper != null)
			adActivityContentWrapper.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(adActivityContentWrapper != null)
			adActivityContentWrapper.onResume();
	}

}
