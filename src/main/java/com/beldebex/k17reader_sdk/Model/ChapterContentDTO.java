/*
 * Text and attributes of one chapter from the chapter-content envelope; the VIP and recommend
 * flags arrive as strings, not booleans.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class ChapterContentDTO implements Serializable {

    public static final long serialVersionUID = -6292088205343618333L;

    public String chapterContent;
    public String isRecommend;
    public String isVIP;
    public String chapterName;
    public Integer chapterIndex;
    /**
     * Primitive, so it reads 0 rather than null when unset.
     */
    public long wordCount;

    @Override
    public String toString() {
        // Includes the whole chapter text, so the string can be long.
        return "ChapterContentDTO{" +
                "chapterContent='" + chapterContent + '\'' +
                ", isRecommend='" + isRecommend + '\'' +
                ", isVIP='" + isVIP + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", chapterIndex=" + chapterIndex +
                ", wordCount=" + wordCount +
                '}';
    }
}
