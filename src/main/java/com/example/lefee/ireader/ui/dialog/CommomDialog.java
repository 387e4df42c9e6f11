/*
 * A confirm-or-cancel dialog whose chained setters store the title, message, colour and button
 * labels in fields before it is shown. When the dialog is first created, onCreate inflates the
 * layout and initView copies those stored values onto the views, keeping the layout's own text
 * wherever a value is empty. Tapping either button reports a confirm flag to the optional
 * OnCloseListener and then dismisses the dialog.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.example.lefee.ireader.R;

public class CommomDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private String content;
    private OnCloseListener listener;
    private boolean isTitleHide = false;
    private String positiveName;
    private String negativeName;
    private String title;
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;
    /**
     * Colour string handed to Color.parseColor, for example "#333333"; null or empty keeps the
     * layout's colour.
     */
    private String contentCorlor;

    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
    }

    protected CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Like the other chained setters, this only stores a value, which initView reads when the
     * dialog is created, so it must be called before the first show.
     */
    public CommomDialog setTitle(String title){
        this.title = title;
        return this;
    }

    public CommomDialog setPositiveButton(String name){
        this.positiveName = name;
        return this;
    }

    public CommomDialog setTitleHide(){
        isTitleHide = true;
        return this;
    }

    /**
     * Works only after the dialog has been created, because contentTxt stays null until initView
     * assigns it.
     */
    public void setContentGone(){
        contentTxt.setVisibility(View.GONE);
    }

    public CommomDialog setContentColor(String contentCorlor) {
        this.contentCorlor = contentCorlor;
        return this;
    }

    public CommomDialog setNegativeButton(String name){
        this.negativeName = name;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Outside touches no longer close the dialog, but the back key still cancels it by
        // default, and that path never calls the listener.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView)findViewById(R.id.content);
        titleTxt = (TextView)findViewById(R.id.title);
        submitTxt = (TextView)findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView)findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(content);
        // Color.parseColor throws IllegalArgumentException for an unrecognised string.
        if(!TextUtils.isEmpty(contentCorlor)){
            contentTxt.setTextColor(Color.parseColor(contentCorlor));
        }
        if(isTitleHide){
            titleTxt.setVisibility(View.GONE);
        }
        // An empty or null label leaves the text defined in the layout.
        if (!TextUtils.isEmpty(positiveName)){
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)){
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)){
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener runs before dismiss, with true for submit and false for cancel; the dialog
        // closes whether or not a listener is set.
        switch (v.getId()) {
            case R.id.submit:
                if (listener != null) {
                    listener.onClick(this, true);
                }
                dismiss();
                break;
            case R.id.cancel:
                if (listener != null) {
                    listener.onClick(this, false);
                }
                dismiss();
                break;
        }
    }

    /**
     * Receives the dialog and whether the user confirmed.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

}
