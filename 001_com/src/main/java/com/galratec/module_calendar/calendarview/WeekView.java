package com.galratec.module_calendar.calendarview;

import android.content.Context;
import android.graphics.Canvas;

/**
 * One week's row (the calendar shrunk to the selected day's week); a subclass draws each day through the hooks
 * (cell's left at x).
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        for (int i = 0; i < mItems.size(); i++) {
            Calendar calendar = mItems.get(i);
            // There is a single row, so y is always 0 and the hooks take only x.
            int x = i * mItemWidth;
            boolean hasScheme = calendar.hasScheme();
            boolean selected = calendar.equals(mSelectedCalendar);
            // The order is the month grid's: background, then scheme mark, then text on top.
            if (selected) {
                onDrawSelected(canvas, calendar, x, hasScheme);
            }
            if (hasScheme) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, selected);
        }
    }

    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
