package com.example.lefee.ireader.presenter;

import com.example.lefee.ireader.model.bean.BillBookBean;
import com.example.lefee.ireader.model.bean.BookListDetailBean;
import com.example.lefee.ireader.model.remote.RemoteRepository;
import com.example.lefee.ireader.presenter.contract.BookListDetailContract;
import com.example.lefee.ireader.ui.base.RxPresenter;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.RxUtils;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

/**
 * 书单详情：接口只有榜单的书（getBillBooks），把它们作为书单的书
 */
public class BookListDetailPresenter extends RxPresenter<BookListDetailContract.View> implements BookListDetailContract.Presenter {

    @Override
    public void refreshBookListDetail(String id) {
        addDisposable(RemoteRepository.getInstance()
                .getBillBooks(id)
                .map(books -> toDetail(id, books))
                .compose(RxUtils::toSimpleSingle)
                .subscribe(detail -> {
                            mView.finishRefresh(detail);
                            mView.complete();
                        },
                        e -> {
                            LogUtils.e(e);
                            mView.showError();
                        }));
    }

    private static BookListDetailBean toDetail(String id, List<BillBookBean> books) {
        Gson gson = new Gson();
        JsonArray array = new JsonArray();
        for (BillBookBean book : books) {
            JsonObject item = new JsonObject();
            item.add("book", gson.toJsonTree(book));
            array.add(item);
        }
        JsonObject detail = new JsonObject();
        detail.addProperty("_id", id);
        detail.add("books", array);
        return gson.fromJson(detail, BookListDetailBean.class);
    }
}
