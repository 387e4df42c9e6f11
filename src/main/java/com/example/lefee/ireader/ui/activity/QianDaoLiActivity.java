/*
 * Fetches a list of dated entries plus reward counters and rule text for the stored user and shows
 * them on a one-month calendar, coloring each day by its entry state. It can also request a reward
 * for watching a video. Loading starts in processLogic with today's date, and the presenter
 * replies through finishQianDaoList. That method fills the counters, limits the calendar to the
 * neighbouring months, sorts the entries into four date lists and attaches one decorator per list.
 * Two RxBus messages subscribed in initClick start either a reload for a chosen day or the video
 * path. The video path runs initAD, whose listener calls sendRewad after a rewarded close, and the
 * result returns through finishSendRewarrd.
 */
package com.example.lefee.ireader.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LineBackgroundSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.lannoto.util.LannoToLog;
import com.lannoto.video.LannoToVideo;
import com.lannoto.video.listener.LannoToVideoListener;
import com.example.lefee.ireader.R;
import com.example.lefee.ireader.RxBus;
import com.example.lefee.ireader.event.CommnetRefreshMessage;
import com.example.lefee.ireader.event.MainEndDataMessage;
import com.example.lefee.ireader.event.MainEnterDataMessage;
import com.example.lefee.ireader.event.QianDaoBuQianMessage;
import com.example.lefee.ireader.event.QianDaoVideoMessage;
import com.example.lefee.ireader.event.ReadJiangLIEvent;
import com.example.lefee.ireader.model.bean.QianDaoBean;
import com.example.lefee.ireader.model.bean.RegisterBean;
import com.example.lefee.ireader.model.bean.packages.QianDaoPackage;
import com.example.lefee.ireader.presenter.QianDaoPresenter;
import com.example.lefee.ireader.presenter.contract.QianDaoContract;
import com.example.lefee.ireader.ui.base.BaseMVPActivity;
import com.example.lefee.ireader.ui.dialog.QianDaoBuQianDialog;
import com.example.lefee.ireader.ui.dialog.QianDaoVideoDialog;
import com.example.lefee.ireader.utils.ImageUtils;
import com.example.lefee.ireader.utils.PreferencesUtils;
import com.example.lefee.ireader.utils.ScreenUtils;
import com.example.lefee.ireader.utils.StringUtils;
import com.example.lefee.ireader.utils.ToastUtils;
import com.example.lefee.ireader.widget.CustomProgressDialog;
import com.example.lefee.ireader.widget.RefreshLayout;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements the view side of QianDaoContract: presenter results arrive in finishQianDaoList,
 * finishSendRewarrd and showError.
 */
