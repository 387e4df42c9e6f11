/*
 * Reloads the FuLiReadFragment content when a notification arrives, showing its loading state and
 * asking its presenter for data for the stored user id.
 */
package com.example.lefee.ireader.ui.fragment;

import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;

class FuLiReadFragmentNotifyRunnable implements Runnable {
    final FuLiReadFragment fragment;

    FuLiReadFragmentNotifyRunnable(FuLiReadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        LogUtils.e("接收到通知，刷新福利界面");
        // The loading state is shown before the request so the screen changes immediately while
        // the presenter fetches.
        fragment.mRefreshLayout.showLoading();
        String userId = PreferencesUtils.getUserId(fragment.getContext());
        fragment.mPresenter.getFuLi(userId);
    }
}
