package com.example.lefee.ireader.model.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.example.lefee.ireader.model.local.BookRepository;

import java.util.List;

/**
 * 书架上的书（收藏的书籍），存于本地数据库 coll_book 表；通过 Intent 以 Parcelable 传递
 */
public class CollBookBean implements Parcelable {

    private String _id;          // 本地书籍中，path 的 md5 值作为本地书籍的 id
    private String title;
    private String author;
    private String shortIntro;
    private String cover;        // 在本地书籍中，该字段作为本地文件的路径
    private String updated;      // 最新更新日期
    private String lastRead;     // 最新阅读日期
    private String lastChapter;
    private String allvisit;     // 漫画为 "xx|xx" 形式
    private String goodnum;
    private String majorCate;    // 可带 "分类|章节序号"
    private String ratenum;
    private String source_bookid;
    private boolean isUpdate = true;   // 是否更新或未阅读
    private boolean isLocal = false;   // 是否是本地文件
    private boolean isFooter;
    private boolean isLoginIntent;
    private boolean clearCache;
    private boolean is17k;
    private boolean serial;
    private transient boolean showCheckBox;
    private transient List<BookChapterBean> bookChapterList;

    public CollBookBean() {
    }

    public String get_id() { return _id; }
    public void set_id(String _id) { this._id = _id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getAuthor() { return author; }
    public void setAuthor(String author) { this.author = author; }
    public String getShortIntro() { return shortIntro; }
    public void setShortIntro(String shortIntro) { this.shortIntro = shortIntro; }
    public String getCover() { return cover; }
    public void setCover(String cover) { this.cover = cover; }
    public String getUpdated() { return updated; }
    public void setUpdated(String updated) { this.updated = updated; }
    public String getLastRead() { return lastRead; }
    public void setLastRead(String lastRead) { this.lastRead = lastRead; }
    public String getLastChapter() { return lastChapter; }
    public void setLastChapter(String lastChapter) { this.lastChapter = lastChapter; }
    public String getAllvisit() { return allvisit; }
    public void setAllvisit(String allvisit) { this.allvisit = allvisit; }
    public String getGoodnum() { return goodnum; }
    public void setGoodnum(String goodnum) { this.goodnum = goodnum; }
    public String getMajorCate() { return majorCate; }
    public void setMajorCate(String majorCate) { this.majorCate = majorCate; }
    public String getRatenum() { return ratenum; }
    public void setRatenum(String ratenum) { this.ratenum = ratenum; }
    public String getSource_bookid() { return source_bookid; }
    public void setSource_bookid(String source_bookid) { this.source_bookid = source_bookid; }

    public boolean isUpdate() { return isUpdate; }
    public void setUpdate(boolean update) { isUpdate = update; }
    public boolean isLocal() { return isLocal; }
    public boolean getIsLocal() { return isLocal; }
    public void setIsLocal(boolean isLocal) { this.isLocal = isLocal; }
    public boolean getIsFooter() { return isFooter; }
    public void setIsFooter(boolean isFooter) { this.isFooter = isFooter; }
    public boolean getIsLoginIntent() { return isLoginIntent; }
    public void setIsLoginIntent(boolean isLoginIntent) { this.isLoginIntent = isLoginIntent; }
    public boolean isClearCache() { return clearCache; }
    public void setClearCache(boolean clearCache) { this.clearCache = clearCache; }
    public boolean isIs17k() { return is17k; }
    public void setIs17k(boolean is17k) { this.is17k = is17k; }
    public boolean isSerial() { return serial; }
    public void setSerial(boolean serial) { this.serial = serial; }
    public boolean isShowCheckBox() { return showCheckBox; }
    public void setShowCheckBox(boolean showCheckBox) { this.showCheckBox = showCheckBox; }

    /** 目录：未设置时从数据库读取（已收藏的书） */
    public List<BookChapterBean> getBookChapters() {
        if (bookChapterList == null && _id != null) {
            bookChapterList = BookRepository.getInstance().getBookChapters(_id);
        }
        return bookChapterList;
    }

    public void setBookChapters(List<BookChapterBean> beans) {
        bookChapterList = beans;
        if (beans != null && _id != null) {
            for (BookChapterBean bean : beans) {
                bean.setBookId(_id);
            }
        }
    }

    /** 只返回已设置的目录，不查库 */
    public List<BookChapterBean> getBookChapterList() {
        return bookChapterList;
    }

    /** 同一本书（_id 相同）视为相等：书架去重、移除时用 */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof CollBookBean) || _id == null) return false;
        return _id.equals(((CollBookBean) o)._id);
    }

    @Override
    public int hashCode() {
        return _id == null ? System.identityHashCode(this) : _id.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(author);
        dest.writeString(shortIntro);
        dest.writeString(cover);
        dest.writeString(updated);
        dest.writeString(lastRead);
        dest.writeString(lastChapter);
        dest.writeString(allvisit);
        dest.writeString(goodnum);
        dest.writeString(majorCate);
        dest.writeString(ratenum);
        dest.writeString(source_bookid);
        dest.writeBooleanArray(new boolean[]{isUpdate, isLocal, isFooter, isLoginIntent, clearCache, is17k, serial, showCheckBox});
    }

    protected CollBookBean(Parcel in) {
        _id = in.readString();
        title = in.readString();
        author = in.readString();
        shortIntro = in.readString();
        cover = in.readString();
        updated = in.readString();
        lastRead = in.readString();
        lastChapter = in.readString();
        allvisit = in.readString();
        goodnum = in.readString();
        majorCate = in.readString();
        ratenum = in.readString();
        source_bookid = in.readString();
        boolean[] b = new boolean[8];
        in.readBooleanArray(b);
        isUpdate = b[0];
        isLocal = b[1];
        isFooter = b[2];
        isLoginIntent = b[3];
        clearCache = b[4];
        is17k = b[5];
        serial = b[6];
        showCheckBox = b[7];
    }

    public static final Creator<CollBookBean> CREATOR = new Creator<CollBookBean>() {
        @Override
        public CollBookBean createFromParcel(Parcel in) {
            return new CollBookBean(in);
        }

        @Override
        public CollBookBean[] newArray(int size) {
            return new CollBookBean[size];
        }
    };
}
