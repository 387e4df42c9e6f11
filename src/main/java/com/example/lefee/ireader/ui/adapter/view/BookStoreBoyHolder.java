/*
 * Binds a bookstore section row from a BookStoreFragmetBean: an image, a description, a name, and
 * up to two book slots taken from the bean's book list. Each filled slot shows a book title.
 * Tapping the slot's layout opens BookDetailActivity for that book's id. Slots are cleared before
 * being filled, so a reused row never shows titles or links from its previous data.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BookStoreFragmetBean;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.activity.BookDetailActivity;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

import java.util.ArrayList;

public class BookStoreBoyHolder extends ViewHolderImpl<BookStoreFragmetBean> {
    private static final String TAG ="BookStoreBoyHolder" ;
    private ImageView mIvCover;

    private TextView mTextView_type;
    private TextView mTextView_name;

    private LinearLayout mLinearLayout_0;
    private LinearLayout mLinearLayout_1;

    private TextView mTextView_0;
    private TextView mTextView_1;

    public void initView() {

        mIvCover = findById(R.id.bookstore_item_img);
        mTextView_type=findById(R.id.bookstore_item_type);
        mTextView_name=findById(R.id.bookstore_item_name);

        mLinearLayout_0=findById(R.id.bookstore_item_0_layout);
        mLinearLayout_1=findById(R.id.bookstore_item_1_layout);
        mTextView_0=findById(R.id.bookstore_item_0_tv);
        mTextView_1=findById(R.id.bookstore_item_1_tv);


    }

    public void onBind(BookStoreFragmetBean data, int pos) {

        // The placeholder and the error image are both ic_load_error, and no scaling transform is
        // set.
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.skipMemoryCache(false);
        requestOptions.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestOptions.priority(Priority.HIGH);
        requestOptions.error(R.drawable.ic_load_error);
        requestOptions.placeholder(R.drawable.ic_load_error);


        Glide.with(getContext())
                .load(data.getImg_url())
                .apply(requestOptions)
                .into(mIvCover);
        mTextView_type.setText(StringUtils.setTextLangage(data.getDescribe()));
        mTextView_name.setText(StringUtils.setTextLangage(data.getName()));

        ArrayList<CollBookBean> temp=data.getBooks();

        // Holders are reused, so titles and click listeners from an earlier bind are reset first.
        // Without this, a row with no books would keep the previous row's titles and links.
        mTextView_0.setText("");
        mTextView_1.setText("");
        mLinearLayout_0.setOnClickListener(null);
        mLinearLayout_1.setOnClickListener(null);

        // A null or empty list leaves both slots blank and unclickable.
        if(temp == null || temp.isEmpty()){
            return;
        }
        // Only the first two books are used. One book fills slot 0 only. Two or more fill slots 0
        // and 1, so three books show just the first two titles.
        if(temp.size()==1){
            // A null entry leaves its slot blank and without a listener.
            if(temp.get(0)!=null) {
                mTextView_0.setText(temp.get(0).getTitle());
                mLinearLayout_0.setOnClickListener(view->
                        BookDetailActivity.startActivity(getContext(),temp.get(0).get_id(),false)
                );
            }
        }else if(temp.size()>=2){
            if(temp.get(0)!=null){
                mTextView_0.setText(temp.get(0).getTitle());
                mLinearLayout_0.setOnClickListener(view->
                        BookDetailActivity.startActivity(getContext(),temp.get(0).get_id(),false)
                );
            }
            if(temp.get(1)!=null){
                mTextView_1.setText(temp.get(1).getTitle());
                mLinearLayout_1.setOnClickListener(view->
                        BookDetailActivity.startActivity(getContext(),temp.get(1).get_id(),false)
                );
            }

        }

    }

    protected int getItemLayoutId() {
        return R.layout.item_bookstore_fragmetk;
    }
}
