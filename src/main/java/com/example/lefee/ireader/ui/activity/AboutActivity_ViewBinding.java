/*
 * Butter Knife binding for AboutActivity that fills its ten annotated view fields by id from a
 * root view and clears them again on unbind.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class AboutActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which also marks the binding as already cleared.
	 */
	private AboutActivity target;

	public AboutActivity_ViewBinding(AboutActivity target) {
		// Uses the window's decor view as the root, so the activity's layout must already be set
		// when this runs.
		this(target, target.getWindow().getDecorView());
	}

	public AboutActivity_ViewBinding(AboutActivity target, View source) {
		this.target = target;

		// Each lookup fails with an error naming the field if the id is missing from the layout or
		// the view has another type; the field names must match those in AboutActivity.
		target.mRelativeLayout_about_check_version = Utils.findRequiredViewAsType(source, R.id.about_check_version, "field 'mRelativeLayout_about_check_version'", RelativeLayout.class);
		target.mImageButton_me_adbout_tip = Utils.findRequiredViewAsType(source, R.id.me_adbout_tip, "field 'mImageButton_me_adbout_tip'", ImageButton.class);
		target.mTextView_iv_icon_layout_version = Utils.findRequiredViewAsType(source, R.id.iv_icon_layout_version, "field 'mTextView_iv_icon_layout_version'", TextView.class);
		target.mImageView_iv_icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mImageView_iv_icon'", ImageView.class);
		target.mLinearLayout_networok_layout = Utils.findRequiredViewAsType(source, R.id.networok_layout, "field 'mLinearLayout_networok_layout'", LinearLayout.class);
		target.mLinearLayout_about_UserProtocol = Utils.findRequiredViewAsType(source, R.id.about_UserProtocol, "field 'mLinearLayout_about_UserProtocol'", LinearLayout.class);
		target.mLinearLayout_about_mianze = Utils.findRequiredViewAsType(source, R.id.about_mianze, "field 'mLinearLayout_about_mianze'", LinearLayout.class);
		target.mLinearLayout_about_yinsi = Utils.findRequiredViewAsType(source, R.id.about_yinsi, "field 'mLinearLayout_about_yinsi'", LinearLayout.class);
		target.mLinearLayout_haoping_layout = Utils.findRequiredViewAsType(source, R.id.haoping_layout, "field 'mLinearLayout_haoping_layout'", LinearLayout.class);
		target.mLinearLayout_about_yinsi_set = Utils.findRequiredViewAsType(source, R.id.about_yinsi_set, "field 'mLinearLayout_about_yinsi_set'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		AboutActivity target = this.target;
		// A second unbind throws instead of silently doing nothing.
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		// The target is cleared before its fields so the binding keeps no reference to the
		// activity afterwards.
		this.target = null;

		target.mRelativeLayout_about_check_version = null;
		target.mImageButton_me_adbout_tip = null;
		target.mTextView_iv_icon_layout_version = null;
		target.mImageView_iv_icon = null;
		target.mLinearLayout_networok_layout = null;
		target.mLinearLayout_about_UserProtocol = null;
		target.mLinearLayout_about_mianze = null;
		target.mLinearLayout_about_yinsi = null;
		target.mLinearLayout_haoping_layout = null;
		target.mLinearLayout_about_yinsi_set = null;
	}
}
