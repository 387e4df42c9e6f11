/*
 * Shows a promotional dialog for an app, with its icon, title, description, an optional strip of
 * screenshots, and download and cancel buttons. The constructor only stores the data. onCreate
 * converts fixed dp sizes to pixels, sets the window background and the shared gradients, then
 * picks a layout builder: initWindow when imageList is empty, initLWindow when isHorizontal is
 * set, and initPWindow otherwise. Each builder sizes the window through lp, builds its views in
 * code and wires the buttons. Download calls downloadAPK and then onClickDownLoad, while cancel
 * calls onClickCancel and then closeDialog. The px fields, lp and the gradients are set in
 * onCreate and must exist before any builder or toRoundCorner runs.
 */
package com.lannoto.adview;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lannoto.util.LannoToAsyncImageLoader;
import com.lannoto.util.LannoToLog;
import com.lannoto.util.LannoToUtilTool;

import java.io.InputStream;
import java.util.List;

/**
 * ProgressDialog serves only as the host window: the visible content is built in code and attached
 * with addContentView, and the window size comes from the lp attributes each builder writes.
 */
public class LannoToShowInfoDialog extends ProgressDialog {

    private Context context;
    private String appIcon;
    private String title;
    private String description;
    /**
     * Must be non-null because onCreate calls size() on it; an empty list selects the text-only
     * layout, and each entry is passed to loadImage.
     */
    private List<String> imageList;
    private String downloadLink;
    /**
     * Consulted only when imageList has entries, to choose the wide layout over the tall one.
     */
    private boolean isHorizontal;
    /**
     * Not read here; it is passed unchanged to LannoToUtilTool.downloadAPK.
     */
    private int promptInstall;
    private String pkg ;
	private List<String> br_list;

    private String iurl;
    private String rurl;
    private String durl;
    /**
     * One loader per dialog; loadImage uses it for the icon and every screenshot.
     */
    private LannoToAsyncImageLoader asyncImageLoader = new LannoToAsyncImageLoader();
    /**
     * These three gradients are created once in onCreate and shared by whichever layout is built,
     * so they are null before onCreate.
     */
    private GradientDrawable bannerDraw;
    private GradientDrawable bannerShadowDraw;
    private GradientDrawable scrollDraw;

    private ShowInfoDialogListener dialogListener;
    /**
     * Window attributes fetched in onCreate; each builder changes width, height and dim, then
     * writes them back with setAttributes.
     */
    private WindowManager.LayoutParams lp;
    /**
     * Density-scaled pixel sizes named after their dp value, filled in onCreate; for example at
     * density 1.5, px320 is 480.
     */
    private int px2;
    private int px3;
    private int px8;
    private int px10;
    private int px17;
    private int px45;
    private int px36;
    private int px51;
    private int px52;
    private int px53;
    private int px60;
    private int px66;
    private int px90;
    private int px104;
    private int px132;
    private int px135;
    private int px150;
    private int px156;
    private int px160;
    private int px186;
    private int px300;
    private int px320;
    private int px420;
    private int px460;
	private int px480;
	/**
	 * A value of 1 selects the smaller window: 420 dp instead of 460 dp tall in the portrait
	 * layout, and 420 dp instead of 480 dp wide in the landscape one.
	 */
	private int pngSize;
	

