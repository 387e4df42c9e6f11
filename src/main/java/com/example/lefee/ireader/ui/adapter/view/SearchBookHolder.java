/*
 * Binds one search-result row: it loads the cover, highlights the search keyword in the title and
 * in a brief line built from the visit count and author, and wires the shelf and read buttons.
 * onBind uses BookRepository twice. First it drops the stored book and chapters when the item asks
 * for a cache clear. Then it looks up the collected book, and whether one is found picks one of
 * two button setups. Each click handler works on a CollBookBean captured at bind time, either the
 * stored one or a new one built from the search item, and shelf changes are announced through
 * RxBus events.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.event.BookDetailDelectMessage;
import com.example.lefee.ireader.event.ReadSendCollBookEvent;
import com.example.lefee.ireader.event.SearchBookAddMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.ui.activity.ReadActivity;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 搜索书籍列表
 */
public class SearchBookHolder extends ViewHolderImpl<SearchBookPackage.BooksBean> {
    private ImageView mIvCover;
    private TextView mTvName;
    /**
     * Shown only when the search keyword equals the title exactly, and hidden on every other bind
     * so a recycled row does not keep it.
     */
    private LinearLayout search_book_read_layout;
    private TextView mTvBrief;
    /**
     * mTvChase adds the book to the shelf and mTvRead opens it. onBind replaces their click
     * listeners on every bind, so a recycled row never keeps a handler from another book.
     */
    TextView mTvChase, mTvRead;

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_search_book;
    }

    @Override
    public void initView() {
        // onBind dereferences these views without null checks, so each of these ids must exist in
        // item_search_book.
        mIvCover = findById(R.id.search_book_iv_cover);
        mTvName = findById(R.id.search_book_tv_name);
        mTvBrief = findById(R.id.search_book_tv_brief);
        search_book_read_layout = findById(R.id.search_book_read_layout);
        mTvChase = findById(R.id.book_list_tv_chase);
        mTvRead = findById(R.id.book_detail_tv_read);
    }

    @Override
    public void onBind(SearchBookPackage.BooksBean data, int pos) {
        // The delete runs before the collected-book lookup further down. When isClearCache is set,
        // that lookup therefore normally finds nothing, and the row is shown as not yet added.
        if (data.isClearCache()) {
            BookRepository.getInstance().deleteBook(data.get_id());
            BookRepository.getInstance().deleteBookChapter(data.get_id());
        }
        // The error and placeholder images are the same drawable, so a slow load and a failed load
        // look alike. Disk caching of all variants plus HIGH priority favours quick cover display
        // while scrolling.
        RequestOptions options = new RequestOptions();
        options.skipMemoryCache(false);
        options.diskCacheStrategy(DiskCacheStrategy.ALL);
        options.priority(Priority.HIGH);
        options.error(R.drawable.ic_load_error);
        options.placeholder(R.drawable.ic_load_error);

        Glide.with(getContext())
                .load(data.getCover())
                .apply(options)
                .into(mIvCover);
        // The keyword is compared with equals and searched with indexOf on the raw title, so
        // matching is case-sensitive and exact.
        String TITLE = data.getKeyWord();
        if (TITLE.equals(data.getTitle())) {
            search_book_read_layout.setVisibility(View.VISIBLE);

        } else {
            search_book_read_layout.setVisibility(View.GONE);
        }


        // Example: keyword "ab" in title "xabc" gives start 1 and End 3, so characters 1 and 2 are
        // coloured.
        int start = data.getTitle().indexOf(TITLE);
        int End;
        if (start != -1) {
            End = start + TITLE.length();
            // The span offsets come from the raw title but are applied to the
            // StringUtils.setTextLangage result, so they only line up when that conversion keeps
            // character positions.
            SpannableString spanStr = new SpannableString(StringUtils.setTextLangage(data.getTitle()));
            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
            spanStr.setSpan(span, start, End, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTvName.setText(spanStr);
        } else {
            mTvName.setText(StringUtils.setTextLangage(data.getTitle()));
        }

        // Any parse or format failure in the branches below, such as a non-numeric count, lands in
        // the catch, which shows only the author.
        try {

            // The count may arrive as "count|rest". Only the part before the first "|" is
            // formatted, and a value with no "|" is treated whole in the else branch.
            if (!TextUtils.isEmpty(data.getAllvisit()) && data.getAllvisit().split("\\|").length > 1) {
                // Counts of nine or more characters use the nb_search_book_brief_yi string with
                // the last eight digits cut off.
                if (data.getAllvisit().split("\\|")[0].length() >= 9) {
                    // The first segment starts at index 0 of the whole string, so this takes its
                    // last eight characters. Example: "123456789|x" has a 9-character first
                    // segment, so substring(1, 9) gives "23456789".
                    String string_ed_wan_zi = data.getAllvisit().substring(data.getAllvisit().split("\\|")[0].length() - 8, data.getAllvisit().split("\\|")[0].length());
                    // Removing those eight characters leaves the leading digits, "1" in that
                    // example. replaceAll reads the argument as a regex and removes every
                    // occurrence, not just the tail.
                    String string_ed_wan_shi = data.getAllvisit().split("\\|")[0].replaceAll(string_ed_wan_zi, "");
                    String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief_yi,
                            string_ed_wan_shi, data.getAuthor());
                    // The keyword is searched in the finished sentence, so it is coloured whether
                    // it appears in the author name or elsewhere in the template text.
                    int start_author = mItemContent.indexOf(TITLE);
                    if (start_author != -1) {
                        int End_author = start_author + TITLE.length();
                        SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                        spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvBrief.setText(spanStr_author);
                    } else {
                        mTvBrief.setText(StringUtils.setTextLangage(mItemContent));
                    }
                } else {
                    // Integer division by 10000 is non-zero only from 10000 upward, or at -10000
                    // and below. For example, 12000 takes this branch and 9999 falls to the plain
                    // template.
                    if ((Integer.parseInt(data.getAllvisit().split("\\|")[0])) / (10000) != 0) {

                        // The count and 10000 go to StringUtils.div with scale argument 1, and
                        // subZeroAndDot trims the resulting decimal text before it fills
                        // nb_search_book_brief_wan.
                        String string_ed = StringUtils.subZeroAndDot(String.valueOf(StringUtils.div(Double.parseDouble(data.getAllvisit().split("\\|")[0]), 10000, 1)));
                        String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief_wan,
                                string_ed, data.getAuthor());
                        int start_author = mItemContent.indexOf(TITLE);
                        if (start_author != -1) {
                            int End_author = start_author + TITLE.length();
                            SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                            spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvBrief.setText(spanStr_author);
                        } else {
                            mTvBrief.setText(mItemContent);
                        }
                    } else {
                        // Small counts are inserted as written, without scaling.
                        String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief,
                                data.getAllvisit().split("\\|")[0], data.getAuthor());
                        int start_author = mItemContent.indexOf(TITLE);
                        if (start_author != -1) {
                            int End_author = start_author + TITLE.length();
                            SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                            spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvBrief.setText(spanStr_author);
                        } else {
                            mTvBrief.setText(StringUtils.setTextLangage(mItemContent));
                        }
                    }
                }


            } else {
                // Also reached when the count is empty. An empty string fails the length test, and
                // Integer.parseInt("") then throws, so an empty count ends in the catch block.
                if (data.getAllvisit().length() >= 9) {
                    // This is the same digit split as above, applied to the whole value because it
                    // has no "|" separator.
                    String string_ed1_wan_zi = data.getAllvisit().substring(data.getAllvisit().length() - 8, data.getAllvisit().length());
                    String string_ed1_wan_shi = data.getAllvisit().replaceAll(string_ed1_wan_zi, "");
                    String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief_yi,
                            string_ed1_wan_shi, data.getAuthor());
                    int start_author = mItemContent.indexOf(TITLE);
                    if (start_author != -1) {
                        int End_author = start_author + TITLE.length();
                        SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                        spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        mTvBrief.setText(spanStr_author);
                    } else {
                        mTvBrief.setText(StringUtils.setTextLangage(mItemContent));
                    }
                } else {
                    // The same 10000 threshold as the separated case decides between the scaled
                    // and the plain template.
                    if ((Integer.parseInt(data.getAllvisit())) / (10000) != 0) {
                        String string_ed1 = StringUtils.subZeroAndDot(String.valueOf(StringUtils.div(Double.parseDouble(data.getAllvisit()), 10000, 1)));
                        String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief_wan,
                                string_ed1, data.getAuthor());
                        int start_author = mItemContent.indexOf(TITLE);
                        if (start_author != -1) {
                            int End_author = start_author + TITLE.length();
                            SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                            spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvBrief.setText(spanStr_author);
                        } else {
                            mTvBrief.setText(mItemContent);
                        }
                    } else {
                        String mItemContent = getContext().getResources().getString(R.string.nb_search_book_brief,
                                data.getAllvisit(), data.getAuthor());
                        int start_author = mItemContent.indexOf(TITLE);
                        if (start_author != -1) {
                            int End_author = start_author + TITLE.length();
                            SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(mItemContent));
                            ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                            spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            mTvBrief.setText(spanStr_author);
                        } else {
                            mTvBrief.setText(StringUtils.setTextLangage(mItemContent));
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Fallback brief: the author alone, with the keyword coloured when the author contains
            // it.
            int start_author = data.getAuthor().indexOf(TITLE);
            if (start_author != -1) {
                int End_author = start_author + TITLE.length();
                SpannableString spanStr_author = new SpannableString(StringUtils.setTextLangage(data.getAuthor()));
                ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.search_Keyword_read));
                spanStr_author.setSpan(span, start_author, End_author, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvBrief.setText(spanStr_author);
            } else {
                mTvBrief.setText(StringUtils.setTextLangage(data.getAuthor()));
            }

        }

        // The collected-book lookup is wrapped on its own, so a repository failure only logs and
        // leaves the buttons as the recycled row last had them.
        try {
            CollBookBean collBookBean = BookRepository.getInstance().getCollBook(data.get_id());
            if (collBookBean != null) {
                // These search-result fields are copied onto the stored bean in memory only. They
                // are persisted only if the read handler below later saves the bean.
                collBookBean.setIs17k(data.isIs17k());
                collBookBean.setSource_bookid(data.getSource_bookid());
                collBookBean.setShortIntro(data.getCopyright());
                mTvChase.setText(getContext().getResources().getString(R.string.nb_book_detail_chase_already_add));
                Drawable loginDrawable = getContext().getResources().getDrawable(R.drawable.shape_common_gray_corner);
                mTvChase.setBackground(loginDrawable);
                // An already collected book gets no shelf handler, so tapping the grey button does
                // nothing.
                mTvChase.setOnClickListener(null);
                mTvRead.setText(getContext().getResources().getString(R.string.jixuyuedu));
                // Reading continues from the stored bean, and how its stored count is formatted
                // decides which reader opens.
                mTvRead.setOnClickListener(v -> {
                    // An empty count, or one without "|", opens ReadActivity. A "|"-separated
                    // count opens CartoonJumpReadActivity instead.
                    if (TextUtils.isEmpty(collBookBean.getAllvisit()) || collBookBean.getAllvisit().split("\\|").length <= 1) {
                        int bookChapter = -1;
                        String majorCate = null;
                        try {
                            // majorCate may carry a chapter index after "|". Example: "cate|12"
                            // gives bookChapter 12 and majorCate "cate". Without a suffix, or if
                            // the suffix does not parse, bookChapter stays -1.
                            if (collBookBean.getMajorCate().split("\\|").length > 1) {
                                bookChapter = Integer.parseInt(collBookBean.getMajorCate().split("\\|")[1]);
                                majorCate = collBookBean.getMajorCate().split("\\|")[0];
                            }
                        } catch (Exception e1) {
                            // 格式不符时按默认章节打开
                        }
                        // The intent is built before majorCate is trimmed below, so the "|index"
                        // suffix is still on the bean at this point.
                        getContext().startActivity(new Intent(getContext(), ReadActivity.class)
                                .putExtra("extra_is_collected", true)
                                .putExtra("EXTRA_IS_BOOKDETAIL", true)
                                .putExtra("extra_is_is17k", data.isIs17k())
                                .putExtra("BOOK_DETALE_CHAPTER_INDEX", bookChapter)
                                .putExtra("extra_coll_book", collBookBean));
                        // The trimmed category is saved, so a later tap finds no suffix and opens
                        // with chapter index -1. The event hands the updated bean to listeners.
                        if (majorCate != null) {
                            collBookBean.setMajorCate(majorCate);
                            BookRepository.getInstance().saveCollBookWithAsync(collBookBean);
                            RxBus.getInstance().post(new ReadSendCollBookEvent(collBookBean));
                        }
                    } else {
                        // The cartoon reader gets the book id as well as the whole bean.
                        Intent mIntent = new Intent(getContext(), CartoonJumpReadActivity.class);
                        mIntent.putExtra("bookid", collBookBean.get_id());
                        mIntent.putExtra("extra_coll_book", collBookBean);
                        getContext().startActivity(mIntent);
                    }

                });
            } else {
                // No stored copy exists, so a bean is built from the search item. The two handlers
                // below share it, and it is saved only when the shelf button is tapped.
                CollBookBean bookBean = new CollBookBean();
                bookBean.setUpdate(false);
                bookBean.setUpdated(data.getUpdated());
                bookBean.set_id(data.get_id());
                bookBean.setIsLoginIntent(false);
                bookBean.setTitle(data.getTitle());
                bookBean.setIsLocal(false);
                bookBean.setIs17k(data.isIs17k());
                bookBean.setSource_bookid(data.getSource_bookid());
                bookBean.setLastChapter(data.getLastChapter());
                bookBean.setAuthor(data.getAuthor());
                bookBean.setCover(data.getCover());
                bookBean.setAllvisit(data.getAllvisit());
                bookBean.setShortIntro(data.getCopyright());
                bookBean.setUpdated(data.getUpdated());
                // 复用的行可能还是已加入书架的样子
                mTvChase.setText("加入书架");
                // The compound drawable is cleared here because the shelf handler adds a left
                // icon, which a recycled row would otherwise keep.
                mTvChase.setBackgroundColor(Color.parseColor("#3DA0FD"));
                mTvChase.setCompoundDrawables(null, null, null, null);
                mTvRead.setText("立即阅读");
                // Tapping the shelf button switches it to the grey added look and saves the bean
                // asynchronously. It then shows the add icon, changes the read label to
                // continue-reading, and posts SearchBookAddMessage with the book id.
                mTvChase.setOnClickListener(v -> {
                    mTvChase.setText(getContext().getResources().getString(R.string.nb_book_detail_chase_already_add));
                    mTvChase.setTextColor(getContext().getResources().getColor(R.color.white));
                    Drawable loginDrawable = getContext().getResources().getDrawable(R.drawable.shape_common_gray_corner);
                    mTvChase.setBackground(loginDrawable);
                    BookRepository.getInstance().saveCollBookWithAsync(bookBean);
                    Drawable drawableLeft = getContext().getResources().getDrawable(R.drawable.ic_book_list_add);
                    // setCompoundDrawables draws nothing for a drawable without bounds, so bounds
                    // are set to the drawable's minimum size first.
                    drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                    mTvChase.setCompoundDrawables(drawableLeft, null, null, null);
                    mTvRead.setText(getContext().getResources().getString(R.string.jixuyuedu));
                    RxBus.getInstance().post(new SearchBookAddMessage(data.get_id()));
                });
                // Opens ReadActivity with the unsaved bean, flagged as collected. The row is then
                // switched to the added look.
                mTvRead.setOnClickListener(v -> {
                    getContext().startActivity(new Intent(getContext(), ReadActivity.class)
                            .putExtra("extra_is_collected", true)
                            .putExtra("EXTRA_IS_BOOKDETAIL", true)
                            .putExtra("extra_is_is17k", data.isIs17k())
                            .putExtra("extra_coll_book", bookBean));
                    if (mTvChase != null) {
                        mTvChase.setText(getContext().getResources().getString(R.string.nb_book_detail_chase_already_add));
                        mTvChase.setTextColor(getContext().getResources().getColor(R.color.white));
                        Drawable loginDrawable = getContext().getResources().getDrawable(R.drawable.shape_common_gray_corner);
                        mTvChase.setBackground(loginDrawable);
                        // Posts BookDetailDelectMessage with false and the book id after the
                        // button shows the added look. The row itself does not save the bean on
                        // this path.
                        RxBus.getInstance().post(new BookDetailDelectMessage(false, data.get_id()));
                    }
                    mTvRead.setText(getContext().getResources().getString(R.string.jixuyuedu));
                });
            }

        } catch (Exception e) {
            // Errors are logged with the "book detail, loading local book by id failed" prefix and
            // the exception message, and the row keeps whatever button state it had.
            e.printStackTrace();
            LogUtils.e("书籍详情，根据ID获取本地书籍异常，" + e.getMessage());
        }

    }
}
