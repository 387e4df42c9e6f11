package com.example.lefee.ireader.widget.page;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.BookRecordBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.model.local.ReadSettingManager;
import com.example.lefee.ireader.utils.BookManager;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.ScreenUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 分页与翻页：把一章的文字按视图大小和字号，用 Paint.breakText 切成行、再把行装进页。
 * 网络书的正文来自 BookManager 的缓存文件（ReadPresenter 下载后存入）；本地 TXT 整本读入后按“第N章”切章。
 */
public class PageLoader {
    public static final int STATUS_LOADING = 1;          // 正在加载
    public static final int STATUS_FINISH = 2;           // 加载完成
    public static final int STATUS_ERROR = 3;            // 加载错误
    public static final int STATUS_EMPTY = 4;            // 正文为空
    public static final int STATUS_PARSE = 5;            // 正在解析本地文件
    public static final int STATUS_PARSE_ERROR = 6;      // 本地文件解析错误
    public static final int STATUS_CATEGORY_EMPTY = 7;   // 目录为空
    public static final int STATUS_VIP = 8;              // VIP 章节，尚未购买

    private static final Pattern CHAPTER_PATTERN = Pattern.compile(
            "^[ \\t　]*(第[0-9０-９零一二三四五六七八九十百千万两〇]+[章节回卷集部篇].{0,30})$", Pattern.MULTILINE);
    private static final int LOCAL_CHUNK = 6000;

    public interface OnPageChangeListener {
        /** 章节切换（含首次打开） */
        void onChapterChange(int pos);

        /** 这些章节的正文不在缓存，需要下载；第一个是当前章 */
        void requestChapters(List<TxtChapter> requestChapters);

        /** 目录已就绪 */
        void onCategoryFinish(List<TxtChapter> chapters);

        void onPageCountChange(int count);

        void onPageChange(int pos);

        /** 最后一章的最后一页再往后翻 */
        void onBookEnd();
    }

    static class TxtPage {
        int position;
        String title;
        int titleLines;
        List<String> lines = new ArrayList<>();
    }

    private final PageView mPageView;
    private final CollBookBean mCollBook;
    private OnPageChangeListener mListener;

    private List<TxtChapter> mChapterList = new ArrayList<>();
    private List<TxtPage> mCurPageList;
    private String mLocalText;
    private Disposable mParseDisp;

    private int mStatus = STATUS_LOADING;
    private int mCurChapterPos;
    private int mCurPagePos;
    private boolean isChapterListPrepare;
    private boolean isChapterOpen;
    private boolean isClose;

    private final Paint mTipPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private int mTextSize;
    private int mTitleSize;
    private int mTextInterval;
    private int mTitleInterval;
    private int mTextPara;
    private int mTitlePara;
    private final int mMarginWidth;
    private final int mMarginHeight;
    private int mDisplayWidth;
    private int mDisplayHeight;
    private int mVisibleWidth;
    private int mVisibleHeight;

    private int mPageMode;
    private int mBgTheme;
    private boolean isNightMode;
    private int mBgColor;
    private int mTextColor;

