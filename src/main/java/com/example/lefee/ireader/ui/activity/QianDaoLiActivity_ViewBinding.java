/*
 * Binds the views of QianDaoLiActivity by looking each one up by id in a given view tree and
 * storing it in the matching activity field, then clears those fields on unbind. The binding holds
 * the target until unbind, and unbind works only once.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class QianDaoLiActivity_ViewBinding implements Unbinder {
  private QianDaoLiActivity target;

  /**
   * Uses the window decor view as the search root, so it only finds the views after the activity's
   * layout has been set.
   */
  public QianDaoLiActivity_ViewBinding(QianDaoLiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Utils.findRequiredViewAsType throws if an id is absent or the view has another type, and the
   * quoted field description is put in that error.
   */
  public QianDaoLiActivity_ViewBinding(QianDaoLiActivity target, View source) {
    this.target = target;

    target.imcvTemMaterCalendarWeek = Utils.findRequiredViewAsType(source, R.id.imcv_tem_mater_calendar_week, "field 'imcvTemMaterCalendarWeek'", MaterialCalendarView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mImageView_qiaodanb_fanhui = Utils.findRequiredViewAsType(source, R.id.qiaodanb_fanhui, "field 'mImageView_qiaodanb_fanhui'", ImageView.class);
    target.mTextView_qiandao_title = Utils.findRequiredViewAsType(source, R.id.qiandao_title, "field 'mTextView_qiandao_title'", TextView.class);
    target.mTextView_qiandao_leiji_tian = Utils.findRequiredViewAsType(source, R.id.qiandao_leiji_tian, "field 'mTextView_qiandao_leiji_tian'", TextView.class);
    target.mTextView_qiandao_jinriledou = Utils.findRequiredViewAsType(source, R.id.qiandao_jinriledou, "field 'mTextView_qiandao_jinriledou'", TextView.class);
    target.mTextView_qiandao_benyueledou = Utils.findRequiredViewAsType(source, R.id.qiandao_benyueledou, "field 'mTextView_qiandao_benyueledou'", TextView.class);
    target.mTextView_qiandao_yuefen = Utils.findRequiredViewAsType(source, R.id.qiandao_yuefen, "field 'mTextView_qiandao_yuefen'", TextView.class);
    target.mTextView_qiandao_guize_tv = Utils.findRequiredViewAsType(source, R.id.qiandao_guize_tv, "field 'mTextView_qiandao_guize_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read and then nulled before the fields are cleared, so a second unbind call
    // hits the null check and throws instead of clearing twice.
    QianDaoLiActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field lets the activity drop its references to the views once bindings
    // are released.
    target.imcvTemMaterCalendarWeek = null;
    target.mRefreshLayout = null;
    target.mImageView_qiaodanb_fanhui = null;
    target.mTextView_qiandao_title = null;
    target.mTextView_qiandao_leiji_tian = null;
    target.mTextView_qiandao_jinriledou = null;
    target.mTextView_qiandao_benyueledou = null;
    target.mTextView_qiandao_yuefen = null;
    target.mTextView_qiandao_guize_tv = null;
  }
}
