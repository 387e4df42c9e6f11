/*
 * Builds and shows a two-button confirm/cancel popup entirely in code: a title, an optional
 * downloaded image, a description and two buttons. showDialog stores the texts and creates the
 * Dialog. initDisplayInfo then measures the screen in dp and picks a size tier. If an image URL is
 * given it downloads it on a background thread; otherwise it calls initDialogWindow straight away.
 * A finished download goes through the handler, which stores the image in logo and then calls
 * initDialogWindow, so the view is built only after the image attempt ends. setDialogListener
 * should be called before showDialog, because showDialog registers the listener as the show
 * listener and the buttons call it on click.
 */
package com.lannoto.interstitial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.lannoto.util.LannoToLog;

import java.net.URL;

public class LannoToInterstitialDialog {
	// 单例对象
	private static LannoToInterstitialDialog adslefeeDialog = null;
	/**
	 * Static so the button listener can dismiss it; each showDialog call replaces it with a new
	 * Dialog.
	 */
	private static Dialog dialog;
	/**
	 * Receives the show, confirm and cancel callbacks; the click handler calls it without a null
	 * check.
	 */
	private LannoToInterstitialDialogListener dialogListener;

	/**
	 * Image shown left of the description; null selects the text-only layout. It is set either by
	 * the handler or to null in initDisplayInfo, and always before initDialogWindow reads it.
	 */
	private Drawable logo = null;
	/**
	 * Screen size in dp, converted from pixels by px2dip.
	 */
	private int screenWidth;
	private int screenHeight;
	private float fontScale;
	private float scale;
	private int densityDpi ;
	/**
	 * Size fields from here are pixel values set by the tier in initDisplayInfo. The exceptions
	 * are line, a divider thickness of 1 or 2 px, and the two font fields, which are sp sizes. If
	 * the shorter side is under 320 dp neither tier runs, so the fields keep earlier values, or 0
	 * on a fresh instance.
	 */
	private int dialogHeight ;
	private int dialogWidth ;
	private int tv_ad_title_height ;
	private int ll_ad_content_height ;
	private int bt_height ;
	private int tv_ad_desc_height ;
	private int iv_ad_logo_size ;
	private int line ;
	private int tv_ad_title_font ;
	private int ll_ad_content_font ;
	private int tv_ad_desc_margin_left ;
	private int iv_ad_logo_margin_left ;
	
	/**
	 * Context for every view; initDialogWindow does nothing while it is null or finishing.
	 */
	private Activity activity;
	/**
	 * Kept as fields so the touch listener can swap their backgrounds on press and release.
	 */
	private Button bt_confirm;
	private Button bt_cancel;
	
	/**
	 * Stored by showDialog because initDialogWindow may run later, from the handler, after an
	 * image download.
	 */
	private String pop_ad_desc ;
	private String pop_ad_title ;
	private String pop_confirm ;
	private String pop_cancel ;
	
	private final static  int SCREEN_ORIENTATION_VERTICAL = 1; //竖屏
	private final static  int SCREEN_ORIENTATION_HORIZONTAL = 2; //横屏
	/**
	 * Set to vertical when the screen is taller than wide in dp; equal sides count as horizontal.
	 */
	private int screenOrientation = SCREEN_ORIENTATION_VERTICAL ;
	
