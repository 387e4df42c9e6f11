package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.widget.BookView;
import com.lannoto.book.LannoToBookNativeAdInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 书架列表（表格 3 列或列表 1 列）。条目：0 位为广告位（占满一行，无广告时不显示），
 * 中间为书，最后为"添加书籍"。书的点击经 BookView 的开书动画后回调；批量管理时显示勾选框。
 */
public class CollBookAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GRID = 1;
    private static final int TYPE_LIST = 2;
    private static final int TYPE_FOOTER = 3;
    private static final String ID_HEADER = "shelf_header";
    private static final String ID_FOOTER = "shelf_footer";

    private final Context mContext;
    private final List<CollBookBean> mItems = new ArrayList<>();
    private final List<CollBookBean> mRemove_mItems = new ArrayList<>();
    private boolean isGrid;
    private LannoToBookNativeAdInfo mAD1;
    private LannoToBookNativeAdInfo mAD1_yejian;
    private LannoToBookNativeAdInfo mAD3;

    private OnItemClickListener mOnItemClickListener;
    private OnItemClickListener mOnItemFooterClickListener;
    private OnItemLongClickListener mOnItemLongClickListener;
    private OnRemoveListener mOnRemoveListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int pos);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int pos);
    }

    /** 勾选变化：1 有选中；2 无选中；3 已全选；4 未全选 */
    public interface OnRemoveListener {
        void onRemoveListener(int num_mRemove_mItems);
    }

    public CollBookAdapter(GridLayoutManager manager, Context context) {
        mContext = context;
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return getItemViewType(position) == TYPE_HEADER ? manager.getSpanCount() : 1;
            }
        });
    }

    private static CollBookBean placeholder(String id) {
        CollBookBean bean = new CollBookBean();
        bean.set_id(id);
        bean.setTitle("");
        bean.setAuthor("");
        bean.setIsFooter(true);
        return bean;
    }

    /** 换成新的书单：去掉其中的占位条目，首尾加上广告位与"添加书籍" */
    public void refreshItems(List<CollBookBean> list) {
        mItems.clear();
        mItems.add(placeholder(ID_HEADER));
        for (CollBookBean bean : list) {
            if (!bean.getIsFooter() && !mItems.contains(bean)) mItems.add(bean);
        }
        mItems.add(placeholder(ID_FOOTER));
        mRemove_mItems.retainAll(mItems);
        notifyDataSetChanged();
    }

    public List<CollBookBean> getItems() {
        return mItems;
    }

    public CollBookBean getItem(int position) {
        return position >= 0 && position < mItems.size() ? mItems.get(position) : null;
    }

    public void removeItem(CollBookBean bean) {
        mItems.remove(bean);
        mRemove_mItems.remove(bean);
        notifyDataSetChanged();
    }

    public List<CollBookBean> getRemove_mItems() {
        return mRemove_mItems;
    }

    public void clernRemove_mItems() {
        mRemove_mItems.clear();
    }

    public void setSelectAll(boolean selectAll) {
        mRemove_mItems.clear();
        if (selectAll) {
            for (CollBookBean bean : mItems) {
                if (!bean.getIsFooter()) mRemove_mItems.add(bean);
            }
        }
    }

    public void setIsGrid(boolean grid) {
        isGrid = grid;
    }

    public void setAD1(LannoToBookNativeAdInfo ad) {
        mAD1 = ad;
        notifyItemChanged(0);
    }

    public void setAD1_yejian(LannoToBookNativeAdInfo ad) {
        mAD1_yejian = ad;
        notifyItemChanged(0);
    }

    public void setAD3(LannoToBookNativeAdInfo ad) {
        mAD3 = ad;
        notifyItemChanged(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setOnItemFooterClickListener(OnItemClickListener listener) {
        mOnItemFooterClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClickListener = listener;
    }

    public void setOnRemoveListener(OnRemoveListener listener) {
        mOnRemoveListener = listener;
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        CollBookBean bean = mItems.get(position);
        if (ID_HEADER.equals(bean.get_id())) return TYPE_HEADER;
        if (bean.getIsFooter()) return TYPE_FOOTER;
        return isGrid ? TYPE_GRID : TYPE_LIST;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_HEADER) {
            view = new FrameLayout(parent.getContext());
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            int layout = viewType == TYPE_FOOTER ? R.layout.item_coll_book_footer
                    : viewType == TYPE_GRID ? R.layout.item_coll_book_grid : R.layout.item_coll_book_list;
            view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        View itemView = holder.itemView;
        int type = getItemViewType(position);
        if (type == TYPE_HEADER) {
            bindAd((FrameLayout) itemView);
        } else if (type == TYPE_FOOTER) {
            itemView.setOnClickListener(v -> {
                if (mOnItemFooterClickListener != null) mOnItemFooterClickListener.onItemClick(v, position);
            });
        } else {
            bindBook((BookView) itemView, mItems.get(position), position);
        }
    }

    private void bindAd(FrameLayout container) {
        LannoToBookNativeAdInfo ad = isGrid ? mAD3 : ReadSettingManager.getInstance().isNightMode() ? mAD1_yejian : mAD1;
        container.removeAllViews();
        if (ad != null) {
            if (ad.getParent() != null) ((ViewGroup) ad.getParent()).removeView(ad);
            container.addView(ad);
        }
    }

    private void bindBook(BookView bookView, CollBookBean bean, int position) {
        ImageView ivCover = bookView.findViewById(R.id.coll_book_iv_cover_gird);
        TextView tvName = bookView.findViewById(R.id.coll_book_tv_name);
        TextView tvChapter = bookView.findViewById(R.id.coll_book_tv_chapter);
        TextView tvUpdate = bookView.findViewById(R.id.coll_book_tv_update);
        CheckBox cbSelect = bookView.findViewById(R.id.coll_book_cb_select);

        tvName.setText(bean.getTitle());
        if (tvChapter != null) {
            tvChapter.setText(bean.getLastChapter());
        }
        tvUpdate.setVisibility(bean.isUpdate() && !bean.isLocal() ? View.VISIBLE : View.GONE);
        if (bean.isLocal()) {
            ivCover.setImageResource(R.drawable.ic_local_file);
        } else {
            Glide.with(mContext).load(bean.getCover())
                    .apply(new RequestOptions().placeholder(R.drawable.ic_load_error).error(R.drawable.ic_load_error))
                    .into(ivCover);
        }

        cbSelect.setVisibility(bean.isShowCheckBox() ? View.VISIBLE : View.GONE);
        cbSelect.setChecked(mRemove_mItems.contains(bean));
        cbSelect.setOnClickListener(v -> toggle(bean));

        bookView.setIsItemClick(!bean.isShowCheckBox());
        bookView.setOnItemClickListener(() -> {
            if (mOnItemClickListener != null) mOnItemClickListener.onItemClick(bookView, position);
        });
        bookView.setOnLongClickListener(v -> {
            if (mOnItemLongClickListener != null) mOnItemLongClickListener.onItemLongClick(v, position);
            return true;
        });
    }

    private void toggle(CollBookBean bean) {
        if (!mRemove_mItems.remove(bean)) mRemove_mItems.add(bean);
        if (mOnRemoveListener == null) return;
        if (mRemove_mItems.isEmpty()) {
            mOnRemoveListener.onRemoveListener(2);
            return;
        }
        mOnRemoveListener.onRemoveListener(1);
        int books = 0;
        for (CollBookBean item : mItems) {
            if (!item.getIsFooter()) books++;
        }
        mOnRemoveListener.onRemoveListener(mRemove_mItems.size() == books ? 3 : 4);
    }
}
