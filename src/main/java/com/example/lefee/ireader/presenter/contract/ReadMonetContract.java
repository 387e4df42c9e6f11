/*
 * A flat callback set for page turning, ad display and backgrounds, with several boolean queries
 * answered directly by return value. Unlike most contracts in this package, it extends nothing
 * from BaseContract.
 */
package com.example.lefee.ireader.presenter.contract;

public interface ReadMonetContract {

    /** 显示广告页 */
	void showAD(boolean isMonet);

	void Franco();

    /** 上一页 */
	void prev();

    /** 下一页 */
	void next();

    /** 设置蒙版背景 */
    void setMengBanBG(int alpha);

    /** 没有下一页 */
    void noNext();

    /** 显示翻页广告 */
    void showFanYeAd();

    /** 取消翻页广告 */
    void cancelFanYe();

    void chargeShowMoney(int value,int type);

    /** 加载完成 */
    void loadFinish();

    /** 是否显示VIP */
    boolean isVIPshow();

    /** 是否正在显示广告 */
    boolean isShowingAd();

    /** 是否正在显示横幅广告 */
    boolean isShowBannering();

    /** 是否使用网络或者读取内存中的文件 */
    boolean isWifiOrSD();

    /** 设置页面背景和蒙版背景 */
    void setYeMianBG(int YeMianBG, int MenBanBG);
}
