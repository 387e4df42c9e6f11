/*
 * Shows an ad view inside a full-screen translucent Dialog on the host Activity, with an optional
 * countdown label, close button, white border and dimmed backdrop. The six-argument
 * showFullAdDialog stores the options and calls webViewSucceed, which scales the view against the
 * screen size and then builds the layout through the size-taking overloads. The dialog is created
 * once and reused, and later calls empty its container and fill it again. A TimeThread posts one
 * surplusTimeRunnable per second to a main-looper Handler; the shared isShow and count fields tie
 * those ticks to the cancel listener and to closeDialog. The close button and the back key ask the
 * adapter before closing, and on cancel the adapter learns whether the countdown ran out.
 */
package com.lannoto.adview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnKeyListener;
import android.content.DialogInterface.OnShowListener;
import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoto.adapters.LannoToAdapter;
import com.lannoto.util.LannoToScreenCalc;
import com.lannoto.util.LannoToUtilTool;

import java.io.InputStream;

public class LannoToShowFullScreenDialog {
	private Activity context = null;
	private Dialog dialog = null;
	/**
	 * Keeps the TimeThread loop running; closeDialog, the cancel listener and the final tick clear
	 * it.
	 */
	private boolean isShow = true;
	/**
	 * Back presses in a row: only the press seen while this is 0 asks the adapter, and any other
	 * key resets it.
	 */
	private int dialog_count = 0;
	/**
	 * Seconds ticked so far by TimeThread; the cancel listener resets it to 0.
	 */
	private int count;
	private TextView time;
	private ImageButton closeBtn;
	private BitmapDrawable adCloseBtnBg;
	private View adView = null;// webview等view
	private boolean showCloseBtn = false;// 是否显示关闭按钮
	private boolean isS2sInterstitial = false;// 是否是接口插屏
	private boolean isFull, isShowMask = true,isHorizontal;// 是否铺满屏幕,是否显示半透明的背景
	private int imageW, imageH,showBorder;// 图片宽高,是否显示边框
	private int countdownMillis;// 倒计时时间
	/**
	 * Bound to the Activity's main looper, so ticks posted from TimeThread update views on the UI
	 * thread.
	 */
	private Handler adslefeeHandler;
	private RelativeLayout container = null;
	private RelativeLayout webViewParent = null;
	private LannoToAdapter adslefeeAdapter;

