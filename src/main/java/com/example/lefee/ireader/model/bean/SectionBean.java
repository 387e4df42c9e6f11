package com.example.lefee.ireader.model.bean;

/** 列表中的一个入口（标题 + 图标） */
public class SectionBean {
    private String name;
    private int drawableId;

    public SectionBean(String name, int drawableId) {
        this.name = name;
        this.drawableId = drawableId;
    }

    public String getName() { return name; }
    public int getDrawableId() { return drawableId; }
}
