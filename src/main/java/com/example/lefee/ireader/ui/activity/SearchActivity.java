package com.example.lefee.ireader.ui.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.SearchBookAddMessage;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.bean.packages.SearchBookPackage;
import com.example.lefee.ireader.presenter.SearchPresenter;
import com.example.lefee.ireader.presenter.contract.SearchContract;
import com.example.lefee.ireader.ui.adapter.KeyWordAdapter;
import com.example.lefee.ireader.ui.adapter.SearchBookAdapter;
import com.example.lefee.ireader.ui.adapter.SearchHistoryAdapter;
import com.example.lefee.ireader.ui.adapter.SearchRanKingListAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.example.lefee.ireader.widget.adapter.WholeAdapter;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索：热词、联想词、搜索结果、热搜榜、搜索记录
 */
public class SearchActivity extends BaseMVPActivity<SearchContract.Presenter> implements SearchContract.View {
    private static final String KEY_HISTORY = "SEARCH_HISTORY";
    private static final int HISTORY_MAX = 10;
    //热搜榜用综合榜
    private static final String RANKING_ID = "91";
    private static final int RANKING_LIMIT = 10;
    private static final int REQUEST_VOICE = 1;

    @BindView(R.id.search_iv_back)
    ImageView mIvBack;
    @BindView(R.id.search_et_input)
    EditText mEtInput;
    @BindView(R.id.search_iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.search_iv_yuyin)
    ImageView mIvYuyin;
    @BindView(R.id.search_iv_search)
    ImageView mIvSearch;
    @BindView(R.id.hot_layout)
    LinearLayout mHotLinearLayout;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRlRefresh;
    @BindView(R.id.refresh_rv_content)
    RecyclerView mRvSearch;
    @BindView(R.id.ranking_refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.search_hot_book_layout)
    LinearLayout mLinearLayout_search_hot_book_layout;
    @BindView(R.id.ranking_refresh_rv_content)
    RecyclerView mRvContent;

    private LinearLayout mHotWordsLayout;
    private ListView mLvHistory;
    private TextView mTvClearHistory;

    private KeyWordAdapter mKeyWordAdapter;
    private SearchBookAdapter mSearchAdapter;
    private SearchHistoryAdapter mHistoryAdapter;
    private SearchRanKingListAdapter mRankingAdapter;

    private final List<String> mHistory = new ArrayList<>();
    //代码里设置输入框文字时不查联想词
    private boolean isTag;
    //已经在显示搜索结果，迟到的联想词不再覆盖
    private boolean isShowBooks;
    private int mRankingStart;

    @Override
    protected int getContentId() {
        return R.layout.activity_search;
    }

