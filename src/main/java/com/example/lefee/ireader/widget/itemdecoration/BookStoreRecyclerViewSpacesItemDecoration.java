package com.example.lefee.ireader.widget.itemdecoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 书城网格的间距: 左右各留 horizontalDp 的一半, 下方留 verticalDp (单位 dp)
 */
public class BookStoreRecyclerViewSpacesItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHorizontal;
    private final int mVertical;

    public BookStoreRecyclerViewSpacesItemDecoration(Context context, int horizontalDp, int verticalDp) {
        float density = context.getResources().getDisplayMetrics().density;
        mHorizontal = Math.round(horizontalDp * density);
        mVertical = Math.round(verticalDp * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.left = mHorizontal / 2;
        outRect.right = mHorizontal - mHorizontal / 2;
        outRect.top = 0;
        outRect.bottom = mVertical;
    }
}
