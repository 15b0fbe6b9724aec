/*
 * Tracks a day range picked on a calendar list, keeping a tentative selection apart from a
 * committed one. onEventClick updates the tentative pair from each tap, redraws the adapter
 * through notifyd, calls the listener and returns getSelected's span for a month. confirm copies
 * the tentative pair into the committed one, while cancel and sync copy it back. getSelectedTime
 * reads only the committed pair, so new taps reach it only after confirm.
 */
package com.galratec.module_message.ui.presenter;

import android.graphics.Point;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.ixvono.core.util.TimeManager;

import java.util.Calendar;
import java.util.Date;

public class DateSelectManager {

    private static final String TAG = "DateSelectManager";
    /**
     * Span markers for getSelected: -1 lies below any day of month and 100 above any, meaning the
     * range runs past that side of the month; -3 means no overlap.
     */
    public static final int SELECT_MONTH_CROSS_BEFORE = -1;
    public static final int SELECT_MONTH_CROSS_AFTER = 100;
    public static final int SELECT_MONTH_NONE = -3;
    /**
     * Committed range, written only by confirm and reset.
     */
    private Date mRealStartDate;
    private Date mRealEndDate;
    /**
     * Tentative range; start equals end when a single day is picked.
     */
    private Date mSelectedStartDate;
    private Date mSelectedEndDate;
    /**
     * Reused by onEventClick, which overwrites its time on every call.
     */
    private Calendar mCalendar = Calendar.getInstance();
    private RecyclerView.Adapter mAdapter;

    public void setAdapter(RecyclerView.Adapter adapter)
    {
        this.mAdapter = adapter;
    }
    public DateSelectManager(RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
    }

    public boolean hasSelected()
    {
        return mSelectedEndDate!=null||mSelectedStartDate!=null;
    }
    /**
     * Fills the caller's Date objects. A missing committed start becomes epoch 0 and a missing end
     * becomes the current time. Returns true only when both are committed.
     */
    public boolean getSelectedTime(Date start,Date end)
    {
        if (mRealStartDate != null) {
            start.setTime(mRealStartDate.getTime());
        } else {
            start.setTime(0);
        }

        if (mRealEndDate != null) {
            //结束日期取当天最后一毫秒
            end.setTime(mRealEndDate.getTime()+86400000L-1);
        } else {
            end.setTime(TimeManager.currentTimeMillis());
        }

        return (mRealEndDate != null && mRealStartDate != null);
    }

    /**
     * With nothing picked, or a multi-day range picked, the tap starts a new single day. With one
     * day picked, a later day extends the end, an earlier day restarts there, and the same day
     * changes nothing. Days are compared by year and day of year, so time of day is ignored.
     * Example: from Mar 3 alone, tapping Mar 10 gives Mar 3 to Mar 10, then tapping Mar 1 gives
     * Mar 1 alone.
     */
    public Point onEventClick(Date date, Date monthSelected) {


        if (mSelectedStartDate == null && mSelectedEndDate == null) {
            mSelectedStartDate = mSelectedEndDate = date;
            notifyd();
            if (mListener != null) {
                mListener.onClick(this);
            }
            return getSelected(monthSelected);
        }

        if (mSelectedStartDate != null && mSelectedEndDate != null && !mSelectedStartDate.equals(mSelectedEndDate)) {
            mSelectedStartDate = mSelectedEndDate = date;
            notifyd();
            if (mListener != null) {
                mListener.onClick(this);
            }
            return getSelected(monthSelected);
        }

        //只有同一日期
        mCalendar.setTime(date);
        int year1=mCalendar.get(Calendar.YEAR);
        int day1=mCalendar.get(Calendar.DAY_OF_YEAR);
        mCalendar.setTime(mSelectedStartDate);
        int year2=mCalendar.get(Calendar.YEAR);
        int day2=mCalendar.get(Calendar.DAY_OF_YEAR);
        if(mSelectedStartDate!=null&&mSelectedStartDate.equals(mSelectedEndDate)&&(year1!=year2||day1!=day2)){
            if(year1>year2||(year1==year2&&day1>day2)){
                //后面的事件
                mSelectedEndDate=date;
            }else{
                mSelectedStartDate = mSelectedEndDate = date;
            }
        }

        notifyd();
        if (mListener != null) {
            mListener.onClick(this);
        }

        return getSelected(monthSelected);
    }

