/*
 * Lets the user pick preferred reading categories from a fixed grid of labels, or skip the choice.
 * setUpAdapter turns each entry of labels into a LinkLabelBean and shows the beans in a
 * three-column grid, where title rows fill a whole line. The confirm button requires at least one
 * selected bean, joins the code after the comma of each selected entry into a comma-separated
 * string and saves it under READ_LIKE. Skipping saves READ_LIKE_TIAOGUO as true instead. Both
 * paths finish the activity and post SplashXieYiSuccesstMessage(1) on RxBus, and the back key is
 * swallowed, so one of the two paths must be taken.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.LinkLabelBean;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.adapter.LinkLabelAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.ListDialog;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadLikeSelectActivity extends BaseMVPActivity<AboutContract.Presenter>
        implements AboutContract.View{
    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;

    @BindView(R.id.email_sign_in_button)
    Button btn;

    @BindView(R.id.read_like_tiaoguo)
    TextView mTextView_read_like_tiaoguo;

    ListDialog listDialog;
    /**
     * Backs the adapter; its beans carry the selection state that the confirm handler reads.
     */
    private List<LinkLabelBean> list=new ArrayList<>();
    private LinkLabelBean linkLabelBean;

    private List<String> list1=new ArrayList<>();
    private List<String> list2=new ArrayList<>();
    private Gson gson=new Gson();

    /**
     * Shown in this order; for a chosen entry, only the part after the comma is saved.
     */
    private String[] labels={"标题1","都市,101","玄幻,102","仙侠,103","灵异,104","军史,105","科幻,106","竞技,107","N次元,108","名著,301","标题2","古言,202","现言,201","幻言,203","灵异,204"};

    private Map<String ,List<String>> hashMap=new HashMap<>();
    private Handler mHandler;
    public ReadLikeSelectActivity(){
        mHandler = new Handler(Looper.getMainLooper());
    }
    @Override
    protected void processLogic() {
        super.processLogic();
        // Paired with the MainEndDataMessage posted in onDestroy under the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("开屏-阅读喜好"));
    }

    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("开屏-阅读喜好"));
        super.onDestroy();
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.guanyuwomen);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_readlikeselect;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }
    @Override
    protected void initClick() {
        super.initClick();

        // Skipping stores only the skip flag and no READ_LIKE value, then closes the screen and
        // posts the same message as confirming.
        mTextView_read_like_tiaoguo.setOnClickListener(v -> {
            PreferencesUtils.savePreferences(ReadLikeSelectActivity.this,"READ_LIKE_TIAOGUO",true);
            finish();
            RxBus.getInstance().post(new SplashXieYiSuccesstMessage(1));
        });

        btn.setOnClickListener(v -> {
            // Confirming is refused with a toast when no bean is selected.
            boolean one_select=false;
            for(int i=0;i<list.size();i++){
                if(list.get(i).isSelect())
                    one_select=true;
            }

            if(!one_select){
                ToastUtils.show("至少选择一个标签。");
            }else {
                hashMap.clear();
                list1.clear();
                list2.clear();

                // Reset before each build, so a repeated tap does not append to the previous
                // result.
                like_str="";
                for(int i=0;i<list.size();i++){
                    if(list.get(i).isSelect()){
                        String[] sts=list.get(i).getStr().split(",");
                        // Worked example: selecting the entries with codes 101 and 203 builds
                        // "101,203," in list order, and the trailing comma is cut below to give
                        // "101,203".
                        like_str=like_str+sts[1]+",";
                    }
                }
                // Drops the final comma; the length check keeps substring from failing on an empty
                // string.
                if(like_str.length()>0){
                    like_str=like_str.substring(0,like_str.length()-1);
                }

                PreferencesUtils.savePreferences(ReadLikeSelectActivity.this,"READ_LIKE",like_str);

                // finish only schedules the close, so the message below is still posted.
                finish();
                RxBus.getInstance().post(new SplashXieYiSuccesstMessage(1));
            }
        });
    }
    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ReadLikeSelectActivity.class);

        context.startActivity(intent);
    }
    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }
    @Override
    public void onResume(){
        super.onResume();
        //（包含页面）必须调用，用于产生使用时长及页面跳转，否则将无法计算用户使用时长
        MobclickAgent.onPageStart(getClass().getName()); //统计页面
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause(){
        super.onPause();
        //（包含页面）必须调用，用于产生使用时长及页面跳转，否则将无法计算用户使用时长
        MobclickAgent.onPageEnd(getClass().getName()); //统计页面
        MobclickAgent.onPause(this);

    }
    /**
     * Back presses are consumed, so the screen can only be left by skipping or confirming; other
     * keys get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        //拦截返回键
        if (keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void AboutResult(AboutVersion mAboutVersion) {

    }
    /**
     * Holds the comma-joined codes built by the confirm handler before they are saved.
     */
    String like_str="";
    private void setUpAdapter() {
        // Each call appends to list, so the beans are built once per instance through initWidget.
        for(int i=0;i<labels.length;i++){
            linkLabelBean =new LinkLabelBean();
            linkLabelBean.setStr(labels[i]);
            list.add(linkLabelBean);
        }

        final GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        // Items the adapter reports with view type 99 span all three columns; every other item
        // takes one column, giving three labels per row.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 标题项占满整行
                if(recyclerView.getAdapter().getItemViewType(position) == 99){
                    return mLayoutManager.getSpanCount();
                }else{
                    return 1;
                }
            }
        });
        //界面与回收池连接
        recyclerView.setLayoutManager(mLayoutManager);
        // The adapter receives the same list object whose beans the confirm handler checks through
        // isSelect.
        final LinkLabelAdapter adapter = new LinkLabelAdapter(getApplicationContext(), list);
        recyclerView.setAdapter(adapter);
    }
}
