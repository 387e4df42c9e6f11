/*
 * Offers buying VIP either from the in-app balance or through the vip_wx_buy row, and reports the
 * choice as a VipBuyTypeMessage on RxBus without handling payment itself. showContent must follow
 * show(), because the views are bound in onCreate. It shows the price and records whether the
 * balance covers it. A tap on the balance row then posts 1 or 0 according to that record, and a
 * tap on the vip_wx_buy row posts 2.
 */
package com.example.lefee.ireader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.VipBuyTypeMessage;
import com.example.lefee.ireader.utils.AmountUtils;
import com.example.lefee.ireader.utils.StringUtils;

public class MeVipBuyDialog extends Dialog {
    @BindView(R.id.dialog_vip_xu_ledou)
    TextView mTextView_dialog_vip_xu_ledou;
    @BindView(R.id.dialog_vip_yue_ledou)
    TextView mTextView_dialog_vip_yue_ledou;
    @BindView(R.id.dialog_vip_ledou_bt)
    TextView mTextView_dialog_vip_ledou_bt;
    @BindView(R.id.dialog_me_vip_layout)
    LinearLayout mLinearLayout_dialog_me_vip_layout;

    @BindView(R.id.vip_wx_buy)
    RelativeLayout mRelativeLayout_vip_wx_buy;
    @BindView(R.id.vip_ledou_buy)
    RelativeLayout mRelativeLayout_vip_ledou_buy;

    AppCompatActivity mActivity;
    /**
     * False until showContent runs, so a tap on the balance row before then posts 0.
     */
    private boolean mLeDouEnough;

    public MeVipBuyDialog(AppCompatActivity activity) {
        super(activity, R.style.CommonDialog_MeVip);
        mActivity = activity;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Example: vipPrice 1500.0 with yueBalance 1200 makes mLeDouEnough false, so the balance row
     * later posts 0. With yueBalance 1500 it is true, and the row posts 1.
     */
    public void showContent(double vipPrice, int yueBalance) {
        String vipPriceNew = StringUtils.subZeroAndDot(String.valueOf(vipPrice));
        mLeDouEnough = yueBalance >= vipPrice; // vipPrice 以分计：1 分 = 1 乐豆，与服务端扣的乐豆同一单位
        // The label is updated only if the conversion succeeds; an exception leaves the previous
        // text in place.
        try {
            String newVipPrice = AmountUtils.changeF2Y(vipPriceNew);
            mTextView_dialog_vip_xu_ledou.setText(newVipPrice + "");
        } catch (Exception e) {

        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_vip_buy);
        ButterKnife.bind(this);
        setUpWindow();
        initClick();
    }

    private void setUpWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    public void initClick() {
        // Tapping the outer layout dismisses the dialog. The buy rows below post their message and
        // leave the dialog open.
        mLinearLayout_dialog_me_vip_layout.setOnClickListener(v -> {
            dismiss();
        });
        mRelativeLayout_vip_ledou_buy.setOnClickListener(v -> {
            RxBus.getInstance().post(new VipBuyTypeMessage(mLeDouEnough ? 1 : 0));
        });
        mRelativeLayout_vip_wx_buy.setOnClickListener(v -> {
            RxBus.getInstance().post(new VipBuyTypeMessage(2));
        });
    }

}
