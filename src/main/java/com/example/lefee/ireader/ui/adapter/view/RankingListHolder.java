/*
 * Binds a CollBookBean to a compact book row in ranking lists. The row shows the cover, an
 * optional numbered rank badge, title, author, first category, serial status, short intro and a
 * formatted count. Constructor arguments set per-list behaviour: isShowjiaobiao turns the badge
 * on, the ID string chooses which count is formatted, and the category listener receives taps on
 * the category label. initView must run before onBind. onBind derives the rank from the bind
 * position and builds the count text from string fields parsed inside a try block.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.CollBookBean;
import com.example.lefee.ireader.ui.adapter.RanKingListAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

public class RankingListHolder extends ViewHolderImpl<CollBookBean> {
    private  static final String TAG = "RankingListHolder";

    private ImageView mIvCover;

    private TextView mTvName;
    private TextView mTvAuthor;
    private TextView mTvCategory;
    private TextView mLatelyFollower;
    private TextView mTvInfo;
    private TextView book_isSerial;

    private TextView mButton_jiaobiao;

    /**
     * This ID is compared against "96" in onBind to choose between goodnum and allvisit.
     */
    private  String ID;
    private  boolean isShowjiaobiao =false;
    private RanKingListAdapter.OnItemCategoryClickListener mOnItemCategoryClickListener;

    public RankingListHolder(String ID, boolean isShowjiaobiao, RanKingListAdapter.OnItemCategoryClickListener onItemCategoryClickListener) {
        this.ID = ID;
        this.isShowjiaobiao = isShowjiaobiao;
        mOnItemCategoryClickListener =onItemCategoryClickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_carefully_book_small;
    }

    @Override
    public void initView() {
        mButton_jiaobiao = (TextView)findById(R.id.paihang_jiaobiao);

        mIvCover = (ImageView)findById(R.id.carefully_book_iv_cover);

        mTvName = (TextView)findById(R.id.carefully_book_tv_name);
        mTvInfo = (TextView)findById(R.id.carefully_book_tv_shortIntro);
        mTvAuthor = (TextView)findById(R.id.carefully_book_author);

        mLatelyFollower = (TextView)findById(R.id.carefully_book_tv_name_follower);
        mTvCategory = (TextView)findById(R.id.carefully_book_category);

        book_isSerial = (TextView)findById(R.id.book_isSerial);


    }

    @Override
    public void onBind(CollBookBean data, int pos) {

        // Local books show the fixed ic_local_file drawable instead of loading a cover.
        if(data.isLocal()){
            Glide.with(getContext()).load(R.drawable.ic_local_file).into(mIvCover);
        }else{
            //书的封面图
            RequestOptions options =new RequestOptions();
            options.skipMemoryCache(false);
            options.diskCacheStrategy(DiskCacheStrategy.ALL);
            options.priority(Priority.HIGH);
            options.error(R.drawable.ic_load_error);
            options.placeholder(R.drawable.ic_load_error);
            options.fitCenter();

            Glide.with(getContext()).load(data.getCover())
                    .apply(options)
                    .into(mIvCover);
        }
        if(isShowjiaobiao){
            mButton_jiaobiao.setVisibility(View.VISIBLE);
            mButton_jiaobiao.setSelected(true);
            // The rank is 1-based, so position 0 shows 1.
            int rank =pos+1;
            mButton_jiaobiao.setTextColor( ContextCompat.getColor(getContext(), R.color.translucent_text));

            // The top three ranks get the paihang_jiaobiao_bg_huang background and all others get
            // the _hui one. For example, pos 2 gives rank 3, which is highlighted, and pos 3 gives
            // rank 4, which is grey.
            if(rank==1||rank==2||rank==3){
                mButton_jiaobiao.setBackgroundColor( ContextCompat.getColor(getContext(), R.color.paihang_jiaobiao_bg_huang));
            }else{
                mButton_jiaobiao.setBackgroundColor( ContextCompat.getColor(getContext(), R.color.paihang_jiaobiao_bg_hui));
            }

            // The badge height is always dp_14. The width widens to dp_17 from rank 100 on, when
            // the number has three digits.
            ViewGroup.LayoutParams layoutParams = mButton_jiaobiao.getLayoutParams();
            layoutParams.height = getContext().getResources().getDimensionPixelSize(R.dimen.dp_14);

            if(rank>99){
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_17);
            }else{
                layoutParams.width = getContext().getResources().getDimensionPixelSize(R.dimen.dp_14);
            }


            // Setting the modified params again makes the view lay out with the new size.
            mButton_jiaobiao.setLayoutParams(layoutParams);

            // The rank is turned into a String so that setText does not take the int as a resource
            // id.
            mButton_jiaobiao.setText(rank+"");


        }else{
            mButton_jiaobiao.setVisibility(View.GONE);
        }


        mTvName.setText(StringUtils.setTextLangage(data.getTitle()));
        mTvAuthor.setText(StringUtils.setTextLangage(data.getAuthor()));

         try {

             // split takes a regex, so the pipe is escaped. "A|B" shows "A", a value without a
             // pipe is shown whole, and any exception falls back to the whole value.
             String[] CATEGORYS = data.getMajorCate().split("\\|");
             if (CATEGORYS.length > 1) {

                 mTvCategory.setText(StringUtils.setTextLangage(CATEGORYS[0]));
             } else {
                 mTvCategory.setText(StringUtils.setTextLangage(data.getMajorCate()));
             }
         } catch (Exception e) {
             mTvCategory.setText(StringUtils.setTextLangage(data.getMajorCate()) );
         }

        int finalPos = pos;

        // The category callback receives the tapped view and the bound position, and it is skipped
        // when no listener was given.
        mTvCategory.setOnClickListener(view -> {
            if (mOnItemCategoryClickListener != null) {
                mOnItemCategoryClickListener.onItemClick(view, finalPos);
            }

        });



        // Serial status picks a matching set of text, colour and background: lianzaizhong for
        // serial books and yiwanjie or wanben for finished ones.
        if(data.isSerial()){
            book_isSerial.setText(getContext().getResources().getString(R.string.lianzaizhong));
            book_isSerial.setTextColor(ContextCompat.getColor(getContext(), R.color.lianzaizhong_bg));
            book_isSerial.setBackground(getContext().getResources().getDrawable(R.drawable.lianzaizhong_bg));
        }else{
            book_isSerial.setTextColor(ContextCompat.getColor(getContext(), R.color.wanben_bg));
            book_isSerial.setText(getContext().getResources().getString(R.string.yiwanjie));
            book_isSerial.setBackground(getContext().getResources().getDrawable(R.drawable.wanben_bg));
        }

        mTvInfo.setText(StringUtils.setTextLangage(data.getShortIntro().trim()));

        // The count view is hidden before the count is computed, and the catch below keeps it
        // hidden.
        mLatelyFollower.setVisibility(View.GONE);
       try {
           // ID "96" selects goodnum with the shoucang strings. Any other or empty ID uses
           // allvisit with the plain ranking strings.
           if(!TextUtils.isEmpty(ID)&&ID.equals("96")){
               // For nine or more characters, replaceAll removes the last eight characters
               // wherever they occur. For "123456789" that leaves "1", the count in units of 10^8,
               // which fills the yi string.
               if (data.getGoodnum().length() >= 9){
                   String substring2 = data.getGoodnum().substring(data.getGoodnum().length() - 8, data.getGoodnum().length());
                   String quwan = data.getGoodnum().replaceAll(substring2, "");

                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking_yi_shoucang, quwan)));

               }else if(Integer.parseInt(data.getGoodnum()) / 10000 != 0){
                   String abc=String.valueOf(StringUtils.div(Double.parseDouble(data.getGoodnum()),10000,1));
                   String formatGoodnum = StringUtils.subZeroAndDot(abc);

                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking_wan_shoucang, formatGoodnum)));
               }else{
                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking_shoucang, data.getGoodnum())));
               }

           }else{
               // The same three tiers are applied to allvisit with the non-shoucang strings.
               if (data.getAllvisit().length() >= 9){
                   String substring2 = data.getAllvisit().substring(data.getAllvisit().length() - 8, data.getAllvisit().length());
                   String quwan = data.getAllvisit().replaceAll(substring2, "");

                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking_yi, quwan)));

               }else if(Integer.parseInt(data.getAllvisit()) / 10000 != 0){
                   String abc=String.valueOf(StringUtils.div(Double.parseDouble(data.getAllvisit()),10000,1));
                   String formatAllvisit = StringUtils.subZeroAndDot(abc);
                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking_wan, formatAllvisit)));
               }else{
                   mLatelyFollower.setText(StringUtils.setTextLangage(getContext().getResources().getString(R.string.nb_book_recommend_ranking, data.getAllvisit())));

               }
           }
       }catch (Exception e){
           // A null or non-numeric count, such as one that makes parseInt throw
           // NumberFormatException, lands here and leaves the count hidden.
           mLatelyFollower.setVisibility(View.GONE);
       }

    }
}
