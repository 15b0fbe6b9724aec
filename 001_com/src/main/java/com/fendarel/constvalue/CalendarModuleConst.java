/*
 * Holds one preference key for the system-calendar sync switch.
 */
package com.fendarel.constvalue;

public class CalendarModuleConst {


    /**
     * 是否同步手机系统日历到飞信日历
     */
    public static final String SYNCHRO_PHONE_CALENDAR_KEY = "synchro_phone_calendar_key";

}