    @Override
    protected SearchContract.Presenter bindPresenter() {
        return new SearchPresenter();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mHotWordsLayout = findViewById(R.id.search_hot_words);
        mLvHistory = findViewById(R.id.search_lv_history);
        mTvClearHistory = findViewById(R.id.search_tv_history_clear);

        mKeyWordAdapter = new KeyWordAdapter();
        mSearchAdapter = new SearchBookAdapter();
        mRvSearch.setLayoutManager(new LinearLayoutManager(this));
        mRvSearch.addItemDecoration(new DividerItemDecoration(this));

        mRankingAdapter = new SearchRanKingListAdapter(this, new WholeAdapter.Options(), RANKING_ID);
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mRvContent.setAdapter(mRankingAdapter);

        mHistoryAdapter = new SearchHistoryAdapter();
        mHistoryAdapter.setOnItemImageClickListener(pos -> search(mHistoryAdapter.getItem(pos)));
        mLvHistory.setAdapter(mHistoryAdapter);
        loadHistory();

        mRlRefresh.setVisibility(View.GONE);
        if (new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH).resolveActivity(getPackageManager()) == null) {
            mIvYuyin.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initClick() {
        super.initClick();
        mIvBack.setOnClickListener(v -> onBackPressed());
        mIvDelete.setOnClickListener(v -> mEtInput.setText(""));
        mIvSearch.setOnClickListener(v -> searchBook());
        mIvYuyin.setOnClickListener(v -> {
            try {
                startActivityForResult(new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                        .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM), REQUEST_VOICE);
            } catch (ActivityNotFoundException e) {
                mIvYuyin.setVisibility(View.GONE);
            }
        });
        mEtInput.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchBook();
                return true;
            }
            return false;
        });
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = s.toString().trim();
                if (query.equals("")) {
                    mIvDelete.setVisibility(View.GONE);
                    mRlRefresh.setVisibility(View.GONE);
                    mHotLinearLayout.setVisibility(View.VISIBLE);
                    isShowBooks = false;
                    return;
                }
                mIvDelete.setVisibility(View.VISIBLE);
                if (isTag) {
                    isTag = false;
                    return;
                }
                //联想词
                isShowBooks = false;
                mHotLinearLayout.setVisibility(View.GONE);
                mRlRefresh.setVisibility(View.VISIBLE);
                mRlRefresh.showLoading();
                mPresenter.searchKeyWord(userId(), StringUtils.FtochangeJ(query));
            }
        });

        mKeyWordAdapter.setOnItemClickListener((view, pos) -> search(mKeyWordAdapter.getItem(pos)));
        mSearchAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mSearchAdapter.getItem(pos).get_id(), mSearchAdapter.getItem(pos).isIs17k()));
        mRankingAdapter.setOnItemClickListener((view, pos) ->
                BookDetailActivity.startActivity(this, mRankingAdapter.getItem(pos).get_id(), false));
        mRankingAdapter.setOnLoadMoreListener(() ->
                mPresenter.moreBookListDetail(userId(), RANKING_ID, mRankingStart, RANKING_LIMIT));
        mTvClearHistory.setOnClickListener(v -> {
            mHistory.clear();
            saveHistory();
        });
        mRlRefresh.setOnReloadingListener(this::searchBook);
        mRefreshLayout.setOnReloadingListener(() ->
                mPresenter.refreshBookListDetail(userId(), RANKING_ID, 0, RANKING_LIMIT));

        //搜索结果里加入书架后统计
        addDisposable(RxBus.getInstance().toObservable(SearchBookAddMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> mPresenter.sendDataCount(event.book_id, userId(), 3)));
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        mPresenter.searchHotWord(userId());
        mRefreshLayout.showLoading();
        mPresenter.refreshBookListDetail(userId(), RANKING_ID, 0, RANKING_LIMIT);
        RxBus.getInstance().post(new MainEnterDataMessage("搜索"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("搜索"));
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_VOICE && resultCode == RESULT_OK && data != null) {
            ArrayList<String> words = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            if (words != null && words.size() > 0) {
                search(words.get(0));
            }
        }
    }

    private String userId() {
        return PreferencesUtils.getPreferences(this, "USER_ID", "");
    }

    /**
     * 把词放进输入框再搜索
     */
    private void search(String word) {
        isTag = true;
        mEtInput.setText(word);
        mEtInput.setSelection(mEtInput.getText().length());
        searchBook();
    }

    /**
     * 搜索书籍，空关键词不搜索
     */
    private void searchBook() {
        String query = mEtInput.getText().toString().trim();
        if (query.equals("")) {
            return;
        }
        addHistory(query);
        isShowBooks = true;
        hideInput();
        mHotLinearLayout.setVisibility(View.GONE);
        mRlRefresh.setVisibility(View.VISIBLE);
        mRlRefresh.showLoading();
        mPresenter.searchBook(userId(), StringUtils.FtochangeJ(query));
    }

    private void loadHistory() {
        String json = PreferencesUtils.getPreferences(this, KEY_HISTORY, "");
        mHistory.clear();
        if (!TextUtils.isEmpty(json)) {
            List<String> list = new Gson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            if (list != null) {
                mHistory.addAll(list);
            }
        }
        mHistoryAdapter.refreshItems(mHistory);
    }

    private void addHistory(String query) {
        mHistory.remove(query);
        mHistory.add(0, query);
        while (mHistory.size() > HISTORY_MAX) {
            mHistory.remove(mHistory.size() - 1);
        }
        saveHistory();
    }

    private void saveHistory() {
        PreferencesUtils.savePreferences(this, KEY_HISTORY, new Gson().toJson(mHistory));
        mHistoryAdapter.refreshItems(mHistory);
    }

    @Override
    public void finishHotWords(List<String> hotWords) {
        mHotWordsLayout.removeAllViews();
        if (hotWords == null) {
            return;
        }
        for (String word : hotWords) {
            TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_search_hot_word, mHotWordsLayout, false);
            tv.setText(StringUtils.setTextLangage(word));
            tv.setOnClickListener(v -> search(word));
            mHotWordsLayout.addView(tv);
        }
    }

    @Override
    public void finishKeyWords(List<String> keyWords) {
        if (isShowBooks) {
            return;
        }
        if (keyWords == null || keyWords.size() == 0) {
            mRlRefresh.showEmpty();
            return;
        }
        mKeyWordAdapter.refreshItems(keyWords);
        if (mRvSearch.getAdapter() != mKeyWordAdapter) {
            mRvSearch.setAdapter(mKeyWordAdapter);
        }
        mRlRefresh.showFinish();
    }

    @Override
    public void finishBooks(List<SearchBookPackage.BooksBean> books) {
        if (books == null) {
            books = new ArrayList<>();
        }
        mSearchAdapter.refreshItems(books);
        if (mRvSearch.getAdapter() != mSearchAdapter) {
            mRvSearch.setAdapter(mSearchAdapter);
        }
        if (books.size() == 0) {
            mRlRefresh.showEmpty();
        } else {
            mRlRefresh.showFinish();
        }
    }

    @Override
    public void errorBooks() {
        mRlRefresh.showError();
    }

    @Override
    public void showError() {
        if (!isShowBooks) {
            mRlRefresh.showError();
        }
    }

    @Override
    public void complete() {
    }

    @Override
    public void finishRefresh(List<CollBookBean> books) {
        if (books == null || books.size() == 0) {
            mRefreshLayout.showEmpty();
            return;
        }
        mRankingAdapter.refreshItems(books);
        mRankingStart = books.size();
        if (books.size() < RANKING_LIMIT) {
            mRankingAdapter.setNoMore();
        }
        mRefreshLayout.showFinish();
    }

    @Override
    public void finishRefreshError(List<CollBookBean> books) {
        mRefreshLayout.showError();
    }

    @Override
    public void finishMore(List<CollBookBean> books) {
        if (books == null || books.size() == 0) {
            mRankingAdapter.setNoMore();
            return;
        }
        mRankingAdapter.addItems(books);
        mRankingStart += books.size();
        if (books.size() < RANKING_LIMIT) {
            mRankingAdapter.setNoMore();
        }
    }

    @Override
    public void showMoreError() {
        mRankingAdapter.showLoadError();
    }
}
