/*
 * Declares a view and presenter whose four requests each take only a user id and return nothing;
 * the two list requests yield HongBaoBean and the other two yield LoginBean.
 */
package com.example.lefee.ireader.presenter.contract;

import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.packages.HongBaoBean;
import com.example.lefee.ireader.ui.base.BaseContract;

public interface HongBaoContract {

    interface View extends BaseContract.BaseView{
        /**
         * The same HongBaoBean type carries both list results, so an implementation tells them
         * apart by which callback fires, not by the type.
         */
        void finishHongBaoListResult(HongBaoBean hongBaolist);

        void finishMyHongBaoListResult(HongBaoBean myhongBaolist);

        void finishChouHongBao(LoginBean Login);

        void finishAddLotteryLog(LoginBean Login);
    }

    interface Presenter extends BaseContract.BasePresenter<View>{
        void getHongBaoList( String userId);

        void getMyHongBaoList( String userId);

        void chouHongBao( String userId);

        void AddLotteryLog( String userId);
    }

}
