/*
 * Declares the calendar UI side: it supplies the calendar fragment and opens either the event
 * detail screen for an id or the main calendar screen.
 */
package com.fendarel.module.proxys.modulecalendar;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

public interface ICalendarUI
{
    public Fragment getCalendarFragment();

    /**
     * 跳转到Calendar事件的
     * 
     * @param context
     */
    public void startSceduleDetailActivity(Context context, long id);

    /**
     * 跳转到Calendar主页面的
     * 
     * @param fromActivity
     */
    public void startCalendarActivity(Activity fromActivity);

}
