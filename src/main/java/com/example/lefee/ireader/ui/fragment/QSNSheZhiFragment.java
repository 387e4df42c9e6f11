/*
 * Drives the activity_qsn_desc layout inside a fragment: it loads a description text through the
 * presenter, renders four clickable links that open AboutWebviewActivity, and starts
 * QSNpwdCloseActivity from its button. processLogic starts the description request and shows the
 * loading state. The reload listener repeats that request after an error. initClick also
 * subscribes to QSNSuccessMessage on the RxBus. Each event schedules, 300 ms later, a write of 0
 * to the QSN mode preference followed by recreation of the hosting MainActivity.
 */
package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.QSNSuccessMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.ZhangHaoZhuXiaoDescBean;
import com.example.lefee.ireader.presenter.QSNPresenter;
import com.example.lefee.ireader.presenter.contract.QSNContract;
import com.example.lefee.ireader.ui.activity.AboutWebviewActivity;
import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.ui.activity.QSNpwdCloseActivity;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class QSNSheZhiFragment extends BaseMVPFragment<QSNContract.Presenter> implements QSNContract.View {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;

    @BindView(R.id.zhanghaozhuxiao_tv)
    TextView mTextView_zhanghaozhuxiao_tv;
    @BindView(R.id.zhanghaozhuxiao_bt)
    Button mButton_zhanghaozhuxiao_bt;

    @BindView(R.id.qsn_shezhi_tp)
    TextView mTextView_qsn_shezhi_tp;

    @Override
    protected int getContentId() {
        // Every ID bound in QSNSheZhiFragment_ViewBinding must exist in this layout, or binding
        // throws.
        return R.layout.activity_qsn_desc;
    }


    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // The label is set in code, so it overrides whatever text the layout declares for this
        // button.
        mButton_zhanghaozhuxiao_bt.setText("关闭青少年模式");

        mTextView_qsn_shezhi_tp.setVisibility(View.VISIBLE);

        // The span offsets below are UTF-16 indices into this exact string. The first group is the
        // opening bracket, a space, six characters, a space and the closing bracket, which is 10
        // characters at indices 0 to 9, so its span ends at 10. The other groups sit at 12 to 21,
        // 24 to 37 and 40 to 50. Any change to this text means all four ranges must be recounted.
        SpannableStringBuilder builder = new SpannableStringBuilder("《 用户服务协议 》  《 隐私保护政策 》  《 儿童个人信息保护规则 》  《 青少年文明公约 》");
        // Each ClickableSpan opens AboutWebviewActivity with a title string. The first two take it
        // from string resources and the last two pass literal text. Taps reach these handlers only
        // because LinkMovementMethod is installed on the TextView further down.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //處理跳轉
                AboutWebviewActivity.startActivity(getContext(),getResources().getString(R.string.yonghufuwu));
            }
        };
        //设置样式
        builder.setSpan(clickableSpan, 0, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);



        ClickableSpan clickableSpan1 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //處理跳轉
                AboutWebviewActivity.startActivity(getContext(),getResources().getString(R.string.yinsibaohu));
            }
        };
        //设置样式
        builder.setSpan(clickableSpan1, 12, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //處理跳轉
                AboutWebviewActivity.startActivity(getContext(),"青少年文明公约");
            }
        };
        // Spans need not be added in text order. This one covers the last group, from 40 up to 51,
        // which is the string's full length, and the next covers the third group. Because the
        // ranges do not overlap, each tap maps to exactly one handler.
        builder.setSpan(clickableSpan2, 40, 51, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                //處理跳轉
                AboutWebviewActivity.startActivity(getContext(),"儿童个人信息保护规则");
            }
        };
        //设置样式
        builder.setSpan(clickableSpan3, 24, 38, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //将此SpannableStringBuilder作为内容设置到对应的TextView中
        mTextView_qsn_shezhi_tp.setText(builder);
        //不设置此项则点击事件不会生效
        mTextView_qsn_shezhi_tp.setMovementMethod(LinkMovementMethod.getInstance());

    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // The callbacks below (finishDESC, showError, complete) are where this view receives
        // presenter results, and they replace the loading state set on the next line.
        mPresenter.getDESC();


        mRefreshLayout.showLoading();
    }

    @Override
    protected void initClick() {
        super.initClick();

        // Events are observed on the main thread and the subscription is handed to addDisposable.
        // Only the event's arrival matters; its contents are never read.
        addDisposable(RxBus.getInstance().toObservable(QSNSuccessMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe((QSNSuccessMessage event) -> {
            // With the 300 ms delay, the work runs after the event callback returns. If the
            // fragment has no context by then, casting null still succeeds, but the recreate call
            // throws NullPointerException, which the catch below logs.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Both steps share one try. If the host is not a MainActivity, the cast throws
                    // ClassCastException after the preference has already been written, and the
                    // error is only logged.
                    try {
                        PreferencesUtils.savePreferencesQSN_MODE_load(getContext(), 0);
                        ((MainActivity)getContext()).recreate();
                    }catch (Exception e)
                    {
                        LogUtils.e("青少年模式 失败 "+e.getMessage());
                    }


                }
            }, 300);
        }));


        // Passes an empty string as the second argument to QSNpwdCloseActivity.startActivity.
        mButton_zhanghaozhuxiao_bt.setOnClickListener((v)->{
            QSNpwdCloseActivity.startActivity(getContext(),"");
       });



        // Retrying after an error shows the loading state again and repeats the same getDESC
        // request as processLogic.
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();

                mPresenter.getDESC();
            }
        });

    }



    @Override
    protected QSNContract.Presenter bindPresenter() {
        return new QSNPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume and onPause pair page start and end calls with the same page name, so
        // MobclickAgent can time each visit to this screen.
        MobclickAgent.onPageStart("QSNSheZhiFragment");
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("QSNSheZhiFragment");
    }

    /**
     * These presenter callbacks only switch RefreshLayout states. The error state offers the
     * reload path registered in initClick, and complete shows the finished content.
     */
    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishsendYoundPWD(LoginBean result) {



    }

    @Override
    public void finishDESC(ZhangHaoZhuXiaoDescBean result) {
        // A null result leaves the existing text in place and does not change the refresh layout
        // state.
        if(result != null)
        {
            mTextView_zhanghaozhuxiao_tv.setText(result.getContent());

        }

    }

}
