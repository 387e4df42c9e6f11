package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;
import com.example.lefee.ireader.model.bean.CommentBean;

import java.util.List;

/** 一条书评下的回复（分页） */
public class CommentsPackage extends BaseBean {
    private List<CommentBean> comments;
    private int total;

    public List<CommentBean> getComments() { return comments; }
    public int getTotal() { return total; }
}
