package com.galratec.module_calendar.activity;

import android.app.Activity;

/**
 * Absent from this tree; the calendar's settings button names it. No job of this build reaches it, so it is only
 * the class that lets its callers compile.
 */
public class CalendarSettingActivity extends Activity {
}
