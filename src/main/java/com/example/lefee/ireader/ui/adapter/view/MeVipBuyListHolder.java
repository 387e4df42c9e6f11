/*
 * Shows one recharge option as a price and a description, and reports taps to the listener from
 * MeVipBuyListAdapter by row position. The listener and a size value come in through the
 * constructor. The views are looked up once in initView and filled on each onBind.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.ui.adapter.MeVipBuyListAdapter;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.AmountUtils;
import com.example.lefee.ireader.utils.StringUtils;

public class MeVipBuyListHolder extends ViewHolderImpl<RechargeBean> {

    private MeVipBuyListAdapter.OnItemJiangLiClickListener mOnItemJiangLiClickListener;

    private TextView item_me_vip_price;
    private TextView item_me_vip_miaoshu;
    private LinearLayout item_me_vip_layout;
    int size;

    public MeVipBuyListHolder(MeVipBuyListAdapter.OnItemJiangLiClickListener mOnItemJiangLiClickListener, int size) {
        this.mOnItemJiangLiClickListener = mOnItemJiangLiClickListener;
        this.size = size;
    }

    @Override
    public void initView() {
        item_me_vip_price = (TextView) findById(R.id.item_me_vip_price);
        item_me_vip_miaoshu = (TextView) findById(R.id.item_me_vip_miaoshu);
        item_me_vip_layout = (LinearLayout) findById(R.id.item_me_vip_layout);
    }

    @Override
    public void onBind(RechargeBean data, int pos) {

        // Starts empty so that if formatting throws, the price view shows only the currency sign
        // and the bind still completes.
        String ss="";
        try {
             // The amount is turned into a string, passed through StringUtils.subZeroAndDot and
             // then AmountUtils.changeF2Y; any exception from either step is caught and ignored.
             ss = AmountUtils.changeF2Y(StringUtils.subZeroAndDot(String.valueOf(data.getRechargeMoney())));
        } catch (Exception e){

        }

        item_me_vip_price.setText("￥"+ss);
        item_me_vip_miaoshu.setText(data.getContent());
        // A new listener is set on each bind and captures pos, so a recycled row reports the
        // position it was most recently bound to.
        item_me_vip_layout.setOnClickListener(view -> mOnItemJiangLiClickListener.onItemJiangLiClickListener(pos));
    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_me_vip_list ;
    }
}
