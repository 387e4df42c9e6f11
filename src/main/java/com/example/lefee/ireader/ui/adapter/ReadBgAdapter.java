/*
 * Shows reading-background drawables and tracks a single checked index. A tap moves the check and
 * rebinds every row.
 */
package com.example.lefee.ireader.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.ui.adapter.view.ReadBgHolder;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.BaseViewHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;

public class ReadBgAdapter extends BaseListAdapter<Drawable> {
    /**
     * Starts at 0, so the first row is drawn checked until setBgChecked or a tap changes it.
     */
    private int currentChecked;

    @Override
    protected IViewHolder<Drawable> createViewHolder(int viewType) {
        return new ReadBgHolder();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The cast holds because createViewHolder only ever produces ReadBgHolder, which the base
        // adapter wraps in a BaseViewHolder.
        ReadBgHolder readBgHolder = (ReadBgHolder) ((BaseViewHolder) holder).holder;
        // Runs after the superclass bind so the check is applied on top of the bound drawable.
        // Rows at other positions get no setChecked call here.
        if (currentChecked == position) readBgHolder.setChecked();
    }

    public void setBgChecked(int index) {
        // Does not refresh any rows, so call it before binding or notify the adapter afterwards.
        currentChecked = index;
    }

    @Override
    protected void onItemClick(View v, int pos) {
        super.onItemClick(v, pos);
        currentChecked = pos;
        // A full rebind is needed so the row that was checked before is bound again against the
        // new index.
        notifyDataSetChanged();
    }
}
