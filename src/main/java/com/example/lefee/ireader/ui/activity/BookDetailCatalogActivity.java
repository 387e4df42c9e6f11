/*
 * Shows a book's chapter list in a ListView and opens a reader at the tapped chapter. The chapter
 * list is passed as Gson JSON in shared preferences under "bean_str": startActivity and
 * onSaveInstanceState write it, and initData reads it back. The book id, the is17k flag and the
 * CollBookBean travel in the Intent or the saved Bundle. setUpAdapter turns bookChapterList and
 * bookID into TxtChapter rows, so it needs initData to have filled them first. pos holds the saved
 * chapter in the list's original order, and isDaoXu marks the list as reversed, so every highlight
 * or scroll maps pos to size - pos - 1 while isDaoXu is true.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.cartoon.view.activity.CartoonJumpReadActivity;
import com.example.lefee.ireader.event.BookDetailCatalogMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.MuLuVipGouMaiMessage;
import com.example.lefee.ireader.event.ReadExitMessage;
import com.example.lefee.ireader.model.bean.AboutVersion;
import com.example.lefee.ireader.model.bean.BookChapterBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.model.local.BookRepository;
import com.example.lefee.ireader.presenter.AboutVersionPresenter;
import com.example.lefee.ireader.presenter.contract.AboutContract;
import com.example.lefee.ireader.ui.adapter.CategoryAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.LogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.page.TxtChapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BookDetailCatalogActivity extends BaseMVPActivity<AboutContract.Presenter> implements  AboutContract.View {
    @BindView(R.id.read_iv_category)
    ListView mLvCategory;

    /**
     * Main-looper handler that runs both the delayed scroll from onResume and the
     * RestoreChapterPositionTask posted when a ReadExitMessage arrives.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());

    private String bookID;
    private boolean is17k;
    /**
     * Chapters in the order currently shown; onOptionsItemSelected reverses this list in place,
     * and onSaveInstanceState stores it in that order.
     */
    List<BookChapterBean>  bookChapterList;
    CollBookBean mCollBookBean;
    private CategoryAdapter mCategoryAdapter;

    @Override
    protected  void processLogic(){
        super.processLogic();
        // Posts an enter message tagged with the page name; onDestroy posts the matching end
        // message with the same string.
        RxBus.getInstance().post(new MainEnterDataMessage("书籍详情目录"));
    }
    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("书籍详情目录"));
        super.onDestroy();
    }
    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        // Makes the toolbar's navigation arrow act like the back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        return actionBar;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void recreate() {
        super.recreate();
    }

    @Override
    protected void initClick() {
        super.initClick();
        // When a ReadExitMessage arrives, a RestoreChapterPositionTask re-reads the saved chapter
        // and moves the highlight. It is posted to mHandler, so it runs in a later main-thread
        // turn, and it captures the bookID, list and adapter references held at that moment.
        addDisposable(
                RxBus.getInstance()
                        .toObservable(ReadExitMessage.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe((ReadExitMessage message) ->
                                mHandler.post(new RestoreChapterPositionTask(bookID,mLvCategory,mCategoryAdapter))));
        // Purchase update. If isVip is true, the VIP mark is cleared on every row; otherwise it is
        // cleared only on rows whose chapter_id equals message.chapter_id. Integer.parseInt throws
        // NumberFormatException for a non-numeric id. Only the TxtChapter rows change, so a later
        // reversal, which rebuilds rows from prices, marks them VIP again.
        addDisposable(RxBus.getInstance().toObservable(MuLuVipGouMaiMessage.class).observeOn(AndroidSchedulers.mainThread()).subscribe((MuLuVipGouMaiMessage message) ->{
            if(message.isVip){
                for(int i=0;i<mCategoryAdapter.getItems().size();i++){
                    mCategoryAdapter.getItem(i).setVip(false);
                }
                mCategoryAdapter.notifyDataSetChanged();
            }else{
                int chapter_id = Integer.parseInt(message.chapter_id);
                for(int i=0;i<mCategoryAdapter.getItems().size();i++){
                    if(chapter_id == mCategoryAdapter.getItem(i).getChapter_id()){
                        mCategoryAdapter.getItem(i).setVip(false);
                        mCategoryAdapter.notifyDataSetChanged();
                    }
                }
            }
        }));
        mLvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RxBus.getInstance().post(new BookDetailCatalogMessage());
                mCategoryAdapter.setChapter(position);
                // When allvisit splits on "|" into more than one part, the tap opens
                // CartoonJumpReadActivity by chapter_id. For example, "a|b" gives 2 parts, but
                // "a|" gives 1 because split drops trailing empty strings. Otherwise the text
                // reader opens by index.
                if(mCollBookBean.getAllvisit().split("\\|").length>1){
                    int chapter_id = mCategoryAdapter.getItem(position).getChapter_id();
                    Intent intent =new Intent(BookDetailCatalogActivity.this,CartoonJumpReadActivity.class);
                    intent.putExtra("bookid",mCollBookBean.get_id());
                    intent.putExtra("extra_coll_book", BookDetailCatalogActivity.this.mCollBookBean);
                    intent.putExtra("chapter_id", chapter_id);
                    startActivity(intent);
                }else{
                    if(isDaoXu){
                        // Maps a row in the reversed list back to its original index. With 10
                        // chapters, tapping row 0 gives index 9.
                        int index = mCategoryAdapter.getItems().size() - position-1;
                        LogUtils.e("index == "+index);
                        ReadActivity.startActivity(BookDetailCatalogActivity.this,mCollBookBean,true,index,is17k);
                    }else{
                        ReadActivity.startActivity(BookDetailCatalogActivity.this,mCollBookBean,true,position,is17k);
                    }
                }
            }

        });
    }

    /**
     * Builds the adapter and loads the rows, then sets pos from the BookRepository record; pos
     * stays at its current value when no record exists. Finally it scrolls to pos and highlights
     * the matching row.
     */
    private void setUpAdapter() {
        mCategoryAdapter = new CategoryAdapter();
        mLvCategory.setAdapter(mCategoryAdapter);
        mCategoryAdapter.refreshItems(convertTxtChapter(bookChapterList));
        if (BookRepository.getInstance().getBookRecord(bookID) != null) {
            pos = BookRepository.getInstance().getBookRecord(bookID).getChapter();

        }
        mLvCategory.setSelection(pos);
        // In reversed order the highlight row is size - pos - 1. With 10 chapters and pos 2, that
        // is row 7.
        mCategoryAdapter.setChapter(isDaoXu ? mCategoryAdapter.getItems().size() - pos - 1 : pos);
        mCategoryAdapter.notifyDataSetChanged();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    /**
     * Copies each bean into a TxtChapter tagged with this activity's bookID. A chapter is marked
     * VIP only when its price is above zero. An empty list yields an empty result.
     */
    private List<TxtChapter> convertTxtChapter(List<BookChapterBean> bookChapters) {
        List<TxtChapter> txtChapters=new ArrayList<>(bookChapters.size());
        for (BookChapterBean bean : bookChapters) {
            TxtChapter chapter=new TxtChapter();
            chapter.setBookId(bookID);
            chapter.setTitle(bean.getTitle());
            chapter.setStart(bean.getStart());
            chapter.setEnd(bean.getEnd());
            chapter.setChapter_id(bean.getChapter_id());
            chapter.setLink(bean.getLink());
            chapter.setVip(bean.getPrice()>0?true:false);
            txtChapters.add(chapter);
        }
        return txtChapters;
    }
    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Both branches read the chapter list from preferences, not the Bundle. Only the restored
        // branch reads isDaoXu; a fresh start leaves it false.
        if(savedInstanceState!=null){
            String str = PreferencesUtils.getPreferences(this, "bean_str", "");
            bookChapterList=new Gson().fromJson(str,new TypeToken<List<BookChapterBean>>(){}.getType());
            bookID=savedInstanceState.getString("bookID");
            is17k=savedInstanceState.getBoolean("is17k");
            mCollBookBean=savedInstanceState.getParcelable("collBook");
            isDaoXu=savedInstanceState.getBoolean("isDaoXu");
        }else{
            String str = PreferencesUtils.getPreferences(this, "bean_str", "");
            bookChapterList=new Gson().fromJson(str,new TypeToken<List<BookChapterBean>>(){}.getType());
            bookID=getIntent().getStringExtra("bookID");
            is17k=getIntent().getBooleanExtra("is17k",false);
            mCollBookBean=getIntent().getParcelableExtra("collBook");
        }

    }
    @Override
    protected int getContentId() {
        return R.layout.activity_book_detail_catelog;
    }
    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Sets the action bar title and returns the same string to the caller.
        getSupportActionBar().setTitle(getResources().getString(R.string.mulu));
        return  getResources().getString(R.string.mulu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The list goes to preferences under the shared key "bean_str", so any later launch
        // through startActivity overwrites it.
        PreferencesUtils.savePreferences(this,"bean_str",new Gson().toJson(bookChapterList));
        outState.putString("bookID",bookID);
        outState.putBoolean("is17k",is17k);
        outState.putParcelable("collBook",mCollBookBean);
        outState.putBoolean("isDaoXu",isDaoXu);
    }

    /**
     * Writes the chapters to preferences before starting the activity, so they must serialize with
     * Gson. The extras keys match the ones initData reads.
     */
    public static void startActivity(Context context, List<BookChapterBean>  mBookChapterList, String bookID, CollBookBean mCollBookBean,boolean is17k) {
        Intent intent = new Intent(context, BookDetailCatalogActivity.class);
        Bundle bundle = new Bundle();
        PreferencesUtils.savePreferences(context,"bean_str",new Gson().toJson(mBookChapterList));
        bundle.putString("bookID",bookID);
        bundle.putBoolean("is17k",is17k);
        bundle.putParcelable("collBook",mCollBookBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    protected AboutContract.Presenter bindPresenter() {
        return new AboutVersionPresenter();
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }
    /**
     * Chapter index in original order, read from BookRepository; it is 0 until a record is found.
     */
    int pos = 0;
    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);          //统计时长
        // After 300 ms, scrolls so the row for pos is shown. While reversed, that row is size -
        // pos - 1. The null check skips the scroll if mLvCategory has been cleared by then.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mLvCategory != null) {
                    if(isDaoXu){
                        int index = mCategoryAdapter.getItems().size() - pos-1;
                        mLvCategory.setSelection(index);
                    }else{
                        mLvCategory.setSelection(pos);
                    }
                }
            }
        }, 300);
    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void AboutResult(AboutVersion aboutVersion) {

    }


    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clears the menu before inflating, so repeated prepare calls do not stack duplicate
        // items.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_bookcatelog,menu);
        return super.onPrepareOptionsMenu(menu);
    }
