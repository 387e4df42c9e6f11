/*
 * Closes the delete dialog by removing the adapter item at the stored position, but only when the
 * user confirms.
 */
package com.example.lefee.ireader.ui.fragment;

import android.app.Dialog;

import com.example.lefee.ireader.ui.dialog.CommomDialog;

class DeleteBookConfirmListener implements CommomDialog.OnCloseListener {
    final BookShelfFragment fragment;
    final int pos;

    DeleteBookConfirmListener(BookShelfFragment fragment, int i) {
        this.fragment = fragment;
        pos = i;
    }

    public void onClick(Dialog dialog, boolean confirm) {
        if (confirm) {
            // The item is fetched from the adapter when the dialog closes, not when this listener
            // was created.
            fragment.deleteBook(fragment.mCollBookAdapter.getItem(pos));
        }
    }
}