    public PageLoader(PageView pageView, CollBookBean collBook) {
        mPageView = pageView;
        mCollBook = collBook;
        ReadSettingManager settings = ReadSettingManager.getInstance();
        mMarginWidth = ScreenUtils.dpToPx(15);
        mMarginHeight = ScreenUtils.dpToPx(28);
        mTipPaint.setTextSize(ScreenUtils.dpToPx(12));
        mTitlePaint.setTypeface(Typeface.DEFAULT_BOLD);
        setUpTextParams(settings.getTextSize());
        mPageMode = settings.getPageMode();
        mBgTheme = settings.getReadBgTheme();
        isNightMode = settings.isNightMode();
        applyColors();

        BookRecordBean record = BookRepository.getInstance().getBookRecord(collBook.get_id());
        if (record != null) {
            mCurChapterPos = record.getChapter();
            mCurPagePos = record.getPagePos();
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
        if (isChapterListPrepare) {
            listener.onCategoryFinish(mChapterList);
        }
    }

    /** 打开时要跳到的章节（从目录或书籍详情进入）；小于 0 时沿用阅读记录 */
    public void setStartChapter(int chapterPos) {
        if (chapterPos >= 0 && !isChapterOpen) {
            mCurChapterPos = chapterPos;
            mCurPagePos = 0;
        }
    }

    /******************************目录**************************************/

    /** 刷新目录：网络书取 CollBookBean 的目录，本地书解析文件；第一次就绪时打开当前章 */
    public void refreshChapterList() {
        if (mCollBook.isLocal()) {
            if (mLocalText != null || mParseDisp != null) return;
            mStatus = STATUS_PARSE;
            mPageView.drawCurPage();
            mParseDisp = Single.fromCallable(() -> parseLocalBook(new File(mCollBook.getCover())))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(chapters -> {
                        mParseDisp = null;
                        onChapterListReady(chapters);
                    }, e -> {
                        LogUtils.e(e);
                        mParseDisp = null;
                        mStatus = STATUS_PARSE_ERROR;
                        mPageView.drawCurPage();
                    });
        } else {
            List<BookChapterBean> beans = mCollBook.getBookChapters();
            List<TxtChapter> chapters = new ArrayList<>();
            if (beans != null) {
                for (BookChapterBean bean : beans) {
                    TxtChapter chapter = new TxtChapter();
                    chapter.setBookId(mCollBook.get_id());
                    chapter.setTitle(bean.getTitle());
                    chapter.setLink(bean.getLink());
                    chapter.setChapter_id(bean.getChapter_id());
                    chapter.setVip(bean.getPrice() > 0);
                    chapters.add(chapter);
                }
            }
            onChapterListReady(chapters);
        }
    }

    private void onChapterListReady(List<TxtChapter> chapters) {
        if (isClose) return;
        mChapterList = chapters;
        isChapterListPrepare = true;
        if (mListener != null) mListener.onCategoryFinish(mChapterList);
        if (mChapterList.isEmpty()) {
            mStatus = STATUS_CATEGORY_EMPTY;
            mPageView.drawCurPage();
            return;
        }
        if (!isChapterOpen) {
            if (mCurChapterPos >= mChapterList.size()) mCurChapterPos = mChapterList.size() - 1;
            openChapter();
        } else if (mStatus == STATUS_VIP) {
            // 目录刷新后（如购买成功）重新判断当前章
            openChapter();
        }
    }

    /** 本地 TXT：整本读入，按章节标题行切章，没有标题时按长度切 */
    private List<TxtChapter> parseLocalBook(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (InputStream in = new FileInputStream(file)) {
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
        }
        String text;
        try {
            text = Charset.forName("UTF-8").newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(data)).toString();
        } catch (CharacterCodingException e) {
            text = new String(data, "GBK");
        }
        text = text.replace("\r\n", "\n").replace('\r', '\n');
        if (text.startsWith("\uFEFF")) text = text.substring(1);

        List<TxtChapter> chapters = new ArrayList<>();
        Matcher m = CHAPTER_PATTERN.matcher(text);
        int lastStart = 0;
        String lastTitle = null;
        while (m.find()) {
            if (lastTitle != null || !TextUtils.isEmpty(text.substring(lastStart, m.start()).trim())) {
                addLocalChapter(chapters, lastTitle == null ? "序章" : lastTitle, lastStart, m.start());
            }
            lastTitle = m.group(1).trim();
            lastStart = m.end();
        }
        if (lastTitle != null) {
            addLocalChapter(chapters, lastTitle, lastStart, text.length());
        } else {
            // 没有章节标题：按长度在换行处切
            int start = 0;
            while (start < text.length()) {
                int end = Math.min(text.length(), start + LOCAL_CHUNK);
                int nl = text.indexOf('\n', end);
                end = (end == text.length() || nl < 0) ? text.length() : nl + 1;
                addLocalChapter(chapters, "第" + (chapters.size() + 1) + "节", start, end);
                start = end;
            }
        }
        mLocalText = text;
        return chapters;
    }

    private void addLocalChapter(List<TxtChapter> chapters, String title, int start, int end) {
        TxtChapter chapter = new TxtChapter();
        chapter.setBookId(mCollBook.get_id());
        chapter.setTitle(title);
        chapter.setChapter_id(chapters.size());
        chapter.setStart(start);
        chapter.setEnd(end);
        chapters.add(chapter);
    }

