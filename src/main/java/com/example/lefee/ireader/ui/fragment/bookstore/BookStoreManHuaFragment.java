/*
 * Shows a bookstore page with a two-column category grid, two ranking banners and a cover-flow
 * carousel of books, all filled by the presenter this fragment creates. processLogic, and the
 * reload listener after an error, ask that presenter for two loads. The answers arrive in
 * finishLoadBookClass (categories and ranking entries) and finishRefresh (carousel books). The
 * isOne and isTwo flags record which of the two has succeeded, and showFinish only runs once both
 * have. Taps open the ranking list, the category list or a book's detail page.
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

public class BookStoreManHuaFragment extends BaseMVPFragment<BookStoreBoyContract.Presenter> implements BookStoreBoyContract.View {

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
    RecyclerCoverFlow mRecyclerview_hot;
    private GridLayoutManager gridLayoutManager;
    private BookStoreBoyAdapter mBookStoreBoyAdapter;
    /**
     * Null until the first successful finishLoadBookClass; both banner click handlers read entries
     * 0 and 1 from it.
     */
    ArrayList<BookStoreFragmetTuiJianBean> HotRecoList;

    @Override
    protected int getContentId() {
        return R.layout.fragment_bookstore_boy;
    }

    @Override
    protected BookStoreBoyContract.Presenter bindPresenter() {
        return new BookStoreBoyPresenter();
    }

    @Override
    protected void initWidget(Bundle savedInstanceState) {
        setUpAdapter();
    }

    /**
     * initClick registers a listener on mBookStoreBoyAdapter, which is created here, so this must
     * have run first.
     */
    private void setUpAdapter() {
        mNestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // Categories are laid out two per row.
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBookStoreBoyAdapter = new BookStoreBoyAdapter();
        mRecyclerView.addItemDecoration(new BookStoreRecyclerViewSpacesItemDecoration(getContext(), (int) 17, 1));
        mRecyclerView.setAdapter(mBookStoreBoyAdapter);

        CornerTransform transformation2 = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
        transformation2.setExceptCorner(false, false, false, false);
        Glide.with(getContext()).asBitmap().load(R.drawable.nanshucheng_rexiao_bg).into(mImageView_shucheng_titile_0_img);

        CornerTransform transformation3 = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
        transformation3.setExceptCorner(false, false, false, false);
        Glide.with(getContext()).asBitmap().load(R.drawable.nanshucheng_renqi_bg).into(mImageView_shucheng_title_1_img);
    }

    @Override
    protected void initClick() {
        super.initClick();

        // The guards cover taps made before the ranking entries arrive or when fewer than two came
        // back; such taps do nothing.
        mRelativeLayout_title_0.setOnClickListener(v -> {
            if (HotRecoList != null && HotRecoList.size() > 0 && HotRecoList.get(0) != null) {
                // The ranking id is turned into a String by concatenating it with an empty string.
                RankingListActivity.startActivity(getContext(), HotRecoList.get(0).getName(), "" + HotRecoList.get(0).getRanking_id());
            }
        });

        mRelativeLayout_title_1.setOnClickListener(v -> {
            if (HotRecoList != null && HotRecoList.size() > 1 && HotRecoList.get(1) != null) {
                RankingListActivity.startActivity(getContext(), HotRecoList.get(1).getName(), "" + HotRecoList.get(1).getRanking_id());
            }
        });
        mBookStoreBoyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped category's name and type are passed to the category book list.
                String name = mBookStoreBoyAdapter.getItem(position).getName();
                BookStoreListActivity.startActivity(getContext(), mBookStoreBoyAdapter.getItem(position).getType(), name);
            }
        });

        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                mRefreshLayout.showLoading();
                // Clearing both flags keeps the content hidden until both new responses have
                // succeeded.
                isOne = false;
                isTwo = false;
                String user_id = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(user_id, 4);
                // Asking for 21 books gives an odd count, so finishRefresh keeps all 21 if that
                // many return.
                mPresenter.refreshBookListDetail(user_id, "99", 0, 21);
            }
        });
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mRefreshLayout.showLoading();
        // Both loads start half a second later, posted on mRecyclerView; if 20 books come back,
        // finishRefresh drops the last and shows 19.
        mRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                String user_id = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
                mPresenter.LoadBookClass(user_id, 4);
                mPresenter.refreshBookListDetail(user_id, "99", 0, 20);
            }
        }, 500);
    }

    @Override
    public void showError() {
        // Hides the category grid behind the error view; reloading from there goes through the
        // reload listener.
        mRefreshLayout.showError();
        mRecyclerView.setVisibility(View.GONE);
    }

    /**
     * isOne marks a successful finishRefresh and isTwo a successful finishLoadBookClass; content
     * is shown only when both are true.
     */
    boolean isOne = false;
    boolean isTwo = false;

    @Override
    public void finishLoadBookClass(BookStorePackage bookStorePackage) {

        if (null != bookStorePackage && bookStorePackage.ok) {

            isTwo = true;
            // Only true if finishRefresh has already succeeded; otherwise finishRefresh shows the
            // content when it arrives.
            if (isOne && isTwo) {
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            mBookStoreBoyAdapter.refreshItems(bookStorePackage.getCategoryList());

            HotRecoList = bookStorePackage.getHotRecoList();
            if (HotRecoList != null) {
                // Each banner is labelled only if its entry exists and is non-null; otherwise it
                // keeps its current text.
                if (HotRecoList.size() > 0 && HotRecoList.get(0) != null) {
                    mTextView_shucheng_title_0.setText(StringUtils.setTextLangage(HotRecoList.get(0).getName()));
                }
                if (HotRecoList.size() > 1 && HotRecoList.get(1) != null) {
                    mTextView_shucheng_title_1.setText(StringUtils.setTextLangage(HotRecoList.get(1).getName()));
                }
            }
        } else {
            // A null package or one whose ok flag is false shows the error, even if the carousel
            // load succeeded.
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so each visible period is
        // counted once.
        MobclickAgent.onPageStart("BookStoreManHuaFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("BookStoreManHuaFragment");
    }

    @Override
    public void finishRefresh(List<CollBookBean> books) {

        // A null or empty list counts as a failure and shows the error view.
        if (null != books && books.size() > 0) {

            isOne = true;
            if (isOne && isTwo) {
                mRefreshLayout.showFinish();
                mRecyclerView.setVisibility(View.VISIBLE);
            }

            int removeTaget = 0;

            // An even count loses its last book so the carousel has a single middle slot; the list
            // passed in is changed too.
            if (books.size() % 2 == 0) {
                removeTaget = books.size() - 1;
                books.remove(removeTaget);
            }

            // Even-indexed books fill the left half in reverse order, odd-indexed ones the right half
            ArrayList<CollBookBean> arrayList = new ArrayList<>();
            // Copying first gives the new list its full size, so the set calls below can write to
            // any index.
            arrayList.addAll(books);
            int i1 = 0;
            for (int i = 0; i < books.size(); i++) {
                if (i % 2 == 0) {
                    arrayList.set(i1, books.get(books.size() - i - 1));
                    i1++;
                }
            }

            // For an odd count n this is (n+1)/2, the first slot after the even-indexed books.
            // With 5 books b0 to b4 the result is b4, b2, b0, b1, b3: b0 sits in the middle, and
            // later books alternate outward to either side.
            int start = books.size() / 2 + 1;
            for (int i = 0; i < books.size(); i++) {
                if (i % 2 != 0) {
                    arrayList.set(start, books.get(i));
                    start++;
                }
            }

            BookStoreHotAdapter adapter = new BookStoreHotAdapter();
            adapter.refreshItems(arrayList);
            mRecyclerview_hot.setAdapter(adapter);
            // Index size/2 holds books[0], so the carousel opens centred on the first book
            // returned.
            mRecyclerview_hot.scrollToPosition(arrayList.size() / 2);

            // 选中Item 下标
            mRecyclerview_hot.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
                @Override
                public void onItemSelected(int position) {
                }
            });

            adapter.setOnItemClickListener((view, position) -> {
                // The tapped cover is scrolled to the centre first, and the detail page opens 300
                // ms later through mHandler.
                mRecyclerview_hot.scrollToPosition(position);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The book id is read from the adapter when the delayed task runs, using
                        // the position captured at tap time.
                        String bookId = adapter.getItem(position).get_id();
                        BookDetailActivity.startActivity(getContext(), bookId, false);
                    }
                }, 300);
            });

        } else {
            mRefreshLayout.showError();
            mRecyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);


        // Each time the page becomes visible, the carousel is centred again on its middle item,
        // the first book. The null checks cover calls made before the views are bound or before
        // any books have arrived.
        if (isVisibleToUser) {
            if (mRecyclerview_hot != null && mRecyclerview_hot.getAdapter() != null && mRecyclerview_hot.getAdapter().getItemCount() > 0) {
                mRecyclerview_hot.scrollToPosition(mRecyclerview_hot.getAdapter().getItemCount() / 2);
            }
        }

    }
}
