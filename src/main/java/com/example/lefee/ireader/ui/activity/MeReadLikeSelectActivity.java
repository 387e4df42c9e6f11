/*
 * Shows a three-column grid of reading-preference labels, preselects those whose ids are stored
 * under the READ_LIKE preference, and on confirm saves the chosen ids back as a comma-joined
 * string. setUpAdapter builds one LinkLabelBean per entry of the str array and hands the list to
 * LinkLabelAdapter; the button handler then reads each bean's select flag. After saving, the
 * screen finishes and posts SplashXieYiSuccesstMessage(1) on RxBus, and entry and exit are
 * announced with matching RxBus messages.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;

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

//阅读喜好选择
public class MeReadLikeSelectActivity extends BaseMVPActivity<AboutContract.Presenter> implements AboutContract.View {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerView;
    @BindView(R.id.email_sign_in_button)
    Button btn;

    private List<LinkLabelBean> list = new ArrayList<>();

    private LinkLabelBean linkLabelBean;

    private List<String> list1 = new ArrayList<>();
    private List<String> list2 = new ArrayList<>();

    private Gson gson = new Gson();

    /**
     * 选中标签的编号，以逗号分隔
     */
    private String like_str = "";

    /**
     * Entries with a comma are "name,id" pairs whose id is what gets stored, for example 都市 stores
     * 101; the two entries without a comma have no id part.
     */
    private String[] str=new String[]{"标识1","都市,101","玄幻,102","仙侠,103","灵异,104","军史,105","科幻,106","竞技,107","N次元,108","名著,301",
    "标识2","古言,202","现言,201","幻言,203","灵异,204"};

    ListDialog listDialog;

    private Map<String, List<String>> hashMap = new HashMap<>();

    private Handler mHandler = new Handler(Looper.getMainLooper());

    @Override
    protected void processLogic() {
        super.processLogic();
        RxBus.getInstance().post(new MainEnterDataMessage("我的-阅读喜好"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("我的-阅读喜好"));
        super.onDestroy();
    }


    @Override
    protected void initClick() {
        super.initClick();

        // With no selected bean a toast is shown and nothing is saved or closed.
        btn.setOnClickListener(v -> {
            boolean isselect=false;
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).isSelect()){
                    isselect=true;
                }
            }
            if(!isselect){
                ToastUtils.show("至少选择一个标签。");
                return;
            }

            hashMap.clear();
            list1.clear();
            list2.clear();
            like_str="";
            // Ids are appended in list order, not tap order: selecting 现言 and 玄幻 gives "102,201,"
            // and the trailing comma is then cut to "102,201". The local str shadows the field
            // array.
            for (int i = 0; i < list.size(); i++) {
                if(list.get(i).isSelect()){
                    String str=list.get(i).getStr().split(",")[1];
                    like_str=like_str+str+",";
                }

            }
            if(like_str.length()>0){
                like_str=like_str.substring(0,like_str.length()-1);
            }

            // Overwrites the previous value under the same key that setUpAdapter reads on the next
            // visit.
            PreferencesUtils.savePreferences(MeReadLikeSelectActivity.this,"READ_LIKE", like_str);

            finish();

            // Posted after finish(), which only schedules the close, so the activity still exists
            // when the event goes out.
            RxBus.getInstance().post(new SplashXieYiSuccesstMessage(1));

        });


    }


    private void setUpAdapter() {

        // With nothing stored, the default "" splits to a single empty string that matches no id,
        // so nothing starts selected; a stored "101,202" preselects 都市 and 古言.
        String[] str1=PreferencesUtils.getPreferences(MeReadLikeSelectActivity.this,"READ_LIKE","").split(",");


        for (int i = 0; i < str.length; i++) {
            linkLabelBean=new LinkLabelBean();
            linkLabelBean.setStr(str[i]);
            for (int j = 0; j < str1.length; j++) {
                // Entries without a comma split into one part, so only "name,id" entries are
                // compared against stored ids and can start selected.
                if(str[i].split(",").length>1){
                    if(str1[j].equals(str[i].split(",")[1])){
                        linkLabelBean.setSelect(true);
                    }
                }

            }

            list.add(linkLabelBean);

        }

        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);

        // Three spans per row: a full-row item takes all three, every other item takes one.
        mLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // 类型 99 的条目占满一整行
                if(recyclerView.getAdapter().getItemViewType(position)==99){
                    return mLayoutManager.getSpanCount();
                }else{
                    return 1;
                }
            }
        });

        recyclerView.setLayoutManager(mLayoutManager);
        LinkLabelAdapter adapter=new LinkLabelAdapter(getApplicationContext(),list);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);

        // Clears the action bar title; the string resource is returned to the base class instead.
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.yueduxihao);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, MeReadLikeSelectActivity.class));
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_me_readlikeselect;
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        // AboutVersionPresenter is bound, but AboutResult and complete are empty here, so only
        // showError reacts, with a network-error toast.
        return new AboutVersionPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void AboutResult(AboutVersion result) {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName()); // 统计页面
        MobclickAgent.onResume(this);          // 统计时长
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName()); // 保证 onPageEnd 在 onPause 之前调用
        MobclickAgent.onPause(this);
    }




}
