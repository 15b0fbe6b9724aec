package com.galratec.module_calendar.contract;

import com.cmcc.cmrcs.android.ui.contracts.BasePresenter;
import com.cmcc.cmrcs.android.ui.contracts.BaseView;
import com.galratec.module_calendar.calendarview.Calendar;

import java.util.Map;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface CalendarContract {

    /**
     * Implemented by the calendar screen so the presenter can mark days that have schedules.
     */
    interface View extends BaseView<Presenter> {

        /**
         * 日程日历界面 - 根据日程刷新日历
         */
        void updateCalendarViewBySchedule(Map<String, Calendar> schemeDates);

    }

    /**
     * The month value is passed through as given; its base is set by the caller.
     */
    interface Presenter extends BasePresenter {
        /**
         * 更新日程缓存
         */
        void updateCache(int year, int month);
    }
}
