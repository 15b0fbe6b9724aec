package com.galratec.module_calendar.datepicker;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.util.Calendar;

/** A day and a time of day picked together (an event's start or end), to the minute. */
public class DateTimePicker extends LinearLayout {

    private final DatePicker mDay;
    private final TimePicker mTime;

    public DateTimePicker(Context context) {
        this(context, null);
    }

    public DateTimePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mDay = new DatePicker(context);
        // Hides the month calendar beside the date spinners, so only the spinners take room above
        // the time picker.
        mDay.setCalendarViewShown(false);
        mTime = new TimePicker(context);
        // Changes only what the user sees: getHour reads 0-23 in either mode.
        mTime.setIs24HourView(true);
        addView(mDay);
        addView(mTime);
    }

    /** Shows the moment (ms since the epoch). */
    public void setDate(long time) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(time);
        mDay.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        mTime.setHour(c.get(Calendar.HOUR_OF_DAY));
        mTime.setMinute(c.get(Calendar.MINUTE));
    }

    /** The picked moment, at the start of its minute, for a start time or an end time alike. */
    public long getSelectDate(boolean isStart) {
        Calendar c = Calendar.getInstance();
        // clear() zeroes every field, milliseconds too, so the result is the start of the minute.
        // Without it the current milliseconds would stay.
        c.clear();
        // DatePicker's month is 0-11, like Calendar's, so it passes through unchanged.
        c.set(mDay.getYear(), mDay.getMonth(), mDay.getDayOfMonth(), mTime.getHour(), mTime.getMinute(), 0);
        return c.getTimeInMillis();
    }
}
