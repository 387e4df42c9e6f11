/*
 * Shows a bookstore page with a two-column grid of category tiles, two ranking headers and a
 * cover-flow carousel of books, filled by two presenter requests. processLogic starts both
 * requests and the reload listener repeats them. finishLoadBookClass fills the grid and headers,
 * and finishRefresh builds the carousel. The isOne and isTwo flags record which request has
 * succeeded, and the grid becomes visible only after both have. Header clicks open a ranking list,
 * grid clicks open a filtered book list and carousel clicks open a book's detail page.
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

public class BookStoreGirlFragment extends BaseMVPFragment<BookStoreBoyContract.Presenter>
	implements BookStoreBoyContract.View {
	@BindView(R.id.refresh_layout)
	RefreshLayout mRefreshLayout;
	@BindView(R.id.bookstore_boy_rv)
	RecyclerView mRecyclerView;
	private BookStoreBoyAdapter mBookStoreBoyAdapter;
	private GridLayoutManager  gridLayoutManager;

	@BindView(R.id.shucheng_renqibang_layout)
	RelativeLayout mRelativeLayout_title_0;
	@BindView(R.id.shucheng_rexiao_layout)
	RelativeLayout mRelativeLayout_title_1;

	//书城girl女 排行榜单布局 以及背景
	@BindView(R.id.shucheng_rexiao_img)
	ImageView mImageView_shucheng_title_1_img;
	@BindView(R.id.shucheng_renqi_img)
	ImageView mImageView_shucheng_titile_0_img;

	@BindView(R.id.shucheng_renqibang)
	TextView  mTextView_shucheng_title_0;
	@BindView(R.id.shucheng_rexiaobang)
	TextView  mTextView_shucheng_title_1;

	@BindView(R.id.data_layout)
	NestedScrollView mNestedScrollView;

	@BindView(R.id.list)
	RecyclerCoverFlow mRecyclerview_hot;

	/**
	 * Ranking entries from the class response: index 0 feeds the first header and index 1 the
	 * second. It stays null until a successful finishLoadBookClass, so the header click handlers
	 * check it first.
	 */
	ArrayList<BookStoreFragmetTuiJianBean> HotRecoList;

	/**
	 * Set when finishRefresh gets a non-empty book list, while isTwo is set when
	 * finishLoadBookClass succeeds. Both are cleared on reload, and the page leaves the loading
	 * state only once both are true.
	 */
	boolean isOne = false;
	boolean isTwo = false;

	@Override
	protected int getContentId() {

		return R.layout.fragment_bookstore_boy;
	}

	@Override
	protected void initWidget(Bundle savedInstanceState) {
		setUpAdapter();
	}

	/**
	 * initClick attaches a listener to mBookStoreBoyAdapter, so this setup must have run before
	 * it.
	 */
	private void setUpAdapter() {

		mNestedScrollView.setOverScrollMode(NestedScrollView.OVER_SCROLL_NEVER);
		gridLayoutManager =  new GridLayoutManager(getContext(), 2);
		mRecyclerView.setLayoutManager(gridLayoutManager);
		mBookStoreBoyAdapter = new BookStoreBoyAdapter();
		BookStoreRecyclerViewSpacesItemDecoration itemDecoration = new BookStoreRecyclerViewSpacesItemDecoration(getContext(), 17, 1);
		mRecyclerView.addItemDecoration(itemDecoration);
		mRecyclerView.setAdapter(mBookStoreBoyAdapter);

		CornerTransform cornerTransform = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
		cornerTransform.setExceptCorner(false, false, false, false);

		Glide.with(getContext()).asBitmap().load(R.drawable.shucheng_rexiao_bg).into(mImageView_shucheng_titile_0_img);


		CornerTransform cornerTransform2 = new CornerTransform(getContext(), ScreenUtils.dpToPx(7));
		cornerTransform2.setExceptCorner(false, false, false, false);
		Glide.with(getContext()).asBitmap().load(R.drawable.shucheng_renqi_bg)
			.into(mImageView_shucheng_title_1_img);

	}

	@Override
	protected void initClick() {
		super.initClick();


		mRelativeLayout_title_0.setOnClickListener(view -> {
			// Clicks that arrive before the class data, or when the list is empty, do nothing. The
			// ranking id is passed on as a string.
			if (HotRecoList != null && HotRecoList.size() > 0 && HotRecoList.get(0) != null){
				RankingListActivity.startActivity(getContext(),HotRecoList.get(0).getName(),""+HotRecoList.get(0).getRanking_id());
			}
		});

		mRelativeLayout_title_1.setOnClickListener(view -> {
			if (HotRecoList != null && HotRecoList.size() > 1){
				RankingListActivity.startActivity(getContext(),HotRecoList.get(1).getName(),""+HotRecoList.get(1).getRanking_id());
			}
		});

		mBookStoreBoyAdapter.setOnItemClickListener(new BaseListAdapter.OnItemClickListener(){
				@Override
				public void onItemClick(View view, int position) {

							// position indexes the adapter's current items, and that item's type
							// and name choose which book list opens.
							String  s = mBookStoreBoyAdapter.getItem(position).getName();
							BookStoreListActivity.startActivity(getContext(),mBookStoreBoyAdapter.getItem(position).getType(),s);

				}
			});

		mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
			@Override
			public void onReload() {
				// Both flags are reset so the grid stays hidden until both reloaded responses
				// succeed again.
				mRefreshLayout.showLoading();
				isOne = false;
				isTwo = false;
				String user_id = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
				mPresenter.LoadBookClass(user_id, 2);
				mPresenter.refreshBookListDetail(user_id,"95",0,21);

			}
		});
	}

	@Override
	protected void processLogic() {
		super.processLogic();
		mRefreshLayout.showLoading();
		// The first load waits 500 ms. The user id falls back to an empty string when none is
		// stored.
		mRecyclerView.postDelayed(new Runnable() {
			@Override
			public void run() {
				String user_id = PreferencesUtils.getPreferences(getContext(), "USER_ID", "");
				mPresenter.LoadBookClass(user_id, 2);
				mPresenter.refreshBookListDetail(user_id,"95",0,21);
			}
		}, 500);
	}

	@Override
	public void showError() {
		// Only the grid is hidden here; the carousel keeps whatever it showed.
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
	public void finishLoadBookClass(BookStorePackage bsp) {
		// A null package, or one whose ok flag is false, counts as failure and hides the grid,
		// whatever the book request returned.
		if (bsp != null && bsp.ok) {
			isTwo = true;
			// Loading finishes here only if finishRefresh has already succeeded; otherwise that
			// callback finishes it later.
			if ((isOne == true) && (isTwo == true)) {
				mRefreshLayout.showFinish();
				mRecyclerView.setVisibility(View.VISIBLE);
			}
			mBookStoreBoyAdapter.refreshItems(bsp.getCategoryList());
			HotRecoList = bsp.getHotRecoList();

				// Each header title changes only when its entry exists, so a one-entry list leaves
				// the second header's text as it was.
				if (HotRecoList != null){
					if (HotRecoList.size() > 0 && HotRecoList.get(0) != null){
						mTextView_shucheng_title_0.setText(StringUtils.setTextLangage(HotRecoList.get(0).getName()));
					}
					if (HotRecoList.size() > 1 && HotRecoList.get(1) != null){
						mTextView_shucheng_title_1.setText(StringUtils.setTextLangage(HotRecoList.get(1).getName()));
					}
				}

		} else {
			mRefreshLayout.showError();
			mRecyclerView.setVisibility(View.GONE);
		}
	}


	@Override
	public void onResume() {
		super.onResume();
		// The page start here pairs with the page end in onPause, so the analytics agent can time
		// visits to this page.
		MobclickAgent.onPageStart("BookStoreGirlFragment"); // 统计页面
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("BookStoreGirlFragment");
	}

	@Override
	public void finishRefresh(List<CollBookBean> books) {
		// A null or empty list is treated as failure.
		if (books != null && books.size() > 0) {
			ArrayList<CollBookBean> arrayList_copy = new ArrayList<CollBookBean>();
			isOne = true;
			if ((isOne == true) && (isTwo == true)) {
				mRefreshLayout.showFinish();
				mRecyclerView.setVisibility(View.VISIBLE);
			}
			// The reordering below needs an odd count so that one book sits exactly in the middle.
			// An even list therefore loses its last item, and the caller's list is changed in
			// place; for example, a 20-item reply becomes 19.
			if (books.size() % 2 == 0) {
					books.remove(books.size() - 1);//移除偶数个元素中最后一个
			}


			// The copy only gives the result list its size, since the two loops overwrite every
			// slot.
			arrayList_copy.addAll(books);
			//偶数角标
			int mm = 0;
			// Even source indexes are written in reverse order into slots 0 to n/2. For n = 5
			// books [A,B,C,D,E], slots 0, 1 and 2 get E, C and A.
			for (int i = 0; i < books.size(); i++) {
				if (i % 2 == 0) {
					arrayList_copy.set(mm, books.get(books.size() - i - 1));
					mm++;
				}
			}
			// Odd source indexes fill the remaining slots in order, starting at n/2 + 1. In the
			// same example slots 3 and 4 get B and D, giving [E,C,A,B,D] with the first book at
			// the middle.
			int m = books.size() / 2 + 1;
			//奇数角标
			for (int i = 0; i < books.size(); i++) {
				if (i % 2 != 0) {
					arrayList_copy.set(m, books.get(i));
					m++;
				}
			}

			BookStoreHotAdapter adapter = new BookStoreHotAdapter( );
			adapter.refreshItems(arrayList_copy);
			mRecyclerview_hot.setAdapter(adapter);

			// n/2 is the middle slot, which always holds the reply's first book (A at index 2 in
			// the example).
			mRecyclerview_hot.scrollToPosition(arrayList_copy.size() / 2);//滚动到中间
			mRecyclerview_hot.setOnItemSelectedListener(new CoverFlowLayoutManger.OnSelected() {
				@Override
				public void onItemSelected(int position) {
				  //滑动执行体
				}
			});

			// A tap first scrolls the tapped cover to the centre, then opens its detail page 300
			// ms later, reading the id from the adapter at that moment.
			adapter.setOnItemClickListener((view,pos)->{
					mRecyclerview_hot.scrollToPosition(pos);
			mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						String id = adapter.getItem(pos).get_id();
						BookDetailActivity.startActivity(getContext(),id,false);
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
		//可见时滚动到列表中间
		if (isVisibleToUser) {
			if (mRecyclerview_hot != null){
				if (mRecyclerview_hot.getAdapter() != null && mRecyclerview_hot.getAdapter().getItemCount() > 0)
					mRecyclerview_hot.scrollToPosition(mRecyclerview_hot.getAdapter().getItemCount()/2);
			}
		}
	}
}
