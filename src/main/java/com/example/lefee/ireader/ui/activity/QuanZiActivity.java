package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.ui.fragment.QuanZiFragment;

/**
 * 书圈：热门书圈与我关注的书圈（QuanZiFragment）
 */
public class QuanZiActivity extends BaseActivity {

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, QuanZiActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_quanzi;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.shuquan);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        if (getSupportFragmentManager().findFragmentById(R.id.quanzi_content) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.quanzi_content, new QuanZiFragment())
                    .commit();
        }
    }
}
