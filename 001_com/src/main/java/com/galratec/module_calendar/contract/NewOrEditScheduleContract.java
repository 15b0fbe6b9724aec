/*
 * Declares the view and presenter pair for creating or editing a schedule: the view adds nothing
 * to BaseView, and the presenter creates from a CalendarAppEvents and updates from ContentValues.
 */
package com.galratec.module_calendar.contract;

import android.content.ContentValues;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.ixvono.business.model.CalendarAppEvents;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface NewOrEditScheduleContract {

    interface View extends BaseView<Presenter> {

    }

    interface Presenter extends BasePresenter {
        /**
         *  创建日程
         */
        void createSchedule(CalendarAppEvents calendarAppEvents);

        /**
         *  修改日程
         */
        void updateSchedule(ContentValues values);

    }
}
