/*
 * Connects a ReadActivity to its layout. The constructor finds each view by resource id under a
 * root view and stores it in the matching activity field, and unbind later clears each of those
 * forty fields. The binder's only state is the activity, so every field is set from construction
 * until unbind runs. Code that reads these fields, such as DraggingButtonRestoreTask's use of
 * mDraggintView, must run between those two points.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.DraggingButton;
import com.example.lefee.ireader.widget.page.PageView;
import com.google.android.material.appbar.AppBarLayout;

public class ReadActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind. Null afterwards marks the bindings as already cleared.
     */
    private ReadActivity target;

    /**
     * Searches the window's decor view, so the activity's content view must already be set or the
     * lookups below fail.
     */
    public ReadActivity_ViewBinding(ReadActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup searches source for the id and checks the view against the given class. It
     * throws if the view is missing or of another type, and the quoted field text only goes into
     * that exception's message. One missing id stops binding, leaving earlier fields set and later
     * ones untouched.
     */
    public ReadActivity_ViewBinding(ReadActivity target, View source) {
        this.target = target;
        // The drawer, the top app bar and the page view come first. Each lookup is independent, so
        // their order only matters for which fields are set when one fails.
        target.mDlSlide = Utils.findRequiredViewAsType(source, R.id.read_dl_slide, "field 'mDlSlide'", DrawerLayout.class);
        target.mAblTopMenu = Utils.findRequiredViewAsType(source, R.id.read_abl_top_menu, "field 'mAblTopMenu'", AppBarLayout.class);
        target.mTvCommunity = Utils.findRequiredViewAsType(source, R.id.read_tv_community, "field 'mTvCommunity'", TextView.class);
        target.mTvBrief = Utils.findRequiredViewAsType(source, R.id.read_tv_brief, "field 'mTvBrief'", TextView.class);
        target.mPvPage = Utils.findRequiredViewAsType(source, R.id.read_pv_page, "field 'mPvPage'", PageView.class);
        target.mTvPageTip = Utils.findRequiredViewAsType(source, R.id.read_tv_page_tip, "field 'mTvPageTip'", TextView.class);
        target.mLlBottomMenu = Utils.findRequiredViewAsType(source, R.id.read_ll_bottom_menu, "field 'mLlBottomMenu'", LinearLayout.class);
        target.mTvPreChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_pre_chapter, "field 'mTvPreChapter'", TextView.class);
        target.mSbChapterProgress = Utils.findRequiredViewAsType(source, R.id.read_sb_chapter_progress, "field 'mSbChapterProgress'", SeekBar.class);
        target.mTvNextChapter = Utils.findRequiredViewAsType(source, R.id.read_tv_next_chapter, "field 'mTvNextChapter'", TextView.class);
        target.mTvCategory = Utils.findRequiredViewAsType(source, R.id.read_tv_category, "field 'mTvCategory'", TextView.class);
        target.mTvNightMode = Utils.findRequiredViewAsType(source, R.id.read_tv_night_mode, "field 'mTvNightMode'", TextView.class);
        target.mTvSetting = Utils.findRequiredViewAsType(source, R.id.read_tv_setting, "field 'mTvSetting'", TextView.class);
        target.mTextView_read_tv_comment = Utils.findRequiredViewAsType(source, R.id.read_tv_comment, "field 'mTextView_read_tv_comment'", TextView.class);
        target.mTextView_read_tv_fenxiang = Utils.findRequiredViewAsType(source, R.id.read_tv_fenxiang, "field 'mTextView_read_tv_fenxiang'", TextView.class);
        // The balance and purchase controls start here. The field mMoney_layout_vip is bound to
        // the money_layout id, so search by that id when tracing it in the layout.
        target.mMoney_layout_vip = Utils.findRequiredViewAsType(source, R.id.money_layout, "field 'mMoney_layout_vip'", RelativeLayout.class);
        target.mMoney_btn = Utils.findRequiredViewAsType(source, R.id.money_btn, "field 'mMoney_btn'", Button.class);
        target.mCheckBox_money_CheckBox = Utils.findRequiredViewAsType(source, R.id.money_CheckBox, "field 'mCheckBox_money_CheckBox'", CheckBox.class);
        target.mMoney_balance = Utils.findRequiredViewAsType(source, R.id.money_balance, "field 'mMoney_balance'", TextView.class);
        // DraggingButtonRestoreTask moves and shows this view, so that task needs this binding in
        // place first.
        target.mDraggintView = Utils.findRequiredViewAsType(source, R.id.tv_dragging, "field 'mDraggintView'", DraggingButton.class);
        target.layout_reload = Utils.findRequiredViewAsType(source, R.id.money_layout_reload, "field 'layout_reload'", RelativeLayout.class);
        target.layout_reload_tv = Utils.findRequiredViewAsType(source, R.id.money_layout_reload_tv, "field 'layout_reload_tv'", TextView.class);
        // Both controls are bound as ImageView, not TextView, despite their field prefixes.
        // Changing them in the layout to an unrelated class breaks the type check.
        target.mTvspeek = Utils.findRequiredViewAsType(source, R.id.read_tv_speek, "field 'mTvspeek'", ImageView.class);
        target.mTvauto = Utils.findRequiredViewAsType(source, R.id.read_tv_auto, "field 'mTvauto'", ImageView.class);
        target.mTextView_jubao = Utils.findRequiredViewAsType(source, R.id.read_jubao, "field 'mTextView_jubao'", TextView.class);
        target.mRelativeLaRemindTaskyout_read_content_layout = Utils.findRequiredViewAsType(source, R.id.read_content_layout, "field 'mRelativeLaRemindTaskyout_read_content_layout'", RelativeLayout.class);
        // The id contains iv, but the check is against ListView. The layout element under this id
        // must therefore be a ListView or a subclass.
        target.mLvCategory = Utils.findRequiredViewAsType(source, R.id.read_iv_category, "field 'mLvCategory'", ListView.class);
        target.mImageView_read_mulu_paixu = Utils.findRequiredViewAsType(source, R.id.read_mulu_paixu, "field 'mImageView_read_mulu_paixu'", ImageView.class);
        target.mTextView_mulu_yihuancun_count = Utils.findRequiredViewAsType(source, R.id.mulu_yihuancun_count, "field 'mTextView_mulu_yihuancun_count'", TextView.class);
        target.mImageView_read_tip = Utils.findRequiredViewAsType(source, R.id.read_tip, "field 'mImageView_read_tip'", ImageView.class);
        target.mLinearLayout_category_layout = Utils.findRequiredViewAsType(source, R.id.read_iv_category_layout, "field 'mLinearLayout_category_layout'", LinearLayout.class);
        // The ad container, its mengban overlays and the banner layouts are each looked up
        // separately. Every one of these ids must exist in the layout, whether or not an ad is
        // shown.
        target.mRelativeLayout_bookad = Utils.findRequiredViewAsType(source, R.id.book_ad, "field 'mRelativeLayout_bookad'", RelativeLayout.class);
        target.mRelativeLayout_book_ad_content = Utils.findRequiredViewAsType(source, R.id.book_ad_content, "field 'mRelativeLayout_book_ad_content'", RelativeLayout.class);
        target.mRelativeLayout_book_ad_content_mengban = Utils.findRequiredViewAsType(source, R.id.book_ad_content_mengban, "field 'mRelativeLayout_book_ad_content_mengban'", RelativeLayout.class);
        target.mRelativeLayout_book_bannerad_content_mengban = Utils.findRequiredViewAsType(source, R.id.book_bannerad_content_mengban, "field 'mRelativeLayout_book_bannerad_content_mengban'", RelativeLayout.class);
        target.mRelativeLayout_banner_layout = Utils.findRequiredViewAsType(source, R.id.banner_layout, "field 'mRelativeLayout_banner_layout'", RelativeLayout.class);
        target.mTextView_read_ad_miaoshu = Utils.findRequiredViewAsType(source, R.id.read_ad_miaoshu, "field 'mTextView_read_ad_miaoshu'", TextView.class);
        target.mLinearLayout_read_banner_layout = Utils.findRequiredViewAsType(source, R.id.read_banner_layout, "field 'mLinearLayout_read_banner_layout'", LinearLayout.class);
        target.mRelativeLayout_read_all_layout = Utils.findRequiredViewAsType(source, R.id.read_all_layout, "field 'mRelativeLayout_read_all_layout'", RelativeLayout.class);
        target.mTextView_read_vip_tp = Utils.findRequiredViewAsType(source, R.id.read_vip_tp, "field 'mTextView_read_vip_tp'", TextView.class);
    }

    /**
     * Clears each field the constructor set, so the activity no longer holds these views after
     * teardown.
     */
    @Override
    public void unbind() {
        ReadActivity target = this.target;
        // A second unbind fails at once instead of quietly doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later call hits the check above.
        this.target = null;
        target.mDlSlide = null;
        target.mAblTopMenu = null;
        target.mTvCommunity = null;
        target.mTvBrief = null;
        target.mPvPage = null;
        target.mTvPageTip = null;
        target.mLlBottomMenu = null;
        target.mTvPreChapter = null;
        target.mSbChapterProgress = null;
        target.mTvNextChapter = null;
        target.mTvCategory = null;
        target.mTvNightMode = null;
        target.mTvSetting = null;
        target.mTextView_read_tv_comment = null;
        target.mTextView_read_tv_fenxiang = null;
        target.mMoney_layout_vip = null;
        target.mMoney_btn = null;
        target.mCheckBox_money_CheckBox = null;
        target.mMoney_balance = null;
        target.mDraggintView = null;
        target.layout_reload = null;
        target.layout_reload_tv = null;
        target.mTvspeek = null;
        target.mTvauto = null;
        target.mTextView_jubao = null;
        target.mRelativeLaRemindTaskyout_read_content_layout = null;
        target.mLvCategory = null;
        target.mImageView_read_mulu_paixu = null;
        target.mTextView_mulu_yihuancun_count = null;
        target.mImageView_read_tip = null;
        target.mLinearLayout_category_layout = null;
        target.mRelativeLayout_bookad = null;
        target.mRelativeLayout_book_ad_content = null;
        target.mRelativeLayout_book_ad_content_mengban = null;
        target.mRelativeLayout_book_bannerad_content_mengban = null;
        target.mRelativeLayout_banner_layout = null;
        target.mTextView_read_ad_miaoshu = null;
        target.mLinearLayout_read_banner_layout = null;
        target.mRelativeLayout_read_all_layout = null;
        target.mTextView_read_vip_tp = null;
    }
}
