package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.BookCaseRecBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.ReadTime;
import com.example.lefee.ireader.model.bean.packages.CarefullyNewPackage;
import com.example.lefee.ireader.model.bean.packages.FontPackage;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.ArrayList;
import java.util.List;

public interface BookShelfContract {

    interface View extends BaseContract.BaseView {
        void finishRefresh(List<CollBookBean> collBookBeans, boolean isNetWork);

        void finishSyncBookshelf(List<CollBookBean> collBookBeans);

        void finishSyncBookshelfError();

        void finishUpdate();

        void showErrorTip(String msg);

        void finishFont(FontPackage fontPackage);

        void finishReadTime(int duration, boolean isManual);

        void finishReadTimeError(boolean isManual, ArrayList<ReadTime> readTimes);

        void finishBookCaseRec(BookCaseRecBean bean);

        void finishLoadBannerUrl(CarefullyNewPackage carefullyNewPackage);
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void refreshCollBooks();

        void createDownloadTask(CollBookBean collBookBean);

        void updateCollBooks(String userId, List<CollBookBean> collBookBeans);

        void loadRecommendBooks(String gender, String userId);

        void getSyncBookshelf(String userId);

        void sendDataCount(String bookId, String userId, int type);

        void sedReadTime(String userId, ArrayList<ReadTime> readTimes, int allDuration, boolean isManual);

        void getFont(String userId);

        void getBookCaseRec(String userId, int qsnMode);

        void LoadBannerUrl(int type, String userId);
    }
}
