/*
 * Lets the user edit the profile held in a MeBean (nickname, sex, avatar and the bookshelf
 * visibility flag) and submit it through the MVP presenter. The bean comes from the launching
 * intent or from saved state, and initWidget fills the views from it. The click listeners keep the
 * edited values in fields, and the save button compares those fields against the bean so that
 * setMyInfo is only called on a real change. A new avatar starts with a runtime permission check,
 * then the camera or gallery; the resulting file path goes to the cropping screen through
 * SharedPreferences, and picture bytes that later arrive as a MyDataPicMessage on RxBus are shown
 * and Base64-encoded for upload. The presenter answers through showError or finishSetMyInfo, and
 * both close the progress dialog opened on save.
 */
package com.example.lefee.ireader.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.MyDataPicMessage;
import com.example.lefee.ireader.event.UpdateUserEvent;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.presenter.MyDataSetPresenter;
import com.example.lefee.ireader.presenter.contract.MyDataSetContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.CommomDialog;
import com.example.lefee.ireader.utils.FileUtilsPIC;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PermissionPageUtils;
import com.example.lefee.ireader.utils.PermissionsChecker;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.SelectPicPopupWindow;
import com.example.lefee.ireader.widget.transform.CircleTransform;
import com.google.android.material.textfield.TextInputEditText;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * View half of MyDataSetContract; the presenter created in bindPresenter reports back through
 * showError, complete and finishSetMyInfo.
 */
public class MyDataSettingActivity extends BaseMVPActivity<MyDataSetContract.Presenter> implements MyDataSetContract.View {

    /**
     * Explanation text shown in the permission banner while a system permission prompt is pending.
     */
    @BindView(R.id.quanxian_tv)
    TextView mTextView_quanxian_tv;

    @BindView(R.id.mydata_header) // 头像
    ImageView mImageView_mydata_header;

    @BindView(R.id.mydata_nickname)
    TextInputEditText mEditText_mydata_nickname;  // 昵称

    @BindView(R.id.mydata_setting_userid)
    EditText mEditText_mydata_setting_userid;
    /**
     * Read-only copy of the same user id that is also put into the non-focusable edit text.
     */
    @BindView(R.id.mydata_userid)
    TextView mTextView_mydata_userid;

    @BindView(R.id.mydata_i1)
    ImageView mImageView_mydata_i1;

    @BindView(R.id.radiogroup)
    RadioGroup mRadioGroup;
    @BindView(R.id.radio_male)
    RadioButton mRadioButton_nan;
    @BindView(R.id.radio_female)
    RadioButton mRadioButton_nv;

    /**
     * Permission banner; it is made visible 300 ms after a request and hidden again in every
     * branch of onRequestPermissionsResult.
     */
    @BindView(R.id.quanxian_layout)
    LinearLayout mLinearLayout_quanxian_layout;

    @BindView(R.id.linear_me_read_setting_sc) // 书架可见性
    public SwitchCompat mScRead;

    @BindView(R.id.btn_save)
    Button mButton_btn_save;

