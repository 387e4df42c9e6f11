/*
 * Screen that hosts a FuLiReadFragment inside the activity_quanzi layout and closes itself when a
 * ReadFuLiCloseMessage arrives on the RxBus. It posts enter and end messages with the same fixed
 * label string, and tracks the page with Umeng.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.Toolbar;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadFuLiCloseMessage;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.ui.fragment.FuLiReadFragment;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class FuLiActivity extends BaseActivity {
    @Override
    protected int getContentId() {
        return R.layout.activity_quanzi;
    }

    public static void startActivity(Context context){
        context.startActivity(new Intent(context,FuLiActivity.class));
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The action bar shows an empty title, while the R.string.fuli text is what goes back to
        // the base class.
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.fuli);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // The label must match the end message in onDestroy so the two can be paired.
        RxBus.getInstance().post(new MainEnterDataMessage("阅读界面福利"));

        // The fragment is added, not replaced, into fragment_container.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container,new FuLiReadFragment()).commit();

        // The subscription goes to addDisposable, and observeOn makes finish run on the main
        // thread whatever thread posted the close message.
        addDisposable(RxBus.getInstance()
                .toObservable(ReadFuLiCloseMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(readFuLiCloseMessage ->{
                    finish();
                }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike FeedBackActivity, the end message is posted after super.onDestroy, using a
        // literal label that needs no resources.
        RxBus.getInstance().post(new MainEndDataMessage("阅读界面福利"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Closes the page started in onResume, under the same class-name key.
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }
}
