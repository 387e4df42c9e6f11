/*
 * Shows a book store as a tabbed pager of child fragments, and a stored mode preference decides
 * which pages it holds. initWidget fills the page and title lists through setUpAdapter.
 * TabFragmentPageAdapter then reads both lists by position, so they must stay the same length and
 * in the same order. Each tab selection is saved to preferences, and setUserVisibleHint reads it
 * back to reopen that tab when the fragment becomes visible.
 */
package com.example.lefee.ireader.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.presenter.BookCarefullyPresenter;
import com.example.lefee.ireader.presenter.contract.BookCarefullySelectContract;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.fragment.bookstore.BookStoreBoyFragment;
import com.example.lefee.ireader.ui.fragment.bookstore.BookStoreGirlFragment;
import com.example.lefee.ireader.ui.fragment.bookstore.BookStoreManHuaFragment;
import com.example.lefee.ireader.ui.fragment.bookstore.BookStoreMingZhuFragment;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.google.android.material.tabs.TabLayout;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;

public class BookStoreFragment extends BaseMVPFragment<BookCarefullySelectContract.Presenter> implements BookCarefullySelectContract.View, RadioGroup.OnCheckedChangeListener, TabLayout.OnTabSelectedListener {
    @BindView(R.id.bookstore_tabl)
    TabLayout mTableLayout;
    @BindView(R.id.bookstore_tab_vp)
    ViewPager mViewPager;
    /**
     * Pages of the pager, where entry i pairs with entry i of mTitleList.
     */
    private final ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private final ArrayList<String> mTitleList = new ArrayList<String>();

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookstore;
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        // Passes false, so the manHuaFragment page and its title are never added from here.
        setUpAdapter(false);
    }

    @Override
    protected void initClick() {
        super.initClick();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

    }

    /**
     * Rebuilds both lists from scratch and attaches a new adapter, so it can be called again
     * without pages piling up.
     */
    private void setUpAdapter(boolean hasManHua) {
        int model = PreferencesUtils.getQSN_MODE(App.getContext());
        BookStoreBoyFragment boyFragment = new BookStoreBoyFragment();
        BookStoreGirlFragment girlFragment = new BookStoreGirlFragment();
        BookStoreManHuaFragment manHuaFragment = new BookStoreManHuaFragment();
        BookStoreMingZhuFragment mingZhuFragment = new BookStoreMingZhuFragment();
        if (mFragmentList != null) {
            mFragmentList.clear();
        }
        if (mTitleList != null) {
            mTitleList.clear();
        }
        // Mode 1 gives boy, girl, optional manHua, then mingZhu. With hasManHua false that is
        // three pages titled nansheng, nvsheng and the fixed mingZhu title. Any other mode gives
        // the mingZhu page alone.
        if (model == 1) {
            mFragmentList.add(boyFragment);
            mFragmentList.add(girlFragment);
            if (hasManHua) {
                mFragmentList.add(manHuaFragment);
            }
            mFragmentList.add(mingZhuFragment);
            mTitleList.add(getResources().getString(R.string.nansheng));
            mTitleList.add(getResources().getString(R.string.nvsheng));
            if (hasManHua) {
                mTitleList.add(getResources().getString(R.string.manhua));
            }
            mTitleList.add(StringUtils.setTextLangage("名著"));
            // Uses the child fragment manager because these pages are nested inside this fragment.
            // The adapter is set only after both lists are filled, since it reads them for its
            // count and titles.
            TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getChildFragmentManager());
            mViewPager.setAdapter(adapter);
            // A limit of 3 keeps all of the at most four pages alive once created, so switching
            // tabs does not rebuild them.
            mViewPager.setOffscreenPageLimit(3);
            // Creates one tab per adapter page, titled from getPageTitle, and keeps tab and page
            // selection in step.
            mTableLayout.setupWithViewPager(mViewPager);
        } else {
            mFragmentList.add(mingZhuFragment);
            mTitleList.add(StringUtils.setTextLangage("名著"));
            TabFragmentPageAdapter adapter = new TabFragmentPageAdapter(getChildFragmentManager());
            mViewPager.setAdapter(adapter);
            // ViewPager treats limits below 1 as 1, which makes no difference here because there
            // is only one page.
            mViewPager.setOffscreenPageLimit(0);
            mTableLayout.setupWithViewPager(mViewPager);
        }
        // Routes tab selections to onTabSelected, which stores the chosen index.
        mTableLayout.setOnTabSelectedListener(this);
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }

    /**
     * 通过反射修改tabLayout下划线长度
     */
    public void reflex(final TabLayout tabLayout) {
        // Posted so the work runs after the TabLayout has been laid out and its tab views exist.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int dp15 = dip2px(tabLayout.getContext(), 15);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // A width of 0 means the text view has not been laid out yet. measure(0,0)
                        // uses UNSPECIFIED specs, so the view reports its natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab宽度为文字宽度，左右间距为15dp
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        // For example, 60px of text at density 2.0 gives a tab 60px wide with 30px
                        // margins on each side.
                        params.width = width;
                        params.leftMargin = dp15;
                        params.rightMargin = dp15;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected BookCarefullySelectContract.Presenter bindPresenter() {
        return new BookCarefullyPresenter();
    }

    @Override
    public void complete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // onPageStart here and onPageEnd in onPause use the same page name so the analytics can
        // pair them.
        MobclickAgent.onPageStart("BookStoreFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStoreFragment");
    }

    /**
     * Serves pages and titles straight from the outer lists, so its count follows whatever
     * setUpAdapter last built.
     */
    class TabFragmentPageAdapter extends FragmentPagerAdapter {
        public TabFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        public int getCount() {
            return mFragmentList.size();
        }

        public CharSequence getPageTitle(int position) {
            return mTitleList.get(position);
        }
    }

    @Override
    public void showError() {

    }


    @Override
    public void showErrorTip(String error) {

    }

    @Override
    public void finishUpdate() {

    }

    @Override
    public void finishLoadBannerUrl(CarefullyNewPackage cnp) {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Saves the index that setUserVisibleHint later restores.
        PreferencesUtils.savePreferencesShucheng(getContext(), tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            int mXidiLastIndex = PreferencesUtils.getShuchengIndex(getContext());
            // Skipped while the list is empty, since then there is no valid page to select.
            if (mFragmentList.size() != 0) {
                // Clamps a saved index that no longer fits. For example, a saved 3 becomes 0 when
                // the mode leaves only the mingZhu page.
                if (mXidiLastIndex >= mFragmentList.size()) {
                    mXidiLastIndex = mFragmentList.size() - 1;
                }
                mViewPager.setCurrentItem(mXidiLastIndex);
            }
        }
    }
}
