/*
 * Shows one wallet transaction row: the source name, an amount signed and colored by direction,
 * the date and a message. Each text is passed through StringUtils.setTextLangage.
 */
package com.example.lefee.ireader.ui.adapter.view;

import android.widget.TextView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.model.bean.MyWalletDetailBean;
import com.example.lefee.ireader.ui.base.adapter.ViewHolderImpl;
import com.example.lefee.ireader.utils.StringUtils;

/**
 * 我的钱包明细
 */
public class MyWalletDetailHolder extends ViewHolderImpl<MyWalletDetailBean> {
    private static final String TAG = "MyWalletDetailHolder";
    private TextView text_source,text_in,text_date,text_remark;

    @Override
    public void initView() {
        text_source = (TextView) findById(R.id.tv_type);
        text_in =  (TextView) findById(R.id.tv_money);
        text_date = (TextView) findById(R.id.tv_date);
        text_remark = (TextView) findById(R.id.tv_remarks);
    }



    @Override
    public void onBind(MyWalletDetailBean data, int pos) {
        text_source.setText(StringUtils.setTextLangage(data.getCashname()));
        // Type 1 shows cashin with a plus sign in green, and type 2 shows cashout with a minus
        // sign in red; for example, type 2 with cashout 30 shows "-30" in red.
        if (data.getCashtype() == 1){
            text_in.setText(StringUtils.setTextLangage("+"+data.getCashin()));
            text_in.setTextColor(getContext().getResources().getColor(R.color.green));
        } else if (data.getCashtype() == 2){
            text_in.setText(StringUtils.setTextLangage("-"+data.getCashout()));
            text_in.setTextColor(getContext().getResources().getColor(R.color.red));
            }
        // A cashtype other than 1 or 2 skips both branches, which leaves the amount view's text
        // and color unchanged.
        String cashdate = data.getCashdate();
        text_date.setText(StringUtils.setTextLangage(cashdate));
        text_remark.setText(StringUtils.setTextLangage(data.getCashmessage()));

    }


    @Override
    protected int getItemLayoutId() {
        return R.layout.item_my_wallet_detail ;
    }
}
