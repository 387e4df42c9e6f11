/*
 * Assigns seven view fields of MeInviteFriends from the given root, or from the window decor view
 * through the one-argument constructor. Each lookup uses findRequiredViewAsType, so a missing id
 * or a view of the wrong class fails at bind time with a message naming the field. unbind clears
 * the stored target and then nulls every field; calling it again throws IllegalStateException
 * because target is already null.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class MeInviteFriends_ViewBinding implements Unbinder {
  private MeInviteFriends target;

  public MeInviteFriends_ViewBinding(MeInviteFriends target) {
    this(target, target.getWindow().getDecorView());
  }

  public MeInviteFriends_ViewBinding(MeInviteFriends target, View source) {
    this.target = target;

    // The quoted description only appears in the error raised for that lookup, so it should stay
    // in step with the field name.
    target.mImageView_haoyou_back = Utils.findRequiredViewAsType(source, R.id.haoyou_back, "field 'mImageView_haoyou_back'", ImageView.class);
    target.mTextView_haoyou_jilu = Utils.findRequiredViewAsType(source, R.id.haoyou_jilu, "field 'mTextView_haoyou_jilu'", TextView.class);
    target.mTextView_in_f_servercode = Utils.findRequiredViewAsType(source, R.id.in_f_servercode, "field 'mTextView_in_f_servercode'", TextView.class);
    target.mScrollView_in_friends_scroll = Utils.findRequiredViewAsType(source, R.id.in_friends_scroll, "field 'mScrollView_in_friends_scroll'", ScrollView.class);
    target.mLinearLayout_in_friends_LinearLayout = Utils.findRequiredViewAsType(source, R.id.in_friends_LinearLayout, "field 'mLinearLayout_in_friends_LinearLayout'", LinearLayout.class);
    target.mImageView_in_f_share = Utils.findRequiredViewAsType(source, R.id.in_f_share, "field 'mImageView_in_f_share'", ImageView.class);
    target.mTextView_yaoqing_guize_tv = Utils.findRequiredViewAsType(source, R.id.yaoqing_guize_tv, "field 'mTextView_yaoqing_guize_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MeInviteFriends target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes a repeated unbind fail at the check above
    // instead of touching the fields again.
    this.target = null;

    target.mImageView_haoyou_back = null;
    target.mTextView_haoyou_jilu = null;
    target.mTextView_in_f_servercode = null;
    target.mScrollView_in_friends_scroll = null;
    target.mLinearLayout_in_friends_LinearLayout = null;
    target.mImageView_in_f_share = null;
    target.mTextView_yaoqing_guize_tv = null;
  }
}
