/*
 * Binds a category row from a BookSortBean, showing its name and a book count, each passed through
 * StringUtils.setTextLangage.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookSortBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class BookSortHolder extends ViewHolderImpl<BookSortBean> {

    private TextView mTvType;
    private TextView mTvCount;

    public void initView() {
        mTvType = findById(R.id.sort_tv_type);
        mTvCount = findById(R.id.sort_tv_count);
    }

    public void onBind(BookSortBean data, int pos) {
        mTvType.setText(StringUtils.setTextLangage(data.getName()));
        // The count is put into the nb_sort_book_count string first, so the whole formatted
        // sentence is converted.
        mTvCount.setText(StringUtils.setTextLangage(getContext().getResources()
                .getString(R.string.nb_sort_book_count, data.getBookCount())));
    }

    protected int getItemLayoutId() {
        return R.layout.item_sort;
    }
}