    public List<TxtChapter> getChapterCategory() {
        return mChapterList;
    }

    /******************************打开章节**************************************/

    /** 打开（或重新打开）当前章：正文在手则分页显示，否则请求下载 */
    public void openChapter() {
        if (!isChapterListPrepare || mChapterList.isEmpty() || isClose) return;
        isChapterOpen = true;
        if (mDisplayWidth == 0) {
            // 视图还没有大小，等 prepareDisplay
            return;
        }
        List<TxtPage> pages = loadPages(mCurChapterPos);
        if (pages == null) {
            mCurPageList = null;
            TxtChapter chapter = mChapterList.get(mCurChapterPos);
            mStatus = chapter.isVip() ? STATUS_VIP : STATUS_LOADING;
            requestChapters(mCurChapterPos);
        } else {
            setCurPages(pages, mCurPagePos);
            // 预加载下一章
            if (mCurChapterPos + 1 < mChapterList.size() && !hasChapterData(mChapterList.get(mCurChapterPos + 1))) {
                requestChapters(mCurChapterPos + 1);
            }
        }
        if (mListener != null) mListener.onChapterChange(mCurChapterPos);
        notifyPages();
        mPageView.drawCurPage();
    }

    private void requestChapters(int from) {
        if (mListener == null || mCollBook.isLocal()) return;
        List<TxtChapter> list = new ArrayList<>();
        for (int i = from; i < mChapterList.size() && i <= from + 1; i++) {
            if (!hasChapterData(mChapterList.get(i))) list.add(mChapterList.get(i));
        }
        if (!list.isEmpty()) mListener.requestChapters(list);
    }

    private void setCurPages(List<TxtPage> pages, int pagePos) {
        mCurPageList = pages;
        mCurPagePos = Math.max(0, Math.min(pagePos, pages.size() - 1));
        mStatus = pages.isEmpty() ? STATUS_EMPTY : STATUS_FINISH;
    }

    private void notifyPages() {
        if (mListener == null) return;
        mListener.onPageCountChange(mCurPageList == null ? 0 : mCurPageList.size());
        mListener.onPageChange(mCurPageList == null ? 0 : mCurPagePos);
    }

    /** 下载失败 */
    public void chapterError() {
        mStatus = STATUS_ERROR;
        mPageView.drawCurPage();
    }

    /** 正文已下载：当前章还在等待时打开它 */
    public void onChapterLoaded() {
        if (mStatus == STATUS_LOADING || mStatus == STATUS_VIP || mStatus == STATUS_ERROR) {
            openChapter();
        }
    }

    public boolean hasChapterData(TxtChapter chapter) {
        return mCollBook.isLocal() || BookManager.isChapterCached(mCollBook.get_id(), chapter.getTitle());
    }

    private String getChapterText(TxtChapter chapter) {
        if (mCollBook.isLocal()) {
            return mLocalText == null ? null : mLocalText.substring((int) chapter.getStart(), (int) chapter.getEnd());
        }
        File file = BookManager.getBookFile(mCollBook.get_id(), chapter.getTitle());
        if (!file.exists()) return null;
        try (InputStream in = new FileInputStream(file)) {
            byte[] data = new byte[(int) file.length()];
            int off = 0;
            int n;
            while (off < data.length && (n = in.read(data, off, data.length - off)) > 0) off += n;
            return new String(data, "UTF-8");
        } catch (IOException e) {
            LogUtils.e(e);
            return null;
        }
    }

    private List<TxtPage> loadPages(int chapterPos) {
        TxtChapter chapter = mChapterList.get(chapterPos);
        String text = getChapterText(chapter);
        return text == null ? null : paginate(chapter, text);
    }

