/*
 * Binds the speech dialog's thirteen views from its layout into the dialog's fields, and clears
 * them again. The constructor looks up each view by id in the given root and casts it to the
 * field's type. unbind nulls the same fields and the stored target, so a second unbind fails. The
 * one-argument form uses the dialog window's decor view as the root, so the dialog's content must
 * already be set when it runs.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ReadSpeekDialog_ViewBinding implements Unbinder {
    private ReadSpeekDialog target;

    public ReadSpeekDialog_ViewBinding(ReadSpeekDialog target) {
        // Views can only be found here once setContentView has run on the dialog, because the
        // decor view holds the inflated layout.
        this(target, target.getWindow().getDecorView());
    }

    public ReadSpeekDialog_ViewBinding(ReadSpeekDialog target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException, naming the field in the quoted text, when the
        // id is missing from the root or the view is not of the requested class, so the layout and
        // these fields must change together.
        target.mImageView_shangyizhang = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_houtui, "field 'mImageView_shangyizhang'", ImageView.class);
        target.mImageView_kaishi = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_bofang, "field 'mImageView_kaishi'", ImageView.class);
        target.mImageView_qianjin = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_qianjin, "field 'mImageView_qianjin'", ImageView.class);
        target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.read_Speech_sb_brightness, "field 'mSbSpeed'", SeekBar.class);
        target.mRgVoiceMode = Utils.findRequiredViewAsType(source, R.id.read_speek_rg_voice_mode, "field 'mRgVoiceMode'", RadioGroup.class);
        target.mRbpnv = Utils.findRequiredViewAsType(source, R.id.read_speek_rg_voice_pnv, "field 'mRbpnv'", RadioButton.class);
        target.mRbpnan = Utils.findRequiredViewAsType(source, R.id.read_speek_rg_voice_pnan, "field 'mRbpnan'", RadioButton.class);
        target.mRbQinggannan = Utils.findRequiredViewAsType(source, R.id.read_speek_rg_voice_qinggannan, "field 'mRbQinggannan'", RadioButton.class);
        target.mRbQingganertong = Utils.findRequiredViewAsType(source, R.id.read_speek_rg_voice_qingganertong, "field 'mRbQingganertong'", RadioButton.class);
        target.mTextView_exit = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_exit, "field 'mTextView_exit'", TextView.class);
        target.mTextView_timer = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_timer, "field 'mTextView_timer'", TextView.class);
        target.mTextView_read_Speech_tv_slow = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_slow, "field 'mTextView_read_Speech_tv_slow'", TextView.class);
        target.mTextView_read_Speech_tv_fast = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_fast, "field 'mTextView_read_Speech_tv_fast'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadSpeekDialog target = this.target;
        // Guards against clearing twice: target is nulled first, so any later unbind call reaches
        // this throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the view references lets the views be collected once the dialog's window is
        // gone, even if the dialog object itself lives on.
        target.mImageView_shangyizhang = null;
        target.mImageView_kaishi = null;
        target.mImageView_qianjin = null;
        target.mSbSpeed = null;
        target.mRgVoiceMode = null;
        target.mRbpnv = null;
        target.mRbpnan = null;
        target.mRbQinggannan = null;
        target.mRbQingganertong = null;
        target.mTextView_exit = null;
        target.mTextView_timer = null;
        target.mTextView_read_Speech_tv_slow = null;
        target.mTextView_read_Speech_tv_fast = null;
    }
}