	/**
	 * Only stores its arguments; no view exists until onCreate. dialogListener may be null,
	 * because every call site checks it first.
	 */
	public LannoToShowInfoDialog(Context context, String appIcon, String title,
			String description, List<String> imageList, String downloadLink,
			int promptInstall, String pkg, String iurl, String rurl,
			String durl, boolean isHorizontal, int pngSize,ShowInfoDialogListener dialogListener,List<String> br_list) {
		super(context);
		this.dialogListener = dialogListener;

		this.context = context;
		this.appIcon = appIcon;
		this.title = title;
		this.description = description;
		this.imageList = imageList;
		this.downloadLink = downloadLink;
		this.isHorizontal = isHorizontal;
		this.promptInstall = promptInstall;

		this.pkg = pkg;
		this.iurl = iurl;
		this.rurl = rurl;
		this.durl = durl;
		this.pngSize = pngSize;
		this.br_list=br_list;
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each size below is dp times density, truncated by the int cast: at density 2.0, px3 is 6
        // and px460 is 920; at density 1.5, px17 is 25 because 25.5 is cut down.
        float density = context.getResources().getDisplayMetrics().density;

        px2 = (int) (2 * density);
        px3 = (int) (3 * density);
        px8 = (int) (8 * density);
        px10 = (int) (10 * density);
        px17 = (int) (17 * density);
        px45 = (int) (45 * density);
        px36 = (int) (36 * density);
        px51 = (int) (51 * density);
        px52 = (int) (52 * density);
        px53 = (int) (53 * density);
        px60 = (int) (60 * density);
        px66 = (int) (66 * density);
        px90 = (int) (90 * density);
        px104 = (int) (104 * density);
        px132 = (int) (132 * density);
        px135 = (int) (135 * density);
        px150 = (int) (150 * density);
        px156 = (int) (156 * density);
        px160 = (int) (160 * density);
        px186 = (int) (186 * density);
        px300 = (int) (300 * density);
        px320 = (int) (320 * density);
        px420 = (int) (420 * density);
        px460 = (int) (460 * density);
        px480 = (int) (480 * density);

        // Looks for the background first as a classpath resource, then in the app's assets through
        // LannoToUtilTool, so ins can still be null after both.
        InputStream ins = getClass().getResourceAsStream("/com/lannoto/assets/mg_dialog_bg.png");
        if (ins == null) {
            ins = LannoToUtilTool.getAssetsImage(context, "mg_dialog_bg.png");
        }

        try {
            // The drawable decodes the stream here, which is why the stream is closed only after
            // this block.
            BitmapDrawable bd = new BitmapDrawable(ins);
            this.getWindow().setBackgroundDrawable(bd);
        } catch (Exception e) {
            //加载出错，没有背景
        }

        // A light gray top-to-bottom fill for the banner; the next gradient is the thin shadow
        // strip drawn just under it.
        bannerDraw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.rgb(254, 254, 254), Color.rgb(214, 214, 214)});

        bannerShadowDraw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.rgb(201, 201, 201), Color.rgb(228, 228, 228)});

        // Sixteen stops: a darker gray first and last with fourteen equal middle stops, giving a
        // flat band with a thin darker edge at its top and bottom.
        scrollDraw = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.rgb(126, 128, 128), Color.rgb(143, 145, 146),
                Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146),
                Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146), Color.rgb(143, 145, 146),
                Color.rgb(143, 145, 146), Color.rgb(126, 128, 128)});

        // Captured here so every builder edits the same attribute object before applying it.
        lp = this.getWindow().getAttributes();

        if (ins != null) {
            try {
                ins.close();
            } catch (Exception ex) {
                LannoToLog.w("image stream exception", ex);
            }
        }

        // The screenshot count decides first, and orientation matters only when there is at least
        // one screenshot.
        if (imageList.size() > 0) {
            if (this.isHorizontal) {
                this.initLWindow();
            } else {
                this.initPWindow();
            }
        } else {
            this.initWindow();
        }
    }

    /**
     * Text-only layout in a 320 by 300 dp window: banner with icon and title, a description area,
     * and a row with two buttons.
     */
    private void initWindow() {
        lp.width = px320;
        lp.height = px300;
        // Dims what lies behind the dialog to 70 percent.
        lp.dimAmount = 0.7f;
        this.getWindow().setAttributes(lp);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(px320, px320);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The same lpMatch object is given to the panel and to addContentView for the root, and
        // its 8 dp margins keep the panel inset from the window edges.
        lpMatch.setMargins(px8, px8, px8, px8);

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px52);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        // 3 dp tall and starting 51 dp down, so it covers 51 to 54 dp and overlaps the last dp of
        // the 52 dp banner.
        RelativeLayout.LayoutParams bannerShadowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px3);
        bannerShadowParams.topMargin = px51;

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(px36, px36);
        imageParams.leftMargin = px10;
        imageParams.rightMargin = px10;

        // The description area is 160 dp tall and sits below the view with id 21043, which is
        // bannerShadow; changing that id breaks this rule.
        RelativeLayout.LayoutParams centerTParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px160);
        centerTParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        centerTParams.addRule(RelativeLayout.BELOW, 21043);

        // The button row is 60 dp tall and lifted 10 dp from the bottom of the panel.
        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px60);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bottomParams.bottomMargin = px10;

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(px53, px17);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeParams.setMargins(0, 0, px10, 0);

        //Root
        RelativeLayout rLayout = new RelativeLayout(context);

        RelativeLayout panel = new RelativeLayout(context);
        // The rounded background is drawn at the window size. The radius 5 is passed in raw
        // pixels, not scaled by density.
        Bitmap bitmap = toRoundCorner(px320, px300, 5);
        panel.setBackgroundDrawable(new BitmapDrawable(bitmap));
        panel.setLayoutParams(lpMatch);
        panel.setPadding(px3, px3, px3, px3);

        LinearLayout bannerLayout = new LinearLayout(context);
        bannerLayout.setBackgroundDrawable(bannerDraw);
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        bannerLayout.setGravity(Gravity.CENTER_VERTICAL);
        bannerLayout.setLayoutParams(bannerParams);

        LinearLayout bannerShadow = new LinearLayout(context);
        bannerShadow.setLayoutParams(bannerShadowParams);
        bannerShadow.setBackgroundDrawable(bannerShadowDraw);
        bannerShadow.setId(21043);

        ImageView image = new ImageView(context);
        image.setId(2013);

        // The icon may appear right away from the cache, or later through the loader's callback.
        loadImage(appIcon, image);

        image.setLayoutParams(imageParams);

        TextView descTitle = new TextView(context);
        descTitle.setText(title);
        descTitle.setTextColor(Color.rgb(51, 51, 51));
        descTitle.setTextSize(18f);

        bannerLayout.addView(image);
        bannerLayout.addView(descTitle);
        panel.addView(bannerLayout);
        panel.addView(bannerShadow);

        LinearLayout centerLayout = new LinearLayout(context);

        TextView info = new TextView(context);
        info.setText(description);
        info.setTextColor(Color.GRAY);
        info.setTextSize(16f);
        info.setLineSpacing(1, 1.5f);
        info.setPadding(px10, 0, px10, 0);

        centerLayout.addView(info);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setLayoutParams(centerTParams);
        panel.addView(centerLayout);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px132, px45);

        Button downButton = new Button(context);
        downButton.setText("下   载");
        downButton.setTextSize(18f);
        downButton.setGravity(Gravity.CENTER);
        downButton.setLayoutParams(layoutParams);

        // The actions run when the finger lifts. Returning false leaves the Button's normal press
        // handling in place. downloadAPK dismisses the dialog before the listener hears
        // onClickDownLoad.
        downButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    downloadAPK();
                    if (dialogListener != null)
                        dialogListener.onClickDownLoad();
                }
                return false;
            }
        });

        Button cancelButton = new Button(context);
        cancelButton.setText("取   消");
        cancelButton.setTextSize(18f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(layoutParams);

        // The listener gets onClickCancel first; closeDialog then dismisses the dialog and reports
        // dialogClosed.
        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (dialogListener != null)
                        dialogListener.onClickCancel();

                    LannoToShowInfoDialog.this.closeDialog();
                }
                return false;
            }
        });

        buttons.addView(downButton);
        buttons.addView(cancelButton);
        buttons.setLayoutParams(bottomParams);
        panel.addView(buttons);

        rLayout.addView(panel);
        // The root is attached to the window content here; until this call the dialog shows
        // nothing built above.
        this.addContentView(rLayout, lpMatch);
    }

    /**
     * Portrait layout with screenshots: 320 dp wide, 420 or 460 dp tall depending on pngSize, with
     * the description stacked above a horizontally scrolling strip.
     */
    private void initPWindow() {

    	if(pngSize==1){
    		lp.height = px420;
    	}else{
    		lp.height = px460;
    	}
    	
    	
        lp.width = px320;
        lp.dimAmount = 0.7f;
        this.getWindow().setAttributes(lp);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpMatch.setMargins(px8, px8, px8, px8);

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px52);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams bannerShadowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px3);
        bannerShadowParams.topMargin = px51;

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(px36, px36);
        imageParams.leftMargin = px10;
        imageParams.rightMargin = px10;

        // The 320 dp center block holds the 104 dp description plus the strip with its 10 dp top
        // margin and 186 dp height, 300 dp in all.
        RelativeLayout.LayoutParams centerTParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px320);
        centerTParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px60);
        bottomParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        // Here the button row sits only 2 dp above the bottom, leaving more height for the center
        // block.
        bottomParams.bottomMargin = px2;

        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(px53, px17);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        closeParams.setMargins(0, 0, px10, 0);

        RelativeLayout rLayout = new RelativeLayout(context);

        RelativeLayout panel = new RelativeLayout(context);
        // The background bitmap is drawn at 320 by 460 dp for both pngSize values.
        Bitmap bitmap = toRoundCorner(px320, px460, 5);
        panel.setBackgroundDrawable(new BitmapDrawable(bitmap));
        panel.setLayoutParams(lpMatch);
        panel.setPadding(px3, px3, px3, px3);

        LinearLayout bannerLayout = new LinearLayout(context);
        bannerLayout.setBackgroundDrawable(bannerDraw);
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        bannerLayout.setGravity(Gravity.CENTER_VERTICAL);
        bannerLayout.setLayoutParams(bannerParams);

        LinearLayout bannerShadow = new LinearLayout(context);
        bannerShadow.setLayoutParams(bannerShadowParams);
        bannerShadow.setBackgroundDrawable(bannerShadowDraw);

        ImageView image = new ImageView(context);
        image.setId(2013);
        loadImage(appIcon, image);
        image.setLayoutParams(imageParams);

        TextView descTitle = new TextView(context);
        descTitle.setText(title);
        descTitle.setTextColor(Color.rgb(51, 51, 51));
        descTitle.setTextSize(18f);

        bannerLayout.addView(image);
        bannerLayout.addView(descTitle);
        panel.addView(bannerLayout);
        panel.addView(bannerShadow);

        LinearLayout centerLayout = new LinearLayout(context);

        TextView info = new TextView(context);

        // A fixed 104 dp height together with the five-line limit keeps long descriptions from
        // pushing down the screenshot strip.
        LinearLayout.LayoutParams sizeParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, px104);

        info.setText(description);
        info.setTextColor(Color.GRAY);
        info.setTextSize(15f);
        info.setMaxLines(5);
        if(pngSize==1){
        	info.setLineSpacing(1, 1f);
		}
        info.setLineSpacing(1, 1.1f);
        info.setPadding(px10, 0, px10, 0);
        info.setLayoutParams(sizeParams);

        centerLayout.addView(info);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER);
        centerLayout.setLayoutParams(centerTParams);

        // Each screenshot is 104 by 156 dp with 10 dp on each side, so each one takes 124 dp of
        // strip width; the strip scrolls when they don't all fit.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, px186);
        scrollParams.topMargin = px10;

        LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(px104, px156);
        imgParams.setMargins(px10, 0, px10, 0);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setBackgroundDrawable(scrollDraw);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(sParams);

        // Ids start at 1000, so three screenshots get 1000, 1001 and 1002. The gray background
        // shows until each image arrives, and all of them share one imgParams object.
        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(imgParams);
            int index = i + 1000;
            imageView.setId(index);
            imageView.setBackgroundColor(Color.GRAY);
            loadImage(imageList.get(i), imageView);
            linearLayout.addView(imageView);
        }

        scrollView.addView(linearLayout);

        centerLayout.addView(scrollView);
        panel.addView(centerLayout);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px132, px45);

        Button downButton = new Button(context);
        downButton.setText("下   载");
        downButton.setTextSize(18f);
        downButton.setGravity(Gravity.CENTER);
        downButton.setLayoutParams(layoutParams);

        downButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    downloadAPK();
                    if (dialogListener != null)
                        dialogListener.onClickDownLoad();
                }
                return false;
            }
        });

        Button cancelButton = new Button(context);
        cancelButton.setText("取   消");
        cancelButton.setTextSize(18f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(layoutParams);

        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (dialogListener != null)
                        dialogListener.onClickCancel();
                    LannoToShowInfoDialog.this.closeDialog();
                }
                return false;
            }
        });

        buttons.addView(downButton);
        buttons.addView(cancelButton);
        buttons.setLayoutParams(bottomParams);
        panel.addView(buttons);

        rLayout.addView(panel);
        this.addContentView(rLayout, lpMatch);
    }

    /**
     * Landscape layout with screenshots: 300 dp tall and 420 or 480 dp wide by pngSize. A vertical
     * panel stacks the banner, the shadow, a 66 dp description and a 160 dp bottom row.
     */
    private void initLWindow() {
        lp.height = px300;
        if (pngSize == 1) {
        	lp.width = px420;
		}else{
			 lp.width = px480;
		}
        
        lp.dimAmount = 0.7f;
        this.getWindow().setAttributes(lp);

        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        RelativeLayout.LayoutParams lpMatch = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        centerParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        lpMatch.setMargins(px8, px8, px8, px8);

        RelativeLayout.LayoutParams bannerParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px52);
        bannerParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        RelativeLayout.LayoutParams bannerShadowParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, px3);
        bannerShadowParams.topMargin = px51;

        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(px36, px36);
        imageParams.leftMargin = px10;
        imageParams.rightMargin = px10;

        LinearLayout.LayoutParams centerTParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, px66);

        LinearLayout.LayoutParams bottomParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, px160);

        RelativeLayout rLayout = new RelativeLayout(context);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        // Drawn at 480 by 300 dp for both pngSize values.
        Bitmap bitmap = toRoundCorner(px480, px300, 5);
        panel.setBackgroundDrawable(new BitmapDrawable(bitmap));
        panel.setLayoutParams(lpMatch);
        panel.setPadding(px3, px3, px3, px3);

        LinearLayout bannerLayout = new LinearLayout(context);
        bannerLayout.setBackgroundDrawable(bannerDraw);
        bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        bannerLayout.setGravity(Gravity.CENTER_VERTICAL);
        bannerLayout.setLayoutParams(bannerParams);

        LinearLayout bannerShadow = new LinearLayout(context);
        bannerShadow.setLayoutParams(bannerShadowParams);
        bannerShadow.setBackgroundDrawable(bannerShadowDraw);

        ImageView image = new ImageView(context);
        image.setId(2013);
        loadImage(appIcon, image);
        image.setLayoutParams(imageParams);

        TextView descTitle = new TextView(context);
        descTitle.setText(title);
        descTitle.setTextColor(Color.rgb(51, 51, 51));
        descTitle.setTextSize(18f);

        bannerLayout.addView(image);
        bannerLayout.addView(descTitle);
        panel.addView(bannerLayout);
        panel.addView(bannerShadow);

        LinearLayout centerLayout = new LinearLayout(context);

        TextView info = new TextView(context);
        info.setText(description);
        info.setTextColor(Color.GRAY);
        info.setTextSize(15f);
        // The 66 dp description area has room for three lines at this size.
        info.setMaxLines(3);
        if(pngSize==1){
        	info.setLineSpacing(1, 1f);
		}
        info.setLineSpacing(1, 1.1f);
        info.setPadding(px10, 0, px10, 0);

        centerLayout.addView(info);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setLayoutParams(centerTParams);

        panel.addView(centerLayout);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        buttons.setLayoutParams(bottomParams);
        buttons.setGravity(Gravity.CENTER);
        // The whole bottom row takes the gray band, with screenshots on the left and the button
        // column on the right.
        buttons.setBackgroundDrawable(scrollDraw);

        // The 300 dp strip plus the 150 dp button column make 450 dp across the row.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(px300, LayoutParams.MATCH_PARENT);

        LinearLayout.LayoutParams sParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // With 10 dp margins each 90 dp screenshot takes 110 dp, so about 2.7 show at once in the
        // 300 dp strip and the rest scroll.
        LinearLayout.LayoutParams imgParams = new LinearLayout.LayoutParams(px90, px135);

        imgParams.setMargins(px10, 0, px10, 0);

        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setLayoutParams(scrollParams);
        scrollView.setHorizontalScrollBarEnabled(false);

        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        linearLayout.setLayoutParams(sParams);

        for (int i = 0; i < imageList.size(); i++) {
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(imgParams);
            int index = i + 1000;
            imageView.setId(index);
            imageView.setBackgroundColor(Color.GRAY);
            loadImage(imageList.get(i), imageView);
            linearLayout.addView(imageView);
        }

        scrollView.addView(linearLayout);

        // The buttons stack vertically here, each 132 by 45 dp, centered in a 150 dp column.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(px150, LayoutParams.MATCH_PARENT);
        LinearLayout buttons2 = new LinearLayout(context);
        buttons2.setOrientation(LinearLayout.VERTICAL);
        buttons2.setLayoutParams(layoutParams);
        buttons2.setGravity(Gravity.CENTER);

        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(px132, px45);
        Button downButton = new Button(context);
        downButton.setText("下   载");
        downButton.setTextSize(18f);
        downButton.setGravity(Gravity.CENTER);
        downButton.setLayoutParams(layoutParams2);

        downButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    downloadAPK();
                    if (dialogListener != null)
                        dialogListener.onClickDownLoad();
                }
                return false;
            }
        });

        Button cancelButton = new Button(context);
        cancelButton.setText("取   消");
        cancelButton.setTextSize(18f);
        cancelButton.setGravity(Gravity.CENTER);
        cancelButton.setLayoutParams(layoutParams2);

        cancelButton.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (dialogListener != null)
                        dialogListener.onClickCancel();
                    LannoToShowInfoDialog.this.closeDialog();
                }
                return false;
            }
        });

        buttons2.addView(downButton);
        buttons2.addView(cancelButton);

        buttons.setLayoutParams(bottomParams);
        buttons.addView(scrollView);
        buttons.addView(buttons2);

        panel.addView(buttons);

        rLayout.addView(panel);
        this.addContentView(rLayout, lpMatch);
    }

    /**
     * Dismisses first and then notifies the listener, so dialogClosed comes after the window is
     * gone.
     */
    private void closeDialog() {
        dismiss();
        if (dialogListener != null) {
            dialogListener.dialogClosed();
        }
    }

    /**
     * Dismisses the dialog, then passes promptInstall, downloadLink, title, context, pkg and
     * br_list to LannoToUtilTool.downloadAPK, with every other argument null.
     */
    private void downloadAPK() {
        dismiss();
        LannoToUtilTool.downloadAPK(promptInstall, downloadLink, title, context,
                pkg,null,null, null,br_list, null, null,
                null, null);
    }

    // Draws a rounded panel: a dark outer frame with a light inner fill, inset by px3
    private Bitmap toRoundCorner(int px, int py, int r) {
        // ARGB_8888 keeps an alpha channel, so the corners outside the rounded shape can stay
        // transparent.
        Bitmap output = Bitmap.createBitmap(px, py, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        Rect iRect = new Rect(0, 0, px, py);
        Rect rRect = new Rect(px3, px3, px - px3, py - px3);
        RectF iRectF = new RectF(iRect);
        RectF rRectF = new RectF(rRect);

        float roundPx = (float) r;

        paint.setAntiAlias(true);
        // Clearing to fully transparent leaves no pixels outside the shapes drawn next.
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(Color.BLACK);
        // Both rounded rects are opaque black; their alpha acts as the mask the SRC_IN drawing
        // below is clipped to.
        canvas.drawRoundRect(iRectF, roundPx, roundPx, paint);
        canvas.drawRoundRect(rRectF, roundPx, roundPx, paint);

        try {
            // These use the same lookup as the window background: a classpath resource first, then
            // the app assets.
            InputStream mg_fill_bgw = this.context.getClass().getResourceAsStream("/com/lannoto/assets/mg_fill_bgw.png");
            if (mg_fill_bgw == null) {
                mg_fill_bgw = LannoToUtilTool.getAssetsImage(context, "mg_fill_bgw.png");
            }

            InputStream mg_fill_bgb = this.context.getClass().getResourceAsStream("/com/lannoto/assets/mg_fill_bgb.png");
            if (mg_fill_bgb == null) {
                mg_fill_bgb = LannoToUtilTool.getAssetsImage(context, "mg_fill_bgb.png");
            }

            Bitmap _black = BitmapFactory.decodeStream(mg_fill_bgb);
            Bitmap _white = BitmapFactory.decodeStream(mg_fill_bgw);

            // With SRC_IN, each texture shows only where the canvas is already opaque, so both
            // textures take the rounded shape and the corners stay clear.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            _black = Bitmap.createScaledBitmap(_black, (int) px, (int) py, true);
            // The white texture is scaled to px minus px3 and drawn with rRect as both source and
            // destination. For example with px 480 and px3 4, it is 476 wide and rRect spans 4 to
            // 476, so the source stays inside the bitmap.
            _white = Bitmap.createScaledBitmap(_white, (int) (px - px3), (int) (py - px3), true);
            canvas.drawBitmap(_black, iRect, iRect, paint);
            canvas.drawBitmap(_white, rRect, rRect, paint);
            mg_fill_bgw.close();
            mg_fill_bgb.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
    }

    @Override
    protected void onStop() {
        this.cancel();
        if (dialogListener != null) {
            dialogListener.dialogClosed();
        }
    }

    /**
     * The loader returns a cached drawable at once if it has one; otherwise it returns null and
     * the callback sets the image when loading ends, which is why imageView is final.
     */
    private void loadImage(String imageUrl, final ImageView imageView) {
        Drawable cacheImage = asyncImageLoader.loadDrawable(imageUrl, new LannoToAsyncImageLoader.ImageCallback() {

            public void imageLoaded(Drawable imageDrawable) {
                imageView.setImageDrawable(imageDrawable);
            }
        });

        if (cacheImage != null) {
            imageView.setImageDrawable(cacheImage);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of zero reacts only to the first press, so holding Back doesn't call
        // closeDialog again and again.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            closeDialog();
        }

        // Returns false for every key, so no key event is marked as handled here.
        return false;
    }

    /**
     * Callbacks to the host. onClickCancel comes before dialogClosed, while onClickDownLoad is
     * sent after downloadAPK has already dismissed the dialog.
     */
    public interface ShowInfoDialogListener {
        public void onClickCancel();

        public void onClickDownLoad();

        public void dialogClosed();
    }
}
