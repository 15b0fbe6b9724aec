package com.galratec.module_calendar.view;

import android.content.Context;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galratec.module_calendar.bean.WeekViewEvent;
import com.galratec.module_calendar.interfaces.DateTimeInterpreter;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.business.model.EventRect;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The schedules of one day under the calendar: a line with the day (through the DateTimeInterpreter) and a row
 * a timed event, its start hour and title, in the order given; a tap on a row goes to the EventClickListener.
 */
public class ScheduleListView extends LinearLayout {

    public interface MonthChangeListener {
        /** The shown day moved to another month (month 1-12); answers that month's events. */
        List<WeekViewEvent> onWeekMonthChange(int newYear, int newMonth);
    }

    public interface EventClickListener {
        void onEventClick(CalendarEventInstance event, RectF eventRect);
    }

    public interface ScrollListener {
        void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay);

        void onSelectedDaeChange(Calendar selectedDate);
    }

    public interface EmptyViewClickListener {
        void onEmptyViewClicked(Calendar time);
    }

    private MonthChangeListener mMonthChangeListener;
    private EventClickListener mEventClickListener;
    private ScrollListener mScrollListener;
    private DateTimeInterpreter mDateTimeInterpreter;
    private Calendar mDay = Calendar.getInstance();
    private List<EventRect> mEvents = new ArrayList<>();

    public ScheduleListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setMonthChangeListener(MonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    public void setOnEventClickListener(EventClickListener listener) {
        mEventClickListener = listener;
    }

    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    public void setDateTimeInterpreter(DateTimeInterpreter interpreter) {
        mDateTimeInterpreter = interpreter;
        show();
    }

    /** Shows the given day (its events come with setEvents). */
    public void goToDate(Calendar date) {
        Calendar old = mDay;
        // A clone, so later changes to the caller's Calendar do not move the shown day, and old
        // stays a separate object for the listeners.
        mDay = (Calendar) date.clone();
        // Only a change of year or month asks for a month's events. The same month of another year
        // counts as a change.
        if (old.get(Calendar.YEAR) != mDay.get(Calendar.YEAR) || old.get(Calendar.MONTH) != mDay.get(Calendar.MONTH)) {
            if (mMonthChangeListener != null) {
                // Calendar months are 0-11 and the listener takes 1-12, so January 2024 is
                // reported as (2024, 1).
                mMonthChangeListener.onWeekMonthChange(mDay.get(Calendar.YEAR), mDay.get(Calendar.MONTH) + 1);
            }
        }
        if (mScrollListener != null) {
            // Fired on every goToDate, even when the day is unchanged.
            mScrollListener.onFirstVisibleDayChanged(mDay, old);
            mScrollListener.onSelectedDaeChange(mDay);
        }
        show();
    }

    /** The timed events of the day. */
    public void setEvents(List<EventRect> events, Calendar day) {
        // A copy, so the caller can change its list without altering the rows. Null gives no rows.
        mEvents = events == null ? new ArrayList<EventRect>() : new ArrayList<>(events);
        // Redraws through goToDate, which also fires the month and scroll listeners for this day.
        goToDate(day);
    }

    /** The date changed: the day line is drawn again. */
    public void updateToday() {
        show();
    }

    private void show() {
        // Rebuilt from scratch each time: all rows are dropped and made again.
        removeAllViews();
        // Nothing, not even the day line, shows until an interpreter is set.
        // setDateTimeInterpreter then draws.
        if (mDateTimeInterpreter == null) {
            return;
        }
        TextView dayLine = new TextView(getContext());
        String week = mDateTimeInterpreter.interpretWeek(mDay.get(Calendar.DAY_OF_WEEK));
        // A null weekday name leaves just the date.
        dayLine.setText((week == null ? "" : week + " ") + mDateTimeInterpreter.interpretDate(mDay));
        addView(dayLine);
        for (EventRect rect : mEvents) {
            final CalendarEventInstance event = rect.event;
            // Read in the device's time zone. Only the hour is shown, so 09:45 appears as hour 9.
            Calendar begin = Calendar.getInstance();
            begin.setTimeInMillis(event.getBegin());
            final TextView row = new TextView(getContext());
            String title = event.getTitle();
            row.setText(mDateTimeInterpreter.interpretTime(begin.get(Calendar.HOUR_OF_DAY)) + " "
                    + (TextUtils.isEmpty(title) ? "" : title));
            row.setOnClickListener(v -> {
                if (mEventClickListener != null) {
                    mEventClickListener.onEventClick(event,
                            new RectF(row.getLeft(), row.getTop(), row.getRight(), row.getBottom()));
                }
            });
            addView(row);
        }
    }
}
