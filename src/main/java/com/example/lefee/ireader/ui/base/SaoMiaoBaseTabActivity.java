package com.example.lefee.ireader.ui.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 扫描（本地导入）页的 Tab 基类：ViewPager + TabLayout，子类提供各 Tab 的 Fragment 与标题
 */
public abstract class SaoMiaoBaseTabActivity extends BaseActivity {

    protected TabLayout mTlIndicator;
    protected ViewPager mVp;

    protected abstract List<Fragment> createTabFragments();

    protected abstract List<String> createTabTitles();

    @Override
    protected void initWidget() {
        super.initWidget();
        List<Fragment> fragments = createTabFragments();
        List<String> titles = createTabTitles();
        mVp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        });
        mTlIndicator.setupWithViewPager(mVp);
    }
}
