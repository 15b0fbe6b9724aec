package com.galratec.module_calendar.calendarview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Holds the CalendarView: expanded it shows the month, shrunk only the selected day's week.
 */
public class CalendarLayout extends LinearLayout {

    public CalendarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public boolean isExpand() {
        CalendarView calendar = find(this);
        // With no CalendarView inside, the layout reports itself as expanded.
        return calendar == null || calendar.isMonthMode();
    }

    public boolean expand() {
        return setMonthMode(true);
    }

    public boolean shrink() {
        return setMonthMode(false);
    }

    private boolean setMonthMode(boolean monthMode) {
        CalendarView calendar = find(this);
        // Returns false when nothing changed: either no calendar was found or it is already in
        // that mode.
        if (calendar == null || calendar.isMonthMode() == monthMode) {
            return false;
        }
        calendar.setMonthMode(monthMode);
        return true;
    }

    /**
     * The search is depth-first, and the first CalendarView found wins.
     */
    private static CalendarView find(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof CalendarView) {
                return (CalendarView) child;
            }
            if (child instanceof ViewGroup) {
                CalendarView found = find((ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
