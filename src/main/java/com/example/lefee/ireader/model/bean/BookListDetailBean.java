package com.example.lefee.ireader.model.bean;

import java.util.List;

/** 书单详情 */
public class BookListDetailBean {
    private String _id;
    private String title;
    private String desc;
    private List<BooksBean> books;

    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getDesc() { return desc; }
    public List<BooksBean> getBooks() { return books; }

    public static class BooksBean {
        private BookBean book;
        private String comment;

        public BookBean getBook() { return book; }
        public String getComment() { return comment; }

        public static class BookBean {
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
    }
}
