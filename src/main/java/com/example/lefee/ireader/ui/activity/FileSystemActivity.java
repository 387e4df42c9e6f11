package com.example.lefee.ireader.ui.activity;

import android.widget.Button;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.ui.adapter.FileSystemAdapter;
import com.example.lefee.ireader.ui.base.SaoMiaoBaseTabActivity;
import com.example.lefee.ireader.ui.fragment.LocalBookFragment;
import com.example.lefee.ireader.utils.MD5Utils;
import com.example.lefee.ireader.utils.ToastUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 本地导入：扫描 TXT 文件，勾选后加入书架或删除
 */
public class FileSystemActivity extends SaoMiaoBaseTabActivity {
    @BindView(R.id.file_system_cb_selected_all)
    CheckBox mCbSelectAll;
    @BindView(R.id.file_system_btn_delete)
    Button mBtnDelete;
    @BindView(R.id.file_system_btn_add_book)
    Button mBtnAddBook;

    private LocalBookFragment mLocalFragment;
    private FileSystemAdapter mAdapter;

    /** 本地书籍的 id：文件路径的 md5 */
    public static String bookId(File file) {
        return MD5Utils.strToMd5By16(file.getAbsolutePath());
    }

    /** 本地 TXT 文件 → 书架上的书（cover 字段存文件路径） */
    public static CollBookBean convertCollBook(File file) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.CHINA);
        CollBookBean collBook = new CollBookBean();
        collBook.set_id(bookId(file));
        collBook.setTitle(file.getName().replaceAll("(?i)\\.txt$", ""));
        collBook.setAuthor("");
        collBook.setShortIntro("无");
        collBook.setCover(file.getAbsolutePath());
        collBook.setIsLocal(true);
        collBook.setLastChapter("开始阅读");
        collBook.setUpdated(format.format(new Date(file.lastModified())));
        collBook.setLastRead(format.format(new Date()));
        return collBook;
    }

    @Override
    protected int getContentId() {
        return R.layout.activity_file_system;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        return "本地导入";
    }

    @Override
    protected List<Fragment> createTabFragments() {
        mLocalFragment = new LocalBookFragment();
        mAdapter = mLocalFragment.getAdapter();
        return Collections.singletonList(mLocalFragment);
    }

    @Override
    protected List<String> createTabTitles() {
        return Collections.singletonList("智能导入");
    }

    @Override
    protected void initClick() {
        super.initClick();
        mAdapter.setOnCheckedChangeListener(this::changeMenuStatus);
        mCbSelectAll.setOnClickListener(v -> mAdapter.setCheckedAll(mCbSelectAll.isChecked()));
        mBtnAddBook.setOnClickListener(v -> {
            List<CollBookBean> books = new ArrayList<>();
            for (File file : mAdapter.getCheckedFiles()) {
                if (file.exists()) books.add(convertCollBook(file));
            }
            BookRepository.getInstance().saveCollBooks(books);
            mAdapter.setCheckedAll(false);
            ToastUtils.show("加入书架成功");
        });
        mBtnDelete.setOnClickListener(v -> new AlertDialog.Builder(this)
                .setTitle("删除文件")
                .setMessage("确定删除选中的文件吗？")
                .setPositiveButton("确定", (dialog, which) -> {
                    for (File file : mAdapter.getCheckedFiles()) {
                        file.delete();
                        mAdapter.removeItem(file);
                    }
                })
                .setNegativeButton("取消", null)
                .show());
    }

    /** 底栏：已选数量、全选状态 */
    private void changeMenuStatus() {
        int checked = mAdapter.getCheckedFiles().size();
        int checkable = mAdapter.getCheckableCount();
        mBtnAddBook.setText(checked == 0 ? "加入书架" : "加入书架(" + checked + ")");
        mBtnAddBook.setEnabled(checked > 0);
        mBtnDelete.setEnabled(checked > 0);
        mCbSelectAll.setEnabled(checkable > 0);
        mCbSelectAll.setChecked(checkable > 0 && checked == checkable);
    }
}
