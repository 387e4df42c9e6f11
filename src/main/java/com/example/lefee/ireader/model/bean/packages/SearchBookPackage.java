package com.example.lefee.ireader.model.bean.packages;

import com.example.lefee.ireader.model.bean.BaseBean;

import java.util.List;

/** 搜索结果 */
public class SearchBookPackage extends BaseBean {
    private List<BooksBean> books;

    public List<BooksBean> getBooks() { return books; }

    public static class BooksBean {
        private String _id;
        private String title;
        private String author;
        private String cover;
        private String allvisit;    // 漫画为 "xx|xx"
        private String copyright;   // 简介
        private String lastChapter;
        private String updated;
        private String source_bookid;
        private String keyWord;     // 搜索用的关键词
        private boolean is17k;
        private boolean clearCache;

        public String get_id() { return _id; }
        public String getTitle() { return title; }
        public String getAuthor() { return author; }
        public String getCover() { return cover; }
        public String getAllvisit() { return allvisit; }
        public String getCopyright() { return copyright; }
        public String getLastChapter() { return lastChapter; }
        public String getUpdated() { return updated; }
        public String getSource_bookid() { return source_bookid; }
        public String getKeyWord() { return keyWord; }
        public boolean isIs17k() { return is17k; }
        public boolean isClearCache() { return clearCache; }
    }
}
