/*
 * One directory entry inside a volume's chapterList. It locates the chapter by book, volume and
 * chapter ids, with its index, VIP flag and update date.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class ChapterDTO implements Serializable {

    public static final long serialVersionUID = 7318811792160302222L;
    public Long bookId;
    public Long chapterId;
    public String isVIP;
    public String chapterName;
    public String updateDate;
    public Integer chapterIndex;
    public Integer volumeCode;
    public Long volumeId;
    /**
     * Both timestamps start at 0L, so a fresh entry holds zero instead of null.
     */
    public Long updateTimeValue =0L;
    public Long createTimeValue =0L;

    @Override
    public String toString() {
        return "ChapterDTO{" +
                "bookId=" + bookId +
                ", chapterId=" + chapterId +
                ", isVIP='" + isVIP + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", updateDate='" + updateDate + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", volumeCode=" + volumeCode +
                ", volumeId=" + volumeId +
                ", updateTimeValue=" + updateTimeValue +
                ", createTimeValue=" + createTimeValue +
                '}';
    }
}
