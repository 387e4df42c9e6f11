/*
 * Lists TxtChapter entries through EasyAdapter. Each time getView runs, the row at currentSelected
 * is marked as selected and the night flag is applied to every row. setChapter and setNigiht
 * change that state and redraw the whole list.
 */
package com.example.lefee.ireader.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.example.lefee.ireader.ui.adapter.view.CategoryHolder;
import com.example.lefee.ireader.ui.base.EasyAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.page.TxtChapter;

/**
 * <p>
 * 章节的目录的适配器
 * </p>
 */
public class CategoryAdapter extends EasyAdapter<TxtChapter> {


    private CategoryHolder holder;
    public boolean isA;
    public int currentSelected = 0;

    @Override
    protected IViewHolder<TxtChapter> onCreateViewHolder(int viewType) {
        return new CategoryHolder();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // The cast assumes super.getView stored a CategoryHolder as the view's tag.
        holder = (CategoryHolder) view.getTag();
        // currentSelected starts at 0, so the first chapter is marked until setChapter is called.
        if (position == currentSelected)
            holder.setSelectedChapter();
        holder.setNight(isA);

        return view;
    }

    public void setChapter(int chapter) {
        currentSelected = chapter;
        notifyDataSetChanged();
    }


    public void setNigiht(boolean a) {
        this.isA = a;
        notifyDataSetChanged();

    }

}
