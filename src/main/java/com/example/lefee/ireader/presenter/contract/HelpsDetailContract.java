package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.CommentBean;
import com.example.lefee.ireader.model.bean.HelpsDetailBean;
import com.example.lefee.ireader.ui.base.BaseContract;

import java.util.List;

public interface HelpsDetailContract {
    interface View extends BaseContract.BaseView {
        //全部数据
        void finishRefresh(HelpsDetailBean commentDetail, List<CommentBean> bestComments, List<CommentBean> comments);

        //加载
        void finishLoad(List<CommentBean> comments);

        void showLoadError();
    }

    interface Presenter extends BaseContract.BasePresenter<View> {
        void refreshHelpsDetail(String detailId, int start, int limit);

        void loadComment(String detailId, int start, int limit);
    }
}
