package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

import java.util.List;

/** 接口返回的一页列表：{"ok":true,"list":[...],"total":n,"msg":"..."} */
public class ListPackage<T> extends BaseBean {
    private List<T> list;
    private int total;
    private String msg;

    public List<T> getList() { return list; }
    public int getTotal() { return total; }
    public String getMsg() { return msg; }
}
