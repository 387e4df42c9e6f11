package com.example.lefee.ireader.model.bean;

import java.util.ArrayList;

/** 书城频道里的一个分类格子 */
public class BookStoreFragmetBean {
    private int type;           // 分类 id
    private String name;
    private String describe;
    private String img_url;
    private ArrayList<CollBookBean> books;

    public int getType() { return type; }
    public String getName() { return name; }
    public String getDescribe() { return describe; }
    public String getImg_url() { return img_url; }
    public ArrayList<CollBookBean> getBooks() { return books; }
}
