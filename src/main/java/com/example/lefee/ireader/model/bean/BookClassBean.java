package com.example.lefee.ireader.model.bean;

/** 书籍分类（id 与名称） */
public class BookClassBean {
    private int type;
    private String name;

    public int getType() { return type; }
    public String getName() { return name; }
}