    /** 分页：标题和每段按可见宽度 breakText 成行，行按可见高度装页 */
    private List<TxtPage> paginate(TxtChapter chapter, String content) {
        List<TxtPage> pages = new ArrayList<>();
        List<String> lines = new ArrayList<>();
        int rHeight = mVisibleHeight;
        int titleLines = 0;
        boolean inTitle = true;
        List<String> paragraphs = new ArrayList<>();
        paragraphs.add(chapter.getTitle() == null ? "" : chapter.getTitle());
        for (String p : content.split("\n")) {
            p = p.trim();
            if (!p.isEmpty()) paragraphs.add(p);
        }
        for (String para : paragraphs) {
            if (!inTitle) para = "\u3000\u3000" + para;
            while (para.length() > 0) {
                int lineHeight = inTitle ? mTitleSize + mTitleInterval : mTextSize + mTextInterval;
                if (rHeight < (inTitle ? mTitleSize : mTextSize)) {
                    pages.add(newPage(pages.size(), chapter, lines, titleLines));
                    lines = new ArrayList<>();
                    titleLines = 0;
                    rHeight = mVisibleHeight;
                    continue;
                }
                Paint paint = inTitle ? mTitlePaint : mTextPaint;
                int count = Math.max(1, paint.breakText(para, true, mVisibleWidth, null));
                String line = para.substring(0, count);
                para = para.substring(count);
                // 段落（或标题）的最后一行以 \n 结尾，绘制时其后留段距
                lines.add(para.isEmpty() ? line + "\n" : line);
                rHeight -= lineHeight;
                if (inTitle) titleLines++;
            }
            rHeight -= inTitle ? mTitlePara - mTitleInterval : mTextPara - mTextInterval;
            inTitle = false;
        }
        if (!lines.isEmpty()) pages.add(newPage(pages.size(), chapter, lines, titleLines));
        return pages;
    }

    private static TxtPage newPage(int pos, TxtChapter chapter, List<String> lines, int titleLines) {
        TxtPage page = new TxtPage();
        page.position = pos;
        page.title = chapter.getTitle();
        page.lines = lines;
        page.titleLines = titleLines;
        return page;
    }

    /******************************翻页**************************************/

    /** 下一页；本章最后一页时进入下一章。返回是否翻动了 */
    public boolean next() {
        if (!canTurnPage()) return false;
        if (mCurPageList != null && mCurPagePos < mCurPageList.size() - 1) {
            mCurPagePos++;
            onPageTurned();
            return true;
        }
        if (mCurChapterPos + 1 >= mChapterList.size()) {
            if (mListener != null) mListener.onBookEnd();
            return false;
        }
        mCurChapterPos++;
        mCurPagePos = 0;
        openChapter();
        return true;
    }

    /** 上一页；本章第一页时进入上一章的最后一页 */
    public boolean prev() {
        if (!canTurnPage()) return false;
        if (mCurPageList != null && mCurPagePos > 0) {
            mCurPagePos--;
            onPageTurned();
            return true;
        }
        if (mCurChapterPos == 0) return false;
        mCurChapterPos--;
        mCurPagePos = Integer.MAX_VALUE;   // 打开后落在最后一页
        openChapter();
        return true;
    }

    private boolean canTurnPage() {
        return isChapterOpen && mStatus != STATUS_PARSE && mStatus != STATUS_PARSE_ERROR && !mChapterList.isEmpty();
    }

    private void onPageTurned() {
        if (mListener != null) mListener.onPageChange(mCurPagePos);
        mPageView.drawCurPage();
    }

    public void skipToChapter(int pos) {
        if (pos < 0 || pos >= mChapterList.size()) return;
        mCurChapterPos = pos;
        mCurPagePos = 0;
        openChapter();
    }

    public boolean skipPreChapter() {
        if (mCurChapterPos <= 0) return false;
        skipToChapter(mCurChapterPos - 1);
        return true;
    }

    public boolean skipNextChapter() {
        if (mCurChapterPos + 1 >= mChapterList.size()) return false;
        skipToChapter(mCurChapterPos + 1);
        return true;
    }

    public void skipToPage(int pos) {
        if (mCurPageList == null || mCurPageList.isEmpty()) return;
        mCurPagePos = Math.max(0, Math.min(pos, mCurPageList.size() - 1));
        onPageTurned();
    }

    public int getChapterPos() {
        return mCurChapterPos;
    }

    public int getPagePos() {
        return mCurPagePos;
    }

    public int getPageCount() {
        return mCurPageList == null ? 0 : mCurPageList.size();
    }

