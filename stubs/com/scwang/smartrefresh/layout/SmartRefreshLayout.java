// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout, not served for androidx): own code.
// The app only binds the view type; this is a pull-to-refresh container on androidx SwipeRefreshLayout
// with the 1.x names for ending, starting and switching off the refresh.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class SmartRefreshLayout extends SwipeRefreshLayout {

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 结束刷新 */
    public SmartRefreshLayout finishRefresh() {
        setRefreshing(false);
        return this;
    }

    /** 显示刷新状态 */
    public boolean autoRefresh() {
        setRefreshing(true);
        return true;
    }

    /** 是否可下拉刷新 */
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        setEnabled(enabled);
        return this;
    }
}
