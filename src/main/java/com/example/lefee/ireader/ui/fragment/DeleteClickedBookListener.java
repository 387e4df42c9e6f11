/*
 * Deletes the book that the fragment stored as clicked, whichever dialog button triggered the
 * call.
 */
package com.example.lefee.ireader.ui.fragment;

import android.content.DialogInterface;

// 确认后删除所点击的书籍
class DeleteClickedBookListener implements DialogInterface.OnClickListener {
    final BookShelfFragment fragment;

    DeleteClickedBookListener(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(DialogInterface dialog, int which) {
        fragment.deleteBook(fragment.click_collBook);
    }
}
