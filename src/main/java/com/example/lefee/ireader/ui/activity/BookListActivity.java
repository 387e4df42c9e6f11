package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.BaseTabActivity;
import com.example.lefee.ireader.ui.fragment.BookListFragment;
import com.example.lefee.ireader.utils.StringUtils;

import java.util.Collections;
import java.util.List;

/**
 * 书单：一个标签的书单（BookListFragment）
 * 标签横条与筛选没有数据来源（接口不提供标签列表），不显示
 */
public class BookListActivity extends BaseTabActivity {
    private static final String EXTRA_TAG = "extra_tag";
    private static final String EXTRA_NAME = "extra_name";

    @BindView(R.id.book_list_rv_tag_horizon)
    RecyclerView mRvTag;
    @BindView(R.id.book_list_cb_filter)
    CheckBox mCbFilter;
    @BindView(R.id.book_list_rv_tag_filter)
    RecyclerView mRvFilter;

    private String mTag;
    private String mName;

    public static void startActivity(Context context, String name, String tag) {
        Intent intent = new Intent(context, BookListActivity.class);
        intent.putExtra(EXTRA_NAME, name);
        intent.putExtra(EXTRA_TAG, tag);
        context.startActivity(intent);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_book_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        Bundle from = savedInstanceState != null ? savedInstanceState : getIntent().getExtras();
        if (from != null) {
            mTag = from.getString(EXTRA_TAG);
            mName = from.getString(EXTRA_NAME);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(EXTRA_TAG, mTag);
        outState.putString(EXTRA_NAME, mName);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("");
        return StringUtils.setTextLangage(mName);
    }

    @Override
    protected List<Fragment> createTabFragments() {
        return Collections.singletonList(BookListFragment.newInstance(mTag));
    }

    @Override
    protected List<String> createTabTitles() {
        return Collections.singletonList(StringUtils.setTextLangage(mName));
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mRvTag.setVisibility(View.GONE);
        mCbFilter.setVisibility(View.GONE);
        mRvFilter.setVisibility(View.GONE);
    }
}
