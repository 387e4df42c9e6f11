package com.example.lefee.ireader.ui.adapter;

import android.text.format.Formatter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.ui.activity.FileSystemActivity;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 本地 TXT 文件列表：可勾选；已在书架上的不能勾选
 */
public class FileSystemAdapter extends BaseListAdapter<File> {
    private final Set<File> mChecked = new LinkedHashSet<>();
    private Runnable mOnCheckedChange;

    @Override
    protected IViewHolder<File> createViewHolder(int viewType) {
        return new FileHolder();
    }

    public void setOnCheckedChangeListener(Runnable listener) {
        mOnCheckedChange = listener;
    }

    public static boolean isOnShelf(File file) {
        return BookRepository.getInstance().getCollBook(FileSystemActivity.bookId(file)) != null;
    }

    public List<File> getCheckedFiles() {
        return new ArrayList<>(mChecked);
    }

    /** 能勾选的文件数（不在书架上的） */
    public int getCheckableCount() {
        int count = 0;
        for (File file : mList) {
            if (!isOnShelf(file)) count++;
        }
        return count;
    }

    public void setCheckedAll(boolean checked) {
        mChecked.clear();
        if (checked) {
            for (File file : mList) {
                if (!isOnShelf(file)) mChecked.add(file);
            }
        }
        changed();
    }

    @Override
    public void refreshItems(List<File> list) {
        mChecked.clear();
        super.refreshItems(list);
        changed();
    }

    @Override
    public void removeItem(File value) {
        mChecked.remove(value);
        super.removeItem(value);
        changed();
    }

    @Override
    protected void onItemClick(View v, int pos) {
        File file = getItem(pos);
        if (isOnShelf(file)) return;
        if (!mChecked.remove(file)) mChecked.add(file);
        changed();
    }

    private void changed() {
        notifyDataSetChanged();
        if (mOnCheckedChange != null) mOnCheckedChange.run();
    }

    class FileHolder extends ViewHolderImpl<File> {
        private CheckBox mCbSelect;
        private TextView mTvName;
        private TextView mTvInfo;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_file;
        }

        @Override
        public void initView() {
            mCbSelect = findById(R.id.file_cb_select);
            mTvName = findById(R.id.file_tv_name);
            mTvInfo = findById(R.id.file_tv_info);
        }

        @Override
        public void onBind(File data, int pos) {
            boolean onShelf = isOnShelf(data);
            mTvName.setText(data.getName());
            String size = Formatter.formatFileSize(getContext(), data.length());
            mTvInfo.setText(onShelf ? size + "  已加入书架" : size);
            mCbSelect.setEnabled(!onShelf);
            mCbSelect.setChecked(mChecked.contains(data));
        }
    }
}