public boolean isDaoXu = false;
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_paixu){
            // Reverses the list in place, rebuilds the rows and flips isDaoXu. When switching to
            // reversed, the highlight goes to size - pos - 1; for example, 10 chapters with pos 3
            // gives row 6. Switching back uses pos directly. In both cases the scroll jumps to the
            // top.
            Collections.reverse(bookChapterList);
            mCategoryAdapter.refreshItems(convertTxtChapter(bookChapterList));
            LogUtils.e("pos == " + pos);
            if(!isDaoXu){
                isDaoXu = true;
                int indexsd = mCategoryAdapter.getItems().size() - pos-1;
                mCategoryAdapter.setChapter(indexsd);
            }else{
                mCategoryAdapter.setChapter(pos);
                isDaoXu=false;
            }
            mLvCategory.setSelection(0);
        }
        return super.onOptionsItemSelected(item);
    }
    @Override
    public void complete() {

    }

    /**
     * A non-static inner class, so it writes the outer pos and reads the outer isDaoXu, while
     * keeping its own copies of bookID, the ListView and the adapter.
     */
    class RestoreChapterPositionTask implements Runnable {
        String bookID;
        private CategoryAdapter mCategoryAdapter;
        ListView mLvCategory;

        public RestoreChapterPositionTask(String bookID, ListView mLvCategory, CategoryAdapter mCategoryAdapter) {
            this.bookID = bookID;
            this.mCategoryAdapter = mCategoryAdapter;
            this.mLvCategory = mLvCategory;
        }

        @Override
        public void run() {
            if (BookRepository.getInstance().getBookRecord(bookID) != null) {
                pos = BookRepository.getInstance().getBookRecord(bookID).getChapter();
            }
            // Caps pos at the row count. For example, 10 rows with pos 12 gives pos 10; in
            // reversed mode that maps to index -1, which the check below raises to 0.
            if(pos > mCategoryAdapter.getItems().size()){
                pos = mCategoryAdapter.getItems().size();
            }
            if(isDaoXu){
                int index = mCategoryAdapter.getItems().size() - pos-1;
                LogUtils.e("index == "+index);
                if(index < 0){index=0;}
                mCategoryAdapter.setChapter(index);
            }else{
                mCategoryAdapter.setChapter(pos);
            }
            LogUtils.e("pos ===== " + pos);
            mCategoryAdapter.notifyDataSetChanged();
        }
    }
}
