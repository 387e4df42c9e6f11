package com.example.lefee.ireader.ui.base.adapter;

import android.view.View;
import android.view.ViewGroup;

/**
 * 列表条目的视图持有者
 */
public interface IViewHolder<T> {

    View createItemView(ViewGroup parent);

    void initView();

    void onBind(T data, int pos);

    void onClick();
}
