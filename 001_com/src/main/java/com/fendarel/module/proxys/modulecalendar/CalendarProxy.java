/*
 * Ties the calendar UI and service interfaces to one shared static instance, a fallback
 * DefaultModule and a class name string for the full module.
 */
package com.fendarel.module.proxys.modulecalendar;

import com.fendarel.module.base.Module;
import com.fendarel.module.base.Proxy;

public class CalendarProxy extends Proxy<ICalendarUI, ICalendarServer>
{
    public static CalendarProxy instance = new CalendarProxy();

    @Override
    public Module<ICalendarUI, ICalendarServer> getDefaultModule()
    {
        // A new no-op DefaultModule is built on every call.
        return new DefaultModule();
    }

    @Override
    public String getModuleClassName()
    {
        return "com.galratec.module_calendar.CalendarModule";
    }
}
