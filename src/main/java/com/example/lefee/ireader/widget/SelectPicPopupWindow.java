package com.example.lefee.ireader.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.lefee.ireader.R;

/**
 * 底部弹出: 拍照 / 从相册选择 / 取消。
 * 包一个 PopupWindow 而不继承它: 调用方传 findViewById(...) 的泛型结果,
 * 若继承则与隐藏的 showAtLocation(IBinder, ...) 重载产生歧义。
 */
public class SelectPicPopupWindow {
    private final PopupWindow mWindow;

    public SelectPicPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_select_pic, null);
        view.findViewById(R.id.btn_take_photo).setOnClickListener(itemsOnClick);
        view.findViewById(R.id.btn_pick_photo).setOnClickListener(itemsOnClick);
        mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        view.findViewById(R.id.btn_cancel).setOnClickListener(v -> dismiss());
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        mWindow.showAtLocation(parent, gravity, x, y);
    }

    public void dismiss() {
        mWindow.dismiss();
    }
}
