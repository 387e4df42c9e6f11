/*
 * Binds the nine view fields of NoticeActivity to the views found by id under a source view, and
 * clears them again on unbind. Each lookup uses findRequiredViewAsType, which fails if the id is
 * absent or the view has another type, so the layout must hold all nine ids.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class NoticeActivity_ViewBinding implements Unbinder {
  private NoticeActivity target;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  public NoticeActivity_ViewBinding(NoticeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NoticeActivity_ViewBinding(NoticeActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mLinearLayout_notice_pinglun = Utils.findRequiredViewAsType(source, R.id.notice_pinglun, "field 'mLinearLayout_notice_pinglun'", LinearLayout.class);
    target.mLinearLayout_notice_yijianfanhui = Utils.findRequiredViewAsType(source, R.id.notice_yijianfanhui, "field 'mLinearLayout_notice_yijianfanhui'", LinearLayout.class);
    target.mLinearLayout_notice_xitongtongzhi = Utils.findRequiredViewAsType(source, R.id.notice_xitongtongzhi, "field 'mLinearLayout_notice_xitongtongzhi'", LinearLayout.class);
    target.mLinearLayout_notice_notice_sixin = Utils.findRequiredViewAsType(source, R.id.notice_sixin, "field 'mLinearLayout_notice_notice_sixin'", LinearLayout.class);
    target.mImageButton_notice_pinglun_tip = Utils.findRequiredViewAsType(source, R.id.notice_pinglun_tip, "field 'mImageButton_notice_pinglun_tip'", ImageButton.class);
    target.mImageButton_notice_yijianfanhui_tip = Utils.findRequiredViewAsType(source, R.id.notice_yijianfanhui_tip, "field 'mImageButton_notice_yijianfanhui_tip'", ImageButton.class);
    target.mImageButton_notice_xitong_tip = Utils.findRequiredViewAsType(source, R.id.notice_xitong_tip, "field 'mImageButton_notice_xitong_tip'", ImageButton.class);
    target.mImageButton_notice_sixin_tip = Utils.findRequiredViewAsType(source, R.id.notice_sixin_tip, "field 'mImageButton_notice_sixin_tip'", ImageButton.class);
  }

  @Override
  public void unbind() {
    NoticeActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null drops the activity's references to the views once the bindings
    // are cleared.
    target.mRefreshLayout = null;
    target.mLinearLayout_notice_pinglun = null;
    target.mLinearLayout_notice_yijianfanhui = null;
    target.mLinearLayout_notice_xitongtongzhi = null;
    target.mLinearLayout_notice_notice_sixin = null;
    target.mImageButton_notice_pinglun_tip = null;
    target.mImageButton_notice_yijianfanhui_tip = null;
    target.mImageButton_notice_xitong_tip = null;
    target.mImageButton_notice_sixin_tip = null;
  }
}
