package com.example.lefee.ireader.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.service.DownloadService;
import com.example.lefee.ireader.ui.adapter.DownloadAdapter;
import com.example.lefee.ireader.ui.base.BaseActivity;
import com.example.lefee.ireader.widget.RefreshLayout;

/**
 * 下载（缓存）列表：绑定 DownloadService，显示各任务进度，点击暂停/继续
 */
public class DownloadActivity extends BaseActivity implements DownloadService.OnDownloadListener {
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvContent;

    private DownloadAdapter mDownloadAdapter;
    private DownloadService.DownloadBinder mService;
    private ServiceConnection mConn;

    @Override
    protected int getContentId() {
        return R.layout.activity_refresh_list;
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        return "下载列表";
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mDownloadAdapter = new DownloadAdapter();
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mDownloadAdapter);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mDownloadAdapter.setOnItemClickListener((view, pos) -> {
            if (mService != null) {
                mService.toggle(mDownloadAdapter.getItem(pos));
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                mService = (DownloadService.DownloadBinder) service;
                mService.setOnDownloadListener(DownloadActivity.this);
                onDownloadChange();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        bindService(new Intent(this, DownloadService.class), mConn, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDownloadChange() {
        if (mService == null) return;
        mDownloadAdapter.refreshItems(mService.getDownloadTaskList());
        if (mDownloadAdapter.getItemSize() == 0) {
            mRefreshLayout.showEmpty();
        } else {
            mRefreshLayout.showFinish();
        }
    }

    @Override
    protected void onDestroy() {
        if (mService != null) {
            mService.setOnDownloadListener(null);
        }
        unbindService(mConn);
        super.onDestroy();
    }
}
