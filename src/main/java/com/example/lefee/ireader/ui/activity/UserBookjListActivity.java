/*
 * Lists books for a given id in one of two modes chosen by type. A type other than -1 asks the
 * presenter for getCarefullyMore with bookid and the READ_LIKE preference; otherwise it asks for
 * getSyncBookshelf. initData reads title, ID, type and bookid from saved state or the launch
 * intent, and onSaveInstanceState writes them back. processLogic and the reload listener repeat
 * the same mode choice. finishSyncBookshelf shows its result as one unpaged list, and rows open
 * book details or a store list built from the row's category and rating fields.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.UserBookListPresenter;
import com.example.lefee.ireader.presenter.contract.UserBookListContract;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class UserBookjListActivity extends BaseMVPActivity<UserBookListContract.Presenter>implements UserBookListContract.View{
    @BindView(R.id.ranking_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;
    private String title;
    private String ID;
    private RanKingListAdapter mDetailAdapter;
    /**
     * -1 selects bookshelf mode. The three-argument startActivity puts no type extra, so initData
     * falls back to -1.
     */
    int type = -1;
    int bookid = 0;
    private static final String EXTRA_NAME = "name";
    private static final String EXTRA_ID = "id";
    private static final String EXTRA_TYPE = "EXTRA_TYPE";
    private static final String EXTRA_BOOKID = "bookid";
    private int start = 0;
    public boolean isLoadMore = true;



    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        if (type!=-1){
            // Empty string when no READ_LIKE preference is stored.
            String tasteList = PreferencesUtils.getPreferences(this,"READ_LIKE","");
            mPresenter.getCarefullyMore(ID, type,bookid,tasteList);
        }else {
            mPresenter.getSyncBookshelf(ID);
        }
        // Posted with the resolved title; onDestroy posts the matching end message.
        RxBus.getInstance().post(new MainEnterDataMessage(title));

    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage(title));
        super.onDestroy();
    }



    @Override
    protected void initClick() {
        super.initClick();
       mDetailAdapter.setOnItemClickListener((item, position) -> BookDetailActivity.startActivity(this,mDetailAdapter.getItem(position).get_id(),false));
        mDetailAdapter.setOnItemCategoryClickListener(new RanKingListAdapter.OnItemCategoryClickListener() {
            @Override
            public void onItemClick(View item, int position) {
                // Any exception inside, for example a null field or a non-numeric part, is caught
                // and the tap does nothing.
                try {
                    // Starts from the full category and keeps only the part before the first '|'
                    // when the split yields several parts. For example, "A|B" becomes "A", while
                    // "A" stays as is.
                    String majorCate = mDetailAdapter.getItem(position).getMajorCate();
                    try {
                        String[] str = mDetailAdapter.getItem(position).getMajorCate().split("\\|");
                        if (str.length>1){
                            majorCate = str[0];
                        }
                    }catch (Exception e){

                    }
                    // The second '|'-separated part of the rating field is parsed as the int
                    // passed to BookStoreListActivity, so "x|12" gives 12. With only one part,
                    // nothing opens.
                    String[] str = mDetailAdapter.getItem(position).getRatenum().split("\\|");
                    if (str!=null&&str.length>1) {
                        BookStoreListActivity.startActivity(UserBookjListActivity.this, Integer.parseInt(str[1]), majorCate);
                    }
                }catch (Exception e){

                }
            }
        });
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                // Repeats the mode choice of processLogic so a retry issues the same request as
                // the first load.
                if (type!=-1){
                    String tasteList = PreferencesUtils.getPreferences(UserBookjListActivity.this,"READ_LIKE","");
                    mPresenter.getCarefullyMore(ID, type,bookid,tasteList);
                }else {
                    mPresenter.getSyncBookshelf(ID);
                }

            }
        });
    }

    private void setUpAdapter() {

        // Created in initWidget, so it exists before initClick attaches listeners to it.
        mDetailAdapter = new RanKingListAdapter(this, new WholeAdapter.Options(),ID,false);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
       setUpAdapter();
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_ranking_list;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(StringUtils.setTextLangage(title));
        return StringUtils.setTextLangage(title);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves all four launch values so initData can restore them after recreation without the
        // intent.
        outState.putString(EXTRA_NAME, title);
        outState.putString(EXTRA_ID, ID);
        outState.putInt(EXTRA_TYPE, type);
        outState.putInt(EXTRA_BOOKID, bookid);

    }

    public static void startActivity(Context context, String title, String id) {
        Intent intent = new Intent(context, UserBookjListActivity.class);
        intent.putExtra(EXTRA_NAME, title);
        intent.putExtra(EXTRA_ID, id);
        context.startActivity(intent);
    }
    public static void startActivity(Context context, String title, String id,int type,int bookid) {
        Intent intent = new Intent(context, UserBookjListActivity.class);
        intent.putExtra(EXTRA_NAME, title);
        intent.putExtra(EXTRA_ID, id);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_BOOKID, bookid);
        context.startActivity(intent);
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        // Saved state takes precedence over the intent. onSaveInstanceState writes all four keys,
        // so restored values match what was saved.
        if (savedInstanceState!=null){
            title = savedInstanceState.getString(EXTRA_NAME);
            ID = savedInstanceState.getString(EXTRA_ID);
            type = savedInstanceState.getInt(EXTRA_TYPE);
            bookid = savedInstanceState.getInt(EXTRA_BOOKID);
        }else {
            title = getIntent().getStringExtra(EXTRA_NAME);
            ID = getIntent().getStringExtra(EXTRA_ID);
            // Missing extras default to -1 for type and 0 for bookid, matching the field
            // initialisers.
            type = getIntent().getIntExtra(EXTRA_TYPE,-1);
            bookid = getIntent().getIntExtra(EXTRA_BOOKID,0);

        }
    }

    @Override
    protected UserBookListContract.Presenter bindPresenter() {
        return new UserBookListPresenter();
    }

    @Override
    public void showError() {
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        mRefreshLayout.showFinish();
    }


    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finishSyncBookshelf(List<CollBookBean> mList) {
        // All results arrive in one batch, so the list is marked no-more at once. A null or empty
        // list shows the empty state instead.
        if (mList!=null&&mList.size()!=0) {
            mDetailAdapter.refreshItems(mList);
            mDetailAdapter.setNoMore();
        }else {
            mRefreshLayout.showEmpty();
        }
    }
}
