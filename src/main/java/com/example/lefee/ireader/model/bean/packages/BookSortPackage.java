package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.BookSortBean;

import java.util.List;

/** 分类总览：男生、女生 */
public class BookSortPackage extends BaseBean {
    private List<BookSortBean> male;
    private List<BookSortBean> female;

    public List<BookSortBean> getMale() { return male; }
    public List<BookSortBean> getFemale() { return female; }
}
