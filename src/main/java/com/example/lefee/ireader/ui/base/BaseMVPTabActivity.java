/*
 * Abstract activity base that pairs a presenter with a ViewPager of subclass-supplied fragments
 * and a TabLayout. initWidget runs setUpTabLayout, which pulls the fragment and title lists from
 * the two abstract hooks and hands them to an inner FragmentPagerAdapter. processLogic stores the
 * presenter from bindPresenter and attaches this view, and onDestroy detaches it, so onDestroy
 * relies on processLogic having run. A subclass whose simple name is MainActivity gets custom icon
 * tabs built from a stored mode preference, and onTabSelected maps tab positions to toolbar
 * visibility, RxBus messages and overridable hook methods.
 */
package com.example.lefee.ireader.ui.base;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 带Tab的MVPActivity基类
 * Activity Title表现为ViewPage+TabLayout组合的形式
 */

public abstract class BaseMVPTabActivity<T extends BaseContract.BasePresenter> extends BaseActivity
        implements TabLayout.OnTabSelectedListener {

    /**
     * Positions in this list are the pager and tab positions; it is filled once in setUpTabLayout
     * and read by the adapter and by recreate.
     */
    private List<Fragment> mFragmentList;   //Fragment的集合
    /**
     * Must be the same size as mFragmentList, because getPageTitle indexes it with the same
     * position.
     */
    private List<String> mTitleList;    //Title的集合
    /**
     * Set in attachView during processLogic; onDestroy dereferences it without a null check.
     */
    protected T mPresenter;
    @BindView(R.id.toolbar_title_1)
    protected TextView mTextView_toolbar_title_1;

    @BindView(R.id.tab_tl_indicator)
    protected TabLayout mTlIndicator;
    @BindView(R.id.tab_vp)
    public ViewPager mVp;

    @BindView(R.id.aaaaa)
    RelativeLayout mRelativeLayout_tool;

    /**
     * True only while tab 0 is selected; it starts true before any tab event arrives.
     */
    public boolean isBookShelf = true;

    /**
     * Bound to the main looper, so runnables posted from any thread run on the UI thread where
     * views may be touched.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    private TabFragmentPageAdapter mAdapter;

    /**
     * run builds both drawables on whatever thread executes it, then posts the selector assembly
     * to mHandler so the ImageView is changed only on the main thread.
     */
    class RadioButtonContent implements Runnable {
        private ImageView mRadioButton;
        private String url_n;
        private String url_p;

        public RadioButtonContent(ImageView mRadioButton, String url_p, String url_n) {
            this.mRadioButton = mRadioButton;
            this.url_n = url_n;
            this.url_p = url_p;
        }

        @Override
        public void run() {
            final Drawable pressedDrawable = bitmap2Drawable(url_p);
            final Drawable normalDrawable = bitmap2Drawable(url_n);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    StateListDrawable stateListDrawable = createDrawableSelector(
                            pressedDrawable, normalDrawable);
                    // Fixes the drawable bounds at 70 by 70 pixels rather than the drawables' own
                    // sizes.
                    stateListDrawable.setBounds(0, 0, 70, 70);
                    mRadioButton.setImageDrawable(stateListDrawable);
                }
            });
        }

    }


    /**
     * 创建要使用的Fragment
     *
     * @return -Fragment的集合
     */
    protected abstract List<Fragment> createTabFragments();

    /**
     * 创建Title
     *
     * @return -返回Title的集合，要与createTabFragments相对应
     */
    protected abstract List<String> createTabTitles();

    @Override
    protected void initWidget() {
        super.initWidget();

        // Runs after the base class widget setup, so the bound views it uses are expected to be in
        // place by then.
        setUpTabLayout();
    }

    protected abstract T bindPresenter();


    @Override
    protected void processLogic() {
        attachView(bindPresenter());
    }

    private void attachView(T t) {
        mPresenter = t;
        mPresenter.attachView(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detachView();
    }

    @Override
    public void setContentViewZhiQian() {
        super.setContentViewZhiQian();
    }

    private void setUpTabLayout() {
        mFragmentList = createTabFragments();
        mTitleList = createTabTitles();

        // The adapter reads the lists each time it is queried, so they must already be assigned,
        // as the two lines above do.
        mAdapter = new TabFragmentPageAdapter(getSupportFragmentManager());
        mVp.setAdapter(mAdapter);
        // Keeps up to four pages alive on each side of the current one; with five tabs every
        // fragment stays created.
        mVp.setOffscreenPageLimit(4);
        // Compares the runtime class's simple name; a subclass with any other name gets standard
        // tabs whose titles come from the adapter.
        if (this.getClass().getSimpleName().equals("MainActivity")) {
            new_tab();
        } else {
            mTlIndicator.setupWithViewPager(mVp);
        }

        mTlIndicator.setSelectedTabIndicatorHeight(0);  //去掉tab下面的横线
        // Registers this for the onTabSelected callbacks; in the MainActivity path new_tab has
        // already added a second listener that moves the pager.
        mTlIndicator.setOnTabSelectedListener(this);
    }

    private void new_tab() {

        // A stored mode of 1 builds five tabs and any other value builds three, so positions 1 and
        // 2 mean different screens in the two modes; onTabSelected reads the same preference to
        // tell them apart.
        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {// 正常模式
            // 底部导航栏
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.nb_fragment_title_bookshelf), R.drawable.shujia, View.GONE)));// 0//
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.nb_fragment_title_community), R.drawable.jingxuan, View.GONE)));// 1//
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.shucheng), R.drawable.shucheng, View.GONE)));// 2//
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.fuli), R.drawable.quanzi, View.GONE)));// 3//
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.nb_fragment_title_find), R.drawable.wode, View.GONE)));// 4//
        } else {// 青少年模式
            // 底部导航栏
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString(R.string.nb_fragment_title_bookshelf), R.drawable.shujia, View.GONE)));// 0
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon(getResources().getString((R.string.shucheng)), R.drawable.shucheng, View.GONE)));// 1
            mTlIndicator.addTab(
                    mTlIndicator.newTab().setCustomView(tab_icon("设置", R.drawable.shezhi, View.GONE)));// 2
        }

        // Tabs are added by hand here rather than by setupWithViewPager, so these two listeners
        // provide the two-way sync: page swipes select tabs and tab taps change pages.
        mVp.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTlIndicator));
        mTlIndicator.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVp));
    }

    /**
     * 设置主界面 tab 不能点击的方法
     *
     * @param isClick
     */
    public void setTabLayoutCanClick(boolean isClick) {
        // Relies on the TabLayout's first child being the LinearLayout that holds one view per
        // tab.
        LinearLayout ll = (LinearLayout) mTlIndicator.getChildAt(0);
        for (int i = 0; i < ll.getChildCount(); i++) {
            View child = ll.getChildAt(i);
            if (child != null) {
                child.setClickable(isClick);
            }
        }
    }

    /**
     * Inflates custom_tab with no parent; sign is a View visibility constant for the tip icon, and
     * every caller here passes GONE.
     */
    private View tab_icon(String name, int resId, int sign) {
        View view = LayoutInflater.from(this).inflate(R.layout.custom_tab, null);
        TextView textView = view.findViewById(R.id.tabtext);
        textView.setText(name);
        ImageView mImageView = view.findViewById(R.id.tabicon);
        mImageView.setImageResource(resId);
        ImageView sign_icon = view.findViewById(R.id.xiaoxi_tip);
        sign_icon.setVisibility(sign);
        return view;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Position 0 shows the toolbar and corner view; every other position hides them and calls
        // setBookShelfHideBatchManage.
        if (tab.getPosition() == 0) {//书架
            mToolbar.setVisibility(View.VISIBLE);
            isBookShelf = true;
            shuJiaError();
            mRelativeLayout_tool.setVisibility(View.VISIBLE);  //显示书架底部允许展开的角
            RxBus.getInstance().post(new MainEnterDataMessage("书架"));
        } else {
            // Positions 3 and 4 only exist in the five-tab layout; in the three-tab mode
            // (preference 0) position 1 posts "书城" and position 2 posts "青少年设置", while in mode 1
            // they post "精选" and "书城".
            if (tab.getPosition() == 3) {//福利
                sendFuLiInitAD();
                RxBus.getInstance().post(new MainEnterDataMessage("福利"));
            } else if (tab.getPosition() == 4) {//我的
                getCanch();
                RxBus.getInstance().post(new MainEnterDataMessage("我的"));
            } else if (tab.getPosition() == 1) {//社区
                if (PreferencesUtils.getQSN_MODE(App.getContext()) == 0) {
                    RxBus.getInstance().post(new MainEnterDataMessage("书城"));
                } else {//精选
                    RxBus.getInstance().post(new MainEnterDataMessage("精选"));
                }
            } else if (tab.getPosition() == 2) {//书城
                if (PreferencesUtils.getQSN_MODE(App.getContext()) == 0) {
                    RxBus.getInstance().post(new MainEnterDataMessage("青少年设置"));
                } else {
                    RxBus.getInstance().post(new MainEnterDataMessage("书城"));
                }
            }
            mToolbar.setVisibility(View.GONE);//除书架，其他都不显示首页标题
            LogUtils.e("选择了其他界面");
            isBookShelf = false;
            mRelativeLayout_tool.setVisibility(View.GONE);  //隐藏书架底部允许展开的角
            //隐藏书架批量管理模式
            setBookShelfHideBatchManage();
        }
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    /**
     * These four hooks do nothing here; subclasses override them to react to tab selection.
     */
    public void sendFuLiInitAD() {
        ;
    }

    public void getCanch() {
        ;
    }

    public void shuJiaError() {
        ;
    }

    public void setBookShelfHideBatchManage() {
        ;
    }

    private StateListDrawable createDrawableSelector(Drawable pressedDrawable,
                                                     Drawable normalDrawable) {
        StateListDrawable stateListDrawable = new StateListDrawable();// Selector

        // A selected state shows the pressed drawable and any unselected state shows the normal
        // one.
        stateListDrawable.addState(new int[]{android.R.attr.state_selected},
                pressedDrawable);
        stateListDrawable.addState(new int[]{-android.R.attr.state_selected},
                normalDrawable);
        return stateListDrawable;
    }

    @Override
    public void recreate() {
        LogUtils.e("baseTab recreate recreate recreate");
        // 重建前移除已添加的Fragment
        try {
            // Removes every fragment in one transaction so the recreated activity does not get the
            // old instances back; commitNowAllowingStateLoss applies it synchronously even after
            // state is saved.
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            for (int i = 0; i < mFragmentList.size(); i++) {
                fragmentTransaction.remove(mFragmentList.get(i));
            }
            fragmentTransaction.commitNowAllowingStateLoss();

        } catch (Exception ignore) {
        }
        super.recreate();
    }

    private Drawable bitmap2Drawable(String url) {
        return null;
    }

    /**
     * Returns the pre-created fragment instances from mFragmentList instead of building new ones,
     * so the count and positions follow that list.
     */
    class TabFragmentPageAdapter extends FragmentPagerAdapter {

        public TabFragmentPageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        //设置tablayout的标题
        @Override
        public CharSequence getPageTitle(int position) {
            if (this.getClass().getSimpleName().equals("MainActivity")) {
                return null;
            } else {
                return mTitleList.get(position);
            }
        }
    }
}
