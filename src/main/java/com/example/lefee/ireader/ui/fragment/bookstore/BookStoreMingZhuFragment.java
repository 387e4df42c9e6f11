/*
 * Shows a bookstore page: a two-column grid of categories, two ranking header tiles and a
 * cover-flow carousel of hot books, all filled by a presenter through the BookStoreBoyContract
 * view callbacks. processLogic starts two presenter requests. finishLoadBookClass and
 * finishRefresh each report one of them, and the isOne/isTwo flags let the loading overlay finish
 * only once both have succeeded. If either fails, the error state is shown; its reload listener
 * clears both flags and repeats the same two requests. Taps on the header tiles, grid items and
 * carousel books open ranking, list and detail activities.
 */
package com.example.lefee.ireader.ui.fragment.bookstore;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookStoreFragmetBean;
import com.example.lefee.ireader.model.bean.BookStoreFragmetTuiJianBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.BookStorePackage;
import com.example.lefee.ireader.presenter.BookStoreBoyPresenter;
import com.example.lefee.ireader.presenter.contract.BookStoreBoyContract;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.activity.BookStoreListActivity;
import com.example.lefee.ireader.ui.activity.RankingListActivity;
import com.example.lefee.ireader.ui.adapter.BookStoreBoyAdapter;
import com.example.lefee.ireader.ui.adapter.BookStoreHotAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPFragment;
import com.example.lefee.ireader.ui.base.adapter.BaseListAdapter;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.itemdecoration.BookStoreRecyclerViewSpacesItemDecoration;
import com.example.lefee.ireader.widget.transform.CornerTransform;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import recycler.coverflow.CoverFlowLayoutManger;
import recycler.coverflow.RecyclerCoverFlow;