public class QianDaoLiActivity extends BaseMVPActivity<QianDaoContract.Presenter>
        implements QianDaoContract.View {
    @BindView(R.id.imcv_tem_mater_calendar_week)
    MaterialCalendarView imcvTemMaterCalendarWeek;
    @BindView(R.id.refresh_layout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.qiandao_benyueledou)
    TextView mTextView_qiandao_benyueledou;
    @BindView(R.id.qiandao_jinriledou)
    TextView mTextView_qiandao_jinriledou;
    @BindView(R.id.qiandao_leiji_tian)
    TextView mTextView_qiandao_leiji_tian;
    @BindView(R.id.qiandao_guize_tv)
    TextView mTextView_qiandao_guize_tv;
    @BindView(R.id.qiandao_title)
    TextView mTextView_qiandao_title;
    @BindView(R.id.qiaodanb_fanhui)
    ImageView mImageView_qiaodanb_fanhui;
    @BindView(R.id.qiandao_yuefen)
    TextView mTextView_qiandao_yuefen;
    private QianDaoBuQianDialog mQianDaoBuQianDialog;
    private QianDaoVideoDialog mQianDaoVideoDialog;
    private CustomProgressDialog mProgressDialog;
    /**
     * Bound to the main looper so finishSendRewarrd can touch dialogs and toasts whatever thread
     * the presenter replies on.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Each initAD call creates a new instance here, and onDestroy releases it.
     */
    private LannoToVideo mLannoToVideo;
    private boolean isPlayVideo = false;   //用户控制是否输出广告，当为false的时候，不显示广告内容
    private boolean isVideoReward = false;//是否已获得视频观看奖励
    private boolean isVideoLoadError = false;   //视频广告加载失败
    /**
     * Dates whose entry state is 2. It is a field because the date-selection listener reads it
     * after finishQianDaoList returns, and EventDecoratorBuQian holds this same list instance, so
     * it is cleared and refilled rather than replaced.
     */
    List<Date> list_buqian = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Creates the dialogs that finishQianDaoList, the selection listener and the video
        // callbacks use, so it must run before any presenter reply arrives.
        setUpAdapter();
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // Falls back to an empty string when no user id is stored, and that value is sent as is.
        String currentUserId = PreferencesUtils.getPreferences(this, "USER_ID", "");
        // Initial load uses "0" as the second argument and today's date from getStandardTime; the
        // reply arrives in finishQianDaoList.
        mPresenter.getQianDaodList(currentUserId, "0", getStandardTime());

        // Paired with the MainEndDataMessage posted in onDestroy, which carries the same label.
        RxBus.getInstance().post(new MainEnterDataMessage("签到"));
    }


    @Override
    protected void initClick() {
        super.initClick();
        // Every subscription is registered through addDisposable and observed on the main thread,
        // because the handlers show toasts, dialogs and the loading view.
        addDisposable(RxBus.getInstance().toObservable(QianDaoVideoMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    ToastUtils.show("视频加载中");
                    // Starts a fresh video attempt; the reward request is sent later, from the
                    // close callback, and only if a reward was reported.
                    initAD();
                }));

        addDisposable(RxBus.getInstance().toObservable(QianDaoBuQianMessage.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(message -> {
                    mRefreshLayout.showLoading();
                    String currentUserId = PreferencesUtils.getPreferences(this, "USER_ID", "");
                    // Requests with "2" and the day carried by the message; the reply takes the
                    // same finishQianDaoList path, which opens the result dialog when the reply
                    // has a message.
                    mPresenter.getQianDaodList(currentUserId, "2", message.day);
                }));
        mImageView_qiaodanb_fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //加载失败的点击事件
        mRefreshLayout.setOnReloadingListener(new RefreshLayout.OnReloadingListener() {
            @Override
            public void onReload() {
                // Retry after the error view repeats the initial "0" request for today.
                mRefreshLayout.showLoading();
                String currentUserId = PreferencesUtils.getPreferences(QianDaoLiActivity.this, "USER_ID", "");
                mPresenter.getQianDaodList(currentUserId, "0", getStandardTime());
            }
        });
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected String setUpToolbar(Toolbar toolbar) {
        super.setUpToolbar(toolbar);
        // Sets the action bar title and returns the same string resource.
        getSupportActionBar().setTitle(getResources().getString(R.string.qiandao));
        return getResources().getString(R.string.qiandao);
    }

    @Override
    public void complete() {

    }

    @Override
    protected int getContentId() {
        return R.layout.activity_qiandao;
    }

    @Override
    protected QianDaoContract.Presenter bindPresenter() {
        return new QianDaoPresenter();
    }


    /**
     * Puts no extras on the intent; processLogic always loads using today's date from
     * getStandardTime.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, QianDaoLiActivity.class);
        context.startActivity(intent);
    }


    private void setUpAdapter() {
        mProgressDialog = CustomProgressDialog.getCustomProgressDialog(this);
        mQianDaoVideoDialog = new QianDaoVideoDialog(this);
        mQianDaoBuQianDialog = new QianDaoBuQianDialog(this);
        mTextView_qiandao_title.setText(getResources().getString(R.string.qiandao));
        mImageView_qiaodanb_fanhui.setImageDrawable(ImageUtils.getSystemBackIMG(this, Color.WHITE));
    }

    @Override
    public void finishQianDaoList(QianDaoPackage qdp) {
        // The loading view is finished before ok is checked, so a failed reply can still switch to
        // the error view in the else branch.
        mRefreshLayout.showFinish();

        if (qdp.ok) {
            // A non-empty message marks the result of an action: the dialog shows it with an
            // amount, and the same two RxBus events as in finishSendRewarrd are posted.
            if (!TextUtils.isEmpty(qdp.getMsg())) {
                mQianDaoVideoDialog.show();
                // For this exact message the amount is 0. Otherwise breward is used when non-zero,
                // else dreward; for example breward 0 with dreward 10 shows 10.
                if (qdp.getMsg().equals("补签成功")) {
                    mQianDaoVideoDialog.showContent(qdp.getMsg(), 0);
                } else {
                    if (qdp.getBreward() != 0) {
                        mQianDaoVideoDialog.showContent(qdp.getMsg(), qdp.getBreward());
                    } else {
                        mQianDaoVideoDialog.showContent(qdp.getMsg(), qdp.getDreward());
                    }
                }
                RxBus.getInstance().post(new ReadJiangLIEvent());
                RxBus.getInstance().post(new CommnetRefreshMessage(7, true));
            }
            mTextView_qiandao_benyueledou.setText(qdp.getMreward() + "");
            mTextView_qiandao_jinriledou.setText(qdp.getDreward() + "");
            mTextView_qiandao_leiji_tian.setText(qdp.getSigndays() + "");
            mTextView_qiandao_guize_tv.setText(StringUtils.setTextLangage(qdp.getRule()));
            // Takes year and month from the first entry, so the reply must hold at least one entry
            // with a dash-separated date. A date with parts y, m and d makes the header read
            // "y/m".
            String[] split = qdp.getSigns().get(0).getDate().split("-");
            int yes = Integer.parseInt(split[0]);
            int mon = Integer.parseInt(split[1]);
            mTextView_qiandao_yuefen.setText(yes + "/" + mon);

            int max_year = yes;
            int max_mon = mon;
            int min_mon = mon;
            int min_year = yes;

            // Bounds are the first day of the previous and next months, with the year wrapping.
            // Month 12 gives a minimum of month 11 and a maximum of month 1 of the next year.
            // Month 1 gives a minimum of month 12 of the previous year and a maximum of month 2.
            if (mon == 12) {
                max_year = max_year + 1;
                max_mon = 1;
                min_mon = min_mon - 1;
            } else if (mon == 1) {
                min_mon = 12;
                min_year = min_year - 1;
                max_mon = max_mon + 1;
            } else {
                min_mon = min_mon - 1;
                max_mon = max_mon + 1;
            }
            // Weeks start on Sunday in month mode; with the top bar hidden and paging disabled,
            // the user cannot leave the displayed month.
            imcvTemMaterCalendarWeek.state().edit().setFirstDayOfWeek(Calendar.SUNDAY)
                    .setMinimumDate(CalendarDay.from(min_year, min_mon, 1))
                    .setMaximumDate(CalendarDay.from(max_year, max_mon, 1))
                    .setCalendarDisplayMode(CalendarMode.MONTHS).commit();
            imcvTemMaterCalendarWeek.setTopbarVisible(false);
            imcvTemMaterCalendarWeek.setPagingEnabled(false);

            List<Date> list = new ArrayList<>();
            List<Date> list_weiqiandao_weiqiandao = new ArrayList<>();
            List<Date> list_weiqiandao_shuangbei = new ArrayList<>();
            list_buqian.clear();
            for (int i = 0; i < qdp.getSigns().size(); i++) {
                try {
                    // Each entry lands in at most one list. State 1 with isDouble is tested first,
                    // so those days stay out of the plain state-1 list. States 0 and 2 have their
                    // own lists, and any other state is ignored.
                    if (qdp.getSigns().get(i).getState() == 1 && qdp.getSigns().get(i).isDouble()) {
                        Date date = ConverToDate(qdp.getSigns().get(i).getDate());
                        list_weiqiandao_shuangbei.add(date);
                    } else if (qdp.getSigns().get(i).getState() == 1) {
                        Date date = ConverToDate(qdp.getSigns().get(i).getDate());
                        list.add(date);
                    } else if (qdp.getSigns().get(i).getState() == 0) {
                        Date date = ConverToDate(qdp.getSigns().get(i).getDate());
                        list_weiqiandao_weiqiandao.add(date);
                    } else if (qdp.getSigns().get(i).getState() == 2) {
                        list_buqian.add(ConverToDate(qdp.getSigns().get(i).getDate()));
                    }
                } catch (Exception e) {
                    // A date that fails to parse drops only that entry, and the loop goes on with
                    // the rest.
                    e.printStackTrace();
                }
            }
            //修改样式
            EventDecorator dayViewDecorator_R_Q = new EventDecorator(list);
            imcvTemMaterCalendarWeek.addDecorators(dayViewDecorator_R_Q);
            //设置未签到的
            EventDecoratorWeiQD dayViewDecorator_W_Q = new EventDecoratorWeiQD(list_weiqiandao_weiqiandao);
            imcvTemMaterCalendarWeek.addDecorators(dayViewDecorator_W_Q);

            EventDecoratorShuangBei dayViewDecorator_W_S = new EventDecoratorShuangBei(list_weiqiandao_shuangbei);
            imcvTemMaterCalendarWeek.addDecorators(dayViewDecorator_W_S);

            EventDecoratorBuQian dayViewDecorator_W_B = new EventDecoratorBuQian(list_buqian);
            imcvTemMaterCalendarWeek.addDecorators(dayViewDecorator_W_B);


            //设置选中颜色
            imcvTemMaterCalendarWeek.setSelectionColor(getResources().getColor(R.color.tongyong_bai));
            //添加选中的监听事件
            imcvTemMaterCalendarWeek.setOnDateChangedListener(new OnDateSelectedListener() {
                @Override
                public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
                    // Rebuilds a yyyy-MM-dd string so it can be compared with dateToString output.
                    // The month from getMonth() is incremented by one, and one-digit month and day
                    // values get a leading zero, so getMonth() 8 with day 5 yields "-09-05" after
                    // the year.
                    int month = date.getMonth();
                    month = month + 1;
                    String pos = "";
                    //转化日期格式
                    if (date.getDay() < 10) {
                        if (month < 10) {
                            pos = date.getYear() + "-0" + month + "-0" + date.getDay();
                        } else {
                            pos = date.getYear() + "-" + month + "-0" + date.getDay();
                        }
                    } else {
                        if (month < 10) {
                            pos = date.getYear() + "-0" + month + "-" + date.getDay();
                        } else {
                            pos = date.getYear() + "-" + month + "-" + date.getDay();
                        }
                    }
                    //date点击到那一天就可以弹出对应内容;
                    for (int i = 0; i < list_buqian.size(); i++) {
                        String t = dateToString(list_buqian.get(i));
                        if (pos.equals(t)) {//选中的item是补签的
                            if (mQianDaoBuQianDialog != null) {
                                mQianDaoBuQianDialog.show();
                                mQianDaoBuQianDialog.showContent(t);
                                return;
                            }
                        }
                    }
                }
            });
        } else {
            mRefreshLayout.showError();
        }

    }

    /**
     * Draws its own Paint instead of the supplied one, using a circle centered at half the line
     * width and half its height with a 15 dp radius.
     */
    public class AnnulusSpan implements LineBackgroundSpan {
        //设置每一个日期所显示的样式
        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.qiandaochenggong_bg));
            c.drawCircle((right - left) / 2, (bottom - top) / 2, ScreenUtils.dpToPx(15), paint);
        }
    }

    /**
     * Same circle as AnnulusSpan, filled with qiandao_weichengg_bg.
     */
    public class AnnulusSpanWeiQD implements LineBackgroundSpan {
        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.qiandao_weichengg_bg));
            c.drawCircle((right - left) / 2, (bottom - top) / 2, ScreenUtils.dpToPx(15), paint);
        }
    }

    /**
     * Same circle as AnnulusSpan, filled with qiandaochenggong_shuangbei_bg.
     */
    public class AnnulusSpanShuangBei implements LineBackgroundSpan {
        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.qiandaochenggong_shuangbei_bg));
            c.drawCircle((right - left) / 2, (bottom - top) / 2, ScreenUtils.dpToPx(15), paint);
        }
    }

    /**
     * Same circle as AnnulusSpan, filled with read_reward_keyiling_bg.
     */
    public class AnnulusSpanBuqian implements LineBackgroundSpan {
        @Override
        public void drawBackground(Canvas c, Paint p, int left, int right, int top, int baseline, int bottom, CharSequence text, int start, int end, int lnum) {
            Paint paint = new Paint();
            paint.setColor(getResources().getColor(R.color.read_reward_keyiling_bg));
            c.drawCircle((right - left) / 2, (bottom - top) / 2, ScreenUtils.dpToPx(15), paint);
        }
    }

    /**
     * 已签到日期的背景
     */
    public class EventDecorator implements DayViewDecorator {
        private List<Date> dates;

        public EventDecorator(List<Date> list) {
            // Keeps the caller's list instance, not a copy.
            this.dates = list;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Matches by Date equality against day.getDate(); the stored dates come from
            // ConverToDate, so they carry no time of day.
            return dates.contains(day.getDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            //这儿设置 paint
            view.addSpan(new AnnulusSpan());
            // White text over the filled circle; the three decorators below follow the same
            // pattern with different span classes.
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.tongyong_bai)));
        }
    }

    /**
     * 未签到日期的背景
     */
    public class EventDecoratorWeiQD implements DayViewDecorator {
        private List<Date> dates;

        public EventDecoratorWeiQD(List<Date> list) {
            this.dates = list;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Membership test over the state-0 dates built in finishQianDaoList.
            return dates.contains(day.getDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            //这儿设置 paint
            view.addSpan(new AnnulusSpanWeiQD());
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.tongyong_bai)));
        }
    }

    public class EventDecoratorShuangBei implements DayViewDecorator {
        private List<Date> dates;

        public EventDecoratorShuangBei(List<Date> list) {
            this.dates = list;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Membership test over dates whose entry had state 1 and isDouble set.
            return dates.contains(day.getDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            //这儿设置 paint
            view.addSpan(new AnnulusSpanShuangBei());
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.tongyong_bai)));
        }
    }

    public class EventDecoratorBuQian implements DayViewDecorator {
        private List<Date> dates;

        public EventDecoratorBuQian(List<Date> list) {
            this.dates = list;
        }

        @Override
        public boolean shouldDecorate(CalendarDay day) {
            // Reads the shared list_buqian, so later refills in finishQianDaoList are what this
            // decorator sees.
            return dates.contains(day.getDate());
        }

        @Override
        public void decorate(DayViewFacade view) {
            //这儿设置 paint
            view.addSpan(new AnnulusSpanBuqian());
            view.addSpan(new ForegroundColorSpan(getResources().getColor(R.color.tongyong_bai)));
        }
    }

    public static Date ConverToDate(String strDate) throws Exception {
        // Parses in the default time zone to midnight of that day. A new formatter is made per
        // call, and text that does not start with the pattern throws, which the caller's loop
        // catches.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//定义日期的格式
        return df.parse(strDate);

    }

    //获取当前的时间
    public String getStandardTime() {
        // Today's date in the same yyyy-MM-dd pattern used for requests and for matching selected
        // days.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(new Date(System.currentTimeMillis()));
    }

    @Override
    public void finishSendRewarrd(RegisterBean bean) {
        // Runs on the main looper and first dismisses the progress dialog that onVideoClose
        // showed. A null bean gives a network-error toast. On success the message passes through
        // StringUtils.setTextLangage and two RxBus events are posted; on failure the raw message
        // is shown.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mProgressDialog.dismiss();
                if (bean == null) {
                    ToastUtils.show(getResources().getString(R.string.wangluoyichang));
                } else {
                    if (bean.ok) {
                        RxBus.getInstance().post(new CommnetRefreshMessage(7, true));
                        ToastUtils.show(StringUtils.setTextLangage(bean.getMsg()));
                        RxBus.getInstance().post(new ReadJiangLIEvent());
                    } else {
                        ToastUtils.show(bean.getMsg());
                    }
                }
            }
        });

    }

    public String dateToString(Date data) {
        // Uses the same pattern as ConverToDate, so a parsed date formats back to its original
        // string, which the selection listener relies on.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(data);
    }

    @Override
    public void showError() {
        // Switches to the error view, whose reload listener requests today's data again.
        mRefreshLayout.showError();
        ToastUtils.show(getResources().getString(R.string.wangluoyichang));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page and session tracking, paired with the calls in onPause.
        MobclickAgent.onPageStart(this.getClass().getName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Posted before super.onDestroy, closing the pair opened in processLogic.
        RxBus.getInstance().post(new MainEndDataMessage("签到"));
        super.onDestroy();
        try {
            // Any exception from clearThread is ignored so destruction continues.
            if (mLannoToVideo != null) {
                mLannoToVideo.clearThread();
                mLannoToVideo = null;
            }
        } catch (Exception e) {

        }
    }


    public void initAD() {
        //开始播放视频
        isPlayVideo = true;
        isVideoReward = false;
        isVideoLoadError = false;
        mLannoToVideo = new LannoToVideo(this, "YOUR_LANNOTO_ID");
        mLannoToVideo.setLannoToVideoListener(new LannoToVideoListener() {
            @Override
            public void onVideoShowSuccess() {
                LannoToLog.e("开发者回调  onVideoShowSuccess onVideoShowSuccess");
            }

            @Override
            public void onVideoReward(String s) {
                // Only records the reward; the request is made once the video closes.
                isVideoReward = true;
            }

            @Override
            public void onVideoClose() {
                LannoToLog.e("开发者关闭回调 onVideoClose onVideoClose");
                //设置不再输出广告
                isPlayVideo = false;
                //视频播放完成之后的回调
                if (isVideoReward) {
                    // Claims the reward at most once per close: the flag is cleared after
                    // sendRewad, and finishSendRewarrd dismisses this progress dialog.
                    mProgressDialog.show();
                    String userId = PreferencesUtils.getUserId(QianDaoLiActivity.this);
                    mPresenter.sendRewad(userId, "302");
                    isVideoReward = false;
                }
            }

            @Override
            public void onVideoFail() {
                LannoToLog.e("开发者失败回调 onVideoFail onVideoFail");
                ToastUtils.show("视频加载失败");
                // Stops a ready callback that arrives later in this attempt from showing the
                // video.
                isVideoLoadError = true;
            }

            @Override
            public void onVideoClick(String advanceName) {
                LannoToLog.e("开发者点击回调 onVideoClick onVideoClick");
            }

            @Override
            public void onVideoReadyed() {
                LannoToLog.e("开发者准备完成回调 onVideoReadyed onVideoReadyed");
                // Shows the video only while a play is wanted and no failure has been reported for
                // this attempt.
                if (isPlayVideo) {
                    if (!isVideoLoadError) {
                        mLannoToVideo.show();
                    }
                }
            }
        });
    }
}