    /**
     * Row that createImageUri inserts into MediaStore on Android Q and above; the camera writes
     * into it, and onActivityResult queries it for the file path.
     */
    private Uri mCameraUri;
    /**
     * Evaluated once per instance; it decides whether the camera writes to a MediaStore Uri or to
     * a file under mFilePath.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;   //AndroidQ分区存储

    /**
     * picture is the absolute path handed to the crop screen; mFilePath and mFileName are the
     * directory and name of the pre-Q photo file, joined again when the camera returns.
     */
    private String picture = null, mFileName, mFilePath;

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Storing the bean lets initData restore it after the activity is recreated, without
        // depending on the intent extra.
        outState.putSerializable("bean", mMeBean);
    }

    private MeBean mMeBean;
    /**
     * Starts from the bean in initWidget, is changed only by the radio listener, and is compared
     * with the bean's sex on save.
     */
    private String sex_value = "1"; //  1  男，0 女
    /**
     * Stays empty unless a new picture arrived, so an unchanged avatar is submitted as an empty
     * string.
     */
    private String bas64_image = ""; // 头像base64
    /**
     * Set true when the user confirms either settings dialog and reset to false after a grant or a
     * denial; the code here only writes it.
     */
    private boolean isClickSubMit = false ;
    /**
     * Both lists are cleared and refilled on each check, so they hold only the permissions still
     * missing at that moment.
     */
    List<String> mPermissionList_xiangji = new ArrayList<>();  // 权限列表
    List<String> mPermissionList_duxie = new ArrayList<>();
    /**
     * These values match the literals passed to requestPermissions and the cases in
     * onRequestPermissionsResult. They are a separate numbering from the activity request codes 1
     * and 2.
     */
    private static final int PERMISSIONS_REQUEST_duxie = 0;
    private static final int PERMISSIONS_REQUEST_xiangji = 1;

    private CommomDialog mCommomDialog_duxie;
    private CommomDialog mCommomDialog_xiangji;
    static final String[] PERMISSIONS_xiangji = new String[]{
            Manifest.permission.CAMERA, };

    static final String[] PERMISSIONS_duxie = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private PermissionsChecker mPermissionsChecker;
    /**
     * Bound to the main looper so the delayed banner update runs on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private CustomProgressDialog mProgressDialog;

    /**
     * 0 shows the switch off and any other value shows it on; clicks flip it between 0 and 1, and
     * save compares it with the bean's value.
     */
    private int is_check_bookshellf;

    @Override
    protected void processLogic() {
        super.processLogic();
        // post 使用事件发送到main，参数为 事件类型, 后续接收根据事件类型在进行接收
        // 需要在注册界面使用特定的事件接收类型进行 toObservable 接收
        // 在主线程进行UI刷新
        RxBus.getInstance().post(new MainEnterDataMessage("修改资料"));
    }

    @Override
    protected void onDestroy() {
        // post 使用事件发送到main，参数为 事件类型, 后续接收根据事件类型在进行接收
        // 需要在注册界面使用特定的事件接收类型进行 toObservable 接收
        // 在主线程进行UI刷新
        RxBus.getInstance().post(new MainEndDataMessage("修改资料"));
        super.onDestroy();

    }

    // 启动Activity并携带bean
    public static void startActivity(Context context,MeBean meBean) {
        // The key "bean" must match the one read in initData and written in onSaveInstanceState.
        Intent intent = new Intent(context, MyDataSettingActivity.class);
        intent.putExtra("bean", meBean);
        context.startActivity(intent);
    }
    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The localized title is both put on the action bar and returned to the base class.
        getSupportActionBar().setTitle(getResources().getString(R.string.xiugaiziliao));
        return getResources().getString(R.string.xiugaiziliao);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Saved state wins over the intent, so edits to the bean made before recreation are not
        // lost.
        if (savedInstanceState != null) {
            mMeBean = (MeBean) savedInstanceState.getSerializable("bean");
        } else {
            mMeBean = (MeBean) getIntent().getSerializableExtra("bean");
        }
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_my_data_setting;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        // FileUtilsPIC is initialised before getFileDir is read; the trailing separator lets
        // jump2Camera and onActivityResult append a bare file name.
        FileUtilsPIC.init(this);
        mFilePath = FileUtilsPIC.getFileDir() + File.separator;
        LogUtils.e("mFilePath == " + mFilePath);

        if (mMeBean != null) {
            // Memory and disk caching are both off, so the header is loaded fresh from the bean's
            // image address each time and not from a cached copy.
            RequestOptions options =  new RequestOptions();
            options.skipMemoryCache(true); // 跳过内存缓存
            options.diskCacheStrategy(DiskCacheStrategy.NONE); //不做磁盘缓存
            options.priority(Priority.HIGH); //优先级
            options.error(R.drawable.ic_default_portrait);//设置错误图片
            options.placeholder(R.drawable.ic_default_portrait); //设置占位图片
            options.transform(new CircleTransform(this));
            Glide.with(this).load(mMeBean.getImage())
                    .apply(options)
                    .into(mImageView_mydata_header);
        }

        String user_id = PreferencesUtils.getPreferences(this, "USER_ID", "");
        mEditText_mydata_setting_userid.setText(user_id);
        mTextView_mydata_userid.setText(user_id);
        // 用户ID不可编辑
        mEditText_mydata_setting_userid.setCursorVisible(false);
        mEditText_mydata_setting_userid.setFocusable(false);
        mEditText_mydata_setting_userid.setFocusableInTouchMode(false);
        mEditText_mydata_nickname.setText(StringUtils.setTextLangage(mMeBean.getName()));
        sex_value = mMeBean.getSex();

        // The switch starts from the bean; for example, a bean value of 1 shows it checked, and
        // one click then sets the field to 0.
        is_check_bookshellf = mMeBean.getIs_check_bookshellf();
        if (is_check_bookshellf == 0) {
            mScRead.setChecked(false);
        } else {
            mScRead.setChecked(true);
        }

        // Only "1" selects male; any other sex string from the bean checks female.
        if (mMeBean.getSex().equals("1")) {
            mRadioButton_nan.setChecked(true);
        } else {
            mRadioButton_nv.setChecked(true);
        }
        // Shown after camera permission is denied. Confirm opens the system permission page
        // through PermissionPageUtils, and cancel only dismisses the dialog.
        mCommomDialog_xiangji = new CommomDialog(this, R.style.dialog, "为了您能正常使用此功能，需要您允许使用相机权限", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {  // 点击了确定
                    isClickSubMit = true ;
                    new PermissionPageUtils(MyDataSettingActivity.this).jumpPermissionPage();
                } else {   // 点击了取消
                    mCommomDialog_xiangji.dismiss();
                }
            }
        });
        mCommomDialog_xiangji.setTitle(getResources().getString(R.string.app_name));

        // Same flow as the camera dialog, but for the storage permissions used when picking from
        // the gallery.
        mCommomDialog_duxie = new CommomDialog(this, R.style.dialog, "为了您能正常使用此功能，需要您允许使用存储空间权限", new CommomDialog.OnCloseListener() {
            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {  // 点击了确定
                    isClickSubMit = true ;
                    new PermissionPageUtils(MyDataSettingActivity.this).jumpPermissionPage();
                } else {   // 点击了取消
                    mCommomDialog_duxie.dismiss();

                }
            }
        });
        mCommomDialog_duxie.setTitle(getResources().getString(R.string.app_name));
    }

    /**
     * 请求权限
     */
    private void requestPermission_xiangji() {
        //请求权限方法
        if (mLinearLayout_quanxian_layout != null && mLinearLayout_quanxian_layout.getVisibility() == View.GONE) {
            // The banner only appears if it was hidden when the request started, and after 300 ms
            // only if the settings dialog is not showing, so the two never stack.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((mCommomDialog_xiangji != null && !mCommomDialog_xiangji.isShowing())) {
                        mLinearLayout_quanxian_layout.setVisibility(View.VISIBLE);
                        mTextView_quanxian_tv.setText("用于拍摄头像图片");
                    }
                }
            }, 300);
        }
        //将List转为数组
        String[] permissions = new String[mPermissionList_xiangji.size()];
        // Copies only the missing permissions, so the system prompt never asks again for one
        // already granted.
        for (int index = 0; index < mPermissionList_xiangji.size(); index++) {
            permissions[index] = mPermissionList_xiangji.get(index);
        }
        // 1 is PERMISSIONS_REQUEST_xiangji, which routes the answer to the camera case in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 1);
    }

    /**
     * 请求权限
     */
    private void requestPermission_duxie() {
        //请求权限方法
        if (mLinearLayout_quanxian_layout != null && mLinearLayout_quanxian_layout.getVisibility() == View.GONE) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if ((mCommomDialog_duxie != null && !mCommomDialog_duxie.isShowing())) {
                        mLinearLayout_quanxian_layout.setVisibility(View.VISIBLE);
                        mTextView_quanxian_tv.setText("用于阅读时缓存章节内容，导入书籍，上传用户头像");
                    }
                }
            }, 300);
        }
        //将List转为数组
        String[] permissions = new String[mPermissionList_duxie.size()];
        for (int index = 0; index < mPermissionList_duxie.size(); index++) {
            permissions[index] = mPermissionList_duxie.get(index);
        }
        // 0 is PERMISSIONS_REQUEST_duxie, which routes the answer to the storage case in
        // onRequestPermissionsResult.
        ActivityCompat.requestPermissions(this, permissions, 0);
    }

    /**
     * Gate before the gallery: it either requests the missing storage permissions or, when none
     * are missing, closes the settings dialog and opens the gallery. It runs both from the popup
     * and again after each granted result.
     */
    private void checkPermission_duxie() {
        //缺少权限时, 申请权限
        mPermissionList_duxie.clear();
        //判断哪些权限未授予
        for (String permission : PERMISSIONS_duxie) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList_duxie.add(permission);
            }
        }
        // For example, if READ is granted and WRITE is not, the list holds only WRITE and a
        // request is made for it alone.
        if (!mPermissionList_duxie.isEmpty()) {  // 权限列表 不为空 （没授权，申请权限）
            requestPermission_duxie();
        } else {  // 权限列表 为空 （已经拥有权限）
            if (mCommomDialog_duxie != null && mCommomDialog_duxie.isShowing()) {
                mCommomDialog_duxie.dismiss();
            }
            isClickSubMit = false ;
            localImage();
        }
    }

    /**
     * Camera version of the gate: it requests CAMERA if missing, otherwise it closes the dialog
     * and launches jump2Camera.
     */
    private void checkPermission_xiangji() {
        //缺少权限时, 申请权限
        mPermissionList_xiangji.clear();
        for (String permission : PERMISSIONS_xiangji) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                mPermissionList_xiangji.add(permission);
            }
        }
        if (!mPermissionList_xiangji.isEmpty()) {
            requestPermission_xiangji();
        } else {
            if (mCommomDialog_xiangji != null && mCommomDialog_xiangji.isShowing()) {
                mCommomDialog_xiangji.dismiss();
            }
            isClickSubMit = false ;
            jump2Camera();
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        // 书架可见性
        mScRead.setOnClickListener(v -> {
            // The switch is set explicitly after the field flips, so the shown state always
            // follows is_check_bookshellf.
            if (is_check_bookshellf == 0) {
                is_check_bookshellf = 1;
                mScRead.setChecked(true);
            } else {
                is_check_bookshellf = 0;
                mScRead.setChecked(false);
            }
        });
        // 设置单选按钮监听器
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The sex value is taken from the checked button's label, so the label text must
                // stay exactly "男" for male to map to "1".
                int radioButtonId = group.getCheckedRadioButtonId();
                RadioButton rb = findViewById(radioButtonId);
                String radioText = rb.getText().toString();
                if (radioText.equals("男")) {
                    sex_value = "1";
                } else {
                    sex_value = "0";
                }
            }
        });
        // 保存
        mButton_btn_save.setOnClickListener(v -> {
            // An empty nickname only shows a toast; nothing is sent.
            String name = mEditText_mydata_nickname.getText().toString();

            if (TextUtils.isEmpty(name)) {
                //  "* 昵称不能为空"
                ToastUtils.show(getResources().getString(R.string.nichengbunengweikong));
            } else {

                String user_idString = PreferencesUtils.getUserId(MyDataSettingActivity.this);
                boolean is_check_bookshellf_boolean;
                // The flag is true only if the switch now differs from the value the bean arrived
                // with.
                if (mMeBean.getIs_check_bookshellf() == is_check_bookshellf) {
                    //不变
                    is_check_bookshellf_boolean = false;
                } else {
                    // 变化
                    is_check_bookshellf_boolean = true;
                }
                // Submits only when something changed. For example, a bean with sex "1" where the
                // user picks female gives sex_value "0", so the request is sent; if nothing
                // differs, the click does nothing.
                if (is_check_bookshellf_boolean
                        || isUpdateHead
                        || !name.equals(mMeBean.getName())
                        || !sex_value.equals(mMeBean.getSex())) {

                    // The progress dialog cannot be cancelled and stays up until the presenter
                    // calls showError or finishSetMyInfo.
                    mProgressDialog = new CustomProgressDialog(MyDataSettingActivity.this, R.style.CustomDialog);
                    mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    mProgressDialog.show();
                    mProgressDialog.setCancelable(false);

                    // The current is_check_bookshellf is sent even when only another field
                    // changed.
                    mPresenter.setMyInfo(user_idString, bas64_image, name, sex_value, is_check_bookshellf);

                }
            }
        });

        //  修改头像 1
        mImageView_mydata_i1.setOnClickListener(v -> {
            //实例化SelectPicPopupWindow
            menuWindow = new SelectPicPopupWindow(MyDataSettingActivity.this, itemsOnClick);
            //显示窗口
            menuWindow.showAtLocation(findViewById(R.id.mydata_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        });

        //  修改头像 2
        mImageView_mydata_header.setOnClickListener(v -> {
            //实例化SelectPicPopupWindow
            menuWindow = new SelectPicPopupWindow(MyDataSettingActivity.this, itemsOnClick);
            //显示窗口
            menuWindow.showAtLocation(findViewById(R.id.mydata_layout), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); //设置layout在PopupWindow中显示的位置
        });
        // 订阅，在需要刷新UI的地方使用，在Main线程进行更新
        Disposable disposable = RxBus.getInstance()
                .toObservable(MyDataPicMessage.class)
                // 使用AndroidSchedulers.mainThread()指定在主线程执行
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(my_data_pic_message -> {
                    // Messages without bytes are ignored, so isUpdateHead and the image stay as
                    // they were.
                    if (my_data_pic_message.datas != null) {
                        isUpdateHead = true;
                        // Setting isUpdateHead lets save go through even when the text fields are
                        // unchanged; the Base64 text is what setMyInfo uploads.
                        bas64_image = Base64.encodeToString(my_data_pic_message.datas, Base64.DEFAULT);

                        RequestOptions options =  new RequestOptions();
                        options.skipMemoryCache(true); // 跳过内存缓存
                        options.diskCacheStrategy(DiskCacheStrategy.NONE); //不做磁盘缓存
                        options.priority(Priority.HIGH); //优先级
                        options.error(R.drawable.ic_default_portrait);//设置错误图片
                        options.placeholder(R.drawable.ic_default_portrait); //设置占位图片
                        options.transform(new CircleTransform(MyDataSettingActivity.this));
                        // 头像
                        Glide.with(MyDataSettingActivity.this).load(my_data_pic_message.datas)
                                .apply(options)
                                .into(mImageView_mydata_header);
                    }
                });
        // Handing the subscription to the base activity ties its lifetime to that collection
        // rather than to a local variable.
        addDisposable(disposable);
    }

    @Override
    protected MyDataSetContract.Presenter bindPresenter() {
        return new MyDataSetPresenter();
    }


    @Override
    public void showError() {
        // Relies on the progress dialog created by the save click, which is the only path here
        // that calls the presenter.
        mProgressDialog.dismiss();
        //  "网络异常"
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    /**
     * Starts the system camera with an output target chosen by Android version;
     * CAMERA_ACTIVITY_REQUEST routes the result back to onActivityResult.
     */
    public void jump2Camera() {
        if (isAndroidQ) {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // 设置系统相机拍摄照片完成后图片文件的存放地址
            mCameraUri = createImageUri();

            // If the MediaStore insert returns null, no camera is launched and the click has no
            // visible effect.
            if (mCameraUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraUri);
                startActivityForResult(intent, CAMERA_ACTIVITY_REQUEST);
            }
        } else {
            // Below Q the photo must go to a file on mounted external storage; if storage is not
            // mounted, nothing happens.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                File vFile = new File(mFilePath);
                if (!vFile.exists()) {
                    vFile.mkdirs();
                }
                // The name is the current time in milliseconds plus ".jpg"; it is kept in
                // mFileName so onActivityResult can rebuild the full path.
                mFileName = System.currentTimeMillis() + ".jpg";
                File vPhotoFile = new File(vFile, mFileName);
                if (vPhotoFile.exists()) {
                    vPhotoFile.delete();
                }
                // This uses FileUtilsPIC's capture helper with the same request code as the Q
                // branch.
                FileUtilsPIC.startActionCapture(this, vPhotoFile, CAMERA_ACTIVITY_REQUEST);
            }
        }
    }
    /**
     * Inserts an empty image row and returns its content Uri, using internal storage when external
     * storage is not mounted.
     */
    private Uri createImageUri() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        } else {
            return getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        }
    }
    /**
     * FileProvider only resolves Uris for an authority registered for the app, so this string must
     * match that registration.
     */
    private final static String AUTHORITY = "com.example.lefee.ireader.fileprovider";
    public static void startActionCapture(AppCompatActivity activity, File output, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getUriForFile(activity, output));
        activity.startActivityForResult(intent, requestCode);
    }
    /**
     * Null arguments throw at once instead of producing a Uri the camera cannot write to.
     */
    private static Uri getUriForFile(Context context, File file) {
        if (context == null || file == null) {
            throw new NullPointerException();
        }
        Uri uri;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), AUTHORITY, file);

        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    // 打开系统相册
    private void localImage() {
        // Picks from external images; the result comes back under LOCALIMAGE_ACTIVITY_REQUEST with
        // the chosen Uri in data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, LOCALIMAGE_ACTIVITY_REQUEST);
    }

    /**
     * Activity request codes for startActivityForResult, separate from the permission request
     * codes above.
     */
    private static final int CAMERA_ACTIVITY_REQUEST = 1;
    private static final int LOCALIMAGE_ACTIVITY_REQUEST = 2;

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking uses the class name as the page key, with matching start and end
        // calls in onResume and onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Created again on each avatar tap; itemsOnClick dismisses it before acting.
     */
    SelectPicPopupWindow menuWindow; // 自定义的弹出框类

    /**
     * Builds a file in the public Pictures directory under "Maili", named IMG_ plus a
     * yyyyMMdd_HHmmss stamp and ".jpg"; it returns null if the folder cannot be created.
     */
    private static File getOutputMediaFileUri() {
        File mediaStorageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File mediaStorageDir_ = new File(mediaStorageDir, "Maili");
        if (!mediaStorageDir_.exists()) {
            if (!mediaStorageDir_.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.CHINA).format(new Date());
        File file = new File(mediaStorageDir_.getPath() + File.separator
                + "IMG_" + timeStamp + ".jpg");
        return file;
    }

    /**
     * Message 2 hands the chosen path to the crop screen. Sending it through the handler runs the
     * hand-off on a later pass of the thread's message queue, not inside onActivityResult.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                LogUtils.e("picture == " + picture);
                // The path is written to the "picturecut" preferences under "cut1" and committed
                // synchronously, so it is stored before the crop activity starts.
                SharedPreferences preferences = getSharedPreferences("picturecut", 0);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putString("cut1", picture);
                editor.commit();
                Intent i = new Intent(MyDataSettingActivity.this, MyDataSettingCutPictureActivity.class);
                startActivity(i);
            }
        }
    };

    /**
     * Set only when picture bytes arrive on RxBus; save checks it as one of its change conditions.
     */
    private boolean isUpdateHead = false;
    //为弹出窗口实现监听类
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_take_photo:// 相机
                    isXiangCeOrXiangji = 1;
                    // Above API 23 the runtime permission check runs first; otherwise the camera
                    // or gallery opens directly.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        checkPermission_xiangji();
                    } else {
                        jump2Camera();
                    }
                    break;
                case R.id.btn_pick_photo:

                    isXiangCeOrXiangji = 2;
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                        checkPermission_duxie();
                    } else {
                        // 调用系统相册的代码...
                        localImage();
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Records which source was chosen: 1 for camera, 2 for gallery.
     */
    public int isXiangCeOrXiangji = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // Both camera branches end by sending message 2, which opens the crop screen with the path
        // in picture.
        if (requestCode == CAMERA_ACTIVITY_REQUEST) {  // 相机
            if (resultCode == RESULT_OK) {
                if (isAndroidQ) {
                    // On Q and above the file path is read from the DATA column of the MediaStore
                    // row that the camera wrote into.
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(mCameraUri, proj, null, null, null);
                    if (cursor != null) {
                        try {
                            ContentResolver shootScr = getContentResolver();
                            cursor.moveToFirst();
                            picture = cursor.getString(cursor.getColumnIndex(proj[0]));
                            // 通知跳转到裁剪界面
                            Message msg = handler.obtainMessage();
                            msg.what = 2;
                            msg.sendToTarget();

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cursor.close();
                    }
                } else {
                    try {
                        // Below Q the path is rebuilt from the directory and the file name saved
                        // in jump2Camera.
                        picture = mFilePath + mFileName;
                        // 通知跳转到裁剪界面
                        Message msg = handler.obtainMessage();
                        msg.what = 2;
                        msg.sendToTarget();

                    } catch (Exception e) {

                    }
                }
            }
        } else if (requestCode == LOCALIMAGE_ACTIVITY_REQUEST) { //相册
            if (resultCode == RESULT_OK) {
                // Get the Image from data
                if (data != null) {
                    // The gallery result is a content Uri; its DATA column is queried to get an
                    // absolute file path.
                    Uri selectedImage = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        try {
                            ContentResolver shootScr = getContentResolver();
                            cursor.moveToFirst();
                            //当前照片再手机或SD卡上存在（加密照片不可直接再SD卡上定位，需要特殊的访问地址）会返回照片的绝对路径，
                            //否则返回null（本地未加密或自己定义过路径照片获取失败）
                            picture = cursor.getString(cursor.getColumnIndex(filePathColumn[0]));

                            // A null path, for example for a photo with no local file, does not
                            // send the message, so the crop screen is not opened.
                            if (picture != null) {
                                // 通知跳转到裁剪界面
                                Message msg = handler.obtainMessage();
                                msg.what = 2;
                                msg.sendToTarget();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        cursor.close();
                    }
                }
            }
        }
        // super is called for every request code after local handling, so fragments or the base
        // class still receive their results.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void finishSetMyInfo(MeBean o) {
        // The dialog is closed before the result is checked, so it also goes away when the call
        // fails.
        mProgressDialog.dismiss();
        // A null bean or ok false counts as a network error and keeps the screen open for another
        // try.
        if (o != null && o.ok) {
            LogUtils.e(o.getMsg());
            finish();
            // post 使用事件发送到main，参数为 事件类型, 后续接收根据事件类型在进行接收
            // 需要在注册界面使用特定的事件接收类型进行 toObservable 接收
            // 在主线程进行UI刷新
            RxBus.getInstance().post(new UpdateUserEvent());

            // Storing IS_LOAD_ME_DATA as true after a successful save, alongside the
            // UpdateUserEvent, marks the user data for reloading.
            PreferencesUtils.savePreferences(this, "IS_LOAD_ME_DATA", true);
        } else {
            // 网络异常
            ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONS_REQUEST_duxie:// 读写存储
                // The banner is hidden whatever the answer was.
                mLinearLayout_quanxian_layout.setVisibility(View.GONE);

                // Only the first result is checked; rerunning the check then requests anything
                // still missing or goes on to the gallery.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //成功申请权限
                    LogUtils.e("申请权限成功");
                    checkPermission_duxie();
                } else {
                    isClickSubMit = false ;
                    // A denial shows the dialog that offers to open the system permission page.
                    mCommomDialog_duxie.show();
                }
                break;

            case PERMISSIONS_REQUEST_xiangji:// 相机
                mLinearLayout_quanxian_layout.setVisibility(View.GONE);
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //成功申请权限
                    LogUtils.e("申请权限成功");
                    // As with storage, the check runs again and now launches the camera, because
                    // CAMERA is granted.
                    checkPermission_xiangji();
                } else {
                    isClickSubMit = false ;
                    mCommomDialog_xiangji.show();
                }
                break;
        }
    }

}
