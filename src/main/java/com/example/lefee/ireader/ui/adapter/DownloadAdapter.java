package com.example.lefee.ireader.ui.adapter;

import android.widget.ProgressBar;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.DownloadTaskBean;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;

/**
 * 下载列表：书名、进度条、状态（下载中 已下/总章数）
 */
public class DownloadAdapter extends BaseListAdapter<DownloadTaskBean> {

    @Override
    protected IViewHolder<DownloadTaskBean> createViewHolder(int viewType) {
        return new DownloadHolder();
    }

    static class DownloadHolder extends ViewHolderImpl<DownloadTaskBean> {
        private TextView mTvTitle;
        private TextView mTvStatus;
        private ProgressBar mPbShow;

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_download;
        }

        @Override
        public void initView() {
            mTvTitle = findById(R.id.download_tv_title);
            mTvStatus = findById(R.id.download_tv_status);
            mPbShow = findById(R.id.download_pb_show);
        }

        @Override
        public void onBind(DownloadTaskBean data, int pos) {
            mTvTitle.setText(data.getTaskName());
            mPbShow.setMax(Math.max(data.getLastChapter(), 1));
            mPbShow.setProgress(data.getCurrentChapter());
            String progress = data.getCurrentChapter() + "/" + data.getLastChapter();
            switch (data.getStatus()) {
                case DownloadTaskBean.STATUS_LOADING:
                    mTvStatus.setText("下载中 " + progress);
                    break;
                case DownloadTaskBean.STATUS_WAIT:
                    mTvStatus.setText("等待中 " + progress);
                    break;
                case DownloadTaskBean.STATUS_PAUSE:
                    mTvStatus.setText("已暂停 " + progress);
                    break;
                case DownloadTaskBean.STATUS_ERROR:
                    mTvStatus.setText("下载出错 " + progress);
                    break;
                default:
                    mTvStatus.setText("已完成 " + progress);
                    break;
            }
        }
    }
}
