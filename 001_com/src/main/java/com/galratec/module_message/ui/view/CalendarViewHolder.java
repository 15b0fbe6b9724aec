/*
 * Binds one month of a calendar list: it passes the date and the manager to the CalendarView and
 * sets a title of the form year 年 month 月.
 */
package com.galratec.module_message.ui.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galratec.module_message.R;
import com.galratec.module_message.ui.presenter.DateSelectManager;

import java.util.Date;

public class CalendarViewHolder extends RecyclerView.ViewHolder {
    private static final String TAG = "CalendarViewHolder" ;
    private CalendarView mView;
    private TextView mTitle;
    public CalendarViewHolder(@NonNull View itemView) {
        super(itemView);
        mTitle = (TextView)itemView.findViewById(R.id.title);
        mView = (CalendarView)itemView.findViewById(R.id.calendar);
    }

    /**
     * month is zero-based as in Calendar.MONTH, so 0 shows as 1月.
     */
    public void setData(Date d, int year, int month, DateSelectManager manager){
        mView.setData(d, manager);
        mTitle.setText(year + "年" + (month + 1) + "月");
    }
}
