/*
 * Callback for a tap on a list item, giving the item's view, position and title.
 */
package com.example.lefee.ireader.ui.dialog;

import android.view.View;

public interface ContentItemListener {
    void onItemClick(View view, int position, String title);
}
