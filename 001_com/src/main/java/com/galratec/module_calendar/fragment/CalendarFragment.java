/*
 * Shows the home calendar page: a month/week CalendarView above a ScheduleListView of the selected
 * day's timed events, plus a list of that day's all-day events. Selecting a day, by tap or through
 * setSelectDay, stores it in mSelectDay and reads that day's events from the shared CalendarCache.
 * Cache reloads and month changes feed scheme marks back into the CalendarView through
 * updateCalendarViewBySchedule, which then reselects the same day. init() must run before
 * initViews(), because the title is built from mTodayCal. A date-change receiver and a check on
 * resume keep the today mark current, and onDestroy detaches the cache listener and the receiver.
 */
package com.galratec.module_calendar.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cmcc.cmrcs.android.ui.fragments.HomeFragment;
import com.cmcc.cmrcs.android.widget.textview.MediumTextView;
import com.galratec.module_calendar.R;
import com.galratec.module_calendar.activity.CalendarSettingActivity;
import com.galratec.module_calendar.activity.NewOrEditScheduleActivity;
import com.galratec.module_calendar.activity.ScheduleDetailActivity;
import com.galratec.module_calendar.adapter.AllDayEventListAdapter;
import com.galratec.module_calendar.bean.WeekViewEvent;
import com.galratec.module_calendar.calendarview.CalendarLayout;
import com.galratec.module_calendar.calendarview.CalendarUtil;
import com.galratec.module_calendar.calendarview.CalendarView;
import com.galratec.module_calendar.contract.CalendarContract;
import com.galratec.module_calendar.data.CalendarCache;
import com.galratec.module_calendar.data.CalendarCacheLoader;
import com.galratec.module_calendar.interfaces.DateTimeInterpreter;
import com.galratec.module_calendar.presenter.CalendarPresenter;
import com.galratec.module_calendar.utils.UMengCalendarUtil;
import com.galratec.module_calendar.view.ScheduleListView;
import com.ixvono.business.model.CalendarEventInstance;
import com.ixvono.business.model.EventRect;
import com.ixvono.core.util.TimeManager;
import com.ixvono.core.util.TimeUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 首页日历fragment
 */
