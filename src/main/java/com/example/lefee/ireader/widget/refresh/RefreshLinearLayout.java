/*
 * Supplies a ScrollRefreshLayout whose content area is a NestedScrollView built in getContentView.
 * Callers can add one child view to it, scroll it back to the top, and toggle the refresh
 * indicator or empty view. getContentView must run before the methods that use the stored scroll
 * view, or they hit a null field.
 */
package com.example.lefee.ireader.widget.refresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;

public class RefreshLinearLayout extends ScrollRefreshLayout {
    private NestedScrollView nestedScrollView;

    public RefreshLinearLayout(Context context) {
        super(context);
    }

    public RefreshLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public View getContentView(ViewGroup container) {

        nestedScrollView = new NestedScrollView(getContext());

        // Turns off the edge glow and stretch shown when dragging past either end.
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        return nestedScrollView;
    }

    public NestedScrollView getNestedScrollView() {
        return nestedScrollView;
    }

    public void moveTop() {
        nestedScrollView.fling(0);
        nestedScrollView.smoothScrollTo(0, 0);
    }

    public void addMeView(LinearLayout meView) {
        // NestedScrollView accepts a single direct child, so across both add methods only one view
        // can be added.
        nestedScrollView.addView(meView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void addBookShuJiaView(RelativeLayout linearLayout) {
        nestedScrollView.addView(linearLayout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void startRefresh() {
        // Posting defers the state change to the scroll view's message queue instead of applying
        // it immediately.
        nestedScrollView.post(() -> {
            setRefreshing(true);
        });
    }

    public void finishRefresh() {
        nestedScrollView.post(() -> {
            setRefreshing(false);
        });
    }

    public void hideEmptyVie1w() {
        nestedScrollView.post(() -> {
            hideEmptyView();
        });
    }


    @Override
    public boolean isContentShow() {
        // Reports the content as shown in every case, independent of the scroll view's children.
        return true;
    }
}
