/*
 * Assigns the four views that QSNSheZhiFragment reads in initWidget, initClick and its presenter
 * callbacks, looking each one up by ID in the inflated root, and nulls them again in unbind. A
 * lookup throws IllegalStateException when an ID is absent or the view has the wrong class. unbind
 * throws if called a second time, because the first call clears the stored fragment.
 */
package com.example.lefee.ireader.ui.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;

public class QSNSheZhiFragment_ViewBinding implements Unbinder {
  private QSNSheZhiFragment target;

  public QSNSheZhiFragment_ViewBinding(QSNSheZhiFragment target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mTextView_zhanghaozhuxiao_tv = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_tv, "field 'mTextView_zhanghaozhuxiao_tv'", TextView.class);
    target.mButton_zhanghaozhuxiao_bt = Utils.findRequiredViewAsType(source, R.id.zhanghaozhuxiao_bt, "field 'mButton_zhanghaozhuxiao_bt'", Button.class);
    target.mTextView_qsn_shezhi_tp = Utils.findRequiredViewAsType(source, R.id.qsn_shezhi_tp, "field 'mTextView_qsn_shezhi_tp'", TextView.class);
  }

  @Override
  public void unbind() {
    QSNSheZhiFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mTextView_zhanghaozhuxiao_tv = null;
    target.mButton_zhanghaozhuxiao_bt = null;
    target.mTextView_qsn_shezhi_tp = null;
  }
}
