package com.example.lefee.ireader.ui.base;

import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.example.lefee.ireader.R;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 带 Tab 的 Activity 基类（非 MVP）：ViewPager + TabLayout，每个 Tab 使用 custom_tab 视图
 */
public abstract class BaseTabActivity extends BaseActivity {

    protected TextView mTextView_toolbar_title_1;
    protected TabLayout mTlIndicator;
    public ViewPager mVp;

    public boolean isBookShelf = true;
    public Handler mHandler = new Handler(Looper.getMainLooper());

    private List<Fragment> mFragmentList;
    private List<String> mTitleList;

    protected abstract List<Fragment> createTabFragments();

    protected abstract List<String> createTabTitles();

    @Override
    protected void initWidget() {
        super.initWidget();
        mFragmentList = createTabFragments();
        mTitleList = createTabTitles();
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mFragmentList.get(position);
            }

            @Override
            public int getCount() {
                return mFragmentList.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return mTitleList.get(position);
            }
        });
        mVp.setOffscreenPageLimit(4);
        mTlIndicator.setupWithViewPager(mVp);
        for (int i = 0; i < mTlIndicator.getTabCount(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
            ((TextView) view.findViewById(R.id.tabtext)).setText(mTitleList.get(i));
            view.findViewById(R.id.xiaoxi_tip).setVisibility(View.GONE);
            mTlIndicator.getTabAt(i).setCustomView(view);
        }
        mTlIndicator.setSelectedTabIndicatorHeight(0);
    }

    public void sendFuLiInitAD() {
    }

    public void getCanch() {
    }

    public void shuJiaError() {
    }

    public void setBookShelfHideBatchManage() {
    }
}
