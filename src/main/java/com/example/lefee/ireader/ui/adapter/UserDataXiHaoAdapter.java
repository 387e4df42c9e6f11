/*
 * Shows strings in a WholeAdapter, with each row using a new UserDataXiHaoHorizontalHolder built
 * without any adapter state.
 */
package com.example.lefee.ireader.ui.adapter;

import com.example.lefee.ireader.ui.adapter.view.UserDataXiHaoHorizontalHolder;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;

public class UserDataXiHaoAdapter extends WholeAdapter<String> {
    @Override
    protected IViewHolder<String> createViewHolder(int viewType) {
        return new UserDataXiHaoHorizontalHolder();
    }
}
