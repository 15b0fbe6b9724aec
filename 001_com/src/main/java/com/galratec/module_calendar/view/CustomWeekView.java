/*
 * Week-row version of the month cell drawing, with the same circle, scheme dot and two-line text.
 * The methods get no y, so every vertical position is measured from the top of the view.
 * onPreviewHook sets the radius shared by all draw methods from the cell size. The selected circle
 * always uses mSelectedPaint, and today's blue circle comes only from onDrawText.
 */
package com.galratec.module_calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import com.galratec.module_calendar.calendarview.Calendar;
import com.galratec.module_calendar.calendarview.WeekView;

public class CustomWeekView extends WeekView {
    /**
     * Circle radius in px, set in onPreviewHook and read by all three draw methods.
     */
    private int mRadius;
    private float mCircleRadius;
    private int mPadding;
    private Paint mTextPaint = new Paint();
    private Paint mPointPaint = new Paint();
    private Paint mCurrentDayPaint = new Paint();
    private float mPointRadius;
    public CustomWeekView(Context context) {
        super(context);

        mTextPaint.setTextSize(dipToPx(context, 8));
        mTextPaint.setColor(0xffffffff);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setFakeBoldText(true);

        mPointPaint.setAntiAlias(true);
        mPointPaint.setStyle(Paint.Style.FILL);
        mPointPaint.setTextAlign(Paint.Align.CENTER);
        mPointPaint.setColor(0xffA1A1A1);

        mCurrentDayPaint.setAntiAlias(true);
        mCurrentDayPaint.setStyle(Paint.Style.FILL);
        mCurrentDayPaint.setColor(0xff4D95FE);

        mCircleRadius = CustomWeekView.dipToPx(getContext(), 7);
        mPadding = CustomWeekView.dipToPx(getContext(), 3);
        mPointRadius = CustomWeekView.dipToPx(context, 2);
        // Uses a software layer with mSelectedPaint as the layer paint, as the month view does.
        setLayerType(View.LAYER_TYPE_SOFTWARE,mSelectedPaint);
    }

    @Override
    protected void onPreviewHook() {
        // Example: a 120x90 px cell at density 3 gives 6 dp = 18 px, so mRadius = 45 - 18 = 27.
        mRadius = Math.min(mItemWidth, mItemHeight) / 2 - dipToPx(getContext(), 6);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // There is no y offset because the row top is 0. With the numbers above, the center is 27
        // + 18 = 45.
        int cy = mRadius+dipToPx(getContext(), 6);
        // Unlike the month view, today does not switch to the current-day paint here.
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        // Centers the dot under the circle: 18 + 54 + (90 - 18 - 54) / 2 = 81.
        int cy = dipToPx(getContext(), 6)+mRadius*2+(mItemHeight-dipToPx(getContext(), 6)-mRadius*2)/2;
        canvas.drawCircle(cx, cy, mPointRadius, mPointPaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        int cx = x + mItemWidth / 2;
        int cy = mRadius+dipToPx(getContext(), 6);
        // A 90 px cell lifts the day number 15 px and drops the lunar text 90/16 = 5 px relative
        // to mTextBaseLine.
        int ry= - mItemHeight / 6;
        // Today's circle is drawn whether or not the day is selected.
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
            canvas.drawText(String.valueOf(calendar.getDay()), cx,mTextBaseLine+
                    ry, calendar.isCurrentDay()?mCurDayTextPaint:mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + mItemHeight / 16, calendar.isCurrentDay() ? mCurDayLunarTextPaint:mSelectedLunarTextPaint);
        }else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine +
                            ry,
                    calendar.isCurrentDay() ? mCurDayTextPaint:
                            calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx,
                    mTextBaseLine + mItemHeight / 16,
                    calendar.isCurrentDay() ? mCurDayLunarTextPaint :
                calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }
    }

    private static int dipToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 2 dp at density 2.75 gives 5.5 + 0.5 = 6.
        return (int) (dpValue * scale + 0.5f);
    }
}
