package com.example.lefee.ireader.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.activity.AboutActivity;

import java.util.ArrayList;

/**
 * 去应用市场评分: 列出手机上装有的应用市场 (最多 4 个)
 */
public class PingLunShiChangPopwindow extends PopupWindow {
    private static final int[] IDS = {R.id.one, R.id.two, R.id.three, R.id.four};
    private final View mLayout;

    public PingLunShiChangPopwindow(Activity context, View.OnClickListener itemsOnClick, ArrayList<AboutActivity.AppInfo> appInfos) {
        super(context);
        mLayout = LayoutInflater.from(context).inflate(R.layout.popup_pinglun_shichang, null);
        int size = context.getResources().getDimensionPixelSize(R.dimen.dp_35);
        for (int i = 0; i < IDS.length; i++) {
            TextView item = mLayout.findViewById(IDS[i]);
            if (i < appInfos.size()) {
                item.setText(appInfos.get(i).getAppName());
                Drawable icon = appInfos.get(i).getAppIcon();
                if (icon != null) {
                    icon.setBounds(0, 0, size, size);
                    item.setCompoundDrawables(null, icon, null, null);
                }
                item.setOnClickListener(itemsOnClick);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        mLayout.findViewById(R.id.pinglun_cancel).setOnClickListener(v -> dismiss());
        setContentView(mLayout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(context, 0.5f);
        setOnDismissListener(() -> backgroundAlpha(context, 1f));
    }

    /** 夜间模式用深色底 */
    public void setRelativeLayoutBG(boolean isNight) {
        mLayout.setBackgroundColor(isNight ? Color.parseColor("#2B2B2B") : Color.WHITE);
    }

    /** 设置窗口背景透明度 */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
