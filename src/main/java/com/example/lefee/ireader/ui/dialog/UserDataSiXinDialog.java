/*
 * A modal dialog with an editable text field, a title and two buttons. Callers configure it
 * through chained setters before it is shown, and onCreate inflates the layout and applies those
 * stored values once. Submit passes the typed text to an OnCloseListener with confirm true, then
 * closes, but only when the field is not empty. Cancel reports false with an empty string. Setters
 * called after onCreate only update fields and have no visible effect, except setContentGone,
 * which needs the views to exist.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.lefee.ireader.R;

public class UserDataSiXinDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private String content;
    private String title;
    /**
     * Hex colour string read by Color.parseColor in initView, e.g. "#FF0000"; a value it cannot
     * parse throws there.
     */
    private String contentCorlor;
    private boolean isTitleHide = false;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    private EditText contentTxt;


    public UserDataSiXinDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public UserDataSiXinDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;

    }

    /**
     * Only this constructor sets a listener; with the others, button taps just dismiss.
     */
    public UserDataSiXinDialog(Context context, int themeResId, String content, final OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected UserDataSiXinDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    public UserDataSiXinDialog setTitle(String text) {
        this.title = text;
        return this;
    }

    public UserDataSiXinDialog setPositiveButton(String text) {
        this.positiveName = text;
        return this;
    }

    public UserDataSiXinDialog setTitleHide() {
        isTitleHide = true;
        return this;
    }

    /**
     * Acts on contentTxt directly rather than storing a flag, so it works only after onCreate has
     * run (e.g. after show()); before that contentTxt is null.
     */
    public void setContentGone() {
        contentTxt.setVisibility(View.GONE);
    }

    public UserDataSiXinDialog setContentColor(String color) {
        contentCorlor = color;
        return this;
    }

    public UserDataSiXinDialog setNegativeButton(String text) {
        this.negativeName = text;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_user_data_sixin);
        // Taps outside the dialog leave it open, so it closes only through the buttons or through
        // system cancellation such as the back key.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = findViewById(R.id.content);
        titleTxt = findViewById(R.id.title);
        submitTxt = findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // A null content leaves the field empty.
        contentTxt.setText(content);
        if (!TextUtils.isEmpty(contentCorlor)) {
            contentTxt.setTextColor(Color.parseColor(contentCorlor));
        }
        if (isTitleHide) {
            titleTxt.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.submit:
                String s = contentTxt.getText().toString();
                // A blank field makes submit do nothing: the listener is not called and the dialog
                // stays open.
                if (TextUtils.isEmpty(s)) return;
                if (listener != null) {
                    listener.onClick(this, true, s);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false, "");
                }
                dismiss();
            default:
                break;
        }
    }

    /**
     * Receives this dialog, which button was pressed, and the typed text when confirm is true, or
     * "" when it is false; dismiss() runs right after it returns.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm, String content);
    }

}
