package com.example.lefee.ireader.cartoon.view.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dl7.tag.TagLayout;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.cartoon.base.activity.BaseActivity;
import com.example.lefee.ireader.cartoon.bean.BookBean;
import com.example.lefee.ireader.cartoon.bean.ChapterBean;
import com.example.lefee.ireader.cartoon.contract.DetailsContract;
import com.example.lefee.ireader.cartoon.presenter.DetailsPresenter;
import com.google.android.material.tabs.TabLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * 漫画详情页：封面、书名、作者、标签、人气、评分、简介；“开始阅读 / 续看”进入阅读
 */
public class DetailsActivity extends BaseActivity<DetailsContract.IPresenter> implements DetailsContract.IView {

    TextView tv_title;
    SmartRefreshLayout mRefreshLayout;
    ImageView img_book_bg;
    TextView tv_book_title;
    TextView tv_book_favor;
    TextView tv_book_author;
    TagLayout tl_book_tag;
    TextView tv_book_ift;
    ImageView img_book;
    TextView tv_book_star;
    Button bt_read;
    TabLayout mTabLayout;
    ViewPager mViewPager;
    RecyclerView rv_books;

    private BookBean mBook;
    private ChapterBean mHistory;
    private TextView tv_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comic_details;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new DetailsPresenter(this, this);
    }

    @Override
    protected void initView() {
        super.initView();
        mRefreshLayout.setOnRefreshListener(() -> {
            mPresenter.loadData();
            mRefreshLayout.finishRefresh();
        });
        rv_books.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        tv_desc = new TextView(this);
        tv_desc.setPadding(30, 30, 30, 30);
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return 1;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(tv_desc);
                return tv_desc;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return "简介";
            }
        });
        mTabLayout.setupWithViewPager(mViewPager);
    }

    @Override
    protected void initData() {
        super.initData();
        mPresenter.loadData();
    }

    @Override
    public void setBook(BookBean bean) {
        mBook = bean;
        tv_title.setText(bean.getTitle());
        tv_book_title.setText(bean.getTitle());
        tv_book_author.setText(bean.getAuthor());
        tv_book_ift.setText("人气 " + bean.getIft());
        tv_book_star.setText(bean.getStar() + "分");
        tv_book_favor.setText("收藏");
        tl_book_tag.setTags(bean.getTags());
        tv_desc.setText(bean.getDesc());
        Glide.with(this).load(bean.getData_src()).into(img_book);
        Glide.with(this).load(bean.getData_src()).into(img_book_bg);
        mPresenter.getHistoryRead(bean.getId());
    }

    @Override
    public void setHistory(ChapterBean chapterBean) {
        mHistory = chapterBean;
        bt_read.setText(chapterBean == null ? "开始阅读" : "继续阅读");
    }

    void read() {
        if (mBook == null) return;
        if (mHistory == null) {
            mPresenter.goComic(mBook.getId(), -1, 0);
        } else {
            mPresenter.goComic(mBook.getId(), mHistory.getChapter_id(), mHistory.getYuedudaoYe());
        }
    }

    void back() {
        finish();
    }

    void favor() {
        mPresenter.addFavor(mBook);
    }

    void save() {
        showToast("暂不支持下载");
    }
}
