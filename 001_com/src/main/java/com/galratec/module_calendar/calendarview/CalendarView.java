package com.galratec.module_calendar.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.galratec.module_calendar.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The calendar widget: a month's grid (or, shrunk by its CalendarLayout, the selected day's week) drawn by the
 * month and week views that the layout names (attributes month_view, week_view), with the scheme marks of the
 * days that have schedules. A tap selects a day; a day of the next or last month turns the month to it. The
 * listeners hear of selections, long presses, month, year, week and mode changes.
 */
public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnCalendarLongClickListener {
        void onCalendarLongClickOutOfRange(Calendar calendar);

        void onCalendarLongClick(Calendar calendar);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnWeekChangeListener {
        void onWeekChange(List<Calendar> weekCalendars);
    }

    public interface OnViewChangeListener {
        void onViewChange(boolean isMonthView);
    }

    /** A day that the listener intercepts is not selected; its tap goes to onCalendarInterceptClick. */
    public interface OnCalendarInterceptListener {
        boolean onCalendarIntercept(Calendar calendar);

        void onCalendarInterceptClick(Calendar calendar, boolean isClick);
    }

    public interface OnYearViewChangeListener {
        void onYearViewChange(boolean isClose);
    }

    private final MonthView mMonthView;
    private final WeekView mWeekView;
    private final Map<String, Calendar> mSchemes = new HashMap<>();
    private int mYear;
    private int mMonth;
    private Calendar mSelected;
    private boolean mMonthMode = true;

    private OnCalendarSelectListener mSelectListener;
    private OnCalendarLongClickListener mLongClickListener;
    private boolean mPreventLongPressedSelected;
    private OnMonthChangeListener mMonthChangeListener;
    private OnYearChangeListener mYearChangeListener;
    private OnWeekChangeListener mWeekChangeListener;
    private OnViewChangeListener mViewChangeListener;
    private OnCalendarInterceptListener mInterceptListener;
    private OnYearViewChangeListener mYearViewChangeListener;

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        // The layout must name month_view and week_view classes with a Context constructor.
        // Otherwise inflating throws IllegalArgumentException.
        mMonthView = (MonthView) create(context, a.getString(R.styleable.CalendarView_month_view));
        mWeekView = (WeekView) create(context, a.getString(R.styleable.CalendarView_week_view));
        a.recycle();
        // The delegate is set so the views' taps reach onDayClick and onDayLongClick.
        mMonthView.mDelegate = this;
        mWeekView.mDelegate = this;
        addView(mMonthView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mWeekView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The widget starts with only the month grid shown, matching mMonthMode = true.
        mWeekView.setVisibility(GONE);
        mSelected = CalendarUtil.today();
        mYear = mSelected.getYear();
        mMonth = mSelected.getMonth();
        // Both grids are always rebuilt, so switching the mode needs no refresh.
        refresh();
    }

    private static View create(Context context, String className) {
        try {
            return (View) Class.forName(className).getConstructor(Context.class).newInstance(context);
        } catch (ReflectiveOperationException | RuntimeException e) {
            throw new IllegalArgumentException("CalendarView needs its month_view and week_view: " + className, e);
        }
    }

    private void refresh() {
        // The month grid follows mYear and mMonth; the week row follows the selected day.
        mMonthView.setup(CalendarUtil.monthItems(mYear, mMonth, mSchemes), mSelected);
        mWeekView.setup(CalendarUtil.weekItems(mSelected, mSchemes), mSelected);
    }

    public Calendar getSelectedCalendar() {
        return mSelected;
    }

    public int getCurYear() {
        return mYear;
    }

    public int getCurMonth() {
        return mMonth;
    }

    public void addSchemeDate(Map<String, Calendar> schemes) {
        if (schemes != null) {
            // Marks are merged in: earlier ones stay until clearSchemeDate. A null map only
            // redraws.
            mSchemes.putAll(schemes);
        }
        refresh();
    }

    public void clearSchemeDate() {
        mSchemes.clear();
        refresh();
    }

    /** Today moved (the date changed): the grid marks the new today. */
    public void updateCurrentDate() {
        refresh();
    }

    void onDayClick(Calendar day) {
        // An intercepted day is never selected, and the interceptor always gets isClick true.
        if (mInterceptListener != null && mInterceptListener.onCalendarIntercept(day)) {
            mInterceptListener.onCalendarInterceptClick(day, true);
            return;
        }
        select(day);
    }

    boolean onDayLongClick(Calendar day) {
        // Returns false with no long-click listener, so the press is not consumed.
        if (mLongClickListener == null) {
            return false;
        }
        // When the listener was set with preventLongPressedSelected, a long press leaves the
        // selection as it was.
        if (!mPreventLongPressedSelected) {
            select(day);
        }
        mLongClickListener.onCalendarLongClick(day);
        return true;
    }

    private void select(Calendar day) {
        boolean yearChanged = day.getYear() != mYear;
        boolean monthChanged = yearChanged || day.getMonth() != mMonth;
        // This must run before mSelected is replaced, since it tests the day against the previous
        // selection's week.
        boolean weekChanged = !CalendarUtil.weekItems(mSelected, mSchemes).contains(day);
        mSelected = day;
        mYear = day.getYear();
        mMonth = day.getMonth();
        // The grids and getters are updated before any listener hears of the change. The listeners
        // are then called in order: year, month, week, selection.
        refresh();
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(mYear);
        }
        if (monthChanged && mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(mYear, mMonth);
        }
        if (weekChanged && mWeekChangeListener != null) {
            mWeekChangeListener.onWeekChange(CalendarUtil.weekItems(day, mSchemes));
        }
        if (mSelectListener != null) {
            // isClick is always true here, for long presses too.
            mSelectListener.onCalendarSelect(day, true);
        }
    }

    boolean isMonthMode() {
        return mMonthMode;
    }

    /** Month grid (true) or the selected day's week (false), as the CalendarLayout expands or shrinks it. */
    void setMonthMode(boolean monthMode) {
        // An unchanged mode returns early, so the view change listener hears only real switches.
        if (mMonthMode == monthMode) {
            return;
        }
        mMonthMode = monthMode;
        mMonthView.setVisibility(monthMode ? VISIBLE : GONE);
        mWeekView.setVisibility(monthMode ? GONE : VISIBLE);
        if (mViewChangeListener != null) {
            mViewChangeListener.onViewChange(monthMode);
        }
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mSelectListener = listener;
    }

    public void setOnCalendarLongClickListener(OnCalendarLongClickListener listener, boolean preventLongPressedSelected) {
        mLongClickListener = listener;
        mPreventLongPressedSelected = preventLongPressedSelected;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnWeekChangeListener(OnWeekChangeListener listener) {
        mWeekChangeListener = listener;
    }

    public void setOnViewChangeListener(OnViewChangeListener listener) {
        mViewChangeListener = listener;
    }

    public void setOnCalendarInterceptListener(OnCalendarInterceptListener listener) {
        mInterceptListener = listener;
    }

    public void setOnYearViewChangeListener(OnYearViewChangeListener listener) {
        mYearViewChangeListener = listener;
    }
}
