// Stand-in for youth Banner 1.4.x (com.youth:banner) OnBannerListener: own code, the click callback the app implements.
package com.youth.banner.listener;

public interface OnBannerListener {
    /** position: 数据列表中的真实下标 */
    void OnBannerClick(int position);
}
