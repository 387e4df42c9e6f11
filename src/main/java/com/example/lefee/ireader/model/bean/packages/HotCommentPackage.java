package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.HotCommentBean;

import java.util.List;

/** 一本书的书评（分页） */
public class HotCommentPackage extends BaseBean {
    private List<HotCommentBean> reviews;
    private int total;

    public List<HotCommentBean> getReviews() { return reviews; }
    public int getTotal() { return total; }
}
