package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.BookSubSortBean;

import java.util.List;

/** 二级分类：男生、女生 */
public class BookSubSortPackage extends BaseBean {
    private List<BookSubSortBean> male;
    private List<BookSubSortBean> female;

    public List<BookSubSortBean> getMale() { return male; }
    public List<BookSubSortBean> getFemale() { return female; }
}
