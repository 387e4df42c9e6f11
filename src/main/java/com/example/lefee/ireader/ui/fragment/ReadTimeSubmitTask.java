/*
 * Reads the saved user id and reading time from preferences and submits them through the
 * fragment's presenter.
 */
package com.example.lefee.ireader.ui.fragment;

import com.example.lefee.ireader.utils.PreferencesUtils;

// 提交已保存的阅读时间
class ReadTimeSubmitTask implements Runnable {
    final BookShelfFragment fragment;

    ReadTimeSubmitTask(BookShelfFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        String userID = PreferencesUtils.getPreferences(fragment.getContext(), "USER_ID", "");
        String time_R = PreferencesUtils.getPreferences(fragment.getContext(), "time_R", "0");
        // A missing time_R falls back to "0", so zero is sent; text that is not an integer makes
        // parseInt throw.
        fragment.mPresenter.sedReadTime(userID, null, Integer.parseInt(time_R), true);
    }
}
