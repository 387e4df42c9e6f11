/*
 * Shows one book-store category as a filterable, paged list of books. processLogic asks the
 * presenter for the sub-category list, and finishGetSubCategoryList fills three radio groups
 * (category, serial status, vip), picks default filters and requests the first page of 8. The
 * presenter answers through finishRefresh, finishMore, showError, complete and showMoreError. The
 * fields category, serials, vip_str and start hold the current filters and the paging offset that
 * every request reuses, while isFirstFinish and isLoadMore gate load-more requests. initClick
 * relies on the adapter that initWidget creates through setUpAdapter.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.BookSubCategoryBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.presenter.BookStorePresenter;
import com.example.lefee.ireader.presenter.contract.BookStoreContract;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.AutoRadioGroup;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.LoadMoreView;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.melnykov.fab.FloatingActionButton;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * BookStoreListActivity是书库每个类别中列表的详细列表信息的个面
 *
 */
public class BookStoreListActivity extends BaseMVPActivity<BookStoreContract.Presenter> implements BookStoreContract.View{

    /**
     * Key used both for the intent extra and for the saved-state bundle, so either source restores
     * the same value.
     */
    public static final String TYPE = "type";
    /**
     * Becomes true only after finishGetSubCategoryList has built the filters and requested the
     * first page; until then the category listener sends no request.
     */
    private boolean isFirstLoadData = false;
    public static final String NAME = "name";

    private RanKingListAdapter mDetailAdapter;

    @BindView(R.id.bookstore_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_refresh_rv_content)
    RecyclerView mRvContent;
    @BindView(R.id.bookstore_radiogroup_leibie)
    AutoRadioGroup mBookstore_radiogroup_leibie;
    @BindView(R.id.bookstore_radiogroup_quanben)
    AutoRadioGroup mBookstore_radiogroup_quanben;
    @BindView(R.id.bookstore_radiogroup_vip)
    AutoRadioGroup mBookstore_radiogroup_vip;
    @BindView(R.id.bookstore_radiogroup_layout)
    LinearLayout mLinearLayout_bookstore_radiogroup_layout;
    /**
     * Category type id sent with every presenter call; defaults to 0 when the intent carries no
     * extra.
     */
    private int type = 0;
    /**
     * Load-more stays blocked until a non-empty first page has arrived in finishRefresh.
     */
    boolean isFirstFinish = false;
    /**
     * Cleared while a load-more request is in flight, or after a short page signals the end, so
     * scrolling cannot send duplicate requests.
     */
    boolean isLoadMore = true;
    /**
     * Offset for the next load-more, kept equal to the number of items loaded so far.
     */
    private int start=0;
    private int category=0;
    private String serials="";
    private String vip_str="";
    private CustomProgressDialog mCustomProgressDialog;
    /**
     * These three flags let each group ignore its first checked-change, which comes from the
     * default button being checked in code rather than from the user.
     */
    private boolean isCategoryClick=false;
    private boolean isSerialsClick=false;
    private boolean isVipClick=false;
    private LayoutInflater inflater;
    private String name;
    private List<CollBookBean> mBooksList;
    @BindView(R.id.fab)
    FloatingActionButton fab;


