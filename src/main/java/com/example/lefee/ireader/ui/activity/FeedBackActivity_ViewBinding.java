/*
 * Binds the button and two text fields of FeedBackActivity by view id, and nulls them again in
 * unbind. A second call to unbind throws.
 */
package com.example.lefee.ireader.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.lefee.ireader.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
    private FeedBackActivity target;

    public FeedBackActivity_ViewBinding(FeedBackActivity target) {
        // With no view given, the window's decor view is used as the root for the lookups.
        this(target,target.getWindow().getDecorView());
    }

    public FeedBackActivity_ViewBinding(FeedBackActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted field name goes into that error.
        target.mButton_btn_feedback = Utils.findRequiredViewAsType(source,R.id.btn_feedback,"field 'mButton_btn_feedback'", Button.class);
        target.mEditText = Utils.findRequiredViewAsType(source,R.id.feedback_edittext,"field 'mEditText'", EditText.class);
        target.mEditText_feedback_edittext_phone = Utils.findRequiredViewAsType(source,R.id.feedback_edittext_phone,"field 'mEditText_feedback_edittext_phone'", EditText.class);

    }

    @Override
    public void unbind() {
        FeedBackActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first is what makes any later unbind call fail instead of running twice.
        this.target = null;

        target.mButton_btn_feedback = null;
        target.mEditText = null;
        target.mEditText_feedback_edittext_phone = null;
    }
}
