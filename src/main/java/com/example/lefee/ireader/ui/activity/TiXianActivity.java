/*
 * Runs a withdrawal screen. TxPresenter loads the user's bean balance, exchange rate, bound Alipay
 * account, HTML notice and a list of amount options, and finishRechargeContentResult fills the UI
 * from that package. Picking an option in the three-column grid stores huilv and yuan and enables
 * submit, and submit sends them with the stored user ID as an order whose result comes back to
 * RechargeOrderResult. alyname, alycode, huilv and yuan are shared between the load callback, the
 * click handlers and the order call. Each presenter request is preceded by showing
 * mProgressDialog1, which every result callback and showError dismiss.
 */
package com.example.lefee.ireader.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.BdZFBSuccessMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.model.bean.RechargeBean;
import com.example.lefee.ireader.model.bean.WxOrderData;
import com.example.lefee.ireader.model.bean.packages.RechargePackage;
import com.example.lefee.ireader.presenter.TxPresenter;
import com.example.lefee.ireader.presenter.contract.TxContract;
import com.example.lefee.ireader.ui.adapter.RechargeAdapter;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.DialogUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.ProgressWebView;
import com.example.lefee.ireader.widget.itemdecoration.DividerItemDecoration;
import com.example.lefee.ireader.widget.refresh.RefreshRecyclerView;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class TiXianActivity extends BaseMVPActivity<TxContract.Presenter> implements TxContract.View{

    @BindView(R.id.gv_coupon_recharge_data)
    RefreshRecyclerView mRefreshRecyclerView;

    /**
     * Created in setUpAdapter; initClick registers a listener on it, so initWidget must have run
     * before initClick or this is still null.
     */
    public RechargeAdapter mRechargeAdapter;

    @BindView(R.id.pay_confirm_zfbpay)
    RelativeLayout mRelativeLayout_pay_confirm_zfbpay;

    @BindView(R.id.zfb_str)
    TextView mTextView_zfb_str;

    /**
     * Despite its field name, this view is bound to tx_zfb_account and shows the bound Alipay
     * account code.
     */
    @BindView(R.id.tx_zfb_account)
    TextView mTextView_pay_confirm_wxpay_text;

    @BindView(R.id.tx_huilv)
    TextView mTextView_tx_huilv;

    @BindView(R.id.tx_ledou)
    TextView mTextView_tx_ledou;

    @BindView(R.id.tx_ledou_yuan)
    TextView mTextView_tx_ledou_yuan;

    @BindView(R.id.btn_couponpay)
    Button mSubmit;

    @BindView(R.id.aboutus_webview)
    ProgressWebView mWebView;

    @BindView(R.id.tx_tip_shuaxin)
    ImageView mImageView_tx_tip_shuaxin;

    @BindView(R.id.tixianguize_layout)
    LinearLayout mLinearLayout_tixianguize_layout;

    @BindView(R.id.huilv_wenhao)
    ImageView mImageView_huilv_wenhao;

    @BindView(R.id.tx_huilv_layout)
    LinearLayout mLinearLayout_tx_huilv_layout;

    /**
     * Both are filled only by a non-refresh load. An empty alyname blocks submit, and both are
     * handed to BangDingZFBActivity when binding.
     */
    private String alyname,alycode;

    private CustomProgressDialog mProgressDialog1;

    private IWXAPI api;
    public final static String WX_PAY_ACTION = "wxPay";

    private ArrayList<RechargeBean> listhd;

    /**
     * huilv holds the selected option's facevalue and yuan its recharge money as an integer; both
     * are overwritten on each grid tap and read by submit.
     */
    private int huilv,facevalue,yuan;

    @Override
    protected int getContentId() {
        return R.layout.activity_tixian;
    }

    private boolean isRead = false;

    @Override
    protected void processLogic() {
        super.processLogic();
        // Relies on setUpAdapter having created the dialog. The user ID defaults to an empty
        // string when none is stored, and false requests a full load rather than the HTML-only
        // refresh.
        mProgressDialog1.show();
        mPresenter.getRechargeContent(PreferencesUtils.getPreferences(this, "USER_ID",""),false);
        // Paired with the MainEndDataMessage posted in onDestroy, with the same label, so
        // listeners can bracket time spent on this screen.
        RxBus.getInstance().post(new MainEnterDataMessage("提现"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("提现"));
        super.onDestroy();

    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        if(item.getItemId() == R.id.tixianjilu) {
            // Handles the record item but still delegates to super, so the base handling (e.g.
            // home) keeps working.
            TiXianDetailActivity.startActivity(this);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPreparePanel(int featureId, View view, Menu menu) {
        if (menu != null) {
            if(menu instanceof MenuBuilder){
                try{
                    // Calls MenuBuilder's non-public setOptionalIconsVisible(true) by reflection
                    // so overflow items show their icons. If the lookup or call fails, the trace
                    // is printed and the menu still appears without icons.
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch(Exception e){
                    e.printStackTrace();
                }
            }
        }
        return super.onPreparePanel(featureId, view, menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first keeps repeated prepare calls from inflating menu_tixian on top of
        // existing items and duplicating them.
        menu.clear();
        getMenuInflater().inflate(R.menu.menu_tixian,menu);
        return super.onPrepareOptionsMenu(menu);
    }

    @ SuppressLint("CheckResult")
    @Override
    protected void initClick() {
        super.initClick();

        // When an Alipay binding succeeds elsewhere, the full data is reloaded so alyname and
        // alycode update. observeOn(mainThread) is needed because the handler shows a dialog.
        addDisposable(RxBus.getInstance()
                .toObservable(BdZFBSuccessMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(msg -> {
                    mProgressDialog1.show();
                    mPresenter.getRechargeContent(PreferencesUtils.getPreferences(TiXianActivity.this, "USER_ID",""),false);
                })
        );

        mRelativeLayout_pay_confirm_zfbpay.setOnClickListener(v -> BangDingZFBActivity.startActivity(TiXianActivity.this,alyname,alycode));
        mRechargeAdapter.setOnItemListener(new RechargeAdapter.OnItemListener() {
            @Override
            public void onClick(View view, int position) {
                // Submit is enabled before parsing and disabled again if reading the selection
                // fails. For example, if the formatted recharge money still contains a decimal
                // point, parseInt throws and the button ends up disabled, so an unparseable option
                // can never be submitted.
                mSubmit.setEnabled(true);
                mRechargeAdapter.setDefSelect(position);
                try {
                    huilv = mRechargeAdapter.getSelectRechargeBean().getFacevalue();
                    String spjg = StringUtils.subZeroAndDot(String.valueOf(mRechargeAdapter.getSelectRechargeBean().getRechargeMoney()));
                    yuan = Integer.parseInt(spjg);
                }catch (Exception e) {
                    mSubmit.setEnabled(false);
                    e.printStackTrace();
                }

            }
        });

        mLinearLayout_tixianguize_layout.setOnClickListener(v -> {
            AboutWebviewActivity.startActivity(TiXianActivity.this,"https://api.reader.example/doc/CashRule.html");
        });

        mImageView_huilv_wenhao.setOnClickListener(v -> {
            AboutWebviewActivity.startActivity(TiXianActivity.this,"https://api.reader.example/doc/CashDesc.html");
        });

        mImageView_tx_tip_shuaxin.setOnClickListener(v -> {
            mProgressDialog1.show();
            // Passing true makes finishRechargeContentResult only reload the notice HTML, leaving
            // balance, account and options untouched.
            mPresenter.getRechargeContent(PreferencesUtils.getPreferences(TiXianActivity.this, "USER_ID",""),true);
        });

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a bound Alipay name, no order is sent. Otherwise the huilv and yuan from
                // the last successful selection go to sendRechargeOrder.
                if (TextUtils.isEmpty(alyname)) {
                    ToastUtils.show("请先绑定支付宝");
                }else {
                    mRechargeAdapter.getSelectRechargeBean().getActivityID();
                    String userId = PreferencesUtils.getPreferences(TiXianActivity.this, "USER_ID", "");
                    mProgressDialog1.show();
                    mPresenter.sendRechargeOrder(userId, huilv, yuan);
                }

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);

        if (savedInstanceState != null) {
            // The flag is read from saved state under the key "true" when recreating, otherwise
            // from the launching intent under the same key, defaulting to false.
            isRead = savedInstanceState.getBoolean("true", false);
        }else {
            isRead = getIntent().getBooleanExtra("true", false);
        }

    }

    private void setUpAdapter() {
        // FLAG_SECURE keeps this window's contents out of screenshots, screen recording and the
        // recent-apps thumbnail.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        mProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Submit starts disabled and is enabled only by a grid selection.
        mSubmit.setEnabled(false);
        mRefreshRecyclerView.showFinish();
        mRefreshRecyclerView.addItemDecoration(new DividerItemDecoration(this));
        // Options are laid out three per row, scrolling vertically.
        GridLayoutManager managerHorizontal = new GridLayoutManager(this, 3);
        managerHorizontal.setOrientation(GridLayoutManager.VERTICAL);
        mRefreshRecyclerView.setLayoutManager(managerHorizontal);
        mRechargeAdapter = new RechargeAdapter(this);
        mWebView.setHorizontalScrollBarEnabled(false);//水平滚动条隐藏
        mWebView.setVerticalScrollBarEnabled(false);//垂直滚动条隐藏
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_NO_CACHE always fetches fresh content for any network resources the notice HTML
        // references.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigation from inside the notice is handed to an ACTION_VIEW intent, and
                // returning true stops the WebView from loading it itself.
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                startActivity(intent);
                return true;
            }
        });
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle("我要提现");
        return "我要提现";
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, TiXianActivity.class));
    }

    @Override
    protected TxContract.Presenter bindPresenter() {
        return new TxPresenter();
    }

    @Override
    public void showError() {
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
    }

    @Override
    public void complete() {

    }

    @Override
    protected ActionBar supportActionBar(Toolbar toolbar) {
        // The toolbar's navigation icon calls exit(), so it behaves the same as the back key.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
        }
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });
        return actionBar;
    }

    public void exit() {
        finish();
    }

    @Override
    public void onBackPressed() {
        // Skips super and just finishes via exit(), so back and the toolbar arrow share one exit
        // path.
        exit();
    }

    @Override
    public void finishRechargeContentResult(RechargePackage rp, boolean isRefresh) {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        // A null package shows the network-error toast; an empty state string hides the refresh
        // icon, since there is no notice to refresh.
        if (rp != null ) {
            if (TextUtils.isEmpty(rp.getState())) {
                mImageView_tx_tip_shuaxin.setVisibility(View.GONE);
            }else {
                mImageView_tx_tip_shuaxin.setVisibility(View.VISIBLE);
            }
            // A refresh only reloads the notice; balances, account and options keep their earlier
            // values.
            if (isRefresh) {
                mWebView.loadDataWithBaseURL(null, rp.getState(),"text/html","UTF-8",null);
            }else {
                mTextView_tx_huilv.setText(rp.getRate()+"乐豆=1元");
                mTextView_tx_ledou.setText(rp.getEgold()+"");
                DecimalFormat df = new DecimalFormat("0.00");
                // Computes the balance in yuan with float division. For example, 2500 beans at a
                // rate of 1000 gives 2.5, which is formatted as "2.50" and then passed through
                // StringUtils.subZeroAndDot. A rate of 0 yields Infinity rather than an exception.
                String dd = df.format((float) rp.getEgold()/rp.getRate());
                mTextView_tx_ledou_yuan.setText("" + StringUtils.subZeroAndDot(dd));
                alyname = rp.getAlyname();
                alycode = rp.getAlycode();
                mWebView.loadDataWithBaseURL(null, rp.getState(),"text/html","UTF-8",null);
                // With no account code, only the prompt text changes and tx_zfb_account keeps
                // whatever it showed before.
                if (TextUtils.isEmpty(rp.getAlycode())) {
                    mTextView_zfb_str.setText("点我绑定支付宝");
                }else {
                    mTextView_pay_confirm_wxpay_text.setText(rp.getAlycode());
                }
                final List<RechargeBean> rechargeBeans = rp.getRechargeContent();
                // The option list is replaced only when non-empty; an empty or null list leaves
                // the previous options and selection in place.
                if(rechargeBeans != null && rechargeBeans.size() > 0) {
                    // Copies the list into a new ArrayList, which is the list handed to the
                    // adapter.
                    listhd = new ArrayList<>(rechargeBeans);
                    mRechargeAdapter.setData(listhd);
                    mRefreshRecyclerView.setAdapter(mRechargeAdapter);
                    mRechargeAdapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtils.show(getString(R.string.wangluoyichang));
        }
    }

    @Override
    public void RechargeOrderResult(WxOrderData orderData) {
        if (mProgressDialog1 != null) {
            mProgressDialog1.dismiss();
        }
        if (orderData != null ){
            // On success, ReadJiangLIEvent is posted, and confirming the message dialog triggers a
            // full reload so the shown balance reflects the withdrawal.
            if (orderData.ok){
                RxBus.getInstance().post(new ReadJiangLIEvent());
                DialogUtils.showEnsure(this, orderData.getMsg(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mProgressDialog1.show();
                        mPresenter.getRechargeContent(PreferencesUtils.getPreferences(TiXianActivity.this, "USER_ID", ""),false);
                    }
                });
            }else {
                // An isJumpBind of 1 offers to open BangDingSJActivity; the negative button only
                // closes the dialog. Any other failure just toasts the server message.
                if(orderData.getIsJumpBind()==1){

                    DialogUtils.show(this, orderData.getMsg(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            BangDingSJActivity.startActivity(TiXianActivity.this);
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                }else {
                    ToastUtils.show(orderData.getMsg());
                }
            }
        } else {
            ToastUtils.show(getString(R.string.wangluoyichang));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page tracking keyed by the class name; onPageStart here pairs with onPageEnd in
        // onPause.
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void finishSetMyAlyInfo(LoginBean loginBean) {

    }
}
