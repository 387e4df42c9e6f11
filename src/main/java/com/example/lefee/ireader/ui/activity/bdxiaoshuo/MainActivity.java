/*
 * Hosts the four-tab main screen: createTabFragments supplies the fragments in tab order, and tabs
 * are switched by public methods, by an RxBus event and through the pager. initWidget builds two
 * permission dialogs and shows the overlay one at once when that permission is missing. It also
 * subscribes to three RxBus events, which redraw the reading-time title, jump to tab 1 and toggle
 * the red dot on tab 3. The overlay flow loops through onActivityResult until the permission is
 * granted. The storage flow loops through onRequestPermissionsResult and checkPermission until
 * every storage permission is held, and a second back press within two seconds ends the process.
 */
package com.example.lefee.ireader.ui.activity.bdxiaoshuo;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainReadTimerMessage;
import com.example.lefee.ireader.event.MainXiaoXiTipMessage;
import com.example.lefee.ireader.event.SplashXieYiSuccesstMessage;
import com.example.lefee.ireader.ui.activity.FileSystemActivity;
import com.example.lefee.ireader.ui.activity.ReadTimeJiangLiActivity;
import com.example.lefee.ireader.ui.base.BaseTabActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.ui.dialog.SexChooseDialog;
import com.example.lefee.ireader.ui.fragment.FuLiFragment;
import com.example.lefee.ireader.ui.fragment.LeFeeCarefullySelectedFragment;
import com.example.lefee.ireader.ui.fragment.MeFragment;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.PermissionsChecker;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MainActivity extends BaseTabActivity {

    /**
     * Set to true when the user confirms a dialog that leaves for a settings page, and set back to
     * false when the storage check ends, whether denied or fully granted.
     */
    private boolean isClickSubMit = false;

    /**
     * Milliseconds after a first back press during which a second press exits; onBackPressed
     * schedules the flag reset with this delay.
     */
    private int WAIT_INTERVAL = 2000;
    // 权限检测器
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request code passed to requestPermissions; onRequestPermissionsResult ignores results that
     * carry any other code.
     */
    public static final int PERMISSIONS_REQUEST_STORAGE = 1;
    /**
     * Storage permissions that checkPermission tests in array order; each one not granted is
     * requested.
     */
    static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Explains why storage access is needed; confirm opens the app's permission page and cancel
     * only closes the dialog. It is shown again after each denied request.
     */
    private CommomDialog mCommomDialog;
    /**
     * Asks for the draw-over-other-apps permission; unlike the storage dialog, cancelling it ends
     * the app.
     */
    private CommomDialog mCommomDialog_BD;
    /**
     * Permissions still missing after the latest checkPermission pass; rebuilt from empty on every
     * pass.
     */
    List<String> mPermissionList = new ArrayList<>();

    /**
     * Tab fragments in page order; the indices passed to setCurrentItem and getTabAt below refer
     * to this order.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private ActionBar mActionBar;

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        mActionBar = getSupportActionBar();
        // No up arrow and an empty action-bar title; the toolbar's own mTextView_toolbar_title_1
        // shows the reading-time text that the RxBus subscription in initWidget sets.
        mActionBar.setDisplayHomeAsUpEnabled(false);
        mActionBar.setTitle("");
        return "";
    }

    @Override
    public void setContentViewZhiQian() {
        super.setContentViewZhiQian();

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_base_tab;
    }

    @Override
    protected List<Fragment> createTabFragments() {
        // initFragment appends to the same list, so each call adds four more entries; the field
        // itself is returned, not a copy.
        initFragment();
        return mFragmentList;
    }

    @Override
    public void recreate() {
        // Removes the Me fragment's extra view and drops the reference before the rebuild, so
        // getCanch skips the old fragment until initFragment creates a new one.
        if (meMeFragment != null) {
            meMeFragment.removeShanDongView();
            meMeFragment = null;
        }
        super.recreate();
    }

    FuLiFragment fuliFragment;
    MeFragment meMeFragment;

    /**
     * Builds the tabs in order: 0 LeFeeCarefullySelectedFragment, 1 BdXiaoShuoFragment, 2
     * FuLiFragment, 3 MeFragment. Only the last two are kept in fields, because sendFuLiInitAD and
     * getCanch call into them.
     */
    private void initFragment() {
        LeFeeCarefullySelectedFragment carefullySelectedFragment = new LeFeeCarefullySelectedFragment();
        fuliFragment = new FuLiFragment();
        meMeFragment = new MeFragment();

        mFragmentList.add(carefullySelectedFragment);
        BdXiaoShuoFragment bdXiaoShuoFragment = new BdXiaoShuoFragment();
        mFragmentList.add(bdXiaoShuoFragment);
        mFragmentList.add(fuliFragment);
        mFragmentList.add(meMeFragment);
    }

    @Override
    protected List<String> createTabTitles() {
        // Tab titles come from a string-array resource and are paired with the fragments by index.
        return Arrays.asList(getResources().getStringArray(R.array.nb_fragment_title));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mCommomDialog = new CommomDialog(this, R.style.dialog, getResources().getString(R.string.weilerangninquanxian), new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isClickSubMit = true;
                    new PermissionPageUtils(MainActivity.this).jumpPermissionPage();
                } else {
                    mCommomDialog.dismiss();
                }
            }
        });
        mCommomDialog.setTitle(getResources().getString(R.string.app_name));

        mCommomDialog_BD = new CommomDialog(this, R.style.dialog, "需要申请悬浮窗权限，才可以阅读", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    isClickSubMit = true;
                    // The package: URI opens the overlay setting for this app directly;
                    // onActivityResult checks for request code 10 to re-test the permission.
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, 10);
                } else {
                    // Refusing the overlay permission closes the activity and ends the whole
                    // process.
                    finish();
                    android.os.Process.killProcess(android.os.Process.myPid());
                    System.exit(0);
                }
            }
        });
        mCommomDialog_BD.setTitle(getResources().getString(R.string.app_name));

        // Settings.canDrawOverlays exists only from API 23, so on older versions the overlay
        // dialog is not shown here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //先判断有没有权限 ，没有就申请
            if (!Settings.canDrawOverlays(this)) {
                mCommomDialog_BD.show();
            }
        }

        addDisposable(RxBus.getInstance()
                .toObservable(MainReadTimerMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Example: str "12" gives "今日阅读12分钟" (length 8), and indexOf("读") is 3.
                    // Characters 0–3 get 15dp, the number at 4–5 gets 23dp and "分钟" at 6–7 gets
                    // 15dp. The last two characters are always the fixed suffix, so the large span
                    // covers exactly what str holds.
                    String timer = "今日阅读" + data.str + "分钟";
                    Spannable spannable = new SpannableStringBuilder(timer);
                    spannable.setSpan
                            (
                                    new AbsoluteSizeSpan(ScreenUtils.dpToPx(15)),
                                    0,
                                    timer.indexOf("读") + 1,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            );
                    spannable.setSpan
                            (
                                    new AbsoluteSizeSpan(ScreenUtils.dpToPx(23)),
                                    timer.indexOf("读") + 1,
                                    timer.length() - 2,
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            );
                    spannable.setSpan
                            (
                                    new AbsoluteSizeSpan(ScreenUtils.dpToPx(15)),
                                    timer.length() - 2,
                                    timer.length(),
                                    Spannable.SPAN_INCLUSIVE_INCLUSIVE
                            );
                    mTextView_toolbar_title_1.setText(spannable);

                }));

        // The title's plain text, without its size spans, is handed to the next screen.
        mTextView_toolbar_title_1.setOnClickListener(view -> {
            // 跳转阅读时间page
            ReadTimeJiangLiActivity.startActivity(this, mTextView_toolbar_title_1.getText().toString());
        });

        // 通过RxBus来跳转阅读page
        addDisposable(RxBus.getInstance()
                .toObservable(SplashXieYiSuccesstMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Only type 1 switches pages; the switch to tab 1 runs 300 ms later on
                    // mHandler, not inside the event callback.
                    if (data.type == 1) {
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                mVp.setCurrentItem(1);
                            }
                        }, 300);
                    }
                }));

        // 设置tab上的消息小红点
        addDisposable(RxBus.getInstance()
                .toObservable(MainXiaoXiTipMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    // Tab 3 holds MeFragment; if that tab has no custom view, the event changes
                    // nothing.
                    View customView = mTlIndicator.getTabAt(3).getCustomView();
                    if (data.isShow) {
                        if (customView != null) {
                            customView.findViewById(R.id.xiaoxi_tip).setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (customView != null) {
                            customView.findViewById(R.id.xiaoxi_tip).setVisibility(View.GONE);
                        }
                    }

                }));

    }

    private void requestPermission() {
        // Copies the missing-permission list into an array, because requestPermissions takes a
        // String[]. The answer arrives in onRequestPermissionsResult with
        // PERMISSIONS_REQUEST_STORAGE.
        String[] permissions = new String[mPermissionList.size()];
        for (int i = 0; i < mPermissionList.size(); i++) {
            permissions[i] = mPermissionList.get(i);
        }
        ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST_STORAGE);
    }

    /**
     * 检测需要处理的权限,依次检测
     */
    private void checkPermission() {
        // Starting from empty keeps permissions granted since the last pass from being requested
        // again.
        mPermissionList.clear();
        for (int i = 0; i < PERMISSIONS.length; i++) {
            if (ContextCompat.checkSelfPermission(this, PERMISSIONS[i]) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList.add(PERMISSIONS[i]);
            }
        }
        // Either requests what is missing, which leads back here through
        // onRequestPermissionsResult, or, once nothing is missing, closes the explanation dialog
        // and opens FileSystemActivity.
        if (!mPermissionList.isEmpty()) {
            LogUtils.e("mPermissionList .size " + mPermissionList.size());
            requestPermission();
        } else {
            if (mCommomDialog != null && mCommomDialog.isShowing()) {
                mCommomDialog.dismiss();
            }
            isClickSubMit = false;
            //全都授权完了才想去启动
            startActivity(new Intent(MainActivity.this, FileSystemActivity.class));
        }
    }

    private Dialog dialog;

    // 性别选择dialog延迟出现
    public void showSexChooseDialog() {
        // Runs 500 ms later and only while the inherited isBookShelf flag is true. A dialog that
        // is still showing blocks a second one, and setCancelable(false) keeps the back key and
        // outside taps from closing it.
        mVp.postDelayed(() -> {
            if (isBookShelf) {
                if (dialog == null || !dialog.isShowing()) {
                    dialog = new SexChooseDialog(MainActivity.this);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        }, 500);
    }

    public void onFooterClickBookStore() {
        // Tab 0, LeFeeCarefullySelectedFragment.
        mVp.setCurrentItem(0);
    }

    public void setFuLiFragment() {
        // Tab 2, FuLiFragment.
        mVp.setCurrentItem(2);
    }

    public void setMeFragment() {
        // Tab 3, MeFragment.
        mVp.setCurrentItem(3);
    }


    @Override
    public boolean onPreparePanel(int viewId, View view, Menu menu) {
        // AppCompat's MenuBuilder hides item icons in the overflow menu, and calling its
        // non-public setOptionalIconsVisible(true) by reflection makes them show. Any reflection
        // failure is printed, and the panel is prepared anyway.
        if (menu != null && menu instanceof MenuBuilder) {
            try {
                Method method = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", boolean.class);
                method.setAccessible(true);
                method.invoke(menu, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return super.onPreparePanel(viewId, view, menu);
    }

    /**
     * 申请权限结果的回调方法
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST_STORAGE) {
            // Only the first result is inspected; checkPermission then re-tests every storage
            // permission, so one that is still missing is requested again. A denial resets
            // isClickSubMit and shows the explanation dialog.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtils.e("申请权限成功");
                checkPermission();
            } else {
                isClickSubMit = false;
                mCommomDialog.show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 10 is the overlay settings page launched from mCommomDialog_BD. The dialog keeps
        // coming back until canDrawOverlays returns true and is dismissed once it does.
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //悬浮球 所需要的权限    允许显示在其他应用的上层
                if (!Settings.canDrawOverlays(this)) {
                    if (mCommomDialog_BD != null) {
                        mCommomDialog_BD.show();
                    }
                } else {
                    if (mCommomDialog_BD != null && mCommomDialog_BD.isShowing()) {
                        mCommomDialog_BD.dismiss();
                    }
                }
            }
        }
    }

    private boolean isPrepareFinish = false;

    @Override
    public void onBackPressed() {
        // First press: set the flag, schedule its reset after WAIT_INTERVAL (2000 ms) and show the
        // hint toast. A second press before the reset finishes the activity and kills the process;
        // after 2000 ms the cycle starts over.
        if (!isPrepareFinish) {
            mVp.postDelayed(() -> {
                isPrepareFinish = false;
            }, WAIT_INTERVAL);
            isPrepareFinish = true;
            Toast.makeText(MainActivity.this, getResources().getString(R.string.qingzaianyicituichu), Toast.LENGTH_SHORT).show();
        } else {
            finish();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports this activity's resume and pause to the analytics SDK; the two calls stay
        // paired.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void setBookShelfHideBatchManage() {
        super.setBookShelfHideBatchManage();
    }

    @Override
    public void sendFuLiInitAD() {
        super.sendFuLiInitAD();
        // Forwards the ad-init request to FuLiFragment; before initFragment runs, the field is
        // null and the call does nothing beyond super.
        if (fuliFragment != null) {
            fuliFragment.mainInitAD();
        }
    }

    @Override
    public void shuJiaError() {
        super.shuJiaError();
    }

    @Override
    public void getCanch() {
        super.getCanch();
        // Forwards to MeFragment and is skipped while recreate has nulled the field.
        if (meMeFragment != null) {
            meMeFragment.setTvCanch();
        }
    }

    @Override
    protected void onDestroy() {
        LogUtils.e("main界面 onDestroy");
        super.onDestroy();
    }

}
