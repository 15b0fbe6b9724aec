/*
 * Draws each day cell of a month grid: a filled circle for the selected day and for today, a small
 * grey dot under the circle for days with a scheme, and the day number above a lunar label.
 * onPreviewHook sizes the circle from the cell size. The three draw methods share that radius and
 * the same 6 dp top margin, which keeps the circle, dot and text aligned. onDrawText recolors the
 * text paints on every call.
 */
package com.galratec.module_calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galratec.module_calendar.calendarview.Calendar;
import com.galratec.module_calendar.calendarview.MonthView;

/**
 * 带圆点的月视图
 */

public class CustomMonthView extends MonthView {

    /**
     * Circle radius in px. onPreviewHook sets it, and every draw method reads it for both the
     * circle and the dot position.
     */
    private int mRadius;
    private float mCircleRadius;
    private int mPadding;
    private Paint mTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private float mPointRadius;
    public CustomMonthView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xff4D95FE);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(0xffA1A1A1);

        mCircleRadius = CustomMonthView.dipToPx(getContext(), 7);
        mPadding = CustomMonthView.dipToPx(getContext(), 3);
        mPointRadius = CustomMonthView.dipToPx(context, 2);
        // Uses a software layer with mSelectedPaint as the layer paint, so this view is not drawn
        // through a hardware layer.
        setLayerType(View.LAYER_TYPE_SOFTWARE,mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Example: a 100x80 px cell at density 2 gives 80/2 - 12 = 28 px, which leaves 12 px above
        // and below the circle. A cell whose short side is under 12 dp gives a negative radius.
        mRadius = Math.min(mItemWidth, mItemHeight) / 2 - dipToPx(getContext(), 6);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The center sits the 6 dp margin plus one radius below the cell top, which matches
        // onPreviewHook. Today is filled with the blue current-day paint instead of the selection
        // paint.
        int cy = y + mRadius+dipToPx(getContext(), 6);
        if (calendar.isCurrentDay()) {
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        } else {
            canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        }
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        // Centers the dot in the strip under the circle. With the numbers above: y + 12 + 56 + (80
        // - 12 - 56) / 2 = y + 74.
        int cy = y + dipToPx(getContext(), 6)+mRadius*2+(mItemHeight-dipToPx(getContext(), 6)-mRadius*2)/2;
        canvas.drawCircle(cx, cy, mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = y + mRadius+dipToPx(getContext(), 6);
        // The negative offset lifts the day number. An 80 px cell gives -13 px, while the lunar
        // text goes 80/16 = 5 px below the baseline.
        int ry= - mItemHeight / 6;
        // Today gets its circle here even when it is not selected.
        if (calendar.isCurrentDay()){
            canvas.drawCircle(cx, cy, mRadius, mCurrentDayPaint);
        }
        // Reset on every call, replacing any color set on these paints earlier.
        mCurMonthTextPaint.setColor(0xFF333333);
        mCurMonthLunarTextPaint.setColor(0xFFCFCFCF);
        mSchemeTextPaint.setColor(0xFF333333);
        mSchemeLunarTextPaint.setColor(0xFFCFCFCF);
        mOtherMonthTextPaint.setColor(0xFFE1E1E1);
        mOtherMonthLunarTextPaint.setColor(0xFFE1E1E1);

        // Selected cells use the select paints unless the day is today. Unselected cells fall back
        // from today, to current month, to other month.
        if (isSelected){
            canvas.drawText(String.valueOf(calendar.getDay()), cx,mTextBaseLine+ y+ry, calendar.isCurrentDay()?mCurDayTextPaint:mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight / 16, calendar.isCurrentDay() ? mCurDayLunarTextPaint:mSelectedLunarTextPaint);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + y+ry,
                    calendar.isCurrentDay() ? mCurDayTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + y + mItemHeight / 16,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                            calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel: 6 dp at density 2.625 gives
        // 15.75 + 0.5 = 16.25, so 16.
        return (int) (dpValue * scale + 0.5f);
    }
}
