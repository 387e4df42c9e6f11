package com.example.lefee.ireader.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 带头部视图与“加载更多”尾部的列表 Adapter
 */
public abstract class WholeAdapter<T> extends BaseListAdapter<T> {

    private static final int TYPE_ITEM = 0;
    private static final int TYPE_HEADER = 1000;
    private static final int TYPE_FOOTER = 2000;

    private final List<ItemView> mHeaderList = new ArrayList<>(2);
    private LoadMoreView mLoadMoreView;

    public WholeAdapter() {
    }

    public WholeAdapter(Context context, Options options) {
        mLoadMoreView = new LoadMoreView(context, options.loadMoreId, options.errorId, options.noMoreId);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < mHeaderList.size()) {
            return TYPE_HEADER + position;
        }
        if (position >= mHeaderList.size() + mList.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_FOOTER) {
            return new RecyclerView.ViewHolder(mLoadMoreView) {
            };
        }
        if (viewType >= TYPE_HEADER) {
            return new RecyclerView.ViewHolder(mHeaderList.get(viewType - TYPE_HEADER).onCreateView(parent)) {
            };
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == TYPE_FOOTER) {
            mLoadMoreView.loadMore();
        } else if (type >= TYPE_HEADER) {
            mHeaderList.get(position).onBindView(holder.itemView);
        } else {
            super.onBindViewHolder(holder, position - mHeaderList.size());
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderList.size() + mList.size() + (mLoadMoreView != null ? 1 : 0);
    }

    public void addHeaderView(ItemView itemView) {
        mHeaderList.add(itemView);
        notifyDataSetChanged();
    }

    public void setOnLoadMoreListener(LoadMoreView.OnLoadMoreListener listener) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setOnLoadMoreListener(listener);
        }
    }

    private void setStatus(int status) {
        if (mLoadMoreView != null) {
            mLoadMoreView.setLoadMoreStatus(status);
        }
    }

    @Override
    public void addItems(List<T> values) {
        setStatus(LoadMoreView.TYPE_LOAD_MORE);
        super.addItems(values);
    }

    @Override
    public void refreshItems(List<T> list) {
        setStatus(LoadMoreView.TYPE_LOAD_MORE);
        super.refreshItems(list);
    }

    /** 没有更多数据 */
    public void setNoMore() {
        setStatus(LoadMoreView.TYPE_NO_MORE);
    }

    /** 加载失败，点击重试 */
    public void showLoadError() {
        setStatus(LoadMoreView.TYPE_LOAD_ERROR);
    }

    /** 隐藏尾部 */
    public void setTYPE_HIDE() {
        setStatus(LoadMoreView.TYPE_HIDE);
    }

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View view);
    }

    public static class Options {
        public int loadMoreId = R.layout.view_load_more;
        public int errorId = R.layout.view_error;
        public int noMoreId = R.layout.view_nomore;
    }
}
