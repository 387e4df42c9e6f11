/*
 * Binds one CollBookBean to a list row that shows a cover, title, author, category, a
 * serial-status badge and a short introduction. initView fills the view fields with findById, so
 * it must run before onBind reads them; getItemLayoutId names the row layout those ids belong to.
 * Taps on the category label go, with the bound position, to the listener handed to the
 * constructor.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.CarefullyBookAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class CarefullyBookHolder extends ViewHolderImpl<CollBookBean>{

    private static final String TAG = CarefullyBookHolder.class.getSimpleName();

    private ImageView mIvCover;
    private TextView mTvName;
    private TextView mTvInfo;
    private TextView mTvAuthor;
    private TextView mTvCategory;
    private TextView book_isSerial;
    /**
     * Set only by the constructor and may be null; in that case category taps do nothing.
     */
    private CarefullyBookAdapter.OnItemCategoryClickListener mOnItemCategoryClickListener;

    public CarefullyBookHolder(CarefullyBookAdapter.OnItemCategoryClickListener onItemCategoryClickListener) {
        mOnItemCategoryClickListener = onItemCategoryClickListener;
    }

    @Override
    public void initView() {
        mIvCover = findById(R.id.carefully_book_iv_cover);
        mTvName = findById(R.id.carefully_book_tv_name);
        mTvInfo = findById(R.id.carefully_book_tv_shortIntro);
        mTvAuthor = findById(R.id.carefully_book_author);
        mTvCategory = findById(R.id.carefully_book_category);
        book_isSerial = findById(R.id.book_isSerial);
    }

    @Override
    public void onBind(CollBookBean value, final int position) {
        // A local book always shows the fixed local-file drawable, and its cover value is never
        // loaded.
        if (value.isLocal()) {
            Glide.with(getContext()).load(R.drawable.ic_local_file).into(mIvCover);

        } else {
            // Remote covers keep memory caching on, store every cache form on disk, load at high
            // priority, and show the same error drawable while loading and on failure.
            RequestOptions options = new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);

            Glide.with(getContext()).load(value.getCover()).apply(options).into(mIvCover);

        }
        mTvName.setText(StringUtils.setTextLangage(value.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(value.getAuthor()));
        mTvCategory.setText(StringUtils.setTextLangage(value.getMajorCate()));
        // The click listener is replaced on every bind, so a recycled row reports the position it
        // was last bound to rather than an earlier one.
        mTvCategory.setOnClickListener(view -> {
            if (mOnItemCategoryClickListener != null) {
                mOnItemCategoryClickListener.onItemClick(view, position);
            }
        });
        // Both branches set text, colour and background together, so a recycled row never keeps
        // the badge styling of a book with the other status.
        if (value.isSerial()) {
            book_isSerial.setText(getContext().getResources().getString(R.string.lianzaizhong));
            book_isSerial.setTextColor(ContextCompat.getColor(getContext(), R.color.lianzaizhong_bg));
            book_isSerial.setBackground(getContext().getResources().getDrawable(R.drawable.lianzaizhong_bg));
        } else {
            book_isSerial.setTextColor(ContextCompat.getColor(getContext(), R.color.wanben_bg));
            book_isSerial.setText(getContext().getResources().getString(R.string.yiwanjie));
            book_isSerial.setBackground(getContext().getResources().getDrawable(R.drawable.wanben_bg));
        }
        // getShortIntro must return non-null here, because trim is called on it before the text is
        // passed on.
        mTvInfo.setText(StringUtils.setTextLangage(value.getShortIntro().trim()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_carefully_book;
    }
}
