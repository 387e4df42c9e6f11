package com.example.lefee.ireader.cartoon.model.net.box;

import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画章节接口的 data：漫画、乐豆余额、评分、章节列表与相关推荐
 */
public class ComicData {

    private int comic_id;
    private String comic_name;
    private int gold;
    private float score;
    private ArrayList<ChapterBean> chapter_list;
    private List<BookBean> relation_list;

    public int getComic_id() { return comic_id; }
    public String getComic_name() { return comic_name; }
    public int getGold() { return gold; }
    public float getScore() { return score; }
    public ArrayList<ChapterBean> getChapter_list() { return chapter_list; }
    public List<BookBean> getRelation_list() { return relation_list; }
}
