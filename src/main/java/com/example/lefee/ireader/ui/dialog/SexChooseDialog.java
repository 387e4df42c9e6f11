package com.example.lefee.ireader.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.RecommendBookEvent;

import butterknife.ButterKnife;

/**
 * 首次进入书架时选择性别，选中后书架按性别加载推荐书籍
 */
public class SexChooseDialog extends Dialog {
    ImageView mIvClose;
    Button mBtnBoy;
    Button mBtnGirl;

    public SexChooseDialog(Activity activity) {
        super(activity, R.style.CommonDialog_MeVip);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_sex_choose);
        ButterKnife.bind(this);
    }

    void onClick(View view) {
        int id = view.getId();
        if (id == R.id.choose_btn_boy) {
            RxBus.getInstance().post(new RecommendBookEvent("male"));
        } else if (id == R.id.choose_btn_girl) {
            RxBus.getInstance().post(new RecommendBookEvent("female"));
        }
        dismiss();
    }
}
