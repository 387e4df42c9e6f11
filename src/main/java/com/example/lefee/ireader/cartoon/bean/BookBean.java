package com.example.lefee.ireader.cartoon.bean;

import java.util.List;

/**
 * 一部漫画（详情页、阅读页标题与乐豆余额）
 */
public class BookBean {

    private int id;
    private String title;
    private String author;
    private String desc;
    private String data_src;   // 封面
    private String ift;        // 人气
    private String star;       // 评分
    private List<String> tags;
    private String chapter;    // 最新章节
    private int chapter_id;
    private long update_time;
    private int gold;          // 乐豆余额

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public String getData_src() { return data_src; }
    public void setData_src(String data_src) { this.data_src = data_src; }
    public String getIft() { return ift; }
    public void setIft(String ift) { this.ift = ift; }
    public String getStar() { return star; }
    public void setStar(String star) { this.star = star; }
    public List<String> getTags() { return tags; }
    public void setTags(List<String> tags) { this.tags = tags; }
    public String getChapter() { return chapter; }
    public void setChapter(String chapter) { this.chapter = chapter; }
    public int getChapter_id() { return chapter_id; }
    public void setChapter_id(int chapter_id) { this.chapter_id = chapter_id; }
    public long getUpdate_time() { return update_time; }
    public void setUpdate_time(long update_time) { this.update_time = update_time; }
    public int getGold() { return gold; }
    public void setGold(int gold) { this.gold = gold; }
}
