package com.example.lefee.ireader.model.bean;

/**
 * 字体（FontPackage 的 font_list 一项）；字体文件存为 lefeebook_font/<name>.ttf
 */
public class FontBean {

    private String name;
    private String url;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
}
