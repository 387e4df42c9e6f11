package com.example.lefee.ireader.cartoon.bean;

/**
 * 漫画的一话：第 start_var 到 end_var 页，图片地址 image_url 中的 $$ 换成页码；price 为乐豆价（已购或免费为 0）
 */
public class ChapterBean {

    private long chapter_id;
    private String chapter_name;
    private String chapter_title;
    private int start_var;
    private int end_var;
    private int price;
    private String image_url;
    private int yuedudaoYe;    // 阅读记录：读到的页

    public long getChapter_id() { return chapter_id; }
    public void setChapter_id(long chapter_id) { this.chapter_id = chapter_id; }
    public String getChapter_name() { return chapter_name; }
    public void setChapter_name(String chapter_name) { this.chapter_name = chapter_name; }
    public String getChapter_title() { return chapter_title; }
    public int getStart_var() { return start_var; }
    public int getEnd_var() { return end_var; }
    public int getPrice() { return price; }
    public void setPrice(int price) { this.price = price; }
    public int getYuedudaoYe() { return yuedudaoYe; }
    public void setYuedudaoYe(int yuedudaoYe) { this.yuedudaoYe = yuedudaoYe; }

    public String getImageLow(int var) {
        return image_url == null ? "" : image_url.replace("$$", String.valueOf(var));
    }
}
