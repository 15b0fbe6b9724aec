/*
 * Supplies a do-nothing calendar module whose UI and service objects are built once per instance
 * and returned by the getters. Its navigation and fetch calls return at once, and its fragment and
 * event lookups give null, so callers must check for null.
 */
package com.fendarel.module.proxys.modulecalendar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.ixvono.business.model.CalendarEventInstance;
import com.fendarel.module.base.Module;

public class DefaultModule extends Module<ICalendarUI, ICalendarServer>
{
    private ICalendarUI mDefaultCalendarUI = new ICalendarUI()
    {

        @Override
        public Fragment getCalendarFragment()
        {
            // Null, so no calendar fragment can be shown.
            return null;
        }

        @Override
        public void startSceduleDetailActivity(Context context, long id)
        {

        }

        @Override
        public void startCalendarActivity(Activity activity)
        {

        }

    };

    private ICalendarServer mDefaultCalendarServer = new ICalendarServer()
    {

        @Override
        public void getDataFromServer(Context context)
        {

        }

        @Override
        public CalendarEventInstance getCalendarEventById(Context context, long id)
        {
            // Null for every id; no event is looked up.
            return null;
        }

    };

    @Override
    public ICalendarUI getUiInterface()
    {
        return mDefaultCalendarUI;
    }

    @Override
    public ICalendarServer getServiceInterface()
    {
        return mDefaultCalendarServer;
    }

    @Override
    public String getName()
    {
        return "CalendarDefaultModule";
    }

    @Override
    public int getVersion()
    {
        return 0;
    }

}
