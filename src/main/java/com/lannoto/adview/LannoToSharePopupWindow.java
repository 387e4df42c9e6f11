package com.lannoto.adview;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lannoto.util.LannoToLog;

/**
 * 落地页底栏的"更多"弹窗：在浏览器中打开、复制链接、分享
 */
public class LannoToSharePopupWindow extends PopupWindow {

	private final Activity activity;
	private String link;

	public LannoToSharePopupWindow(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.HORIZONTAL);
		content.setBackgroundColor(Color.parseColor("#F2F2F2"));
		content.addView(item("浏览器打开", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openInBrowser();
			}
		}));
		content.addView(item("复制链接", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				copyLink();
			}
		}));
		content.addView(item("分享", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share();
			}
		}));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
	}

	private TextView item(String text, View.OnClickListener l) {
		TextView tv = new TextView(activity);
		tv.setText(text);
		tv.setGravity(Gravity.CENTER);
		tv.setTextColor(Color.parseColor("#333333"));
		int pad = (int) (14 * activity.getResources().getDisplayMetrics().density);
		tv.setPadding(pad, pad, pad, pad);
		tv.setOnClickListener(l);
		tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return tv;
	}

	/** 在底栏上方弹出 */
	public void show(LinearLayout anchor, String link) {
		this.link = link;
		if (anchor == null || activity.isFinishing()) {
			return;
		}
		if (isShowing()) {
			dismiss();
			return;
		}
		showAtLocation(anchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, anchor.getHeight());
	}

	private void openInBrowser() {
		dismiss();
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "open browser fail: " + e.getMessage());
		}
	}

	private void copyLink() {
		dismiss();
		ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText("link", link));
			Toast.makeText(activity, "链接已复制", Toast.LENGTH_SHORT).show();
		}
	}

	private void share() {
		dismiss();
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, link);
		try {
			activity.startActivity(Intent.createChooser(intent, "分享"));
		} catch (Exception e) {
			LannoToLog.e("adslefee SDK", "share fail: " + e.getMessage());
		}
	}
}
