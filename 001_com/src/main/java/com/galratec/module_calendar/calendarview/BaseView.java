package com.galratec.module_calendar.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawing base of the month and week grids: the day cells' size, the paints that the drawing hooks of a
 * subclass use, the shown days and the selected one; a tap on a cell hands its day to the CalendarView.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = textPaint(0xFF333333, 15);
    protected Paint mOtherMonthTextPaint = textPaint(0xFFE1E1E1, 15);
    protected Paint mCurMonthLunarTextPaint = textPaint(0xFFCFCFCF, 10);
    protected Paint mOtherMonthLunarTextPaint = textPaint(0xFFE1E1E1, 10);
    protected Paint mSchemeTextPaint = textPaint(0xFF333333, 15);
    protected Paint mSchemeLunarTextPaint = textPaint(0xFFCFCFCF, 10);
    protected Paint mSelectTextPaint = textPaint(Color.WHITE, 15);
    protected Paint mSelectedLunarTextPaint = textPaint(Color.WHITE, 10);
    protected Paint mCurDayTextPaint = textPaint(Color.WHITE, 15);
    protected Paint mCurDayLunarTextPaint = textPaint(Color.WHITE, 10);
    protected Paint mSelectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    protected int mItemWidth;
    protected int mItemHeight;
    protected float mTextBaseLine;

    protected List<Calendar> mItems = new ArrayList<>();
    protected Calendar mSelectedCalendar;
    CalendarView mDelegate;
    private Calendar mPressed;

    public BaseView(Context context) {
        super(context);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSelectedPaint.setColor(0xFFBDD7FE);
        setClickable(true);
        // A long press is consumed only when a day was under the finger and the CalendarView
        // handled it.
        setOnLongClickListener(v -> mPressed != null && mDelegate != null && mDelegate.onDayLongClick(mPressed));
    }

    private Paint textPaint(int color, int sp) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(color);
        // Sizes are in sp times scaledDensity, so the text follows the user's font size setting.
        paint.setTextSize(sp * getResources().getDisplayMetrics().scaledDensity);
        return paint;
    }

    void setup(List<Calendar> items, Calendar selected) {
        mItems = items;
        mSelectedCalendar = selected;
        requestLayout();
        invalidate();
    }

    /** Rows of cells shown. */
    protected int rows() {
        // This rounds up to whole weeks: 35 days give 5 rows, 36 give 6. With no items it is still
        // one row, so the view keeps a height.
        return Math.max(1, (mItems.size() + 6) / 7);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Integer division: a width of 1080 px gives 154 px cells and leaves 2 px unused at the
        // right.
        mItemWidth = width / 7;
        mItemHeight = (int) (56 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // The baseline is placed so the number's glyph box is centred vertically in the cell.
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        setMeasuredDimension(width, mItemHeight * rows());
        onPreviewHook();
    }

    /** Called when the cells are sized, before they are drawn. */
    protected void onPreviewHook() {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only the down position picks the day, so a finger that drags off the cell still
            // clicks the day it first touched.
            mPressed = itemAt(event.getX(), event.getY());
        }
        // The gesture is claimed whenever a cell was hit, so that click and long click can follow.
        return super.onTouchEvent(event) || mPressed != null;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (mPressed != null && mDelegate != null) {
            mDelegate.onDayClick(mPressed);
        }
        return true;
    }

    private Calendar itemAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        // The index is row times 7 plus column: a tap in row 2, column 3 is item 17.
        int index = (int) (y / mItemHeight) * 7 + (int) (x / mItemWidth);
        // Taps left of or above the grid, right of the seventh column, or past the last item find
        // no day.
        return x >= 0 && y >= 0 && x < mItemWidth * 7 && index < mItems.size() ? mItems.get(index) : null;
    }
}
