/*
 * Binds the auto-page dialog's seek bar and four text views by id and releases them in unbind. The
 * single-argument constructor searches the window's decor view, so the content view must already
 * be set. Each lookup throws if its id is missing or the view has another class.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class ReadAutoDialog_ViewBinding implements Unbinder {
  private ReadAutoDialog target;

  public ReadAutoDialog_ViewBinding(ReadAutoDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReadAutoDialog_ViewBinding(ReadAutoDialog target, View source) {
    this.target = target;

    target.mSbSpeed = Utils.findRequiredViewAsType(source, R.id.read_Speech_sb_brightness, "field 'mSbSpeed'", SeekBar.class);
    target.mTextView_exit = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_exit, "field 'mTextView_exit'", TextView.class);
    target.mTextView_timer = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_timer, "field 'mTextView_timer'", TextView.class);
    target.mTextView_read_Speech_tv_slow = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_slow, "field 'mTextView_read_Speech_tv_slow'", TextView.class);
    target.mTextView_read_Speech_tv_fast = Utils.findRequiredViewAsType(source, R.id.read_Speech_tv_fast, "field 'mTextView_read_Speech_tv_fast'", TextView.class);
  }

  @Override
  public void unbind() {
    // Clearing target before the fields makes a second unbind throw instead of running twice. The
    // fields stay null until a new binding sets them.
    ReadAutoDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSbSpeed = null;
    target.mTextView_exit = null;
    target.mTextView_timer = null;
    target.mTextView_read_Speech_tv_slow = null;
    target.mTextView_read_Speech_tv_fast = null;
  }
}
