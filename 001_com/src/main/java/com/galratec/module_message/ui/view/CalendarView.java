/*
 * Lays out one month as a seven-column grid with Sunday first and lets the user tap days to change
 * a selected range. setData builds one DateBlock per day and stores its column and row. onMeasure
 * sizes the height from the row count, and onLayout turns each grid position into a pixel
 * rectangle. onDraw paints today's dot, the range highlight and the day numbers inside those
 * rectangles, while a tap on a day that is not in the future goes to DateSelectManager, which
 * returns the new start and end days. setData must run with a non-null manager before the grid
 * shows anything.
 */
package com.galratec.module_message.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.chinamobile.app.utils.AndroidUtil;
import com.galratec.module_message.R;
import com.galratec.module_message.ui.presenter.DateSelectManager;
import com.ixvono.core.util.TimeManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarView extends View
{
    private static final String TAG = "CalendarView";
    /**
     * Shared working calendar that setData repositions on every call; no other method reads it.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Row count used by onMeasure and onLayout; it stays 6 until setData computes the value for
     * the shown month.
     */
    private int mWeeksCount = 6;
    private int mDaysCount = 30;
    /**
     * One day cell: x is the column (0 is Sunday, 6 is Saturday), y is the row within the month,
     * and rect holds the pixel bounds that onLayout assigns.
     */
    class DateBlock
    {
        Date date;
        int x;
        int y;
        RectF rect = new RectF();
        int day;
        boolean selected;
        boolean isToday;

        @NonNull
        @Override
        public String toString() {
            return "DateBlock[" + date + "," + day + "]";
        }
    }
    private DateSelectManager mSelectManager;
    private Date mMonth;
    /**
     * Selected range as day-of-month numbers taken from the manager's Point, with x as the start
     * and y as the end; onDraw compares them with each block's day.
     */
    private int mSelectedStart;
    private int mSelectedEnd;

    /**
     * One block per day of the current month, in day order; setData clears and refills it.
     */
    private List<DateBlock> mBlocks = new ArrayList<>();
    public CalendarView(Context context)
    {
        super(context);
        init();
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi (api = Build.VERSION_CODES.LOLLIPOP)
    public CalendarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }


    private float dimen1dp;
    private float dimen15dp;
    /**
     * Resolves the sizes once: the 1dp row gap, the 15dp text size and the 2.4dp radius of today's
     * dot.
     */
    private void init(){
        dimen1dp = getResources().getDimension(R.dimen.dp1);
        dimen15dp = getResources().getDimension(R.dimen.dp15);
        mTodayDimen = AndroidUtil.dip2px(getContext(), 2.4f);
    }

    /**
     * Rebuilds the whole grid for the month containing m, then asks the manager for that month's
     * saved selection. It requests a new measure because the row count can differ from the
     * previous month's.
     */
    public void setData(Date m, DateSelectManager manager){
        this.mMonth = m;
        mSelectManager =manager;
        calendar.setTime(m);
        Calendar today = Calendar.getInstance();

        // Together with the minute, second and millisecond resets below, this moves the time to
        // midnight, so each block's date marks the start of its day and the future-day checks
        // compare against that instant.
        calendar.set(Calendar.AM_PM, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.setFirstDayOfWeek(Calendar.SUNDAY);
        calendar.setMinimalDaysInFirstWeek(1);

        mDaysCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // The week settings are fixed before this maximum is read, so a partial first week counts
        // as a row; a 31-day month that starts on a Friday needs 6 rows.
        mWeeksCount = calendar.getActualMaximum(Calendar.WEEK_OF_MONTH);
        mBlocks.clear();
        // From here the calendar points at the 1st, so firstday is the column of the 1st (0 for
        // Sunday).
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        int firstday = calendar.get(Calendar.DAY_OF_WEEK)-1;


        for(int i = 1; i <= mDaysCount; i++){
            calendar.set(Calendar.DAY_OF_MONTH, i);
            DateBlock block = new DateBlock();
            block.day = i;
            block.x = calendar.get(Calendar.DAY_OF_WEEK )-1;
            // The row counts full weeks from the start of the grid. If the 1st is a Wednesday
            // (firstday 3), day 5 gets (5 + 3 - 1) / 7 = 1 and column 0, the first Sunday of the
            // second row.
            block.y = (i + firstday - 1) / 7 ;
            block.date = calendar.getTime();
            // Compares year and day of year rather than instants, so any time of day today
            // matches.
            block.isToday = calendar.get(Calendar.YEAR) == today.get(Calendar.YEAR) && calendar.get(Calendar.DAY_OF_YEAR) == today.get(Calendar.DAY_OF_YEAR);
            mBlocks.add(block);
        }
        // mSelectManager is used here without a check, so callers must pass a manager.
        Point p = mSelectManager.getSelected(mMonth);
        mSelectedStart = p.x;
        mSelectedEnd = p.y;
        // requestLayout runs onMeasure and onLayout again, so the new blocks get rectangles before
        // onDraw uses them.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int w;
        int h = 0;
        w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height is 38dp per week row, so a 6-row month is taller than a 5-row one; the width
        // follows the parent's spec.
        h = (int)(mWeeksCount * getResources().getDimension(R.dimen.dp38));
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        int w = right - left;
        int h = bottom - top;
        for(DateBlock block : mBlocks){
            // Each column is one seventh of the width; in a 700 px wide view, column 3 spans 300
            // to 400.
            block.rect.left =  block.x * w / 7f;
            block.rect.right = block.rect.left + w / 7f;

            // Rows split the height evenly. The top moves down by 1dp while the bottom still ends
            // on the next row's boundary, which leaves a 1dp gap above each cell; with h = 190 and
            // 5 rows, row 2 spans 76 + 1dp to 114.
            block.rect.top = block.y * h * 1f / mWeeksCount + dimen1dp;
            block.rect.bottom = block.rect.top + h * 1f / mWeeksCount - dimen1dp;
        }
    }

    private float mTodayDimen;
    @Override
    protected void onDraw(Canvas canvas)
    {
        Log.i(TAG, "onDraw: " + this);
        int w = canvas.getWidth();
        int h = canvas.getHeight();
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        for(int i = 0; i < mBlocks.size(); i++){
            DateBlock block = mBlocks.get(i);
            // Today's dot sits at 80 percent of the cell height, below the centred number. It is
            // drawn first, so a selection circle on today covers it.
            if(block.isToday){
                paint.setColor(0xff157cf8);
                canvas.drawCircle(block.rect.centerX(), block.rect.height() * 0.8f + block.rect.top, mTodayDimen, paint);
            }
            // At the range start, when the range spans more than one day, the right half of the
            // cell is filled first so the band joins the next cell; then a full-height circle is
            // drawn, and the paint is left white for the number.
            if(mSelectedStart == block.day){
                if(mSelectedStart != mSelectedEnd){
                    paint.setColor(0xffe3effe);
                    RectF r = new RectF(block.rect.centerX(), block.rect.top, block.rect.right, block.rect.bottom);
                    canvas.drawRect(r, paint);
                }

                paint.setColor(0xff157cf8);
                canvas.drawCircle(block.rect.centerX()+1, block.rect.centerY(), block.rect.height()/2f, paint);
                paint.setColor(0xffffffff);
            }else if(mSelectedEnd == block.day){
                paint.setColor(0xffe3effe);
                RectF r = new RectF(block.rect.left, block.rect.top, block.rect.centerX()-1, block.rect.bottom);
                canvas.drawRect(r, paint);
                paint.setColor(0xff157cf8);
                canvas.drawCircle(block.rect.centerX(), block.rect.centerY(), block.rect.height()/2f, paint);
                paint.setColor(0xffffffff);
            }else {
                // Days strictly inside the range get the band. On Sunday and Saturday it is cut by
                // a third of the cell, so it stops short of the view's edge.
                if(mSelectedStart < block.day && block.day< mSelectedEnd){
                    if(block.x == 0){//Sunday
                        RectF r = new RectF(block.rect);
                        r.left = r.left + r.width() / 3f;
                        paint.setColor(0xffe3effe);
                        canvas.drawRect(r, paint);
                    }else if(block.x == 6){//Saturday
                        RectF r = new RectF(block.rect);
                        r.right = r.right - r.width() / 3f;
                        paint.setColor(0xffe3effe);
                        canvas.drawRect(r, paint);
                    }else {
                        paint.setColor(0xffe3effe);
                        RectF r = new RectF(block.rect);
                        r.right += 5;
                        r.left -= 5;
                        canvas.drawRect(block.rect, paint);
                    }

                    // The colour set in each branch is the colour the day number below is drawn
                    // with.
                    paint.setColor(0xff2a2a2a);
                }else{
                    // Outside the range, a day whose midnight lies after the current time is drawn
                    // in the lighter colour; the same test blocks taps on it in onTouchEvent.
                    if(block.date.getTime() > TimeManager.currentTimeMillis()){
                        paint.setColor(0xffc1c1c1);
                    }else {
                        paint.setColor(0xff2a2a2a);
                    }
                }
            }
            paint.setTextSize(dimen15dp);
            String text = ""+block.day;
            float textWidth = paint.measureText(text);
            // Half of ascent plus descent shifts the baseline so the digits are centred vertically
            // on the cell's middle.
            float baseLineY = Math.abs(paint.ascent() + paint.descent())/2f;
            canvas.drawText(text, block.rect.centerX() - textWidth/2f, block.rect.centerY() + baseLineY, paint);
        }
    }
    /**
     * Block under the last ACTION_DOWN; a tap counts only if ACTION_UP lands on this same block.
     */
    private DateBlock mLastDownBlock = null;
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        DateBlock eventBlock = null;
        // Takes the first block whose rectangle contains the pointer; eventBlock stays null in the
        // gaps between rows and beyond the last day.
        for(DateBlock block : mBlocks){
            int x = (int) event.getX();
            int y = (int) event.getY();
            boolean contains = block.rect.contains(x, y);
            if(contains){
                eventBlock = block;
                break;
            }
        }
        switch(event.getAction()){
            case MotionEvent.ACTION_DOWN:
            {
                mLastDownBlock = eventBlock;
            }
            break;
            case MotionEvent.ACTION_CANCEL:
                mLastDownBlock = null;
                break;
            case MotionEvent.ACTION_UP:
                if(mLastDownBlock != null){
                    // A future day ignores the tap.
                    if(mLastDownBlock.date.getTime() > TimeManager.currentTimeMillis()){
                        break;
                    }
                    // DateBlock does not override equals, so this is an identity check, and the
                    // press and the release must hit the same cell.
                    if(mLastDownBlock.equals(eventBlock)){
                        if(mSelectManager != null){
                            // The manager gets the tapped date and the shown month and returns the
                            // new range as a Point, with the start day in x and the end day in y.
                            Point p = mSelectManager.onEventClick(mLastDownBlock.date, mMonth);
                            mSelectedStart = p.x;
                            mSelectedEnd = p.y;
                        }
                        invalidate();
                    }
                    mLastDownBlock = null;
                }
                break;
            case MotionEvent.ACTION_MOVE:
            {
                // Dragging off the pressed cell drops the press, so releasing elsewhere selects
                // nothing.
                if(mLastDownBlock != null && !mLastDownBlock.equals(eventBlock)){
                    mLastDownBlock = null;
                }
            }
            break;
        }
        // Returns true for every event, so the view keeps receiving MOVE and UP after a DOWN.
        return true;
    }
}
