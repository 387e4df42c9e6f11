/*
 * Runs the screen where a reader reports errors in a book chapter. The book and chapter ids and
 * names come from intent extras or the saved state, and setUpAdapter shows the two names. Five
 * checkboxes each set a "0"/"1" flag, and submit joins the flags into a comma list that goes to
 * sendJiuCuo with the user id, the contact text and the description. finishJiuCuo closes the
 * screen when the server accepts the report.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.model.bean.LoginBean;
import com.example.lefee.ireader.presenter.JiuCuoPresenter;
import com.example.lefee.ireader.presenter.contract.JiuCuoContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.umeng.analytics.MobclickAgent;

public class JiuCuoActivity extends BaseMVPActivity<JiuCuoContract.Presenter> implements JiuCuoContract.View{

    @BindView(R.id.ssss)
    ScrollView mScrollView;

    @BindView(R.id.jiucuo_book_title)
    TextView mTextView_jiucuo_book_title;

    @BindView(R.id.jiucuo_book_chapter)
    TextView mTextView_jiucuo_book_chapter;

    @BindView(R.id.jiucuo_cb_1)
    CheckBox mCheckBox_jiucuo_cb_1;

    @BindView(R.id.jiucuo_cb_2)
    CheckBox mCheckBox_jiucuo_cb_2;

    @BindView(R.id.jiucuo_cb_3)
    CheckBox mCheckBox_jiucuo_cb_3;

    @BindView(R.id.jiucuo_cb_4)
    CheckBox mCheckBox_jiucuo_cb_4;

    @BindView(R.id.jiucuo_cb_5)
    CheckBox mCheckBox_jiucuo_cb_5;

    @BindView(R.id.jiucuo_edittext)
    EditText mEditText_jiucuo_edittext;

    @BindView(R.id.jiucuo_edittext_phone)
    EditText mEditText_jiucuo_edittext_phone;

    @BindView(R.id.jiucuo_bt)
    Button mButton_jiucuo_bt;

    private CustomProgressDialog mCustomProgressDialog1;
    private String bookid;
    private String book_chapter_id;
    private String book_chapter_name;
    private String book_name;

    /**
     * One flag per checkbox cb_1 to cb_5, in that order; "1" means checked. The order fixes each
     * flag's position in the string sent on submit.
     */
    private String error_1 = "0";
    private String error_2 = "0";
    private String error_3 = "0";
    private String error_4 = "0";
    private String error_5 = "0";
    @Override
    protected int getContentId() {
        return R.layout.activity_jiucuo;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Restored values default to "" when a key is missing, while the intent path leaves null
        // for absent extras.
        if (savedInstanceState!=null){
            bookid=savedInstanceState.getString("bookid","");
            book_chapter_id=savedInstanceState.getString("book_chapter_id","");
            book_chapter_name=savedInstanceState.getString("book_chapter_name","");
            book_name=savedInstanceState.getString("book_name","");
        }else {
            bookid=getIntent().getStringExtra("bookid");
            book_chapter_id=getIntent().getStringExtra("book_chapter_id");
            book_chapter_name=getIntent().getStringExtra("book_chapter_name");
            book_name=getIntent().getStringExtra("book_name");
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Enter marker; onDestroy posts the matching end marker with the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("纠错"));
    }

    @Override
    protected void onDestroy() {
        RxBus.getInstance().post(new MainEndDataMessage("纠错"));
        super.onDestroy();
    }

    @Override
    protected void initClick() {
        super.initClick();

        mButton_jiucuo_bt.setOnClickListener(v->{
            // With no box checked the tap is ignored silently, with no message and no request.
            if (error_1.equals("0")&&error_2.equals("0")&&error_3.equals("0")&&error_4.equals("0")&&error_5.equals("0")){
                return;
            }
            // The dialog is dismissed in finishJiuCuo or showError.
            if (mCustomProgressDialog1 != null) {
                mCustomProgressDialog1.show();
            }
            String preferences = PreferencesUtils.getPreferences(this, "USER_ID", "");
            // For example, with boxes 1 and 3 checked this builds "1,0,1,0,0".
            String error = error_1+","+error_2+","+error_3+","+error_4+","+error_5;
            // The contact and description fields are sent as typed, and either may be empty.
            mPresenter.sendJiuCuo(preferences,bookid,book_chapter_id,error,mEditText_jiucuo_edittext_phone.getText().toString(),mEditText_jiucuo_edittext.getText().toString());
        });

        // The five listeners below keep the matching flag in step with its checkbox.
        mCheckBox_jiucuo_cb_1.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                error_1="1";
            }else {
                error_1="0";
            }
        });
        mCheckBox_jiucuo_cb_2.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                error_2="1";
            }else {
                error_2="0";
            }
        });
        mCheckBox_jiucuo_cb_3.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                error_3="1";
            }else {
                error_3="0";
            }
        });
        mCheckBox_jiucuo_cb_4.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                error_4="1";
            }else {
                error_4="0";
            }
        });
        mCheckBox_jiucuo_cb_5.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked){
                error_5="1";
            }else {
                error_5="0";
            }
        });

    }
    /**
     * Creates the submit progress dialog, turns off the scroll bar and overscroll effect, and
     * shows the book and chapter names from initData.
     */
    private void setUpAdapter()
    {
        mCustomProgressDialog1 = CustomProgressDialog.getCustomProgressDialog(this);

        mScrollView.setVerticalScrollBarEnabled(false);
        mScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        mTextView_jiucuo_book_title.setText(book_name);
        mTextView_jiucuo_book_chapter.setText(book_chapter_name);
    }

    @Override
    protected void initWidget()
    {
        super.initWidget();
        setUpAdapter();
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.read_jubao));
        return getResources().getString(R.string.read_jubao);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the four identifiers so initData can rebuild the screen without the intent.
        outState.putString("bookid", bookid);
        outState.putString("book_chapter_id", book_chapter_id);
        outState.putString("book_chapter_name", book_chapter_name);
        outState.putString("book_name", book_name);
    }

    /**
     * The book name is the second parameter but is stored under "book_name", after the two chapter
     * extras.
     */
    public static void startActivity(Context context, String bookid, String bookname, String book_chapter_id, String book_chapter_name) {
        Intent intent = new Intent(context, JiuCuoActivity.class);
        intent.putExtra("bookid", bookid);
        intent.putExtra("book_chapter_id", book_chapter_id);
        intent.putExtra("book_chapter_name", book_chapter_name);
        intent.putExtra("book_name", bookname);
        context.startActivity(intent);
    }

    @Override
    protected JiuCuoContract.Presenter bindPresenter() {
        return new JiuCuoPresenter();
    }

    @Override
    public void showError() {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void complete() {

    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    /**
     * Dismisses the dialog. When ok is true it shows the server message and closes the screen;
     * otherwise it shows the message and stays open. A null bean gets the retry text.
     */
    @Override
    public void finishJiuCuo(LoginBean loginBean) {
        if (mCustomProgressDialog1 != null) {
            mCustomProgressDialog1.dismiss();
        }
        if (loginBean!=null){
            if (loginBean.ok){
                ToastUtils.show(loginBean.getMsg());
                finish();
            }else {
                ToastUtils.show(loginBean.getMsg());
            }
        }else {
            ToastUtils.show(getResources().getString(R.string.wangluocuowudianjichongshi));
        }
    }

}
