package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class BookDetailCommentDetailsActivity_ViewBinding implements Unbinder {
  private BookDetailCommentDetailsActivity target;

  @UiThread
  public BookDetailCommentDetailsActivity_ViewBinding(BookDetailCommentDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BookDetailCommentDetailsActivity_ViewBinding(BookDetailCommentDetailsActivity target, View source) {
    this.target = target;

    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", RefreshLayout.class);
    target.mRvContent = Utils.findRequiredViewAsType(source, R.id.refresh_rv_content, "field 'mRvContent'", RecyclerView.class);
    target.mTextInputEditText = Utils.findRequiredViewAsType(source, R.id.report_contenxt, "field 'mTextInputEditText'", TextInputEditText.class);
    target.mTextInputLayout = Utils.findRequiredViewAsType(source, R.id.report_contenxt_layout, "field 'mTextInputLayout'", TextInputLayout.class);
    target.mLinearLayout_report_contenxt_LinearLayout = Utils.findRequiredViewAsType(source, R.id.report_contenxt_LinearLayout, "field 'mLinearLayout_report_contenxt_LinearLayout'", LinearLayout.class);
    target.mTextView_report_contenxt_submit = Utils.findRequiredViewAsType(source, R.id.report_contenxt_submit, "field 'mTextView_report_contenxt_submit'", TextView.class);
  }

  @Override
  public void unbind() {
    BookDetailCommentDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRvContent = null;
    target.mTextInputEditText = null;
    target.mTextInputLayout = null;
    target.mLinearLayout_report_contenxt_LinearLayout = null;
    target.mTextView_report_contenxt_submit = null;
  }
}