    @Override
    protected int getContentId() {
        return R.layout.activity_bookstore_list;
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        isFirstFinish = false;
        // Fetches the sub-category list first, because the book list cannot be requested until the
        // filter groups exist; the enter message posted here pairs with the end message in
        // onDestroy, both keyed by name.
        String userId = PreferencesUtils.getUserId(this);
        mPresenter.GetSubCategoryList(userId,type);
        RxBus.getInstance().post(new MainEnterDataMessage(name));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage(name));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Jumps straight to item 1 so the smooth scroll only has to animate a single item
                // back to the top.
                mRvContent.scrollToPosition(1);
                mRvContent.smoothScrollToPosition(0);
            }
        });
        mDetailAdapter.setOnItemClickListener(( view,  position) -> BookDetailActivity.startActivity(
                BookStoreListActivity.this, mDetailAdapter.getItem(position).get_id(), false));
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                // Child buttons in the category group mean the filters were already built, so only
                // the list is reloaded from offset 0; otherwise the sub-category request is
                // repeated to build them.
                if (mBookstore_radiogroup_leibie.getChildCount() > 0) {
                    String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                    mPresenter.refreshBookListDetail(userId,type, 0, 8,category,serials,vip_str);

                } else {
                    String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                    mPresenter.GetSubCategoryList(userId,type);
                }
            }
        });

    }

    private void setUpAdapter() {
        // Progress dialog shown while a filter change reloads the list; showError, complete and
        // finishRefresh dismiss it.
        mCustomProgressDialog = mCustomProgressDialog.getCustomProgressDialog(this);

        fab.attachToRecyclerView(mRvContent);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDetailAdapter = new RanKingListAdapter(this, new WholeAdapter.Options());
        // Vertical list whose canScrollVertically always returns true.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };
        mRvContent.setLayoutManager(layoutManager);
        mRvContent.addItemDecoration(new DividerItemDecoration(this));
        mRvContent.setAdapter(mDetailAdapter);
        mDetailAdapter.setOnLoadMoreListener(new LoadMoreView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //远程加载更多数据
                if (isFirstFinish && isLoadMore) {
                    isLoadMore = false;
                    String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                    mPresenter.moreBookListDetail(userId,type, start, 8,category,serials,vip_str);
                }
            }
        });
        mRvContent.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int position = manager.findFirstVisibleItemPosition();
                // When scrolling stops at the top, the fab hides and the filter bar slides back
                // in; anywhere else the fab shows and the bar hides. isFinishing guards against
                // touching views while the activity closes.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (position == 0) {
                        fab.hide(true);
                        if (mLinearLayout_bookstore_radiogroup_layout.getVisibility() == View.GONE) {
                            mLinearLayout_bookstore_radiogroup_layout.setVisibility(View.VISIBLE);
                            mLinearLayout_bookstore_radiogroup_layout.setAnimation(moveToViewLocation());
                            // Settles the list fully at item 0 after the bar reappears above it.
                            mRvContent.smoothScrollToPosition(0);
                        }
                    } else {
                        if (!isFinishing()) {
                            fab.setVisibility(View.VISIBLE);
                            fab.show(true);
                            if (mLinearLayout_bookstore_radiogroup_layout.getVisibility() == View.VISIBLE) {
                                mLinearLayout_bookstore_radiogroup_layout.setVisibility(View.GONE);
                            }
                        }
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    fab.hide(true);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                //获取第一个可见的ItemPosition
                int lastVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();

                // Hides the filter bar once the first visible item reaches exactly position 3
                // while scrolling, so it is not only hidden when scrolling stops.
                if (lastVisibleItem == 3 && !isFinishing() && mLinearLayout_bookstore_radiogroup_layout.getVisibility() == View.VISIBLE) {
                    mLinearLayout_bookstore_radiogroup_layout.setVisibility(View.GONE);
                }

            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // The title is the category name received through the intent or restored state.
        getSupportActionBar().setTitle(name);
        return name;
    }

    public static void startActivity(Context context, int type, String name) {
        Intent intent = new Intent(context, BookStoreListActivity.class);
        intent.putExtra(TYPE, type);
        intent.putExtra(NAME, name);
        context.startActivity(intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(TYPE, type);
        outState.putString(NAME,name);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A saved bundle takes priority over the intent so a recreated activity keeps its
        // category.
        if (null != savedInstanceState) {
            type = savedInstanceState.getInt(TYPE);
            name = savedInstanceState.getString(NAME);
        } else {
            type = getIntent().getIntExtra(TYPE, 0);
            name = getIntent().getStringExtra(NAME);

        }

    }

    @Override
    protected BookStoreContract.Presenter bindPresenter() {
        return new BookStorePresenter();
    }

    @Override
    public void showError() {
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        mRefreshLayout.showError();
    }

    @Override
    public void complete() {
        if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
            mCustomProgressDialog.dismiss();
        }
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishRefresh(List<CollBookBean> books) {
        LogUtils.e("category == "+category+"  serials == "+serials+"  vip_str == "+vip_str);
        // An empty or null result clears the list and marks it as ending. The full error view
        // appears only when every filter is at its default (category 0, serials and vip_str both
        // equal to the buxian string); an empty result for a narrowed filter just shows an empty
        // list.
        if (null == books||books.size()==0) {
            mDetailAdapter.clear();
            mDetailAdapter.notifyDataSetChanged();
            mDetailAdapter.setNoMore();
            if (category==0&&serials.equals(getResources().getString(R.string.buxian))&&vip_str.equals(getResources().getString(R.string.buxian))){
                if (mCustomProgressDialog != null && mCustomProgressDialog.isShowing()) {
                    mCustomProgressDialog.dismiss();
                }
                mRefreshLayout.showError();
            }
            return;
        }
        // A refresh always starts at offset 0, so the loaded count becomes the next offset.
        start = books.size();
        mDetailAdapter.refreshItems(books);
        isFirstFinish = true;
        // A page shorter than the page size of 8 is the last one, e.g. 5 books means no more
        // load-more calls.
        if (books.size() < 8) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    @Override
    public void finishMore(List<CollBookBean> books) {
        isLoadMore = true;
        // Expected item count if a full page of 8 arrived. Example: 16 items plus 5 new gives 21,
        // which is below 24, so loading stops; 8 new gives 24, which is not below 24, so loading
        // continues.
        int scrollOutItem = 8 + mDetailAdapter.getItems().size();
        mDetailAdapter.addItems(books);
        start += books.size();
        if (scrollOutItem > mDetailAdapter.getItemSize()) {
            mDetailAdapter.setNoMore();
            isLoadMore = false;
        }
    }

    /**
     * 返回结果：子分类列表
     *
     * @param result
     */
    @Override
    public void finishGetSubCategoryList(BookSubCategoryBean result) {
        // A response whose ok flag is not true leaves the groups empty; the reload listener then
        // retries the sub-category request because the category group has no children.
        if (result.ok !=true) {
            return;
        }
        RadioButton radioButton;
        for (int i = 0; i < result.getCategoryList().size(); i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.bookstaore_radiobutton, null);
            radioButton.setTag(result.getCategoryList().get(i).getType());
            radioButton.setText(StringUtils.setTextLangage(result.getCategoryList().get(i).getName()));
            // Ids restart at 0 in each group; lookups stay correct because each listener searches
            // only its own group.
            radioButton.setId(i);
            mBookstore_radiogroup_leibie.addView(radioButton);
            mBookstore_radiogroup_leibie.setOnCheckedChangeListener(categorySelectListner);
            // The button whose localized text matches the activity's name becomes the default
            // category; when none matches, the first button stays checked. Checking it fires the
            // listener, which sends nothing before isFirstLoadData is set.
            if (StringUtils.setTextLangage(result.getCategoryList().get(i).getName()).equals(StringUtils.setTextLangage(name))) {
                category =result.getCategoryList().get(i).getType();
                radioButton.setChecked(true);
            } else if (i == 0) {
                category = result.getCategoryList().get(i).getType();
                radioButton.setChecked(true);
            }
        }

        for (int i = 0; i < result.getSerials().size(); i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.bookstaore_radiobutton, null);
            radioButton.setTag(result.getSerials().get(i));
            radioButton.setText(StringUtils.setTextLangage(result.getSerials().get(i)));
            radioButton.setId(i);
            mBookstore_radiogroup_quanben.addView(radioButton);
            mBookstore_radiogroup_quanben.setOnCheckedChangeListener(serialsSelectListner);
            if (i == 0) {
                serials = result.getSerials().get(i);
                radioButton.setChecked(true);
            }
        }

        for (int i = 0; i < result.getVip().size(); i++) {
            radioButton = (RadioButton) inflater.inflate(R.layout.bookstaore_radiobutton, null);
            radioButton.setTag(result.getVip().get(i));
            radioButton.setText(StringUtils.setTextLangage(result.getVip().get(i)));
            radioButton.setId(i);
            mBookstore_radiogroup_vip.addView(radioButton);
            mBookstore_radiogroup_vip.setOnCheckedChangeListener(vip_strSelectListner);
            if (i == 0) {
                vip_str =result.getVip().get(i);
                radioButton.setChecked(true);
            }
        }
        // One request with the three defaults just chosen loads the first page; isFirstLoadData is
        // set afterward so later category clicks trigger reloads.
        mRefreshLayout.showLoading();
        String userId = PreferencesUtils.getUserId(this);
        mPresenter.refreshBookListDetail(userId,type, start, 8,category,serials,vip_str);
        isFirstLoadData = true;
    }

    /**
     * 更多书籍列表失败
     */
    @Override
    public void showMoreError() {
        // Re-enables load-more so the user can retry after a failed page.
        isLoadMore = true;
        mDetailAdapter.showLoadError();
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟统计
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟统计
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    private RadioGroup.OnCheckedChangeListener categorySelectListner = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A user selection reloads from offset 0 with the new category, read from the button's
            // int tag, and the current serials and vip_str. isLoadMore is reset either way so
            // paging works under the new filter.
            if (isCategoryClick && isFirstLoadData) {
                RadioButton bt = (RadioButton) group.findViewById(checkedId);
                bt.setChecked(true);
                mCustomProgressDialog.show();
                category = (int) group.findViewById(checkedId).getTag();
                String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                mPresenter.refreshBookListDetail(userId,type, 0, 8, category,serials,vip_str);
            }
            isLoadMore = true;
            isCategoryClick = true;

        }
    };
    /**
     * Same flow as the category listener for the vip filter, whose button tags are strings; only
     * the first-change flag gates the request.
     */
    private RadioGroup.OnCheckedChangeListener vip_strSelectListner = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (isVipClick) {
                mCustomProgressDialog.show();
                RadioButton bt = (RadioButton) group.findViewById(checkedId);
                bt.setChecked(true);
                vip_str =(String) group.findViewById(checkedId).getTag();
                String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                mPresenter.refreshBookListDetail(userId,type, 0, 8,category,serials,vip_str);
            }
            isLoadMore = true;
            isVipClick = true;
        }
    };
    /**
     * Same flow for the serial-status filter, storing the selected button's string tag in serials
     * before reloading from offset 0.
     */
    private RadioGroup.OnCheckedChangeListener serialsSelectListner = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (isSerialsClick) {
                mCustomProgressDialog.show();
                RadioButton bt = (RadioButton) group.findViewById(checkedId);
                bt.setChecked(true);
                serials =(String) group.findViewById(checkedId).getTag();
                String userId = PreferencesUtils.getUserId(BookStoreListActivity.this);
                mPresenter.refreshBookListDetail(userId,type, 0, 8,category,serials,vip_str);
            }
            isLoadMore = true;
            isSerialsClick = true;
        }
    };
    // 平移动画
    public static TranslateAnimation moveToViewTop() {
        //创建一个TranslateAnimation对象，前四个参数是X轴两个点的横坐标，后四个参数是Y轴两个点的纵坐标
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,-1);
        // Slides the view from its own position up by one of its own heights over 500 ms.
        translateAnimation.setDuration(500);

        return translateAnimation;
    }

    // 平移动画
    public static TranslateAnimation moveToViewLocation() {
        //创建一个TranslateAnimation对象，前四个参数是X轴两个点的横坐标，后四个参数是Y轴两个点的纵坐标
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF,0,Animation.RELATIVE_TO_SELF,0,
                Animation.RELATIVE_TO_SELF,-1,Animation.RELATIVE_TO_SELF,0);
        // Reverse of moveToViewTop: slides in from one height above to its own position over 500
        // ms, used when the filter bar reappears at the top of the list.
        translateAnimation.setDuration(500);

        return translateAnimation;
    }
}
