package com.example.lefee.ireader.model.bean;

/** 阅读喜好标签（选择页的一个格子） */
public class LinkLabelBean {
    private String str;
    private boolean select;

    public String getStr() { return str; }
    public void setStr(String str) { this.str = str; }
    public boolean isSelect() { return select; }
    public void setSelect(boolean select) { this.select = select; }
}
