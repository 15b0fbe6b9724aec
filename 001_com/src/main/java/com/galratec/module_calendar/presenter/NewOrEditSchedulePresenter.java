/*
 * Presenter for the new-or-edit schedule screen, holding the context it is built with for the
 * contract's start, createSchedule and updateSchedule calls.
 */
package com.galratec.module_calendar.presenter;

import android.content.ContentValues;
import android.content.Context;

import com.galratec.module_calendar.contract.NewOrEditScheduleContract;
import com.ixvono.business.model.CalendarAppEvents;

public class NewOrEditSchedulePresenter implements NewOrEditScheduleContract.Presenter {

    private final static String TAG = NewOrEditScheduleContract.class.getSimpleName();

    Context mContext;

    /**
     * The context is stored as given, not swapped for the application context.
     */
    public NewOrEditSchedulePresenter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public void start() {

    }

    @Override
    public void createSchedule(CalendarAppEvents event) {
    }

    @Override
    public void updateSchedule(ContentValues values) {
    }

}
