/*
 * Drives a cover carousel of CollBookBean items that appears endless. The count is reported as
 * Integer.MAX_VALUE, and each position wraps onto the list by remainder. Covers load through
 * Glide, bound to the given activity, and local books use a fixed drawable.
 */
package com.example.lefee.ireader.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;

import java.util.List;

public class RecycleAdapterBookStoreHot extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<CollBookBean> itemList;
    private AppCompatActivity mActivity;

    public RecycleAdapterBookStoreHot(List<CollBookBean> itemList, AppCompatActivity activity) {
        // Keeps the caller's list reference, so later changes to that list show once the
        // RecyclerView is notified.
        this.itemList = itemList;
        mActivity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_bookstore_hot_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder mHolder = (ViewHolder) holder;
            // Wraps the position onto the list: with 3 items, position 7 gives 7 % 3 = 1, the
            // second item. getItemCount returns 0 for a null or empty list, so the divisor is
            // never zero here.
            CollBookBean item = itemList.get(position % itemList.size());
            if (item.isLocal()) {
                // Local books always show the built-in file icon instead of a loaded cover.
                Glide.with(mActivity)
                        .load(Integer.valueOf(R.drawable.ic_local_file))
                        .into(mHolder.itemBc);
            } else {
                // Keeps memory caching, caches everything on disk, loads at high priority, and
                // shows the same error drawable while loading and on failure.
                RequestOptions options = new RequestOptions();
                options.skipMemoryCache(false);
                options.diskCacheStrategy(DiskCacheStrategy.ALL);
                options.priority(Priority.HIGH);
                options.error(R.drawable.ic_load_error);
                options.placeholder(R.drawable.ic_load_error);
                Glide.with(mActivity)
                        .load(item.getCover())
                        .apply(options)
                        .into(mHolder.itemBc);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Endless carousel over the list; nothing to show when it is empty
        if (itemList == null || itemList.isEmpty()) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView itemBc;

        public ViewHolder(View itemView) {
            super(itemView);
            itemBc = itemView.findViewById(R.id.carefully_book_iv_cover);
        }
    }
}
