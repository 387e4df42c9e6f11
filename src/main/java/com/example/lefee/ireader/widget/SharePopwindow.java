package com.example.lefee.ireader.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.lefee.ireader.R;

/**
 * 底部分享弹窗：微信好友 / 朋友圈 / QQ 好友（hideQQ 为 true 时不显示 QQ）
 */
public class SharePopwindow extends PopupWindow {
    private final Activity mActivity;
    private final RelativeLayout mLayout;

    public SharePopwindow(Activity context, View.OnClickListener itemsOnClick, boolean hideQQ) {
        super(context);
        mActivity = context;
        View view = LayoutInflater.from(context).inflate(R.layout.popup_share, null);
        mLayout = (RelativeLayout) view;
        view.findViewById(R.id.weixinghaoyou).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.pengyouquan).setOnClickListener(itemsOnClick);
        View qq = view.findViewById(R.id.qqhaoyou);
        qq.setOnClickListener(itemsOnClick);
        qq.setVisibility(hideQQ ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.share_cancel).setOnClickListener(v -> dismiss());
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setOnDismissListener(() -> backgroundAlpha(mActivity, 1f));
    }

    /** 夜间模式用深色底 */
    public void setRelativeLayoutBG(boolean night) {
        mLayout.setBackgroundColor(night ? Color.parseColor("#333333") : Color.WHITE);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        backgroundAlpha(mActivity, 0.6f);
    }

    /** 弹窗后面的窗口变暗 / 还原 */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().setAttributes(lp);
    }
}
