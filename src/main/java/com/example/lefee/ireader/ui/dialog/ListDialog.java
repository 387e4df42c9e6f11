package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 列表对话框 (调用方只把它当作字段类型)
 */
public class ListDialog extends Dialog {

    public ListDialog(Context context) {
        super(context);
    }
}
