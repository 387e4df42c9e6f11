package com.example.lefee.ireader.ui.adapter.view;

import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.TxDetailBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 提现记录
 */
public class TxDetailHolder extends ViewHolderImpl<TxDetailBean> {
    private TextView tv_type, tv_money, tv_date, tv_remarks;

    @Override
    public void initView() {
        tv_type = findById(R.id.tv_type);
        tv_money = findById(R.id.tv_money);
        tv_date = findById(R.id.tv_date);
        tv_remarks = findById(R.id.tv_remarks);
    }

    @Override
    public void onBind(TxDetailBean data, int pos) {
        tv_type.setText(StringUtils.setTextLangage(data.getCashname()));
        tv_money.setText(StringUtils.setTextLangage(data.getCashin()));
        tv_date.setText(data.getCashdate());
        tv_remarks.setText(StringUtils.setTextLangage(data.getCashmessage()));
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_wallet_detail;
    }
}
