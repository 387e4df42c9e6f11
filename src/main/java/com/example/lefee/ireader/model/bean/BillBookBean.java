package com.example.lefee.ireader.model.bean;

/** 榜单里的一本书 */
public class BillBookBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getCover() { return cover; }
    public String getShortIntro() { return shortIntro; }
}
