// Stand-in for MZBannerView (com.zhouwei.mzbanner, not on Maven Central) MZViewHolder: own code.
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {
    /** 创建一页的 View */
    View createView(Context context);

    /** 把第 position 条数据绑定到这一页 */
    void onBind(Context context, int position, T data);
}
