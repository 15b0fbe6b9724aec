/*
 * Declares the calendar service: a fetch that returns nothing and an event lookup by id.
 */
package com.fendarel.module.proxys.modulecalendar;

import android.content.Context;

import com.ixvono.business.model.CalendarEventInstance;

public interface ICalendarServer
{
    void getDataFromServer(Context context);

    CalendarEventInstance getCalendarEventById(Context context, long id);
}