public class BookStoreMingZhuFragment extends BaseMVPFragment<BookStoreBoyContract.Presenter> implements
        BookStoreBoyContract.View {

    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.bookstore_boy_rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.shucheng_renqibang_layout)
    RelativeLayout mRelativeLayout_title_0;
    @BindView(R.id.shucheng_rexiao_layout)
    RelativeLayout mRelativeLayout_title_1;
    @BindView(R.id.shucheng_rexiao_img)
    ImageView mImageView_shucheng_title_1_img;
    @BindView(R.id.shucheng_renqi_img)
    ImageView mImageView_shucheng_titile_0_img;
    @BindView(R.id.shucheng_renqibang)
    TextView mTextView_shucheng_title_0;
    @BindView(R.id.shucheng_rexiaobang)
    TextView mTextView_shucheng_title_1;
    @BindView(R.id.data_layout)
    NestedScrollView mNestedScrollView;
    @BindView(R.id.list)
    RecyclerCoverFlow mRecyclerview_hot;//热门小说列表
    private GridLayoutManager gridLayoutManager;
    private BookStoreBoyAdapter mBookStoreBoyAdapter;
    /**
     * Index 0 feeds the first header tile and index 1 the second. The list stays null until
     * category data arrives, so header taps do nothing before then.
     */
    ArrayList<BookStoreFragmetTuiJianBean> HotRecoList;//人气榜/热销榜的书籍列表

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }

    private void setUpAdapter() {
        // Turns off the overscroll effect of the outer scroll container.
        mNestedScrollView.setOverScrollMode(NestedScrollView.OVER_SCROLL_NEVER);

        // Categories are laid out two per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBookStoreBoyAdapter = new BookStoreBoyAdapter();
        mRecyclerView.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(getContext(), 17, 1));
        mRecyclerView.setAdapter(mBookStoreBoyAdapter);


        int roundingRadius = ScreenUtils.dpToPx(7);
        CornerTransform transformation = new CornerTransform(getContext(), roundingRadius);
        transformation.setExceptCorner(false, false, false, false);
        // Loads fixed background drawables as bitmaps into the two header images; neither image
        // depends on loaded data.
        Glide.with(getContext())
                .asBitmap()
                .load(R.drawable.nanshucheng_rexiao_bg)
                .into(mImageView_shucheng_titile_0_img);

        transformation = new CornerTransform(getContext(), roundingRadius);
        transformation.setExceptCorner(false, false, false, false);
        Glide.with(getContext())
                .asBitmap()
                .load(R.drawable.nanshucheng_renqi_bg)
                .into(mImageView_shucheng_title_1_img);

    }

    @Override
    protected void initClick() {
        super.initClick();

        // Opens the ranking list for the first entry, passing its ranking id as a string; the tap
        // is ignored until the list has loaded.
        mRelativeLayout_title_0.setOnClickListener(view -> {
            if (HotRecoList != null && HotRecoList.get(0) != null)
                RankingListActivity.startActivity(getContext(), HotRecoList.get(0).getName(), "" + HotRecoList.get(0).getRanking_id());

        });

        mRelativeLayout_title_1.setOnClickListener(view -> {
            // Same as above, for the second entry of HotRecoList.
            if (HotRecoList != null)
                RankingListActivity.startActivity(getContext(), HotRecoList.get(1).getName(), "" + HotRecoList.get(1).getRanking_id());
        });

        mBookStoreBoyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {

                // The item's name and its type, read after a cast to BookStoreFragmetBean, are
                // passed on to open the matching book list.
                String URLsort = mBookStoreBoyAdapter.getItem(pos).getName();
                BookStoreListActivity.startActivity(getContext(),((BookStoreFragmetBean)mBookStoreBoyAdapter.getItem(pos)).getType(), URLsort);
            }
        });
        //注册屏幕中心刷新监听
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Both flags are cleared so the overlay stays until both fresh responses have
                // arrived, not just the first to return.
                mRefreshLayout.showLoading();
                isOne = false;
                isTwo = false;
                String USER_ID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(USER_ID, 3);//加载分类数据
                //刷新并加载推荐数据
                mPresenter.refreshBookListDetail(USER_ID, "101", 0, 21);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        // The loading overlay shows at once, and both requests start 500 ms later. The user id
        // comes from preferences and defaults to an empty string.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String USER_ID = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(USER_ID, 3);//加载分类数据
                //刷新并加载推荐数据
                mPresenter.refreshBookListDetail(USER_ID, "101", 0, 21);
            }
        }, 500);
    }

    @Override
    public void showError() {
        // Hides the grid behind the error state; the reload listener brings both back.
        mRefreshLayout.showError();
        mRecyclerView.setVisibility(View.GONE);
    }

    @Override
    public void complete() {

    }


    @Override
    protected BookStoreBoyContract.Presenter bindPresenter() {
        return new BookStoreBoyPresenter();
    }

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookstore_boy;
    }


    @Override
    public void finishLoadBookClass(BookStorePackage bsp) {
        // A null package, or one not marked ok, is treated as failure.
        if (bsp != null && bsp.ok) {
            isTwo = true;
            // Only the later of the two successful responses finishes the overlay and reveals the
            // grid.
            if (isOne && isTwo) {
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            mBookStoreBoyAdapter.refreshItems(bsp.getCategoryList());

            // Kept for the header click listeners, which read the same two indices.
            HotRecoList = bsp.getHotRecoList();
            if (HotRecoList != null) {
                if (HotRecoList.get(0) != null)
                    mTextView_shucheng_title_0.setText(StringUtils.setTextLangage(HotRecoList.get(0).getName()));
                if (HotRecoList.get(1) != null)
                    mTextView_shucheng_title_1.setText(StringUtils.setTextLangage(HotRecoList.get(1).getName()));
            }
        } else {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Page tracking start and end are paired across onResume and onPause.
        MobclickAgent.onPageStart("BookStoreManHuaFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStoreManHuaFragment");
    }

    /**
     * Set when the recommendation list (isOne) and the category data (isTwo) have each succeeded;
     * both are reset on reload.
     */
    boolean isOne = false;
    boolean isTwo = false;

    @Override
    public void finishRefresh(List<CollBookBean> collBeans) {
        // A null or empty list counts as failure.
        if (collBeans != null && collBeans.size() > 0) {
            isOne = true;

            if (isOne && isTwo) {
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            // 给热门小说列表排序
            List<CollBookBean> temp = new ArrayList<>();
            int index = 0;
            // The list is trimmed to an odd length by removing its last item from the caller's
            // list, so that one book sits exactly in the middle.
            if (collBeans.size() % 2 == 0) {
                collBeans.remove(collBeans.size() - 1);
            }

            temp.addAll(collBeans);
            // Even-index books fill the left half from the outside in, ending with the first book
            // at the centre index n/2. With 5 books a0..a4 this gives [a4, a2, a0, _, _].
            for (int i = 0; i < collBeans.size(); i++) {
                if (i % 2 == 0) {
                    temp.set(index, collBeans.get(collBeans.size() - i - 1));
                    index++;
                }
            }
            // Odd-index books fill the right half outward from just past the centre, giving [a4,
            // a2, a0, a1, a3]. The first book is centred, and later ones alternate right and left
            // of it.
            index = collBeans.size() / 2 + 1;
            for (int i = 0; i < collBeans.size(); i++) {
                if (i % 2 != 0) {
                    temp.set(index, collBeans.get(i));
                    index++;
                }
            }

            collBeans = temp;

            final List<CollBookBean> finalCollBeans = collBeans;
            // A new adapter is built on each successful refresh, replacing the previous carousel
            // contents.
            BookStoreHotAdapter adapter = new BookStoreHotAdapter();

            adapter.refreshItems(finalCollBeans);

            mRecyclerview_hot.setAdapter(adapter);

            // Starts the carousel on the centre item, which is the first book of the response.
            mRecyclerview_hot.scrollToPosition(finalCollBeans.size() / 2);
            mRecyclerview_hot.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
                @Override
                public void onItemSelected(int i) {
                }
            });
            adapter.setOnItemClickListener((view, pos) -> {
                // Brings the tapped book to the centre first, then opens its detail page 300 ms
                // later, looking it up by the same position.
                mRecyclerview_hot.scrollToPosition(pos);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String id = adapter.getItem(pos).get_id();
                        BookDetailActivity.startActivity(getContext(), id, false);
                    }
                },300);
            });

        } else {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Recentres the carousel each time the page becomes visible. The null checks cover calls
        // made before the views are bound or the data has loaded.
        if (isVisibleToUser) {
            if (mRecyclerview_hot != null && mRecyclerview_hot.getAdapter() != null && mRecyclerview_hot.getAdapter().getItemCount() > 0) {
                mRecyclerview_hot.scrollToPosition(mRecyclerview_hot.getAdapter().getItemCount() / 2);
            }
        }
    }
}
