/*
 * A Runnable that writes 0 to the QSN mode preference through the given MeFragment's context, then
 * recreates the hosting MainActivity. Any exception, such as a null context or a host that is not
 * a MainActivity, is caught and logged, possibly after the preference was already written.
 */
package com.example.lefee.ireader.ui.fragment;

import com.example.lefee.ireader.ui.activity.MainActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;

class QsnModeRestartTask implements Runnable {
    /**
     * The context is read only when run executes, so the fragment's context at that moment is the
     * one used.
     */
    final MeFragment fragment;

    QsnModeRestartTask(MeFragment fra)
    {
        fragment = fra;

    }


    @Override
    public void run() {
        try {
            PreferencesUtils.savePreferencesQSN_MODE_load(fragment.getContext(), 0);
            ((MainActivity)fragment.getContext()).recreate();

        }catch (Exception e)
        {
            LogUtils.e("青少年模式 失败 "+e.getMessage());
        }
    }
}
