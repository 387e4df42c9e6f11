// Stand-in for material-calendarview 1.4.x (com.prolificinteractive, built on the old support library): own code,
// the members the app calls. A month grid of days (built in code) with an optional top bar and month paging,
// a min/max date range, decorators that put spans on day labels, and single-date selection.
package com.prolificinteractive.materialcalendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class MaterialCalendarView extends LinearLayout {
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    private final LinearLayout mTopbar;
    private final TextView mTitle;
    private final TextView mPrev;
    private final TextView mNext;
    private final LinearLayout mWeekHeader;
    private final TextView[] mCells = new TextView[42];
    private final LinearLayout[] mRows = new LinearLayout[6];
    private final List<DayViewDecorator> mDecorators = new ArrayList<>();

    private State mState = new State(new StateBuilder());
    private CalendarDay mMonth;      // 显示月份的 1 号
    private CalendarDay mSelected;
    private int mSelectionColor = Color.GRAY;
    private boolean mPagingEnabled = true;
    private OnDateSelectedListener mListener;

    public MaterialCalendarView(Context context) {
        this(context, null);
    }

    public MaterialCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTopbar = new LinearLayout(context);
        mPrev = label("‹", 20);
        mTitle = label("", 16);
        mNext = label("›", 20);
        mTopbar.addView(mPrev, new LayoutParams(dp(48), dp(44)));
        mTopbar.addView(mTitle, new LayoutParams(0, dp(44), 1));
        mTopbar.addView(mNext, new LayoutParams(dp(48), dp(44)));
        addView(mTopbar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mPrev.setOnClickListener(v -> changeMonth(-1));
        mNext.setOnClickListener(v -> changeMonth(1));

        mWeekHeader = new LinearLayout(context);
        for (int i = 0; i < 7; i++) {
            mWeekHeader.addView(label("", 13), new LayoutParams(0, dp(32), 1));
        }
        addView(mWeekHeader, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        for (int r = 0; r < 6; r++) {
            mRows[r] = new LinearLayout(context);
            for (int c = 0; c < 7; c++) {
                final TextView cell = label("", 14);
                mCells[r * 7 + c] = cell;
                cell.setOnClickListener(v -> onDayClick((CalendarDay) v.getTag()));
                mRows[r].addView(cell, new LayoutParams(0, dp(44), 1));
            }
            addView(mRows[r], new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        CalendarDay today = CalendarDay.today();
        mMonth = CalendarDay.from(today.getYear(), today.getMonth(), 1);
        refresh();
    }

    public State state() {
        return mState;
    }

    public void setTopbarVisible(boolean visible) {
        mTopbar.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPagingEnabled(boolean enabled) {
        mPagingEnabled = enabled;
        refresh();
    }

    public void setSelectionColor(int color) {
        mSelectionColor = color;
        refresh();
    }

    public void setOnDateChangedListener(OnDateSelectedListener listener) {
        mListener = listener;
    }

    public void addDecorators(DayViewDecorator... decorators) {
        mDecorators.addAll(Arrays.asList(decorators));
        refresh();
    }

    private void onDayClick(CalendarDay day) {
        if (day == null || !inRange(day)) return;
        mSelected = day;
        refresh();
        if (mListener != null) mListener.onDateSelected(this, day, true);
    }

    private void changeMonth(int delta) {
        CalendarDay target = CalendarDay.from(mMonth.getYear(), mMonth.getMonth() + delta, 1);
        if (mPagingEnabled && monthInRange(target)) {
            mMonth = target;
            refresh();
        }
    }

    private boolean inRange(CalendarDay day) {
        return (mState.min == null || day.key() >= mState.min.key())
                && (mState.max == null || day.key() <= mState.max.key());
    }

    private boolean monthInRange(CalendarDay first) {
        int m = first.getYear() * 12 + first.getMonth();
        return (mState.min == null || m >= mState.min.getYear() * 12 + mState.min.getMonth())
                && (mState.max == null || m <= mState.max.getYear() * 12 + mState.max.getMonth());
    }

    /** 应用新的 state：把显示月份限制在最小/最大日期之间 */
    private void applyState(State state) {
        mState = state;
        if (!monthInRange(mMonth)) {
            CalendarDay edge = state.min != null && mMonth.key() < state.min.key() ? state.min : state.max;
            mMonth = CalendarDay.from(edge.getYear(), edge.getMonth(), 1);
        }
        refresh();
    }

    private void refresh() {
        mTitle.setText(mMonth.getYear() + "年" + (mMonth.getMonth() + 1) + "月");
        mPrev.setVisibility(mPagingEnabled ? VISIBLE : INVISIBLE);
        mNext.setVisibility(mPagingEnabled ? VISIBLE : INVISIBLE);
        for (int i = 0; i < 7; i++) {
            ((TextView) mWeekHeader.getChildAt(i)).setText(WEEK_NAMES[(mState.firstDayOfWeek - 1 + i) % 7]);
        }
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(mMonth.getYear(), mMonth.getMonth(), 1);
        int offset = (c.get(Calendar.DAY_OF_WEEK) - mState.firstDayOfWeek + 7) % 7;
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < mCells.length; i++) {
            TextView cell = mCells[i];
            int d = i - offset + 1;
            if (d < 1 || d > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                cell.setEnabled(false);
                continue;
            }
            CalendarDay day = CalendarDay.from(mMonth.getYear(), mMonth.getMonth(), d);
            DayViewFacade facade = new DayViewFacade();
            for (DayViewDecorator decorator : mDecorators) {
                if (decorator.shouldDecorate(day)) decorator.decorate(facade);
            }
            SpannableString text = new SpannableString(String.valueOf(d));
            for (Object span : facade.spans) {
                text.setSpan(span, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setTag(day);
            cell.setEnabled(inRange(day));
            cell.setTextColor(inRange(day) ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
            if (day.equals(mSelected)) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(mSelectionColor);
                cell.setBackground(bg);
            } else {
                cell.setBackground(null);
            }
        }
        for (int r = 0; r < 6; r++) {
            mRows[r].setVisibility(r * 7 < offset + days ? VISIBLE : GONE);
        }
    }

    private TextView label(String text, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(Color.parseColor("#333333"));
        return tv;
    }

    private int dp(int v) {
        return (int) (v * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 日历设置 (一周首日、最小/最大日期、显示模式) */
    public class State {
        final int firstDayOfWeek;
        final CalendarDay min;
        final CalendarDay max;
        final CalendarMode mode;

        State(StateBuilder b) {
            firstDayOfWeek = b.firstDayOfWeek;
            min = b.min;
            max = b.max;
            mode = b.mode;
        }

        public StateBuilder edit() {
            StateBuilder b = new StateBuilder();
            b.firstDayOfWeek = firstDayOfWeek;
            b.min = min;
            b.max = max;
            b.mode = mode;
            return b;
        }
    }

    public class StateBuilder {
        int firstDayOfWeek = Calendar.SUNDAY;
        CalendarDay min;
        CalendarDay max;
        CalendarMode mode = CalendarMode.MONTHS;

        public StateBuilder setFirstDayOfWeek(int day) {
            firstDayOfWeek = day;
            return this;
        }

        public StateBuilder setMinimumDate(CalendarDay day) {
            min = day;
            return this;
        }

        public StateBuilder setMaximumDate(CalendarDay day) {
            max = day;
            return this;
        }

        public StateBuilder setCalendarDisplayMode(CalendarMode mode) {
            this.mode = mode;
            return this;
        }

        public void commit() {
            applyState(new State(this));
        }
    }
}