	/**
	 * Created with the no-argument Handler constructor, so it is bound to the looper of the thread
	 * that creates the singleton. It receives the loader thread's result and builds and shows the
	 * dialog.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// msg.obj is null after a failed download, which gives the text-only layout.
			logo = (Drawable) msg.obj;
			initDialogWindow();
		}
	};
	
	public void setDialogListener(
			LannoToInterstitialDialogListener dialogListener) {
		this.dialogListener = dialogListener;
	}

	private LannoToInterstitialDialog() {}

	/**
	 * 获取单例
	 */
	public static LannoToInterstitialDialog getInstance() {
		// Created on the first call and reused afterwards, so all callers share its fields and
		// listener.
		if (adslefeeDialog == null) {
			adslefeeDialog = new LannoToInterstitialDialog();
		}
		return adslefeeDialog;
	}
	
	
	/**
	 * 展示确定取消弹窗
	 */
	public void showDialog(Activity activity,String pop_ad_title, String pop_ad_img, String bakpopi, String pop_ad_desc,String pop_confirm,String pop_cancel) {
		this.activity = activity;
		
		this.pop_ad_desc = pop_ad_desc ;
		this.pop_ad_title = pop_ad_title ;
		 
		this.pop_cancel = pop_cancel ;
     	this.pop_confirm = pop_confirm ;
		
		// A new Dialog on every call: full screen, no title, and not closed by touching outside.
		// It is shown later by initDialogWindow.
		dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		dialog.setCanceledOnTouchOutside(false);
		// Registers whatever listener is held at this moment.
		dialog.setOnShowListener(dialogListener);
		
		initDisplayInfo(activity, pop_ad_img, bakpopi);
	}

	// 初始化设置
	private void initDisplayInfo(Activity activity, String pop_ad_img, String bakPopi) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// Example: 1080 px at density 3.0 becomes (int)(360 + 0.5) = 360 dp.
		screenWidth = px2dip(activity, dm.widthPixels) ;
		screenHeight = px2dip(activity, dm.heightPixels);
		
		// 取宽高中较短的一边来选择弹窗尺寸
		int shortSide = screenHeight;
		// Example: a 360 x 640 dp phone gives a shorter side of 360, which selects the small tier
		// below.
		if (shortSide > screenWidth ) {
			shortSide = screenWidth;
		}
		
		densityDpi = dm.densityDpi;  
		scale = dm.density;  
		fontScale = dm.scaledDensity;
		
		screenOrientation = (screenHeight > screenWidth ) ? SCREEN_ORIENTATION_VERTICAL : SCREEN_ORIENTATION_HORIZONTAL ; 
		   
		LannoToLog.d("adslefee SDK", "屏幕密度:"+scale+"  分辨率："+dm.widthPixels+"*"+dm.heightPixels+"dip:"+screenWidth);
		
		
		// Small tier, shorter side 320–539 dp. Example: a width of 284 dp at density 3.0 gives
		// (int)(852 + 0.5) = 852 px.
		if (shortSide >= 320 && shortSide < 540) {
			dialogWidth = dip2px(activity, 284) ;
			dialogHeight = dip2px(activity, 191);
			tv_ad_title_height = dip2px(activity, 35);
			ll_ad_content_height = dip2px(activity, 110);
			iv_ad_logo_size = dip2px(activity, 75) ;
			bt_height = dip2px(activity, 47) ;
			tv_ad_desc_height = dip2px(activity, 100) ;
			line = 1;
			tv_ad_title_font = 20;
			ll_ad_content_font = 17;
			tv_ad_desc_margin_left = dip2px(activity, 10) ;
			iv_ad_logo_margin_left = dip2px(activity, 16) ;
		}