	public LannoToShowFullScreenDialog(Activity context) {
		this.context = context;
		isFull = true;
		// countdownMillis and showBorder stay 0 here, so no countdown label or border is built.
		adslefeeHandler = new Handler(context.getMainLooper());
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param isFull
	 *            是否满屏显示
	 * @param countdownMillis
	 *            倒计时时间
	 * @param showBorder
	 *            是否显示边框
	 */
	public LannoToShowFullScreenDialog(Activity context, boolean isFull,
			int countdownMillis, int showBorder) {
		this.context = context;
		this.isFull = isFull;
		this.countdownMillis = countdownMillis;
		this.showBorder = showBorder;
		adslefeeHandler = new Handler(context.getMainLooper());
	}

	/**
	 * 
	 * @param context
	 *            上下文
	 * @param isFull
	 *            是否满屏显示
	 * @param countdownMillis
	 *            倒计时时间
	 * @param showBorder
	 *            是否显示边框
	 * @param isShowMask
	 *            是否显示半透明背景
	 */
	public LannoToShowFullScreenDialog(Activity context, boolean isFull,
			int countdownMillis, int showBorder, boolean isShowMask) {
		this.context = context;
		this.isFull = isFull;
		this.countdownMillis = countdownMillis;
		this.showBorder = showBorder;
		this.isShowMask = isShowMask;
		adslefeeHandler = new Handler(context.getMainLooper());
	}

	public void setadslefeeAdapter(LannoToAdapter adslefeeAdapter) {
		this.adslefeeAdapter = adslefeeAdapter;
	}

	public void showFullAdDialog(View adView, boolean showCloseBtn,
			int imageW, int imageH, boolean isS2sInterstitial,
			boolean isHorizontal) {
		this.adView = adView;
		this.showCloseBtn = showCloseBtn;
		this.imageW = imageW;
		this.imageH = imageH;
		this.isS2sInterstitial = isS2sInterstitial;
		this.isHorizontal = isHorizontal;
		webViewSucceed(adView, isS2sInterstitial, showCloseBtn, imageW, imageH);
	}

	public void showFullAdDialog(View view, boolean showCloseBtn,
			int imageW, int imageH) {
		showFullAdDialog(view, showCloseBtn, imageW, imageH, 0, 0);
	}

	public void showFullAdDialog(View view, boolean showCloseBtn) {
		// -2 is LayoutParams.WRAP_CONTENT, so the view sizes itself.
		showFullAdDialog(view, showCloseBtn, -2, -2, 0, 0);
	}

	public void showFullAdDialog(View view, boolean showCloseBtn,
			int imageW, int imageH, int paddingX, int paddingY) {
		if (view == null) {
			return;
		}
		boolean isInit = true;
		// Only the first call creates the dialog; later calls reuse it with isInit false, so the
		// label and close button show at once instead of waiting for showView.
		if (dialog == null) {
			isShow = true;
			dialog = new Dialog(context,
					android.R.style.Theme_Translucent_NoTitleBar_Fullscreen) {
				@Override
				protected void onCreate(Bundle savedInstanceState) {
					super.onCreate(savedInstanceState);

				}
			};

		} else {
			isInit = false;
		}

		// On reuse the old content is removed so the new layout replaces it instead of stacking on
		// top.
		if (!isInit && container != null && container.getChildCount() != 0) {
			container.removeAllViews();
		} else {
			container = new RelativeLayout(context);
		}
		if(webViewParent !=null && webViewParent.getChildCount()!=0){
			webViewParent.removeAllViews();
			webViewParent = null;
		}
		webViewParent = new RelativeLayout(context);

		if (isFull) {
			// Negative padding pushes the view past the parent's edges by the overflow from
			// webViewSucceed, cropping it equally on both sides.
			webViewParent.setPadding(-paddingX, -paddingY, -paddingX, -paddingY);
		}
		// 要显示内容的view 的属性设置
		RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(
				imageW, imageH);
		webViewParent.addView(view, params1);
		// 以FrameLayout作为广告显示框，延图片大小绘制边框
		FrameLayout frame = new FrameLayout(context);
		FrameLayout relativeLayout = new FrameLayout(context);
		if(!isFull){
			// The 27 px inset in windowed mode leaves room for the border drawn by MyView.
			relativeLayout.setPadding(27, 27, 27, 27);
		}
		relativeLayout.setBackgroundColor(Color.TRANSPARENT);
		android.widget.FrameLayout.LayoutParams params = new android.widget.FrameLayout.LayoutParams(
				android.widget.FrameLayout.LayoutParams.WRAP_CONTENT,
				android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		relativeLayout.addView(webViewParent, params);
		frame.addView(relativeLayout, params);

		// 是否需要绘制边框显示
		if (!isFull && showBorder == 1) {
			MyView myView = new MyView(context, imageW, imageH);
			android.widget.FrameLayout.LayoutParams params2 = new android.widget.FrameLayout.LayoutParams(
					imageW + 12, imageH + 12);
			params2.gravity = Gravity.CENTER;
			relativeLayout.addView(myView, params2);
		}
		if (countdownMillis != 0) {
			time = new TextView(context);
			if (isInit) {
				time.setVisibility(View.INVISIBLE);
			}
			time.setBackgroundColor(Color.argb(100, 128, 155, 173));
			time.setTextColor(Color.WHITE);
			// Shows whole seconds, so 5000 ms reads as 5 and 4500 ms as 4.
			time.setText("广告将在" + countdownMillis / 1000 + "秒以后关闭");
			FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT);
			imageParams.gravity = Gravity.LEFT | Gravity.TOP;
			if (!isFull) {
				imageParams.setMargins(40, 38, 0, 0);
			} else {
				imageParams.setMargins(15, 35, 0, 0);
			}

			frame.addView(time, imageParams);
		}

		if (showCloseBtn) {
			closeBtn = new ImageButton(context);
			if (isInit) {
				closeBtn.setVisibility(View.INVISIBLE);
			}
			FrameLayout.LayoutParams closeBtnParams = new FrameLayout.LayoutParams(
					60, 60);
			try {
				// The close image is loaded once and cached, first from the classpath and then
				// from assets; a load failure is printed and the button keeps its default
				// background.
				if (adCloseBtnBg == null) {
					InputStream is = getClass().getResourceAsStream(
							"/com/lannoto/assets/mg_fullad_close.png");
					if (is == null) {
						is = LannoToUtilTool.getAssetsImage(context,
								"mg_fullad_close.png");
					}
					adCloseBtnBg = new BitmapDrawable(is);
					is.close();
				}
				closeBtnParams.gravity = Gravity.RIGHT | Gravity.TOP;
				closeBtn.setBackgroundDrawable(adCloseBtnBg);
			} catch (Exception e) {
				e.printStackTrace();
			}
			closeBtn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					/** 关闭按钮处理 */
					if (adslefeeAdapter != null) {
						// True from the adapter means it handles the close itself; false closes
						// here; with no adapter the click does nothing.
						boolean isCloseDialog = adslefeeAdapter
								.onClickCloseButton();
						if (!isCloseDialog) {
							closeDialog();
						}
					}
				}
			});
			if (isFull) {
				closeBtnParams.setMargins(0, 20, 20, 0);
			}
			frame.addView(closeBtn, closeBtnParams);
		}
		RelativeLayout rl = new RelativeLayout(context);
		// 添加半透明背景
		if (isShowMask) {
			rl.setBackgroundColor(Color.BLACK);
			// Alpha 180 of 255 dims what lies behind the ad.
			rl.getBackground().setAlpha(180);
		}

		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		rl.addView(frame, lParams);
		RelativeLayout.LayoutParams params0 = new RelativeLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params0.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.addView(rl, params0);
		dialog.setContentView(container);
		dialog.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean isCloseDialog = false;
				// The first back press asks the adapter and consumes the key if it returns true;
				// returning false lets the dialog handle back as usual, which cancels it.
				if (keyCode == KeyEvent.KEYCODE_BACK && dialog_count == 0) {
					dialog_count++;
					if (adslefeeAdapter != null) {
						isCloseDialog = adslefeeAdapter.onClickCloseButton();
						if (isCloseDialog) {
							return true;
						}
					}
				} else {
					dialog_count = 0;
				}
				return false;
			}
		});
		// The cancel listener is only attached if an adapter was set before this call.
		if (adslefeeAdapter != null) {
			dialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface arg0) {
					// Releases the orientation lock applied after show.
					context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
					if (isShow) {
						isShow = false;
					}
					// With 5000 ms the tick posting 0 closes the dialog once count has reached 6,
					// so 5 - 6 = -1 reports true; an earlier close reports false.
					if (adslefeeAdapter != null) {
						// 倒计时时间==-1代表用户看完广告了
						if (countdownMillis != 0 && countdownMillis / 1000 - count == -1) {
							// 倒计时时间结束关闭广告
							adslefeeAdapter.sendInterstitialCloseed(true);
						} else {
							adslefeeAdapter.sendInterstitialCloseed(false);
						}
					}
					// Resets count so the next countdown starts from zero.
					count = 0;
				}
			});
		}
		dialog.setOnShowListener(new OnShowListener() {

			@Override
			public void onShow(DialogInterface arg0) {
				if (adslefeeAdapter != null) {
					// The adapter loads its content only once the dialog is visible.
					adslefeeAdapter.webviewLoadHtml();
				}
			}
		});
		if (context != null && !context.isFinishing()) {
			dialog.show();
			// "1" locks portrait, "2" locks landscape, and any other value leaves the orientation
			// unchanged.
			String reqScreenDirection = adslefeeAdapter != null ? adslefeeAdapter.getReqScreenDirection() : null;
			if ("1".equals(reqScreenDirection)) {
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			} else if ("2".equals(reqScreenDirection)) {
				context.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			}
		}
	}

	/**
	 * Re-shows an already built but hidden dialog and starts a new countdown; does nothing before
	 * the first showFullAdDialog.
	 */
	public void showInterstitalAd() {
		if (context != null && !context.isFinishing()) {
			if (dialog != null) {
				if (!dialog.isShowing()) {
					dialog.show();
					if (countdownMillis != 0) {
						TimeThread timeThread = new TimeThread();
						timeThread.start();
					}
				}
			}
		}
	}

	/**
	 * Loops while isShow, posting the remaining milliseconds each second and then incrementing
	 * count; it stops once a tick or a close clears isShow.
	 */
	public class TimeThread extends Thread {
		@Override
		public void run() {

			try {
				while (isShow) {
					try {
						// For 3000 ms this posts 3000, 2000, 1000 and then 0, which closes the
						// dialog.
						adslefeeHandler.post(new surplusTimeRunnable( countdownMillis - count * 1000));
						count++;
						Thread.sleep(1 * 1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} catch (Exception e) {

			}
		}
	}

	public class surplusTimeRunnable implements Runnable {
		int time;

		public surplusTimeRunnable(int time) {
			this.time = time;
		}

		@Override
		public void run() {
			// Positive whole seconds update the label; zero or less clears isShow and closes,
			// ending the thread's loop.
			if (time / 1000 > 0) {
				LannoToShowFullScreenDialog.this.time.setText("广告将在" + time
						/ 1000 + "秒以后关闭");
			} else {
				isShow = false;
				closeDialog();
			}
		}

	}

	/**
	 * Draws a white rounded outline, 6 px wide with 15 px corners, around an image of the given
	 * size.
	 */
	class MyView extends View {
		int width, height;

		public MyView(Context context, int width, int height) {
			super(context);
			this.width = width;
			this.height = height;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Inset by 3 px, half the stroke, so the outline fits inside the width+12 by height+12
			// view.
			RectF rect = new RectF(3, 3, width + 9, height + 9);
			Paint rPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
			rPaint.setStyle(Paint.Style.STROKE);

			rPaint.setColor(Color.WHITE);
			rPaint.setAntiAlias(true);
			rPaint.setStrokeWidth(6);
			canvas.drawRoundRect(rect, 15, 15, rPaint);
		}

	}

	private void webViewSucceed(View view, boolean isS2sInterstitial,
			boolean showCloseBtn, int imgWidth, int imgHeight) {
		int[] devicePixInfo = LannoToScreenCalc.getWidthAndHeight(context);
		if (devicePixInfo == null || devicePixInfo.length < 2) {
			return;
		}
		// Scales a 640x1136 design by the larger screen ratio so it covers the screen, then passes
		// half the overflow as padding; a 720x1136 screen gives ratio 1.125, 720x1278, overHeight
		// 142, y=71.
		if (isFull) {
			float widthRadio = 1.0f * devicePixInfo[0] / 640;
			float heightRadio = 1.0f * devicePixInfo[1] / 1136;
			double multiRatio = widthRadio >= heightRadio ? widthRadio
					: heightRadio;
			int new_viewWidth = (int) (640 * multiRatio);
			int new_viewHeight = (int) (1136 * multiRatio);
			int overWidth = new_viewWidth - devicePixInfo[0];
			int overHeight = new_viewHeight - devicePixInfo[1];
			int x = 0, y = 0;
			// Landscape swaps the width and height passed on and moves the overflow to the other
			// axis; full mode always shows the close button.
			if (isHorizontal) {
				if (overWidth > overHeight) {
					y = overWidth / 2;
				} else if (overHeight > overWidth) {
					x = overHeight / 2;
				}
				showFullAdDialog(view, true, new_viewHeight, new_viewWidth, x,y);
			} else {
				if (overWidth > overHeight) {
					x = overWidth / 2;
				} else if (overHeight > overWidth) {
					y = overHeight / 2;
				}
				showFullAdDialog(view, true, new_viewWidth, new_viewHeight, x,y);
			}
		} else {
			// Windowed mode fits by the smaller ratio, and 0.9 is applied to both the ratio and
			// the size, so the image fills about 81% of the limiting side: a 600 px wide image on
			// a 1080 px wide screen gives 1.62 and then 874 px.
			if (isHorizontal) {
				float heightRadio = 1.0f * devicePixInfo[1] / imgHeight*0.9f;
				float widthRadio = 1.0f * devicePixInfo[0] / imgWidth*0.9f;
				double multiRatio = heightRadio <= widthRadio? heightRadio : widthRadio;
				int new_viewWidth = (int) (imgHeight*multiRatio*0.9f);
				int new_viewHeight = (int) (imgWidth*multiRatio*0.9f);
				// This branch passes the imgHeight-based size as the width and the imgWidth-based
				// size as the height.
				showFullAdDialog(view, showCloseBtn, new_viewWidth,new_viewHeight);
			} else {
				float widthRadio = 1.0f * devicePixInfo[0] / imgWidth*0.9f;
				float heightRadio = 1.0f * devicePixInfo[1] / imgHeight*0.9f;
				double multiRatio = widthRadio <= heightRadio ? widthRadio
						: heightRadio;
				int new_viewWidth = (int) (imgWidth*multiRatio*0.9f);
				int new_viewHeight = (int) (imgHeight*multiRatio*0.9f);
				showFullAdDialog(view, showCloseBtn, new_viewWidth,new_viewHeight);
			}
		}
	}

	/**
	 * 关闭Dialog
	 */
	public void closeDialog() {
		// Clearing isShow stops TimeThread; cancel fires the cancel listener, and dropping the
		// dialog makes the next showFullAdDialog build a new one. A dialog that is not showing is
		// kept.
		if (dialog != null) {
			if (isShow) {
				isShow = false;
			}
			if (getDialogIsOpened()) {
				dialog.cancel();
				dialog = null;
			}
		}
	}

	/**
	 * 获取Dialog的开启状态
	 * 
	 * @return 返回Dialog开启状态
	 */
	public boolean getDialogIsOpened() {
		if (dialog != null) {
			return dialog.isShowing();
		}
		return false;
	}

	/**
	 * Starts another countdown thread whether or not one is running; every thread advances the
	 * shared count.
	 */
	public void startThread() {
		TimeThread t = new TimeThread();
		t.start();
	}

	/**
	 * Reveals the label and close button that were hidden when the dialog was first built.
	 */
	public void showView() {
		if (time != null) {
			time.setVisibility(View.VISIBLE);
		}
		if (closeBtn != null) {
			closeBtn.setVisibility(View.VISIBLE);
		}

	}
}
