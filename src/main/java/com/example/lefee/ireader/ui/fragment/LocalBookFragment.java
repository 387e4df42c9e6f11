package com.example.lefee.ireader.ui.fragment;

import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.adapter.FileSystemAdapter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.RxUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

/**
 * 智能导入：扫描存储卡上的 TXT 文件
 */
public class LocalBookFragment extends Fragment {
    private final FileSystemAdapter mAdapter = new FileSystemAdapter();
    private Disposable mDisposable;

    public FileSystemAdapter getAdapter() {
        return mAdapter;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_local_book, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView rvContent = view.findViewById(R.id.local_book_rv_content);
        TextView tvTip = view.findViewById(R.id.local_book_tv_tip);
        rvContent.setLayoutManager(new LinearLayoutManager(getContext()));
        rvContent.setAdapter(mAdapter);
        mDisposable = Single.fromCallable(() -> scan(Environment.getExternalStorageDirectory(), new ArrayList<>()))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(files -> {
                    mAdapter.refreshItems(files);
                    tvTip.setText("没有找到TXT文件");
                    tvTip.setVisibility(files.isEmpty() ? View.VISIBLE : View.GONE);
                }, LogUtils::e);
    }

    private static List<File> scan(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return out;
        for (File file : files) {
            if (file.getName().startsWith(".")) continue;
            if (file.isDirectory()) {
                scan(file, out);
            } else if (file.getName().toLowerCase(Locale.ROOT).endsWith(".txt") && file.length() > 0) {
                out.add(file);
            }
        }
        return out;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mDisposable != null) mDisposable.dispose();
    }
}
