package com.galratec.module_calendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galratec.module_calendar.activity.CalendarActivity;
import com.galratec.module_calendar.activity.ScheduleDetailActivity;
import com.galratec.module_calendar.fragment.CalendarFragment;
import com.galratec.module_calendar.utils.CalendarEventsUtils;
import com.galratec.module_calendar.utils.CalendarSyncUtil;
import com.ixvono.business.model.CalendarEventInstance;
import com.fendarel.module.base.Module;
import com.fendarel.module.proxys.modulecalendar.ICalendarServer;
import com.fendarel.module.proxys.modulecalendar.ICalendarUI;

/**
 * Router module for the calendar, loaded by CalendarProxy through its class name.
 */
public class CalendarModule extends Module<ICalendarUI, ICalendarServer> {

    private ICalendarUI mCalendarUI = new ICalendarUI() {
        @Override
        public Fragment getCalendarFragment() {
            return new CalendarFragment();
        }

        @Override
        public void startSceduleDetailActivity(Context context, long id) {
            CalendarEventInstance eventInstance = CalendarEventsUtils.queryCalendarEventInstancesById(context, id);
            // Unknown id: nothing opens.
            if (eventInstance == null) {
                return;
            }
            Intent intent = new Intent(context, ScheduleDetailActivity.class);
            Bundle bundle = new Bundle();
            // The detail screen reads the event back from the extra "event", so the key must match
            // on both sides.
            bundle.putSerializable("event", eventInstance);
            intent.putExtras(bundle);
            // A Context that is not an Activity has no task to join. Starting an activity from it
            // without FLAG_ACTIVITY_NEW_TASK throws.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

        @Override
        public void startCalendarActivity(Activity fromActivity) {
            fromActivity.startActivity(new Intent(fromActivity, CalendarActivity.class));
        }
    };

    private ICalendarServer mCalendarServer = new ICalendarServer() {
        @Override
        public void getDataFromServer(Context context) {
            CalendarSyncUtil.getDataFromServer(context);
        }

        @Override
        public CalendarEventInstance getCalendarEventById(Context context, long id) {
            // The same lookup the detail screen uses; null when no event has that id.
            return CalendarEventsUtils.queryCalendarEventInstancesById(context, id);
        }
    };

    @Override
    public String getName() {
        return "CalendarModule";
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public ICalendarUI getUiInterface() {
        return mCalendarUI;
    }

    @Override
    public ICalendarServer getServiceInterface() {
        return mCalendarServer;
    }
}
