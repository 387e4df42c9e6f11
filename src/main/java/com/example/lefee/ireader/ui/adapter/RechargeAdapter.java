/*
 * Shows recharge options from a RechargeBean list and highlights a single selected row. The caller
 * supplies data with setData and receives taps through OnItemListener with the tapped position. It
 * marks the choice with setDefSelect, which redraws every row, and getSelectRechargeBean then
 * returns the chosen bean. A tap does not change the selection by itself, so the listener has to
 * call setDefSelect.
 */
package com.example.lefee.ireader.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.utils.StringUtils;

import java.util.ArrayList;

public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.MyViewHolder> {
    private OnItemListener onItemListener;
    private ArrayList<RechargeBean> list;
    /**
     * -1 means nothing is selected, and no row position matches it during binding.
     */
    private int defItem = -1;
    private Context context;

    /**
     * Keeps the list by reference without notifying, so call notifyDataSetChanged or setDefSelect
     * afterwards. Call this before the RecyclerView asks for the count, since getItemCount reads
     * list.size().
     */
    public void setData(ArrayList<RechargeBean> list) {
        this.list = list;
    }

    public RechargeAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemListener(OnItemListener onItemListener) {
        this.onItemListener = onItemListener;
    }

    public void setDefSelect(int select) {
        defItem = select;
        notifyDataSetChanged();
    }

    public RechargeBean getRechargeBean(int pos) {
        return list.get(pos);
    }

    public RechargeBean getSelectRechargeBean() {
        // Requires a valid index set through setDefSelect first. With the initial -1, list.get
        // throws IndexOutOfBoundsException.
        return list.get(defItem);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_recharge, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        RechargeBean info = list.get(position);
        // Each money field is turned into text with String.valueOf and passed through
        // StringUtils.subZeroAndDot before the fixed unit text is added.
        String moneyString = StringUtils.subZeroAndDot(String.valueOf(info.getRechargeMoney()));
        holder.mTvGoodName.setText(StringUtils.setTextLangage(moneyString+"元"));
        String priceString = StringUtils.subZeroAndDot(String.valueOf(info.getFacevalue()));
        holder.mTvGoodPrice.setText(StringUtils.setTextLangage("需"+priceString+"乐豆"));
        // Every row hides the unable overlay, so no option is ever shown as unavailable.
        holder.mLlUnable.setVisibility(View.GONE);
        // Only a recommend value of exactly 1 shows the grab badge. Any other value hides it,
        // which also clears the badge left on a recycled view.
        if (info.getRecommend() ==1) {
            holder.mIvGrab.setVisibility(View.VISIBLE);
        } else {
            holder.mIvGrab.setVisibility(View.GONE);
        }
        // Both branches set the background and both text colours, so a recycled holder never keeps
        // the selected look from an earlier position.
        if(defItem == position){
            holder.mLlCoupon.setBackgroundResource(R.drawable.bg_coupon_ita);
            holder.mTvGoodName.setTextColor(context.getResources().getColor(R.color.tv_color_bule));
            holder.mTvGoodPrice.setTextColor(context.getResources().getColor(R.color.tv_color_bule));
        }else {
            holder.mLlCoupon.setBackgroundResource(R.drawable.bg_coupon_item_normal);
            holder.mTvGoodName.setTextColor(context.getResources().getColor(R.color.item_rechargecenter_gv_text_normal));
            holder.mTvGoodPrice.setTextColor(context.getResources().getColor(R.color.item_rechargecenter_gv_text_normal));
        }

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * An inner, not static, class, so the click handler reads the adapter's current onItemListener
     * at tap time. Setting the listener after rows exist still works.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView mTvGoodName;
        ImageView mIvGrab;
        TextView mTvGoodPrice;
        LinearLayout mLlUnable;
        TextView mTvLimitTitle;
        TextView mTvLimitTime;
        LinearLayout mLlCoupon;

        public MyViewHolder(View itemView) {
            super(itemView);
            mTvGoodName = itemView.findViewById(R.id.tv_money);
            mTvGoodPrice = itemView.findViewById(R.id.tv_paymoney);
            mLlUnable = itemView.findViewById(R.id.ll_coupon_unable);
            mIvGrab = itemView.findViewById(R.id.iv_grab);
            mTvLimitTitle = itemView.findViewById(R.id.tv_limittitle);
            mTvLimitTime = itemView.findViewById(R.id.tv_limittime);
            mLlCoupon = itemView.findViewById(R.id.ll_item_coupon);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (onItemListener != null) {
                        // getLayoutPosition gives the position as currently laid out, which the
                        // listener can pass to getRechargeBean or setDefSelect.
                        onItemListener.onClick(view, getLayoutPosition());
                    }
                }
            });
        }

    }

    public interface OnItemListener {
        void onClick(View view, int pos);
    }
}
