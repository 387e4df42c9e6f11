package com.example.lefee.ireader.cartoon.view.activity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.base.activity.BaseActivity;
import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.bean.ComicBean;
import com.example.lefee.ireader.cartoon.contract.ComicContract;
import com.example.lefee.ireader.cartoon.model.db.HistoryModel;
import com.example.lefee.ireader.cartoon.model.net.ComicModel;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.ui.base.adapter.IViewHolder;
import com.example.lefee.ireader.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 漫画阅读页：逐话显示图片（竖向滚动），底部面板显示章节与页码、上一话 / 下一话；
 * VIP 章节未购买时显示价格与“购买本话”；读到的章节与页记入阅读记录。
 * extras：comic_id(int)、chapter_id(long，可无)、yeshu_index(int，读到的页)、extra_coll_book
 */
public class ComicReadActivity extends BaseActivity<ComicModel> implements ComicContract.IView {

    FrameLayout fl_panel;

    private RecyclerView rv_comic;
    private TextView tv_chapter;
    private View ll_vip;
    private TextView tv_vip;

    private final PageAdapter mAdapter = new PageAdapter();
    private HistoryModel historyModel;
    private String userId;
    private int comic_id;
    private long chapter_id;
    private int yeshu_index;

    private BookBean mBook;
    private List<ChapterBean> mChapters = new ArrayList<>();
    private List<ComicBean> mComics = new ArrayList<>();
    private int mIndex = -1;   // 当前章节
    private int mPage = -1;    // 当前页在本话中的位置

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comic_read;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new ComicModel();
    }

    @Override
    protected void initView() {
        rv_comic = findViewById(R.id.rv_comic);
        tv_chapter = findViewById(R.id.tv_chapter);
        ll_vip = findViewById(R.id.ll_vip);
        tv_vip = findViewById(R.id.tv_vip);
        Button bt_buy = findViewById(R.id.bt_buy);

        rv_comic.setLayoutManager(new LinearLayoutManager(this));
        rv_comic.setAdapter(mAdapter);
        rv_comic.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy != 0) showPage();   // 只跟随用户滚动，布局时不改页
            }
        });
        // 点图片显示 / 隐藏面板
        mAdapter.setOnItemClickListener((view, pos) ->
                fl_panel.setVisibility(fl_panel.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
        findViewById(R.id.bt_prev).setOnClickListener(v -> {
            if (mIndex > 0) showChapter(mIndex - 1, 0);
            else showToast("已经是第一话了");
        });
        findViewById(R.id.bt_next).setOnClickListener(v -> {
            if (mIndex >= 0 && mIndex < mChapters.size() - 1) showChapter(mIndex + 1, 0);
            else showToast("已经是最后一话了");
        });
        bt_buy.setOnClickListener(v -> mPresenter.sendVIPContent(String.valueOf(comic_id),
                String.valueOf(mChapters.get(mIndex).getChapter_id()), userId, this, 0));
    }

    @Override
    protected void initData() {
        comic_id = getIntent().getIntExtra("comic_id", 0);
        chapter_id = getIntent().getLongExtra("chapter_id", -1);
        yeshu_index = getIntent().getIntExtra("yeshu_index", 0);
        userId = PreferencesUtils.getUserId(this);
        historyModel = new HistoryModel(this);
        tv_chapter.setText("加载中...");
        mPresenter.getComicInfo(comic_id, userId, this);
    }

    @Override
    public void showData(BookBean book, ArrayList<ChapterBean> chapters, List<BookBean> relations, List<ComicBean> comics) {
        mBook = book;
        mChapters = chapters;
        mComics = comics;
        int index = 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (chapters.get(i).getChapter_id() == chapter_id) index = i;
        }
        showChapter(index, yeshu_index);
    }

    /** 显示第 index 话，从第 var 页开始（不在本话范围内则从头） */
    private void showChapter(int index, int var) {
        saveHistory();
        mIndex = index;
        ChapterBean chapter = mChapters.get(index);
        if (chapter.getPrice() > 0) {
            mAdapter.clear();
            ll_vip.setVisibility(View.VISIBLE);
            tv_vip.setText("本话为VIP章节，需 " + chapter.getPrice() + " 乐豆（余额 " + mBook.getGold() + " 乐豆）");
            tv_chapter.setText(chapter.getChapter_name());
            return;
        }
        ll_vip.setVisibility(View.GONE);
        List<ComicBean> pages = new ArrayList<>();
        for (ComicBean comic : mComics) {
            if (comic.getChapter_id() == chapter.getChapter_id()) pages.add(comic);
        }
        mAdapter.refreshItems(pages);
        int pos = var - chapter.getStart_var();
        ((LinearLayoutManager) rv_comic.getLayoutManager())
                .scrollToPositionWithOffset(pos > 0 && pos < pages.size() ? pos : 0, 0);
        showPage(pos > 0 && pos < pages.size() ? pos : 0);
        saveHistory();
        if (!TextUtils.isEmpty(userId)) {
            mPresenter.sendReadChapter(String.valueOf(comic_id), String.valueOf(chapter.getChapter_id()), userId);
        }
    }

    private void showPage() {
        int pos = rv_comic.canScrollVertically(1)
                ? ((LinearLayoutManager) rv_comic.getLayoutManager()).findFirstVisibleItemPosition()
                : mAdapter.getItemCount() - 1;   // 到底了算最后一页
        if (pos >= 0) showPage(pos);
    }

    private void showPage(int pos) {
        if (pos >= mAdapter.getItemCount()) return;
        mPage = pos;
        ComicBean comic = mAdapter.getItem(pos);
        tv_chapter.setText(comic.getChapter_name() + "  " + (pos + 1) + "/" + comic.getVar_size());
    }

    /** 阅读记录：当前话与页 */
    private void saveHistory() {
        if (mIndex < 0 || mPage < 0 || mPage >= mAdapter.getItemCount()) return;
        ComicBean comic = mAdapter.getItem(mPage);
        historyModel.save(comic_id, comic.getChapter_id(), comic.getVar());
    }

    @Override
    public void showLoadFail(String msg) {
        tv_chapter.setText(TextUtils.isEmpty(msg) ? "加载失败" : msg);
    }

    @Override
    public void finishVipContent(boolean success, String msg, String chapter_id, int le_money) {
        if (!success) {
            showToast(TextUtils.isEmpty(msg) ? "购买失败" : msg);
            return;
        }
        mBook.setGold(le_money);
        for (ChapterBean chapter : mChapters) {
            if (String.valueOf(chapter.getChapter_id()).equals(chapter_id)) chapter.setPrice(0);
        }
        showToast("购买成功");
        if (mIndex >= 0 && String.valueOf(mChapters.get(mIndex).getChapter_id()).equals(chapter_id)) {
            showChapter(mIndex, 0);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        saveHistory();
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        super.onDestroy();
    }

    /** 一页一张图 */
    static class PageAdapter extends BaseListAdapter<ComicBean> {
        @Override
        protected IViewHolder<ComicBean> createViewHolder(int viewType) {
            return new IViewHolder<ComicBean>() {
                private ImageView iv;

                @Override
                public View createItemView(ViewGroup parent) {
                    iv = new ImageView(parent.getContext());
                    iv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                    iv.setAdjustViewBounds(true);
                    iv.setMinimumHeight((int) (300 * parent.getResources().getDisplayMetrics().density));
                    return iv;
                }

                @Override
                public void initView() {
                }

                @Override
                public void onBind(ComicBean data, int pos) {
                    Glide.with(iv).load(data.getImg_low()).into(iv);
                }

                @Override
                public void onClick() {
                }
            };
        }
    }
}
