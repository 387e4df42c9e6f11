/*
 * Wires the four views of the TimeOutLookAdActivity layout into that activity's fields and
 * releases them again. The one-argument constructor looks them up under the window's decor view.
 * unbind may be called only once, and after it the activity no longer holds the views.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class TimeOutLookAdActivity_ViewBinding implements Unbinder {
  private TimeOutLookAdActivity target;

  public TimeOutLookAdActivity_ViewBinding(TimeOutLookAdActivity target) {
    // Searching from the decor view covers all content set on the window, so the layout must
    // already be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public TimeOutLookAdActivity_ViewBinding(TimeOutLookAdActivity target, View source) {
    this.target = target;

    target.mButton_account_exception_login = Utils.findRequiredViewAsType(source, R.id.account_exception_login, "field 'mButton_account_exception_login'", Button.class);
    target.mButton_account_exception_exit = Utils.findRequiredViewAsType(source, R.id.account_exception_exit, "field 'mButton_account_exception_exit'", Button.class);
    target.mTextView_reward_shijian = Utils.findRequiredViewAsType(source, R.id.reward_shijian, "field 'mTextView_reward_shijian'", TextView.class);
    target.mTextView_reward_ldou = Utils.findRequiredViewAsType(source, R.id.reward_ldou, "field 'mTextView_reward_ldou'", TextView.class);
  }

  @Override
  public void unbind() {
    TimeOutLookAdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mButton_account_exception_login = null;
    target.mButton_account_exception_exit = null;
    target.mTextView_reward_shijian = null;
    target.mTextView_reward_ldou = null;
  }
}