		// Large tier, for a shorter side of at least 540 dp, with bigger boxes, fonts and a 2 px
		// divider.
		if (shortSide >= 540) {
			dialogWidth = dip2px(activity, 430);
			dialogHeight = dip2px(activity, 290);
			tv_ad_title_height = dip2px(activity, 54);
			ll_ad_content_height = dip2px(activity, 165);
			iv_ad_logo_size = dip2px(activity, 110) ;
			bt_height = dip2px(activity, 70) ;
			tv_ad_desc_height = dip2px(activity, 145) ;
			line = 2;
			tv_ad_title_font = 22;
			ll_ad_content_font = 19;
			tv_ad_desc_margin_left = dip2px(activity, 15) ;
			iv_ad_logo_margin_left = dip2px(activity, 20) ;
		}

	 
		// At density 1.5 or higher the main image is tried first, with the backup URL as fallback;
		// below 1.5 the order is swapped. Null or blank URLs are skipped. If both are blank, the
		// dialog is built at once without an image.
		if (scale>=1.5) {
			if (pop_ad_img!=null && ! pop_ad_img.trim().equals("")) {
				createLogo(pop_ad_img, bakPopi);
			}else if (bakPopi!=null && ! bakPopi.trim().equals("")) {
				createLogo(bakPopi, null);
			}else {
				logo = null ;
				this.initDialogWindow();
			}
		}else {
			if (bakPopi!=null && ! bakPopi.trim().equals("")) {
				createLogo(bakPopi, pop_ad_img);
			}else if (pop_ad_img!=null && ! pop_ad_img.trim().equals("")) {
				createLogo(pop_ad_img, null);
			}else {
				logo = null ;
				this.initDialogWindow();
			}
		}
	}
	
	/**
	 * Builds the content view from the stored texts and shows the dialog at the tier width. Height
	 * follows the content. It returns early when the activity is gone, for example if a download
	 * finishes after the screen closed.
	 */
	public void initDialogWindow() {
		if (activity == null || activity.isFinishing()) {
			return;
		}
		dialog.setContentView(initDialog(pop_ad_title,pop_ad_desc,pop_confirm,pop_cancel));
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
		lp.width =  dialogWidth;
		//设置背景层透明度
		lp.dimAmount=0f;
		// 背景透明
        dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialogWindow.setAttributes(lp); // 设置生效
		dialog.show();
	}
	
	/**
	 * True when the physical diagonal is at least 6.0 inches, using pixels divided by dpi on each
	 * axis. Example: 1080 and 1920 px at 400 dpi give 2.7 and 4.8 inches, so sqrt(7.29 + 23.04) ≈
	 * 5.51 and the result is false.
	 */
	private boolean isPad(){  
        int screenLayout = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int screenheight = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
        DisplayMetrics dm = new DisplayMetrics(); 
        display.getMetrics(dm); 
        double x = Math.pow(dm.widthPixels/dm.xdpi,2); 
        double y = Math.pow(dm.heightPixels/dm.ydpi,2); 
        //screenInches 屏幕尺寸 
        double screenInches = Math.sqrt(x+y);// 屏幕尺寸 
        if (screenInches >= 6.0) {
        	return true;
		}else {
			return false ;
		}
    }  
	

	// 初始化Dialog内容
	@SuppressLint("ResourceAsColor")
	private View initDialog(String pop_ad_title , String pop_ad_desc , String pop_confirm , String pop_cancel) {
		// Vertical root on a light grey rounded background (alpha 239, radius 25 px): title, rule,
		// content row, rule, then the button row.
		LinearLayout layout = new LinearLayout(activity);
		layout.setBackgroundDrawable(createRoundRect("full", 25, 239, 238, 238, 238));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		// 标题内容
		TextView tv_ad_title = new TextView(activity);
		tv_ad_title.setText(pop_ad_title);
		tv_ad_title.setTextColor(Color.parseColor("#4a4a4a"));
		tv_ad_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, tv_ad_title_font);
		tv_ad_title.setGravity(Gravity.CENTER);
		tv_ad_title.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, tv_ad_title_height));
		layout.addView(tv_ad_title);

		// 标题的横线
		TextView tv_title_line = new TextView(activity);
		tv_title_line.setBackgroundColor(Color.parseColor("#cbcbcb"));
		// line is the divider thickness in px, 1 or 2 by tier.
		tv_title_line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, line));
		layout.addView(tv_title_line);


		// 内容父视图
		
		if (logo != null) {
			// Image layout: a fixed-height row holding a square image of iv_ad_logo_size, then the
			// description in a fixed-height box.
			LinearLayout ll_ad_content = new LinearLayout(activity);
			ll_ad_content.setOrientation(LinearLayout.HORIZONTAL);
			ll_ad_content.setGravity(Gravity.CENTER);
			ll_ad_content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, ll_ad_content_height));
			layout.addView(ll_ad_content);
			
			// 内容logo
			ImageView iv_ad_img = new ImageView(activity);
			// The Drawable is rasterised and given 10 px rounded corners before display.
			iv_ad_img.setImageBitmap(getRoundedCornerBitmap(
					drawableToBitmap(logo), 10));
			LinearLayout.LayoutParams pop_ad_img_Params = new LinearLayout.LayoutParams(
					iv_ad_logo_size, iv_ad_logo_size);
			pop_ad_img_Params.setMargins(iv_ad_logo_margin_left, 0, 0, 0);
			iv_ad_img.setLayoutParams(pop_ad_img_Params);
			ll_ad_content.addView(iv_ad_img);
			
			
			TextView tv_ad_desc = new TextView(activity);
			// pop_ad_desc must be non-null because it is trimmed here and in the branch below.
			tv_ad_desc.setText(pop_ad_desc.trim());
			tv_ad_desc.setTextColor(Color.parseColor("#6a6969"));
			tv_ad_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, ll_ad_content_font);
			tv_ad_desc.setLineSpacing(3, 1);
			tv_ad_desc.setEms(12);
			tv_ad_desc.setSingleLine(false);
			tv_ad_desc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			LinearLayout.LayoutParams tv_pop_ad_content_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, tv_ad_desc_height);
			tv_pop_ad_content_params.setMargins(tv_ad_desc_margin_left, 0, tv_ad_desc_margin_left, 0);
			tv_ad_desc.setLayoutParams(tv_pop_ad_content_params);
			ll_ad_content.addView(tv_ad_desc);
		}else {
			// Text-only layout: the row and the description wrap their content instead of using
			// tier heights.
			LinearLayout ll_ad_content = new LinearLayout(activity);
			ll_ad_content.setOrientation(LinearLayout.HORIZONTAL);
			ll_ad_content.setGravity(Gravity.CENTER);
			ll_ad_content.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
			layout.addView(ll_ad_content);
			TextView tv_ad_desc = new TextView(activity);
			tv_ad_desc.setText(pop_ad_desc.trim());
			tv_ad_desc.setTextColor(Color.parseColor("#6a6969"));
			tv_ad_desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, ll_ad_content_font);
			tv_ad_desc.setLineSpacing(3, 1);
			tv_ad_desc.setEms(12);
			tv_ad_desc.setSingleLine(false);
			tv_ad_desc.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
			LinearLayout.LayoutParams tv_pop_ad_content_params = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			tv_pop_ad_content_params.setMargins(tv_ad_desc_margin_left, 0, tv_ad_desc_margin_left, 0);
			tv_ad_desc.setLayoutParams(tv_pop_ad_content_params);
			ll_ad_content.addView(tv_ad_desc);
		}
		
		// 第二内容的横线
		TextView tv_space_line = new TextView(activity);
		tv_space_line.setBackgroundColor(Color.parseColor("#cbcbcb"));
		tv_space_line.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, line));
		layout.addView(tv_space_line);

		// 底部按钮
		LinearLayout ll_bt_ll = new LinearLayout(activity);
		ll_bt_ll.setOrientation(LinearLayout.HORIZONTAL);
		ll_bt_ll.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT,bt_height));
		layout.addView(ll_bt_ll);

		bt_confirm = new Button(activity);
		// Ids 1 and 2 are how ConfirmBtnListener tells the buttons apart.
		bt_confirm.setId(1);
		bt_confirm.setText(pop_confirm);
		bt_confirm.setTextColor(Color.parseColor("#007aff"));
		bt_confirm.setTextSize(TypedValue.COMPLEX_UNIT_SP, ll_ad_content_font);
		bt_confirm.setGravity(Gravity.CENTER);
		// Alpha 0, so transparent at rest; only the bottom-left corner is rounded, to match the
		// dialog's outer corner.
		bt_confirm.setBackgroundDrawable(createRoundRect("left", 25, 0, 238, 238, 238));
		LinearLayout.LayoutParams confirm_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT , 1);  
		bt_confirm.setLayoutParams(confirm_LayoutParams);
		ll_bt_ll.addView(bt_confirm);
		
		bt_confirm.setOnClickListener(new ConfirmBtnListener());
		// Separate listener instances are fine here, since the listener holds no state.
		bt_confirm.setOnTouchListener(new ConfirmBtnListener());

		// 按钮间的竖线
		TextView tv_btn_line = new TextView(activity);
		tv_btn_line.setBackgroundColor(Color.parseColor("#b2b2b2"));
		// A vertical divider of width line sits between two buttons with weight 1, which split the
		// remaining width equally.
		tv_btn_line.setLayoutParams(new LayoutParams(line, LayoutParams.FILL_PARENT));
		ll_bt_ll.addView(tv_btn_line);
 

		bt_cancel = new Button(activity);
		bt_cancel.setId(2);
		bt_cancel.setText(pop_cancel);
		bt_cancel.setTextColor(Color.parseColor("#007aff"));
		bt_cancel.setGravity(Gravity.CENTER);
		bt_cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, ll_ad_content_font);
		bt_cancel.setBackgroundDrawable(createRoundRect("right", 25, 0, 238,238, 238));
		LinearLayout.LayoutParams cancel_LayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT , LayoutParams.FILL_PARENT , 1);  
		bt_cancel.setLayoutParams(cancel_LayoutParams);
		
		bt_cancel.setOnClickListener(new ConfirmBtnListener());
		bt_cancel.setOnTouchListener(new ConfirmBtnListener());
		
		ll_bt_ll.addView(bt_cancel);
		
		return layout;
	}

	@SuppressLint("NewApi")
	private void createLogo(final String imgUrls,final String bakUrls) {
		LannoToLog.e("adslefee SDK", imgUrls);
		try {
			new Thread() {
				Drawable img = null ;
				public void run() {
					 
					try {
						URL url = new URL(imgUrls);
						img =  Drawable.createFromStream(url.openStream(), null);
						Message  message = handler.obtainMessage();
						message.obj = img;
						handler.sendMessage(message);
					} catch (Exception e) {
						// 主图加载失败时尝试备用地址
						if (bakUrls!=null && ! bakUrls.trim().equals("")) {
							createLogo(bakUrls, null);
						}else {
							img = null;
							Message message = handler.obtainMessage();
							message.obj = img;
							handler.sendMessage(message);
							LannoToLog.e("adslefee SDK", e.getMessage());
						}
					}
				};
			}.start();
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", e.getMessage());
		}
	}
	/**
	   * 创建圆角效果类
	   * @param getAlpha    透明度
	   * @param getRed    红色
	   * @param getGreen    绿色
	   * @param getBlue    蓝色
	   * @return
	   */
	  private ShapeDrawable createRoundRect(String action ,int r, int getAlpha, int getRed, int getGreen, int getBlue) {
	         
	        // Radii come in x/y pairs in the order top-left, top-right, bottom-right, bottom-left.
	        // "full" rounds all four corners, "left" rounds only bottom-left, and any other action
	        // rounds only bottom-right.
	        float[] outerRadii = new float[] {r, r, r, r, r, r, r, r };
	        
	        float[] leftRadii = new float[] {0, 0, 0, 0, 0, 0, r, r };
	        
	        float[] rightRadii = new float[] {0, 0, 0, 0, r, r, 0, 0 };
	        
	        ShapeDrawable sd = null ;
	        
	        if (action.equals("full")) {
	        	RoundRectShape rr = new RoundRectShape(outerRadii, null, null);
	        	sd = new ShapeDrawable(rr);
			}else {
				if (action.equals("left")) {
					RoundRectShape rr = new RoundRectShape(leftRadii, null, null);
					sd = new ShapeDrawable(rr);
				}else {
					RoundRectShape rr = new RoundRectShape(rightRadii, null, null);
					sd = new ShapeDrawable(rr);
				}
			}
	        
	        // 构造一个RoundRectShape对象，第一个参数是外部轮廓的圆角半径数组 ，第二个参数是内部图形的矩形边框(用RectF定义) ， 第三个参数是内部图形的圆角半径数组
	      
	        sd.getPaint().setARGB(getAlpha, getRed, getGreen, getBlue);
	        
	        sd.getPaint().setStyle(Paint.Style.FILL);      // 设置画笔风格 这里以实心填充
	        
	        return sd;
	  }

	  public static Bitmap drawableToBitmap(Drawable drawable) {
			// Needs a drawable with a positive intrinsic size, since Bitmap.createBitmap rejects 0
			// or -1. Non-opaque drawables get ARGB_8888; opaque ones get RGB_565.
			int width = drawable.getIntrinsicWidth();
			int height = drawable.getIntrinsicHeight();
			Bitmap bitmap = Bitmap.createBitmap(
					width,
					height,
					drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
							: Bitmap.Config.RGB_565);
			Canvas canvas = new Canvas(bitmap);
			drawable.setBounds(0, 0, width, height);
			drawable.draw(canvas);
			return bitmap;
		}
		
	  //圆角
	  public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
			   // Draws an opaque rounded rectangle, then draws the source with SRC_IN so source
			   // pixels survive only inside it. The corners stay transparent; the paint colour
			   // matters only for its coverage.
			   Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);     
			   Canvas canvas = new Canvas(output);     
			   final int color = 0xff424242;     
			   final Paint paint = new Paint();     
			   final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());     
			   final RectF rectF = new RectF(rect);   
			   paint.setAntiAlias(true);   
			   canvas.drawARGB(0, 0, 0, 0);   
			   paint.setColor(color);  
			  
			   canvas.drawRoundRect(rectF, roundPx, roundPx, paint);     
			   paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));   
			   canvas.drawBitmap(bitmap, rect, rect, paint);   
			   return output; 
	  }
		 
	  /**
	   * One class serves both buttons, telling them apart by view id.
	   */
	  class ConfirmBtnListener implements View.OnClickListener,View.OnTouchListener{

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Pressing paints an opaque grey (215) background; releasing restores the transparent
			// one.
			if (v.getId() == 1) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					bt_confirm.setBackgroundDrawable(createRoundRect("left" , 25 , 0, 238, 238, 238));
				}
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bt_confirm.setBackgroundDrawable(createRoundRect("left" , 25 , 255, 215, 215, 215));
				}
			}else if (v.getId() == 2) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					bt_cancel.setBackgroundDrawable(createRoundRect("right" , 25 , 0, 238, 238, 238));
				}
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					bt_cancel.setBackgroundDrawable(createRoundRect("right" , 25 , 255, 215, 215, 215));
				}
			}
			// Returning false leaves the event unconsumed, so the click listener still gets the
			// tap.
			return false;
		}

		@Override
		public void onClick(View v) {
			// Any id other than 1 counts as cancel. The dialog is dismissed before the listener is
			// called.
			if (v.getId() == 1) {
				dialog.dismiss();
				dialogListener.onConfirm();
			}else {
				dialog.dismiss();
				dialogListener.onCancel();
			}
		}  
		  
	  }
	  
	   /**
	       * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	       */
	   private int dip2px(Context context, float dpValue) {
	               final float scale = context.getResources().getDisplayMetrics().density;
	               // Adding 0.5 before truncating rounds to the nearest pixel. Example: 47 dp at
	               // density 1.5 gives (int)(70.5 + 0.5) = 71.
	               return (int) (dpValue * scale + 0.5f);
	   }

	   /**
	       * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
	       */
	  private int px2dip(Context context, float pxValue) {
	               final float scale = context.getResources().getDisplayMetrics().density;
	               // Same rounding in reverse. Example: 1080 px at density 3.0 gives 360 dp.
	               return (int) (pxValue / scale + 0.5f);
	  }
}
