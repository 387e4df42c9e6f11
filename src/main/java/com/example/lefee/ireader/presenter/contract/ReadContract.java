/*
 * Connects the reading screen with its presenter. It covers loading the chapter list and chapter
 * content, read-time and profile queries, ad and video settings, and reporting calls. Every
 * Presenter method returns void, so results come back only through the View callbacks. Some flags
 * appear on both sides: noAdFlag is passed to sendNoAd, and finishNoAd also takes a noAdFlag.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.MeBean;
import com.example.lefee.ireader.model.bean.NoAdBean;
import com.example.lefee.ireader.model.bean.ReadNativeVideoListBean;
import com.example.lefee.ireader.model.bean.ShengYuTimeBean;
import com.example.lefee.ireader.ui.base.BaseContract;
import com.example.lefee.ireader.widget.page.TxtChapter;

import java.util.List;

public interface ReadContract extends BaseContract {

  interface  View extends BaseContract.BaseView {

    void finishChapter();

    void finshCategory(List<BookChapterBean> bookChapterBeans, boolean finish);

    void errorChapter(boolean finish);

    void vipSuccessRefreshView(int vipLevel);

    void finishShengYuReadTime(ShengYuTimeBean shengYuTimeBean);

    void finishReadChapter();

    void meDataResult(MeBean meBean);

    void finishNoAd(NoAdBean noAdBean, boolean noAdFlag);
    void finishReadNativeVideoKey(ReadNativeVideoListBean readNativeVideoListBean);

  }

  interface Presenter extends BaseContract.BasePresenter<View> {

    void getReadNativeVideoKey(String userId, String keyString);

    void createDownloadTask(CollBookBean collBook);

    void loadCategory(String userId, boolean redMark, String categoryId, boolean isWifiSD, String categoryTitle);

    /**
     * chapters is a list of TxtChapter from the page widget package, so this contract depends on
     * that widget as well as on the model beans.
     */
    void loadChapter(String userId, List<TxtChapter> chapters, boolean isWifiSD, String title);

    /**
     * Takes the same arguments as loadChapter plus a readRecord string, so both methods must be
     * kept in step when the chapter-loading parameters change.
     */
    void loadChapter_17k(String userId, List<TxtChapter> chapters, boolean isWifiSD, String title, String readRecord);

    void sendUserReadSetting(String userId, int nightAuto, int autoPlace);

    void getShengYuReadTime(String userId);

    void getMeData(String userId);

    void sendReadChapter(String UserID, String BookID, String ChapterID);

    void sendNoAd(String userId, int readAdClose, boolean noAdFlag, int vipId);

    void sendDataCount(String userId,String filePath,int DataCount);
    void sendReadVideoType(String userId,String BookID,int VideoType,int CurrentVideoIndex);
  }
}
