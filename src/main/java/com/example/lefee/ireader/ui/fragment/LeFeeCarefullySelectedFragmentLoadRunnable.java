/*
 * Starts a fresh load for LeFeeCarefullySelectedFragment. It shows the loading state, empties the
 * old selection views, and requests banner data with the stored user id and reading preference.
 */
package com.example.lefee.ireader.ui.fragment;

import com.example.lefee.ireader.utils.PreferencesUtils;

class LeFeeCarefullySelectedFragmentLoadRunnable implements Runnable {
    final LeFeeCarefullySelectedFragment fragment;

    LeFeeCarefullySelectedFragmentLoadRunnable(LeFeeCarefullySelectedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        fragment.mRefreshLayout.showLoading();
        if (fragment.mLinearLayout_jingxuan_layout != null) {
            // Old child views are removed first so the new data does not stack beneath them.
            fragment.mLinearLayout_jingxuan_layout.removeAllViews();
        }
        String userId = PreferencesUtils.getUserId(fragment.getContext());
        // Falls back to an empty string when no READ_LIKE value has been stored.
        String like = PreferencesUtils.getPreferences(fragment.getContext(), "READ_LIKE", "");
        fragment.mPresenter.LoadBannerUrl(1, userId, like);


    }
}
