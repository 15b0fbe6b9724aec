/*
 * Presenter for the month calendar. The constructor records today's year, 1-based month and day.
 * start pushes that month's schemes to the view. updateCache refreshes the shared CalendarCache
 * for a requested month on a background thread, then pushes that month's schemes on the main
 * thread. A null view means nothing is pushed.
 */
package com.galratec.module_calendar.presenter;

import android.content.Context;

import com.chinamobile.app.utils.RxAsyncHelper;
import com.galratec.module_calendar.calendarview.CalendarUtil;
import com.galratec.module_calendar.contract.CalendarContract;
import com.galratec.module_calendar.data.CalendarCache;
import com.ixvono.core.util.TimeManager;
import com.trello.rxlifecycle.components.support.RxAppCompatActivity;

import java.util.Calendar;

import rx.functions.Func1;

public class CalendarPresenter implements CalendarContract.Presenter {

    private Context mContext;
    private CalendarContract.View mView;
    private int curYear;
    private int curMonth;
    private int curDay;

    /**
     * The current time comes from TimeManager rather than the system clock. curMonth is stored
     * 1-based, e.g. Calendar.MONTH 0 (January) becomes 1, the same form updateCache receives.
     */
    public CalendarPresenter(Context context, CalendarContract.View mView) {
        this.mContext = context;
        this.mView = mView;
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(TimeManager.currentTimeMillis());
        this.curYear = c.get(Calendar.YEAR);
        this.curMonth = c.get(Calendar.MONTH) + 1;
        this.curDay = c.get(Calendar.DATE);
    }

    @Override
    public void start() {
        if (mView != null){
            mView.updateCalendarViewBySchedule(CalendarUtil.getSchemeByMonth(curYear,curMonth));
        }
    }

    @Override
    public void updateCache(final int year, final int month) {
        // The cast ties the async work to the activity's lifecycle, so the presenter's context
        // must be an RxAppCompatActivity; any other context throws ClassCastException here.
        new RxAsyncHelper("")
                .bindToLifeStyle((RxAppCompatActivity) mContext)
                .runInThread(new Func1<Object, Object>() {
                    @Override
                    public Object call(Object o) {
                        CalendarCache cache = CalendarCache.getInstance();
                        Calendar c = Calendar.getInstance();
                        // Setting the day to 1 keeps the date valid for every month; left at, say,
                        // 31, a 30-day month would roll into the next month when the time is
                        // computed.
                        c.set(Calendar.DATE,1);
                        c.set(Calendar.YEAR,year);
                        // month is 1-based here, e.g. month 3 becomes Calendar.MONTH 2 (March).
                        // Day is the first of the month; time fields keep the current values.
                        c.set(Calendar.MONTH,month - 1);
                        cache.updateCache(c.getTime());
                        return null;
                    }
                }).runOnMainThread(new Func1() {
            @Override
            public Object call(Object o) {
                // Runs only after the background step returns, so the view is updated after the
                // cache refresh.
                if (mView != null){
                    mView.updateCalendarViewBySchedule(CalendarUtil.getSchemeByMonth(year,month));
                }
                return null;
            }
        }).subscribe();
    }
}
