/*
 * Supplies a RecyclerView with monthCount month pages, 100 by default. The last position is the
 * current month and each earlier position is one month further back. The constructor pins a
 * Calendar to the first day of this month at midnight. Each bind clones that Calendar, steps the
 * clone back by the position's distance from the end, and passes the date, year, month and
 * selection manager to the holder.
 */
package com.galratec.module_message.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.presenter.DateSelectManager;
import com.galratec.module_message.ui.view.CalendarViewHolder;

import java.util.Calendar;

public class DateSelectAdapter extends RecyclerView.Adapter<CalendarViewHolder> {

    private Calendar mTodayCalendar = Calendar.getInstance();

    /**
     * The default manager is linked to this adapter, and setDateSelectManager() swaps in another
     * and links it back.
     */
    private DateSelectManager mSelectedManager = new DateSelectManager(this);
    private int monthCount = 100;
    private LayoutInflater mInflater;

    public DateSelectAdapter() {
        // 为确保月日显示（首个月除去，），今天所在月由1号起开始正常显示
        // 设置为从1号开始，使下述直接roll等有效
        mTodayCalendar.set(Calendar.DAY_OF_MONTH, 1);
        // 时间清零，统一到天为单位
        mTodayCalendar.set(Calendar.HOUR, 0);
        // Zeroing these fields keeps every cloned month exactly on its first day.
        mTodayCalendar.set(Calendar.MINUTE, 0);
        mTodayCalendar.set(Calendar.SECOND, 0);
        mTodayCalendar.set(Calendar.MILLISECOND, 0);
    }

    public void setDateSelectManager(DateSelectManager manager) {
        mSelectedManager = manager;
        mSelectedManager.setAdapter(this);
    }


    @NonNull
    @Override
    public CalendarViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The inflater is created once from the first parent's context and reused.
        if (mInflater == null) {
            mInflater = LayoutInflater.from(parent.getContext());
        }

        View v = mInflater.inflate(R.layout.item_date_select, parent, false);
        CalendarViewHolder holder = new CalendarViewHolder(v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final CalendarViewHolder holder, final int position) {
        // 最后一项为当前月，往前依次递减
        int count = getItemCount();
        // Months back from the current month. For example, with 100 items, position 99 gives 0 and
        // position 86 gives 13, which is 1 year and 1 month.
        int diff = count - position - 1;
        int yearInterval = diff / 12;
        int monthInterval = diff % 12;

        int todayNum = mTodayCalendar.get(Calendar.MONTH);

        Calendar oneCalendar = (Calendar) mTodayCalendar.clone();
        // roll(MONTH) never changes the year, so a step back that crosses January rolls the year
        // separately and sets the month. For example, in January (0) with diff 13, the month
        // becomes 11 and the year drops by 2. When monthInterval equals todayNum, the month
        // becomes 12, which the lenient Calendar turns into January of the following year.
        if (monthInterval >= todayNum) {
            int targetYearMonth = todayNum + 12 - monthInterval;
            oneCalendar.roll(Calendar.YEAR, -1 - yearInterval);
            oneCalendar.set(Calendar.MONTH, targetYearMonth);
        } else {
            // For example, in March (2) with diff 13, the year drops by 1 and the month drops to
            // February.
            oneCalendar.roll(Calendar.YEAR, yearInterval * -1);
            oneCalendar.roll(Calendar.MONTH, monthInterval * -1);
        }

        holder.setData(oneCalendar.getTime(), oneCalendar.get(Calendar.YEAR),
                oneCalendar.get(Calendar.MONTH), mSelectedManager);
    }

    /**
     * This does not notify the RecyclerView, so the caller must refresh it for the new count to
     * appear.
     */
    public void setMonthCount(int count) {
        this.monthCount = count;

    }

    @Override
    public int getItemCount() {
        return monthCount;
    }
}
