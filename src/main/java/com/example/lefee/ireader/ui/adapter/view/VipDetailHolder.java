package com.example.lefee.ireader.ui.adapter.view;

import android.text.TextUtils;
import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.BuyVipDetailBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 会员购买记录
 */
public class VipDetailHolder extends ViewHolderImpl<BuyVipDetailBean> {
    private TextView tv_type, tv_money, tv_date, tv_remarks;

    @Override
    public void initView() {
        tv_type = findById(R.id.tv_type);
        tv_money = findById(R.id.tv_money);
        tv_date = findById(R.id.tv_date);
        tv_remarks = findById(R.id.tv_remarks);
    }

    @Override
    public void onBind(BuyVipDetailBean data, int pos) {
        tv_type.setText(StringUtils.setTextLangage(data.getBuy_vip_msg()));
        tv_money.setText(StringUtils.setTextLangage(data.getBuy_vip_money()));
        tv_date.setText(data.getBuy_vip_date());
        String remark = TextUtils.isEmpty(data.getBuy_vip_error())
                ? data.getBuy_vip_sdate() + " 至 " + data.getBuy_vip_edate() : data.getBuy_vip_error();
        tv_remarks.setText(StringUtils.setTextLangage(remark));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_wallet_detail;
    }
}
