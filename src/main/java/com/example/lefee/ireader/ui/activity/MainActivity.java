/*
 * Hosts the main tabbed screen: it builds the tab fragments, sets up the toolbar, options menu,
 * event-bus subscriptions and a package-install receiver, and passes presenter callbacks on to the
 * fragments. The tab list depends on the value from PreferencesUtils.getQSN_MODE: 1 gives five
 * tabs and any other value gives three, so the hard-coded tab indices and the menu's visibility
 * follow that mode. Local-book import runs a storage-permission loop through checkPermission,
 * onRequestPermissionsResult, a settings dialog and onResume, coordinated by isClickSubMit. Theme
 * toggling switches night mode and recreates the activity, which first drops its fragment
 * references.
 */
package com.example.lefee.ireader.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Process;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.lannoto.controller.InstalledReceiver;
import com.example.lefee.ireader.App;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.MainReadTimerMessage;
import com.example.lefee.ireader.event.MainXiaoXiTipMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.presenter.MainPresenter;
import com.example.lefee.ireader.presenter.contract.MainContract;
import com.example.lefee.ireader.ui.base.BaseMVPTabActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.ui.dialog.SexChooseDialog;
import com.example.lefee.ireader.ui.fragment.BookShelfFragment;
import com.example.lefee.ireader.ui.fragment.BookStoreFragment;
import com.example.lefee.ireader.ui.fragment.FuLiFragment;
import com.example.lefee.ireader.ui.fragment.LeFeeCarefullySelectedFragment;
import com.example.lefee.ireader.ui.fragment.MeFragment;
import com.example.lefee.ireader.ui.fragment.QSNSheZhiFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.PermissionsChecker;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseMVPTabActivity<MainContract.Presenter> implements MainContract.View {
    /**
     * Set when the user confirms the permission dialog and is sent to the system permission page,
     * so onResume calls checkPermission again. It is reset when all permissions are held or a
     * request is denied.
     */
    private boolean isClickSubMit = false;
    private InstalledReceiver mInstalledReceiver;
    /**
     * Window in milliseconds in which a second back press exits; see onBackPressed.
     */
    private int WAIT_INTERVAL = 2000;
    private PermissionsChecker mPermissionsChecker; // 权限检测器

    public static final int PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Storage permissions that must all be granted before FileSystemActivity is opened for
     * local-book import.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    private CommomDialog mCommomDialog;
    /**
     * Rebuilt on each checkPermission call to hold only the entries of PERMISSIONS that are not
     * yet granted.
     */
    List<String> mPermissionList = new ArrayList<>();
    public BookShelfFragment bookShelfFragment;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private Dialog dialog;
    /**
     * True for WAIT_INTERVAL ms after the first back press, during which a second press exits.
     */
    private boolean isPrepareFinish = false;
    FuLiFragment fuliFragment;
    MeFragment meMeFragment;
    public CustomProgressDialog yijian_mProgressDialog;
    private ActionBar mActionBar;

    @Override
    protected void processLogic() {
        super.processLogic();
    }

    @Override
    protected MainContract.Presenter bindPresenter() {
        return new MainPresenter();
    }

    @Override
    public void shuJiaError() {
        super.shuJiaError();
        // The shelf fragment reference is null after recreate clears it, so the error is passed on
        // only while it exists.
        if (bookShelfFragment != null)
            bookShelfFragment.shujiaError();
    }

    private void unregisterReceiverMY() {
        if (mInstalledReceiver != null)
            this.unregisterReceiver(mInstalledReceiver);
    }

    /**
     * Listens for any app being installed. The "package" data scheme is required because
     * package-added broadcasts carry a package: URI, and a filter with the action but no scheme
     * would not match them.
     */
    private void registerInstallAppBroadcastReceiver() {
        //监听应用安装
        IntentFilter my_Intent_filter = new IntentFilter();
        mInstalledReceiver = new InstalledReceiver();
        my_Intent_filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        my_Intent_filter.addDataScheme("package");
        registerReceiver(mInstalledReceiver, my_Intent_filter);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        // Hides the up arrow and the action bar title; the visible title is written into
        // mTextView_toolbar_title_1 by the read-timer subscription in initWidget.
        super.setUpToolbar(toolbar);
        //设置 toolbar
        mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setTitle("");
        return "";
    }


    @Override
    public void setContentViewZhiQian() {
        super.setContentViewZhiQian();

    }

    @Override
    protected List<Fragment> createTabFragments() {
        // The returned list is the same mFragmentList that initFragment appends to, so tab order
        // is the order of the adds there.
        initFragment();
        return mFragmentList;
    }

    @Override
    public void recreate() {
        // The shelf and me fragment references are dropped, and removeShanDongView is called on
        // the me fragment, before the activity is rebuilt. The theme toggle in
        // onOptionsItemSelected reaches here.
        bookShelfFragment = null;
        if (meMeFragment != null) {
            meMeFragment.removeShanDongView();
            meMeFragment = null;
        }
        super.recreate();
    }

    /**
     * Mode 1 yields tabs 0 shelf, 1 carefully selected, 2 store, 3 fuli, 4 me. Any other mode
     * yields 0 shelf, 1 store, 2 QSN settings. The fuli and me fragments are created in both
     * modes, so their fields are non-null even when they are not added as tabs.
     */
    private void initFragment() {
        PreferencesUtils.getQSN_MODE_Load(this);
        yijian_mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        bookShelfFragment = new BookShelfFragment();
        LeFeeCarefullySelectedFragment leFeeCarefullySelectedFragment = new LeFeeCarefullySelectedFragment();
        BookStoreFragment discoveryFragment = new BookStoreFragment();
        fuliFragment = new FuLiFragment();
        meMeFragment = new MeFragment();
        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {
            mFragmentList.add(bookShelfFragment);
            mFragmentList.add(leFeeCarefullySelectedFragment);
            mFragmentList.add(discoveryFragment);
            mFragmentList.add(fuliFragment);
            mFragmentList.add(meMeFragment);
        } else {
            QSNSheZhiFragment qsnSheZhiFragment = new QSNSheZhiFragment();
            mFragmentList.add(bookShelfFragment);
            mFragmentList.add(discoveryFragment);
            mFragmentList.add(qsnSheZhiFragment);
        }

    }

    public void setShouYe() {
        // Tab 0 is the book shelf in both modes.
        mVp.setCurrentItem(0);

    }


    @Override
    protected List<String> createTabTitles() {
        return Arrays.asList(getResources().getStringArray(R.array.nb_fragment_title));
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Shown when a storage request is denied. Confirm sends the user to the app's permission
        // page and sets isClickSubMit so onResume checks again; cancel only dismisses.
        mCommomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.weilerangninquanxian),
                new CommomDialog.OnCloseListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            isClickSubMit = true;
                            PermissionPageUtils permissionPageUtils = new PermissionPageUtils(MainActivity.this);
                            permissionPageUtils.jumpPermissionPage();
                        } else {
                            mCommomDialog.dismiss();
                        }
                    }
                });
        mCommomDialog.setTitle(getResources().getString(R.string.app_name));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 悬浮窗口
            Settings.canDrawOverlays(this);
        }
        // Each subscription is passed to addDisposable and observed on the main thread because the
        // handlers touch views and the presenter. End and enter messages send the saved USER_ID,
        // or an empty string when none is stored, along with the page name.
        addDisposable(RxBus.getInstance().toObservable(MainEndDataMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(mainEndDataMessage -> {
                    String id = PreferencesUtils.getPreferences(this, "USER_ID", "");
                    mPresenter.sendEndPage(id, mainEndDataMessage.name);
                }));
        addDisposable(RxBus.getInstance().toObservable(MainEnterDataMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(mainEnterDataMessage -> {
                    String id = PreferencesUtils.getPreferences(this, "USER_ID", "");
                    mPresenter.sendEnterPage(id, mainEnterDataMessage.name);
                }));
        addDisposable(RxBus.getInstance().toObservable(MainReadTimerMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(mainReadTimerMessage -> {
                    if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {
                        String title = "今日阅读" + mainReadTimerMessage.str + "分钟";
                        SpannableStringBuilder ssBuilder = new SpannableStringBuilder(title);
                        // Sizes the title in three spans around 读 and the last two characters. For
                        // example, str "12" gives 今日阅读12分钟 of length 8, with indexOf 3: chars 0–4
                        // at 15dp, 4–6 ("12") at 23dp, and 6–8 at 15dp.
                        ssBuilder.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(15)), 0, title.indexOf("读") + 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssBuilder.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(23)), title.indexOf("读") + 1, title.length() - 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        ssBuilder.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(15)), title.length() - 2, title.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        mTextView_toolbar_title_1.setText(ssBuilder);
                    } else {
                        mTextView_toolbar_title_1.setText("青少年模式");
                    }

                }));
        // In mode 1, tapping opens ReadTimeJiangLiActivity with the current title text. In other
        // modes the title is fixed text and the tap does nothing.
        mTextView_toolbar_title_1.setOnClickListener(v -> {
            if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {
                ReadTimeJiangLiActivity.startActivity(this, mTextView_toolbar_title_1.getText().toString());
            }
        });

        addDisposable(RxBus.getInstance().toObservable(SplashXieYiSuccesstMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(mainReadTimerMessage -> {
                    // Type 1 switches to tab 1 after 300 ms; that is the carefully selected tab in
                    // mode 1 and the store tab otherwise.
                    if (mainReadTimerMessage.type == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVp.setCurrentItem(1);
                            }
                        }, 300);
                    }

                }));
        addDisposable(RxBus.getInstance().toObservable(MainXiaoXiTipMessage.class).
                observeOn(AndroidSchedulers.mainThread()).subscribe(mainXiaoXiTipMessage -> {
                    if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {
                        // Tab 4 exists only in five-tab mode, which the check above ensures. The
                        // tip is toggled only when that tab has a custom view.
                        View customView = mTlIndicator.getTabAt(4).getCustomView();
                        if (mainXiaoXiTipMessage.isShow) {
                            if (customView != null) {
                                customView.findViewById(R.id.xiaoxi_tip).setVisibility(View.VISIBLE);
                            }
                        } else {
                            if (customView != null) {
                                customView.findViewById(R.id.xiaoxi_tip).setVisibility(View.GONE);
                            }
                        }
                    }

                }));

        registerInstallAppBroadcastReceiver();
    }


    private void requestPermission() {
        // Copies the missing permissions into the array form that requestPermissions needs.
        String[] params = new String[mPermissionList.size()];
        for (int i = 0; i < mPermissionList.size(); i++) {
            params[i] = mPermissionList.get(i);
        }
        // 请求权限
        ActivityCompat.requestPermissions(this, params, PERMISSIONS_REQUEST_STORAGE);
    }

    /**
     * 弹出本地文件
     */
    private void checkPermission() {
        // Clearing first means repeated calls never duplicate entries in the pending list.
        mPermissionList.clear();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(permission);
            }
        }
        // A non-empty list requests only the missing permissions, and the answer comes back in
        // onRequestPermissionsResult.
        if (!mPermissionList.isEmpty()) {
            LogUtils.e("mPermissionList .size " + mPermissionList.size());
            // 无权限，申请权限
            requestPermission();
        } else { // 已全部授权
            // When everything is granted, the explanation dialog may still be open from an earlier
            // denial, so it is closed and isClickSubMit reset before the file browser opens.
            if (mCommomDialog != null && mCommomDialog.isShowing()) {
                mCommomDialog.dismiss();
            }
            isClickSubMit = false;
            startActivity(new Intent(this, FileSystemActivity.class));
        }
    }

    public void showSexChooseDialog() {
        // 防止当前不是在书架主界面时弹出对话框
        mVp.postDelayed(() -> {
            if (isBookShelf) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new SexChooseDialog(this);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }, 500);
    }


    public void onFooterClickBookStore() {
        // The store tab is index 2 in five-tab mode and 1 in three-tab mode, matching
        // initFragment.
        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1) {
            mVp.setCurrentItem(2);
        } else {
            mVp.setCurrentItem(1);
        }
    }

    public void setFuLiFragment() {
        // Index 3 is the fuli tab only in five-tab mode.
        mVp.setCurrentItem(3);
    }

    public void setMeFragment() {
        // Index 4 exists only in five-tab mode, where it is the me tab.
        mVp.setCurrentItem(4);
    }

    public void setCarefullyFragmet() {
        // Index 1 is the carefully selected tab in five-tab mode.
        mVp.setCurrentItem(1);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu is rebuilt on every prepare. On the shelf tab the file depends on both layout
        // and night mode, so grid layout with night mode inflates menu_main_rijian. Other tabs get
        // menu_main_nolistgrid.
        menu.clear();
        MenuInflater inflater = getMenuInflater();
        if (isBookShelf) {
            boolean nightMode = ReadSettingManager.getInstance().isNightMode();
            if (bookShelfFragment.isGrid()) {
                if (nightMode)
                    inflater.inflate(R.menu.menu_main_rijian, menu);
                else
                    inflater.inflate(R.menu.menu_main_yejian, menu);
            } else {
                if (nightMode)
                    inflater.inflate(R.menu.menu_main_grid_rijian, menu);
                else
                    inflater.inflate(R.menu.menu_main_grid_yejian, menu);
            }
        } else {
            inflater.inflate(R.menu.menu_main_nolistgrid, menu);
        }
        // Returning false outside mode 1 keeps the options menu from being shown.
        if (PreferencesUtils.getQSN_MODE(App.getContext()) == 1)
            return super.onPrepareOptionsMenu(menu);
        else
            return false;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // cls collects items that only open an activity, which is started after the switch. Every
        // handled item except batch manage also hides the shelf's batch-manage bar.
        Class<?> cls = null;
        switch (item.getItemId()) {
            case R.id.action_search:
                cls = SearchActivity.class;
                break;
            case R.id.action_login:
                // Switches the shelf between grid and list, and the next onPrepareOptionsMenu
                // picks the menu for the new layout.
                bookShelfFragment.switchLayout();
                bookShelfFragment.hideBatchManage1();
                break;
            case R.id.action_batch_manage:
                bookShelfFragment.showBatchManage();
                break;
            case R.id.action_tongbu:
                bookShelfFragment.showDialogSync();
                bookShelfFragment.hideBatchManage1();
                break;
            case R.id.action_theme_model:

                System.gc();
                System.runFinalization();
                bookShelfFragment.hideBatchManage1();
                // Flips the stored night flag and the app-wide AppCompat night mode together, then
                // recreate rebuilds this activity with the new theme.
                if (ReadSettingManager.getInstance().isNightMode()) {
                    ReadSettingManager.getInstance().setNightMode(false);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                } else {
                    ReadSettingManager.getInstance().setNightMode(true);
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                }
                recreate();
                break;
            case R.id.action_local_book:
                // Starts the permission loop that ends in FileSystemActivity once both storage
                // permissions are held.
                checkPermission();
                bookShelfFragment.hideBatchManage1();
                break;
            case R.id.action_wifi_book:
                WifiBookActivity.startActivity(this);
                bookShelfFragment.hideBatchManage1();
                break;
            case R.id.action_qiandao:
                cls = QianDaoLiActivity.class;
                break;
            default:
                break;
        }

        if (cls != null) {
            startActivity(new Intent(MainActivity.this, cls));
            bookShelfFragment.hideBatchManage1();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        // Shows icons in the overflow menu by calling MenuBuilder's non-public
        // setOptionalIconsVisible(true) through reflection. If the lookup or call throws, the
        // stack trace is printed and preparation continues.
        if (menu != null) {
            if (menu instanceof MenuBuilder) {
                try {
                    Method method = menu.getClass().getDeclaredMethod(
                            "setOptionalIconsVisible", Boolean.TYPE);
                    method.setAccessible(true);
                    method.invoke(menu, true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_STORAGE: {
                // Only the first grant result is checked. On success, checkPermission scans again
                // so any permission still missing is requested; on denial, isClickSubMit is
                // cleared and the explanation dialog is shown.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    LogUtils.e("申请权限成功");
                    checkPermission();
                } else {
                    isClickSubMit = false;
                    mCommomDialog.show();
                }
                break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 is handled; on M and above it queries the overlay permission again.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // 悬浮窗口
                Settings.canDrawOverlays(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The first press sets the flag, shows a toast and posts a reset after 2000 ms. A second
        // press before the reset finishes the activity and ends the whole process.
        if (!isPrepareFinish) {
            mVp.postDelayed(() -> isPrepareFinish = false, WAIT_INTERVAL);
            isPrepareFinish = true;
            Toast.makeText(this, getResources().getString(R.string.qingzaianyicituichu), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            Process.killProcess(Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // After the user confirms the dialog and comes back from the permission page, another
        // check either opens the file browser or requests again.
        if (isClickSubMit) checkPermission();
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void complete() {
    }

    @Override
    public void showError() {

    }

    @Override
    public void setBookShelfHideBatchManage() {
        super.setBookShelfHideBatchManage();
        bookShelfFragment.hideBatchManage1();
    }

    @Override
    public void sendFuLiInitAD() {
        super.sendFuLiInitAD();
        // The fuli fragment is created in both modes, so this runs whenever initFragment has run.
        if (fuliFragment != null)
            fuliFragment.mainInitAD();

    }

    @Override
    public void getCanch() {
        super.getCanch();
        // Forwards the cache refresh only while the me fragment reference exists; recreate sets it
        // to null.
        if (meMeFragment != null) {
            meMeFragment.setTvCanch();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("main界面 onDestroy");
        // Unregisters the install receiver from initWidget, and is skipped if it was never
        // registered.
        unregisterReceiverMY();
        super.onDestroy();
    }

    @Override
    public void finishPageData(LoginBean loginBean) {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_base_tab;
    }
}
