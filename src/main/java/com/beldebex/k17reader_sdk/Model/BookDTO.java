/*
 * Book metadata returned in the book-info envelope, with public fields filled by the Gson
 * converter and a toString for debugging.
 */
package com.beldebex.k17reader_sdk.Model;

import java.io.Serializable;

public class BookDTO implements Serializable {

    /**
     * Java serialization reads this as the stream version even though it is public; changing it
     * breaks reading instances serialized earlier.
     */
    public static final long serialVersionUID = 2836109920365333252L;

    public Long bookId;
    public String bookName;
    public String channelName;
    public String categoryName;
    public String coverImageUrl;
    public String introduction;
    public String authorPenname;
    public String lastUpdateChapterDate;
    public Integer status;
    public String bookStatus;
    public String className;
    /**
     * Starts at 0L, so a freshly constructed book reports zero words instead of null.
     */
    public Long wordCount = 0L;
    public String keyWord;

    @Override
    public String toString() {
        // Strings are single-quoted, and wordCount is printed after authorPenname rather than in
        // declaration order.
        return "BookDTO{" +
                "bookId=" + bookId +
                ", bookName='" + bookName + '\'' +
                ", channelName='" + channelName + '\'' +
                ", categoryName='" + categoryName + '\'' +
                ", coverImageUrl='" + coverImageUrl + '\'' +
                ", introduction='" + introduction + '\'' +
                ", authorPenname='" + authorPenname + '\'' +
                ", wordCount=" + wordCount +
                ", lastUpdateChapterDate='" + lastUpdateChapterDate + '\'' +
                ", status=" + status +
                ", bookStatus='" + bookStatus + '\'' +
                ", className='" + className + '\'' +
                ", keyWord='" + keyWord + '\'' +
                '}';
    }
}
