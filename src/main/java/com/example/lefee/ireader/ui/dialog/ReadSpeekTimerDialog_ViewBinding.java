/*
 * Fills the timer dialog's five TextView fields from the layout by id and nulls them on unbind.
 * The one-argument constructor searches the dialog window's decor view, so it works only after the
 * dialog's content has been set.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ReadSpeekTimerDialog_ViewBinding implements Unbinder {
    private ReadSpeekTimerDialog target;

    public ReadSpeekTimerDialog_ViewBinding(ReadSpeekTimerDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    public ReadSpeekTimerDialog_ViewBinding(ReadSpeekTimerDialog target, View source) {
        this.target = target;

        // A missing id or a view of another class throws IllegalStateException naming the field,
        // so renaming an id in the layout means changing it here too.
        target.mTextView_read_Speech_tv_exit = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_exit, "field 'mTextView_read_Speech_tv_exit'", TextView.class);
        target.mTextView_read_Speech_tv_15 = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_15, "field 'mTextView_read_Speech_tv_15'", TextView.class);
        target.mTextView_read_Speech_tv_30 = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_30, "field 'mTextView_read_Speech_tv_30'", TextView.class);
        target.mTextView_read_Speech_tv_60 = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_60, "field 'mTextView_read_Speech_tv_60'", TextView.class);
        target.mTextView_read_Speech_tv_90 = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_90, "field 'mTextView_read_Speech_tv_90'", TextView.class);
    }

    @Override
    public void unbind() {
        ReadSpeekTimerDialog target = this.target;
        // target is nulled before the fields, so calling unbind twice throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTextView_read_Speech_tv_exit = null;
        target.mTextView_read_Speech_tv_15 = null;
        target.mTextView_read_Speech_tv_30 = null;
        target.mTextView_read_Speech_tv_60 = null;
        target.mTextView_read_Speech_tv_90 = null;
    }
}
