/*
 * Drives a RecyclerView of CollBookBean items. Position 0 uses a header layout with cover, title,
 * author, category and short intro, and every other position uses a compact cover, title and
 * author row. getItemViewType picks the layout, onCreateViewHolder inflates the matching holder,
 * and onBindViewHolder fills it from the single backing list, which refreshItems replaces
 * wholesale and then notifies. Row taps go to a BaseListAdapter.OnItemClickListener and header
 * category taps go to OnItemCategoryClickListener. Both listeners are called directly inside click
 * handlers, so they need to be set before the user taps.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class CarefullyHotAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItems returns this same instance, so callers who edit it must notify the adapter
     * themselves.
     */
    private List<CollBookBean> list = new ArrayList<>();
    /**
     * Receives taps on the whole row, for the header and for the regular items.
     */
    protected BaseListAdapter.OnItemClickListener mClickListener;
    private OnItemCategoryClickListener mOnItemCategoryClickListener;
    /**
     * Context used for every Glide request made while binding.
     */
    private Context context;

    public CarefullyHotAdapter(Context context) {
        this.context = context;
    }

    public List<CollBookBean> getItems() {
        return list;
    }

    /**
     * Empties the list but sends no change notification, so refreshItems or a notify call has to
     * follow for the view to update.
     */
    public void clear() {
        list.clear();
    }

    public void setOnItemClickListener(BaseListAdapter.OnItemClickListener listener) {
        mClickListener = listener;
    }

    public void setOnItemCategoryClickListener(OnItemCategoryClickListener onItemCategoryClickListener){
        mOnItemCategoryClickListener = onItemCategoryClickListener;
    }

    /**
     * Throws IndexOutOfBoundsException outside 0 to getItemCount()-1, as List.get does.
     */
    public CollBookBean getItem(int position) {
        return list.get(position);
    }

    /**
     * Replaces the contents rather than appending: with 3 items shown and 5 passed in, the adapter
     * ends with exactly those 5. Passing the list from getItems clears it before copying, so the
     * result is empty.
     */
    public void refreshItems(List<CollBookBean> lists) {
        list.clear();
        list.addAll(lists);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType 0 comes only from position 0, so the first item gets the larger header layout.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carefully_hot_one, parent, false);
            return new HeaderHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_carefully_hot_two, parent, false);
            return new ViewHolderItem(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's class, not the position, chooses which branch binds the bean.
        final CollBookBean bean = list.get(position);
        if (holder instanceof HeaderHolder) {
            final HeaderHolder headerHolder = (HeaderHolder) holder;

            // Local books show a fixed drawable instead of loading a cover address.
            if (bean.isLocal()) {
                Glide.with(context).load(R.drawable.ic_local_file).into(headerHolder.mIvCover);
            } else {
                // Covers use full disk caching and high priority, and the error drawable serves
                // both as placeholder and failure image.
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                options.error(R.drawable.ic_load_error);
                options.placeholder(R.drawable.ic_load_error);
                Glide.with(context).load(bean.getCover()).apply(options).into(headerHolder.mIvCover);
            }
             headerHolder.mTvName.setText(StringUtils.setTextLangage(bean.getTitle()));
             headerHolder.mTvAuthor.setText(StringUtils.setTextLangage(bean.getAuthor()));
             headerHolder.mTvCategory.setText(StringUtils.setTextLangage(bean.getMajorCate()));
             // The category tap reports the row layout view rather than the tapped text, together
             // with the position captured at this bind.
             headerHolder.mTvCategory.setOnClickListener(view -> mOnItemCategoryClickListener.onItemClick(headerHolder.mRelativeLayout,position));

            // trim() needs getShortIntro to be non-null, and surrounding whitespace is dropped
            // before the text is converted.
            headerHolder.mTvInfo.setText(StringUtils.setTextLangage(bean.getShortIntro().trim()));
            // The position handed to the listener is the one from this bind call.
            headerHolder.mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(headerHolder.mRelativeLayout, position);
                }
            });
        } else  if (holder instanceof ViewHolderItem) {
            if (bean.isLocal()) {
                Glide.with(context).load(R.drawable.ic_local_file).into(((ViewHolderItem) holder).mIvCover);
            } else {
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                options.error(R.drawable.ic_load_error);
                options.placeholder(R.drawable.ic_load_error);
                // Unlike the header cover, row covers are scaled with fitCenter.
                options.fitCenter();
                Glide.with(context).load(bean.getCover()).apply(options).into(((ViewHolderItem) holder).mIvCover);
            }

            ((ViewHolderItem) holder).mTvName.setText(StringUtils.setTextLangage(bean.getTitle()));
            ((ViewHolderItem) holder).mTvAuthor.setText(StringUtils.setTextLangage(bean.getAuthor()));

            ((ViewHolderItem) holder).mRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mClickListener.onItemClick(((ViewHolderItem) holder).mRelativeLayout, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only two types exist, so a list of 4 yields types 0, 1, 1, 1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Holder for positions 1 and up; its views are looked up once per inflation of
     * item_carefully_hot_two.
     */
    private class ViewHolderItem extends RecyclerView.ViewHolder {

        private ImageView mIvCover;
        private TextView mTvName;
        private TextView mTvAuthor;
        private RelativeLayout mRelativeLayout;

        ViewHolderItem(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.carefully_book_iv_cover);
            mTvName = (TextView) itemView.findViewById(R.id.carefully_book_tv_name);
            mTvAuthor = (TextView) itemView.findViewById(R.id.carefully_book_author);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
        }
    }

    /**
     * Holder for position 0, adding the intro and category views from item_carefully_hot_one.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {

        private ImageView mIvCover;
        private TextView mTvName;
        private TextView mTvAuthor;
        private RelativeLayout mRelativeLayout;
        private TextView mTvInfo;
        private TextView mTvCategory;

        HeaderHolder(View itemView) {
            super(itemView);
            mIvCover = (ImageView) itemView.findViewById(R.id.carefully_book_iv_cover);
            mTvName = (TextView) itemView.findViewById(R.id.carefully_book_tv_name);
            mTvAuthor = (TextView) itemView.findViewById(R.id.carefully_book_author);
            mRelativeLayout = (RelativeLayout) itemView.findViewById(R.id.layout);
            mTvInfo = (TextView) itemView.findViewById(R.id.carefully_book_tv_shortIntro);
            mTvCategory = (TextView) itemView.findViewById(R.id.carefully_book_category);
        }
    }

    /**
     * Only the header row at position 0 wires its category view to this listener.
     */
    public interface OnItemCategoryClickListener {
        /**
         * Called when the view is clicked.
         *
         * @param v        view that is clicked
         * @param position position of the clicked item
         */
        void onItemClick(View v, int position);
    }

    public interface OnItemClickListener {
        /**
         * Called when the view is clicked.
         *
         * @param v        view that is clicked
         * @param position position of the clicked item
         */
        void onItemClick(View v, int position);
    }
}