    public int getPageStatus() {
        return mStatus;
    }

    public TxtChapter getCurChapter() {
        return mChapterList.isEmpty() ? null : mChapterList.get(mCurChapterPos);
    }

    /** 当前页的文字（朗读用） */
    public String getCurPageText() {
        if (mStatus != STATUS_FINISH || mCurPageList == null) return "";
        StringBuilder sb = new StringBuilder();
        for (String line : mCurPageList.get(mCurPagePos).lines) sb.append(line);
        return sb.toString().trim();
    }

    /******************************设置**************************************/

    private void setUpTextParams(int textSize) {
        mTextSize = textSize;
        mTitleSize = textSize + ScreenUtils.dpToPx(4);
        mTextInterval = mTextSize / 2;
        mTitleInterval = mTitleSize / 2;
        mTextPara = mTextSize;
        mTitlePara = mTitleSize;
        mTextPaint.setTextSize(mTextSize);
        mTitlePaint.setTextSize(mTitleSize);
    }

    /** 字号（px）改变：重新分页，停在原来读到的那一行附近 */
    public void setTextSize(int textSize) {
        setUpTextParams(textSize);
        repaginate();
    }

    public void setTypeface(Typeface typeface) {
        mTextPaint.setTypeface(typeface);
        mTitlePaint.setTypeface(Typeface.create(typeface, Typeface.BOLD));
        repaginate();
    }

    private void repaginate() {
        if (mStatus != STATUS_FINISH || mCurPageList == null || mDisplayWidth == 0) {
            mPageView.drawCurPage();
            return;
        }
        float ratio = mCurPageList.size() <= 1 ? 0 : (float) mCurPagePos / mCurPageList.size();
        List<TxtPage> pages = loadPages(mCurChapterPos);
        if (pages != null) {
            setCurPages(pages, (int) (ratio * pages.size()));
            notifyPages();
        }
        mPageView.drawCurPage();
    }

    public void setPageMode(int pageMode) {
        mPageMode = pageMode;
        mPageView.setPageMode(pageMode);
        mPageView.drawCurPage();
    }

    public int getPageMode() {
        return mPageMode;
    }

    public void setNightMode(boolean nightMode) {
        isNightMode = nightMode;
        applyColors();
        mPageView.drawCurPage();
    }

    /** 背景 ReadSettingManager.READ_BG_* */
    public void setPageStyle(int bgTheme) {
        mBgTheme = bgTheme;
        applyColors();
        mPageView.drawCurPage();
    }