    /**
     * Returns start and end as days of the given month, or the markers. Example: for the range Jan
     * 20 to Mar 5, January gives (20,100), February gives (-1,100) and March gives (-1,5).
     */
    public Point getSelected(Date date) {
        Point point = new Point();

        Calendar month=Calendar.getInstance();
        month.setTime(date);

        // Only the start is checked, as onEventClick always sets both dates together.
        if (mSelectedStartDate == null) {
            point.x = SELECT_MONTH_NONE;
            point.y = SELECT_MONTH_NONE;
            return point;
        }

        int year = month.get(Calendar.YEAR);
        int monthNum = month.get(Calendar.MONTH);
        Calendar s=Calendar.getInstance();
        s.setTime(mSelectedStartDate);
        int year_start=s.get(Calendar.YEAR);
        int month_start=s.get(Calendar.MONTH);
        int day_start=s.get(Calendar.DAY_OF_MONTH);

        Calendar e=Calendar.getInstance();
        e.setTime(mSelectedEndDate);
        int year_end=e.get(Calendar.YEAR);
        int month_end=e.get(Calendar.MONTH);
        int day_end=e.get(Calendar.DAY_OF_MONTH);
        //开始时间比传入的月份还早
        boolean case1 =year_start<year||(year_start==year&&month_start<monthNum);
        //结束时间比传入的月份还晚
        boolean case2 =year_end>year||(year_end==year&&monthNum<month_end);
        //开始时间比传入的月份还晚
        boolean case3 =year_start>year||(year_start==year&&month_start>monthNum);
        //结束时间比传入的月份还早
        boolean case4 =year_end<year||(year_end==year&&month_end<monthNum);

        if (case1 && case2) {
            point.x = SELECT_MONTH_CROSS_BEFORE;
            point.y = SELECT_MONTH_CROSS_AFTER;
        } else if (case3 || case4) {
            point.x = SELECT_MONTH_NONE;
            point.y = SELECT_MONTH_NONE;
        } else if (year_start==year_end&&year_start==year&&month_start == month_end&&month_start==monthNum) {
            point.x = day_start;
            point.y = day_end;
        } else if (case1 && year_end==year&&month_end==monthNum) {
            point.x = SELECT_MONTH_CROSS_BEFORE;
            point.y = day_end;
        } else if (case2 && year_start==year&&month_start==monthNum) {
            point.x = day_start;
            point.y = SELECT_MONTH_CROSS_AFTER;
        } else {
            point.x = SELECT_MONTH_NONE;
            point.y = SELECT_MONTH_NONE;
        }
        return point;
    }


    /**
     * Does not redraw the adapter; call notifyd or sync afterwards to refresh the list.
     */
    public void reset() {
        mRealStartDate =null;
        mRealEndDate=null;
        mSelectedStartDate =null;
        mSelectedEndDate=null;
    }

    private DateItemClickListner mListener;

    public void setOnClickListener(DateItemClickListner l) {
        mListener = l;
    }

    public interface DateItemClickListner {
        public void onClick(final DateSelectManager manager);
    }
    /**
     * Logs at error level, then redraws every item.
     */
    public void notifyd() {
        Log.e(TAG, "notify: " + mSelectedStartDate
                +"-"+mSelectedEndDate);
        if(mAdapter!=null){
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Same as cancel, but also redraws the list.
     */
    public void sync()
    {
        mSelectedStartDate=mRealStartDate;
        mSelectedEndDate=mRealEndDate;
        notifyd();//刷新当前页
    }
    public void confirm()
    {
        mRealStartDate = mSelectedStartDate;
        mRealEndDate=mSelectedEndDate;
    }
    public void cancel()
    {
        mSelectedStartDate=mRealStartDate;
        mSelectedEndDate=mRealEndDate;
    }
}
