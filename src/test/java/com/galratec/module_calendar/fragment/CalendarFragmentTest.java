package com.galratec.module_calendar.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendarel.module.proxys.moduleaboutme.AboutMeProxy;
import com.galratec.module_calendar.R;
import com.galratec.module_calendar.activity.CalendarActivity;
import com.galratec.module_calendar.activity.ScheduleDetailActivity;
import com.galratec.module_calendar.calendarview.CalendarLayout;
import com.galratec.module_calendar.calendarview.CalendarView;
import com.galratec.module_calendar.utils.CalendarEventsUtils;
import com.ixvono.business.model.CalendarAppEvents;
import com.ixvono.common.utils.SharePreferenceUtils;
import com.welravio.rcs.testing.Wait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/**
 * Calendar: the Me tab's calendar entry opens CalendarFragment through CalendarProxy's module; it
 * shows the day's schedules from the app's events (two stored), opens a schedule's detail, selects another day in the month
 * grid and shrinks the grid to a week.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarFragmentTest {

    @Test
    public void meTabOpensTheCalendarWithTodaysScheduleAndItsDetail() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SharePreferenceUtils.setDBParam("login_info", context, "login_account", "13800000001");
        java.util.Calendar start = java.util.Calendar.getInstance();
        start.set(java.util.Calendar.HOUR_OF_DAY, 10);
        start.set(java.util.Calendar.MINUTE, 0);
        CalendarAppEvents meeting = new CalendarAppEvents();
        meeting.setTitle("Weekly meeting");
        meeting.setDtStart(start.getTimeInMillis());
        meeting.setDtEnd(start.getTimeInMillis() + 3600000L);
        CalendarEventsUtils.insertCalendarEvents(context, meeting);
        CalendarAppEvents review = new CalendarAppEvents();
        review.setTitle("Review");
        review.setDtStart(start.getTimeInMillis() + 5 * 3600000L);
        review.setDtEnd(start.getTimeInMillis() + 6 * 3600000L);
        CalendarEventsUtils.insertCalendarEvents(context, review);

        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment me = AboutMeProxy.instance.getUiInterface().getMeFragment();
        home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        me.setUserVisibleHint(true);
        shadowOf(Looper.getMainLooper()).idle();
        me.getView().findViewById(com.galratec.module_aboutme.R.id.calendar_rl).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(CalendarActivity.class.getName(), opened.getComponent().getClassName());

        CalendarActivity calendar = Robolectric.buildActivity(CalendarActivity.class, opened).setup().get();
        ViewGroup schedule = calendar.findViewById(R.id.schedule);
        Wait.until(() -> row(schedule, "10:00 Weekly meeting") != null && row(schedule, "15:00 Review") != null);

        row(schedule, "10:00 Weekly meeting").performClick();
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        ScheduleDetailActivity shown = Robolectric.buildActivity(ScheduleDetailActivity.class, detail).setup().get();
        assertEquals("Weekly meeting", ((TextView) shown.findViewById(R.id.schedule_title_tv)).getText().toString());

        // another day of the month, tapped in the grid, has no schedule
        CalendarView grid = calendar.findViewById(R.id.calendarView);
        int day = start.get(java.util.Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        java.util.Calendar first = (java.util.Calendar) start.clone();
        first.set(java.util.Calendar.DAY_OF_MONTH, 1);
        int index = first.get(java.util.Calendar.DAY_OF_WEEK) - 1 + day - 1;
        View month = grid.getChildAt(0);
        float cellWidth = month.getWidth() / 7f;
        float cellHeight = month.getHeight() / (float) ((first.get(java.util.Calendar.DAY_OF_WEEK) - 1
                + first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH) + 6) / 7);
        tap(month, (index % 7 + 0.5f) * cellWidth, (index / 7 + 0.5f) * cellHeight);
        assertEquals(day, grid.getSelectedCalendar().getDay());
        assertNull(row(schedule, "10:00 Weekly meeting"));

        // the arrow shrinks the month to the selected day's week
        CalendarLayout layout = calendar.findViewById(R.id.calendarLayout);
        calendar.findViewById(R.id.switch_ibtn).performClick();
        assertFalse(layout.isExpand());
        assertEquals(View.GONE, month.getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).getVisibility());
    }

    private static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child instanceof TextView && text.equals(((TextView) child).getText().toString())) {
                return child;
            }
        }
        return null;
    }

    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