    public int getBgColor() {
        return mBgColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    private void applyColors() {
        int[] bgs = {R.color.nb_read_bg_1, R.color.nb_read_bg_2, R.color.nb_read_bg_3, R.color.nb_read_bg_4, R.color.nb_read_bg_5};
        int bgRes = isNightMode ? R.color.nb_read_bg_night : bgs[Math.max(0, Math.min(mBgTheme, bgs.length - 1))];
        mBgColor = ContextCompat.getColor(mPageView.getContext(), bgRes);
        mTextColor = isNightMode || mBgTheme == ReadSettingManager.READ_BG_4 ? Color.parseColor("#8A8A8A") : Color.parseColor("#2F2F2F");
        mTextPaint.setColor(mTextColor);
        mTitlePaint.setColor(mTextColor);
        mTipPaint.setColor(mTextColor);
    }

    /** 视图大小确定（或改变）时调用 */
    void prepareDisplay(int w, int h) {
        mDisplayWidth = w;
        mDisplayHeight = h;
        mVisibleWidth = w - mMarginWidth * 2;
        mVisibleHeight = h - mMarginHeight * 2;
        if (isChapterOpen) {
            int pagePos = mCurPagePos;
            List<TxtPage> pages = mStatus == STATUS_FINISH || mStatus == STATUS_EMPTY ? loadPages(mCurChapterPos) : null;
            if (pages != null) {
                setCurPages(pages, pagePos);
                notifyPages();
                mPageView.drawCurPage();
            } else {
                openChapter();
            }
        } else if (isChapterListPrepare) {
            openChapter();
        }
    }

    /******************************绘制**************************************/

    void drawPage(Canvas canvas) {
        drawPage(canvas, getCurChapter(), mStatus, mCurPageList, mCurPagePos);
    }

    /**
     * 画当前页的上一页（dir &lt; 0）或下一页（dir &gt; 0），不翻页（翻页动画用）。
     * 跨章时用那一章缓存的正文分页，正文不在时画加载提示；没有这一页（书的首尾）时返回 false。
     */
    boolean drawNeighbour(Canvas canvas, int dir) {
        if (!canTurnPage() || mDisplayWidth == 0) return false;
        if (mCurPageList != null) {
            // 与 next()/prev() 同样的判断：本章内还有这一页
            int pos = mCurPagePos + dir;
            if (pos >= 0 && pos < mCurPageList.size()) {
                drawPage(canvas, getCurChapter(), mStatus, mCurPageList, pos);
                return true;
            }
        }
        int chapterPos = mCurChapterPos + dir;
        if (chapterPos < 0 || chapterPos >= mChapterList.size()) return false;
        TxtChapter chapter = mChapterList.get(chapterPos);
        List<TxtPage> pages = loadPages(chapterPos);
        if (pages == null) {
            drawPage(canvas, chapter, chapter.isVip() ? STATUS_VIP : STATUS_LOADING, null, 0);
        } else if (pages.isEmpty()) {
            drawPage(canvas, chapter, STATUS_EMPTY, pages, 0);
        } else {
            drawPage(canvas, chapter, STATUS_FINISH, pages, dir > 0 ? 0 : pages.size() - 1);
        }
        return true;
    }

    private void drawPage(Canvas canvas, TxtChapter chapter, int status, List<TxtPage> pageList, int pagePos) {
        canvas.drawColor(mBgColor);
        if (mDisplayWidth == 0) return;
        float tipTop = mMarginHeight / 2f;
        if (chapter != null && chapter.getTitle() != null) {
            canvas.drawText(chapter.getTitle(), mMarginWidth, tipTop, mTipPaint);
        }
        if (status != STATUS_FINISH) {
            String tip;
            switch (status) {
                case STATUS_ERROR: tip = "加载失败(点击边缘重试)"; break;
                case STATUS_EMPTY: tip = "文章内容为空"; break;
                case STATUS_PARSE: tip = "正在排版请等待..."; break;
                case STATUS_PARSE_ERROR: tip = "文件解析错误"; break;
                case STATUS_CATEGORY_EMPTY: tip = "目录列表为空"; break;
                case STATUS_VIP: tip = "本章为VIP章节，购买后阅读"; break;
                default: tip = "正在拼命加载中..."; break;
            }
            float w = mTextPaint.measureText(tip);
            canvas.drawText(tip, (mDisplayWidth - w) / 2, mDisplayHeight / 2f, mTextPaint);
            return;
        }
        TxtPage page = pageList.get(pagePos);
        float top = mMarginHeight;
        for (int i = 0; i < page.lines.size(); i++) {
            boolean title = i < page.titleLines;
            String line = page.lines.get(i);
            boolean paraEnd = line.endsWith("\n");
            top += title ? mTitleSize : mTextSize;
            canvas.drawText(paraEnd ? line.substring(0, line.length() - 1) : line, mMarginWidth, top, title ? mTitlePaint : mTextPaint);
            if (title) top += paraEnd ? mTitlePara : mTitleInterval;
            else top += paraEnd ? mTextPara : mTextInterval;
        }
        String pageTip = (pagePos + 1) + "/" + pageList.size();
        canvas.drawText(pageTip, mDisplayWidth - mMarginWidth - mTipPaint.measureText(pageTip),
                mDisplayHeight - tipTop / 2, mTipPaint);
    }

    /******************************保存与关闭**************************************/

    public void saveRecord() {
        if (mChapterList.isEmpty() || !isChapterOpen) return;
        BookRepository.getInstance().saveBookRecord(
                new BookRecordBean(mCollBook.get_id(), mCurChapterPos, Math.min(mCurPagePos, Math.max(0, getPageCount() - 1))));
    }

    public void closeBook() {
        isClose = true;
        if (mParseDisp != null) mParseDisp.dispose();
        mListener = null;
    }
}
