package com.example.lefee.ireader.model.bean;

/** 分类列表里的一本书 */
public class SortBookBean {
    private String _id;
    private String title;
    private String author;
    private String cover;
    private String shortIntro;
    private int latelyFollower;
    private double retentionRatio;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getAuthor() { return author; }
    public String getCover() { return cover; }
    public String getShortIntro() { return shortIntro; }
    public int getLatelyFollower() { return latelyFollower; }
    public double getRetentionRatio() { return retentionRatio; }
}
