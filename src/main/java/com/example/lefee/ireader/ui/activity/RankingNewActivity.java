/*
 * Shows six ranking categories as a vertical tab strip beside a ViewPager of RankingListFragments.
 * Tabs and pages are matched by index, so mTitlesList and mFragmentsList must keep the same length
 * and order. Selecting a tab moves the pager, and swiping the pager selects the tab. Entering and
 * leaving the screen are announced on RxBus with the same label.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.ui.fragment.RankingListFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import q.rorbin.verticaltablayout.VerticalTabLayout;
import q.rorbin.verticaltablayout.adapter.TabAdapter;
import q.rorbin.verticaltablayout.widget.ITabView;
import q.rorbin.verticaltablayout.widget.TabView;

/**
 * 排行榜界面 New实现
 */

public class RankingNewActivity extends BaseActivity implements VerticalTabLayout.OnTabSelectedListener, ViewPager.OnPageChangeListener {
    private VerticalTabLayout mTab;
    private ViewPager mVp;
    private ArrayList<String> mTitlesList;
    private ArrayList<Fragment> mFragmentsList;

    /**
     * @Description: Activity跳转(startActivity)
     * @params: [context]
     * @return: void
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RankingNewActivity.class));
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The action bar title is blanked while the title text is still returned to the base
        // class.
        getSupportActionBar().setTitle("");
        return getResources().getString(R.string.paihangbang);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        RxBus.getInstance().post(new MainEnterDataMessage("排行榜"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getInstance().post(new MainEndDataMessage("排行榜"));
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_ranking_new;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // initView must run first, because the tab adapter set in initData reads mTitlesList.
        initView();
        initData();
    }

    private void initData() {
        mTab.setTabAdapter(new TabAdapter() {
            @Override
            public int getCount() {
                // Tab count follows the titles list, which must match the fragment count used by
                // the pager.
                return mTitlesList.size();
            }

            @Override
            public ITabView.TabTitle getTitle(int position) {
                return new ITabView.TabTitle.Builder()
                        .setContent(mTitlesList.get(position))
                        .setTextSize(14)
                        .setTextColor(Color.parseColor("#3da0fd"), Color.parseColor("#555555"))
                        .build();
            }

            @Override
            public int getBackground(int position) {
                return R.drawable.ranking_list_selector;
            }

            @Override
            public ITabView.TabIcon getIcon(int position) {
                return null;
            }

            @Override
            public ITabView.TabBadge getBadge(int position) {
                return null;
            }
        });
    }

    public void initView() {
        mTab = findViewById(R.id.tab);
        mVp = findViewById(R.id.vpAllTags);
        // Each title at index i pairs with the fragment at index i below.
        mTitlesList = new ArrayList<>();
        mTitlesList.add("综合榜");
        mTitlesList.add("新书榜");
        mTitlesList.add("完结榜");
        mTitlesList.add("男生榜");
        mTitlesList.add("女生榜");
        mTitlesList.add("收藏榜");
        mFragmentsList = new ArrayList<>();
        // Each fragment receives a fixed id string, in the same order as the titles.
        mFragmentsList.add(RankingListFragment.newInstance("91"));
        mFragmentsList.add(RankingListFragment.newInstance("92"));
        mFragmentsList.add(RankingListFragment.newInstance("93"));
        mFragmentsList.add(RankingListFragment.newInstance("94"));
        mFragmentsList.add(RankingListFragment.newInstance("95"));
        mFragmentsList.add(RankingListFragment.newInstance("96"));
        TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getSupportFragmentManager());
        mVp.setAdapter(adapter);
        mVp.setOnPageChangeListener(this);
        // With six pages, a limit of 6 keeps every fragment alive once created, so switching tabs
        // does not rebuild them.
        mVp.setOffscreenPageLimit(6);
        mTab.addOnTabSelectedListener(this);
    }

    @Override
    public void onTabSelected(TabView tab, int position) {
        // Moving the pager fires onPageSelected, which updates the tab strip as well.
        mVp.setCurrentItem(position);
    }

    @Override
    public void onTabReselected(TabView tab, int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the tab strip in step when the user swipes between pages.
        mTab.setTabSelected(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Serves the fragments already built in mFragmentsList rather than creating them per position,
     * and leaves page titles empty because the vertical tabs show the names.
     */
    class TabFragmentPageAdapter extends FragmentPagerAdapter {

        public TabFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentsList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentsList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }
}