public class CalendarFragment extends HomeFragment implements CalendarContract.View,
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnCalendarLongClickListener,
        CalendarView.OnMonthChangeListener,
        CalendarView.OnYearChangeListener,
        CalendarView.OnWeekChangeListener,
        CalendarView.OnViewChangeListener,
        CalendarView.OnCalendarInterceptListener,
        CalendarView.OnYearViewChangeListener, ScheduleListView.MonthChangeListener, ScheduleListView.EventClickListener, ScheduleListView.ScrollListener, ScheduleListView.EmptyViewClickListener, View.OnClickListener {
    private static final String TAG = CalendarFragment.class.getSimpleName();

    ImageView mBackIv;

    CalendarLayout mCalendarLayout;
    CalendarView mCalendarView;
    /**
     * Day schedule view: onCalendarSelect fills it, and it is told when today's date changes.
     */
    ScheduleListView mWeekDatView;

    ImageButton switchIbtn;
    ImageButton addIbtn;
    MediumTextView titleTv;
    ImageButton settingIbtn;
    /**
     * Today as captured in init(). It is read only to build the first title in initViews.
     */
    Calendar mTodayCal;
    LinearLayout allDayLl;
    RecyclerView allDayRv;

    AllDayEventListAdapter allDayEventListAdapter;

    CalendarContract.Presenter mPresenter;
    /**
     * Created and registered in init(), and unregistered in onDestroy.
     */
    private DateChangeReceiver mDateChangeReceiver;
    private CalendarCacheLoader.OnDataChangeListener mDataChangeListener;
    /**
     * Millisecond time of the selected day. A value of 0 means none yet, and onDataChange and
     * initDataLazy replace it with the current time before use. The year/month callbacks and the
     * add button also read it.
     */
    private long mSelectDay = 0;
    /**
     * The moment today was last recorded. onResumeLazy compares its yyyy-MM-dd form with the
     * current day to detect that the day changed while the page was paused.
     */
    private long mTodayLong = 0;

    @Override
    public void initViews(View rootView) {
        super.initViews(rootView);

        mBackIv = (ImageView) rootView.findViewById(R.id.calendar_back_iv);

        mCalendarLayout = (CalendarLayout) rootView.findViewById(R.id.calendarLayout);
        mCalendarView = (CalendarView) rootView.findViewById(R.id.calendarView);
        mWeekDatView = (ScheduleListView) rootView.findViewById(R.id.schedule);
        switchIbtn = (ImageButton) rootView.findViewById(R.id.switch_ibtn);
        addIbtn = (ImageButton) rootView.findViewById(R.id.add_ibtn);
        titleTv = (MediumTextView) rootView.findViewById(R.id.title_tv);
        settingIbtn = (ImageButton) rootView.findViewById(R.id.calendar_setting_ibtn);
        allDayLl = (LinearLayout) rootView.findViewById(R.id.all_date_ll);
        allDayRv = (RecyclerView) rootView.findViewById(R.id.all_day_rv);

        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this);
        mCalendarView.setOnCalendarLongClickListener(this, true);
        mCalendarView.setOnWeekChangeListener(this);
        mCalendarView.setOnYearViewChangeListener(this);
        mCalendarView.setOnCalendarInterceptListener(this);
        mCalendarView.setOnViewChangeListener(this);

        mWeekDatView.setMonthChangeListener(this);
        mWeekDatView.setOnEventClickListener(this);
        mWeekDatView.setScrollListener(this);
        // Positions the schedule on the current day before any events are given to it.
        mWeekDatView.goToDate(java.util.Calendar.getInstance());

        setupDateTimeInterpreter(false);

        switchIbtn.setOnClickListener(this);
        addIbtn.setOnClickListener(this);
        settingIbtn.setOnClickListener(this);
        mBackIv.setOnClickListener(this);

        // MONTH is zero-based, so one is added. Months below 10 get a leading zero: 3 becomes "03"
        // and the title reads YYYY.03, while 11 stays "11". This needs mTodayCal, which init()
        // sets.
        int month = mTodayCal.get(java.util.Calendar.MONTH) + 1;
        String text = mTodayCal.get(java.util.Calendar.YEAR) + "." + (month >= 10 ? month : "0" + month);
        titleTv.setMediumText(text);

        allDayEventListAdapter = new AllDayEventListAdapter(mContext, new ArrayList<EventRect>());
        allDayRv.setLayoutManager(new LinearLayoutManager(mContext));
        allDayRv.setAdapter(allDayEventListAdapter);
        // Tapping an all-day row opens the detail screen with the event serialized under the
        // "event" key. onEventClick uses the same extra for timed events.
        allDayEventListAdapter.setItemOnClickListener(new AllDayEventListAdapter.ItemOnClickListener() {
            @Override
            public void itemOnClick(int position, CalendarEventInstance eventInstance) {
                Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("event", eventInstance);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    @Override
    public void init() {
        super.init();

        // Starts with today selected. The cache callbacks below read this field at each call, not
        // a copy.
        mSelectDay = TimeManager.currentTimeMillis();
        mTodayCal = java.util.Calendar.getInstance();
        mTodayCal.setTimeInMillis(TimeManager.currentTimeMillis());
        mTodayLong = TimeManager.currentTimeMillis();

        //设置当前年月
        CalendarCache.getInstance().setiGetCurYearAndMonth(new CalendarCache.IGetCurYearAndMonth() {
            @Override
            public int getCurYear() {
                java.util.Calendar calnder = java.util.Calendar.getInstance();
                calnder.setTimeInMillis(mSelectDay);
                return calnder.get(Calendar.YEAR);
            }

            @Override
            public int getCurMonth() {
                java.util.Calendar calnder = java.util.Calendar.getInstance();
                calnder.setTimeInMillis(mSelectDay);
                return calnder.get(Calendar.MONTH);
            }
        });

        // Pairs with the unregister in onDestroy.
        initReceiver();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;
    }

    @Override
    protected void initDataLazy() {
        super.initDataLazy();

        // The presenter exists only from this point, so onMonthChange checks for null in case a
        // month change is reported before lazy loading.
        mPresenter = new CalendarPresenter(getActivity(), this);

        final CalendarCache instance = CalendarCache.getInstance();
        // Each reload of the cache refreshes the scheme marks for the selected month. The listener
        // is added on every lazy load and removed in onDestroy.
        mDataChangeListener = new CalendarCacheLoader.OnDataChangeListener() {
            @Override
            public void onDataChange() {
                // A zero day falls back to now. The scheme map is built for the selected year and
                // a 1-based month, so MONTH 0 is passed as 1.
                if (mSelectDay == 0) {
                    mSelectDay = TimeManager.currentTimeMillis();
                }
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(mSelectDay);
                updateCalendarViewBySchedule(CalendarUtil.getSchemeByMonth(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1));
            }
        };
        instance.addOnDataChangeListener(mDataChangeListener);
        // An unloaded cache is started, and the listener above handles the refresh when the cache
        // reports a data change. A loaded cache instead has the presenter update for the selected
        // year and 1-based month.
        if (instance.isUnLoaded()) {
            instance.startLoading();
        } else {
            if (mSelectDay == 0) {
                mSelectDay = TimeManager.currentTimeMillis();
            }
            java.util.Calendar calendar = java.util.Calendar.getInstance();
            calendar.setTimeInMillis(mSelectDay);
            mPresenter.updateCache(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);

        }
    }

    private void initReceiver() {
        mDateChangeReceiver = new DateChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        // Only date-change broadcasts reach DateChangeReceiver.
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        mContext.registerReceiver(mDateChangeReceiver, intentFilter);
    }

    @Override
    protected int getPageIndex() {
        return 0;
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();


        // Compares day strings rather than milliseconds. Any change of calendar day since
        // mTodayLong, such as resuming after midnight, refreshes the today mark in both views;
        // within the same day nothing is redrawn.
        if (!TextUtils.equals(TimeUtil.formatTime(mTodayLong, "yyyy-MM-dd"), TimeUtil.formatTime(TimeManager.currentTimeMillis(), "yyyy-MM-dd"))) {
            mCalendarView.updateCurrentDate();
            mWeekDatView.updateToday();
        }
        // Reselecting the stored day reloads its timed and all-day lists from the cache, so cache
        // changes made while paused show up.
        setSelectDay(mSelectDay, false);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.switch_ibtn) {
            // Toggles the calendar between expanded and shrunk. The up icon marks the expanded
            // state and the down icon the shrunk one, matching onViewChange.
            if (mCalendarLayout.isExpand()) {
                switchIbtn.setImageResource(R.drawable.cc_schedule_ic_down);
                mCalendarLayout.shrink();
            } else {
                switchIbtn.setImageResource(R.drawable.cc_schedule_ic_up);
                mCalendarLayout.expand();
            }
        } else if (id == R.id.add_ibtn) {
            UMengCalendarUtil.calendarHome(getActivity(), "+");

            // Passes the selected day in milliseconds under the "selectDay" extra.
            Intent intent = new Intent(getActivity(), NewOrEditScheduleActivity.class);
            intent.putExtra("selectDay", mSelectDay);
            startActivity(intent);
        } else if (id == R.id.calendar_setting_ibtn) {
            UMengCalendarUtil.calendarHome(getActivity(), "设置");

            Intent intent = new Intent(getActivity(), CalendarSettingActivity.class);
            startActivity(intent);
        } else if (id == R.id.calendar_back_iv) {
            ((Activity) mContext).finish();
        }
    }

    @Override
    public void onYearChange(int year) {
    }

    @Override
    public void onMonthChange(int year, int month) {

        // month is already 1-based here, so 7 becomes "07".
        String text = year + "." + (month >= 10 ? month : "0" + month);
        titleTv.setMediumText(text);
        // The presenter is null until initDataLazy runs; in that case only the title changes.
        if (mPresenter != null) {
            mPresenter.updateCache(year, month);
        }

    }

    @Override
    public void onWeekChange(List<com.galratec.module_calendar.calendarview.Calendar> weekCalendars) {
    }


    @Override
    public void onCalendarOutOfRange(com.galratec.module_calendar.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarSelect(com.galratec.module_calendar.calendarview.Calendar calendar, boolean isClick) {
        // Both taps and setSelectDay end here, so mSelectDay tracks the last day shown.
        mSelectDay = calendar.getTimeInMillis();

        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(mSelectDay);

        // Both lookups are keyed by the day's toString() form. Timed events go to the day view,
        // and cal positions it on that day.
        List<EventRect> list = CalendarCache.getInstance().getEventRects(calendar.toString());
        mWeekDatView.setEvents(list, cal);


        List<EventRect> listAllDay = CalendarCache.getInstance().getAllDateEventRects(calendar.toString());

        // A null or empty result hides the all-day strip. While it is hidden the adapter keeps its
        // old rows; it is refilled only when there is something to show.
        if (listAllDay == null || listAllDay.size() == 0) {
            allDayLl.setVisibility(View.GONE);
        } else {
            allDayLl.setVisibility(View.VISIBLE);
            allDayEventListAdapter.setDatas(listAllDay);
        }
    }

    @Override
    public void onCalendarLongClickOutOfRange(com.galratec.module_calendar.calendarview.Calendar calendar) {
    }

    @Override
    public void onCalendarLongClick(com.galratec.module_calendar.calendarview.Calendar calendar) {
    }

    @Override
    public void onViewChange(boolean isMonthView) {
        // The month view gets the up icon and the week view the down icon. This keeps the switch
        // button in step with view changes the button did not cause.
        if (isMonthView) {
            switchIbtn.setImageResource(R.drawable.cc_schedule_ic_up);
        } else {
            switchIbtn.setImageResource(R.drawable.cc_schedule_ic_down);
        }
    }

    @Override
    public void onYearViewChange(boolean isClose) {
    }

    @Override
    public boolean onCalendarIntercept(com.galratec.module_calendar.calendarview.Calendar calendar) {
        return false;
    }

    @Override
    public void onCalendarInterceptClick(com.galratec.module_calendar.calendarview.Calendar calendar, boolean isClick) {
    }

    private void setupDateTimeInterpreter(final boolean shortDate) {
        // Indexed by interpretWeek's date minus one: date 1 maps to the first label and 7 to the
        // last, while 0 or 8 return null.
        final String[] weekLabels = {"日", "一", "二", "三", "四", "五", "六"};
        mWeekDatView.setDateTimeInterpreter(new DateTimeInterpreter() {
            @Override
            public String interpretDate(java.util.Calendar calendar) {
                SimpleDateFormat weekdayNameFormat = new SimpleDateFormat("EEE", Locale.getDefault());
                String weekday = weekdayNameFormat.format(calendar.getTime());
                // Returns only the day of the month, without padding; the 5th gives "5".
                SimpleDateFormat format = new SimpleDateFormat("d", Locale.getDefault());
                return format.format(calendar.getTime());
            }

            @Override
            public String interpretTime(int hour) {
                // Pads the hour to two digits: 9 gives "09:00" and 14 gives "14:00".
                return String.format("%02d:00", hour);
            }

            @Override
            public String interpretWeek(int date) {
                if (date > 7 || date < 1) {
                    return null;
                }
                return weekLabels[date - 1];
            }
        });
    }

    @Override
    public void onEventClick(CalendarEventInstance event, RectF eventRect) {
        Intent intent = new Intent(getActivity(), ScheduleDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("event", event);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    @Override
    public void onEmptyViewClicked(java.util.Calendar time) {

    }

    @Override
    public void onFirstVisibleDayChanged(Calendar newFirstVisibleDay, Calendar oldFirstVisibleDay) {

    }


    @Override
    public void onSelectedDaeChange(Calendar selectedDate) {

    }

    @Override
    public List<WeekViewEvent> onWeekMonthChange(int newYear, int newMonth) {
        // Returns an empty list. The day view gets its events through setEvents in
        // onCalendarSelect instead.
        List<WeekViewEvent> events = new ArrayList<>();
        return events;
    }

    @Override
    public void updateCalendarViewBySchedule(Map<String, com.galratec.module_calendar.calendarview.Calendar> schedules) {
        // Clearing first drops marks from the previous month before the new map is added. The null
        // check covers a callback that arrives before initViews has found the view.
        if (mCalendarView != null) {
            mCalendarView.clearSchemeDate();
            mCalendarView.addSchemeDate(schedules);
        }
        //自动跳到对应时间
        setSelectDay(mSelectDay, false);
    }


    /**
     * Turns milliseconds into the view's own Calendar with a 1-based month and the day of the
     * month, then runs it through onCalendarSelect, so a selection made in code follows the same
     * path as a tap. isClick is passed along, but onCalendarSelect does not read it.
     */
    private void setSelectDay(long selectDay, boolean isClick) {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.setTimeInMillis(selectDay);

        com.galratec.module_calendar.calendarview.Calendar scheluleCalendar = new com.galratec.module_calendar.calendarview.Calendar();
        scheluleCalendar.setYear(calendar.get(Calendar.YEAR));
        scheluleCalendar.setMonth(calendar.get(Calendar.MONTH) + 1);
        scheluleCalendar.setDay(calendar.get(Calendar.DAY_OF_MONTH));
        onCalendarSelect(scheluleCalendar, isClick);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener stops cache reloads from calling into this fragment after it is
        // destroyed. The receiver is unregistered only if init() created it.
        CalendarCache.getInstance().removeOnDataChangeListener(mDataChangeListener);
        if(mDateChangeReceiver!=null){
            mContext.unregisterReceiver(mDateChangeReceiver);
        }
    }

    private class DateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Refreshing mTodayLong here keeps onResumeLazy from repeating the same update. The
            // views are touched only once initViews has set them.
            if (intent.getAction().equals(Intent.ACTION_DATE_CHANGED)){
                mTodayLong = TimeManager.currentTimeMillis();
                if(mCalendarView!=null){
                    mCalendarView.updateCurrentDate();
                    mWeekDatView.updateToday();

                }
            }
        }
    }

}
